/*
 * Builds the product pop-ups on top of Pop. The choice menus give Pop.showChoose a title, two
 * labels and two action objects in the same order: events, Intents or Runnables. The two input
 * forms come from Pop.showInput and get their own OK handler, which blocks empty fields and
 * otherwise calls ProductOkhttp before dismissing. The flag and shop_id arguments are not read
 * here; they are handed on unchanged to ProductOkhttp or put into the Intents.
 */
package com.torlano.shequbaohehuoren.Popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductDetialActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductKuActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopProductDetialActivity;
import com.torlano.shequbaohehuoren.EventBusclass.IsCheckEvent;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.okhttphelp.ProductOkhttp;

/**
 * 类功能描述：商品的弹框（添加商品、选择图片、推广、改价、改库存）
 * flag 1 = a shop's product (shop_id sent), as in ProductlistviewGoodsAdpter and ProductOkhttp.
 */

public class PopWindowProduct {

    /**
     * 选择图片：相册 posts IsCheckEvent(…, true), 拍照 IsCheckEvent(…, false).
     */
    public static void showPopchosexj(View inflate, Context mContext) {
        // The two labels and the two events share one order, so index 0 is the album and index 1
        // the camera.
        Pop.showChoose(inflate, mContext, "选择图片", new String[]{"从相册选择", "拍照"},
                new Object[]{new IsCheckEvent(0, true), new IsCheckEvent(0, false)});
    }

    /**
     * 添加商品：新建 opens ProductDetialActivity in add mode, 商品库 opens ProductKuActivity (flag 0).
     */
    public static void showPopaddproduct(View inflate, Context mContext) {
        // The first Intent carries no extras. The second marks the library screen with flag 0,
        // where the shop variant below uses flag 1 plus shop_id.
        Pop.showChoose(inflate, mContext, "添加商品", new String[]{"新建商品", "从商品库添加"},
                new Object[]{new Intent(mContext, ProductDetialActivity.class),
                        new Intent(mContext, ProductKuActivity.class).putExtra("flag", 0)});
    }

    /**
     * 商铺添加商品：新建 opens ShopProductDetialActivity, 商品库 ProductKuActivity (flag 1), both with
     * shop_id.
     */
    public static void showPopaddshopproduct(View inflate, Context mContext, String shop_id) {
        Pop.showChoose(inflate, mContext, "添加商品", new String[]{"新建商品", "从商品库添加"},
                new Object[]{new Intent(mContext, ShopProductDetialActivity.class).putExtra("shop_id", shop_id),
                        new Intent(mContext, ProductKuActivity.class).putExtra("flag", 1).putExtra("shop_id", shop_id)});
    }

    /**
     * 首页推荐：tj_id "1" recommends the product on the home page, "0" withdraws it.
     */
    public static void showPopupWindowProducttg(View inflate, Context mContext, final String pro_id, final int flag, final String shop_id) {
        // Both Runnables capture the same final pro_id, flag and shop_id. They differ only in the
        // tj_id string sent, "1" or "0".
        Pop.showChoose(inflate, mContext, "首页推荐", new String[]{"推荐到首页", "取消推荐"},
                new Object[]{new Runnable() {
                    @Override
                    public void run() {
                        ProductOkhttp.initOkhttpproducttuiguang(pro_id, "1", flag, shop_id);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        ProductOkhttp.initOkhttpproducttuiguang(pro_id, "0", flag, shop_id);
                    }
                }});
    }

    /**
     * 修改价格 (market and 社区宝 price); the row shows the new hot price at once, as the reply is
     * not read.
     */
    public static void showPopupWindowProductAmendprice(View inflate, final Context mContext, final String pro_id, final TextView productfragment_tv_price, String hot_price, String market_price, final int flag, final String shop_id) {
        // The code reads pop_input_et1 as the market price and pop_input_et2 as the hot price, the
        // same order as the two hints passed here.
        final PopupWindow popupWindow = Pop.showInput(inflate, mContext, "修改价格", "请输入市场价", "请输入社区宝价");
        View contentView = popupWindow.getContentView();
        final EditText market = (EditText) contentView.findViewById(R.id.pop_input_et1);
        final EditText hot = (EditText) contentView.findViewById(R.id.pop_input_et2);
        // The decimal flag lets prices such as "12.5" be typed. The stock form below allows whole
        // numbers only.
        market.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hot.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Both fields start with the current prices, so the user edits them rather than typing
        // from scratch.
        market.setText(market_price);
        hot.setText(hot_price);
        contentView.findViewById(R.id.pop_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field blocks the request. Any non-empty text is sent exactly as
                // typed.
                if (market.getText().toString().length() == 0 || hot.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入价格", Toast.LENGTH_SHORT).show();
                } else {
                    ProductOkhttp.initOkhttpproductAmendprice(pro_id, market.getText().toString(), hot.getText().toString(), flag, shop_id);
                    // The label changes before any reply arrives. For example, a hot price of
                    // "12.5" shows as "¥12.5".
                    productfragment_tv_price.setText("¥" + hot.getText().toString());
                    // The window is dismissed only after a request is sent, so on empty input it
                    // stays open beside the toast.
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 修改库存; ProductOkhttp sets the row label from the reply.
     */
    public static void showPopupWindowProductAmendkucun(View inflate, final Context mContext, final String pro_id, String stock, final TextView productfragment_tv_kucun, final Activity activity, final int flag, final String shop_id) {
        // With one hint the form has a single field, pop_input_et1.
        final PopupWindow popupWindow = Pop.showInput(inflate, mContext, "修改库存", "请输入库存");
        final EditText pop_input_et1 = (EditText) popupWindow.getContentView().findViewById(R.id.pop_input_et1);
        pop_input_et1.setInputType(InputType.TYPE_CLASS_NUMBER);
        pop_input_et1.setText(stock);
        popupWindow.getContentView().findViewById(R.id.pop_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_input_et1.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入库存", Toast.LENGTH_SHORT).show();
                } else {
                    // The label and the Activity are passed on instead of being set here, unlike
                    // in the price form.
                    ProductOkhttp.initOkhttpproductAmendkucun(pro_id, pop_input_et1.getText().toString(), productfragment_tv_kucun, activity, flag, shop_id);
                    popupWindow.dismiss();
                }
            }
        });
    }
}
