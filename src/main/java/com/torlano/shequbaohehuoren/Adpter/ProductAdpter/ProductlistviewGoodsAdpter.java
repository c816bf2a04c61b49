/*
 * Binds each product row in a list: name, price, stock and sales labels, an image, and buttons
 * that open promotion, price and stock popups, toggle the product between listed and unlisted, or
 * open an edit screen. The flag and shop values given to the constructor pick the mode for the
 * whole adapter. When flag is 1, the toggle request goes to the shop endpoint with shop_id added
 * and editing opens the shop detail screen; otherwise the product endpoint and product detail
 * screen are used. Every popup also receives flag and shop. The toggle changes the row's own data
 * object before the request, so the list reflects it at once.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductDetialActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopProductDetialActivity;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Popwindow.PopWindowProduct;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the Activity-aware base adapter, which hands getItemView the data list, inflater,
 * context and Activity on each bind; rows need the Activity for the stock popup.
 */
public class ProductlistviewGoodsAdpter extends ShequbaoActivityBaseAdpter<ProductListviewGoods> {
    /**
     * 1 selects shop mode for the toggle request, the edit screen and the popups; any other value
     * selects plain product mode.
     */
    int flag;
    /**
     * Shop identifier sent as shop_id in shop mode and passed to every popup; the toggle request
     * leaves it out in product mode.
     */
    String shop;

    public ProductlistviewGoodsAdpter(List<ProductListviewGoods> mData, Context mContext, Activity activity, int flag, String shop) {
        super(mData, mContext, activity);
        this.flag = flag;
        this.shop = shop;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final List<ProductListviewGoods> data, LayoutInflater inflater, final Context mContext, final Activity activity) {
        final ViewHolder viewHolder;
        // Inflates the row and looks up its child views only for a fresh row; recycled rows reuse
        // the ViewHolder stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.productfragmet_product_item, null);
            viewHolder.productfragment_tv_name = (TextView) convertView.findViewById(R.id.productfragment_tv_name);
            viewHolder.productfragment_tv_price = (TextView) convertView.findViewById(R.id.productfragment_tv_price);
            viewHolder.productfragment_tv_kucun = (TextView) convertView.findViewById(R.id.productfragment_tv_kucun);
            viewHolder.productfragment_tv_xiaoliang = (TextView) convertView.findViewById(R.id.productfragment_tv_xiaoliang);
            viewHolder.productfragment_iv_goods = (ImageView) convertView.findViewById(R.id.productfragment_iv_goods);
            viewHolder.productfragment_bt_tuiguang = (TextView) convertView.findViewById(R.id.productfragment_bt_tuiguang);
            viewHolder.productfragment_bt_bianji = (TextView) convertView.findViewById(R.id.productfragment_bt_bianji);
            viewHolder.productfragment_bt_xiajia = (TextView) convertView.findViewById(R.id.productfragment_bt_xiajia);
            viewHolder.productfragment_tv_amend_price = (TextView) convertView.findViewById(R.id.productfragment_tv_amend_price);
            viewHolder.productfragment_tv_amend_kucun = (TextView) convertView.findViewById(R.id.productfragment_tv_amend_kucun);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.productfragment_tv_name.setText(data.get(position).getProduct_name());
        viewHolder.productfragment_tv_price.setText("¥" + data.get(position).getProduct_hot_price());
        viewHolder.productfragment_tv_kucun.setText("库存：" + data.get(position).getProduct_stock());
        viewHolder.productfragment_tv_xiaoliang.setText("销量：" + data.get(position).getProduct_sales());
        // Listeners are set again on every bind because a recycled row may have shown another
        // item; each one reads data at the position bound now.
        viewHolder.productfragment_bt_tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowProduct.showPopupWindowProducttg(v, mContext, data.get(position).getProduct_id(),flag,shop);

            }

        });
        viewHolder.productfragment_tv_amend_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the popup the row's price label and both current prices, hot and market,
                // along with the product id and mode values.
                PopWindowProduct.showPopupWindowProductAmendprice(v, mContext, data.get(position).getProduct_id(), viewHolder.productfragment_tv_price, data.get(position).getProduct_hot_price(), data.get(position).getProduct_market_price(),flag,shop);
            }
        });
        viewHolder.productfragment_tv_amend_kucun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowProduct.showPopupWindowProductAmendkucun(v, mContext, data.get(position).getProduct_id(), data.get(position).getProduct_stock(), viewHolder.productfragment_tv_kucun, activity,flag,shop);
            }
        });
        //根据销售状态判断是否需要更改按钮的状态
        if (data.get(position).getProduct_visible().equals("1")) {
            // Visible value "1" shows 下架 on the button; any other value, such as "0", shows 上架.
            viewHolder.productfragment_bt_xiajia.setText("下架");
        } else {
            viewHolder.productfragment_bt_xiajia.setText("上架");
        }
        //下架和上架接口
        viewHolder.productfragment_bt_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a row with visible "1" turns its label to 上架, stores "0" in its data
                // object and sends pro_visible "0"; the next click reverses all three. Label and
                // model change before the server replies and stay changed whatever the reply.
                if (data.get(position).getProduct_visible().equals("1")) {
                    viewHolder.productfragment_bt_xiajia.setText("上架");
                    data.get(position).setProduct_visible("0");
                    initOkhttp(data.get(position).getProduct_id(), "0");
                } else {
                    viewHolder.productfragment_bt_xiajia.setText("下架");
                    data.get(position).setProduct_visible("1");
                    initOkhttp(data.get(position).getProduct_id(), "1");
                }

            }

            // Builds the form parameters from the member id, login mark and store id held in
            // Config plus the product id and new visibility, adding shop_id only in shop mode.
            private void initOkhttp(String pro_id, String pro_visible) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("member_id", Config.member_id);
                params.put("login_mark", Config.login_mark);
                params.put("dian_id", Config.dian_id);
                params.put("pro_id", pro_id);
                params.put("pro_visible", pro_visible);
                String path;
                if(flag==1){
                    path="https://www.partner-app.example/sqhhr/shop/product_visible.php";
                    params.put("shop_id",shop);
                }else {
                    path="https://www.partner-app.example/sqhhr/product/product_visible.php";
                }
               // Posts asynchronously; the error and success callbacks both post ProductEvent(-1)
               // on the default EventBus, so subscribers hear about every finished request
               // whatever its outcome, and the response body is only logged.
               OkHttpUtils.post()
                       .url(path)
                       .params(params)
                       .build()
                       .execute(new StringCallback() {
                           @Override
                           public void onError(Call call, Exception e, int i) {
                               EventBus.getDefault().post(new ProductEvent(-1));
                           }

                           @Override
                           public void onResponse(String s, int i) {
                               Log.i("tag", s);
                               EventBus.getDefault().post(new ProductEvent(-1));
                           }
                       });
            }
        });
        //编辑接口
        viewHolder.productfragment_bt_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches pass product_id and bianji 1; shop mode also passes shop_id and
                // opens the shop detail screen.
                if (flag==1){
                    Intent intent1 = new Intent(mContext, ShopProductDetialActivity.class);
                    intent1.putExtra("product_id", data.get(position).getProduct_id());
                    intent1.putExtra("shop_id", shop);
                    intent1.putExtra("bianji", 1);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                    // Activity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);
                }else {
                    Intent intent = new Intent(mContext, ProductDetialActivity.class);
                    intent.putExtra("product_id", data.get(position).getProduct_id());
                    intent.putExtra("bianji", 1);
                    mContext.startActivity(intent);
                }


            }
        });
        // Image loading is left to the base class's loadImage with the product image value.
        loadImage(viewHolder.productfragment_iv_goods, data.get(position).getProduct_image());
        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        TextView productfragment_bt_xiajia;
        TextView productfragment_tv_name;
        TextView productfragment_tv_price;
        TextView productfragment_tv_kucun;
        TextView productfragment_tv_xiaoliang;
        ImageView productfragment_iv_goods;
        TextView productfragment_bt_tuiguang;
        TextView productfragment_bt_bianji;
        TextView productfragment_tv_amend_price;
        TextView productfragment_tv_amend_kucun;
    }
}
