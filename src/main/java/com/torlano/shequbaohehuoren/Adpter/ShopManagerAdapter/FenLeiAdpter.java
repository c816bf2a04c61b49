/*
 * Shows each category row with a full-width left part holding the name and a right part whose
 * width is fixed by the constructor, both laid out with LinearLayout parameters. Tapping the edit
 * label opens a popup with the category's name, id and the adapter's shop_id. Taps on the right
 * part are handed to a listener the owner registers.
 */
package com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class FenLeiAdpter extends ShequbaoBaseAdpter<ShopProductFl> {
    /**
     * Right part width in pixels, as LayoutParams takes it; stays 0 until the constructor sets it.
     */
    private int mRightWidth = 0;
    private onRightItemClickListener mListener = null;
    private String shop_id;

    public FenLeiAdpter(List<ShopProductFl> mData, Context mContext, int rightWidth, String shop_id) {
        super(mData, mContext);
        this.mRightWidth = rightWidth;
        this.shop_id = shop_id;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<ShopProductFl> data, LayoutInflater inflater, final Context mContext) {
        // A new row is inflated on every call and convertView is not reused, so each bind builds
        // fresh views and listeners.
        View view = inflater.inflate(R.layout.fenlei_item, parent, false);
        RelativeLayout item_left = (RelativeLayout) view.findViewById(R.id.item_left);
        RelativeLayout item_right = (RelativeLayout) view.findViewById(R.id.item_right);
        TextView fenleifragment_tv_name_item = (TextView) view.findViewById(R.id.fenleifragment_tv_name_item);
        TextView fenleifragment_tv_bianji_item = (TextView) view.findViewById(R.id.fenleifragment_tv_bianji_item);
        TextView fenleifragment_tv_dele_item = (TextView) view.findViewById(R.id.fenleifragment_tv_dele_item);


        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        item_left.setLayoutParams(lp1);

        // Example: with rightWidth 200 the right part is 200 px wide and matches the parent
        // height, while the left part matches the parent in both directions.
        android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        item_right.setLayoutParams(lp2);


        fenleifragment_tv_name_item.setText(data.get(position).getClass_name());

        fenleifragment_tv_bianji_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopbiabjifenlei(v, mContext, data.get(position).getClass_name(), data.get(position).getClass_id(), shop_id);
            }
        });

        //右侧区域点击时回调监听器
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is registered; the callback gets the
                // clicked view and this row's position.
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });

        return view;

    }

    /**
     * Replaces any earlier listener; passing null turns the right-part callback off.
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    //设置回调接口
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }
}
