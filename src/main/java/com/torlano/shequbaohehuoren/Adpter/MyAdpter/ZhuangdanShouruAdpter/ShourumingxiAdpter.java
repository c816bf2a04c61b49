/*
 * Fills rows of the shourumingxi_item layout from ShouruMingxiDate records, showing a date, a
 * count and an amount for each. Rows are reused through the convertView and its ViewHolder tag, so
 * the three text views are found only when a row is first inflated.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ShouruMingxiDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ShourumingxiAdpter extends ShequbaoBaseAdpter<ShouruMingxiDate> {

    public ShourumingxiAdpter(List<ShouruMingxiDate> mData, Context mContext) {
        super(mData, mContext);
        // Logs the record count when the adapter is built; mData must be non-null here or size()
        // throws.
        Log.i("tag", mData.size() + "zzzzzzzzzzzzzzzz");
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<ShouruMingxiDate> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shourumingxi_item, null);

            viewHolder.ShouruMingxi_item_tv_date = (TextView) convertView.findViewById(R.id.ShouruMingxi_item_tv_date);

            viewHolder.ShouruMingxi_item_tv_liang = (TextView) convertView.findViewById(R.id.ShouruMingxi_item_tv_liang);

            viewHolder.ShouruMingxi_item_tv_shouru = (TextView) convertView.findViewById(R.id.ShouruMingxi_item_tv_shouru);

            convertView.setTag(viewHolder);

        } else {
            // A reused row keeps the ViewHolder that was put in its tag when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ShouruMingxi_item_tv_date.setText(data.get(position).getO_date());
        viewHolder.ShouruMingxi_item_tv_liang.setText(data.get(position).getNum());
        // The amount is shown with a leading plus sign, so a money value of "12.50" displays as
        // "+12.50".
        viewHolder.ShouruMingxi_item_tv_shouru.setText("+" + data.get(position).getMoney());

        return convertView;
    }


    class ViewHolder {
        TextView ShouruMingxi_item_tv_date;
        TextView ShouruMingxi_item_tv_liang;
        TextView ShouruMingxi_item_tv_shouru;

    }
}
