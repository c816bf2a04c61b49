/*
 * Shows one withdrawal record per row of the tixianjilu_item layout, with target bank, account,
 * amount, time and date taken from a TixianJiluDate. The base adapter asks getItemView for each
 * position. New rows are inflated and their five text views cached in a ViewHolder tag, while
 * recycled rows reuse that holder and only get new text.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianJiluDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class TixianJiluAdpter extends ShequbaoBaseAdpter<TixianJiluDate> {

    public TixianJiluAdpter(List<TixianJiluDate> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<TixianJiluDate> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tixianjilu_item, null);

            viewHolder.tixianjilu_tobank = (TextView) convertView.findViewById(R.id.tixianjilu_tobank);

            viewHolder.tixianjilu_account = (TextView) convertView.findViewById(R.id.tixianjilu_account);

            viewHolder.tixianjilu_money = (TextView) convertView.findViewById(R.id.tixianjilu_money);

            viewHolder.tixianjilu_tv_time = (TextView) convertView.findViewById(R.id.tixianjilu_tv_time);

            viewHolder.tixianjilu_tv_date = (TextView) convertView.findViewById(R.id.tixianjilu_tv_date);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tixianjilu_tobank.setText(data.get(position).getTobank());
        viewHolder.tixianjilu_account.setText(data.get(position).getAccount());
        // The amount gets a plus sign in front and " RMB" after it, so a money value of "200"
        // reads "+200 RMB".
        viewHolder.tixianjilu_money.setText("+" + data.get(position).getMoney() + " RMB");
        viewHolder.tixianjilu_tv_time.setText(data.get(position).getC_time());
        // The date is prefixed with a fixed Chinese label, while getC_time fills a separate text
        // view without any prefix.
        viewHolder.tixianjilu_tv_date.setText("提现时间" + data.get(position).getC_date());

        return convertView;
    }

    /**
     * Caches the five looked-up text views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tixianjilu_tobank;
        TextView tixianjilu_account;
        TextView tixianjilu_money;
        TextView tixianjilu_tv_time;
        TextView tixianjilu_tv_date;
    }
}
