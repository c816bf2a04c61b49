/*
 * Shows the partner's product list page by page, filtered by a category id and a status code, and
 * lets the user open, search, add and delete products. onCreateView wires the views, sends a
 * category request whose reply enables the category popup, and loads page 1. Pull gestures then
 * reload page 1 or fetch page num+1. Popups elsewhere answer through EventBus events that either
 * set the static filters class_id and product_type or confirm a delete. Each of these paths ends
 * in initOkhttpProduct, which rewrites data1 and notifies the adapter, while num and refresh carry
 * paging state between requests and gestures.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.SearchActivity;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductlistviewGoodsAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.EventBusclass.IsHezuo;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//商品管理的Flargment
public class ProductManageFragment extends Fragment {
    public int total_product;
    private ProductlistviewGoodsAdpter mAdapter;
    private RadioButton productfragment_rb_fl; //产品分类
    private RadioButton productfragment_rb_cp; //产品状态
    private PullToRefreshListView productfragment_ls_goods;//商品列表
    private RadioGroup productfragment_rg_fl; //产品分类的RG。
    private LinearLayout productfragment_ll_tit;//顶部的标题。
    private ImageView productfragment_iv_add; //右上角的加号
    private ImageView productfragment_iv_search; //右上角的搜索
    private OkHttpClient mOkHttpClient;
    private View view;
    /**
     * Last page requested. It is reset to 1 whenever a reply reports page 1, and stepped back
     * after a failed request so the same page is asked for again.
     */
    public int num; //加载更多的数据
    /**
     * True while the last reply's page was below total_page. When it is false, pull-up only shows
     * a toast and requests nothing.
     */
    private Boolean refresh = true;//加载更多的标识
    /**
     * Backing list shared with mAdapter. It must be changed and then notified before the ListView
     * shows the new rows.
     */
    private List<ProductListviewGoods> data1 = new ArrayList<>(); //商品列表的数据。
    /**
     * Static, so every instance of this fragment sees the same filter. "0" is set both in initID
     * and by the all-categories event.
     */
    public static String class_id;//商品中的分类ID
    public static String product_type;//商品状态1：在售；2：售空；3：下架
    private TextView kong;//空白页面的显示
    /**
     * Set by a long press and read later by initOkhttpdelect when the IsHezuo confirmation
     * arrives, so it names the row the user pressed.
     */
    private int position;//长按删除的商品位置
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_product_manage, container, false);
        // Registered here and unregistered in onDestroyView, so the subscriber methods only
        // receive events while this view exists.
        EventBus.getDefault().register(this);//注册事件
        // initID must run first. It finds the list view that initListview uses, resets num,
        // class_id and product_type, and creates mOkHttpClient, which initOkhttpFenl needs.
        initID(view);//初始化控件
        initListview();//初始化列表界面
        initOkhttpFenl();//加载分类方法
        initListen();//添加监听
        // num is 1 here because initID has just reset it.
        initOkhttpProduct(class_id, num, product_type);//初次加载列表的数据
        initPull();//设置下拉刷新的方法。
        return view;
    }

    //添加监听
    private void initListen() {
        //加号 的监听
        productfragment_iv_add.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                //单击出现加号状态btn
                PopWindowProduct.showPopaddproduct(v,getActivity());
            }
        });
    }

    //初始化列表界面
    private void initListview() {
        mAdapter = new ProductlistviewGoodsAdpter(data1, getActivity(),getActivity(),0,"");
        productfragment_ls_goods.setAdapter(mAdapter);
        //列表的监听
        productfragment_ls_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),PaperActivity.class);
                //得到商品的ID
                String pro_id = data1.get(position-1).getProduct_id();
                intent.putExtra("shoporhehuo",0);
                intent.putExtra("flag",7);
                intent.putExtra("pro_id",pro_id);
                startActivity(intent);
            }
        });
        //列表中的状态的监听
        productfragment_rb_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在售，售空，下架
                Pop.showPopupWindowsetcp(v,getActivity());
            }
        });
        //列表中的搜索的监听
        productfragment_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        productfragment_ls_goods.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int positionl, long id) {
                // Same one-row shift as the click handler. The index is kept until the IsHezuo
                // confirmation triggers the delete.
                position=positionl-1;
                //点击弹出提示框
                PopShopManage.showPopdelect(view,getActivity());
                // Returning true consumes the press, so no item click follows it.
                return true;
            }
        });
    }

    //设置下拉刷新
    private void initPull() {
        productfragment_ls_goods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1. The reply's page == 1 check then clears
                // data1 and resets num.
                initOkhttpProduct(class_id, 1, product_type);
                // The spinner is closed after a fixed 500 ms, whether or not the request has
                // answered.
                productfragment_ls_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productfragment_ls_goods.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 2 of 5, num becomes 3 and page 3 is appended. Once a reply
                // has page >= total_page, refresh is false and only the toast appears.
                if (refresh) {
                    num++;
                    //再次加载Okhttp
                    initOkhttpProduct(class_id, num, product_type);
                } else {
                    //没有更多的内容，这是提示的标识信息
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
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

    //从界面中获取信息。调用接口返回商品列表。
    private void initOkhttpProduct(String class_id, final int page_num, String product_type) {
        // Each call posts the Config login fields with the given page and filters. Values are
        // joined with "" +, so a null filter is sent as the text null.
        OkHttpUtils.post()
                .url("https://www.store-service.example/partner/product/product_list.php")
                .addParams("member_id", Config.member_id) //登录的时候所获得ID
                .addParams("login_mark", Config.login_mark) //登录的时候获取的标识
                .addParams("dian_id", Config.dian_id) //登录的时候获取的点位ID
                .addParams("page_num", "" + page_num) //加载第几页内容
                .addParams("product_type", "" + product_type) //商品状态
                .addParams("class_id", "" + class_id) //商品的分类
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The fragment may be detached by the time the reply arrives. Without this
                        // check the Toast and list updates would have no Activity.
                        if (getActivity() == null) return;
                        // Example: num went from 2 to 3 on pull-up and page 3 failed, so num goes
                        // back to 2 and the next pull-up asks for 3 again. A failed page 1 leaves
                        // num unchanged.
                        if (page_num > 1) num = page_num - 1;//失败的页下次上拉再请求
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (getActivity() == null) return;
                        if (ShequbaoJson.IsSucess(s)) {
                            //获取总页数和现在的页数
                            int page = ProductflJson.ProductcomebakeDateJson(s).get(0).getNum_page();
                            int total_page = ProductflJson.ProductcomebakeDateJson(s).get(0).getTotal_page();
                            //判断是否刷新
                            if (page >= total_page) {
                                refresh = false;
                            } else {
                                refresh = true;
                            }
                            // Zero pages means no products match the filters, so the empty-page
                            // text is shown over the list.
                            if (total_page == 0) {
                                kong.setVisibility(View.VISIBLE);
                            } else {
                                kong.setVisibility(View.GONE);
                            }
                            //判断是否是上下拉的返回数据
                            if (page == 1) {
                                num = 1;
                                data1.clear();
                            }
                            //总数据的增加
                            data1.addAll(ProductflJson.ProductlistviewGoodsPullDownToRefreshJson(s));

                            //当前的Fragment是否存在
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else if (MyApplication.activities.size() != 0) {
                            //判断,如果不成功就表示有问题
                            //先结束当前的Activity,结束存当前Activity之前所有的Activity的内容
                            getActivity().finish();
                            MyApplication.activities.get(0).finish();
                            MyApplication.activities.clear();
                            //跳转到登录界面
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            //弹出了登录超时的重新登录
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
    }


    //加载商品分类。
    private void initOkhttpFenl() {
        // Fetches the category list once per view creation, as a plain GET with no login fields.
        Request request = new Request.Builder()
                .url("https://store-service.example/partner/product/product_class_list.php")
                .get()
                .build();
        com.squareup.okhttp.Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
              final   String htmlStr = response.body().string();
                Log.w("tag", htmlStr);
                //把分类的信息注入进去
                final List<ProductFl> data = ProductflJson.ProductfldataJson(htmlStr);
                //判断当前的Fragment是否为空
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //点击弹出分类的PopWindow;
                            productfragment_rb_fl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Pop.showPopupWindowproductfl(v,getActivity(),data);
                                }
                            });

                        }
                    });

                }
            }
         } );
    }


    //Eventbus的接口，刷新或显示全部分类
    @Subscribe
    public void onEventMainThread(ProductEvent event){
        // With @Subscribe's default thread mode, these handlers run on whichever thread posted the
        // event. A message of -1 reloads page 1 with the current filters, 0 switches to all
        // categories, and other values are ignored.
        int msg = event.getMsg();
        //判断
        if (msg ==-1){//刷新
            initOkhttpProduct(class_id,1,product_type);
        }else if (msg==0){//全部分类
            // The static field is updated too, so later pulls and status changes keep the
            // all-categories filter.
            class_id = "0";
            initOkhttpProduct("0",1,product_type);
            productfragment_rb_fl.setText("全部分类");
        }

    }

    //点击的是商品的状态
    @Subscribe
    public void onEventMainThread(ProductCpEvent event){
        // The status is stored before the switch. A value other than "1", "2" or "3" therefore
        // changes the filter used by the next load without reloading or relabeling.
        product_type = event.getMsg();
        //在售或售空或下架
        switch (product_type) {
            case "1":
                //在售调用
                initOkhttpProduct(class_id, 1, product_type);
                productfragment_rb_cp.setText("在售");
                break;
            case "2":
                //售空调用
                initOkhttpProduct(class_id, 1, product_type);
                productfragment_rb_cp.setText("售空");
                break;

            case "3":
                //下架调用
                initOkhttpProduct(class_id, 1, product_type);
                productfragment_rb_cp.setText("下架");
                break;
        }
    }

    //获得分类的信息
    @Subscribe
    public  void onEventMainThread(StringEnvent event){
            // The new category replaces class_id, and page 1 is reloaded with the current status.
            class_id = event.getMsg();
           initOkhttpProduct(class_id,1,product_type);
   }
    //确认删除
    @Subscribe
    public void onEventMainThread(IsHezuo event){
        //操作删除
        initOkhttpdelect();
    }

    /**
     * Deletes the product at the stored long-press position. Once the server answers, page 1 is
     * reloaded with the current filters whatever the answer says. position must still index data1
     * when this runs.
     */
    private void initOkhttpdelect() {
        OkHttpUtils.post()
                .url("https://store-service.example/partner/product/product_del.php")
                .addParams("member_id", Config.member_id) //登录的时候所获得ID
                .addParams("login_mark",Config.login_mark) //登录的时候获取的标识
                .addParams("dian_id",Config.dian_id) //登录的时候获取的点位ID
                .addParams("pro_id",data1.get(position).getProduct_id()) //商品的Id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag",s);
                        //刷新
                        initOkhttpProduct(class_id,1,product_type);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView. EventBus throws when a subscriber
        // registers twice, so each view creation needs this unregister first.
        EventBus.getDefault().unregister(this);//解绑定
    }

    //初始化控件
    private void initID(View view) {
        productfragment_iv_add = (ImageView) view.findViewById(R.id.productfragment_iv_add);
        productfragment_rb_fl = (RadioButton) view.findViewById(R.id.productfragment_rb_fl);
        productfragment_rb_cp = (RadioButton) view.findViewById(R.id.productfragment_rb_cp);
        productfragment_rg_fl = (RadioGroup) view.findViewById(R.id.productfragment_rg_fl);
        kong = (TextView) view.findViewById(R.id.kong);
        productfragment_ls_goods = (PullToRefreshListView) view.findViewById(R.id.productfragment_ls_goods);
        productfragment_ll_tit = (LinearLayout) view.findViewById(R.id.productfragment_ll_tit);
        // Mode BOTH enables both the pull-down and pull-up callbacks set in initPull.
        productfragment_ls_goods.setMode(PullToRefreshBase.Mode.BOTH);
        productfragment_iv_search = (ImageView) view.findViewById(R.id.productfragment_iv_search);
        total_product = 0;
        // Starting values for paging and filters: first page, status "1", category "0". They run
        // on every view creation, so static filters left from an earlier view are reset.
        num = 1;
        product_type = "1";
        class_id = "0";
        mOkHttpClient =new OkHttpClient();
    }
}
