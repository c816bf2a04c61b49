/*
 * Shows the account's withdrawal records as a paged list loaded from the server. Pull-down reloads
 * page 1 and pull-up loads the next page. onCreateView binds the views and turns on both pull
 * directions, sets the back button and the adapter, asks for page 1, then installs the pull
 * listener. initOkhttp posts the Config credentials with a page number, and its type chooses what
 * the reply does to mData. A pull-down replaces mData only when the total withdrawn amount has
 * changed, and a pull-up appends only while the last page shown is below the page count.
 */
package com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment;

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
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter.TixianJiluAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianJilu;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianJiluDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TixianJiluFragment extends Fragment {
    private View view;
    private PullToRefreshListView tixianjilu_lv;
    private TixianJiluAdpter mTixianJiluAdpter;
    private ImageView tixianjilu_iv_back;
    /**
     * Page the latest pull-up asked for. It starts at 1, rises before each pull-up, goes back to 1
     * after a changed pull-down or when no page remains, and drops to num - 1 when a later-page
     * request fails.
     */
    private int nump;
    private TextView kong;
    private String dataList;
    /**
     * Total withdrawn amount from the last accepted reply; a pull-down compares against it to
     * decide whether to replace mData.
     */
    private int totalCash;
    private int totalPage;
    /**
     * Server page number of the last page appended; pull-ups keep appending while this is below
     * totalPage.
     */
    private int numPage;

    /**
     * 获取提现记录的数据
     */
    private List<TixianJiluDate> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_tixian_jilu, container, false);
        initID(view);
        initBack();
        initListView();
        // Requested after the adapter is set, because the reply handler notifies that adapter.
        initOkhttp(0,1);
        initPull();
        return view;
    }

    private void initPull() {
        tixianjilu_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always asks for page 1 as type 1, and the callback then checks the
                // total before touching mData.
                initOkhttp(1,1);
                // The refresh indicator closes after a fixed 500 ms, not when the reply arrives.
                tixianjilu_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tixianjilu_lv.onRefreshComplete();
                    }
                },500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request: after one earlier pull-up nump is 2, so this one asks
                // for page 3.
                nump++;
                initOkhttp(2,nump);
                tixianjilu_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tixianjilu_lv.onRefreshComplete();
                    }
                },500);
            }
        });
    }

    /**
     * okhttp获取提现记录数据,type==0->第一次获取数据
     * type等于1->下拉获取最新数据
     * type等于2->上拉获取更多数据
     */
    private void initOkhttp(final int type, int num) {
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/sqhhr/me/cash_list.php")
                .addParams("member_id" , Config.member_id)
                .addParams("login_mark" , Config.login_mark)
                .addParams("dian_id" , Config.dian_id)
                .addParams("page_num" , num+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the fragment has detached, and getActivity()
                        // would then be null.
                        if (getActivity() == null) return;
                        // Restores the page before the failed pull-up. A failed page 4 sets nump
                        // to 3, so the next pull-up retries page 4; page 1 requests leave nump
                        // unchanged.
                        if (num > 1) nump = num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        // Writes each raw reply to the log under the tag "tag" before parsing.
                        Log.i("tag",response);
                        List<TixianJilu> mTixianJilu = ZhuanghuJSon.TixianJiluJson(response);
                        // Element 0 carries the totals, the page counts and the record list as a
                        // string. An empty parse changes no field and no row.
                        if (mTixianJilu.size() == 0) return;//登录超时的回复里没有数据
                        switch (type){
                            case 0:
                                //获得的总数据
                                dataList = mTixianJilu.get(0).getCash_list();
                                //获得总提现金额
                                totalCash = mTixianJilu.get(0).getTotal_cash();
                                //获得总页数
                                totalPage = mTixianJilu.get(0).getTotal_page();
                                //获得当前页
                                numPage = mTixianJilu.get(0).getNum_page();
                                //保存数据
                                mData.addAll(ZhuanghuJSon.TixianJiluDateJson(dataList));
                                // The empty-state view is set only on the first load; pull-down
                                // and pull-up leave its visibility alone.
                                if (mData.size() == 0){
                                    kong.setVisibility(View.VISIBLE);
                                }else {
                                    kong.setVisibility(View.GONE);
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTixianJiluAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 1:
                                //判断总提现金额是否一致
                                if (totalCash == mTixianJilu.get(0).getTotal_cash()){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"没有最新内容",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                dataList = mTixianJilu.get(0).getCash_list();
                                totalCash = mTixianJilu.get(0).getTotal_cash();
                                totalPage = mTixianJilu.get(0).getTotal_page();
                                numPage = mTixianJilu.get(0).getNum_page();
                                // Clearing first means the list holds only the page-1 records just
                                // returned, not old pages plus new ones; the next pull-up requests
                                // page 2.
                                nump = 1;
                                mData.clear();
                                mData.addAll(ZhuanghuJSon.TixianJiluDateJson(dataList));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTixianJiluAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 2:
                                // numPage is the last page shown: each reply updates totalPage,
                                // each page shown numPage.
                                totalPage = mTixianJilu.get(0).getTotal_page();
                                if (numPage < totalPage){
                                    numPage = mTixianJilu.get(0).getNum_page();
                                    dataList = mTixianJilu.get(0).getCash_list();
                                    mData.addAll(ZhuanghuJSon.TixianJiluDateJson(dataList));
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTixianJiluAdpter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                else {
                                    // The next pull-up requests page 2 again, and that reply also
                                    // lands here while numPage equals totalPage.
                                    nump = 1;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"没有更多内容",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * 设置列表适配器
     */
    private void initListView() {
        // Needs the list view found in initID; the adapter is given mData and the host activity.
        mTixianJiluAdpter = new TixianJiluAdpter(mData,getActivity());
        tixianjilu_lv.setAdapter(mTixianJiluAdpter);
    }

    /**
     * 设置返回按钮的点击事件
     */
    private void initBack() {
        tixianjilu_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 获取ID和数据初始化
     */
    private void initID(View view) {
        tixianjilu_lv = view.findViewById(R.id.tixianjilu_lv);
        tixianjilu_iv_back = view.findViewById(R.id.tixianjilu_iv_back);
        kong = view.findViewById(R.id.kong);
        // BOTH turns on pull-down and pull-up, so both callbacks in initPull can fire.
        tixianjilu_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts at 1 to match the first-load request for page 1.
        nump = 1;
    }
}
