/*
 * Lists daily income entries (DayShouruDate), each row showing a time and a total amount. The
 * view-holder pattern lets recycled rows skip both inflation and view lookups.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouruDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class PsyDayShouruAdpter extends ShequbaoBaseAdpter<DayShouruDate> {

    public PsyDayShouruAdpter(List<DayShouruDate> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<DayShouruDate> data, LayoutInflater inflater, Context mContext) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated, and its two TextViews are cached in a ViewHolder stored as
        // the view's tag. A recycled convertView returns its holder through getTag, which relies
        // on every convertView having come from this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.psy_dayshou_item, null);
            viewHolder.dayshou_tv_time = convertView.findViewById(R.id.dayshou_tv_time);
            viewHolder.dayshou_tv_mon_dan = convertView.findViewById(R.id.dayshou_tv_mon_dan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, for new and recycled rows alike, so a reused row never
        // shows the previous item's values.
        viewHolder.dayshou_tv_time.setText(data.get(position).getO_time());
        viewHolder.dayshou_tv_mon_dan.setText(data.get(position).getTotal_acount());
        return convertView;
    }

    /**
     * Caches a row's two TextViews, attached to the row through its tag.
     */
    class ViewHolder {
        TextView dayshou_tv_time;
        TextView dayshou_tv_mon_dan;
    }
}
