/*
 * Loads one order's details from a server with a POST request and fills a detail screen with them,
 * then sets up the two action buttons according to the order's state id. onCreateView reads
 * "pro_id" and "fl" from the fragment arguments, binds the views through initID, wires the back
 * image through initBake, picks one of two endpoints by fl, and then starts the request through
 * initOkhttp. The response callback parses the body with DingdanJson and shows only the first
 * parsed entry; the product rows come from a second parse of that entry's product list. The fl
 * value is passed on to every popup and to the dispatch screen.
 */
package com.torlano.shequbaohehuoren.Fragment.DingdanFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.PaidanActivity;
import com.torlano.shequbaohehuoren.Adpter.DingdanAdpter.DingdanProductAdpter;
import com.torlano.shequbaohehuoren.CoustomView.CoustListView;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingdanDetail;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.DingdanJson;
import com.torlano.shequbaohehuoren.Popwindow.PopDingdan;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class DingdanDetailFragment extends Fragment {

    private View view;
    private TextView dingdan_daiqueding_detail_name;
    private TextView dingdan_daiqueding_detail_static;
    private TextView dingdan_daiqueding_detail_username;
    private TextView dingdan_daiqueding_detail_phone;
    private TextView dingdan_daiqueding_detail_adr;
    private ImageView dingdan_daiqueding_detail_bake;
    private TextView dingdan_daiqueding_tv_detail_l_num;
    private TextView dingdan_daiqueding_tv_detail_price;
    private TextView dingdan_daiqueding_tv_yun_detail_price;
    private TextView dingdan_daiqueding_tv_detail_jie;
    private TextView dingdan_daiqueding_tv_detail_ju;
    private CoustListView dingdan_daiqueding_detail_lv;
    /**
     * Order id taken from the "pro_id" argument and sent to the server as the order_id parameter.
     */
    private String order_id;
    /**
     * Parsed response; the button click listeners read element 0 of it when clicked, not when
     * created.
     */
    private List<DingdanDetail> mDingdanDetail;
    private TextView dingdan_daiqueding_tv_yun_detail_bianhao;
    private TextView dingdan_daiqueding_tv_yun_detail_time;
    /**
     * Endpoint selector: 1 picks the shop_order path, and any other value, including the default 0
     * when the argument is absent, picks the other path.
     */
    private int fl;
    /**
     * Assigned in onCreateView before initOkhttp reads it, so that order of steps must be kept.
     */
    private String path;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dingdan_detail, container, false);
        // The order id is expected under the key "pro_id", not "order_id", in the arguments
        // bundle.
        order_id = getArguments().getString("pro_id");
        fl = getArguments().getInt("fl",0);
        initID(view);
        initBake();
        // For example, fl = 1 posts to the shop_order endpoint, while fl = 0 or a missing argument
        // posts to the order endpoint.
        if (fl == 1){
            path = "https://www.partner-shop.example/sqhhr/shop_order/order_show.php";
        }else{
            path = "https://www.partner-shop.example/sqhhr/order/order_show.php";
        }

        // Must run after path is set, because initOkhttp reads the field rather than taking the
        // URL as a parameter.
        initOkhttp(order_id);
        return view;
    }

    /**
     * The parameter shadows the field of the same name. The request sends the session values held
     * in Config together with the order id, and the reply is handled as a plain string.
     */
    private void initOkhttp(String order_id) {
        OkHttpUtils.post().url(path)
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("order_id", order_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                // The reply can arrive after the fragment has been detached; every later step
                // needs the activity, so the callback stops here when there is none.
                if (getActivity() == null) return;
                Log.i("tag",s);
                mDingdanDetail = DingdanJson.DingdanDetailJson(s);
                // An empty parse result leaves the layout's default texts in place and attaches no
                // button listeners.
                if (mDingdanDetail.size()!=0){
                    // All view updates are posted to the UI thread through the host activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dingdan_daiqueding_detail_name.setText(mDingdanDetail.get(0).getShop_name());
                            dingdan_daiqueding_detail_static.setText(mDingdanDetail.get(0).getState_order());
                            dingdan_daiqueding_detail_username.setText(mDingdanDetail.get(0).getRen_name());
                            dingdan_daiqueding_detail_phone.setText(mDingdanDetail.get(0).getTel_phone());
                            dingdan_daiqueding_detail_adr.setText(mDingdanDetail.get(0).getOrder_address());
                            // String concatenation turns the count into text; passing a bare int
                            // to setText would instead be treated as a string resource id.
                            dingdan_daiqueding_tv_detail_l_num.setText(mDingdanDetail.get(0).getProduct_class_num() + "");
                            dingdan_daiqueding_tv_detail_price.setText(mDingdanDetail.get(0).getTotal_acount());
                            dingdan_daiqueding_tv_yun_detail_price.setText(mDingdanDetail.get(0).getShipping_price());
                            dingdan_daiqueding_tv_detail_price.setText(mDingdanDetail.get(0).getTotal_acount());
                            dingdan_daiqueding_tv_yun_detail_bianhao.setText(mDingdanDetail.get(0).getOrder_sn());
                            dingdan_daiqueding_tv_yun_detail_time.setText(mDingdanDetail.get(0).getDate_time());
                            // The product list is a nested value of the first entry, parsed
                            // separately into the items the adapter shows in the custom list view.
                            DingdanProductAdpter adpter = new DingdanProductAdpter(DingdanJson.DingdanProductDetailJson(mDingdanDetail.get(0).getProduct_list()), getActivity());
                            dingdan_daiqueding_detail_lv.setAdapter(adpter);
                            // Set up the two action buttons according to the order state
                            switch (mDingdanDetail.get(0).getState_id()){
                                // States 501 and 401 get the same handling: both buttons are
                                // repainted white and no listener is attached. Any state id that
                                // matches no case leaves both buttons as inflated, with no
                                // listeners.
                                case 501:
                                    dingdan_daiqueding_tv_detail_jie.setBackgroundResource(R.color.white);
                                    dingdan_daiqueding_tv_detail_ju.setBackgroundResource(R.color.white);
                                    break;
                                // Only the right-hand button stays active: its label is replaced
                                // and it opens the completion popup for this order.
                                case 301:
                                    dingdan_daiqueding_tv_detail_jie.setBackgroundResource(R.color.white);
                                    dingdan_daiqueding_tv_detail_ju.setText("确定完成");
                                    dingdan_daiqueding_tv_detail_ju.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopDingdan.showPopddwc(v,getActivity(),mDingdanDetail.get(0).getOrder_id(),fl);
                                        }
                                    });
                                    break;
                                // Both buttons keep their layout look and text; each opens the
                                // same popup but with a different action code, 1 on the left and 2
                                // on the right.
                                case 201:
                                    dingdan_daiqueding_tv_detail_jie.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopDingdan.showPopdd(v,getActivity(),1,mDingdanDetail.get(0).getOrder_id(),fl);
                                        }
                                    });
                                    dingdan_daiqueding_tv_detail_ju.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopDingdan.showPopdd(v,getActivity(),2,mDingdanDetail.get(0).getOrder_id(),fl);
                                        }
                                    });
                                    break;
                                case 401:
                                    dingdan_daiqueding_tv_detail_jie.setBackgroundResource(R.color.white);
                                    dingdan_daiqueding_tv_detail_ju.setBackgroundResource(R.color.white);
                                    break;
                                // 230 and 240 fall through to one branch: the left button is
                                // whitened and the right one opens the popup with action code 3.
                                case 230:
                                case 240:
                                    dingdan_daiqueding_tv_detail_jie.setBackgroundResource(R.color.white);
                                    dingdan_daiqueding_tv_detail_ju.setText("发货");
                                    dingdan_daiqueding_tv_detail_ju.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopDingdan.showPopdd(v,getActivity(),3,mDingdanDetail.get(0).getOrder_id(),fl);
                                        }
                                    });
                                    break;
                                // The left button opens the same code-3 popup used for states 230
                                // and 240, while the right one opens the dispatch screen instead
                                // of a popup.
                                case 210:
                                    dingdan_daiqueding_tv_detail_jie.setText("发货");
                                    dingdan_daiqueding_tv_detail_jie.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PopDingdan.showPopdd(v,getActivity(),3,mDingdanDetail.get(0).getOrder_id(),fl);
                                        }
                                    });
                                    dingdan_daiqueding_tv_detail_ju.setText("派单");
                                    dingdan_daiqueding_tv_detail_ju.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The order id and fl are passed as extras so the
                                            // dispatch screen addresses the same order and the
                                            // same endpoint family.
                                            Intent intent = new Intent(getActivity(), PaidanActivity.class);
                                            intent.putExtra("order_id",mDingdanDetail.get(0).getOrder_id());
                                            intent.putExtra("fl",fl);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The back image closes the whole host activity rather than popping this fragment off a back
     * stack.
     */
    private void initBake() {
        dingdan_daiqueding_detail_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The casts must match the view types declared in fragment_dingdan_detail; the product list is
     * the custom CoustListView, not a plain ListView.
     */
    private void initID(View view) {
        dingdan_daiqueding_detail_name = (TextView) view.findViewById(R.id.dingdan_daiqueding_detail_name);
        dingdan_daiqueding_detail_static = (TextView) view.findViewById(R.id.dingdan_daiqueding_detail_static);
        dingdan_daiqueding_detail_username = (TextView) view.findViewById(R.id.dingdan_daiqueding_detail_username);
        dingdan_daiqueding_detail_phone = (TextView) view.findViewById(R.id.dingdan_daiqueding_detail_phone);
        dingdan_daiqueding_detail_adr = (TextView) view.findViewById(R.id.dingdan_daiqueding_detail_adr);
        dingdan_daiqueding_tv_detail_l_num = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_detail_l_num);
        dingdan_daiqueding_tv_detail_price = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_detail_price);
        dingdan_daiqueding_tv_yun_detail_price = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_yun_detail_price);
        dingdan_daiqueding_tv_detail_jie = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_detail_jie);
        dingdan_daiqueding_tv_detail_ju = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_detail_ju);
        dingdan_daiqueding_tv_yun_detail_bianhao = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_yun_detail_bianhao);
        dingdan_daiqueding_tv_yun_detail_time = (TextView) view.findViewById(R.id.dingdan_daiqueding_tv_yun_detail_time);
        dingdan_daiqueding_detail_bake = (ImageView) view.findViewById(R.id.dingdan_daiqueding_detail_bake);
        dingdan_daiqueding_detail_lv = (CoustListView) view.findViewById(R.id.dingdan_daiqueding_detail_lv);
    }
}
