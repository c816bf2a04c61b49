/*
 * Binds each shop in a list to a row showing its name, phone, address, cooperation state and
 * photo. Inflated rows are reused through a ViewHolder kept in the view tag, and image loading is
 * delegated to the base adapter's loadImage.
 */
package com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManagerDateList;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ShopManagerDateAdapter extends ShequbaoBaseAdpter<ShopManagerDateList> {

    public ShopManagerDateAdapter(List<ShopManagerDateList> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<ShopManagerDateList> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row; recycled rows read them back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shopmanager_date_item, null);
            viewHolder.shop_manage_fragment_date_tv_name = (TextView) convertView.findViewById(R.id.shop_manage_fragment_date_tv_name);
            viewHolder.shop_manage_fragment_date_tv_zhanghao = (TextView) convertView.findViewById(R.id.shop_manage_fragment_date_tv_zhanghao);
            viewHolder.shop_manage_fragment_date_tv_addtime = (TextView) convertView.findViewById(R.id.shop_manage_fragment_date_tv_addtime);
            viewHolder.shop_manage_fragment_date_tv_hz = (TextView) convertView.findViewById(R.id.shop_manage_fragment_date_tv_hz);
            viewHolder.shop_manage_fragment_date_iv_ic = (ImageView) convertView.findViewById(R.id.shop_manage_fragment_date_iv_ic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.shop_manage_fragment_date_tv_name.setText(data.get(position).getShop_name());
        // The zhanghao label shows the shop phone and the addtime label shows the shop address.
        viewHolder.shop_manage_fragment_date_tv_zhanghao.setText(data.get(position).getShop_phone());
        viewHolder.shop_manage_fragment_date_tv_addtime.setText(data.get(position).getShop_address());
        // The cooperation state text is shown exactly as the entry holds it.
        viewHolder.shop_manage_fragment_date_tv_hz.setText(data.get(position).getState_hezuo());
        // Writes the photo value to the log under tag "tag" before handing it to loadImage.
        Log.i("tag", data.get(position).getShop_photos() + "sssssssssssssssssssssssssssss");
        loadImage(viewHolder.shop_manage_fragment_date_iv_ic, data.get(position).getShop_photos());
        return convertView;

    }


    /**
     * Caches the five child views of one row: four labels and the shop image.
     */
    class ViewHolder {
        TextView shop_manage_fragment_date_tv_name;
        TextView shop_manage_fragment_date_tv_zhanghao;
        TextView shop_manage_fragment_date_tv_addtime;
        TextView shop_manage_fragment_date_tv_hz;
        ImageView shop_manage_fragment_date_iv_ic;
    }
}
