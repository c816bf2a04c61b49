/*
 * Shows paged shop search results for the search_key passed in the arguments. The first page loads
 * on creation. Pulling down reloads page 1, and pulling up asks for the next page while the
 * refresh flag says more pages remain. Each success response sets that flag by comparing its page
 * with the total page count, clears data1 when it is page 1, appends the parsed shops to data1 and
 * refreshes the adapter, which shares that list. Tapping a row opens ShopManageActivity for that
 * shop.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopManageActivity;
import com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.ShopManagerDateAdapter;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManagerDateList;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShopSearchDateFragment extends Fragment {
    private View view;
    private PullToRefreshListView searchdate_lv;
    public String class_id;
    /**
     * Last page number requested. It rises on pull-up, is reset to 1 by a page-1 response and is
     * stepped back after a failed request.
     */
    private int num = 1;
    private ShopManagerDateAdapter mAdapter;
    private TextView searchdate_tv;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never replaced.
     */
    List<ShopManagerDateList> data1 = new ArrayList<>();
    private String path;
    private String search_key;
    /**
     * True while the last response showed more pages; pull-up only requests another page while
     * this holds.
     */
    private Boolean refresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_search_date,container,false);
        search_key = getArguments().getString("search_key");
        initID(view);
        initPull();
        initOkhttpProduct(num, search_key);
        return view;
    }


    private void initPull() {
        searchdate_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initOkhttpProduct(1, search_key);
                // The spinner is stopped after a fixed 500 ms, whether or not the response has
                // arrived.
                searchdate_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchdate_lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with num 2 and 3 total pages, page 3 is requested; its response
                // sets refresh false because 3 >= 3, so the next pull-up only shows a toast.
                if (refresh) {
                    num++;
                    initOkhttpProduct(num, search_key);
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                searchdate_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchdate_lv.onRefreshComplete();
                    }
                }, 500);

            }
        });
        searchdate_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopManageActivity.class);
                // Positions are taken as one ahead of data1, so one is subtracted before reading
                // the row's shop_id.
                intent.putExtra("shop_id",data1.get(position-1).getShop_id());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initOkhttpProduct(int page_num, String search_key) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        params.put("page_num", page_num + "");
        params.put("search_key", search_key);
        path = "https://www.partner-shop.example/sqhhr/shop/shop_search.php";
        OkHttpUtils
                .post()
                .url(path)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (getActivity() == null) return;
                        // Steps num back so the failed page is asked for again: if page 3 fails,
                        // num becomes 2 and the next pull-up requests page 3.
                        if (page_num > 1) num = page_num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (getActivity() == null) return;
                        Log.i("tag", s);
                        if (ShequbaoJson.IsSucess(s)) {
                            // The page and total page number are read from the first parsed
                            // element; the response is parsed twice to get the two values.
                            int page = ProductflJson.ProductcomebakeDatelJson(s).get(0).getNum_page();
                            int total_page = ProductflJson.ProductcomebakeDatelJson(s).get(0).getTotal_page();

                            if (page >= total_page) {
                                refresh = false;
                            }else refresh = true;
                            // A page-1 response replaces the list instead of extending it, so
                            // pulling down does not duplicate rows.
                            if (page == 1) {
                                num = 1;
                                data1.clear();
                            }
                            data1.addAll(ShopManagerJson.ShopManagerDateListJson(s));
                            // The empty-state text shows only when no rows are held after merging.
                            if(data1.size()==0){
                                searchdate_tv.setVisibility(View.VISIBLE);
                            }else {
                                searchdate_tv.setVisibility(View.INVISIBLE);
                            }

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                        } else if (MyApplication.activities.size() != 0) {
                            getActivity().finish();
                            MyApplication.activities.get(0).finish();
                            MyApplication.activities.clear();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);

                            if(getActivity()!=null){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    }

                });
    }


    private void initID(View view) {
        searchdate_tv = (TextView) view.findViewById(R.id.searchdate_tv);
        searchdate_lv = (PullToRefreshListView) view.findViewById(R.id.searchdate_lv);
        // The adapter is built over data1 before any request, so the list is empty until the first
        // response.
        mAdapter = new ShopManagerDateAdapter(data1,getActivity());
        searchdate_lv.setAdapter(mAdapter);
        // BOTH turns on pull-down reload and pull-up paging together.
        searchdate_lv.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
