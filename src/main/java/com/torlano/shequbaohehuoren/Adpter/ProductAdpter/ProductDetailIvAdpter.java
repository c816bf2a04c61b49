/*
 * Lays out product detail images one per row, each as wide as the screen with its height scaled to
 * keep the image's own aspect ratio. The caller passes in screenWidth, which is stored once.
 * getItemView derives each row's height from the record's image_width and image_height, then
 * passes the image URL to the base loadImage.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetailIv;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ProductDetailIvAdpter extends ShequbaoBaseAdpter<ProductDetailIv> {

    private int screenWidth;

    public ProductDetailIvAdpter(List<ProductDetailIv> mData, Context mContext, int screenWidth) {
        super(mData, mContext);
        this.screenWidth = screenWidth;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<ProductDetailIv> data, LayoutInflater inflater, Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.product_detail_lv_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.product_detail_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The height is screenWidth / image_width * image_height, computed in float. For example,
        // 1080 / 750 * 1000 = 1440, which is then truncated to an int on the next line.
        float h = (float) screenWidth / data.get(position).getImage_width() * data.get(position).getImage_height();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, (int) h);
        viewHolder.imageView.setLayoutParams(params1);
        loadImage(viewHolder.imageView,data.get(position).getImage_url());

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;

    }
}
