/*
 * Lists entries for the current store in a swipe list, with a delete action on each row's
 * right-hand button. onCreateView registers for events, finds the views, wires the back and add
 * buttons, builds the adapter and loads the list. initOkhttp always replaces the whole list. A
 * successful delete, or any FenLeiEvent (for example one posted after the popup shown by the add
 * button), calls initOkhttp again, so the screen refreshes from the server rather than editing
 * rows locally. A failed status check on either request sends the user back to login.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZiUserAdpter;
import com.torlano.shequbaohehuoren.CoustomView.SwipeListView;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.ZiUserDate;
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
 * @ClassName ZiUserFragment
 * @Description 子账号管理fragment
 */

public class ZiUserFragment extends Fragment {

    private View view;
private ImageView ziuserfragment_iv_back,ziuserfragment_tv_add;
    private RelativeLayout ziuserfragment_rl_kong;
    private SwipeListView ziuserfragment_lv;
    private ZiUserAdpter mZiUserAdpter;
    /**
     * Backing list shared with ZiUserAdpter. Each load clears it and refills it in place; the
     * delete handler reads gly_id from it by row position.
     */
    private ArrayList<ZiUserDate> date=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ziuser, container, false);
        // Registered when the view is created and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // initID must come first, because initListview reads the swipe list's right view width and
        // the other setup steps use the buttons it finds.
        initID(view);
        initback();
        initListview();
        initOkhttp();
        initadd();

        return  view;
    }

    private void initadd() {
        ziuserfragment_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is given the tapped view and the host activity. The list is refreshed
                // later through the FenLeiEvent subscriber, not here.
                Pop.showPopfenlei(v,getActivity());
            }
        });
    }

    /**
     * Loads the full list with the login fields from Config; there is no paging.
     */
    private void initOkhttp() {
        OkHttpUtils.post().url("https://www.community-partner.example/sqhhr/me/all_gly.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if (getActivity() == null) return;
                Log.i("tag",s);
                if (ShequbaoJson.IsSucess(s)) {
                    // The list is cleared before parsing, so each successful response fully
                    // replaces what was shown.
                    date.clear();
                    date.addAll(UserMagageJson.ZiUserDateJson(s));
                    // An empty result shows the placeholder; otherwise it is hidden but keeps its
                    // layout space.
                    if (date.size()==0){
                        ziuserfragment_rl_kong.setVisibility(View.VISIBLE);
                    }else {
                        ziuserfragment_rl_kong.setVisibility(View.INVISIBLE);
                    }
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mZiUserAdpter.notifyDataSetChanged();
                            }
                        });
                    }

                }else {
                    // Runs only when the status check fails and at least one activity is recorded.
                    // The host activity and the first recorded activity are finished, the record
                    // is cleared, and the login screen is opened.
                    if (MyApplication.activities.size()!=0){
                        // 登录失效，关闭页面并返回登录页
                        getActivity().finish();
                        MyApplication.activities.get(0).finish();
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
                    }
                }
            }
        });
    }

    private void initListview() {
        // The adapter is given the swipe list's right view width so each row's hidden action area
        // can match it.
        mZiUserAdpter=new ZiUserAdpter(date, getActivity(), ziuserfragment_lv.getRightViewWidth());
        mZiUserAdpter.setOnRightItemClickListener(new ZiUserAdpter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, final int position) {
                // The id is read from date at click time. If the list was reloaded since the row
                // was drawn, the position refers to the current contents.
                OkHttpUtils.post().url("https://www.community-partner.example/sqhhr/me/gly_del.php")
                        .addParams("member_id", Config.member_id)
                        .addParams("login_mark", Config.login_mark)
                        .addParams("dian_id", Config.dian_id)
                        .addParams("gly_id", date.get(position).getGly_id()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (getActivity() == null) return;
                        Log.i("tag",s);
                        if (ShequbaoJson.IsSucess(s)) {
                            // Instead of removing the row locally, the whole list is fetched again
                            // and rebuilt from the server's data.
                            initOkhttp();
                        }else {
                            if (MyApplication.activities.size()!=0){
                                // 登录失效，关闭页面并返回登录页
                                getActivity().finish();
                                MyApplication.activities.get(0).finish();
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
                            }
                        }
                    }
                });
            }
        });
        // The adapter is attached only after its right-button listener is set.
        ziuserfragment_lv.setAdapter(mZiUserAdpter);

    }

    private void initback() {
        ziuserfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
    @Subscribe
    public void onEventMainThread(FenLeiEvent event){
        // Any posted FenLeiEvent reloads the full list.
        initOkhttp();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initID(View view) {
        ziuserfragment_iv_back= (ImageView) view.findViewById(R.id.ziuserfragment_iv_back);
        ziuserfragment_lv= (SwipeListView) view.findViewById(R.id.ziuserfragment_lv);
        ziuserfragment_tv_add= (ImageView) view.findViewById(R.id.ziuserfragment_tv_add);
        ziuserfragment_rl_kong= (RelativeLayout) view.findViewById(R.id.ziuserfragment_rl_kong);
    }

}
