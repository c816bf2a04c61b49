/*
 * Lists sub-categories inside a popup window. Tapping one posts a ShopZhuanghaoEvent carrying that
 * sub-category's id and name on the default EventBus, then closes the popup passed to the
 * constructor.
 */
package com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.EventBusclass.ShopZhuanghaoEvent;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopFeileiAdapter extends ShequbaoBaseAdpter<ProductFler> {
    /**
     * Popup that hosts this list; it is dismissed after each pick.
     */
    PopupWindow popupWindow;
    private int selectedIndex;
    private TextView textView;


    public ShopFeileiAdapter(List mData, Context mContext, PopupWindow popupWindow) {
        super(mData, mContext);
        this.popupWindow = popupWindow;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<ProductFler> data, LayoutInflater inflater, final Context mContext) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Views are inflated only for fresh rows, with the label kept in a ViewHolder tag for
            // recycled ones.
            convertView = inflater.inflate(R.layout.pop_window_product_fl_item, null);
            viewHolder.pop_product_fler_tv = (TextView) convertView.findViewById(R.id.pop_product_fler_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.pop_product_fler_tv.setText(data.get(position).getSmall_class_name());
        // The listener is set again on each bind so a recycled row reports the item it shows now.
        viewHolder.pop_product_fler_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the label text takes the tap; the event goes out first and the popup is
                // dismissed second.
                EventBus.getDefault().post(new ShopZhuanghaoEvent(data.get(position).getSmall_class_id(),data.get(position).getSmall_class_name()));
                popupWindow.dismiss();
            }
        });
        return convertView;

    }


    class ViewHolder {
        TextView pop_product_fler_tv;
    }


}
