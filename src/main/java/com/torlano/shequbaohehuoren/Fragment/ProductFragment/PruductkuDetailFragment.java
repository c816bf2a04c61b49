/*
 * Loads one product-library item and lets the user set its price and stock before adding it to the
 * store. On creation one endpoint returns the current image, name, ad text, price and stock, which
 * fill the views. Either button then posts the edited values, with pro_visible "1" for the publish
 * button or "0" for the save button. Both requests send the Config member_id, login_mark and
 * dian_id plus pro_id from the arguments. A success reply posts a StringEnvent through EventBus
 * and closes the activity. Any other reply is treated as an expired login: the first tracked
 * activity is finished, the tracking list is cleared and LoginActivity is started.
 */
package com.torlano.shequbaohehuoren.Fragment.ProductFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torlano.shequbaohehuoren.Entries.Product.ProductKuAdd;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//商品库编辑或者添加商品
public class PruductkuDetailFragment extends Fragment {
    private View view;

    private ImageView productku_detail_iv_back;//返回按钮
    private ImageView productku_detail_iv;//商品图片
    private TextView productku_bt_name;//商品名称
    /**
     * Its text, filled by initOkhttp, is sent back as ad_title; if the load has not returned yet,
     * an empty string is sent.
     */
    private TextView productku_bt_gg;//商品广告语

    private EditText productku_bt_jg;//价格
    private EditText productku_bt_kc;//库存
    private Button productku_detail_add_goods_bt_up;//上架按钮
    private Button productku_detail_add_goods_bt_cun;//保存按钮

    //传过来的参数
    private String pro_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_pruductku_detail,container,false);

        pro_id = getArguments().getString("pro_id");

        initId(view);//初始化id

        initOkhttp();//初始化网络请求

        initBake();//初始化返回

        initListen();//初始化监听

        return view;
    }

    private void initListen() {
        productku_detail_add_goods_bt_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publish: pro_visible "1".
                initOkhttpup("1");
            }
        });
        productku_detail_add_goods_bt_cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only: pro_visible "0".
                initOkhttpup("0");

            }
        });
    }

    private void initBake() {
        productku_detail_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Only checks that the fields are non-empty; any other text, such as "0" or "abc", goes to the
     * server unchanged. On an empty field a toast is shown and nothing is sent.
     */
    private void initOkhttpup(String pro_visible) {

        final String price =productku_bt_jg.getText().toString();
        final String stock =productku_bt_kc.getText().toString();

        if (price.length()==0){
            Toast.makeText(getActivity(),"价格不能为空",Toast.LENGTH_SHORT).show();
        }
        else if(stock.length()==0){
            Toast.makeText(getActivity(),"库存不能为空",Toast.LENGTH_SHORT).show();
        }
        else {
            // Price and stock are sent exactly as typed, alongside the same identity fields the
            // load request uses.
            OkHttpUtils.post().url("https://www.example-store.example/api/product/product_lib_add.php")
                    .addParams("member_id",Config.member_id)
                    .addParams("login_mark",Config.login_mark)
                    .addParams("dian_id",Config.dian_id)
                    .addParams("pro_id",pro_id)
                    .addParams("pro_stock",stock)
                    .addParams("pro_hot_price",price)
                    .addParams("ad_title",productku_bt_gg.getText().toString())
                    .addParams("pro_visible",pro_visible)
                    .build()
                    .execute(new StringCallback() {
                         @Override
                         public void onError(Call call, Exception e, int i) {

                         }

                         @Override
                         public void onResponse(String s, int i) {
                             Log.i("tag",s);

                             if (ShequbaoJson.IsSucess(s)){//请求成功

                                 // The empty-string event tells subscribers that the library
                                 // changed; it is posted before this screen closes.
                                 EventBus.getDefault().post(new StringEnvent(""));

                                 // The reply can arrive after the fragment has detached, in which
                                 // case getActivity is null and the UI step is skipped.
                                 if(getActivity()!=null)
                                     getActivity().runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_SHORT).show();
                                             getActivity().finish();

                                         }
                                     });

                             }else if(!ShequbaoJson.IsSucess(s)){//登录失败

                                 if(getActivity()!=null)
                                     getActivity().runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {

                                             Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();

                                             // Requires MyApplication.activities to hold at least
                                             // one activity, since get(0) on an empty list throws.
                                             // Clearing the list after finishing its first entry
                                             // leaves only the new login screen and this closing
                                             // activity.
                                             MyApplication.activities.get(0).finish();
                                             MyApplication.activities.clear();
                                             Intent intent = new Intent(getActivity(),LoginActivity.class);
                                             startActivity(intent);
                                             getActivity().finish();
                                         }
                                     });
                             }

                         }
                     });
        }

    }

    /**
     * Fetches the current values of pro_id so the form starts filled; onError is empty, so a
     * failed load leaves the fields blank.
     */
    private void initOkhttp() {

        OkHttpUtils.post().url("https://www.example-store.example/api/product/product_lib_add_show.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("pro_id",pro_id)
                .build()

                .execute(new StringCallback() {
                     @Override
                     public void onError(Call call, Exception e, int i) {

                     }

                     @Override
                     public void onResponse(String s, int i) {

                         if (ShequbaoJson.IsSucess(s)){//请求成功

                             Log.i("tag",s);

                             // Only element 0 of the parsed list is used below; an empty list
                             // would make get(0) throw.
                             final List<ProductKuAdd> productkudates =ProductflJson.ProductKuAddJson(s);

                             Log.i("tag",productkudates.size()+"www");

                             if(getActivity()!=null)
                                 getActivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Picasso loads the image asynchronously into the view,
                                         // so this line returns before the picture appears.
                                         Picasso.with(getActivity()).load(productkudates.get(0).getImage_url()).into(productku_detail_iv);
                                         productku_bt_name.setText(productkudates.get(0).getPro_name());
                                         productku_bt_gg.setText(productkudates.get(0).getAd_title());

                                         // Price and stock go into the editable fields, so
                                         // pressing a button without editing sends the loaded
                                         // values back unchanged.
                                         productku_bt_jg.setText(productkudates.get(0).getPro_hot_price());
                                         productku_bt_kc.setText(productkudates.get(0).getPro_stock());

                                     }
                                 });

                         }else {//登录失败

                             if(getActivity()!=null)
                                 getActivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {

                                         Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();

                                         MyApplication.activities.get(0).finish();
                                         MyApplication.activities.clear();
                                         Intent intent = new Intent(getActivity(),LoginActivity.class);
                                         startActivity(intent);
                                         getActivity().finish();
                                     }
                                 });
                         }
                     }
                 });
    }

    /**
     * Ids must match fragment_pruductku_detail; initOkhttp and initListen rely on these fields
     * being set first.
     */
    private void initId(View view) {

        productku_bt_name = (TextView) view.findViewById(R.id.productku_bt_name);
        productku_bt_gg = (TextView) view.findViewById(R.id.productku_bt_gg);
        productku_detail_iv = (ImageView) view.findViewById(R.id.productku_detail_iv);
        productku_detail_iv_back = (ImageView) view.findViewById(R.id.productku_detail_iv_back);
        productku_bt_jg = (EditText) view.findViewById(R.id.productku_bt_jg);
        productku_bt_kc = (EditText) view.findViewById(R.id.productku_bt_kc);
        productku_detail_add_goods_bt_up= (Button) view.findViewById(R.id.productku_detail_add_goods_bt_up);
        productku_detail_add_goods_bt_cun= (Button) view.findViewById(R.id.productku_detail_add_goods_bt_cun);
    }

}
