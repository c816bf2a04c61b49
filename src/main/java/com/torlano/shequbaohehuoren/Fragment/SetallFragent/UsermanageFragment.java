/*
 * Shows the current store's members in a pull-to-refresh list, loading pages from member_list.php
 * with the session values held in Config. onCreateView first binds the views and the adapter, then
 * requests page 1 (type 0), and only then attaches the pull listener. Pulling down asks for page 1
 * again (type 1). Pulling up increments nump and asks for that page (type 2). The reply callback
 * branches on that type. mData is the list the adapter reads, so each branch changes it and then
 * notifies the adapter. nump tracks the last page requested and is stepped back when a request
 * fails or a page lies past the end.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.UserManageAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.UserM;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.UserMDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.UserMagageJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用户管理
 */

public class UsermanageFragment extends Fragment {
    private PullToRefreshListView usermanagefragment_lv;
    private ImageView usermanagefragment_iv_back;
    /**
     * Passed to the adapter as its data, so rows appear only after a change here is followed by
     * notifyDataSetChanged.
     */
    private List<UserMDate> mData = new ArrayList<>();
    private String memberList;
    /**
     * Set only by the initial load; a later pull-down whose total equals it is treated as having
     * nothing new.
     */
    private int totalMember;
    private int totalPage;
    private int numPage;
    /**
     * Page number of the latest pull-up request. initID sets it to 1, so the first pull-up asks
     * for page 2.
     */
    private int nump;
    private UserManageAdpter mUserManageAdpter;
    /**
     * Empty-state label, shown or hidden only after the initial load, depending on whether any
     * rows arrived.
     */
    private TextView kong;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_usermanage, container, false);
        // Runs before initListView and initOkhttp, because both use the views found here.
        initID(view);
        initBack();
        initListView();
        // Type 0 loads page 1 and appends it to the still-empty mData.
        initOkhttp(0, 1);
        initPull();
        return view;
    }

    /**
     * 初始化下拉刷新
     */
    private void initPull() {
        // The listener has separate callbacks for pulling down and pulling up; each sends one
        // request.
        usermanagefragment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                initOkhttp(1, 1);
                // The indicator closes after a fixed 500 ms, not when the reply arrives, so it can
                // close before the list changes.
                usermanagefragment_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        usermanagefragment_lv.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Incremented before the request; onError or an out-of-range reply steps it back,
                // so the same page is asked for again next time.
                nump++;
                initOkhttp(2, nump);
                usermanagefragment_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        usermanagefragment_lv.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * type picks how the reply is merged: 0 appends the first load, 1 replaces the list, 2 appends
     * a further page. num is sent as the page_num string.
     */
    private void initOkhttp(final int type, int num) {
        OkHttpUtils
                .post()
                .url("https://www.community-partner.example/sqhhr/me/member_list.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("page_num", num + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here keeps the callback from touching views or showing a toast.
                        if (getActivity() == null) return;
                        // Undoes the pull-up increment: a failed request for page 3 sets nump to
                        // 2, so the next pull-up asks for page 3 again. When num is 1, nump is
                        // unchanged.
                        if (num > 1) nump = num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (getActivity() == null) return;
                        Log.i("tag", s);
                        // Every case reads only the first parsed UserM. Its member_list field is
                        // itself a JSON string, which UserMDateJson parses into the rows. A reply
                        // without it (e.g. when the session has ended) parses to none and is
                        // ignored.
                        List<UserM> mUserM = UserMagageJson.UserMJson(s);
                        if (mUserM.size() == 0) return;
                        switch (type) {
                            case 0:
                                memberList = mUserM.get(0).getMember_list();
                                // Type 1 compares against this member total.
                                totalMember = mUserM.get(0).getTotal_member();
                                totalPage = mUserM.get(0).getTotal_page();
                                // numPage and totalPage are read here and again from each further
                                // page (type 2).
                                numPage = mUserM.get(0).getNum_page();
                                mData.addAll(UserMagageJson.UserMDateJson(memberList));
                                // The empty label depends on the whole list after the append,
                                // which for the first load is just page 1.
                                if (mData.size() == 0) {
                                    kong.setVisibility(View.VISIBLE);
                                } else {
                                    kong.setVisibility(View.GONE);
                                }
                                Log.i("tag", mData.size() + "qqqqq");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUserManageAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 1:
                                // Only the member totals are compared. When they are equal, the
                                // refresh ends here and mData is left as it was.
                                if (totalMember == mUserM.get(0).getTotal_member()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "没有最新内容", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                memberList = mUserM.get(0).getMember_list();
                                // Clearing before addAll makes the list hold exactly the page 1
                                // rows, so the next pull-up requests page 2 again.
                                nump = 1;
                                mData.clear();
                                mData.addAll(UserMagageJson.UserMDateJson(memberList));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUserManageAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 2:
                                // Both values come from this reply: numPage is the page it holds,
                                // appended while it is within totalPage.
                                numPage = mUserM.get(0).getNum_page();
                                totalPage = mUserM.get(0).getTotal_page();
                                // Example: with total_page 3, a pull-up for page 4 whose reply
                                // reports num_page 4 takes the else branch, and nump becomes 3.
                                if (numPage <= totalPage) {
                                    memberList = mUserM.get(0).getMember_list();
                                    mData.addAll(UserMagageJson.UserMDateJson(memberList));
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mUserManageAdpter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    // Stepping back to the last page means the next pull-up asks for
                                    // the page after it again.
                                    nump = numPage - 1;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                break;
                        }

                    }
                });
    }

    private void initListView() {
        // The adapter is created around mData before any request, so later changes to mData only
        // need a notify.
        mUserManageAdpter = new UserManageAdpter(mData, getActivity());
        usermanagefragment_lv.setAdapter(mUserManageAdpter);
    }


    private void initBack() {
        usermanagefragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    private void initID(View view) {
        usermanagefragment_lv = (PullToRefreshListView) view.findViewById(R.id.usermanagefragment_lv);
        usermanagefragment_iv_back = (ImageView) view.findViewById(R.id.usermanagefragment_iv_back);
        kong = (TextView) view.findViewById(R.id.kong);
        // Starting value for the pull-up page counter; the initial load has already taken page 1.
        nump = 1;
    }
}
