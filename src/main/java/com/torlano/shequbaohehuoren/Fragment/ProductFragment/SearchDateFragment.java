/*
 * Shows paged search results for search_key. When flag is 1 it queries the shop search endpoint
 * with shop_id, otherwise the product search endpoint. A pull-down reloads page 1, and a pull-up
 * asks for the next page while the server reports more pages. Each success reply carries the
 * current and total page numbers. A page-1 reply clears data1, every reply appends its goods to
 * data1 (the list the adapter shares), and the adapter is notified on the UI thread. A failed
 * login reply sends the user back to LoginActivity.
 */
package com.torlano.shequbaohehuoren.Fragment.ProductFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductlistviewGoodsAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.Information.Config;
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

//搜索结果
public class SearchDateFragment extends Fragment{
    private View view;
    private TextView searchdate_tv;
    private PullToRefreshListView searchdate_lv;//搜索展示数据
    private ProductlistviewGoodsAdpter mAdapter;//array_goods_list

    public String class_id;
    public String product_type;

    //参数
    private String search_key;//搜索的标题
    private String shop_id;//搜索的商店id
    /**
     * Bundle.getInt gives 0 when "flag" is missing, which selects the product endpoint.
     */
    private  int flag ;//查看搜索的类型，如果是 1为商店>否则就是产品库

    private String path;

    /**
     * Last page requested. A pull-up increments it before sending, onError steps it back, and a
     * page-1 reply resets it.
     */
    private int num = 1;
    /**
     * Shared by reference with mAdapter, so it is only cleared or extended, never reassigned.
     */
    List<ProductListviewGoods> data1=new ArrayList<>();//array_goods_list
    /**
     * Set false once a reply's page reaches total_page, and true again by any reply with pages
     * remaining.
     */
    private Boolean refresh =true;//是否刷新

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_date, container, false);

        search_key = getArguments().getString("search_key");
        shop_id = getArguments().getString("shop_id");
        flag = getArguments().getInt("flag");
        Log.i("tag",flag+"qqqqq");

        // Runs after flag and shop_id are read because the adapter is built with them.
        initID(view);

        initPull();//初始化刷新

        initOkhttpProduct(num,search_key);//初始化网络数据

        return view;
    }

    private void initPull() {
        searchdate_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down asks for page 1 directly; num is reset to 1 only when the reply reports
            // page 1.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新

                //刷新的数据
                initOkhttpProduct(1,search_key);//初始化网络数据
                // The spinner stops after a fixed 500 ms, whether or not the reply has arrived.
                searchdate_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchdate_lv.onRefreshComplete();
                    }
                }, 500);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉刷新
                // For example, num 2 with total 3: the pull-up requests page 3, and that reply
                // sets refresh false, so the next pull-up only shows the toast.
                if(refresh){
                    num++;
                    initOkhttpProduct(num,search_key);//初始化网络数据
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),"没有更多内容",Toast.LENGTH_SHORT).show();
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
    }

    private void initOkhttpProduct(final int page_num, final String search_key) {

        Map<String,String > params = new HashMap<>();
            params.put("member_id",Config.member_id);
            params.put("login_mark",Config.login_mark);
            params.put("dian_id",Config.dian_id);
            params.put("page_num",page_num+"");
            params.put("search_key",search_key);

            // path is reassigned on every call, and shop_id is sent only for shop searches.
            if(flag==1){
                path="https://www.example-store.example/api/shop/product_search.php";
                params.put("shop_id",shop_id);
            }else {
                path="https://www.example-store.example/api/product/product_search.php";
            }

        OkHttpUtils.post().url(path)
                .params(params)
                .build()
                .execute(new StringCallback() {
                     @Override
                     public void onError(Call call, Exception e, int i) {
                         // Skips all handling once the fragment has detached.
                         if (getActivity() == null) return;
                         // For example, if page 3 fails, num returns to 2 and the next pull-up
                         // requests page 3 again; a failed page 1 leaves num alone.
                         if (page_num > 1) num = page_num - 1;//失败的页下次上拉再请求
                         Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                     }

                     @Override
                     public void onResponse(String s, int i) {
                         if (getActivity() == null) return;
                         Log.i("tag", s);

                         if (ShequbaoJson.IsSucess(s)) {
                             // The page number and the total both come from the first element of
                             // the parsed paging info.
                             int page = ProductflJson.ProductcomebakeDateJson(s).get(0).getNum_page();
                             int total_page = ProductflJson.ProductcomebakeDateJson(s).get(0).getTotal_page();

                             // page >= total also covers a total of 0, for example an empty result
                             // with page 1.
                             if (page >= total_page) {
                                 refresh = false;
                             }else refresh = true;

                             // Clearing on page 1 makes a pull-down replace the list instead of
                             // duplicating it.
                             if (page == 1) {
                                 num = 1;
                                 data1.clear();
                             }

                             data1.addAll(ProductflJson.ProductlistviewGoodsPullDownToRefreshJson(s));

                             // The empty-state text appears only when the combined list has no
                             // items; INVISIBLE keeps its layout space.
                             if (data1.size() == 0) {
                                 searchdate_tv.setVisibility(View.VISIBLE);
                             } else {
                                 searchdate_tv.setVisibility(View.INVISIBLE);
                             }

                             if (getActivity() != null)
                                 getActivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         mAdapter.notifyDataSetChanged();
                                     }
                                 });
                         } else if (MyApplication.activities.size() != 0) {

                             // Reached only for a non-success reply while MyApplication.activities
                             // is non-empty; otherwise such a reply is ignored. This closes the
                             // current activity and the first tracked one, clears the list, and
                             // then opens the login screen.
                             getActivity().finish();
                             MyApplication.activities.get(0).finish();
                             MyApplication.activities.clear();
                             Intent intent = new Intent(getActivity(), LoginActivity.class);
                             startActivity(intent);


                             if (getActivity() != null)
                                 getActivity().runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                     }
                                 });
                         }

                     }
                 });
    }

    /**
     * The adapter gets data1, the activity twice, flag and shop_id, so flag and shop_id must
     * already be read.
     */
    private void initID(View view) {
        searchdate_tv = (TextView) view.findViewById(R.id.searchdate_tv);

        searchdate_lv= (PullToRefreshListView) view.findViewById(R.id.searchdate_lv);

        mAdapter=new ProductlistviewGoodsAdpter(data1,getActivity(),getActivity(),flag,shop_id);

        searchdate_lv.setAdapter(mAdapter);//搜索商品列表

        // BOTH enables the pull-down and pull-up callbacks in initPull.
        searchdate_lv.setMode(PullToRefreshBase.Mode.BOTH);//刷新模式，向上向下

    }

}
