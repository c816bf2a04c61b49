/*
 * Binds each order in a list to a row that shows supplier, state, quantity, total, shipping fee
 * and time, and picks the two action buttons' labels and click behaviour from the order's numeric
 * state id. Button taps open PopDingdan popups with a mode number or start PaidanActivity, and
 * taps on the nested product list start PaperActivity; each path passes along the order id and the
 * flag given to the constructor. The nested list is filled by DingdanProductAdpter from the
 * order's product list, as parsed by DingdanJson.
 */
package com.torlano.shequbaohehuoren.Adpter.DingdanAdpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.PaidanActivity;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.CoustomView.CoustListView;
import com.torlano.shequbaohehuoren.Entries.Dingdan.Daiqueding;
import com.torlano.shequbaohehuoren.Json.DingdanJson;
import com.torlano.shequbaohehuoren.Popwindow.PopDingdan;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class DaishouhuoApter extends ShequbaoBaseAdpter<Daiqueding> {
    /**
     * The adapter never reads this value itself; it only forwards it to every popup and started
     * activity, as the "fl" extra for activities.
     */
    private int flag;

    public DaishouhuoApter(List<Daiqueding> mData, Context mContext,int flag) {
        super(mData, mContext);
        this.flag=flag;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<Daiqueding> data, LayoutInflater inflater, final Context mContext) {

        // Each call inflates a new row rather than reusing convertView, so labels, backgrounds and
        // listeners set for one state cannot carry over into the row of an order in another state.
        View v = inflater.inflate(R.layout.diangdan_lv_item, null);
        TextView dingdan_daiqueding_name = (TextView) v.findViewById(R.id.dingdan_daiqueding_name);
        TextView dingdan_daiqueding_static = (TextView) v.findViewById(R.id.dingdan_daiqueding_static);
        TextView dingdan_daiqueding_tv_num = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_num);
        TextView dingdan_daiqueding_tv_price = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_price);
        TextView dingdan_daiqueding_tv_yun_price = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_yun_price);
        TextView dingdan_daiqueding_tv_time = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_time);
        TextView dingdan_daiqueding_tv_jie = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_jie);
        TextView dingdan_daiqueding_tv_ju = (TextView) v.findViewById(R.id.dingdan_daiqueding_tv_ju);
        CoustListView dingdan_daiqueding_lv = (CoustListView) v.findViewById(R.id.dingdan_daiqueding_lv);
        dingdan_daiqueding_name.setText(data.get(position).getProduct_supply());    //供应商名字
        dingdan_daiqueding_static.setText(data.get(position).getState_order());     //订单状态
        dingdan_daiqueding_tv_num.setText(data.get(position).getProduct_num());     // 数量
        dingdan_daiqueding_tv_price.setText(data.get(position).getTotal_acount());  // 合计
        dingdan_daiqueding_tv_yun_price.setText(data.get(position).getShipping_price());// 运费
        dingdan_daiqueding_tv_time.setText(data.get(position).getDate_time());          // 时间
        // A state id with no matching case leaves both buttons with the layout's own text and no
        // listener, so tapping them does nothing. Listeners capture the final position and read
        // data only when tapped, so they act on whatever order is at that index at that moment.
        switch (data.get(position).getState_id()) {
            // State 201 keeps the layout's default button labels; the first button opens the popup
            // in mode 1 and the second in mode 2.
            case 201:
                dingdan_daiqueding_tv_jie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PopDingdan.showPopdd(v, mContext, 1, data.get(position).getOrder_id(),flag);
                    }
                });
                dingdan_daiqueding_tv_ju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopDingdan.showPopdd(v, mContext, 2, data.get(position).getOrder_id(),flag);
                    }
                });
                break;
            // State 210 relabels both buttons. The first, "发货", opens mode 3, the same mode the
            // "发货" button uses for 230 and 240. The second starts PaidanActivity with the order id
            // and flag.
            case 210:
                dingdan_daiqueding_tv_jie.setText("发货");
                dingdan_daiqueding_tv_jie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopDingdan.showPopdd(v, mContext, 3, data.get(position).getOrder_id(),flag);
                    }
                });
                dingdan_daiqueding_tv_ju.setText("派单");
                dingdan_daiqueding_tv_ju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PaidanActivity.class);
                        intent.putExtra("order_id", data.get(position).getOrder_id());
                        intent.putExtra("fl",flag);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // States 230 and 240 share this branch. The first button only gets a white background
            // and no listener; the second becomes "发货" and opens mode 3.
            case 230:
            case 240:

                dingdan_daiqueding_tv_jie.setBackgroundResource(R.color.white);
                dingdan_daiqueding_tv_ju.setText("发货");
                dingdan_daiqueding_tv_ju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopDingdan.showPopdd(v, mContext, 3, data.get(position).getOrder_id(),flag);
                    }
                });

                break;
            // State 301 leaves only the second button active, and it calls showPopddwc, which
            // takes no mode number.
            case 301:
                dingdan_daiqueding_tv_jie.setBackgroundResource(R.color.white);
                dingdan_daiqueding_tv_ju.setText("确定完成");
                dingdan_daiqueding_tv_ju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopDingdan.showPopddwc(v, mContext, data.get(position).getOrder_id(),flag);
                    }
                });
                break;
            // States 401 and 501 whiten both buttons and attach no listeners.
            case 401:
                dingdan_daiqueding_tv_jie.setBackgroundResource(R.color.white);
                dingdan_daiqueding_tv_ju.setBackgroundResource(R.color.white);
                break;
            case 501:

                dingdan_daiqueding_tv_jie.setBackgroundResource(R.color.white);
                dingdan_daiqueding_tv_ju.setBackgroundResource(R.color.white);

                break;
        }
        // The order's raw product_list value is parsed again on every bind, and a new
        // DingdanProductAdpter is built for it each time.
        DingdanProductAdpter adpter = new DingdanProductAdpter(DingdanJson.DingdanProductDetailJson(data.get(position).getProduct_list()), mContext);
        dingdan_daiqueding_lv.setAdapter(adpter);
        dingdan_daiqueding_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // every product in this list belongs to the order at the outer position
                Intent intent= new Intent(mContext, PaperActivity.class);
                intent.putExtra("pro_id",data.get(position).getOrder_id());
                // Unlike the button paths, the order id goes under the key "pro_id", and a fixed
                // flag of 12 is sent alongside the forwarded "fl" value.
                intent.putExtra("flag",12);
                intent.putExtra("fl",flag);
                mContext.startActivity(intent);
            }
        });
        return v;
    }
}
