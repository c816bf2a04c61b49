/*
 * Renders the order-progress timeline of a JIazhengDetaiDate, one OrderActionBean per row with
 * time, title and content. The row's position in the list sets the styling of the two connector
 * lines and the step icon. The first row is drawn as the current step, middle rows as finished
 * steps, and the last row ends the timeline with a white lower line.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.JIazhengDetaiDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class FuWuListAdapter extends ShequbaoBaseAdpter<JIazhengDetaiDate.OrderActionBean> {
    public FuWuListAdapter(List<JIazhengDetaiDate.OrderActionBean> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<JIazhengDetaiDate.OrderActionBean> data, LayoutInflater inflater, Context mContext) {
        View view = inflater.inflate(R.layout.fuwu_list_item, null);
        TextView detail_date_time = view.findViewById(R.id.detail_date_time);
        TextView detail_title = view.findViewById(R.id.detail_title);
        TextView detail_content = view.findViewById(R.id.detail_content);
        ImageView detail_imageView = view.findViewById(R.id.detail_imageView);

        View detail_line_01 = view.findViewById(R.id.detail_line_01);
        View detail_line_02 = view.findViewById(R.id.detail_line_02);
        detail_date_time.setText(data.get(position).getDate_time());
        detail_title.setText(data.get(position).getTitle());
        detail_content.setText(data.get(position).getContent());
        // The full list size tells first, last and middle rows apart. With one item, position 0 is
        // both first and last, but only the first branch runs.
        int length = data.size();
        // The first row gets a white upper line so nothing appears above it, the in-progress icon
        // and the highlighted title colour.
        if(position == 0){
            detail_line_01.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            detail_imageView.setBackgroundResource(R.mipmap.homedetail_jindu_ing);
            detail_title.setTextColor(mContext.getResources().getColor(R.color.ding_info));
            // A lone item also gets a white lower line. Otherwise the lower line continues toward
            // the next row, e.g. size 3, position 0 gives detail_line.
            if(length == 1){
                detail_line_02.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else{
                detail_line_02.setBackgroundColor(mContext.getResources().getColor(R.color.detail_line));
            }
        }else if(position == length -1){
            detail_line_01.setBackgroundColor(mContext.getResources().getColor(R.color.detail_line));
            detail_line_02.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            detail_imageView.setBackgroundResource(R.mipmap.homedtail_jindu_ed);
            detail_line_02.setBackgroundColor(mContext.getResources().getColor(R.color.detail_line));
        }
        return view;
    }
}
