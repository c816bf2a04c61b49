/*
 * Shows one product-library item for a shop and lets the user set its price, stock and category,
 * then either list it for sale or keep it in the library. onCreateView reads pro_id and shop_id
 * from the arguments and starts two requests: one fills the image, name, title, price and stock
 * fields, and the other loads the shop's categories into data. Only when the categories arrive
 * does the category row become clickable; it opens a wheel popup whose choice sets class_id. Both
 * buttons go through initOkhttpup. On success it posts an EventBus event and finishes the
 * activity. Any non-success response from the detail or upload request is handled as an expired
 * login: every tracked activity is closed and LoginActivity is opened.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torlano.shequbaohehuoren.Entries.Product.ProductKuAdd;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.widgets.ArrayWheelAdapter;
import com.torlano.shequbaohehuoren.widgets.WheelViewl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ShopPruductkuDetailFragment extends Fragment {
    private View view;
    private TextView productku_bt_name,productku_bt_gg,pruductku_detail_fl;
    private ImageView productku_detail_iv,productku_detail_iv_back;
    private LinearLayout productku_fenl;
    private EditText productku_bt_jg,productku_bt_kc;
    private Button productku_detail_add_goods_bt_up,productku_detail_add_goods_bt_cun;
    private String pro_id,shop_id;
    /**
     * Categories parsed from the category response; null until that response arrives.
     * showPopupWindowproductfl indexes into it using the wheel position.
     */
    private List<ShopProductFl> data;
    /**
     * Id of the chosen category; an empty string means none is chosen, and initOkhttpup then
     * refuses to upload.
     */
    private String class_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_pruductku_detail,container,false);
        // Both ids come from the fragment arguments, so the fragment must be created with a Bundle
        // holding "pro_id" and "shop_id".
        pro_id = getArguments().getString("pro_id");
        shop_id = getArguments().getString("shop_id");
        // Set to "" before any request starts, so the length check in initOkhttpup never sees
        // null.
        class_id="";
        // Views are looked up first because the request callbacks and listeners set up next all
        // use these fields.
        initId(view);
        initOkhttp();
        initOkhttpFenl();
        initBake();
        initListrn();
        return view;
    }




    //监听
    private void initListrn(){
        productku_detail_add_goods_bt_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加上架
                initOkhttpup("1");//1为已经上架
            }
        });

        productku_detail_add_goods_bt_cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存入商品库
                initOkhttpup("0");//0为存入库
            }
        });
    }

    //返回建
    private void initBake(){
        productku_detail_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    //获取分类
    private void initOkhttpFenl(){
        // Requests the shop's categories, sent with the member, login mark, shop and dian ids held
        // in Config.
        OkHttpUtils
                .post()
                .url("https://partner-shop.example/sqhhr/shop/product_class.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("shop_id",shop_id)
                .addParams("dian_id", Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    // A failed category request does nothing, so the category row never gets a
                    // click listener and no category can be picked.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                       // The response can arrive after the fragment has left its activity;
                       // returning here avoids touching a missing activity.
                       if (getActivity() == null) return;
                       Log.i("tag",s);
                       data = ProductflJson.ShopProductfenleiJson(s);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is attached only here, after data is set, so the
                                // popup never builds its list from a null data.
                                productku_fenl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPopupWindowproductfl(v);
                                    }
                                });
                            }
                        });
                    }
                });
    }
    //点击货商品的弹出框
    public void showPopupWindowproductfl(View v) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_window_product_fenlei, null);
        // The popup fills the whole screen and is focusable, since the last argument is true.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        //初始化

        TextView textView = (TextView) contentView.findViewById(R.id.enture);
        TextView quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        final WheelViewl wheelViewl = (WheelViewl) contentView.findViewById(R.id.fl);
        List<String> list =new ArrayList<>();
        // Names are added in the same order as data, so the wheel's current index also indexes
        // data.
        for (int  i =0 ;i<data.size();i++){
            list.add(data.get(i).getClass_name());
        }
        final String[] arr = list.toArray(new String[list.size()]);
        wheelViewl.setVisibleItems(5);
        wheelViewl.setCyclic(false);
        wheelViewl.setAdapter(new ArrayWheelAdapter<String>(arr));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no categories the wheel is empty, so a toast asks for one and class_id is
                // left as it was; the popup closes in both cases.
                if(arr.length==0){
                    Toast.makeText(getActivity(),"请添加分类",Toast.LENGTH_SHORT).show();
                }else {
                    // For example, with the wheel on index 2, the id and name both come from
                    // data.get(2), keeping class_id and the shown name in step.
                    class_id = data.get(wheelViewl.getCurrentItem()).getClass_id();
                    pruductku_detail_fl.setText(data.get(wheelViewl.getCurrentItem()).getClass_name());
                }
                popupWindow.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false consumes nothing, so touches reach the popup's own views and its
                // outside-touch handling as usual.
                return false;
            }
        });
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    //上传
    private void initOkhttpup(String pro_visible){
        // Fields are checked in order (price, then stock, then category), and only the first empty
        // one gets a toast; the values are sent as typed, with no numeric check.
        final String pr = productku_bt_jg.getText().toString();
        String kc = productku_bt_kc.getText().toString();
        if(pr.length()==0){
            Toast.makeText(getActivity(),"价格不能为空",Toast.LENGTH_SHORT).show();
        }else if(kc.length()==0){
            Toast.makeText(getActivity(),"库存不能为空",Toast.LENGTH_SHORT).show();
        }else if(class_id.length()==0){
            Toast.makeText(getActivity(),"种类不能为空",Toast.LENGTH_SHORT).show();
        }else{

            // pro_visible is "1" from the list-for-sale button or "0" from the keep-in-library
            // button; every other field comes from the form or from Config.
            OkHttpUtils
                    .post()
                    .url("https://www.partner-shop.example/sqhhr/shop/product_lib_add.php")
                    .addParams("member_id",Config.member_id)
                    .addParams("login_mark",Config.login_mark)
                    .addParams("dian_id",Config.dian_id)
                    .addParams("shop_id",shop_id)
                    .addParams("pro_id",pro_id)
                    .addParams("pro_stock",kc)
                    .addParams("pro_hot_price",pr)
                    .addParams("ad_title",productku_bt_gg.getText().toString())
                    .addParams("pro_visible",pro_visible)
                    .addParams("class_id",class_id)
                    .build()
                    .execute(new StringCallback() {
                        // A network failure shows nothing and leaves the form and class_id as they
                        // were.
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            // Cleared on every response. If the response is not a success, a
                            // category must be chosen again before the next upload, even though
                            // its name stays on screen.
                            class_id="";
                            Log.i("tag",s);
                            if(ShequbaoJson.IsSucess(s)){
                                // The event is posted before the attachment check, so it reaches
                                // its subscribers even if this fragment is no longer attached.
                                EventBus.getDefault().post(new StringEnvent(""));
                                if(getActivity()!=null){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                        }
                                    });
                                }

                            }else if(!ShequbaoJson.IsSucess(s)){
                                if(getActivity()!=null){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                            // Each activity held in MyApplication.activities is
                                            // finished and the list is cleared, so only the new
                                            // LoginActivity remains.
                                            for(int i = 0 ;i<MyApplication.activities.size();i++){
                                                MyApplication.activities.get(i).finish();
                                            }
                                            MyApplication.activities.clear();
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    });
                                }
                            }

                        }

                    });
        }
    }
    //网络请求
    private void initOkhttp(){
        // Loads the current stock, price and titles of pro_id for this shop to fill the form.
        OkHttpUtils
                .post()
                .url("https://www.partner-shop.example/sqhhr/shop/product_lib_add_show.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("shop_id",shop_id)
                .addParams("pro_id",pro_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if(ShequbaoJson.IsSucess(s)){
                            Log.i("tag",s);
                            final List<ProductKuAdd> productkudates= ProductflJson.ProductKuAddJson(s);
                            if(getActivity()!=null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first parsed element is used. Price and stock
                                        // go into the editable fields so the user can change them
                                        // before uploading.
                                        Picasso.with(getActivity()).load(productkudates.get(0).getImage_url()).into(productku_detail_iv);
                                        productku_bt_name.setText(productkudates.get(0).getPro_name());
                                        productku_bt_gg.setText(productkudates.get(0).getAd_title());
                                        productku_bt_jg.setText(productkudates.get(0).getPro_hot_price());
                                        productku_bt_kc.setText(productkudates.get(0).getPro_stock());
                                    }
                                });
                            }
                        }else {
                            if(getActivity()!=null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                        for(int i = 0 ;i<MyApplication.activities.size();i++){
                                            MyApplication.activities.get(i).finish();
                                        }
                                        MyApplication.activities.clear();
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                            }
                        }

                    }

                });
    }
    //初始化id
    private void initId(View view){
        // Every view must exist in fragment_shop_pruductku_detail, because the fields are used
        // without null checks.
        productku_bt_name = (TextView) view.findViewById(R.id.productku_bt_name);
        productku_bt_gg = (TextView) view.findViewById(R.id.productku_bt_gg);
        pruductku_detail_fl = (TextView) view.findViewById(R.id.pruductku_detail_fl);
        productku_fenl = (LinearLayout) view.findViewById(R.id.productku_fenl);
        productku_detail_iv = (ImageView) view.findViewById(R.id.productku_detail_iv);
        productku_detail_iv_back = (ImageView) view.findViewById(R.id.productku_detail_iv_back);
        productku_bt_jg = (EditText) view.findViewById(R.id.productku_bt_jg);
        productku_bt_kc = (EditText) view.findViewById(R.id.productku_bt_kc);
        productku_detail_add_goods_bt_up = (Button) view.findViewById(R.id.productku_detail_add_goods_bt_up);
        productku_detail_add_goods_bt_cun = (Button) view.findViewById(R.id.productku_detail_add_goods_bt_cun);
    }
}
