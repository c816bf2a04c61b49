/*
 * Fills the nested product list inside an order row with each product's name, price, count and
 * image.
 */
package com.torlano.shequbaohehuoren.Adpter.DingdanAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingdanProductDetail;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class DingdanProductAdpter extends ShequbaoBaseAdpter<DingdanProductDetail> {



    public DingdanProductAdpter(List<DingdanProductDetail> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<DingdanProductDetail> data, LayoutInflater inflater, Context mContext) {
        // Rows are recycled through a ViewHolder stored in the view's tag. When convertView is
        // null, a row is inflated and its four views are looked up once; otherwise the holder
        // saved earlier is reused.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dingdan_lv_product_item, null);
            viewHolder.dingdan_product_tv_name = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_name);
            viewHolder.dingdan_product_tv_price = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_price);
            viewHolder.dingdan_product_tv_num = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_num);
            viewHolder.dingdan_product_iv = (ImageView) convertView
                    .findViewById(R.id.dingdan_product_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.dingdan_product_tv_name.setText(data.get(position).getProduct_name());
        // Price and count are shown as prefixed text: a hot price of "12.5" and a count of "3"
        // appear as "¥12.5" and "X3". Every field is set on each bind, so a recycled row never
        // keeps the previous product's values.
        viewHolder.dingdan_product_tv_price.setText("¥"+data.get(position).getProduct_hot_price());
        viewHolder.dingdan_product_tv_num.setText("X"+data.get(position).getProduct_num());
        loadImage(viewHolder.dingdan_product_iv,data.get(position).getProduct_image());
        return convertView;
    }
   /**
    * Holds the four child views of one row so that rebinding skips findViewById.
    */
   class ViewHolder {
        TextView dingdan_product_tv_name;
        TextView dingdan_product_tv_price;
        TextView dingdan_product_tv_num;
           ImageView dingdan_product_iv;

    }
}
