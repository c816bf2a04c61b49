/*
 * Shows the details of one order. onCreate takes the order id from the launching Intent, binds the
 * views, attaches two list adapters over empty lists, and then posts the id to the server together
 * with the member, login and shop values held in Config. When the reply passes the success check,
 * the first parsed record fills the text fields, colours the progress steps, fills both lists and
 * sets up the action button. The views and adapters must exist before the reply is handled, which
 * is why the setup steps run in this order.
 */
package com.torlano.shequbaohehuoren.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.MyAdpter.FuWuContentAdapter;
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.FuWuListAdapter;
import com.torlano.shequbaohehuoren.CoustomView.CoustListView;
import com.torlano.shequbaohehuoren.Entries.MyEntres.JIazhengDetaiDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Popwindow.PopDingdan;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class JiaZhengDingdanDetalActivity extends FragmentActivity {

    private ImageView jiazhneg_bake,detail_wancheng_dark,detail_shangmen_dark,detail_paidan_dark;
    private TextView  detail_tv_paidan,detail_tv_shangmen, detail_tv_wancheng,home_detail_fuwu_name,home_detail_state_order,home_detail_all_address, home_detail_tel_phone,home_detail_order_fuwu_time,home_detail_total_acount,linear_home_cancle;
    private View detail_viewline_03,detail_viewline_01,detail_viewline_02;
    private CoustListView home_detail_content,home_detail_listview;
    /**
     * Read once in onCreate and sent as the order_id request parameter. The action button uses the
     * order id from the server record instead.
     */
    private String order_id;
    private FuWuContentAdapter fuWuContentAdapter;
    private FuWuListAdapter fuWuListAdapter;
    /**
     * Collects the parsed order records from the reply. Only element 0 is ever read, and it
     * supplies the header fields, the progress strip, both lists and the action button.
     */
    private List<JIazhengDetaiDate> jIazhengDetaiDates=new ArrayList<>();
    /**
     * These are the backing lists handed to the two adapters in initListView. They start empty,
     * are filled once the reply arrives, and each fill is followed by notifyDataSetChanged.
     */
    private List<JIazhengDetaiDate.FuwuContent1Bean> fuwuContent1Beans=new ArrayList<>();
    private List<JIazhengDetaiDate.OrderActionBean> orderActionBeans=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zheng_dingdan_detal);
        order_id = getIntent().getStringExtra("order_id");
        // Views must be looked up first, because initListView sets adapters and a click listener
        // on them and the network callback writes to them.
        initID();
        initListView();
        // Started last so that the adapters it notifies already exist when the reply comes back.
        initOkhttp();


    }

    private void initListView() {

        fuWuContentAdapter=new FuWuContentAdapter(fuwuContent1Beans,this);
        home_detail_content.setAdapter(fuWuContentAdapter);
        fuWuListAdapter=new FuWuListAdapter(orderActionBeans,this);
        home_detail_listview.setAdapter(fuWuListAdapter);
        // Tapping the back image simply closes this screen.
        jiazhneg_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initOkhttp() {
        // Config values are read when the request is built, so they must already be set, for
        // example after login, before this screen opens.
        OkHttpUtils
                .post()
                .url("https://www.partner-app.example/sqhhr/jia/fuwu_order_show.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("order_id", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("tag",response);
                        // Only a reply that passes ShequbaoJson.IsSucess is parsed. Any other
                        // reply leaves the screen showing its layout defaults.
                        if (ShequbaoJson.IsSucess(response)) {
                            // Parsing happens inside the callback. All view and adapter updates
                            // are posted to the UI thread, because Android views may only be
                            // touched from that thread.
                            jIazhengDetaiDates.addAll(ShopManagerJson.JIazhengDetaiDateJson(response));
                            JiaZhengDingdanDetalActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    home_detail_state_order.setText(jIazhengDetaiDates.get(0).getState_order());
                                    home_detail_fuwu_name.setText(jIazhengDetaiDates.get(0).getFuwu_name());
                                    home_detail_all_address.setText(jIazhengDetaiDates.get(0).getAll_address());
                                    home_detail_tel_phone.setText(jIazhengDetaiDates.get(0).getTel_phone());
                                    home_detail_order_fuwu_time.setText(jIazhengDetaiDates.get(0).getOrder_fuwu_time());
                                    home_detail_total_acount.setText(jIazhengDetaiDates.get(0).getTotal_acount());
                                    // da_state drives the progress strip, while state_id (used
                                    // below) drives the action button; these are two separate
                                    // fields of the same record.
                                    initImage(jIazhengDetaiDates.get(0).getDa_state());
                                    // fuwu_content1 and order_action are nested fields of the
                                    // first record. They are parsed separately into the two
                                    // adapter lists, and each list is notified right after it is
                                    // filled.
                                    fuwuContent1Beans.addAll(ShopManagerJson.FuwuContent1BeanJson(jIazhengDetaiDates.get(0).getFuwu_content1()));
                                    fuWuContentAdapter.notifyDataSetChanged();
                                    orderActionBeans.addAll(ShopManagerJson.OrderActionBeanJson(jIazhengDetaiDates.get(0).getOrder_action()));
                                    fuWuListAdapter.notifyDataSetChanged();
                                    initListen(jIazhengDetaiDates.get(0).getState_id());

                                }
                            });
                        }
                    }
                });
    }
    /**
     * Maps the record's state id to the action button. 501 hides it. 201, 301 or 401, and 210 set
     * a label and an action code of 1, 4 and 3 respectively. Any other state keeps the layout's
     * label and code 0. For example, state 401 shows the same label as 301, and a tap passes 4.
     */
    private void initListen(int state){
        int stateid=0;
        switch (state){
            case 501:
                linear_home_cancle.setVisibility(View.GONE);
                break;
            case 201:
                linear_home_cancle.setText("接单");
                stateid=1;
                break;
            case 301:
            case 401:
                linear_home_cancle.setText("确定完成");
                stateid=4;
                break;
            case 210:
                linear_home_cancle.setText("派单");
                stateid=3;
                break;
            default:
                break;
        }
          // Copied into a final local because the anonymous listener can only capture effectively
          // final values. The listener is attached even when state 501 has hidden the button.
          final int  finalStateid=stateid;
        linear_home_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the application context, the action code and the order id
                // taken from the server record. That id is read at tap time, not taken from the
                // Intent extra.
                PopDingdan.showPopjiazhengdd(v,JiaZhengDingdanDetalActivity.this.getApplication(),finalStateid,jIazhengDetaiDates.get(0).getOrder_id());
            }
        });
    }

    /**
     * Colours the three-step progress strip cumulatively. daState 2 turns step one's line, icon
     * and text green, 3 also turns step two green, and 4 turns all three green. Other values, such
     * as 1, keep the layout's dark defaults. Each case repeats the earlier steps instead of
     * falling through.
     */
    private void initImage(int daState) {

        switch (daState){
            case 2://派单
                detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_paidan_dark.setBackgroundResource(R.mipmap.detail_paidan_green);
                detail_tv_paidan.setTextColor(getResources().getColor(R.color.greentit));
                break;
            case 3://上门
                detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_paidan_dark.setBackgroundResource(R.mipmap.detail_paidan_green);
                detail_tv_paidan.setTextColor(getResources().getColor(R.color.greentit));
                detail_viewline_02.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_shangmen_dark.setBackgroundResource(R.mipmap.detail_shangmen_green);
                detail_tv_shangmen.setTextColor(getResources().getColor(R.color.greentit));
                break;
            case 4://完成
                detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_paidan_dark.setBackgroundResource(R.mipmap.detail_paidan_green);
                detail_tv_paidan.setTextColor(getResources().getColor(R.color.greentit));
                detail_viewline_02.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_shangmen_dark.setBackgroundResource(R.mipmap.detail_shangmen_green);
                detail_tv_shangmen.setTextColor(getResources().getColor(R.color.greentit));
                detail_viewline_03.setBackgroundColor(getResources().getColor(R.color.greentit));
                detail_wancheng_dark.setBackgroundResource(R.mipmap.detail_wancheng_green);
                detail_tv_wancheng.setTextColor(getResources().getColor(R.color.greentit));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view the screen writes to. It must run after setContentView, or findViewById
     * finds nothing.
     */
    private void initID() {
        home_detail_state_order=(TextView)findViewById(R.id.home_detail_state_order);
        home_detail_fuwu_name=(TextView)findViewById(R.id.home_detail_fuwu_name);
        home_detail_all_address=(TextView)findViewById(R.id.home_detail_all_address);
        home_detail_tel_phone=(TextView)findViewById(R.id.home_detail_tel_phone);
        home_detail_order_fuwu_time=(TextView)findViewById(R.id.home_detail_order_fuwu_time);
        home_detail_total_acount=(TextView)findViewById(R.id.home_detail_total_acount);
        detail_paidan_dark=(ImageView)findViewById(R.id.detail_paidan_dark);
        detail_shangmen_dark=(ImageView)findViewById(R.id.detail_shangmen_dark);
        detail_wancheng_dark=(ImageView)findViewById(R.id.detail_wancheng_dark);
        jiazhneg_bake=(ImageView)findViewById(R.id.jiazhneg_bake);
        detail_tv_paidan=(TextView)findViewById(R.id.detail_tv_paidan);
        detail_tv_shangmen=(TextView)findViewById(R.id.detail_tv_shangmen);
        detail_tv_wancheng=(TextView)findViewById(R.id.detail_tv_wancheng);
        home_detail_content=(CoustListView)findViewById(R.id.home_detail_content);
        home_detail_listview=(CoustListView)findViewById(R.id.home_detail_listview);
        // Cast to TextView, so the layout view with this id must be a TextView or one of its
        // subclasses, or the cast throws.
        linear_home_cancle=(TextView)findViewById(R.id.linear_home_cancle);
        // The three divider lines are plain Views; initImage changes only their background colour.
        detail_viewline_03=findViewById(R.id.detail_viewline_03);
        detail_viewline_01=findViewById(R.id.detail_viewline_01);
        detail_viewline_02=findViewById(R.id.detail_viewline_02);
    }
}
