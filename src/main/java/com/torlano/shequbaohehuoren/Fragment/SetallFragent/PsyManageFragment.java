/*
 * Shows this shop's psy entries in a swipe list, loaded by a POST that sends Config.member_id,
 * login_mark and dian_id. onCreateView finds the views, wires the back and add buttons, attaches
 * the adapter to the shared date list and then starts the first load. Each later load clears and
 * refills that same list and notifies the adapter. Tapping a row's right-side view posts a delete
 * and reloads on success, a FenLeiEvent also reloads, and tapping a row opens DingdtjActivity. A
 * reply that fails ShequbaoJson.IsSucess sends the user back to LoginActivity when
 * MyApplication.activities has entries.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Activity.Psy.AddPsyActivity;
import com.torlano.shequbaohehuoren.Activity.Psy.DingdtjActivity;
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.PsyAdapter;
import com.torlano.shequbaohehuoren.CoustomView.SwipeListView;
import com.torlano.shequbaohehuoren.Entries.MyEntres.PsyDate;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.UserMagageJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PsyManageFragment extends Fragment {

    private ImageView ziuserfragment_iv_back;
    private SwipeListView ziuserfragment_lv;
    private RelativeLayout ziuserfragment_rl_kong;
    private ImageView ziuserfragment_tv_add;
    private PsyAdapter mPsyAdapter;
    /**
     * Shared with mPsyAdapter, which receives this reference in initListview, so it is only
     * cleared and refilled, never reassigned. Click positions index straight into it.
     */
    private ArrayList<PsyDate> date = new ArrayList<>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_psy_manage, container, false);
        // Registered here and unregistered in onDestroy, so posted FenLeiEvents reach
        // onEventMainThread for as long as the fragment lives.
        EventBus.getDefault().register(this);
        // Order matters: initID must run first because every later step uses the found views, and
        // initListview must create mPsyAdapter before initOkhttp's reply calls
        // notifyDataSetChanged on it.
        initID(view);
        initback();
        initListview();
        initOkhttp();
        initadd();
        return view;
    }

    private void initadd() {
        // Opening the add screen starts no reload here; the list changes again only on a
        // FenLeiEvent, a delete or a new view.
        ziuserfragment_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddPsyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the list for the current member and shop. onError is empty, so a network failure
     * leaves the rows and the empty-state view as they were.
     */
    private void initOkhttp() {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/sqhhr/psy/psy_list.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Drops the reply once the fragment is detached, because everything below
                        // needs the activity.
                        if (getActivity() == null) return;
                        Log.i("tag", s);
                        if (ShequbaoJson.IsSucess(s)) {
                            // Clearing before addAll makes a reload replace rather than append.
                            // For example, 3 rows on screen and a reply with 2 entries leave
                            // exactly 2.
                            date.clear();
                            date.addAll(UserMagageJson.PsyDateJson(s));
                            Log.i("tag", date.size() + "sd");
                            // With zero rows the empty-state layout is shown. With any rows it is
                            // made INVISIBLE, which hides it but keeps its space in the layout.
                            if (date.size() == 0) {
                                ziuserfragment_rl_kong.setVisibility(View.VISIBLE);
                            } else {
                                ziuserfragment_rl_kong.setVisibility(View.INVISIBLE);
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPsyAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            // This is the failed-reply path. It finishes this activity and the
                            // first tracked one, clears the tracked list and opens LoginActivity
                            // with a login-timeout toast. When the tracked list is empty, the
                            // failure is silently ignored.
                            if (MyApplication.activities.size() != 0) {
                                getActivity().finish();
                                MyApplication.activities.get(0).finish();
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
                            }
                        }
                    }
                });
    }

    private void initListview() {
        // The adapter receives the same date list and the list view's getRightViewWidth value.
        mPsyAdapter = new PsyAdapter(date, getActivity(), ziuserfragment_lv.getRightViewWidth());
        mPsyAdapter.setOnRightItemClickListener(new PsyAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, final int position) {
                OkHttpUtils
                        .post()
                        .url("https://www.shop.example/sqhhr/psy/del_psy.php")
                        .addParams("member_id", Config.member_id)
                        .addParams("login_mark", Config.login_mark)
                        .addParams("dian_id", Config.dian_id)
                        .addParams("psy_id", date.get(position).getPsy_id())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(String s, int i) {
                                if (getActivity() == null) return;
                                Log.i("tag", s);
                                if (ShequbaoJson.IsSucess(s)) {
                                    // After a successful delete the whole list is fetched again
                                    // rather than the row being removed locally, so the screen
                                    // reflects the server's state.
                                    initOkhttp();
                                } else {
                                    // Same logout handling as a failed list load: it runs only
                                    // when MyApplication.activities is not empty.
                                    if (MyApplication.activities.size() != 0) {

                                        getActivity().finish();
                                        MyApplication.activities.get(0).finish();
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
                                    }
                                }

                            }
                        });

            }
        });
        ziuserfragment_lv.setAdapter(mPsyAdapter);
        // Tapping a row opens DingdtjActivity with that row's psy_id under the "psy_id" extra.
        ziuserfragment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(getActivity(), DingdtjActivity.class);
                intent.putExtra("psy_id", date.get(position).getPsy_id());
                startActivity(intent);

            }
        });
    }

    private void initback() {
        ziuserfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Any posted FenLeiEvent triggers a full reload of the list.
     */
    @Subscribe
    public void onEventMainThread(FenLeiEvent fenLeiEvent) {
        initOkhttp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before the other init methods, which all dereference these fields.
     */
    private void initID(View view) {
        ziuserfragment_iv_back = (ImageView) view.findViewById(R.id.ziuserfragment_iv_back);
        ziuserfragment_lv = (SwipeListView) view.findViewById(R.id.ziuserfragment_lv);
        ziuserfragment_tv_add = (ImageView) view.findViewById(R.id.ziuserfragment_tv_add);
        ziuserfragment_rl_kong = (RelativeLayout) view.findViewById(R.id.ziuserfragment_rl_kong);
    }

}
