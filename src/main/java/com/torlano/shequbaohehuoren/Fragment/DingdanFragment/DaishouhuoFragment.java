/*
 * Shows a paged list of entries for one order type taken from the fragment arguments, filled by a
 * POST request into a pull-to-refresh list. Pulling down and a DingdanEvent both request page 1,
 * and a page-1 reply clears the list. Pulling up asks for the next page only while the last reply
 * said more pages remain. Each successful reply updates the counter num and the flag refresh,
 * appends the parsed entries and toggles the empty view. A reply that fails the success check
 * closes tracked activities and opens the login screen.
 */
package com.torlano.shequbaohehuoren.Fragment.DingdanFragment;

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

public class DaishouhuoFragment extends Fragment {
    private View view;
    private DaishouhuoApter daishouhuoApter;
    private PullToRefreshListView daishouhuo_lv;
    private LinearLayout ziuserfragment_rl_kong;
    List<Daiqueding> mDaiqueding = new ArrayList<>();
    /**
     * Starts true, so a pull-up before any reply may still request page 2. Each successful reply
     * then resets it from page < total_page.
     */
    private Boolean refresh = true;
    /**
     * Tracks the page last requested or loaded. A pull-up increments it before requesting, a
     * failed later page rolls it back, and a page-1 reply resets it to 1.
     */
    public int num;
    private int type = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daishouhuo, container, false);
        // Registered here and unregistered in onDestroyView, so a DingdanEvent reloads page 1.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Replaces the default of 4. Bundle.getInt yields 0 when the "type" key is absent.
        type = bundle.getInt("type");
        // initID must run first, because the adapter, the first request and the pull listeners all
        // use the list view it looks up.
        initID(view);
        initListview();
        initOkhttp(1);
        initPull();
        return view;
    }

    private void initListview() {
        // Loads change mDaiqueding in place and then notify this same adapter, rather than
        // building a new adapter each time.
        daishouhuoApter = new DaishouhuoApter(mDaiqueding, getActivity(), 0);
        daishouhuo_lv.setAdapter(daishouhuoApter);
    }

    private void initPull() {
        daishouhuo_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //实现下拉逻辑
                initOkhttp(1);
                // onRefreshComplete is posted 500 ms later whether or not the request has
                // finished. The spinner therefore closes even when the reply is slow or fails.
                daishouhuo_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新关闭
                        daishouhuo_lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //实现上拉逻辑
                if (refresh) {
                    // Example: with num at 2 and refresh true, a pull-up requests page 3. If that
                    // reply reports total_page 3, refresh becomes false and the next pull-up only
                    // shows the toast.
                    num = num + 1;
                    initOkhttp(num);
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                daishouhuo_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 更新关闭
                        daishouhuo_lv.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Sends member_id, login_mark and dian_id from Config together with the page and type. The
     * callback merges the parsed result into mDaiqueding.
     */
    private void initOkhttp(final int page_num) {
        OkHttpUtils.post().url("https://www.community-partner.example/sqhhr/order/my_order.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("page_num", page_num + "")
                .addParams("order_type", type + "")
                .build()
                .execute(new StringCallback() {
                    // A failed request keeps the list and the more-pages flag; a failed later page
                    // puts the counter back, so the next pull up asks for it again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The fragment may already be detached when the reply arrives, and
                        // returning early avoids using a null activity.
                        if (getActivity() == null) return;
                        // Example: a pull-up moved num to 3 and page 3 failed, so num goes back to
                        // 2.
                        if (page_num > 1) num = page_num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        Log.i("tag", "oo" + Config.member_id + "oo" + Config.dian_id);
                        Log.i("tag", response + type);
                        // When this check fails and MyApplication.activities is empty, the reply
                        // is dropped without any message.
                        if (ShequbaoJson.IsSucess(response)) {
                            List<Dingdantou> mDingdantou = DingdanJson.DingdantouJson(response);
                            // Only the first parsed header is read. page and total_page come from
                            // the reply, not from the page_num that was sent.
                            int page = mDingdantou.get(0).getPage_num();
                            int total_page = mDingdantou.get(0).getTotal_page();
                            // 是否还有下一页
                            refresh = page < total_page;

                            // Example: a page-1 reply arriving while the list holds 20 entries
                            // clears them and sets num to 1 before appending. This makes a refresh
                            // replace the list rather than grow it.
                            if (page == 1) {
                                num = 1;
                                mDaiqueding.clear();
                            }
                            // Later pages are appended as they arrive, and their entries are not
                            // compared with those already listed.
                            mDaiqueding.addAll(DingdanJson.DaiquedingJson(mDingdantou.get(0).getOrder_list()));
                            // The empty view shows only when no entries have been loaded across
                            // all pages. INVISIBLE still keeps its layout space.
                            if (mDaiqueding.size()==0){
                                ziuserfragment_rl_kong.setVisibility(View.VISIBLE);
                            }else
                                ziuserfragment_rl_kong.setVisibility(View.INVISIBLE);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        daishouhuoApter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else if (MyApplication.activities.size() != 0) {
                            //账号需重新登陆关闭所有页面并跳转登陆页面
                            MyApplication.activities.get(0).finish();
                            // Any non-success reply is treated as an expired login. The first
                            // tracked activity is closed and the list is cleared before login
                            // opens; a later such reply finds the list empty and does nothing.
                            MyApplication.activities.clear();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // The host activity is finished here, separately from the tracked
                            // activity closed above.
                            getActivity().finish();
                        }
                    }
                });

    }

    @Subscribe
    public void onEventMainThread(DingdanEvent dingdanEvent) {
        // The event's message is never read, so any DingdanEvent triggers a fresh page-1 load.
        initOkhttp(1);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onCreateView. Without it, recreating
        // the view would register the same subscriber twice, which EventBus rejects.
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    private void initID(View view) {
        daishouhuo_lv = (PullToRefreshListView) view.findViewById(R.id.daishouhuo_lv);
        ziuserfragment_rl_kong = (LinearLayout) view.findViewById(R.id.ziuserfragment_rl_kong);
        // Mode BOTH turns on both pull-down and pull-up, and the two callbacks in initPull handle
        // them.
        daishouhuo_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // num is set to 1 before the first request, so the first pull-up asks for page 2.
        num = 1;
    }
}
