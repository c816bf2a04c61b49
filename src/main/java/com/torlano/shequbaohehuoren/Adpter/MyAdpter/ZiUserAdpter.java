/*
 * Lists ZiUserDate entries with name, login mobile, add date and photo. Each row is split like
 * PsyAdapter's: a left part of MATCH_PARENT width and a right area whose width is fixed at
 * construction. Taps on the right area reach one optional listener along with the row position.
 * Each row is inflated anew on every call, so no view state carries over from one item to another.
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
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.ZiUserDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

/**
 * 条目带右侧点击区域的adapter
 */

public class ZiUserAdpter extends ShequbaoBaseAdpter<ZiUserDate> {

    /**
     * This value becomes the right area's LayoutParams width in pixels, and 0 leaves the right
     * area with no width.
     */
    private int mRightWidth = 0;
    /**
     * Stays null until a listener is registered, and while it is null right-area taps are ignored.
     */
    private ZiUserAdpter.onRightItemClickListener mListener = null;

    public ZiUserAdpter(List<ZiUserDate> mData, Context mContext, int rightWidth) {
        super(mData, mContext);
        this.mRightWidth = rightWidth;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<ZiUserDate> data, LayoutInflater inflater, final Context mContext) {
        // Inflating with parent and attachToRoot false gives the root the list's layout params
        // without attaching it, because the list attaches the returned view itself.
        View view= inflater.inflate(R.layout.ziuser_item,parent,false);
        RelativeLayout item_left=view.findViewById(R.id.ziuserfragment_item_left);
        RelativeLayout item_right=view.findViewById(R.id.ziuserfragment_item_right);

        TextView ziuserfragment_tv_name=view.findViewById(R.id.ziuserfragment_tv_name);
        TextView ziuserfragment_tv_zhanghao=view.findViewById(R.id.ziuserfragment_tv_zhanghao);
        ImageView ziuserfragment_iv_ic=view.findViewById(R.id.ziuserfragment_iv_ic);
        TextView ziuserfragment_tv_addtime=view.findViewById(R.id.ziuserfragment_tv_addtime);


        // These LinearLayout params take effect only if both parts in ziuser_item are direct
        // children of a LinearLayout.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        item_right.setLayoutParams(lp2);

        ziuserfragment_tv_name.setText(data.get(position).getName());
        ziuserfragment_tv_zhanghao.setText(data.get(position).getLogin_mob());
        // Unlike PsyAdapter, this row also shows the account's add date in its own TextView.
        ziuserfragment_tv_addtime.setText(data.get(position).getAdd_date());
        loadImage(ziuserfragment_iv_ic,data.get(position).getPhoto());

        // mListener is read at tap time, and position is this row's index, which is handed to the
        // callback.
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
    public void setOnRightItemClickListener(onRightItemClickListener listener){
        // Replaces any earlier listener, and null disables right-area taps.
        mListener = listener;
    }
    //暴露给外部的回调接口
    public interface onRightItemClickListener{
        /**
         * Receives the tapped right-area view and that row's index in the adapter data.
         */
        void onRightItemClick(View v,int position);
    }

}
