/*
 * Settings screen for the shop. It loads start_time, end_time, qisong_price and song_price from
 * the server onto three value buttons, and lets each row open a Pop popup to edit them. The same
 * load checks the login: a login_sucess_mark other than 1 shows a timeout toast and returns to
 * LoginActivity. The logout text does that return without any request. The update text posts the
 * installed versionName, and when the reply's sucess_id is "2" it stores the new file address and
 * asks whether to start UpdateService.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Entries.set.SetDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.UserMagageJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.UpdateService;
import com.torlano.shequbaohehuoren.VersionManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SetFragment extends Fragment {

    private Button setfragment_bt_time;
    private Button setfragment_bt_time1;
    private Button setfragment_bt_jg;
    private Button setfragment_bt_jg1;
    private Button setfragment_bt_ps;
    private Button setfragment_bt_ps1;
    private TextView setfragment_bt_zx;
    private View view;
    private ImageView setfragment_iv_back;
    private TextView set_update;
    /**
     * Both of these are set in onCreateView. upOkhttp reads packInfo.versionName, so the update
     * tap needs them to be in place.
     */
    private VersionManager apkManager;
    private PackageInfo packInfo;
    /**
     * Held as a field so the buttons built in updateVersion can dismiss the dialog they belong to.
     */
    private Dialog noticeDialog;
    /**
     * File address from the latest update reply. Being static, it is shared by all instances and
     * outlives this fragment; it is also handed to MyApplication.setApkUrl.
     */
    public static String new_file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set, container, false);

        // initId must run before initListen and before the set reply writes to the buttons.
        // apkManager is created after the request starts because only upOkhttp uses it, and that
        // needs a tap first.
        initId(view);
        initListen();
        initOkhttp();
        apkManager = new VersionManager(getActivity());
        packInfo = apkManager.getCurVerInfo();
        return view;
    }

    private void initOkhttp() {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/sqhhr/me/set.php")
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        // The reply is parsed with no separate success check. An empty list skips
                        // both the login check and the display.
                        final List<SetDate> mSetDate = UserMagageJson.USetDateJson(s);
                        if (mSetDate.size() != 0) {
                            // A mark of 1 means the login is still valid and nothing extra is
                            // done. Any other value logs the user out.
                            if (mSetDate.get(0).getLogin_sucess_mark() == 1) {

                            } else {
                                // The toast, the finishing of this activity and the first tracked
                                // one, clearing the tracked list and opening LoginActivity all run
                                // together on the UI thread.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                            getActivity().finish();
                                            MyApplication.activities.get(0).finish();
                                            MyApplication.activities.clear();
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            }
                            // The values are written whenever the fragment is attached, even after
                            // a failed login mark. For example, start 08:00, end 22:00,
                            // qisong_price 20 and song_price 5 show as "08:00-22:00", "¥20" and
                            // "¥5".
                            if (getActivity() != null) {

                                setfragment_bt_time1.setText(mSetDate.get(0).getStart_time() + "-" + mSetDate.get(0).getEnd_time());
                                setfragment_bt_jg1.setText("¥" + mSetDate.get(0).getQisong_price());
                                setfragment_bt_ps1.setText("¥" + mSetDate.get(0).getSong_price());
                            }
                        }
                    }
                });
    }

    private void initListen() {

        setfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Each setting has a label button and a value button, and both open the same popup, which
        // is passed the value button.
        setfragment_bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindow(v, getActivity(), setfragment_bt_time1, getActivity(), 0);
            }
        });
        setfragment_bt_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindow(v, getActivity(), setfragment_bt_time1, getActivity(), 0);
            }
        });
        setfragment_bt_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindowsetqs(v, getActivity(), setfragment_bt_jg1, getActivity());
            }
        });
        setfragment_bt_jg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindowsetqs(v, getActivity(), setfragment_bt_jg1, getActivity());
            }
        });
        setfragment_bt_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindowsetps(v, getActivity(), setfragment_bt_ps1, getActivity());
            }
        });
        setfragment_bt_ps1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pop.showPopupWindowsetps(v, getActivity(), setfragment_bt_ps1, getActivity());
            }
        });
        // Logout needs no request. It finishes this activity and the first tracked one, clears the
        // tracked list and opens LoginActivity.
        setfragment_bt_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                MyApplication.activities.get(0).finish();
                MyApplication.activities.clear();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        set_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upOkhttp();
            }
        });

    }

    private void initId(View view) {
        setfragment_bt_time = (Button) view.findViewById(R.id.setfragment_bt_time);
        setfragment_bt_time1 = (Button) view.findViewById(R.id.setfragment_bt_time1);
        setfragment_bt_jg = (Button) view.findViewById(R.id.setfragment_bt_jg);
        setfragment_bt_jg1 = (Button) view.findViewById(R.id.setfragment_bt_jg1);
        // Config.qs and Config.pri are shown until the set reply overwrites them.
        setfragment_bt_jg1.setText(Config.qs);
        set_update = (TextView) view.findViewById(R.id.set_update);
        setfragment_bt_ps = (Button) view.findViewById(R.id.setfragment_bt_ps);
        setfragment_bt_ps1 = (Button) view.findViewById(R.id.setfragment_bt_ps1);
        setfragment_bt_ps1.setText(Config.pri);
        setfragment_bt_zx = (TextView) view.findViewById(R.id.setfragment_bt_zx);
        setfragment_iv_back = (ImageView) view.findViewById(R.id.setfragment_iv_back);
    }

    /**
     * Asks for confirmation. The positive button dismisses the dialog and starts UpdateService;
     * the negative one only dismisses it. upOkhttp calls this after passing new_file to
     * MyApplication.setApkUrl.
     */
    public void updateVersion() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("检查到新版本");
        builder.setMessage("是否更新");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noticeDialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noticeDialog.dismiss();
                Intent iService = new Intent(getActivity(),
                        UpdateService.class);
                getActivity().startService(iService);

            }
        });
        noticeDialog = builder.create();
        noticeDialog.show();

    }

    /**
     * Sends only the installed versionName, with none of the login parameters the other requests
     * carry. onError is empty, so a failed check shows nothing.
     */
    private void upOkhttp() {
        OkHttpUtils
                .post()
                .url("https://www.shop.example/update/hehuoren_update.php")
                .addParams("banben", packInfo.versionName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(final String s, int i) {
                        if (getActivity() == null) return;
                        // sucess_id "2" leads to the update dialog; any other id shows the reply's
                        // sucess_message as a toast. The reply is parsed again for each field that
                        // is read.
                        if (ShequbaoJson.UpDateJson(s).get(0).getSucess_id().equals("2")) {
                            new_file = ShequbaoJson.UpDateJson(s).get(0).getNew_file();
                            MyApplication.setApkUrl(new_file);
                            updateVersion();
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), ShequbaoJson.UpDateJson(s).get(0).getSucess_message(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

}
