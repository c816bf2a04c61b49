/*
 * Shows search keywords from ProductSearch records using the same productsearch_item row as the
 * history list. When a row is tapped, it posts a SearchEvent with the record's search_key on the
 * default EventBus. Rows are recycled through the ViewHolder tag, so only new rows call
 * findViewById.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductSearch;
import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductSelectAdapter extends ShequbaoBaseAdpter<ProductSearch> {
    public ProductSelectAdapter(List<ProductSearch> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<ProductSearch> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.productsearch_item, null);
            viewHolder.ProductSearch_bt_item = convertView.findViewById(R.id.ProductSearch_bt_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label and the posted event both read getSearch_key, so the text shown is the exact
        // keyword that gets searched.
        viewHolder.ProductSearch_bt_item.setText(data.get(position).getSearch_key());
        // A fresh listener on each bind keeps a recycled row tied to its current position.
        viewHolder.ProductSearch_bt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              EventBus.getDefault().post(new SearchEvent(data.get(position).getSearch_key()));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView ProductSearch_bt_item;
    }
}
