/*
 * Shows a paged list of nearby-shop orders for the current store, fetched with the order type
 * taken from the fragment arguments. The paging flow matches the household-service list: pull-down
 * and any DingdanEvent reload page 1, and pull-up requests num+1 while refresh is true. The
 * response parser fills mDaiqueding, which is shared with the adapter. No row click handler is
 * installed. An empty result only shows the placeholder over the list and leaves the list visible.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Adpter.DingdanAdpter.DaishouhuoApter;
import com.torlano.shequbaohehuoren.Entries.Dingdan.Daiqueding;
import com.torlano.shequbaohehuoren.Entries.Dingdan.Dingdantou;
import com.torlano.shequbaohehuoren.EventBusclass.DingdanEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.DingdanJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ByName 周边订单
 */

public class ZhouBianDingDanFragment extends Fragment {


    private View view;
    private PullToRefreshListView zhoubiandingdanfragment_lv;
    private LinearLayout zhoubiandingdanfragment_iv;
    /**
     * Last page requested. Reset to 1 by initID and by page-1 responses, incremented by pull-up,
     * and rolled back by onError.
     */
    public int num ;
    /**
     * Cleared once the reported page reaches total_page, which stops further pull-up requests.
     */
    private Boolean refresh=true;
    private DaishouhuoApter daishouhuoApter;
    /**
     * Shared with the adapter by reference. Responses clear it or append to it in place, then
     * notify the adapter.
     */
    List<Daiqueding> mDaiqueding=new ArrayList<>();
    /**
     * Replaced in onCreateView by the "type" argument, so the fragment needs a non-null arguments
     * Bundle.
     */
    private int type=4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhou_bian_ding_dan, container, false);
        // Paired with the unregister in onDestroyView, so re-creating the view registers the
        // subscriber again cleanly.
        EventBus.getDefault().register(this);
        type =getArguments().getInt("type");
        // initID finds the list view that initListview and initPull use, so it must run before
        // them.
        initID(view);
        initListview();
        initOkhttp(1);
        initPull();
        return view;
    }

    private void initListview() {
        daishouhuoApter=new DaishouhuoApter(mDaiqueding,getActivity(), 1);
        zhoubiandingdanfragment_lv.setAdapter(daishouhuoApter);

    }

    private void initPull() {
        zhoubiandingdanfragment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                // Page 1 is requested again, and the indicator is stopped after 500 ms whether or
                // not the response has arrived.
                initOkhttp(1);
                zhoubiandingdanfragment_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zhoubiandingdanfragment_lv.onRefreshComplete();
                    }
                }, 500);

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (refresh){
                    // Advance first, then request; onError returns num to the previous page if the
                    // call fails.
                    num++;
                    initOkhttp(num);
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),"没有更多内容",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                zhoubiandingdanfragment_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zhoubiandingdanfragment_lv.onRefreshComplete();
                    }
                }, 500);
            }

        });

    }

    /**
     * Posts the paging request. Every callback returns early when the fragment has no activity.
     */
    private void initOkhttp(final int page_num) {
        OkHttpUtils.post().url("https://www.community-partner.example/sqhhr/shop_order/my_order.php").addParams("member_id", Config.member_id).addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("page_num",page_num+"")
                .addParams("order_type",type+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (getActivity() == null) return;
                // Example: a failed page 4 sets num to 3, so the next pull-up asks for 4 again.
                if (page_num > 1) num = page_num - 1;
                Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                if (getActivity() == null) return;
                Log.i("tag",s);
                if (ShequbaoJson.IsSucess(s)) {
                    List<Dingdantou> mDingdantou = DingdanJson.DingdantouJson(s);
                    if (mDingdantou.size() != 0) {
                        int page = mDingdantou.get(0).getPage_num();
                        int total_page = mDingdantou.get(0).getTotal_page();
                        // Example: page 3 of total 3 sets refresh false; page 1 of total 2 keeps
                        // it true.
                        if (page >= total_page) {
                            refresh =false;
                        }else refresh = true;
                        // A first-page response replaces the current rows. Any later page is
                        // appended.
                        if (page == 1) {
                            num = 1;
                            mDaiqueding.clear();
                        }
                        mDaiqueding.addAll(DingdanJson.DaiquedinglJson(mDingdantou.get(0).getOrder_list()));
                        // Only the placeholder changes here. The list stays visible under it,
                        // unlike the household-service list.
                        if (mDaiqueding.size() == 0) {
                            zhoubiandingdanfragment_iv.setVisibility(View.VISIBLE);
                        } else {
                            zhoubiandingdanfragment_iv.setVisibility(View.INVISIBLE);
                        }
                        if (getActivity()!=null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    daishouhuoApter.notifyDataSetChanged();
                                }
                            });
                        }
                    }else{
                        // No header was parsed, so existing rows are kept and the placeholder is
                        // shown.
                        zhoubiandingdanfragment_iv.setVisibility(View.VISIBLE);
                    }
                }else if (MyApplication.activities.size() != 0) {
                    // 登录失效，关闭页面并返回登录页
                    MyApplication.activities.get(0).finish();
                    // Clears the recorded activities after finishing the first one, opens login,
                    // then finishes this host activity.
                    MyApplication.activities.clear();
                    Intent intent1=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent1);
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    getActivity().finish();
                }
            }
        });
    }
    @Subscribe
    public void onEventMainThread(DingdanEvent event){
        // Any DingdanEvent triggers a page-1 reload, clearing and refilling the list.
        initOkhttp(1);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    private void initID(View view){
        zhoubiandingdanfragment_lv= (PullToRefreshListView) view.findViewById(R.id.zhoubiandingdanfragment_lv);
        zhoubiandingdanfragment_iv= (LinearLayout) view.findViewById(R.id.zhoubiandingdanfragment_iv);
        // num starts at page 1 before any request is sent.
        zhoubiandingdanfragment_lv.setMode(PullToRefreshBase.Mode.BOTH);
        num=1;
    }
}
