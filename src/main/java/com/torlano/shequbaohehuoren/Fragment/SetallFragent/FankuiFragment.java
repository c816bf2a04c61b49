/*
 * Lets the user type feedback and send it to the server, and closes the hosting activity from the
 * back image. The submit listener first checks network availability, then rejects empty text, and
 * only then calls initOkhttp, which reads the same EditText again for the feedback parameter.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.Tool.tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FankuiFragment extends Fragment {
    private View view;
    private TextView fankuifragment_tj;
    private ImageView fankuifragment_iv_back;
    private EditText fankuifragment_et;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fankui, container, false);
        initID(view);
        initListen();
        return view;
    }

    private void initListen() {
        fankuifragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        fankuifragment_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tool.isNetworkAvailable(getActivity())) {
                    // Only an exactly empty string is rejected; text made of spaces passes and is
                    // sent.
                    if (fankuifragment_et.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The toast is shown right after the request is started, independent of
                        // the reply, which onResponse only logs.
                        initOkhttp();
                        Toast.makeText(getActivity(), "反馈提交成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Sends member_id, login_mark and dian_id from Config with the current EditText text; onError
     * is empty, so a failure shows nothing.
     */
    private void initOkhttp() {
        OkHttpUtils.post()
                .url("https://www.shop.example/sqhhr/me/member_feedback.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("feedback", fankuifragment_et.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                Log.i("tag", s);
            }
        });
    }

    private void initID(View view) {
        fankuifragment_tj = (TextView) view.findViewById(R.id.fankuifragment_tj);
        fankuifragment_iv_back = (ImageView) view.findViewById(R.id.fankuifragment_iv_back);
        fankuifragment_et = (EditText) view.findViewById(R.id.fankuifragment_et);
    }
}
