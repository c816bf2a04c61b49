/*
 * Shows one shop's products in a pull-to-refresh list, loaded page by page from the server and
 * filtered by a category id and a sale status. products backs the adapter. num holds the last page
 * requested, and refresh records whether the server reports more pages. Popups post EventBus
 * events back here to change the category or status, reload the list, or delete the long-pressed
 * product. Each of these ends in a fresh page-1 request. initID must run first, because it finds
 * the views and sets the defaults that every later request reads: page 1, status "1" and class
 * "0".
 */
package com.torlano.shequbaohehuoren.Activity.ShopActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.SearchActivity;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductlistviewGoodsAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.EventBusclass.StringDelect;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.Popwindow.PopShopManage;
import com.torlano.shequbaohehuoren.Popwindow.PopWindowProduct;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopProductActivity extends FragmentActivity {

    private ImageView productfragment_iv_add;//右上角添加按钮
    private RadioButton productfragment_rb_fl;
    private RadioButton productfragment_rb_cp;
    private RadioGroup productfragment_rg_fl;
    /**
     * Index into products of the row last long-pressed, set before the delete popup opens and read
     * later by initOkhttpdelect.
     */
    private  int position;

    private PullToRefreshListView productfragment_ls_goods;//下拉刷新上拉加载的listview
    private ProductlistviewGoodsAdpter mAdapter;
    private LinearLayout productfragment_ll_tit;
    private ImageView productfragment_iv_search;
    /**
     * Page number of the most recent list request; pull-up increments it, and a page-1 response
     * resets it.
     */
    private int num = 1;
    /**
     * False once the server's current page has reached its total page count, which turns pull-up
     * into a "no more content" toast.
     */
    private Boolean refresh = true;
    public String  class_id;//分类点击的id
    public String product_type;//1为在售，2 为售空，3为下架
    public String shop_id;
    /**
     * Backing list shared with mAdapter; responses append to it or replace it, and then the
     * adapter is notified on the UI thread.
     */
    private List<ProductListviewGoods> products = new ArrayList<>();
    private ImageView shopproductfragment_iv_back;
    /**
     * Categories from the server, null until the category request succeeds; event handlers index
     * into it by position.
     */
    private List<ShopProductFl> data;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // fire while the screen exists.
        EventBus.getDefault().register(this);
        shop_id= getIntent().getStringExtra("shop_id");
        // Must precede the other init calls, since they use the views found here and the defaults
        // set at its end.
        initID();
        initListview();
        initOkhttpFenl();
        initListen();
        // Runs with page 1 and status "1" as set by initID, so the first load shows all categories
        // of on-sale products.
        initOkhttpProduct("0",num,product_type);//初始为在售状态
        initPull();
    }



    private void initListen() {
        productfragment_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add popup receives shop_id so it can target this shop.
                PopWindowProduct.showPopaddshopproduct(v,ShopProductActivity.this,shop_id);
            }
        });
        productfragment_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ShopProductActivity.this,SearchActivity.class);
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
        shopproductfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListview() {
        mAdapter=new ProductlistviewGoodsAdpter(products, getApplication(), this,1,shop_id);
        productfragment_ls_goods.setAdapter(mAdapter);//加载adpter
        productfragment_ls_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ShopProductActivity.this, PaperActivity.class);
                // Subtracts one to map the clicked row to its entry in products, treating row 0 as
                // the list's header; the long-click handler uses the same offset.
                String pro_id=products.get(position-1).getProduct_id();
                intent.putExtra("shoporhehuo", 1);
                intent.putExtra("flag",7);
                intent.putExtra("pro_id",pro_id);
                startActivity(intent);

            }
        });
        //商品状态选择
        productfragment_rb_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindowsetcp(v, getApplication());
            }
        });
        productfragment_ls_goods.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores only the index, so the delete request sent later acts on whatever product
                // sits at that index in products at that time.
                ShopProductActivity.this.position=position-1;
                PopShopManage.showPopdelectl(view,ShopProductActivity.this);
                return true;
            }
        });
    }

    private void initPull() {
        productfragment_ls_goods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1 with the current filters; the response's
                // page-1 branch clears products and resets num.
                initOkhttpProduct(class_id, 1, product_type);
                // The spinner is dismissed after a fixed 500 ms, whether or not the request has
                // finished.
                productfragment_ls_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productfragment_ls_goods.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 2 of 3 loads, refresh is true, so num becomes 3 and page 3
                // is requested; once page 3 arrives, refresh turns false.
                if (refresh) {
                    num++;
                   initOkhttpProduct(class_id, num, product_type);
                } else {
                    ShopProductActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "没有更多内容", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                productfragment_ls_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productfragment_ls_goods.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    private void initOkhttpProduct(String class_id,final int page_num,String product_type) {
        OkHttpUtils //post请求
                .post()
                .url("https://www.partner-shop.example/sqhhr/shop/product_list.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id)
                .addParams("page_num",""+page_num)
                .addParams("product_type",""+product_type)
                .addParams("class_id",""+class_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Rolls num back so the next pull-up asks for the same page again.
                        // Example: num went from 2 to 3, the request fails, num returns to 2, and
                        // the next pull-up requests 3 again.
                        if (page_num > 1) num = page_num - 1;
                        Toast.makeText(getApplication(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        if (ShequbaoJson.IsSucess(s)) {
                            // Reads the page number and the total page count from the first
                            // element of the parsed paging data; the same response is parsed once
                            // for each value.
                            int page = ProductflJson.ProductcomebakeDateJson(s).get(0).getNum_page();
                            int total_page = ProductflJson.ProductcomebakeDateJson(s).get(0).getTotal_page();
                            if (page >= total_page) {
                                refresh = false;
                            } else {
                                refresh = true;
                            }
                            // A page-1 response replaces the list instead of appending to it,
                            // which is how pull-down, filter changes and deletes start over.
                            if (page == 1) {
                                num = 1;
                                products.clear();
                            }
                            products.addAll(ProductflJson.ProductlistviewGoodsPullDownToRefreshJson(s));
                            ShopProductActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }else {

                            // When the success check fails, this is treated as an expired login:
                            // the first tracked activity is finished, the tracked list is emptied,
                            // the login screen opens and this screen closes.
                            MyApplication.activities.get(0).finish();
                            MyApplication.activities.clear();
                            Intent intent = new Intent(getApplication(), LoginActivity.class);
                            startActivity(intent);
                            ShopProductActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                }
                            });
                            finish();
                        }
                    }
                });
    }

    /**
     * Fetches this shop's categories; the category button gets its click listener only when this
     * response arrives, so it stays inert until then and after a failed request.
     */
    private void initOkhttpFenl() {
        OkHttpUtils //post请求
                .post()
                .url("https://partner-shop.example/sqhhr/shop/product_class.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("shop_id",shop_id)
                .addParams("dian_id",Config.dian_id)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        data = ProductflJson.ShopProductfenleiJson(s);
                        ShopProductActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                productfragment_rb_fl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Pop.showPopupWindowproductshopfl(v, getApplication(), data);
                                    }
                                });
                            }
                        });

                    }
                });
    }
    @Subscribe
    public void onEventMainThread(ProductEvent event){
        // -1 means reload with the current category; any other value is an index into data, whose
        // class id becomes the filter and whose name becomes the button label.
        int classIndex=event.getMsg();
        if (classIndex==-1){
            initOkhttpProduct(class_id, 1,product_type);
        }else {
            class_id=data.get(classIndex).getClass_id();
            initOkhttpProduct(class_id, 1,product_type);
            productfragment_rb_fl.setText(data.get(classIndex).getClass_name());
        }
    }
    @Subscribe
    public void onEventMainThread(StringEnvent event){
        // Any StringEnvent simply reloads page 1 with the current filters.
        initOkhttpProduct(class_id, 1,product_type);
    }
    //处理商品状态选择
    @Subscribe
    public void onEventMainThread(ProductCpEvent event){
        // Only "1", "2" and "3" trigger a reload and relabel the button; any other value is still
        // stored and is used by the next request.
        product_type=event.getMsg();
        switch (product_type){
            case "1":
                initOkhttpProduct(class_id, 1,product_type);
                productfragment_rb_cp.setText("在售");
                break;
            case "2":
                initOkhttpProduct(class_id, 1,product_type);
                productfragment_rb_cp.setText("售空");
                break;
            case "3":
                initOkhttpProduct(class_id, 1,product_type);
                productfragment_rb_cp.setText("下架");
                break;
        }
    }
    @Subscribe
    public void onEventMainThread(StringDelect event ){
        // Deletes the product at the index saved by the last long press.
        initOkhttpdelect();
    }

    private void initOkhttpdelect() {
        OkHttpUtils //post请求
                .post()
                .url("https://partner-shop.example/sqhhr/shop/product_del.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id)
                .addParams("pro_id",products.get(position).getProduct_id())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag",s);
                        // Reloads page 1 whatever the response body contains, so the list reflects
                        // the server after the delete.
                        initOkhttpProduct(class_id,1,product_type);
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initID() {
        productfragment_iv_add = (ImageView) findViewById(R.id.productfragment_iv_add);
        productfragment_rb_fl = (RadioButton) findViewById(R.id.productfragment_rb_fl);
        productfragment_rb_cp = (RadioButton) findViewById(R.id.productfragment_rb_cp);
        productfragment_rg_fl = (RadioGroup) findViewById(R.id.productfragment_rg_fl);
        productfragment_ls_goods = (PullToRefreshListView) findViewById(R.id.productfragment_ls_goods);
        // Enables both pull directions, which initPull relies on for reloading and paging.
        productfragment_ls_goods.setMode(PullToRefreshBase.Mode.BOTH);
        productfragment_ll_tit = (LinearLayout) findViewById(R.id.productfragment_ll_tit);
        productfragment_iv_search = (ImageView) findViewById(R.id.productfragment_iv_search);
        shopproductfragment_iv_back = (ImageView) findViewById(R.id.shopproductfragment_iv_back);
        // Defaults read by the first request in onCreate and by later reloads until an event or a
        // pull changes them.
        num = 1;
        product_type = "1";
        class_id="0";
    }
}
