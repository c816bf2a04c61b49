/*
 * Lists entries for one order, fetched from one of two endpoints chosen by the "fl" extra, and
 * shows toasts for messages posted on the EventBus. onCreate registers with the bus, reads the
 * order id and flag, and builds the adapter over an empty list. It then posts the request, and a
 * successful reply is appended to that list before the adapter is refreshed. The adapter also
 * receives the order id and flag. The registration in onCreate is paired with the unregistration
 * in onDestroy.
 */
package com.torlano.shequbaohehuoren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Adpter.PaiDanAdapter;
import com.torlano.shequbaohehuoren.Entries.PaiDanDate;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.PaiDanJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaidanActivity extends FragmentActivity{

    private String order_id;
    private ImageView paidan_fragment_ll_tit;
    private PaiDanAdapter paiDanAdapter;
    /**
     * Comes from the Intent extra "fl" and defaults to 0. A value of 1 selects the shop_order
     * endpoint and any other value the order endpoint. The same value is also handed to the
     * adapter.
     */
    private int flag;
    private String path;
    private List<PaiDanDate> paiDanDates=new ArrayList<>();
    private ListView paidan_fragment_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiduan);
        // Must be balanced by the unregister in onDestroy, because EventBus keeps a reference to
        // every registered subscriber.
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        order_id=intent.getStringExtra("order_id");
        flag=intent.getIntExtra("fl",0);
        if(flag==1){
            path="https://www.partner-app.example/sqhhr/shop_order/psy_list.php";
        }else{
            path="https://www.partner-app.example/sqhhr/order/psy_list.php";
        }
        // initId builds the adapter from order_id and flag, so it must run after the extras are
        // read. initOkhttp comes after it so the adapter exists when the reply is handled.
        initId();
        initListen();
        initOkhttp();
    }

    private void initListen() {
        paidan_fragment_ll_tit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initOkhttp() {

        OkHttpUtils
                .post()
                .url(path)
                .addParams("member_id", Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("order_id",order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("tag",response);
                        // If the check fails, the list stays empty and the adapter is not
                        // notified.
                        if (ShequbaoJson.IsSucess(response)) {
                            // The parsed entries are appended rather than replacing the list.
                            // initOkhttp is called only from onCreate, so the list loads once per
                            // creation.
                            paiDanDates.addAll(PaiDanJson.PaiDanDateJson(response));
                            PaidanActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    paiDanAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });

    }

    private void initId() {
        paidan_fragment_ll_tit=(ImageView)findViewById(R.id.paidan_fragment_ll_tit);
        paidan_fragment_lv=(ListView)findViewById(R.id.paidan_fragment_lv);
        // The adapter is built over paiDanDates, the same list the network reply appends to, and
        // it is given the application context rather than this activity.
        paiDanAdapter=new PaiDanAdapter(paiDanDates,getApplication(),order_id,flag);
        paidan_fragment_lv.setAdapter(paiDanAdapter);
    }
    @Subscribe
    public void onEventMainThread(FenLeiEvent event) {
        // The toast text is whatever ShequbaoJson.SucessMasseJson extracts from the event's msg.
        Toast.makeText(this,ShequbaoJson.SucessMasseJson(event.getMsg()),Toast.LENGTH_SHORT).show();
    }
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
