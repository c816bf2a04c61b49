/*
 * Shows a paged list of shops that can be filtered and pulled to refresh, with add, search, open
 * and delete actions. onCreateView binds the views and then calls initOkhttpProduct for page 1.
 * Pulling up asks for the next page, and pulling down asks for page 1 again. Each response either
 * replaces or extends data1, which backs mAdapter. EventBus events from popups change the class_id
 * or hezuo_id filters, or confirm a delete, and each of these reloads page 1. The fields num,
 * refresh and position carry paging and selection state between the listeners and the network
 * callbacks.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopManageActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopSearchActivity;
import com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.ShopManagerDateAdapter;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManagerDateList;
import com.torlano.shequbaohehuoren.EventBusclass.IsHezuo;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.Popwindow.PopShopManage;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Only registered with EventBus between onCreateView and onDestroy; each subscriber below runs a
 * new request instead of changing the list directly.
 */
public class ShopManageFragment extends Fragment {

    public int total_product;
    /**
     * Page number last asked for when appending. A pull-up increments it, a failed request rolls
     * it back, and a page-1 response resets it to 1.
     */
    public int num;
    /**
     * Filter values sent with every product request. Being static, they are shared by every
     * instance of this class, and initID resets both to "0".
     */
    public static String class_id;
    public static String hezuo_id;
    /**
     * Already shifted into a data1 index by the long-press listener; initOkhttpdelect reads it.
     */
    private int position;//长按选中的商户位置
    private View view;
    private ImageView shopmanagefragment_iv_add;//添加商户
    private ImageView shopmanagefragment_iv_search;//搜索
    private RadioButton shopmanagefragment_rb_fl;//产品分类
    private RadioButton shopmanagefragment_rb_cp;//合作状态筛选
    private PullToRefreshListView shopmanagefragment_rb_ls_goods;//商品列表
    /**
     * Category list from initOkhttpFenl. A ProductEvent index selects an entry from it.
     */
    private List<ShopProductFl> data;
    private LinearLayout productfragment_ll_tit;
    private TextView zanwushanghu; //无商品
    private ImageView setfragment_iv_back;
    private ShopManagerDateAdapter mAdapter;
    /**
     * Both come from the first parsed element of each successful product response.
     */
    private int total_page;
    private int page;

    /**
     * True while the last response reported page < total_page; it gates pull-up loading.
     */
    private Boolean refresh = true;
    /**
     * The same list object is handed to mAdapter, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<ShopManagerDateList> data1 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initID must run before initListview and initListen touch the views, and
        // it sets num, class_id and hezuo_id before the first product request uses them.
        view = inflater.inflate(R.layout.fragment_shop_manage, container, false);
        EventBus.getDefault().register(this);//注册EventBus
        initID(view);
        initListview();//初始化ListView
        initOkhttpFenl();//初始化产品大分类
        initListen();//设置监听方法
        initOkhttpProduct(class_id, num, hezuo_id);//获取商品接口
        initPull();//上下拉刷新
        return view;
    }

    //设置各个监听
    private void initListen() {
        //增加商品的添加
        shopmanagefragment_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperTwoActivity.class);
                intent.putExtra("flag", 8);
                getActivity().startActivity(intent);

            }
        });
        //搜索产品
        shopmanagefragment_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        //弹出当前产品是否是合作或者是否可以显示
        shopmanagefragment_rb_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopShopManage.showShopPopupWindowsethh(v, getActivity());
            }
        });
        //关闭当前页面
        setfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    //设置listview
    private void initListview() {
        mAdapter = new ShopManagerDateAdapter(data1, getActivity());
        shopmanagefragment_rb_ls_goods.setAdapter(mAdapter);
        shopmanagefragment_rb_ls_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopManageActivity.class);
                // The refreshable list reports rows shifted by one compared with data1. For
                // example, tapping the first shop gives position 1, which maps to data1.get(0).
                intent.putExtra("shop_id", data1.get(position - 1).getShop_id());
                getActivity().startActivity(intent);

            }
        });
        //设置长按监听
        shopmanagefragment_rb_ls_goods.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int positionl, long id) {
                // Stored rather than used at once: the delete request only runs when an IsHezuo
                // event confirms it.
                position = positionl - 1;
                PopShopManage.showPopdelect(view, getActivity());
                // Returning true consumes the long press, so the item click does not also open the
                // shop.
                return true;
            }
        });
    }

    //设置下拉刷新和上拉加载
    private void initPull() {
        shopmanagefragment_rb_ls_goods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Always asks for page 1; the response handler then clears data1 and resets num.
                initOkhttpProduct(class_id, 1, hezuo_id);
                // Ends the refresh indicator after a fixed 500 ms, whether or not the request has
                // finished.
                shopmanagefragment_rb_ls_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 停止刷新
                        shopmanagefragment_rb_ls_goods.onRefreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When more pages remain, num advances before the request. If the request fails,
                // onError undoes the step.
                if (refresh) {
                    num++;
                    initOkhttpProduct(class_id, num, hezuo_id);
                } else {

                    // Reached once the last page has been loaded. Only the indicator is stopped
                    // below; no request is made.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                shopmanagefragment_rb_ls_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 停止刷新
                        shopmanagefragment_rb_ls_goods.onRefreshComplete();
                    }
                }, 500);

            }
        });
    }

    /**
     * page_num	提交的页数
     * class_id	产品分类 默认为0
     * hezuo_id	合作状态 默认为0
     */
    //获取产品列表
    private void initOkhttpProduct(final String class_id, final int num, final String hezuo_id) {
        // Posts the session fields plus page and filters, then merges the result into data1. The
        // parameters shadow the fields with the same names, so ShopManageFragment.this is needed
        // to update the num field.
        OkHttpUtils.post()
                .url("https://www.partner-app.example/sqhhr/shop/zb_shop.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("page_num", num + "")
                .addParams("hezuo_id", hezuo_id + "")
                .addParams("class_id", class_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callbacks can arrive after the fragment has left its activity. Returning
                        // early avoids using a null activity.
                        if (getActivity() == null) return;
                        // Undoes a failed pull-up increment. For example, if page 3 fails, num
                        // returns to 2, so the next pull-up asks for 3 again. Page 1 is never
                        // decremented.
                        if (num > 1) ShopManageFragment.this.num = num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        Log.w("tag",response);
                        if (ShequbaoJson.IsSucess(response)) {
                            // An empty parse shows the empty-state text, and data1 and paging are
                            // left as they were.
                            if (ProductflJson.ProductcomebakeDatelJson(response).size() == 0) {
                                zanwushanghu.setVisibility(View.VISIBLE);
                            } else {
                                // Paging info is taken from element 0 only, so it is assumed to be
                                // the same across the page.
                                page = ProductflJson.ProductcomebakeDatelJson(response).get(0).getNum_page();
                                total_page = ProductflJson.ProductcomebakeDatelJson(response).get(0).getTotal_page();

                                if (total_page == 0) {
                                    zanwushanghu.setVisibility(View.VISIBLE);
                                } else {
                                    zanwushanghu.setVisibility(View.INVISIBLE);
                                }
                                // For example, page 2 of 3 sets refresh to true and the next
                                // pull-up asks for 3. Page 3 of 3 sets it to false, and further
                                // pull-ups only show the toast.
                                refresh = page < total_page;
                                // A first page replaces the list instead of extending it. This is
                                // how pull-down and filter changes drop stale rows.
                                if (page == 1) {
                                    ShopManageFragment.this.num = 1;
                                    data1.clear();
                                }

                                // Rows are appended in page order. Duplicates are possible if the
                                // same page is fetched twice without page 1 in between.
                                data1.addAll(ShopManagerJson.ShopManagerDateListJson(response));
                                if(getActivity()!=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }else if (MyApplication.activities.size() != 0) {
                            // A response that is not a success is treated as an invalid session
                            // when tracked activities exist. The app closes this activity and the
                            // first tracked one, clears the list and opens login.
                            getActivity().finish();
                            MyApplication.activities.get(0).finish();
                            MyApplication.activities.clear();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            if(getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "\u767b\u5f55\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    //产品大分类
    private void initOkhttpFenl() {
        // Fetches the top-level categories once, with no parameters. Failures are ignored, so data
        // stays unset.
        OkHttpUtils.post()
                .url("https://www.partner-app.example/sqhhr/shop/shop_big_class.php")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        Log.i("tag",response);
                        data = ProductflJson.ShopProductfenleilJson(response);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The category button gets its click listener here only after data
                                // arrives. Until then this class sets no click listener on it.
                                shopmanagefragment_rb_fl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Pop.showPopupWindowproductshopfl(v, getActivity(), data);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * 接收产品合作数据
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ProductCpEvent event) {
        // ProductCpEvent is posted from other screens too, so only events that arrive while this
        // fragment is resumed are taken as a change of cooperation filter.
        if (!isResumed()) return;//其他界面（结算方式、商品状态、商家简介）发的不是合作状态
        hezuo_id = event.getMsg();
        initOkhttpProduct(class_id, 1, hezuo_id);
    }

    //接收弹出框传过来的数据
    @Subscribe
    public void onEventMainThread(StringEnvent event) {
        // The isResumed check keeps StringEnvent posts meant for other screens from overwriting
        // class_id.
        if (!isResumed()) return;//商品库上架后（ShopPruductkuDetailFragment）发的不是大分类
        class_id = event.getMsg();
        initOkhttpProduct(class_id, 1, hezuo_id);
    }

    //接收fl大分类
    @Subscribe
    public void onEventMainThread(ProductEvent event) {
        int i = event.getMsg();
        // The value -1 means "reload with the current filters" and is accepted even when not
        // resumed. Any other value must arrive while resumed and is an index into data.
        if (i != -1 && !isResumed()) return;//商铺商品分类、上传图片后发的不是大分类
        if (i == -1) {
            initOkhttpProduct(class_id, 1, hezuo_id);
        } else {
            // Updates both the filter id and the button label from the same category entry, so the
            // two stay in step.
            class_id = data.get(i).getClass_id();
            initOkhttpProduct(class_id, 1, hezuo_id);
            shopmanagefragment_rb_fl.setText(data.get(i).getClass_name());
        }
    }

    //确认删除后删除长按选中的商户
    @Subscribe
    public void onEventMainThread(IsHezuo event) {
        // IsHezuo is also posted when cooperation is cancelled elsewhere. Only while resumed does
        // it mean a confirmed delete of the long-pressed row.
        if (!isResumed()) return;//取消合作（ShopHeiHuoFragment）也发 IsHezuo
        initOkhttpdelect();
    }

    //删除商品接口
    private void initOkhttpdelect() {
        // Deletes the shop at data1[position], set by the last long press. Both success and
        // failure responses lead to a page-1 reload, and network errors are ignored.
        OkHttpUtils.post()
                .url("https://www.partner-app.example/sqhhr/shop/shop_del.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("shop_id", data1.get(position).getShop_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("tag",response);
                        // Reloads page 1 without checking the response, so the list reflects the
                        // server's state after the delete attempt.
                        initOkhttpProduct(class_id, 1, hezuo_id);
                    }
                });
    }

    //注销EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so events stop reaching this instance
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    //各个控件
    private void initID(View view) {
        shopmanagefragment_iv_add = (ImageView) view.findViewById(R.id.shopmanagefragment_iv_add);
        setfragment_iv_back = (ImageView) view.findViewById(R.id.setfragment_iv_back);
        shopmanagefragment_rb_fl = (RadioButton) view.findViewById(R.id.shopmanagefragment_rb_fl);
        shopmanagefragment_rb_cp = (RadioButton) view.findViewById(R.id.shopmanagefragment_rb_cp);
        shopmanagefragment_rb_ls_goods = (PullToRefreshListView) view.findViewById(R.id.shopmanagefragment_rb_ls_goods);
        productfragment_ll_tit = (LinearLayout) view.findViewById(R.id.productfragment_ll_tit);
        // Enables both pull directions, which drive the two callbacks in initPull.
        shopmanagefragment_rb_ls_goods.setMode(PullToRefreshBase.Mode.BOTH);
        shopmanagefragment_iv_search = (ImageView) view.findViewById(R.id.shopmanagefragment_iv_search);
        zanwushanghu = (TextView) view.findViewById(R.id.zanwushanghu);
        total_product = 0;
        // Defaults for the first request: page 1 with both filters at "0".
        num = 1;
        hezuo_id = "0";
        class_id = "0";
    }
}
