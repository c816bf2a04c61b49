/*
 * Builds a product search screen with two lists: a grid of products fetched from the server and a
 * list of saved search terms read from the "search_history" shared preferences under keys history1
 * to history7. onCreateView binds the views, attaches the grid adapter to the date list, then
 * sends the request, so the callback only has to append and notify. It then wires the clear button
 * and loads the history. This class only reads and blanks those preference keys.
 */
package com.torlano.shequbaohehuoren.Fragment.ProductFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductSearchHistoryAdapter;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductSelectAdapter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductSearch;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查询的Fragment
 */
public class SearchFragment extends Fragment {
    private GridView searchfragment_gridview;
    private ProductSelectAdapter productSelectAdapter;
    /**
     * Backing list for the product grid, passed to ProductSelectAdapter in initGrildView;
     * responses append to it and then notify that adapter.
     */
    private List<ProductSearch> date = new ArrayList<>();
    private ListView history_search;
    private ProductSearchHistoryAdapter arr_adapter;
    /**
     * Non-empty saved terms in key order history1 to history7, so it holds at most seven entries.
     */
    private List<String> historylist = new ArrayList<>();
    private TextView history_search_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // initId must run first because every later step uses the views it finds; initGrildView
        // runs before initOkhttp so the grid adapter is set before a response can notify it.
        initId(view);//初始化控件
        initGrildView();
        initOkhttp();//请求网络数据
        // initclear only registers a listener, so it can run before initHistory, which creates the
        // arr_adapter that the listener later notifies.
        initclear();
        initHistory();
        return view;
    }

    private void initclear() {
        history_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mysp = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor = mysp.edit();
                // Blanks history1 to history7 (i runs from 1 to 7) instead of removing them;
                // initHistory skips empty values, so a blank key reads as no entry.
                for (int i = 1; i < 8; i++) {
                    myeditor.putString("history" + i, "");
                }
                // commit writes synchronously, so the stored history is already empty when the
                // in-memory list is cleared below.
                myeditor.commit();
                historylist.clear();
                arr_adapter.notifyDataSetChanged();
                // INVISIBLE hides the button but keeps its layout space, which matches
                // initHistory's empty case.
                history_search_clear.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initHistory() {
        // Cleared first so a repeated call does not append the stored terms a second time.
        historylist.clear();
        SharedPreferences mysp = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        for (int i = 1; i < 8; i++) {
            String history = mysp.getString("history" + i, "");
            // Empty values, whether blanked by the clear button or the "" default for a missing
            // key, are skipped; e.g. history1="tea", history2="", history3="rice" gives the list
            // [tea, rice].
            if (history.length() != 0) {
                historylist.add(history);
            }
        }
        arr_adapter = new ProductSearchHistoryAdapter(historylist, getActivity());
        history_search.setAdapter(arr_adapter);
        // The clear button is visible only when at least one saved term was found.
        if (historylist.size() == 0) {
            history_search_clear.setVisibility(View.INVISIBLE);
        } else {
            history_search_clear.setVisibility(View.VISIBLE);
        }
    }


    private void initOkhttp() {
        // Posts member_id, login_mark and dian_id from Config; onError is empty, so a failed
        // request leaves the grid showing whatever date already holds.
        OkHttpUtils.post().url("https://www.shop.example/sqhhr/product/product_search_show.php").addParams("member_id", Config.member_id).addParams("login_mark", Config.login_mark).addParams("dian_id", Config.dian_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                Log.i("tag", s);
                // Parsed results are appended rather than assigned, so the list object given to
                // the adapter stays the same.
                date.addAll(ProductflJson.ProductSearchJson(s));
                // getActivity() is null once the fragment is detached, so the refresh is skipped
                // for a late response; otherwise the notify is posted to the main thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            productSelectAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void initGrildView() {
        productSelectAdapter = new ProductSelectAdapter(date, getActivity());
        searchfragment_gridview.setAdapter(productSelectAdapter);
    }

    private void initId(View view) {
        searchfragment_gridview = (GridView) view.findViewById(R.id.searchfragment_gridview);
        history_search = (ListView) view.findViewById(R.id.history_search);
        history_search_clear = (TextView) view.findViewById(R.id.history_search_clear);
    }

}
