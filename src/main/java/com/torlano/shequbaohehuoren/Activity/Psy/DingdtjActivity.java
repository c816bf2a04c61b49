/*
 * Loads and displays statistics, one period at a time, for the psy_id passed in the launching
 * intent. The type field picks the period kind and its icon. Each initOkhttp call requests a date
 * range and replaces mDateTable; the first entry of that table supplies the shown dates, the list
 * rows and the bounds of the neighbouring periods. The arrow buttons reuse those bounds to load
 * the previous or next period, while flag_up and flag_next block them when the server sent no
 * neighbour. A FenLeiEvent changes type and reloads.
 */
package com.torlano.shequbaohehuoren.Activity.Psy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.MyAdpter.DatePsAdapter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTablel;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.DateTableJson;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DingdtjActivity extends FragmentActivity {

    private ImageView date_table_iv_back, date_table_iv_up, date_table_iv_next,date_table_iv_date;
    private TextView date_table_tv_check, date_table_tv_date_up, date_table_tv_date_next;
    private ListView date_lv_ddtj;
    /**
     * Each response replaces the whole list and only element 0 is read; since it starts empty, the
     * arrows do nothing before the first load.
     */
    private List<DateTablel> mDateTable = new ArrayList<>();
    /**
     * A value of 1 means the last response had no earlier (flag_up) or later (flag_next) period,
     * so that arrow is ignored.
     */
    private int flag_up = 0, flag_next = 0;
    private DatePsAdapter datePsAdapter;
    /**
     * The period kind sent as type_id; it starts at "1" and is changed only by onEventMainThread.
     */
    private String type = "1";
    private String psy_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdtj);
        EventBus.getDefault().register(this);
        psy_id=getIntent().getStringExtra("psy_id");
        initID();
        initBack();
        initIm();
        // Empty start and end dates ask for the default range of the type; later calls pass bounds
        // taken from the previous response.
        initOkhttp(type, "", "");
        initListen();

    }

    private void initIm() {
        // "1" and "2" each get their own icon; every other value, including an unexpected event
        // message, falls through to the third.
        if (type.equals("1")){
            date_table_iv_date.setImageResource(R.mipmap.ri);
        }else if (type.equals("2")){
            date_table_iv_date.setImageResource(R.mipmap.zhou);
        }else {
            date_table_iv_date.setImageResource(R.mipmap.yue);
        }

    }

    private void initListen() {
        date_table_iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions are needed: an empty table has no bounds to read, and flag_next
                // of 1 means the last response had no next end date.
                if (flag_next != 1 && mDateTable.size() != 0) {
                    initOkhttp(type, mDateTable.get(0).getNext_start_date(), mDateTable.get(0).getNext_end_date());
                }

            }
        });
        date_table_iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag_up != 1 && mDateTable.size() != 0) {
                    initOkhttp(type, mDateTable.get(0).getPre_start_date(), mDateTable.get(0).getPre_end_date());
                }
            }
        });
        date_table_tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pop.showPopDateTable(view,getApplication());
            }
        });
    }



    /**
     * Posts the Config session fields, psy_id, type_id and the range. An error is only logged, so
     * the screen stays as it was. On success, mDateTable is replaced before the size check, so an
     * empty parse keeps the old views but leaves both arrows inactive, since the click handlers
     * test for an empty table.
     */
    private void initOkhttp(String type_id, String start_date, String end_date) {
        OkHttpUtils
                .post()
                .url("https://www.partner-api.example/sqhhr/psy/psy_tongji.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("psy_id", psy_id)
                .addParams("type_id", type_id)
                .addParams("start_date",start_date)
                .addParams("end_date",end_date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("tag", e.toString() + "sdasdsafdasd");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        Log.i("tag", s + "sdasdsafdasd");
                        mDateTable = DateTableJson.DateTablelJson(s);
                        if (mDateTable.size() == 0) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                date_table_tv_date_up.setText(mDateTable.get(0).getStart_date());
                                date_table_tv_date_next.setText(mDateTable.get(0).getEnd_date());
                                // The ps_list string in the first entry is parsed into the rows
                                // shown by the adapter.
                                datePsAdapter = new DatePsAdapter(DateTableJson.DateTablePsListJson(mDateTable.get(0).getPs_list()), getApplication());
                                date_lv_ddtj.setAdapter(datePsAdapter);
                                date_lv_ddtj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                                        Intent intent=new Intent(DingdtjActivity.this,PsyDayShuoruActivity.class);
                                        // Parses ps_list of the current mDateTable again to find
                                        // the tapped row's date. That date is sent to
                                        // PsyDayShuoruActivity together with the entry's psy_id.
                                        intent.putExtra("o_date",DateTableJson.DateTablePsListJson(mDateTable.get(0).getPs_list()).get(position).getPs_date());
                                        intent.putExtra("psy_id",mDateTable.get(0).getPsy_id());
                                        startActivity(intent);
                                    }
                                });
                                // An empty previous start date marks the earliest period: the
                                // arrow switches to its other icon and flag_up is set to block the
                                // back arrow.
                                if (mDateTable.get(0).getPre_start_date().equals("")){
                                    date_table_iv_up.setImageResource(R.mipmap.riqitianjie_qhl);
                                    flag_up=1;
                                }else {
                                    date_table_iv_up.setImageResource(R.mipmap.riqitianjie_shl);
                                    flag_up=0;
                                }
                                // The same rule applies at the other end, based on the next end
                                // date and flag_next.
                                if (mDateTable.get(0).getNext_end_date().equals("")){
                                    date_table_iv_next.setImageResource(R.mipmap.riqitianjie_qhr);
                                    flag_next=1;
                                }else {
                                    flag_next=0;
                                    date_table_iv_next.setImageResource(R.mipmap.riqitianjie_shr);
                                }

                            }
                        });

                    }
                });
    }


    private void initBack() {
        date_table_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(FenLeiEvent event) {
        // The event message becomes the new type as it is, then the icon is updated and the
        // default range for that type is loaded.
        type=event.getMsg();
        initIm();
        initOkhttp(type, "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus release the activity, so it no longer reacts to period
        // changes after closing.
        EventBus.getDefault().unregister(this);
    }

    private void initID() {
        date_table_iv_back = (ImageView) findViewById(R.id.date_table_iv_back);
        date_table_iv_up = (ImageView) findViewById(R.id.date_table_iv_up);
        date_table_iv_date = (ImageView) findViewById(R.id.date_table_iv_date);
        date_table_iv_next = (ImageView) findViewById(R.id.date_table_iv_next);
        date_table_tv_date_up = (TextView) findViewById(R.id.date_table_tv_date_up);
        date_table_tv_date_next = (TextView) findViewById(R.id.date_table_tv_date_next);
        date_table_tv_check = (TextView) findViewById(R.id.date_table_tv_check);
        date_lv_ddtj = (ListView) findViewById(R.id.date_lv_ddtj);
    }
}
