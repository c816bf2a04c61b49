/*
 * Form that sends a push message for the current shop. The typed title and body must both be
 * non-empty, then they are posted with member_id, login_mark and dian_id from Config. A successful
 * reply finishes the host activity; a failed one shows a toast and leaves the form open so it can
 * be sent again. The back button finishes the activity without sending.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TuiSongFragment extends Fragment {

    private ImageView tuisongfragment_iv_back;
    private EditText tuisongfragment_et_tit;
    private EditText tuisongfragment_et;
    private View view;
    private TextView tuisongfragment_tj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tui_song, container, false);

        // initID must run first because initListent attaches listeners to the views it finds.
        initID(view);
        initListent();
        return view;
    }

    private void initListent() {
        tuisongfragment_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked first, so with both fields empty only the title prompt
                // appears. Only length is tested, so text made of spaces passes.
                if (tuisongfragment_et_tit.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输标题", Toast.LENGTH_SHORT).show();
                } else if (tuisongfragment_et.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输内容", Toast.LENGTH_SHORT).show();
                } else {
                    initOkhttp(tuisongfragment_et_tit.getText().toString(), tuisongfragment_et.getText().toString());

                }
            }
        });
        tuisongfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            getActivity().finish();
            }
        });
    }

    /**
     * onError is empty, so a network failure gives no message and leaves the form open.
     */
    private void initOkhttp(String title, String content) {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/sqhhr/me/dian_tuisong.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("title", title)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                            // Drops the reply once the fragment is detached, since both branches
                            // need the activity.
                            if (getActivity() == null) return;
                            if(ShequbaoJson.IsSucess(s)){
                                getActivity().finish();
                            }else{
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "推送失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                    }
                });
    }


    /**
     * Binds the four views; it must run before initListent.
     */
    private void initID(View view) {
        tuisongfragment_iv_back = (ImageView) view.findViewById(R.id.tuisongfragment_iv_back);
        tuisongfragment_et_tit = (EditText) view.findViewById(R.id.tuisongfragment_et_tit);
        tuisongfragment_et = (EditText) view.findViewById(R.id.tuisongfragment_et);
        tuisongfragment_tj = (TextView) view.findViewById(R.id.tuisongfragment_tj);


    }
}
