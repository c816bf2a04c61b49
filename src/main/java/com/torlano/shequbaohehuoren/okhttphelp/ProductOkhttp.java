/*
 * Sends product edits (home-page recommendation, market and sale price, stock) to the server as
 * asynchronous form POSTs through OkHttpUtils. Each static method builds a parameter map from the
 * shared session values in Config plus its own fields. The flag argument picks the endpoint: 1
 * targets the shop path and adds shop_id, and any other value targets the product path without it.
 * Only the stock method reads the reply, writing the returned stock into a TextView on the UI
 * thread.
 */
package com.torlano.shequbaohehuoren.okhttphelp;

import android.app.Activity;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Information.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOkhttp {
    //首页推荐改变
    public static void initOkhttpproducttuiguang(String pro_id,String tj_id,int flag,String shop_id){
        // Starts as null; both branches of the flag check below assign an endpoint before the
        // request is built.
        String url = null;
        Map<String ,String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        params.put("pro_id", pro_id);
        params.put("tj_id", tj_id);
        // Example: flag 1 with shop_id "7" posts to the shop endpoint with shop_id=7, while flag 0
        // posts to the product endpoint and shop_id is never sent.
        if (flag == 1) {
            url = "https://www.store-api.example/sqhhr/shop/product_tj_edit.php";
            params.put("shop_id", shop_id);
        }else{
            url = "https://www.store-api.example/sqhhr/product/product_tj_edit.php";
        }
        // The request is queued and this method returns before the server answers, so callers
        // cannot rely on the change having been applied.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
    //商品价格
    public static void initOkhttpproductAmendprice(String pro_id,String pro_market_price,String pro_hot_price,int flag,String shop_id){
        String url = null;
        Map<String ,String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        params.put("pro_id", pro_id);
        params.put("pro_market_price", pro_market_price);
        params.put("pro_hot_price", pro_hot_price);
        // Same flag rule as the recommendation call: only flag 1 sends shop_id.
        if (flag == 1) {
            url = "https://www.store-api.example/sqhhr/shop/product_price_edit.php";
            params.put("shop_id", shop_id);
        }else{
            url = "https://www.store-api.example/sqhhr/product/product_price_edit.php";
        }
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
    //商品的库存
    public static void initOkhttpproductAmendkucun(String pro_id,String pro_stock,final TextView productfragment_tv_kucun,final Activity activity,int flag,String shop_id){
        String url = null;
        Map<String ,String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        params.put("pro_id", pro_id);
        params.put("pro_stock", pro_stock);
        // Same flag rule as the other calls: only flag 1 sends shop_id.
        if (flag == 1) {
            url = "https://www.store-api.example/sqhhr/shop/product_stock_edit.php";
            params.put("shop_id", shop_id);
        }else{
            url = "https://www.store-api.example/sqhhr/product/product_stock_edit.php";
        }
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject js = new JSONObject(response);
                            // Both keys are read before the success check, so a reply missing
                            // either one throws JSONException and leaves the label unchanged.
                            final int sucess = js.getInt("login_sucess_mark");
                            final String stock = js.getString("pro_stock");
                            // Example: a reply with login_sucess_mark 1 and pro_stock "12" sets
                            // the label to the stock prefix followed by 12; any other mark leaves
                            // it untouched.
                            if (sucess == 1) {
                                // Posting through runOnUiThread makes the TextView update run on
                                // the UI thread whatever thread delivers the callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        productfragment_tv_kucun.setText("库存：" + stock);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
