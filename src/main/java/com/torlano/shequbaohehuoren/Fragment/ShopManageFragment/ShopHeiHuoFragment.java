/*
 * Shows one shop's cooperation form in two modes chosen by the "flag" argument: 1 loads the
 * existing record and fills the form for editing, and any other value starts an empty form for
 * opening cooperation. Settlement method, settlement account and delivery method are not typed but
 * picked in PopShopManage popups, whose choices come back over EventBus and are stored in js_type,
 * a_name/a_acount and ps_type. Either confirm button checks that all five fields show text, then
 * posts the typed values plus those stored codes to the edit or add endpoint. A stop request is
 * sent whenever an IsHezuo event arrives. Any response to a submit or stop posts an empty
 * SearchEvent and closes the host activity.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopHeizuo;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.EventBusclass.IsHezuo;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ShopZhuanghaoEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Popwindow.PopShopManage;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 店铺管理
 *      合作管理
 */

public class ShopHeiHuoFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initId looks up every widget inside it.
     */
    private View view;
    private ImageView shopheihuofragment_iv_back;
    private EditText shopheihuofragment_ed_zhuanghao;
    private EditText shopheihuofragment_ed_kolv;
    private TextView shopheihuofragment_ed_jiesaun;
    private TextView shopheihuofragment_ed_jiesuanzhuanghao;
    private TextView shopheihuofragment_ed_peisong;
    private TextView shopheihuofragment_tv_ensure;
    private LinearLayout shopheihuofragment_ll;
    private TextView shopheihuofragment_tv_quxiao;
    /**
     * Mode switch read from the arguments, defaulting to 0: 1 edits an existing cooperation, and
     * any other value creates one.
     */
    private int flag;
    private String shop_id;
    /**
     * Records parsed from the info response, of which only index 0 is read; stays null in create
     * mode and until a load succeeds, which the settlement-account click checks.
     */
    private List<ShopHeizuo> mShopHeizuo;
    /**
     * Codes actually posted on submit, while the TextViews show readable names; the two are kept
     * in step only by the load callback and the EventBus handlers below.
     */
    private String js_type,a_name,a_acount,ps_type;
    private TextView shopheihuofragment_tit;
    /**
     * Confirm button shown in create mode, while shopheihuofragment_ll is shown in edit mode
     * instead.
     */
    private TextView shopheihuofragment_tv_ensurel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view=inflater.inflate(R.layout.fragment_shop_hei_huo, container, false);
        // Registered before any popup can open so its result events are received; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; shop_id is sent with every request this screen
        // makes.
        flag = getArguments().getInt("flag", 0);
        shop_id = getArguments().getString("shop_id");
        initId(view);
        // In edit mode the load is only started here; the fields are filled later, when the
        // response arrives.
        if (flag==1){
           initOkhttpshow();
            shopheihuofragment_ll.setVisibility(View.VISIBLE);
            // INVISIBLE hides the button but keeps its layout space, unlike GONE.
            shopheihuofragment_tv_ensurel.setVisibility(View.INVISIBLE);
            shopheihuofragment_tit.setText("合作信息");
        }else {
            shopheihuofragment_tit.setText("开通合作");
            shopheihuofragment_tv_ensurel.setVisibility(View.VISIBLE);
            shopheihuofragment_ll.setVisibility(View.INVISIBLE);
        }

        intiListen();
        initbake();
        return view;
    }

    private void intiListen() {
        // Fields are checked in form order, and only the first empty one gets a toast, so nothing
        // is sent until all five show text.
        shopheihuofragment_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopheihuofragment_ed_zhuanghao.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输账号",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_kolv.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入扣率",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_jiesaun.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入结算方式",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_jiesuanzhuanghao.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入结算账号",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_peisong.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入配送方式",Toast.LENGTH_SHORT).show();
                }else {
                    // The endpoint is picked by flag; both branches send exactly the same
                    // parameters.
                    String Path;
                    if (flag==1){
                       Path = "https://www.backend.example/sqhhr/shop/shop_hezuo_edit.php";
                        initOkhttp(shopheihuofragment_ed_zhuanghao.getText().toString(),shopheihuofragment_ed_kolv.getText().toString(),
                                js_type,a_name,a_acount,ps_type,Path);
                    }else {
                       Path="https://www.backend.example/sqhhr/shop/shop_hezuo_add.php";
                        initOkhttp(shopheihuofragment_ed_zhuanghao.getText().toString(),shopheihuofragment_ed_kolv.getText().toString(),
                                js_type,a_name,a_acount,ps_type,Path);
                    }
                }
            }
        });
        // Same validation and submit logic as the other confirm button, so a change to one has to
        // be made in both.
        shopheihuofragment_tv_ensurel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopheihuofragment_ed_zhuanghao.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输账号",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_kolv.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入扣率",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_jiesaun.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入结算方式",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_jiesuanzhuanghao.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入结算账号",Toast.LENGTH_SHORT).show();
                }else  if (shopheihuofragment_ed_peisong.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入配送方式",Toast.LENGTH_SHORT).show();
                }else {
                    String Path;
                    if (flag==1){
                        Path = "https://www.backend.example/sqhhr/shop/shop_hezuo_edit.php";
                        initOkhttp(shopheihuofragment_ed_zhuanghao.getText().toString(),shopheihuofragment_ed_kolv.getText().toString(),
                                js_type,a_name,a_acount,ps_type,Path);
                    }else {
                        Path="https://www.backend.example/sqhhr/shop/shop_hezuo_add.php";
                        initOkhttp(shopheihuofragment_ed_zhuanghao.getText().toString(),shopheihuofragment_ed_kolv.getText().toString(),
                                js_type,a_name,a_acount,ps_type,Path);
                    }
                }
            }
        });
        shopheihuofragment_ed_jiesuanzhuanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the popup is prefilled from the first loaded record once there is one;
                // before the load has come back (or after it failed) it opens empty.
                if (flag==1 && mShopHeizuo != null){
                    PopShopManage.showPopjiesuanzhuanghu(v,getActivity(),mShopHeizuo.get(0).getA_name(),mShopHeizuo.get(0).getA_account());
                }else {
                    PopShopManage.showPopjiesuanzhuanghu(v,getActivity(),"","");
                }

            }
        });
        // Opens the delivery popup; the choice comes back as a FenLeiEvent.
        shopheihuofragment_ed_peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopShopManage.showPopshopps(v,getActivity());
            }
        });
        // Opens the settlement method popup; the choice comes back as a ProductCpEvent.
        shopheihuofragment_ed_jiesaun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopShopManage.showPopshopjs(v,getActivity());
            }
        });
        // Only opens the cancel popup; the stop request itself is sent when an IsHezuo event
        // arrives.
        shopheihuofragment_tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopShopManage.showPopquxiaohezuo(v,getActivity());
            }
        });
    }

    /**
     * Posts the Config credentials with shop_id to the info endpoint; errors are ignored, so the
     * form stays empty and mShopHeizuo stays null.
     */
    private void initOkhttpshow() {
        OkHttpUtils.post()
                .url("https://www.backend.example/sqhhr/shop/shop_hezuo_info.php")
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
                        Log.i("tag",s);
                        // Only a response that ShequbaoJson reports as a success is parsed;
                        // anything else leaves the form untouched.
                        if (ShequbaoJson.IsSucess(s)){
                            mShopHeizuo = ShopManagerJson.ShopHeizuoJson(s);
                            // The response can arrive after the fragment has left its activity, in
                            // which case nothing is filled.
                            if (getActivity()!=null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each visible name is set together with its hidden code,
                                        // e.g. the js_type_name text with the js_type code, so an
                                        // unchanged form resubmits the loaded codes.
                                        shopheihuofragment_ed_zhuanghao.setText(mShopHeizuo.get(0).getLogin_shop());
                                        shopheihuofragment_ed_kolv.setText(mShopHeizuo.get(0).getTidian());
                                        shopheihuofragment_ed_jiesaun.setText(mShopHeizuo.get(0).getJs_type_name());
                                        js_type=mShopHeizuo.get(0).getJs_type();
                                        shopheihuofragment_ed_jiesuanzhuanghao.setText(mShopHeizuo.get(0).getA_account());
                                        a_name=mShopHeizuo.get(0).getA_name();
                                        a_acount=mShopHeizuo.get(0).getA_account();
                                        ps_type=mShopHeizuo.get(0).getPs_type();
                                        shopheihuofragment_ed_peisong.setText(mShopHeizuo.get(0).getPs_type_name());
                                    }
                                });

                            }

                        }
                    }
                });
    }

    /**
     * login_shop is the shop login account and kou the rate sent as tidian. Any response,
     * whatever its content, posts an empty SearchEvent and finishes the host activity. Errors are
     * ignored and the screen stays open.
     */
    private void initOkhttp(String login_shop, String kou, String js_type,String a_name,String a_account,String ps_type,String path) {
        // Credentials and dian_id come from the static Config values, the same ones the info and
        // stop requests send.
        OkHttpUtils.post()
                .url(path)
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id)
                .addParams("login_shop",login_shop)
                .addParams("tidian",kou)
                .addParams("js_type",js_type)
                .addParams("a_name",a_name)
                .addParams("a_acount",a_account)
                .addParams("ps_type",ps_type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Posted before the activity check, so subscribers are told to refresh
                        // even if this fragment is already detached.
                        EventBus.getDefault().post(new SearchEvent(""));
                        if (getActivity() == null) return;
                        getActivity().finish();

                    }
                });
    }

    /**
     * Asks the stop endpoint to end this shop's cooperation, with the same credentials and the
     * same response handling as initOkhttp.
     */
    private void initOkhttpIshezuo() {
        OkHttpUtils.post()
                .url("https://backend.example/sqhhr/shop/shop_hezuo_stop.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The response content is not checked; any reply refreshes listeners and
                        // closes the screen.
                        EventBus.getDefault().post(new SearchEvent(""));
                        if (getActivity() == null) return;
                        getActivity().finish();
                    }
                });
    }

    private void initbake() {
        shopheihuofragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without posting anything, so listeners are not refreshed.
                getActivity().finish();
            }
        });
    }
    @Subscribe
    public void onEventMainThread(IsHezuo msg) {
        // The stop request is sent straight away, with no further confirmation in this class.
        initOkhttpIshezuo();
    }
    @Subscribe
    public void onEventMainThread(ProductCpEvent msg) {
        // A code of "1" shows the platform settlement label, and every other value shows the
        // partner settlement label.
        js_type=msg.getMsg();
        if (js_type.equals("1")){
            shopheihuofragment_ed_jiesaun.setText("平台结算");
        }else {
            shopheihuofragment_ed_jiesaun.setText("合伙人结算");
        }

    }
    @Subscribe
    public void onEventMainThread(FenLeiEvent msg) {
        // A code of "1" shows merchant self-delivery, and every other value shows courier
        // delivery.
        ps_type=msg.getMsg();
        if (ps_type.equals("1")){
            shopheihuofragment_ed_peisong.setText("商家自己配送");
        }else {
            shopheihuofragment_ed_peisong.setText("配送员配送");
        }

    }
    @Subscribe
    public void onEventMainThread(ShopZhuanghaoEvent msg) {
        // getMsg carries the account holder name and getMsgl the account; only the account is
        // displayed.
        a_name=msg.getMsg();
        a_acount=msg.getMsgl();
        shopheihuofragment_ed_jiesuanzhuanghao.setText(a_acount);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView, so events posted after destroy no longer reach
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Must run before the mode setup and listeners in onCreateView, which all use these widgets.
     */
    private void initId(View view) {
        shopheihuofragment_iv_back = (ImageView) view.findViewById(R.id.shopheihuofragment_iv_back);
        shopheihuofragment_ed_zhuanghao = (EditText) view.findViewById(R.id.shopheihuofragment_ed_zhuanghao);
        shopheihuofragment_ed_kolv = (EditText) view.findViewById(R.id.shopheihuofragment_ed_kolv);
        shopheihuofragment_ed_jiesaun = (TextView) view.findViewById(R.id.shopheihuofragment_ed_jiesaun);
        shopheihuofragment_tit = (TextView) view.findViewById(R.id.shopheihuofragment_tit);
        shopheihuofragment_ed_jiesuanzhuanghao = (TextView) view.findViewById(R.id.shopheihuofragment_ed_jiesuanzhuanghao);
        shopheihuofragment_ed_peisong = (TextView) view.findViewById(R.id.shopheihuofragment_ed_peisong);
        shopheihuofragment_tv_ensure = (TextView) view.findViewById(R.id.shopheihuofragment_tv_ensure);
        shopheihuofragment_ll = (LinearLayout) view.findViewById(R.id.shopheihuofragment_ll);
        shopheihuofragment_tv_quxiao = (TextView) view.findViewById(R.id.shopheihuofragment_tv_quxiao);
        shopheihuofragment_tv_ensurel = (TextView) view.findViewById(R.id.shopheihuofragment_tv_ensurel);
    }
}
