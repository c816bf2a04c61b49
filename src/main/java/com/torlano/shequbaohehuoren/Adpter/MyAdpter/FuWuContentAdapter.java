/*
 * Shows each service-content item of a JIazhengDetaiDate as one line of text in a freshly inflated
 * fuwu_content_item row.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.JIazhengDetaiDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class FuWuContentAdapter extends ShequbaoBaseAdpter<JIazhengDetaiDate.FuwuContent1Bean> {
    public FuWuContentAdapter(List<JIazhengDetaiDate.FuwuContent1Bean> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<JIazhengDetaiDate.FuwuContent1Bean> data, LayoutInflater inflater, Context mContext) {
        View view= inflater.inflate(R.layout.fuwu_content_item,null);

        TextView fuwu_content_tv = view.findViewById(R.id.fuwu_content_tv);
        // Logs each item's text under the tag "tag" at warning level as its row is built, so every
        // rendered row adds one log entry before the text is shown.
        Log.w("tag",data.get(position).getItem());
        fuwu_content_tv.setText(data.get(position).getItem());
        return view;
    }
}
