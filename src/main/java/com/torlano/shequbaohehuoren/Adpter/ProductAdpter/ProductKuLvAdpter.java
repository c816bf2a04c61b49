/*
 * Shows the product library as rows of the productku_lv_item layout, each with an image, a name, a
 * hot price and an add button whose look depends on whether the product is already added. Tapping
 * that button opens PaperTwoActivity with the product id, the constructor's shop_id, and a flag
 * derived from the constructor's flag. The constructor's values stay fixed, while intentFlag is
 * recomputed on each tap.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.Productkudate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ProductKuLvAdpter extends ShequbaoBaseAdpter<Productkudate> {
    private String shop_id;
    private int flag;
    /**
     * Set inside the click handler just before each launch, so its starting value of 1 is
     * overwritten by every tap.
     */
    private int intentFlag = 1;
    public ProductKuLvAdpter(List<Productkudate> mData, Context mContext, int flag,String shop_id) {
        super(mData, mContext);
        this.shop_id = shop_id;
        this.flag = flag;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<Productkudate> data, LayoutInflater inflater, final  Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.productku_lv_item, null);
            viewHolder.productku_iv = (ImageView) convertView.findViewById(R.id.productku_iv);
            viewHolder.productku_tv_name = (TextView) convertView.findViewById(R.id.productku_tv_name);
            viewHolder.productku_tv_price = (TextView) convertView.findViewById(R.id.productku_tv_price);
            viewHolder.productku_tv_num = (TextView) convertView.findViewById(R.id.productku_tv_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.productku_tv_name.setText(data.get(position).getProduct_name());
        viewHolder.productku_tv_price.setText(data.get(position).getProduct_hot_price());
        // An is_add of "0" means the product is not yet added: the button gets the drawable
        // background, green text and the add label. Any other value gets a white background,
        // orange text and the already-added label.
        if (data.get(position).getIs_add().equals("0")){
            viewHolder.productku_tv_num.setBackgroundResource(R.drawable.shape_productfragment_item_bt);
            viewHolder.productku_tv_num.setTextColor(Color.parseColor("#45b637"));
            viewHolder.productku_tv_num.setText("加入货架");

        }else {
            viewHolder.productku_tv_num.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.productku_tv_num.setTextColor(Color.parseColor("#fb9c00"));
            viewHolder.productku_tv_num.setText("已添加");
        }
        // A new listener is attached on every bind, so a recycled row launches with the product at
        // its current position rather than the one it was first built for.
        viewHolder.productku_tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of 1 sends flag 6 to PaperTwoActivity; every other flag sends 1.
                if (flag == 1){
                    intentFlag = 6;
                }else
                    intentFlag = 1;
                Intent intent =  new Intent(mContext,PaperTwoActivity.class);
                intent.putExtra("pro_id",data.get(position).getProduct_id());
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("flag",intentFlag);
                mContext.startActivity(intent);

            }
        });
        loadImage(viewHolder.productku_iv, data.get(position).getProduct_image());

        return convertView;
    }

    class ViewHolder {
        ImageView productku_iv;
        TextView productku_tv_name;
        TextView productku_tv_price;
        TextView productku_tv_num;
    }
}
