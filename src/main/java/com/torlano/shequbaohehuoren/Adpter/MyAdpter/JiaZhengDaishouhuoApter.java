/*
 * Lists household-service orders (JiazhengDate) as rows with service name, status text, service
 * time and address. The order's numeric state_id decides how the two action buttons look and
 * behave. Each click opens PopDingdan.showPopjiazhengdd with the tapped view, the context, an
 * action code from 1 to 4 and the row's order id. Rows are inflated fresh on every call, so a
 * button keeps its layout text, visibility and lack of listener unless the matching state case
 * changes it.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.JiazhengDate;
import com.torlano.shequbaohehuoren.Popwindow.PopDingdan;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class JiaZhengDaishouhuoApter extends ShequbaoBaseAdpter<JiazhengDate> {
    private int flag;

    public JiaZhengDaishouhuoApter(List<JiazhengDate> mData, Context mContext, int flag) {
        super(mData, mContext);
        this.flag = flag;
    }

    /**
     * position, data and mContext are final because the anonymous click listeners capture them.
     * The order id is read through data.get(position) only when a click happens, so the list must
     * still hold that index at that moment.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<JiazhengDate> data, LayoutInflater inflater, final Context mContext) {
        View view = inflater.inflate(R.layout.jiazheng_diangdan_lv_item, null);
        TextView jiazheng_dingdan_fuwu_name = view.findViewById(R.id.jiazheng_dingdan_fuwu_name);
        TextView jiazheng_dingdan_state_order = view.findViewById(R.id.jiazheng_dingdan_state_order);
        TextView jiazheng_dingdan_order_fuwu_time = view.findViewById(R.id.jiazheng_dingdan_order_fuwu_time);
        TextView jiazheng_dingdan_order_all_address = view.findViewById(R.id.jiazheng_dingdan_order_all_address);
        TextView jiazheng_dingdan_order_fk = view.findViewById(R.id.jiazheng_dingdan_order_fk);
        TextView jiazheng_dingdan_order_quxiao = view.findViewById(R.id.jiazheng_dingdan_order_quxiao);

        jiazheng_dingdan_fuwu_name.setText(data.get(position).getFuwu_name());
        jiazheng_dingdan_state_order.setText(data.get(position).getState_order());
        jiazheng_dingdan_order_fuwu_time.setText(data.get(position).getOrder_fuwu_time());
        jiazheng_dingdan_order_all_address.setText(data.get(position).getAll_address());

        //按订单状态设置按钮和点击弹窗
        switch (data.get(position).getState_id()) {
            // State 201 keeps both buttons with their layout text. The pay button opens the popup
            // with action 1 and the second button opens it with action 2.
            case 201:
                    jiazheng_dingdan_order_fk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopDingdan.showPopjiazhengdd(v, mContext, 1, data.get(position).getOrder_id());
                        }
                    });
                    jiazheng_dingdan_order_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopDingdan.showPopjiazhengdd(v, mContext, 2, data.get(position).getOrder_id());
                        }
                    });
                break;
            // State 210 hides the pay button, relabels the second button "派单" and wires it to
            // action 3.
            case 210:
                    jiazheng_dingdan_order_fk.setVisibility(View.GONE);
                    jiazheng_dingdan_order_quxiao.setText("派单");
                    jiazheng_dingdan_order_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopDingdan.showPopjiazhengdd(v, mContext, 3, data.get(position).getOrder_id());
                        }
                    });
                break;
            // State 301 hides the pay button, relabels the second button "确定完成" and wires it to
            // action 4.
            case 301:
                    jiazheng_dingdan_order_fk.setVisibility(View.GONE);
                    jiazheng_dingdan_order_quxiao.setText("确定完成");
                    jiazheng_dingdan_order_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopDingdan.showPopjiazhengdd(v, mContext, 4, data.get(position).getOrder_id());
                        }
                    });
                break;
            // State 401 is handled exactly like 301: the pay button is hidden and the second
            // button becomes "确定完成" with action 4.
            case 401:
                    jiazheng_dingdan_order_fk.setVisibility(View.GONE);
                    jiazheng_dingdan_order_quxiao.setText("确定完成");
                    jiazheng_dingdan_order_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopDingdan.showPopjiazhengdd(v, mContext, 4, data.get(position).getOrder_id());
                        }
                    });
                break;
            // State 501 hides both buttons, leaving the row without actions. Any state_id matching
            // no case leaves both buttons visible with their layout text but with no click
            // listeners.
            case 501:
                    jiazheng_dingdan_order_fk.setVisibility(View.GONE);
                    jiazheng_dingdan_order_quxiao.setVisibility(View.GONE);
                break;
        }
        return view;
    }
}
