/*
 * Shows the member's shop profile. On creation it binds views and attaches click handlers, and if
 * a network is available it posts the Config session values to a profile endpoint. A reply
 * accepted by ShequbaoJson.IsSucess fills the shop name, phone, address and customer-service
 * number; that number is also kept in phone for the dh button's popup. A rejected reply is treated
 * as an expired login: the current activity and the first tracked activity are finished and
 * LoginActivity is opened. Most buttons open PaperActivity with a distinct integer "flag" extra.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Entries.MyEntres.MyDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.DateTableJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.Tool.tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyFragment extends Fragment {

    private TextView myfragment_bt_set;
    private TextView myfragment_bt_zh;
    private TextView myfragment_bt_yh;
    private TextView myfragment_bt_sj;
    private TextView myfragment_bt_gy;
    private TextView myfragment_bt_yj;
    private TextView myfragment_bt_dh;
    private TextView myfragment_bt_zizh;
    private TextView myfragment_bt_zbshdd;
    private TextView myfragment_bt_zbshgl;
    private TextView myfragment_tv_dian_name;
    private TextView myfragment_tv_dian_tel;
    private TextView myfragment_tv_dian_adr1;
    private TextView myfragment_bt_ts;
    private TextView myfragment_bt_psy;
    private TextView myfragment_bt_jz;
    private ImageView myfragment_iv_dian;
    private View view;
    /**
     * Set only by a successful profile reply and read when the dh button is clicked; until then it
     * is null.
     */
    private String phone;

    public MyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_my, container, false);
        // initId must come before initListen because the listeners attach to the views it binds.
        initId(view);//初始化id
        initListen();//初始化监听
        // The request starts last, so the text views it fills already exist when the reply comes
        // back.
        IsInternet();//判断是否有网络
        return view;
    }

    private void IsInternet() {

        // Without a network only a short toast is shown; no request or retry follows, and the text
        // views keep their layout defaults.
        if(tool.isNetworkAvailable(getActivity())){

            initHttp();

        }else{

            Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();

        }

    }

    private void initHttp() {

        // Sends the same three session fields as the other screens; onError is empty, so a failed
        // request leaves the screen unchanged.
        OkHttpUtils.post()
                .url("https://www.partner-shop.example/api/me/me_index.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {

                        Log.i("tag",s);

                        // Parsed before the success check; the list is used only in the success
                        // branch.
                        final List<MyDate> myDates=DateTableJson.MyDateJson(s);

                        // Success is decided from the raw response string; a false result sends
                        // the user back to login.
                        boolean isSucess = ShequbaoJson.IsSucess(s);

                        if(isSucess==false){

                            // The fragment may be detached by the time the reply arrives, and a
                            // null activity cannot run UI work or start the login screen.
                            if(getActivity()!=null){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                        getActivity().finish();
                                        // Finishes the activity at index 0 of the shared
                                        // MyApplication.activities list and then empties the list.
                                        // Together with the finish() above, this closes both the
                                        // current activity and the first tracked activity before
                                        // LoginActivity starts.
                                        MyApplication.activities.get(0).finish();
                                        MyApplication.activities.clear();
                                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            }

                        }else{

                            // Only the first parsed entry is used. phone is assigned here, before
                            // the UI update is posted, so the dh listener can read it as soon as
                            // the reply is handled.
                            phone=myDates.get(0).getKefu_tel();

                            if(getActivity()!=null){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myfragment_tv_dian_name.setText(myDates.get(0).getName());
                                        // The tel value is shown behind a fixed label prefix; name
                                        // and address are shown as they are.
                                        myfragment_tv_dian_tel.setText("电话："+myDates.get(0).getTel());
                                        String address=myDates.get(0).getAddress();
                                        myfragment_tv_dian_adr1.setText(address);
                                        // The dh button shows the same customer-service number
                                        // that is stored in phone.
                                        myfragment_bt_dh.setText(myDates.get(0).getKefu_tel());
                                    }
                                });

                            }

                        }

                    }
                });

    }

    /**
     * Each button opens PaperActivity with its own flag value: set 1, zh 2, yh 3, sj 4, gy 5, yj
     * 6, zizh 13, zbshgl 14, zbshdd 15, ts 16, psy 17, jz 18. The dh button shows a popup instead.
     * A new button needs a flag value that does not clash with these.
     */
    private void initListen() {

        myfragment_bt_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);

            }
        });
        myfragment_bt_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });
        myfragment_bt_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",3);
                startActivity(intent);
            }
        });
        myfragment_bt_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",4);
                startActivity(intent);
            }
        });
        myfragment_bt_gy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",5);
                startActivity(intent);
            }
        });
        myfragment_bt_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // phone is read at click time rather than when the listener is built, so a click
                // after the reply passes the fetched number.
                Pop.showPopdh(view,getActivity(),phone);// 弹出popwindow
            }
        });
        myfragment_bt_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",6);
                startActivity(intent);
            }
        });
        myfragment_bt_zizh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",13);
                startActivity(intent);
            }
        });

        myfragment_bt_zbshgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",14);
                startActivity(intent);
            }
        });

        myfragment_bt_zbshdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",15);
                startActivity(intent);
            }
        });
        myfragment_bt_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",16);
                startActivity(intent);
            }
        });
        myfragment_bt_psy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",17);
                startActivity(intent);
            }
        });

        myfragment_bt_jz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), PaperActivity.class);
                intent.putExtra("flag",18);
                startActivity(intent);
            }
        });




    }

    /**
     * Every lookup runs on the inflated view passed in, so this must be called after inflation.
     * myfragment_iv_dian is bound here, but nothing in this class sets its content or a listener.
     */
    private void initId(View view) {
        myfragment_bt_set= (TextView)view. findViewById(R.id.myfragment_bt_set);
        myfragment_bt_zh= (TextView)view. findViewById(R.id.myfragment_bt_zh);
        myfragment_bt_yh= (TextView)view. findViewById(R.id.myfragment_bt_yh);
        myfragment_bt_sj= (TextView)view. findViewById(R.id.myfragment_bt_sj);
        myfragment_bt_gy= (TextView)view. findViewById(R.id.myfragment_bt_gy);
        myfragment_bt_yj= (TextView)view. findViewById(R.id.myfragment_bt_yj);
        myfragment_bt_dh= (TextView)view. findViewById(R.id.myfragment_bt_dh);
        myfragment_bt_zizh= (TextView)view. findViewById(R.id.myfragment_bt_zizh);
        myfragment_bt_zbshdd= (TextView)view. findViewById(R.id.myfragment_bt_zbshdd);
        myfragment_bt_zbshgl= (TextView)view. findViewById(R.id.myfragment_bt_zbshgl);
        myfragment_tv_dian_name= (TextView)view. findViewById(R.id.myfragment_tv_dian_name);
        myfragment_tv_dian_tel= (TextView)view. findViewById(R.id.myfragment_tv_dian_tel);
        myfragment_tv_dian_adr1= (TextView)view. findViewById(R.id.myfragment_tv_dian_adr1);
        myfragment_bt_ts= (TextView)view. findViewById(R.id.myfragment_bt_ts);
        myfragment_bt_psy= (TextView)view. findViewById(R.id.myfragment_bt_psy);
        myfragment_bt_jz= (TextView)view. findViewById(R.id.myfragment_bt_jz);
        myfragment_iv_dian= (ImageView)view. findViewById(R.id.myfragment_iv_dian);
    }


}
