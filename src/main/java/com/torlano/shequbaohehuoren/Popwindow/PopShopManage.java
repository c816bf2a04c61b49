/*
 * Supplies the popups of the shop management screens. Each static method inflates its own layout,
 * wires its controls and shows itself either centred or as a drop-down below the given view. None
 * of these methods touches the network. Each choice is reported by posting an event object on the
 * default EventBus, and the subscribing screen does the actual work. Most popups dismiss
 * themselves after posting, but the category drop-down stays open and passes its window to its
 * sub-list adapter. Back buttons and outside touches close a popup without posting anything.
 */
package com.torlano.shequbaohehuoren.Popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductPopFlAdpter;
import com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.ShopFeileiAdapter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.EventBusclass.IsHezuo;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ShopFeileiEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ShopZhuanghaoEvent;
import com.torlano.shequbaohehuoren.EventBusclass.StringDelect;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类功能描述：商家管理界面的弹框
 */

public class PopShopManage {

    /**
     * Opens the settlement account form pre-filled with a_name and a_account, and reports the
     * edited pair through ShopZhuanghaoEvent.
     */
    public static void showPopjiesuanzhuanghu(View inflate, Context mContext, String a_name, String a_account) {


        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_add_zuhanghu_shop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        final EditText pop_zi_zhuanghu_name = (EditText) contentView.findViewById(R.id.pop_zi_zhuanghu_name);
        final  EditText pop_zi_zhuanghu_num = (EditText) contentView.findViewById(R.id.pop_zi_zhuanghu_num);
        Button pop_zi_zhuanghu_bake = (Button) contentView.findViewById(R.id.pop_zi_zhuanghu_bake);
        Button pop_zi_zhuanghu = (Button) contentView.findViewById(R.id.pop_zi_zhuanghu);

        pop_zi_zhuanghu_name.setText(a_name);
        pop_zi_zhuanghu_num.setText(a_account);


        pop_zi_zhuanghu_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_zi_zhuanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = pop_zi_zhuanghu_name.getText().toString();
                String num = pop_zi_zhuanghu_num.getText().toString();
                // The name is checked before the account, so when both are empty only the name
                // prompt appears. The lengths are tested without trimming, so input made only of
                // spaces passes.
                if (name.length()==0){
                    Toast.makeText(mContext, "请输入开户名", Toast.LENGTH_SHORT).show();
                }else if (num.length()==0){
                    Toast.makeText(mContext, "请输账号", Toast.LENGTH_SHORT).show();
                }else {
                    // The popup stays open after either validation prompt and closes only once the
                    // event has been posted.
                    EventBus.getDefault().post(new ShopZhuanghaoEvent(name,num));//商铺账号
                    popupWindow.dismiss();
                }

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
     * Delivery-method chooser built on the shared pop_shop_ps layout. All three texts are set in
     * code, which lets showPopshopjs reuse the same view ids for a different choice.
     */
    public static void showPopshopps(View inflate, Context mContext) {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_shop_ps, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);

        TextView pop_productfragment_tv_th = (TextView) contentView.findViewById(R.id.pop_productfragment_tv_th);
        TextView pop_productfragment_tv_zg = (TextView) contentView.findViewById(R.id.pop_productfragment_tv_zg);
        TextView pop_shop_ps = (TextView) contentView.findViewById(R.id.pop_shop_ps);

        pop_shop_ps.setText("配送方式");
        pop_productfragment_tv_th.setText("商家自己配送");
        pop_productfragment_tv_zg.setText("配送员配送");

        ImageView pop_productfragment_iv_bake = (ImageView) contentView.findViewById(R.id.pop_productfragment_iv_bake);
        pop_productfragment_iv_bake.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_productfragment_tv_th.setOnClickListener(new View.OnClickListener() {//商家自己配送
            @Override
            public void onClick(View v) {

                // The choice travels only as the string "1" or "2" inside FenLeiEvent. The label
                // text is never sent.
                EventBus.getDefault().post(new FenLeiEvent("1"));

                popupWindow.dismiss();
            }
        });

        pop_productfragment_tv_zg.setOnClickListener(new View.OnClickListener() {//配送员配送
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new FenLeiEvent("2"));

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

    /**
     * Settlement-method chooser on the same layout as showPopshopps, but it reports through
     * ProductCpEvent. showShopPopupWindowsethh posts that same event type with the same "1"/"2"
     * codes, so the two popups share one channel.
     */
    public static void showPopshopjs(View inflate, Context mContext) {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_shop_ps, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);

        TextView pop_productfragment_tv_th = (TextView) contentView.findViewById(R.id.pop_productfragment_tv_th);
        TextView pop_productfragment_tv_zg = (TextView) contentView.findViewById(R.id.pop_productfragment_tv_zg);
        TextView pop_shop_ps = (TextView) contentView.findViewById(R.id.pop_shop_ps);

        pop_shop_ps.setText("结算方式");
        pop_productfragment_tv_th.setText("平台结算");
        pop_productfragment_tv_zg.setText("合伙人结算");

        ImageView pop_productfragment_iv_bake = (ImageView) contentView.findViewById(R.id.pop_productfragment_iv_bake);
        pop_productfragment_iv_bake.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_productfragment_tv_th.setOnClickListener(new View.OnClickListener() {//平台结算
            @Override
            public void onClick(View v) {

               // "1" stands for the first row and "2" for the second, matching the codes posted in
               // showShopPopupWindowsethh.
               EventBus.getDefault().post(new ProductCpEvent("1"));

                popupWindow.dismiss();
            }
        });
        pop_productfragment_tv_zg.setOnClickListener(new View.OnClickListener() {//合伙人结算
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new ProductCpEvent("2"));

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


    /**
     * 商品分类的 下拉框
     * @param inflate
     * @param mContext
     * @param list
     */
    public static void showShopPopupWindowproductfl(View inflate, final Context mContext, final List<ProductFl> list) {
        // Two-level category drop-down. The first list shows the entries of list, and tapping one
        // fills a second list that sits in the same content view.
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_window_product_fen, null);
        // The popup is sized to its content rather than the screen, because it is shown as a
        // drop-down anchored to inflate.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        ListView listView= (ListView) contentView.findViewById(R.id.pop_product_fl);
        final ProductPopFlAdpter productPopFlAdpter=new ProductPopFlAdpter(list,mContext);
        listView.setAdapter(productPopFlAdpter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                TextView pop_product_fl_tv = (TextView) view.findViewById(R.id.pop_product_fl_tv);
                // The second list is looked up from contentView on every tap, so the same view is
                // reused for each top-level choice.
                ListView pop_product_fl1 = (ListView) contentView.findViewById(R.id.pop_product_fl1);


                // The tapped entry's small-class data is parsed on each tap. When parsing gives
                // null, the second list keeps the adapter it already had.
                List<ProductFler> PopflerData = ProductflJson.ProductflerdataJson(list.get(position).getSmall_class_list());
                if (PopflerData!=null){
                    // ShopFeileiAdapter is given popupWindow. This listener itself never
                    // dismisses, so the drop-down stays open after a top-level pick.
                    ShopFeileiAdapter shopFeileiAdapter=new ShopFeileiAdapter(PopflerData,mContext,popupWindow);
                    pop_product_fl1.setAdapter(shopFeileiAdapter);
                }

                // The big class id is converted to a String by joining it with an empty string. It
                // is sent with its name on every tap, even when no sub-categories were parsed.
                EventBus.getDefault().post(new ShopFeileiEvent(""+list.get(position).getBig_class_id(),list.get(position).getBig_class_name()));

            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With no offsets, the window's top-left corner is placed at the anchor's bottom-left
        // corner.
        popupWindow.showAsDropDown(inflate);
    }

    /**
     * 合作的选择
     * @param inflate
     * @param mContext
     */
    public static void showShopPopupWindowsethh(View inflate, final Context mContext) {

        // The popup is full width and as tall as its content, and it is anchored as a drop-down
        // below inflate.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hehuo_type, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        final TextView pop_product_st_tv1 = (TextView) contentView.findViewById(R.id.pop_product_st_tv1);
        TextView pop_product_st_tv2 = (TextView) contentView.findViewById(R.id.pop_product_st_tv2);

        pop_product_st_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The first row posts ProductCpEvent "1" and the second row posts "2", each closing
               // the popup afterwards.
               EventBus.getDefault().post(new ProductCpEvent("1"));

                popupWindow.dismiss();

            }
        });
        pop_product_st_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               EventBus.getDefault().post(new ProductCpEvent("2"));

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
        popupWindow.showAsDropDown(inflate);

    }

    /**
     * 取消合作
     * @param inflate
     * @param mContext
     */
    public static void showPopquxiaohezuo(View inflate,final Context mContext) {

        // A yes/no confirmation. Confirming only posts an empty IsHezuo event, and the subscribing
        // screen carries out the cancellation.
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_hezuo, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);
        Button pop_dh_bake = (Button) contentView.findViewById(R.id.pop_dh_bake);
        Button pop_dh = (Button) contentView.findViewById(R.id.pop_dh);

        pop_dh_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event is posted before the dismiss call, so subscribers are notified even
                // though the window is about to close.
                EventBus.getDefault().post(new IsHezuo(""));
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

    /**
     * 删除
     * @param inflate
     * @param mContext
     */
    public static void showPopdelect(View inflate,final Context mContext) {

        // Reuses the cancel-cooperation layout relabelled as a delete prompt, yet posts IsHezuo
        // exactly like showPopquxiaohezuo, so a subscriber acts only while its screen is in front.
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_hezuo, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);

        TextView pop_hezuo = (TextView) contentView.findViewById(R.id.pop_hezuo);
        // Only the title is replaced. The buttons keep the ids and handlers used by
        // showPopquxiaohezuo.
        pop_hezuo.setText("是否删除");

        Button pop_dh_bake = (Button) contentView.findViewById(R.id.pop_dh_bake);
        Button pop_dh = (Button) contentView.findViewById(R.id.pop_dh);

        pop_dh_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              EventBus.getDefault().post(new IsHezuo(""));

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

    /**
     * Shows the same delete prompt as showPopdelect but posts StringDelect, so a screen can tell
     * this confirmation apart from IsHezuo.
     */
    public static void showPopdelectl(View inflate, final Context mContext) {
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pop_hezuo, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setTouchable(true);

        TextView pop_hezuo = (TextView) contentView.findViewById(R.id.pop_hezuo);
        pop_hezuo.setText("是否删除");

        Button pop_dh_bake = (Button) contentView.findViewById(R.id.pop_dh_bake);
        Button pop_dh = (Button) contentView.findViewById(R.id.pop_dh);

        pop_dh_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // StringDelect carries an empty string. Only the event type tells subscribers that
                // deletion was confirmed.
                EventBus.getDefault().post(new StringDelect(""));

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
        // Centred like the other confirmations. An outside tap or the back key closes it without
        // posting StringDelect.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }
}
