/*
 * Shows a product catalogue as two lists: an expandable list of categories loaded once from the
 * server, and a pull-to-refresh list of products fetched page by page for the selected category.
 * Category clicks, pull gestures and EventBus events all funnel into initOkhttpProduct, which
 * posts the member, login and store ids plus class_id and page number, then either replaces the
 * product list (page 1) or appends to it. The fields num and refresh carry the last page the
 * server reported and whether more pages remain. A failed login check closes the activity and
 * opens LoginActivity.
 */
package com.torlano.shequbaohehuoren.Activity.ProductActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductKuExpandableAdpter;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductKuLvAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.Productkudate;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductKuActivity extends FragmentActivity {
    private ProductKuExpandableAdpter adpter;
    private ExpandableListView productku_fenlei_ExpandableListView;
    //全部数据
    private List<ProductFl> data = new ArrayList<>();
    private ImageView productku_iv_back;
    private PullToRefreshListView productku_product_lv; //刷新商品
    private ProductKuLvAdpter mAdapter;
    //存储所有有的数据
    private List<Productkudate> products = new ArrayList<>();
    /**
     * Set from the page number in each successful response, incremented before a load-more request
     * and rolled back when that request fails.
     */
    public int num; //当前页码
    /**
     * Public and static, so it is shared by every instance of this activity; initID resets it to
     * "0", the all-products category.
     */
    public static String class_id;//商品类别id
    private String shop_id;//商家id
    /**
     * Value 1 switches requests to the shop library endpoint and adds shop_id; it is also passed
     * to the product adapter.
     */
    private int flag;//标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ku);
        //注册eventbus
        EventBus.getDefault().register(this);
        //获取数据
        Intent intent = getIntent();
        // shop_id and flag must be read before the first initOkhttpProduct call below, which picks
        // its endpoint from flag. The response handlers use adpter and mAdapter, which
        // initListView only creates later in this method, so a response handled before that point
        // would find them null.
        shop_id = intent.getStringExtra("shop_id");
        flag = intent.getIntExtra("flag",0);
        //初始化控件
        initID();
        //请求商品分类数据
        initOkhttpFenl();
        //请求数据
        initOkhttpProduct("0",1);
        //初始化事件
        initBake();
        //初始化监听
        initListen();
        //初始化列表
        initListView();
        //初始化刷新加载
        initPull();
    }

    private void initListen() {
        //设置一级分类监听
        productku_fenlei_ExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only group 0 triggers a reload, with class_id "0"; returning false lets every
                // group click, including group 0, still expand or collapse normally.
                if (groupPosition==0){
                    class_id = "0";
                    initOkhttpProduct(class_id,1);
                }
                return false;
            }
        });
        //设置二级分类监听
        productku_fenlei_ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //存储二级分类id
                class_id = data.get(groupPosition).getProductFlers().get(childPosition).getSmall_class_id();
                //获取新分类数据
                initOkhttpProduct(class_id,1);
                //更新点击效果
                adpter.setSelectedItem(groupPosition,childPosition);
                adpter.notifyDataSetChanged();

                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    //初始化返回事件
    private void initBake(){
        productku_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //初始化刷新
    private void initPull() {
        productku_product_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down always reloads page 1 of the current class_id, which clears the list
                // when the response arrives.
                initOkhttpProduct(class_id,1);
                // The refresh indicator is closed after a fixed 500 ms, whether or not the request
                // has finished.
                productku_product_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productku_product_lv.onRefreshComplete();
                    }
                },500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // refresh comes from the last response. For example, if the last response was page
                // 2 of 5, num becomes 3 and page 3 is requested; after the last page only the
                // toast is shown.
                if (refresh){
                    num++;
                    initOkhttpProduct(class_id,num);

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(),"没有更多内容",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                productku_product_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productku_product_lv.onRefreshComplete();
                    }
                },500);

            }
        });
    }

    /**
     * Starts true, so a pull-up before any response has arrived requests page num+1, which is page
     * 1 while num is still 0.
     */
    private Boolean refresh = true;

    //初始化商品列表数据
    private void initOkhttpProduct(String class_id,final int page_num) {
        //网址
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id",Config.dian_id);
        params.put("page_num",page_num+"");
        params.put("class_id",class_id);
        String url = "";
        // flag 1 selects the shop-specific library and adds shop_id; any other value uses the
        // general product library without a shop id.
        if (flag==1){
            url = "https://www.partner-app.example/sqhhr/shop/product_lib_list.php";
            params.put("shop_id",shop_id);
        }else {
            url = "https://www.partner-app.example/sqhhr/product/product_lib_list.php";
        }
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from pull-up: if num went from 2 to 3 and page 3
                        // fails, num returns to 2 so the next pull-up retries page 3. A failed
                        // page 1 leaves num unchanged.
                        if (page_num > 1) num = page_num - 1;
                        Toast.makeText(getApplication(),"无网络连接",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("tag", response);
                        //判断是否登录成功
                        if (ShequbaoJson.IsSucess(response)){
                            //获取页码
                            int page = ProductflJson.ProductcomebakeDateJson(response).get(0).getNum_page();

                            num = page;
                            //判断是否还有更多页
                            int total_page = ProductflJson.ProductcomebakeDateJson(response).get(0).getTotal_page();
                            // For example, page 3 of total 3 sets refresh to false, so the next
                            // pull-up shows "没有更多内容" instead of requesting a page.
                            if (page>=total_page){
                                refresh = false;
                            }else {
                                refresh = true;
                            }
                            //判断是否是刷新
                            if (page==1){
                                products.clear(); //清空原有数据
                            }
                            //获取返回数据
                            products.addAll(ProductflJson.ProductkudateJson(response));
                            //刷新ui
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });

                        }else {
                            //跳转login并finish所有activity
                            finish();
                            // Besides this activity, this finishes the first activity in
                            // MyApplication.activities and empties that list before opening
                            // LoginActivity.
                            MyApplication.activities.get(0).finish();
                            MyApplication.activities.clear();
                            Intent intent = new Intent(getApplication(), LoginActivity.class);
                            startActivity(intent);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });


    }

    //初始化商品分类列表数据
    private void initOkhttpFenl() {
        // The category request sends no parameters, and errors are ignored, so on failure the
        // category list simply stays empty.
        String url = "https://partner-app.example/sqhhr/product/product_class_list.php";
        OkHttpUtils.post().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析并添加分类数据
                        data.addAll(ProductflJson.ProductflexpendlistdataJson(response));
                        adpter.notifyDataSetChanged();
                    }
                });
    }

    //初始化列表
    private void initListView() {
        // Both adapters are given the activity's own lists, which the response handlers later
        // fill.
        adpter = new ProductKuExpandableAdpter(this,data);
        productku_fenlei_ExpandableListView.setAdapter(adpter);
        mAdapter = new ProductKuLvAdpter(products,this,flag,shop_id);
        productku_product_lv.setAdapter(mAdapter);
    }

    //初始化相关控件
    private void initID() {
        productku_fenlei_ExpandableListView = (ExpandableListView) findViewById(R.id.productku_fenlei);
        productku_product_lv = (PullToRefreshListView) findViewById(R.id.productku_product_lv);
        productku_iv_back = (ImageView) findViewById(R.id.productku_iv_back);
        //设置刷新模式
        productku_product_lv.setMode(PullToRefreshBase.Mode.BOTH);
        //初始化加载数据
        class_id = "0";

    }

    /**
     * Any StringEnvent, whatever it contains, reloads page 1 of the current category.
     */
    @Subscribe
    public void onEventMainThread(StringEnvent event){
        //刷新主页面数据
        initOkhttpProduct(class_id,1);

    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in onCreate, so the destroyed activity no
        // longer receives events.
        super.onDestroy();
        //反注册eventbus
        EventBus.getDefault().unregister(this);

    }
}
