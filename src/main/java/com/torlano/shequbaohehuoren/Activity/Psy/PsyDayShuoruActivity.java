/*
 * Shows a paged, pull-to-refresh list of one day's income entries for the psy_id and o_date passed
 * in the starting Intent. onCreate reads those extras and sets nump to 1 in initID, binds the
 * adapter to mData, then sends the first request. initPull wires pull-down to a type-1 reload of
 * page 1 and pull-up to a type-2 request for the next page. Every request goes through initOkhttp,
 * whose callback parses the reply, updates the paging fields and mData, and posts
 * notifyDataSetChanged to the UI thread. The adapter holds mData by reference, so the list is
 * changed in place and never replaced.
 */
package com.torlano.shequbaohehuoren.Activity.Psy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Adpter.MyAdpter.PsyDayShouruAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouru;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouruDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PsyDayShuoruActivity extends FragmentActivity{


    private PullToRefreshListView dayshou_lv;
    private ImageView dayshou_iv_back;
    /**
     * Backing list for the adapter; it is only cleared or appended to, never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<DayShouruDate> mData = new ArrayList<>();
    private PsyDayShouruAdpter dayShouruAdpter;
    private String o_date;
    private String psy_id;
    /**
     * Page number last requested by pull-up. It starts at 1 and is incremented before each
     * load-more. A network error steps it back, and it is reset to 1 after a refresh with new data
     * or when no pages remain.
     */
    private int nump;
    /**
     * Day total from the last accepted reply; a pull-down refresh compares against it to decide
     * whether anything changed.
     */
    private int totalIncome;
    /**
     * Raw income list text from the reply, parsed a second time by
     * DayZhuanghushouruMingxiPsyDateJson into DayShouruDate rows.
     */
    private String incomeList;
    private int totalPage;
    private int numPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_shuoru);
        // initID must run first: it finds the views and reads psy_id and o_date, which
        // initListView and initOkhttp rely on.
        initID();
        initBack();
        initListView();
        //okhttp类型0为刚开始拿数据，1为刷新，2为加载
        initOkhttp(0,1);
        initPull();





    }

    private void initPull() {
        dayshou_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh always asks for page 1 with type 1. The spinner is closed after a fixed
                // 500 ms, whether or not the reply has arrived.
                initOkhttp(1,1);

                dayshou_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dayshou_lv.onRefreshComplete();
                    }
                },500);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // nump is advanced before the request, so successive pull-ups ask for pages 2, 3
                // and so on. If the request for page 3 fails, onError sets nump back to 2, and the
                // next pull asks for page 3 again.
                nump++;
                initOkhttp(2,nump);
                dayshou_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dayshou_lv.onRefreshComplete();
                    }
                },500);
            }
        });
    }

    /**
     * type selects how the reply is merged: 0 fills the list at start, 1 replaces it on refresh, 2
     * appends a page. page is sent as page_num. The call is asynchronous, so the list changes only
     * when the callback runs.
     */
    private void initOkhttp(final int type , final int page) {
        OkHttpUtils.post()
                .url("https://www.partner-api.example/sqhhr/psy/everyday_ps.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("page_num",page+"")
                .addParams("psy_id",psy_id)
                .addParams("o_date",o_date)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undo the pull-up increment so the same page is requested again; a failed
                        // page-1 request leaves nump unchanged.
                        if (page > 1) nump = page - 1;
                        Toast.makeText(PsyDayShuoruActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("tag",response);
                        // Only element 0 of the parsed list is read; it carries both the paging
                        // fields and the income list text.
                        List<DayShouru> mDayShouru = ZhuanghuJSon.DayZhuanghushouruMingxiJson(response);
                        if (mDayShouru.size() == 0) return;//登录超时的回复里没有数据
                        switch (type){
                            case 0:

                                incomeList=mDayShouru.get(0).getIncome_list();
                                totalIncome=mDayShouru.get(0).getTotal_everyday();
                                totalPage=mDayShouru.get(0).getTotal_page();
                                numPage=mDayShouru.get(0).getNum_page();

                                mData.addAll(ZhuanghuJSon.DayZhuanghushouruMingxiPsyDateJson(incomeList));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dayShouruAdpter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            case 1:
                                // An unchanged day total counts as no new entries, and the list
                                // and paging state are left as they were. For example, a total of
                                // 500 before and after the refresh shows the toast and returns.
                                if (totalIncome== mDayShouru.get(0).getTotal_everyday()){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(PsyDayShuoruActivity.this, "没有最新内容", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                totalIncome=mDayShouru.get(0).getTotal_everyday();
                                totalPage=mDayShouru.get(0).getTotal_page();
                                numPage=mDayShouru.get(0).getNum_page();
                                // A refresh that brings new data restarts paging at page 1 and
                                // replaces the rows, so the next pull-up asks for page 2.
                                nump=1;
                                mData.clear();
                                incomeList=mDayShouru.get(0).getIncome_list();
                                mData.addAll(ZhuanghuJSon.DayZhuanghushouruMingxiPsyDateJson(incomeList));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dayShouruAdpter.notifyDataSetChanged();
                                    }
                                });

                                break;
                            case 2:
                                totalPage=mDayShouru.get(0).getTotal_page();
                                // Compares the numPage kept from the previous reply with the new
                                // totalPage. Only when it is lower is the page appended and
                                // numPage taken from the reply. For example, numPage 1 and
                                // totalPage 3 appends the rows and sets numPage to the reply's
                                // value.
                                if (numPage< totalPage){
                                    numPage=mDayShouru.get(0).getNum_page();
                                    incomeList=mDayShouru.get(0).getIncome_list();
                                    mData.addAll(ZhuanghuJSon.DayZhuanghushouruMingxiPsyDateJson(incomeList));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dayShouruAdpter.notifyDataSetChanged();
                                        }
                                    });
                                }else {
                                    // With all pages loaded, nump returns to 1, so the next
                                    // pull-up asks for page 2. numPage is unchanged, so that reply
                                    // also ends in this branch.
                                    nump=1;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(PsyDayShuoruActivity.this, "没有更多内容", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }

                                break;
                        }



                    }
                });
    }

    private void initListView() {
        // The adapter is given the same mData instance that the callbacks later clear and append
        // to.
        dayShouruAdpter = new PsyDayShouruAdpter(mData,PsyDayShuoruActivity.this);
        dayshou_lv.setAdapter(dayShouruAdpter);
    }

    private void initBack() {
        dayshou_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initID() {
        dayshou_lv = (PullToRefreshListView) findViewById(R.id.dayshou_lv);
        dayshou_iv_back = (ImageView) findViewById(R.id.dayshou_iv_back);
        nump=1;
        Intent intent = getIntent();
        // Both extras are sent unchanged as o_date and psy_id on every request.
        o_date = intent.getStringExtra("o_date");
        psy_id = intent.getStringExtra("psy_id");
    }

}
