/*
 * Binds a list of DayShouruDate records to rows of the dayshou_item layout for a list view, one
 * record per row. The base adapter calls getItemView for each visible position. A new row is
 * inflated only when no recycled view is passed in, and its five text views are looked up once and
 * kept in a ViewHolder stored as the view's tag.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouruDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class DayShouruAdpter extends ShequbaoBaseAdpter<DayShouruDate> {

    public DayShouruAdpter(List<DayShouruDate> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<DayShouruDate> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        // A recycled convertView already carries its ViewHolder in the tag, so the findViewById
        // lookups run only for freshly inflated rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dayshou_item, null);

            viewHolder.dayshou_tv_name = (TextView) convertView.findViewById(R.id.dayshou_tv_name);

            viewHolder.dayshou_tv_day = (TextView) convertView.findViewById(R.id.dayshou_tv_day);

            viewHolder.dayshou_tv_time = (TextView) convertView.findViewById(R.id.dayshou_tv_time);

            viewHolder.dayshou_tv_mon = (TextView) convertView.findViewById(R.id.dayshou_tv_mon);

            viewHolder.dayshou_tv_pay = (TextView) convertView.findViewById(R.id.dayshou_tv_pay);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows the previous
        // record's text until it is overwritten.
        viewHolder.dayshou_tv_name.setText(data.get(position).getNick_name());
        viewHolder.dayshou_tv_day.setText(data.get(position).getO_date());
        viewHolder.dayshou_tv_time.setText(data.get(position).getO_time());
        viewHolder.dayshou_tv_mon.setText(data.get(position).getTotal_acount());
        viewHolder.dayshou_tv_pay.setText(data.get(position).getPay_name());

        return convertView;
    }

    class ViewHolder {
        TextView dayshou_tv_name;
        TextView dayshou_tv_day;
        TextView dayshou_tv_time;
        TextView dayshou_tv_mon;
        TextView dayshou_tv_pay;

    }
}
