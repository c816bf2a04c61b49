/*
 * Shows one form for adding or editing a shop. The "flag" argument picks the mode, and in edit
 * mode the shop named by "shop_id" is loaded to prefill the form. The business class and the
 * description are not typed into the form: they arrive as EventBus events and are kept in fields,
 * so the fragment registers in onCreateView and unregisters in onDestroy. The class list is
 * fetched on open, and the class view becomes clickable only once that reply arrives. Saving
 * checks the form, posts it to the add or edit endpoint, and on success posts refresh events and
 * closes the activity.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopMangeEdDate;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ShopFeileiEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ShopZhuanghaoEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.Popwindow.PopShopManage;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺管理
 *      添加商家（flag 0）/ 编辑商家（flag 1, shop_id）
 */

public class EdShopFragment extends Fragment {

    private View view;
    private TextView edshop_tv_back;
    private TextView edshop_tit;
    private EditText edshop_et_name;
    private EditText edshop_et_phone;
    private EditText edshop_et_address;
    private Button edshop_bt_time;//营业时间
    private TextView edshop_tv_fenlei;//经营分类
    private TextView edshop_tv_jianjie;//商家简介
    private TextView edshop_tv_save;
    /**
     * 1 means edit an existing shop and any other value means add; it is read from the arguments
     * with a default of 0.
     */
    private int flag;
    /**
     * Sent only in edit mode; null when the fragment was opened to add a shop.
     */
    private String shop_id;
    /**
     * Sent on save. The class ids come from PopShopManage.showShopPopupWindowproductfl's events,
     * the description from ShopJianJieragment's ProductCpEvent, or from the loaded shop.
     */
    private String big_class_id = "", small_class_id = "", big_class_name = "", description = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ed_shop, container, false);
        // Registered before the form can be used so class and description events are received; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // getArguments() must not be null, so the fragment must be created with a Bundle.
        flag = getArguments().getInt("flag", 0);
        shop_id = getArguments().getString("shop_id");
        initID(view);
        if (flag == 1) {
            edshop_tit.setText("编辑商家");
            // Only edit mode fetches the existing shop; the class list below is fetched in both
            // modes.
            initOkhttpshow();
        } else {
            edshop_tit.setText("添加商家");
        }
        initOkhttpFenl();
        initListen();
        return view;
    }

    private void initListen() {
        edshop_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment, and any unsaved
                // input is lost.
                getActivity().finish();
            }
        });
        edshop_bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只填到按钮上，保存时一起提交
                Pop.showPopupWindow(v, getActivity(), edshop_bt_time, getActivity(), 1);
            }
        });
        edshop_tv_jianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current description goes in as "content" with flag 3 so the editor starts
                // from it; the edited text comes back as the ProductCpEvent handled below.
                Intent intent = new Intent(getActivity(), PaperTwoActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("content", description);
                startActivity(intent);
            }
        });
        edshop_tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time button must read "start-end": "08:00-22:00" splits into two parts,
                // while a label with no "-" yields one part and fails the length check below.
                String[] time = edshop_bt_time.getText().toString().split("-");
                // Checks run in order and stop at the first failure, so each tap shows at most one
                // toast.
                if (edshop_et_name.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入商家名称", Toast.LENGTH_SHORT).show();
                } else if (edshop_et_phone.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                } else if (edshop_et_address.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入商家地址", Toast.LENGTH_SHORT).show();
                } else if (time.length != 2) {
                    Toast.makeText(getActivity(), "请选择营业时间", Toast.LENGTH_SHORT).show();
                } else if (big_class_id.length() == 0) {
                    Toast.makeText(getActivity(), "请选择经营分类", Toast.LENGTH_SHORT).show();
                } else {
                    initOkhttp(time[0], time[1]);
                }
            }
        });
    }

    /**
     * Fills the form from the shop's edit data. An error or an unsuccessful reply leaves it empty.
     */
    private void initOkhttpshow() {
        OkHttpUtils.post()
                .url("https://www.partner-app.example/sqhhr/shop/shop_edit_show.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("shop_id", shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        List<ShopMangeEdDate> data = ShopManagerJson.ShopMangeEdDateJson(s);
                        // The reply is parsed before the success check, and all three conditions
                        // must hold; the getActivity() check skips filling views once the fragment
                        // has left its activity.
                        if (ShequbaoJson.IsSucess(s) && data.size() != 0 && getActivity() != null) {
                            ShopMangeEdDate shop = data.get(0);
                            edshop_et_name.setText(shop.getShop_name());
                            edshop_et_phone.setText(shop.getShop_phone());
                            edshop_et_address.setText(shop.getShop_address());
                            // Joined with "-" so the save step's split recovers the two times.
                            edshop_bt_time.setText(shop.getStart_time() + "-" + shop.getEnd_time());
                            // Loaded ids and the description go into the same fields that the
                            // events set, so saving an unchanged shop sends its current values
                            // again.
                            big_class_id = shop.getBig_class_id();
                            small_class_id = shop.getSmall_class_id();
                            big_class_name = shop.getBig_class_name();
                            edshop_tv_fenlei.setText(big_class_name + " " + shop.getSmall_class_name());
                            description = shop.getDescription();
                            edshop_tv_jianjie.setText(description);
                        }
                    }
                });
    }

    //经营分类：大分类带小分类（small_class_list）
    private void initOkhttpFenl() {
        OkHttpUtils.post()
                .url("https://www.partner-app.example/sqhhr/shop/shop_big_class.php")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The listener captures this parsed list, so the popup shows the classes
                        // from this reply; until the reply arrives, taps on the class view do
                        // nothing.
                        final List<ProductFl> data = ProductflJson.ProductfldataJson(response);
                        edshop_tv_fenlei.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopShopManage.showShopPopupWindowproductfl(v, getActivity(), data);
                            }
                        });
                    }
                });
    }

    /**
     * Adds (flag 0) or edits (flag 1) the shop. A successful reply reloads the shop list and the
     * shop page and closes the screen; otherwise the reply's message is shown.
     */
    private void initOkhttp(String start_time, String end_time) {
        Map<String, String> params = new HashMap<>();
        // Every field is sent in both modes; description and small_class_id may be "" if they were
        // never set.
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        params.put("shop_name", edshop_et_name.getText().toString());
        params.put("shop_phone", edshop_et_phone.getText().toString());
        params.put("shop_address", edshop_et_address.getText().toString());
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("big_class_id", big_class_id);
        params.put("small_class_id", small_class_id);
        params.put("description", description);
        String path;
        // Edit differs from add only in the endpoint and the extra shop_id; add sends no shop_id.
        if (flag == 1) {
            path = "https://www.partner-app.example/sqhhr/shop/shop_edit.php";
            params.put("shop_id", shop_id);
        } else {
            path = "https://www.partner-app.example/sqhhr/shop/shop_add.php";
        }
        OkHttpUtils.post()
                .url(path)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        if (ShequbaoJson.IsSucess(s)) {
                            // Both events are posted before the activity finishes, so their
                            // subscribers get them even though this screen closes right after.
                            EventBus.getDefault().post(new ProductEvent(-1));//刷新商户列表
                            EventBus.getDefault().post(new SearchEvent(""));//刷新商户详情
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (getActivity() != null) {
                            // On failure the reply's message is shown as is, and the form stays
                            // open for another try.
                            Toast.makeText(getActivity(), ShequbaoJson.SucessMasseJson(s), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //大分类
    @Subscribe
    public void onEventMainThread(ShopFeileiEvent event) {
        // A new big class makes the earlier small class invalid, so small_class_id is cleared and
        // the label shows only the big name until a small class is picked.
        big_class_id = event.getMsg();
        big_class_name = event.getMsgl();
        small_class_id = "";
        edshop_tv_fenlei.setText(big_class_name);
    }

    //小分类
    @Subscribe
    public void onEventMainThread(ShopZhuanghaoEvent event) {
        small_class_id = event.getMsg();
        // Builds the two-part label from big_class_name, set by the last big-class event or by the
        // loaded shop, plus this event's small class name.
        edshop_tv_fenlei.setText(big_class_name + " " + event.getMsgl());
    }

    //商家简介
    @Subscribe
    public void onEventMainThread(ProductCpEvent event) {
        // Replaces the description sent on the next save and passed to the next editor launch.
        description = event.getMsg();
        edshop_tv_jianjie.setText(description);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this fragment or delivering events to its
        // destroyed views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before any listener or request callback touches these views, which onCreateView
     * ensures by calling it first.
     */
    private void initID(View view) {
        edshop_tv_back = (TextView) view.findViewById(R.id.edshop_tv_back);
        edshop_tit = (TextView) view.findViewById(R.id.edshop_tit);
        edshop_et_name = (EditText) view.findViewById(R.id.edshop_et_name);
        edshop_et_phone = (EditText) view.findViewById(R.id.edshop_et_phone);
        edshop_et_address = (EditText) view.findViewById(R.id.edshop_et_address);
        edshop_bt_time = (Button) view.findViewById(R.id.edshop_bt_time);
        edshop_tv_fenlei = (TextView) view.findViewById(R.id.edshop_tv_fenlei);
        edshop_tv_jianjie = (TextView) view.findViewById(R.id.edshop_tv_jianjie);
        edshop_tv_save = (TextView) view.findViewById(R.id.edshop_tv_save);
    }
}
