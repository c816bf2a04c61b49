/*
 * Shows the current balance and payout account, then checks an entered withdrawal amount before
 * handing it to Pop.showPopTiXian. onCreateView binds the views, installs the listeners and starts
 * the balance request. The reply fills mTiXian, and the confirm handler reads its first element.
 * Until a reply with data arrives, confirm stops at a no-network message.
 */
package com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TiXian;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.Tool.tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TiXianFragment extends Fragment {
    private View view;
    private EditText tixian_ev_price;
    private TextView tixian_ev_zhi;
    private TextView tixian_tv_que;
    private TextView tixian_tv_price;
    /**
     * The parsed balance reply, empty until a reply with data arrives; element 0 supplies the
     * balance, the account text and the account id.
     */
    private List<TiXian> mTiXian = new ArrayList<>();
    private ImageView tixian_iv_clear;
    private ImageView tixian_iv_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ti_xian, container, false);
        initID(view);
        intListen();
        initOkhttp();
        return view;
    }

    //当界面开启时,联网获取数据
    private void initOkhttp() {
        // With no connection no request is sent, so mTiXian stays empty and confirm cannot reach
        // the popup.
        if ((tool.isNetworkAvailable(getActivity()))){
            OkHttpUtils
                    .post()
                    .url("https://www.app-server.example/sqhhr/me/cash_show.php")
                    .addParams("member_id",Config.member_id)
                    .addParams("login_mark",Config.login_mark)
                    .addParams("dian_id",Config.dian_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (getActivity() == null) return;
                            // Items are appended first and then checked, so an empty parse returns
                            // before any view is touched.
                            mTiXian.addAll(ZhuanghuJSon.TixianJson(response));
                            if (mTiXian.size() == 0) return;//登录超时的回复里没有数据
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tixian_tv_price.setText(mTiXian.get(0).getYu_e());
                                    tixian_ev_zhi.setText(mTiXian.get(0).getAccount());
                                }
                            });
                        }
                    });
        }
    }

    //设置点击事件
    private void intListen() {
        //点击x关闭当前界面
        tixian_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //点击清空输入框的内容
        tixian_iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null clears the field to empty text, which the confirm handler then
                // refuses.
                tixian_ev_price.setText(null);
            }
        });
        //点击确定,弹出提现窗口
        tixian_tv_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected first, so the parsing on the branch below never sees an
                // empty string.
                if (tixian_ev_price.getText().toString().length() == 0){
                    Toast.makeText(getActivity(),"请输入金额",Toast.LENGTH_SHORT).show();
                }else if (mTiXian.size() == 0){
                    Toast.makeText(getActivity(),"无网络连接",Toast.LENGTH_SHORT).show();
                }else if (Double.valueOf(mTiXian.get(0).getYu_e()) < Double.valueOf(tixian_ev_price.getText().toString())){
                    Toast.makeText(getActivity(),"超过已有金额，请重新输入",Toast.LENGTH_SHORT).show();
                }else {
                    // Passes the account id and the amount exactly as typed, along with the host
                    // activity.
                    Pop.showPopTiXian(v,getActivity(),mTiXian.get(0).getAccount_id(),tixian_ev_price.getText().toString(),getActivity());
                }

            }
        });
    }

    private void initID(View view) {
        tixian_ev_price = view.findViewById(R.id.tixian_ev_price);
        tixian_ev_zhi = view.findViewById(R.id.tixian_ev_zhi);
        tixian_tv_que = view.findViewById(R.id.tixian_tv_que);
        tixian_tv_price = view.findViewById(R.id.tixian_tv_price);
        tixian_iv_clear = view.findViewById(R.id.tixian_iv_clear);
        tixian_iv_back = view.findViewById(R.id.tixian_iv_back);
    }
}
