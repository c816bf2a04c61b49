/*
 * Login screen: the button checks that both fields are filled, then posts the credentials as a
 * form to the login endpoint. The form also carries a fixed type value, Config.client_id and the
 * telephony device id, and the call runs on an OkHttp worker thread. If ShequbaoJson reports
 * success and yields login data, the screen opens MainActivity, stores the first LoginDate's
 * member and store fields in the private preferences file first_pr, and finishes. Otherwise it
 * shows a message on the UI thread and clears the password. tm must be set in onCreate before any
 * click, since initOkhttp reads it.
 */
package com.torlano.shequbaohehuoren.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.torlano.shequbaohehuoren.Entries.Login.LoginSuccess;
import com.torlano.shequbaohehuoren.Entries.MyEntres.LoginDate;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * describe:登录界面
 */
public class LoginActivity extends FragmentActivity{
    /**
     * Bound in initId; all three stay null until onCreate has run it.
     */
    private Button mButtom;
    private EditText mEditTextUser;
    private EditText mEditTextPass;
    //获取手机的唯一标识
    private TelephonyManager tm ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initId must run before the next line and before initListen, because both dereference the
        // fields it sets.
        initId();
        // Masks the typed password.
        mEditTextPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //获取手机的唯一标识
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Registered last, after tm is assigned, so a click can never reach initOkhttp while tm is
        // still null.
        initListen();
    }
    //点击监听事件
    private void initListen() {
        // Checks the account field before the password, so only one toast shows per click. A
        // request is sent only when both fields are non-empty, and a field holding only spaces
        // counts as filled.
        mButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("tag",mEditTextUser.getText().toString());
                if (mEditTextUser.getText().length()==0){
                    Toast.makeText(LoginActivity.this,"请输入账户",Toast.LENGTH_SHORT).show();
                }else if (mEditTextPass.getText().length()==0){
                    Toast.makeText(LoginActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else {
                    initOkhttp(mEditTextUser.getText().toString(),mEditTextPass.getText().toString());
                }
            }
        });
    }

    private void initId() {
        mButtom = (Button) findViewById(R.id.login_bt);
        mEditTextUser = (EditText) findViewById(R.id.login_shanghux);
        mEditTextPass = (EditText) findViewById(R.id.login_mima);

    }

    /**
     * Builds a new OkHttpClient for each attempt and posts a form body in which mp_type is always
     * 2 and dev_id comes from tm.
     */
    private void initOkhttp(String userName,String passWord) {
        OkHttpClient mOkHttpClient = new com.squareup.okhttp.OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("userName",userName)
                .add("passWord",passWord)
                .add("mp_type","2")
                .add("client_id", Config.client_id)
                .add("dev_id", tm.getDeviceId())
                .build();
        Request request = new Request.Builder()
                .url("https://www.app.example/member/login.php")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and OkHttp calls onResponse on its own worker thread, which is
        // why the failure branch below posts its work to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }
            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so its text is kept in htmlStr and parsed again
                // by each ShequbaoJson call.
                final String htmlStr =  response.body().string();
                Log.i("tag",htmlStr);
                // Success needs both the reply's success flag and a non-empty LoginSuccessSave
                // result; if either fails, control goes to the else branch.
                if (ShequbaoJson.IsSucessuser(htmlStr) && ShequbaoJson.LoginSuccessSave(htmlStr).size() != 0){

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    LoginActivity.this.startActivity(intent);
                    List<LoginDate> loginDates = new ArrayList<>();
                    loginDates = ShequbaoJson.LoginSuccessSave(htmlStr);
                    SharedPreferences preferences  = LoginActivity.this.getSharedPreferences("first_pr",LoginActivity.this.MODE_PRIVATE);
                    SharedPreferences.Editor editor  = preferences.edit();
                    // get(0) has an element because the condition above required a non-empty list.
                    editor.putString("member_id",loginDates.get(0).getMember_id());
                    editor.putString("nick_name",loginDates.get(0).getNick_name());
                    editor.putString("member_photo",loginDates.get(0).getMember_photo());
                    editor.putString("login_mark",loginDates.get(0).getLogin_mark());
                    editor.putString("dian_id",loginDates.get(0).getDian_id());
                    editor.putString("dian_name",loginDates.get(0).getDian_name());
                    editor.putString("dian_address",loginDates.get(0).getDian_address());
                    editor.putString("dian_tel",loginDates.get(0).getDian_tel());
                    // commit writes synchronously before finish, so the values are stored by the
                    // time this screen closes.
                    editor.commit();
                    // finish removes the login screen, so Back from MainActivity does not return
                    // to it.
                    finish();
                }else{
                    // The Toast and the EditText may only be touched on the UI thread, so this
                    // part is posted there. A reply without a message, or a success without the
                    // store's data, shows 登录失败.
                    final List<LoginSuccess> message = ShequbaoJson.LoginSuccessJson(htmlStr);
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this,message.size() == 0 || ShequbaoJson.IsSucessuser(htmlStr) ? "登录失败" : message.get(0).getLogin_message(),Toast.LENGTH_SHORT).show();
                            // Clears only the password and keeps the account for a retry.
                            mEditTextPass.setText("");
                        }
                    });

                }
            }
        });
    }

}
