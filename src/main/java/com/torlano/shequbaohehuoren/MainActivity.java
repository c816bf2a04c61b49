/*
 * Hosts the four bottom tabs, swapping fragments into one container as the radio group changes,
 * and checks at start-up whether a newer app version exists. Tab changes come either from the user
 * or from WorkEvent messages received over EventBus; an event only checks a button and lets the
 * radio group listener do the swap. The version check posts the current version name, and when the
 * reply reports an update, the download address is stored and a dialog offers to start
 * UpdateService.
 */
package com.torlano.shequbaohehuoren;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlano.shequbaohehuoren.EventBusclass.WorkEvent;
import com.torlano.shequbaohehuoren.Fragment.mianFragment.IndentFragment;
import com.torlano.shequbaohehuoren.Fragment.mianFragment.MyFragment;
import com.torlano.shequbaohehuoren.Fragment.mianFragment.ProductManageFragment;
import com.torlano.shequbaohehuoren.Fragment.mianFragment.WorkFragment;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity {
    private VersionManager apkManager;
    private Dialog noticeDialog;
    private PackageInfo packInfo;
    private RadioButton mian_rb_dd;
    private RadioButton mian_rb_cpgl;
    private RadioButton mian_rb_gzt;
    private RadioButton mian_rb_me;
    private RadioGroup mian_rg;
    private WorkFragment workFragment;
    public static String new_file;
    /**
     * Last WorkEvent message other than 101; it is handed to each new IndentFragment as its "falg"
     * argument.
     */
    private int falg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so events only arrive while the activity
        // exists.
        EventBus.getDefault().register(this);
        initID();
        initListen();
        MyApplication.activities.add(this);
        apkManager = new VersionManager(this);
        // packInfo must be set before upOkhttp, which sends its versionName.
        packInfo = apkManager.getCurVerInfo();
        upOkhttp();
    }

    private void initListen() {
        mian_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Holds only the most recent instance; every selection of that tab builds a new
            // fragment, as the orders and my tabs also do.
            private ProductManageFragment productManageFragment;

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.mian_rb_gzt:
                        // The work tab reuses the single fragment made in initID rather than a new
                        // one.
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, workFragment).commit();

                        break;
                    case R.id.mian_rb_dd:
                        Bundle bundle = new Bundle();
                        IndentFragment indentFragment = new IndentFragment();
                        // Read at the moment the tab is chosen, so the fragment gets the message
                        // of the latest event.
                        bundle.putInt("falg", falg);
                        indentFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, indentFragment).commit();
                        break;
                    case R.id.mian_rb_cpgl:
                        productManageFragment = new ProductManageFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, productManageFragment).commit();
                        break;
                    case R.id.mian_rb_me:
                        MyFragment myFragment = new MyFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, myFragment).commit();
                        break;

                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(WorkEvent event) {
        int msg = event.getMsg();
        // Message 101 opens the product tab; any other value is stored for the orders fragment
        // first, then that tab is checked.
        if (msg == 101) {
            mian_rb_cpgl.setChecked(true);
        } else {
            falg = msg;
            // Checking a button that is already checked changes nothing, so the listener does not
            // run and no new orders fragment is created with the new value.
            mian_rb_dd.setChecked(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initID() {
        mian_rb_gzt = ((RadioButton) findViewById(R.id.mian_rb_gzt));
        mian_rb_dd = ((RadioButton) findViewById(R.id.mian_rb_dd));
        mian_rb_cpgl = ((RadioButton) findViewById(R.id.mian_rb_cpgl));
        // Checked before initListen attaches the listener, so no callback runs; the transaction
        // below adds the work fragment itself.
        mian_rb_gzt.setChecked(true);

        mian_rg = ((RadioGroup) findViewById(R.id.mian_rg));
        workFragment = new WorkFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, workFragment).commit();

    }

    public void updateVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("检查到新版本");
        builder.setMessage("是否更新");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // noticeDialog is assigned below before the dialog is shown, so it is set whenever
                // a button can be pressed.
                noticeDialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noticeDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                startService(intent);
            }
        });
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    //    ****************************************************************************************************************
//    请求接口：OKHTTP
//    ****************************************************************************************************************
    private void upOkhttp() {
        OkHttpUtils.post().url("https://www.app-server.example/update/hehuoren_update.php")
                .addParams("banben", packInfo.versionName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        // Only reply code "2" leads to the prompt; any other code does nothing.
                        if (ShequbaoJson.UpDateJson(response).get(0).getSucess_id().equals("2")) { //2是有更新
                            new_file = ShequbaoJson.UpDateJson(response).get(0).getNew_file();
                            // The address is stored before the dialog opens, so it is already set
                            // when the user confirms.
                            MyApplication.setApkUrl(new_file);
                            updateVersion();
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

}
