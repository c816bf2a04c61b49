/*
 * Builds the full-screen confirmation popups used to act on a single order. Each static method
 * inflates a layout and wires a back control that only closes the window. Its confirm control
 * posts the action to a backend endpoint through OkHttpUtils, sending the session fields held in
 * Config. After a reply, a DingdanEvent goes out on the default EventBus so the order lists that
 * subscribe reload themselves. showPopdd and showPopjiazhengdd send a numeric chuli_id action
 * code, while showPopddwc sends a four-digit receipt code and closes only once the server reports
 * success.
 */
package com.torlano.shequbaohehuoren.Popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingDanSuccess;
import com.torlano.shequbaohehuoren.EventBusclass.DingdanEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.DingdanJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 类功能描述：所有订单的 弹框
 */

public class PopDingdan {

    /**
     * Shows the order action confirmation centred over inflate. type chooses both the title text
     * and the chuli_id value sent to the server. flag equal to 1 selects the shop-order endpoint,
     * and every other value selects the user-order endpoint.
     */
    public static void showPopdd(View inflate, Context mContext, final int type, final String order_id, final int flag) {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_dingdan, null);

        // Matching the parent in both directions makes the layout cover the whole screen. The true
        // argument makes the window focusable, so it takes key events and the back key closes it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        Button pop_dd_bake = (Button) contentView.findViewById(R.id.pop_dd_bake);
        Button pop_dd = (Button) contentView.findViewById(R.id.pop_dd);
        TextView pop_tv_dd = (TextView) contentView.findViewById(R.id.pop_tv_dd);
        // Every type other than 1 or 2 gets the ship label. For example, type 5 would show the
        // ship text but still send chuli_id 5, because the raw type is what goes into the request
        // below.
        if (type==1){//订单处理类型  1.接受  2.拒绝 3.发货
            pop_tv_dd.setText("接受订单");
        }else if (type==2){
            pop_tv_dd.setText("拒绝订单");
        }else {
            pop_tv_dd.setText("发货");
        }

        pop_dd_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_dd.setOnClickListener(new View.OnClickListener() {
            // path is reassigned on every click from flag, so this field only carries the chosen
            // URL into the request that follows.
            private String path;

            @Override
            public void onClick(View v) {

                if (flag==1){//商铺订单处理
                    path="https://www.partner-backend.example/sqhhr/shop_order/order_chuli.php";
                }else {//用户订单处理
                    path="https://www.partner-backend.example/sqhhr/order/order_chuli.php";
                }
                // member_id, login_mark and dian_id are read from Config at the moment of the
                // click, not when the popup was opened, so a session change in between is picked
                // up.
                OkHttpUtils.post()
                        .url(path)
                        .addParams("member_id", Config.member_id)
                        .addParams("login_mark", Config.login_mark)
                        .addParams("dian_id", Config.dian_id)
                        .addParams("order_id",order_id)
                        .addParams("chuli_id",""+type)//处理类型  1.接受  2.拒绝 3.发货
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The refresh event is posted for any response body without
                                // reading it, so the list reloads even if the server rejected the
                                // action.
                                EventBus.getDefault().post(new DingdanEvent(""));//刷新列表

                            }
                        });
                // The request runs asynchronously, so the popup closes right after it is queued
                // and the callbacks above run with the window already gone.
                popupWindow.dismiss();

            }
        });

        // Returning false lets every touch continue through the normal dispatch. The outside-touch
        // flag and background drawable below then let a tap outside the content dismiss the
        // window.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        // A non-null background is set so that outside touches and the back key dismiss the window
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // inflate only supplies the window token. Gravity.CENTER with zero offsets centres the
        // popup in that window.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the receipt-code entry used to complete an order. flag chooses the shop or user
     * completion endpoint in the same way as in showPopdd.
     */
    public static void showPopddwc(View inflate, Context mContext, final String order_id, final int flag) {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_dingdanwc, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        ImageView pop_dingdanwc_iv_bake = (ImageView) contentView.findViewById(R.id.pop_dingdanwc_iv_bake);
        // The view is declared final so the response callback can clear it when the code is
        // refused.
        final GridPasswordView pop_dingdanwc_et = (GridPasswordView) contentView.findViewById(R.id.pop_dingdanwc_et);

        pop_dingdanwc_iv_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_dingdanwc_et.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            private String path;

            @Override
            public void onTextChanged(String psw) {
                // The endpoint is chosen again on every text change, even when the code is still
                // too short to send.
                if (flag==1){//商铺订单处理
                    path="https://www.partner-backend.example/sqhhr/shop_order/order_ok.php";
                }else {//用户订单处理
                    path="https://www.partner-backend.example/sqhhr/order/order_ok.php";
                }


                // onTextChanged fires on each digit, so a request goes out only at exactly four
                // characters. For example, typing 1, 2, 3 sends nothing, and the fourth digit
                // sends shouhuoma 1234.
                if (psw.length()==4){
                    OkHttpUtils.post()
                            .url(path)
                            .addParams("member_id", Config.member_id)
                            .addParams("login_mark", Config.login_mark)
                            .addParams("dian_id", Config.dian_id)
                            .addParams("order_id",order_id)
                            .addParams("shouhuoma",psw)//收货码  判断有效性
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("tag", response);
                                    // The reply is parsed into a list and only the first entry's
                                    // sucess_id is read. The value 1 means the code was accepted.
                                    List<DingDanSuccess> dingDanSuccesses = DingdanJson.DingDanSuccessJson(response);
                                    int sucess_id = dingDanSuccesses.get(0).getSucess_id();
                                    if (sucess_id==1){

                                        EventBus.getDefault().post(new DingdanEvent(""));//刷新列表
                                        // The window closes only on success, after the refresh
                                        // event has been posted.
                                        popupWindow.dismiss();//关闭窗口
                                    }else {
                                        // For any other id the popup stays open with an emptied
                                        // grid, so the user can type a new code.
                                        pop_dingdanwc_et.clearPassword();//验证码错误 清除
                                    }

                                }
                            });
                }


            }

            @Override
            public void onInputFinish(String psw) {

            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);

    }

    /**
     * Runs the same confirmation flow as showPopdd but has no flag, so every call uses the single
     * service-order endpoint with four action codes.
     */
    public static void showPopjiazhengdd(View inflate, Context mContext, final int type, final String order_id) {


        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_dingdan, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        Button pop_dd_bake = (Button) contentView.findViewById(R.id.pop_dd_bake);
        Button pop_dd = (Button) contentView.findViewById(R.id.pop_dd);
        TextView pop_tv_dd = (TextView) contentView.findViewById(R.id.pop_tv_dd);
        // Type 4, and any value other than 1, 2 or 3, shows the completion label while sending
        // that raw type as chuli_id.
        if (type==1){//家政订单分类  1.接受  2.拒绝 3.派单  4.完成
            pop_tv_dd.setText("接受订单");
        }else if (type==2){
            pop_tv_dd.setText("拒绝订单");
        }else if (type==3){
            pop_tv_dd.setText("派单");
        }else {
            pop_tv_dd.setText("确定完成");
        }

        pop_dd_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_dd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OkHttpUtils.post()
                        .url("https://www.partner-backend.example/sqhhr/jia/fuwu_chuli.php")
                        .addParams("member_id", Config.member_id)
                        .addParams("login_mark", Config.login_mark)
                        .addParams("dian_id", Config.dian_id)
                        .addParams("order_id",order_id)
                        .addParams("chuli_id",""+type)//处理类型  1.接受  2.拒绝 3.派单  4.完成
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A failure is only logged. No refresh event is posted, and the
                                // popup has already been dismissed.
                                Log.w("tag", e.toString());

                            }

                            @Override
                            public void onResponse(String response, int id) {

                                Log.w("tag", response);

                                // The list refresh is triggered after any response, whatever its
                                // content.
                                EventBus.getDefault().post(new DingdanEvent(""));//刷新列表

                            }
                        });
                // The window closes as soon as the request is queued, the same as in showPopdd.
                popupWindow.dismiss();

            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
}
