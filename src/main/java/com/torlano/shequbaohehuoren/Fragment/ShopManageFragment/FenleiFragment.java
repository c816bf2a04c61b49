/*
 * Shows one shop's product categories in a swipeable list, loads them from the server and lets the
 * user delete or add categories. The shop id comes from the fragment arguments and is sent with
 * the stored login fields on every request. The category list is shared by reference with the
 * adapter, and each load refills it in place. A delete through a row's right-hand button, or a
 * posted FenLeiEvent, triggers a full reload. Any non-success reply is treated as an expired
 * login, which closes the screens and opens the login page.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.FenLeiAdpter;
import com.torlano.shequbaohehuoren.CoustomView.SwipeListView;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.UserMagageJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理界面的分类
 */
public class FenleiFragment extends Fragment {
    private View view;
    private ImageView fenleifragment_iv_back;
    private SwipeListView fenlei_lv;
    /**
     * Passed by reference to FenLeiAdpter, so it is only cleared and refilled, never replaced; a
     * new list would leave the adapter showing stale rows.
     */
    private ArrayList<ShopProductFl> date=new ArrayList<>();
    private FenLeiAdpter fenLeiAdpter;
    private String shop_id;//门店ID
    private RelativeLayout fenlei_rl_kong;//显示见这是空的
    private TextView    fenleifragment_tv_add;//添加

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_fenlei,container,false);
        // Paired with the unregister in onDestroy, so reload events reach this fragment until it
        // is destroyed.
        EventBus.getDefault().register(this);
        shop_id="";
        // Requires arguments carrying "shop_id"; with no arguments bundle, getArguments() returns
        // null and this line throws.
        shop_id=getArguments().getString("shop_id");
        Log.i("tag",shop_id);
        // Views are looked up first because every later init step uses them, and the adapter is
        // built before the first request so the response has something to notify.
        initID(view);
        initback();
        initListview();
        initOkhttp();
        initadd();
        return view;
    }
    private void initadd() {
        fenleifragment_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the shop id so the new category is tied to this shop.
                Pop.showShopPopfenlei(v,getActivity(),shop_id);
            }
        });
    }

    /**
     * Posts the member id, login mark, dian id and shop id, then rebuilds the list from the reply;
     * called on first load, after a delete and on each FenLeiEvent.
     */
    private void initOkhttp() {
        OkHttpUtils.post().url("https://api.example/sqhhr/shop/product_class.php").addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark).addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                // A reply arriving after the fragment has left its activity is dropped, since
                // later steps need the activity.
                if (getActivity() == null) return;
                Log.i("tag",s);
                if (ShequbaoJson.IsSucess(s)){
                    date.clear();
                    date.addAll(UserMagageJson.FenleiJson(s));
                    // An empty reply shows the empty-state layout; INVISIBLE rather than GONE
                    // keeps its space in the layout.
                    if (date.size()==0)
                    {
                        fenlei_rl_kong.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        fenlei_rl_kong.setVisibility(View.INVISIBLE);
                    }
                    if (getActivity() !=null) {
                        // The adapter is told about the refilled list on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fenLeiAdpter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                else
                {
                    // Any reply that is not a success is treated as a timed-out login, but only
                    // while MyApplication tracks at least one activity: it finishes this activity
                    // and the first tracked one, clears the list, opens LoginActivity and shows a
                    // toast.
                    if (MyApplication.activities.size()!=0)
                    {
                        getActivity().finish();
                        MyApplication.activities.get(0).finish();
                        MyApplication.activities.clear();
                        Intent intent=new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                        if (getActivity() !=null){ getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                            }
                        });}
                    }
                }
            }
        });

    }

    private void initListview() {
        // The swipe list's right view width is handed to the adapter, so the revealed delete
        // button matches the list's swipe distance.
        fenLeiAdpter=new FenLeiAdpter(date,getActivity(),fenlei_lv.getRightViewWidth(),shop_id);
        fenLeiAdpter.setOnRightItemClickListener(new FenLeiAdpter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // The class id is read from the shared list at the clicked position, so that
                // position must still match the rows the adapter shows.
                OkHttpUtils.post().url("https://api.example/sqhhr/shop/product_class_del.php").addParams("member_id", Config.member_id)
                        .addParams("login_mark", Config.login_mark).addParams("dian_id", Config.dian_id)
                        .addParams("shop_id",shop_id).addParams("class_id",date.get(position).getClass_id())
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (getActivity() == null) return;
                        Log.i("tag",s);
                        if (ShequbaoJson.IsSucess(s)){
                            // After a successful delete the whole list is fetched again rather
                            // than removing the row locally, so it mirrors the server.
                            initOkhttp();
                        }
                        else
                        {
                            if (MyApplication.activities.size()!=0)
                            {
                                getActivity().finish();
                                MyApplication.activities.get(0).finish();
                                MyApplication.activities.clear();
                                Intent intent=new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                if (getActivity() !=null){ getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(),"登录超时，请重新登录",Toast.LENGTH_SHORT).show();
                                    }
                                });}
                            }
                        }
                    }
                });
            }
        });
        fenlei_lv.setAdapter(fenLeiAdpter);
    }

    private void initback() {
        fenleifragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }
    /**
     * With no thread mode given, EventBus delivers on the posting thread; the event only triggers
     * a reload.
     */
    @Subscribe
    public void onEventMainThread(FenLeiEvent fenLeiEvent)
    {
        initOkhttp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initID(View view) {
        fenleifragment_iv_back=(ImageView)view.findViewById(R.id.fenleifragment_iv_back);
        fenlei_lv=(SwipeListView)view.findViewById(R.id.fenlei_lv);
        fenleifragment_tv_add=(TextView)view.findViewById(R.id.fenleifragment_tv_add);
        fenlei_rl_kong=(RelativeLayout)view.findViewById(R.id.fenlei_rl_kong);
    }
}
