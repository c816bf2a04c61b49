/*
 * Shows sales figures for one day, week or month and lets the user step to the previous or next
 * period or switch the kind of period. Each query posts the current type with start and end dates;
 * the first load and each type change send empty dates. The first DateTable record of a response
 * supplies both the figures shown and its neighbouring periods' dates. Those dates, plus flag_up
 * and flag_next, are the state the arrow listeners read, so the arrows act only after a non-empty
 * response. A FenLeiEvent from EventBus replaces type, redraws the icon and re-queries.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTable;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.DateTableJson;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.Tool.tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 营业统计Fragment
 */
public class DateTableFragment extends Fragment {
    private View view;
    private ImageView date_table_iv_back;
    //为1时没有前一时间段/后一时间段，不可切换
    private int flag_up = 0;
    /**
     * flag_up and flag_next become 1 when the last response had an empty previous start date or
     * next end date, which blocks the matching arrow; 0 lets it query.
     */
    private int flag_next = 0;
    //查询时间前一时间段
    private ImageView date_table_iv_up;
    private ImageView date_table_iv_next;
    private ImageView date_table_iv_date;
    private TextView date_table_tv_date_up;
    private TextView date_table_tv_date_next;
    private TextView date_table_tv_check;
    private TextView date_table_tv_price;
    private TextView date_table_tv_order;
    private TextView date_table_tv_member;
    private TextView date_table_tv_product;
    private TextView date_table_tv_maoli;
    /**
     * Kept as a string because it is posted as type_id and compared with equals in initIm; it
     * changes only in onEventMainThread.
     */
    private String type = "1";// 1/2/3/ 查询方式：日查询，周查询，月查询
    //接收的销售信息实体
    private List<DateTable> mDateTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_date_table, container, false);
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // FenLeiEvent posts.
        EventBus.getDefault().register(this);
        initID(view);
        initBack();
        initIm();
        // The first load sends empty start and end dates; the neighbouring periods' dates come
        // back in the response.
        initOkhttp(type, "", "");
        initListen();
        return view;
    }

    private void initIm() {
        // Any type other than "1" or "2" falls through to the month icon, so an unexpected event
        // message is shown as month.
        if (type.equals("1")) {
            date_table_iv_date.setImageResource(R.mipmap.ri);
        } else if (type.equals("2")) {
            date_table_iv_date.setImageResource(R.mipmap.zhou);
        } else {
            date_table_iv_date.setImageResource(R.mipmap.yue);
        }
    }


    //前后时间段切换及查询方式选择的监听
    private void initListen() {
        date_table_iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before a non-empty response has arrived or while flag_next is 1;
                // otherwise it re-queries the same type with record 0's next start and end dates.
                if (flag_next != 1 && mDateTable != null && !mDateTable.isEmpty())
                    initOkhttp(type, mDateTable.get(0).getNext_start_date(), mDateTable.get(0).getNext_end_date());
            }
        });
        date_table_iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard with flag_up; the request uses record 0's previous start and end
                // dates.
                if (flag_up != 1 && mDateTable != null && !mDateTable.isEmpty())
                    initOkhttp(type, mDateTable.get(0).getPre_start_date(), mDateTable.get(0).getPre_end_date());
            }
        });
        date_table_tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup at the tapped view; this listener does not change type itself,
                // which only changes in onEventMainThread.
                Pop.showPopDateTable(v, getActivity());
            }
        });
    }

    //请求选择信息
    private void initOkhttp(
            String type_id, String start_date, String end_date) {
        // Without a network only a toast is shown, and the figures, dates and flags on screen keep
        // their previous values.
        if (tool.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post().url("https://www.shop.example/sqhhr/me/shuju_tongji.php")
                    .addParams("member_id", Config.member_id)
                    .addParams("login_mark", Config.login_mark)
                    .addParams("dian_id", Config.dian_id)
                    .addParams("type_id", type_id)
                    .addParams("start_date", start_date)
                    .addParams("end_date", end_date)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    // mDateTable is replaced on every response, and the arrow listeners read
                    // whichever list was assigned last.
                    mDateTable = new ArrayList<>();
                    mDateTable = DateTableJson.DateTableJson(s);
                    // An empty parse or a detached fragment leaves views and flags unchanged;
                    // because mDateTable was already replaced, an empty result makes both arrows
                    // inert until a later query succeeds.
                    if (getActivity() == null || mDateTable.isEmpty()) {
                        return;
                    }
                    // All view updates run on the UI thread and read record 0 only.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //设置日期
                            date_table_tv_date_up.setText(
                                    mDateTable.get(0).getStart_date());
                            date_table_tv_date_next.setText(
                                    mDateTable.get(0).getEnd_date());
                            // 设置回款金额/订单数量/会员数量/商品数量/毛利信息
                            date_table_tv_price.setText(
                                    mDateTable.get(0).getMoney());
                            date_table_tv_order.setText(
                                    mDateTable.get(0).getOrder_num());
                            date_table_tv_member.setText(
                                    mDateTable.get(0).getMember_num());
                            date_table_tv_product.setText(
                                    mDateTable.get(0).getProduct_num());
                            date_table_tv_maoli.setText(
                                    mDateTable.get(0).getMaoli());
                            //更换前一时间段的图片
                            if (mDateTable.get(0).getPre_start_date()
                                    .equals("")) {
                                // An empty pre_start_date means no earlier period: the arrow image
                                // is swapped and flag_up = 1 makes the previous-period listener
                                // ignore taps.
                                date_table_iv_up.setImageResource(
                                        R.mipmap.riqitianjie_qhl);
                                flag_up = 1;
                            } else {
                                date_table_iv_up.setImageResource(
                                        R.mipmap.riqitianjie_shl);
                                flag_up = 0;
                            }
                            //更换后一时间段的图片
                            if (mDateTable.get(0).getNext_end_date()
                                    .equals("")) {
                                // An empty next_end_date sets flag_next = 1; e.g. when it comes
                                // back as "", the next arrow changes image and its taps are
                                // ignored.
                                date_table_iv_next.setImageResource(
                                        R.mipmap.riqitianjie_qhr);
                                flag_next = 1;
                            } else {
                                flag_next = 0;
                                date_table_iv_next.setImageResource(
                                        R.mipmap.riqitianjie_shr);
                            }
                        }
                    });
                }
            });
        } else {
            // Shown when tool.isNetworkAvailable reports no network; no request is sent.
            Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT)
                    .show();

        }
    }


    private void initBack() {
        date_table_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes the whole statistics screen.
                getActivity().finish();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(FenLeiEvent event) {
        // The event's message becomes the new type and the dates are sent empty, so switching kind
        // does not carry over the period on screen.
        type = event.getMsg();
        initIm();
        initOkhttp(type, "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initID(View view) {
        date_table_iv_back = (ImageView) view.findViewById(R.id.date_table_iv_back);
        date_table_iv_up = (ImageView) view.findViewById(R.id.date_table_iv_up);
        date_table_iv_date = (ImageView) view.findViewById(R.id.date_table_iv_date);
        date_table_iv_next = (ImageView) view.findViewById(R.id.date_table_iv_next);
        date_table_tv_date_up = (TextView) view.findViewById(R.id.date_table_tv_date_up);
        date_table_tv_date_next = (TextView) view.findViewById(R.id.date_table_tv_date_next);
        date_table_tv_price = (TextView) view.findViewById(R.id.date_table_tv_price);
        date_table_tv_order = (TextView) view.findViewById(R.id.date_table_tv_order);
        date_table_tv_member = (TextView) view.findViewById(R.id.date_table_tv_member);
        date_table_tv_product = (TextView) view.findViewById(R.id.date_table_tv_product);
        date_table_tv_check = (TextView) view.findViewById(R.id.date_table_tv_check);
        date_table_tv_maoli = (TextView) view.findViewById(R.id.date_table_tv_maoli);
    }
}
