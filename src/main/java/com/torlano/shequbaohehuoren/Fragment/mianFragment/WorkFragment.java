/*
 * Shows the partner's work dashboard. It copies the saved login and shop fields from the
 * "first_pr" preferences into Config, posts them to fetch the dashboard figures, and fills six
 * text views from the reply. Each tile either posts a WorkEvent code for another screen to act on
 * (101 for products; 0, 1 or 3 for order tabs) or starts PaperActivity with a flag from 1 to 4. A
 * reply the server marks unsuccessful closes the recorded activities and opens LoginActivity.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Entries.WorkSpaceDate;
import com.torlano.shequbaohehuoren.EventBusclass.WorkEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkFragment extends Fragment {
    private TextView work_sp;
    private TextView work_dd;
    private TextView work_zh;
    private View view;
    private TextView work_set;
    private TextView work_yh;
    private TextView work_sj;
    private TextView workfragment_tv_sr;//收入
    private TextView workfragment_tv_sz;//赏钻
    private TextView workfragment_tv_xdd;//新订单
    private TextView workfragment_tv_dfh;//待发货
    private TextView workfragment_tv_ywc;//已完成
    private TextView workfragment_tv_psjsl;//配送及时率
    private TextView workfragment_tv_xdd1;
    private TextView workfragment_tv_xdd2;
    private TextView workfragment_tv_xdd3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_work,container,false);
        // initID must come before initDate, because it loads the Config login fields that the
        // request sends.
        initID(view);//初始化控件
        initDate();  //初始化数据
        initListen();//初始化监听
        return view;
    }

    private void initListen() {
        //商品
        work_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品管理
                EventBus.getDefault().post(new WorkEvent(101));
            }
        });
        //订单
        work_dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(0));
            }
        });
        //转换的界面
        work_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PaperActivity.class);
                // PaperActivity picks its screen from the flag extra: this tile uses 2, settings
                // 1, bank 3 and sales statistics 4.
                intent.putExtra("flag",2);//转换的
                startActivity(intent);
            }
        });
        //设置的界面
        work_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PaperActivity.class);
                intent.putExtra("flag",1);//设置的界面
                startActivity(intent);
            }
        });
        //银行
        work_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PaperActivity.class);
                intent.putExtra("flag",3);
                startActivity(intent);
            }
        });
        //售卖统计
        work_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //售卖统计界面
                Intent intent = new Intent(getActivity(),PaperActivity.class);
                intent.putExtra("flag",4);
               startActivity(intent);
            }
        });
        //订单1
        workfragment_tv_xdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单管理0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(0));
            }
        });
        //订单2
        workfragment_tv_dfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单管理0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(1));
            }
        });
       //订单3
       workfragment_tv_ywc.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               //订单管理0,是新订单,1是待发货,3是已完成
               EventBus.getDefault().post(new WorkEvent(3));
           }
       });
        // The three extra order labels post the same codes as the count labels above: 0, 1 and 3,
        // in that order.
        workfragment_tv_xdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单管理0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(0));
            }
        });
        workfragment_tv_xdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单管理0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(1));
            }
        });
        workfragment_tv_xdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单管理0,是新订单,1是待发货,3是已完成
                EventBus.getDefault().post(new WorkEvent(3));
            }
        });
    }
    private void initDate() {
          //订单总的Okhttp
        final OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("member_id", Config.member_id)
                .add("login_mark",Config.login_mark)
                .add("dian_id",Config.dian_id)
                .build();
        Request request = new Request.Builder()
                .url("https://www.store-service.example/partner/work/index.php")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
               // The body is read on OkHttp's worker thread before the Activity check, so the
               // stream is consumed even when the reply is then dropped.
               final String htmlStr = response.body().string();
                // Stops if the fragment was detached while waiting. The later getActivity calls in
                // this method rely on that.
                if (getActivity() == null) return;
                Log.i("tag",htmlStr+"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
               //判断是否登录超时
                if (ShequbaoJson.IsSucess(htmlStr)) {
                    // Only the first parsed record is used, and each getter's value goes straight
                    // into setText.
                    final List<WorkSpaceDate> workSpaceDates = ShequbaoJson.WorkSpaceDateJson(htmlStr);
                    //如果当前的Fragment是存在的
                    if (getActivity() != null) {
                        // Views may only be changed on the UI thread, while this callback runs on
                        // an OkHttp worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //把数据存放进对应的控件
                                workfragment_tv_sr.setText(workSpaceDates.get(0).getShouru());
                                workfragment_tv_sz.setText(workSpaceDates.get(0).getShangzhang());
                                workfragment_tv_xdd.setText(workSpaceDates.get(0).getXindingdan());
                                workfragment_tv_dfh.setText(workSpaceDates.get(0).getDaifahuo());
                                workfragment_tv_ywc.setText(workSpaceDates.get(0).getYiwancheng());
                                workfragment_tv_psjsl.setText(workSpaceDates.get(0).getJishilv());
                            }
                        });
                    }
                } else {
                    //登录超时，
                    //先结束当前的Activity,结束存当前Activity之前所有的Activity的内容
                    getActivity().finish();
                    // Any unsuccessful reply is taken as an expired login. This Activity and the
                    // first recorded one are finished and the list is cleared before LoginActivity
                    // starts.
                    MyApplication.activities.get(0).finish();
                    MyApplication.activities.clear();
                    //跳转到登录界面
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    // 弹出了登录超时的重新登录
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "登录超时，请重新登录!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    private void initID(View view) {
        workfragment_tv_sr = (TextView) view.findViewById(R.id.workfragment_tv_sr);
        workfragment_tv_sz = (TextView) view.findViewById(R.id.workfragment_tv_sz);
        workfragment_tv_xdd = (TextView) view.findViewById(R.id.workfragment_tv_xdd);
        workfragment_tv_dfh = (TextView) view.findViewById(R.id.workfragment_tv_dfh);
        workfragment_tv_ywc = (TextView) view.findViewById(R.id.workfragment_tv_ywc);
        workfragment_tv_psjsl = (TextView) view.findViewById(R.id.workfragment_tv_psjsl);

        //商品
        work_sp = (TextView) view.findViewById(R.id.work_sp);
        work_dd = (TextView) view.findViewById(R.id.work_dd);
        work_zh = (TextView) view.findViewById(R.id.work_zh);
        //设置
        work_set = (TextView) view.findViewById(R.id.work_set);
        //银行
        work_yh = (TextView) view.findViewById(R.id.work_yh);
        //售卖统计界面
        work_sj = (TextView) view.findViewById(R.id.work_sj);
        //订单
        workfragment_tv_xdd1 = (TextView) view.findViewById(R.id.workfragment_tv_xdd1);
        workfragment_tv_xdd2 = (TextView) view.findViewById(R.id.workfragment_tv_xdd2);
        workfragment_tv_xdd3 = (TextView) view.findViewById(R.id.workfragment_tv_xdd3);
        // Missing keys read as empty strings. Every value lands in static Config fields shared
        // with the rest of the app, including the request in initDate and the product list
        // requests.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("first_pr", getActivity().MODE_PRIVATE);
        Config.member_id = sharedPreferences.getString("member_id","");
        Config.nick_name = sharedPreferences.getString("nick_name","");
        Config.member_photo = sharedPreferences.getString("member_photo","");
        Config.login_mark = sharedPreferences.getString("login_mark","");
        Config.dian_id = sharedPreferences.getString("dian_id","");
        Config.dian_name = sharedPreferences.getString("dian_name","") ;
        Config.dian_address = sharedPreferences.getString("dian_address","");
        Config.dian_tel = sharedPreferences.getString("dian_tel","");
    }



}
