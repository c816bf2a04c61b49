/*
 * Fills each list row with one DateTablePsList entry, showing its date and its number in a new
 * date_psy_item view.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTablePsList;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class DatePsAdapter extends ShequbaoBaseAdpter<DateTablePsList> {
    public DatePsAdapter(List<DateTablePsList> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<DateTablePsList> data, LayoutInflater inflater, Context mContext) {
        // Each call inflates a fresh row instead of reusing convertView, so whatever is set below
        // applies only to this row and starts from the layout's defaults.
        View view= inflater.inflate(R.layout.date_psy_item,null);

        TextView dayshou_tv_time=view.findViewById(R.id.dayshou_tv_time);
        TextView dayshou_tv_mon=view.findViewById(R.id.dayshou_tv_mon);
        TextView dayshou_tv_mon_dan=view.findViewById(R.id.dayshou_tv_mon_dan);

        // The middle money field is always made visible whatever the layout says, but this adapter
        // gives it no text.
        dayshou_tv_mon.setVisibility(View.VISIBLE);
        dayshou_tv_time.setText(data.get(position).getPs_date());
        dayshou_tv_mon_dan.setText(data.get(position).getPs_num());
        return view;
    }
}
