/*
 * Shows PsyDate entries as rows with name, phone and photo. Each row is split into a left part
 * given MATCH_PARENT width and a right area given a fixed width set at construction. Taps on the
 * right area are passed, with the row position, to one listener registered through
 * setOnRightItemClickListener. The listener is read when the tap happens, so it can be set or
 * replaced after rows are already shown.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.PsyDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

/**
 * 条目带右侧点击区域的adapter
 */

public class PsyAdapter extends ShequbaoBaseAdpter<PsyDate> {

    /**
     * This value becomes the right area's LayoutParams width, so it is in pixels, and 0 leaves the
     * right area with no width.
     */
    private int mRightWidth = 0;
    /**
     * Stays null until setOnRightItemClickListener is called, and while it is null right-area taps
     * do nothing.
     */
    private onRightItemClickListener mListener = null;

    public PsyAdapter(List<PsyDate> mData, Context mContext, int rightWidth) {
        super(mData, mContext);
        this.mRightWidth = rightWidth;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<PsyDate> data, LayoutInflater inflater, final Context mContext) {
        // Inflating against parent with attachToRoot false gives the root the list's layout params
        // while the list itself attaches the returned view.
        View view = inflater.inflate(R.layout.psy_item, parent, false);
        RelativeLayout item_left = view.findViewById(R.id.ziuserfragment_item_left);
        RelativeLayout item_right = view.findViewById(R.id.ziuserfragment_item_right);
        TextView ziuserfragment_tv_name = view.findViewById(R.id.ziuserfragment_tv_name);
        TextView ziuserfragment_tv_zhanghao = view.findViewById(R.id.ziuserfragment_tv_zhanghao);
        ImageView ziuserfragment_iv_ic = view.findViewById(R.id.ziuserfragment_iv_ic);
        // These are LinearLayout params, so in psy_item both parts must sit directly inside a
        // LinearLayout for them to take effect.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        item_right.setLayoutParams(lp2);
        ziuserfragment_tv_name.setText(data.get(position).getPsy_name());
        ziuserfragment_tv_zhanghao.setText(data.get(position).getPsy_tel());
        loadImage(ziuserfragment_iv_ic, data.get(position).getPsy_photo());

        // The captured position is this row's index, so the listener learns which row's right area
        // was tapped.
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });
        return view;
    }

    //向外公开的方法
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        // Replaces any earlier listener, and passing null turns right-area taps off.
        mListener = listener;
    }

    //暴露给外部的回调接口
    public interface onRightItemClickListener {
        /**
         * Receives the tapped right-area view and that row's index in the adapter data, and is
         * called from the click handler on the UI thread.
         */
        void onRightItemClick(View v, int position);
    }

}
