/*
 * Shows each PaiDanDate's name, current state and photo in a row. Tapping a row's third text view
 * posts a paidan request that combines the constructor's order id with that row's psy_id. The
 * request is sent through OkHttpUtils, and a reply is broadcast on EventBus as two events so other
 * screens can react and reload.
 */
package com.torlano.shequbaohehuoren.Adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Entries.PaiDanDate;
import com.torlano.shequbaohehuoren.EventBusclass.DingdanEvent;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PaiDanAdapter extends ShequbaoBaseAdpter<PaiDanDate> {


    private String order_id;
    private int flag;

    public PaiDanAdapter(List<PaiDanDate> mData, Context mContext, String order_id,int flag) {
        super(mData, mContext);
        this.order_id = order_id;
        this.flag = flag;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<PaiDanDate> data, LayoutInflater inflater, Context mContext) {
        // Same holder recycling as the product adapter: views are looked up only when convertView
        // is null.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.paidan_item, null);
            viewHolder.dingdan_product_tv_name = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_name);
            viewHolder.dingdan_product_tv_price = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_price);
            viewHolder.dingdan_product_tv_num = (TextView) convertView
                    .findViewById(R.id.dingdan_product_tv_num);
            viewHolder.dingdan_product_iv = (ImageView) convertView
                    .findViewById(R.id.dingdan_product_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.dingdan_product_tv_name.setText(data.get(position).getPsy_name());
        // The price view is reused here to display the state text from getNow_state.
        viewHolder.dingdan_product_tv_price.setText(data.get(position).getNow_state());
        loadImage(viewHolder.dingdan_product_iv, data.get(position).getPsy_photo());
        // The listener is replaced on every bind and captures the current position, so a recycled
        // row always posts the psy_id of the item it now shows.
        viewHolder.dingdan_product_tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkhttpPaidan(data.get(position).getPsy_id());
            }
        });

        return convertView;
    }

    /**
     * Sends member_id, login_mark and dian_id from Config, together with this adapter's order id
     * and the given psy_id, as form parameters.
     */
    private void OkhttpPaidan(String psy_id) {
        String path = null;
        // Only a flag of exactly 1 selects the shop_order endpoint; any other value, including 0,
        // goes to the order endpoint.
        if(flag == 1){
            path = "https://www.shop.example/app/shop_order/paidan.php";
        }else{
            path = "https://www.shop.example/app/order/paidan.php";
        }
        OkHttpUtils.post().url(path)
                .addParams("member_id", Config.member_id)
                .addParams("login_mark", Config.login_mark)
                .addParams("dian_id", Config.dian_id)
                .addParams("order_id", order_id)
                .addParams("psy_id", psy_id)
                .build().execute(new StringCallback() {
            // A failure is only logged and no event is posted, so listeners are not told and the
            // list is not refreshed.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.w("tag", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.w("tag", response);
                // The raw response string is posted without parsing, so every call that reaches
                // onResponse also fires the DingdanEvent, whatever the body says.
                EventBus.getDefault().post(new FenLeiEvent(response));
                EventBus.getDefault().post(new DingdanEvent(""));//刷新列表

            }
        });
    }

    class ViewHolder {
        TextView dingdan_product_tv_name;
        TextView dingdan_product_tv_price;
        TextView dingdan_product_tv_num;
        ImageView dingdan_product_iv;

    }
}
