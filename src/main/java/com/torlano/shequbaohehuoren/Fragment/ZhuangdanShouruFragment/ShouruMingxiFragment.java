/*
 * Shows the account's income records as a paged list loaded from the server. Pull-down reloads the
 * first page and pull-up loads the next one. onCreateView binds the views, puts mShouruMingxiDate
 * behind the adapter, asks for page 1 and then installs the listeners. initOkhttp posts the Config
 * credentials with a page number, and its type picks how the reply changes the list: 0 fills it, 1
 * replaces it only when the total income changed, and 2 appends a page while pages remain. nump is
 * shared by the pull listener and the callbacks, which roll it back or reset it.
 */
package com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.DayShouruActivity;
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter.ShourumingxiAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ShouruMingxi;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ShouruMingxiDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShouruMingxiFragment extends Fragment {
    private View view;
    private PullToRefreshListView ShouruMingxi_f_lv;
    private ImageView ShouruMingxi_f_iv_back;
    private TextView kong;
    private ShourumingxiAdpter shourumingxiAdpter;
    /**
     * Page the latest pull-up asked for. It starts at 1 in initID and rises by one before each
     * pull-up. A changed pull-down, or finding no page left, sets it back to 1. A failed request
     * for a later page lowers it to num - 1.
     */
    private int nump;
    private String dataList;
    /**
     * Total income from the last reply that was accepted; a pull-down replaces the list only when
     * the new total differs from this.
     */
    private int totalIncome;
    private int totalPage;
    /**
     * The server's page number for the last page added to the list; a pull-up appends only while
     * this is below totalPage.
     */
    private int numPage;
    /**
     * Rows shown by the list. The adapter is built on this object, and the callbacks change it in
     * place and then notify the adapter instead of assigning a new list.
     */
    List<ShouruMingxiDate> mShouruMingxiDate = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shouru_mingxi, container, false);
        initID(view);
        initListview();
        // First load uses type 0 with page 1, which matches the starting value of nump.
        initOkhttp(0,1);
        initPull();
        initListen();
        return view;
    }

    private void initListen() {
        ShouruMingxi_f_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DayShouruActivity.class);
                // The pull-to-refresh list counts its header row as position 0, so tapping the
                // first record gives position 1 and reads element 0.
                intent.putExtra("o_date",mShouruMingxiDate.get(position-1).getO_date());
                startActivity(intent);
            }
        });
        ShouruMingxi_f_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initPull() {
        ShouruMingxi_f_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initOkhttp(1,1);
                // The refresh indicator closes after a fixed 500 ms, whether or not the reply has
                // arrived.
                ShouruMingxi_f_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShouruMingxi_f_lv.onRefreshComplete();
                    }
                },500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // nump rises before the request, so after the first load (nump 1) the first
                // pull-up asks for page 2.
                nump++;
                initOkhttp(2,nump);
                ShouruMingxi_f_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShouruMingxi_f_lv.onRefreshComplete();
                    }
                },500);
            }
        });
    }
    /**
     * Sends one page request with num as page_num. type chooses how the reply is handled: 0 is the
     * first load, 1 a pull-down and 2 a pull-up. The reply is handled in the callback, so this
     * returns before the list changes.
     */
    private void initOkhttp(final int type, int num) {
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/sqhhr/me/income_list.php")
                .addParams("member_id" , Config.member_id)
                .addParams("login_mark" , Config.login_mark)
                .addParams("dian_id" , Config.dian_id)
                .addParams("page_num" , num+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the fragment has left its activity, and
                        // getActivity() below would then be null.
                        if (getActivity() == null) return;
                        // Undoes the pull-up increment. If page 3 fails, nump goes back to 2, so
                        // the next pull-up asks for page 3 again; a page 1 request leaves nump
                        // alone.
                        if (num > 1) nump = num - 1;
                        Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        // The first parsed element carries the totals, the page counts and the
                        // record list as a string; an empty parse leaves every field and the list
                        // unchanged.
                        List<ShouruMingxi> mShouruMingxi = ZhuanghuJSon.ZhuanghushouruMingxiJson(response);
                        if (mShouruMingxi.size() == 0) return;//登录超时的回复里没有数据
                        switch (type){
                            case 0:
                                //获得的总数据
                                dataList = mShouruMingxi.get(0).getData_list();
                                //获得总收益
                                totalIncome = mShouruMingxi.get(0).getTotal_income();
                                //获得总页数
                                totalPage = mShouruMingxi.get(0).getTotal_page();
                                //获得当前页
                                numPage = mShouruMingxi.get(0).getNum_page();
                                //保存数据
                                mShouruMingxiDate.addAll(ZhuanghuJSon.ZhuanghushouruMingxiDateJson(dataList));
                                // Only the first load decides whether the empty-state view shows;
                                // the other branches leave it as it is.
                                if (mShouruMingxiDate.size() == 0){
                                    kong.setVisibility(View.VISIBLE);
                                }else {
                                    kong.setVisibility(View.GONE);
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shourumingxiAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 1:
                                //判断总收益是否一致
                                if (totalIncome == mShouruMingxi.get(0).getTotal_income()){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"没有最新内容",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                dataList = mShouruMingxi.get(0).getData_list();
                                totalIncome = mShouruMingxi.get(0).getTotal_income();
                                totalPage = mShouruMingxi.get(0).getTotal_page();
                                numPage = mShouruMingxi.get(0).getNum_page();
                                // The list is cleared before adding so that after a pull-down it
                                // holds only the newly returned page, and the next pull-up asks
                                // for page 2.
                                nump = 1;
                                mShouruMingxiDate.clear();
                                mShouruMingxiDate.addAll(ZhuanghuJSon.ZhuanghushouruMingxiDateJson(dataList));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        shourumingxiAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 2:
                                // numPage is the last page shown: each reply updates totalPage,
                                // each page shown numPage.
                                totalPage = mShouruMingxi.get(0).getTotal_page();
                                if (numPage < totalPage){
                                    numPage = mShouruMingxi.get(0).getNum_page();
                                    dataList = mShouruMingxi.get(0).getData_list();
                                    mShouruMingxiDate.addAll(ZhuanghuJSon.ZhuanghushouruMingxiDateJson(dataList));
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            shourumingxiAdpter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                else {
                                    // The next pull-up asks for page 2 again, and while numPage
                                    // equals totalPage that reply ends here again.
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

    private void initListview() {
        // Must run after initID, because it sets the adapter on the list view found there.
        shourumingxiAdpter = new ShourumingxiAdpter(mShouruMingxiDate,getActivity());
        ShouruMingxi_f_lv.setAdapter(shourumingxiAdpter);
    }

    private void initID(View view) {
        ShouruMingxi_f_lv = view.findViewById(R.id.ShouruMingxi_f_lv);
        ShouruMingxi_f_iv_back = view.findViewById(R.id.ShouruMingxi_f_iv_back);
        kong = view.findViewById(R.id.kong);
        nump = 1;
    }
}
