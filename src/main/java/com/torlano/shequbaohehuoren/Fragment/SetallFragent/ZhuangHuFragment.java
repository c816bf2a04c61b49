/*
 * Account screen. It fetches yesterday's income, total income and balance from me_money.php, using
 * the Config session values, and shows them in three TextViews. It also sends eight tappable views
 * to PaperActivity with an int "flag". Each label shares a flag with its icon, and the pairs use
 * 8, 9, 10 and 11. onCreateView runs initID first because both the request callback and the
 * listeners use the fields it fills. The request is sent before the listeners are set, and its
 * reply arrives later on a callback.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ZhunghuShouru;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 账户
 */

public class ZhuangHuFragment extends Fragment {
    private View view;
    /**
     * These three are filled only from the first element of the parsed reply. Until then they keep
     * their layout text.
     */
    private TextView zhanghu_yesterday_income, zhanghu_all_income, zhanghu_yu_e;
    private TextView zhanghu_tv_tixian;
    private TextView zhanghu_tv_shouru;
    private TextView zhanghu_tv_tixianjilu;
    private ImageView zhanghu_iv_tixian;
    private ImageView zhanghu_iv_shouru;
    private ImageView zhanghu_iv_tixianjilu;
    private ImageView zhuanghufragment_iv_back;
    private ImageView zhanghu_iv_tixianzhuanghu;
    private TextView zhanghu_tv_tixianzhuanghu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhuang_hu, container, false);
        initID(view);
        initOkhttp();
        initListen();
        return view;
    }

    private void initListen() {
        zhuanghufragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The flag tells PaperActivity which page to open. zhanghu_iv_tixian below repeats flag 8,
        // so the label and its icon lead to the same place.
        zhanghu_tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 8);
                startActivity(intent);
            }
        });
        zhanghu_tv_shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 9);
                startActivity(intent);
            }
        });
        // Flag 10 is shared with zhanghu_iv_tixianjilu.
        zhanghu_tv_tixianjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 10);
                startActivity(intent);
            }
        });
        // Flag 11 is shared with zhanghu_iv_tixianzhuanghu.
        zhanghu_tv_tixianzhuanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 11);
                startActivity(intent);
            }
        });
        zhanghu_iv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 8);
                startActivity(intent);
            }
        });
        zhanghu_iv_shouru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 9);
                startActivity(intent);
            }
        });
        zhanghu_iv_tixianjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 10);
                startActivity(intent);
            }
        });
        zhanghu_iv_tixianzhuanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag", 11);
                startActivity(intent);
            }
        });
    }

    /**
     * The request uses the same three session params as the other screens and has no paging.
     */
    private void initOkhttp() {

        OkHttpUtils
                .post()
                .url("https://www.community-partner.example/sqhhr/me/me_money.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so the figures keep their layout text and no message
                    // is shown.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Returns when the fragment is no longer attached, so no views are updated
                        // after it has left.
                        if (getActivity() == null) return;
                        // Only get(0) is read, so a reply without the figures (an empty list, e.g.
                        // when the session has ended) shows nothing.
                        final List<ZhunghuShouru> mZhunghuShouru = ZhuanghuJSon.ZhuanghushouruJson(s);
                        if (mZhunghuShouru.size() == 0) return;

                        // The parsed list is final so the Runnable can read it, and the text is
                        // set on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zhanghu_yesterday_income.setText(mZhunghuShouru.get(0).getYesterday_income());
                                zhanghu_all_income.setText(mZhunghuShouru.get(0).getAll_income());
                                zhanghu_yu_e.setText(mZhunghuShouru.get(0).getYu_e());
                            }
                        });
                    }
                });
    }

    /**
     * Every id here must exist in fragment_zhuang_hu; a missing one leaves a null field that the
     * listeners in initListen would use.
     */
    private void initID(View view) {
        zhanghu_yesterday_income = (TextView) view.findViewById(R.id.zhanghu_yesterday_income);
        zhanghu_all_income = (TextView) view.findViewById(R.id.zhanghu_all_income);
        zhanghu_yu_e = (TextView) view.findViewById(R.id.zhanghu_yu_e);
        zhanghu_tv_tixian = (TextView) view.findViewById(R.id.zhanghu_tv_tixian);
        zhanghu_tv_shouru = (TextView) view.findViewById(R.id.zhanghu_tv_shouru);
        zhanghu_tv_tixianjilu = (TextView) view.findViewById(R.id.zhanghu_tv_tixianjilu);
        zhanghu_tv_tixianzhuanghu = (TextView) view.findViewById(R.id.zhanghu_tv_tixianzhuanghu);
        zhanghu_iv_tixian = (ImageView) view.findViewById(R.id.zhanghu_iv_tixian);
        zhanghu_iv_shouru = (ImageView) view.findViewById(R.id.zhanghu_iv_shouru);
        zhanghu_iv_tixianjilu = (ImageView) view.findViewById(R.id.zhanghu_iv_tixianjilu);
        zhuanghufragment_iv_back = (ImageView) view.findViewById(R.id.zhuanghufragment_iv_back);
        zhanghu_iv_tixianzhuanghu = (ImageView) view.findViewById(R.id.zhanghu_iv_tixianzhuanghu);
    }
}
