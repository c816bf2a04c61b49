/*
 * Lists small product categories inside a PopupWindow, reports the one that is tapped, then closes
 * the popup. The type given to the constructor decides where the chosen small_class_id goes. Type
 * 1 posts it on the default EventBus as a StringEnvent; any other type stores it in the static
 * ProductDetialActivity.fenlei field.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductDetialActivity;
import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.EventBusclass.StringEnvent;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductPopflerAdpter extends ShequbaoBaseAdpter<ProductFler> {
    PopupWindow popupWindow;
    private int type;

    /**
     * mData is a raw List passed unchecked to the typed base class; getItemView reads its elements
     * as ProductFler.
     */
    public ProductPopflerAdpter(List mData, Context mContext, PopupWindow popupWindow, int type) {
        super(mData, mContext);
        this.popupWindow = popupWindow;
        this.type = type;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<ProductFler> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_window_product_fl_item, null);
            viewHolder.pop_product_fler_tv = (TextView) convertView.findViewById(R.id.pop_product_fler_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.pop_product_fler_tv.setText(data.get(position).getSmall_class_name());
        // The listener is rebound on every call, so a recycled row reports the record now at its
        // position.
        viewHolder.pop_product_fler_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1)
                    EventBus.getDefault().post(new StringEnvent(data.get(position).getSmall_class_id()));
                else
                  ProductDetialActivity.fenlei = data.get(position).getSmall_class_id();
                // The popup is dismissed after either branch, so every tap closes it.
                popupWindow.dismiss();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView pop_product_fler_tv;
    }
}
