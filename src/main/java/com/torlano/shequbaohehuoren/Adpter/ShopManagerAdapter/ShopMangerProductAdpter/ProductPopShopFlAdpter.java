/*
 * Binds each ShopProductFl in the list to one row of the pop_product_fl_item layout, showing only
 * its class_name in a single TextView. Rows are recycled: a new row is inflated only when the list
 * view passes no convertView, and the TextView lookup is cached in a ViewHolder stored as the
 * row's tag, so later binds skip findViewById.
 */
package com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.ShopMangerProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ProductPopShopFlAdpter extends ShequbaoBaseAdpter<ShopProductFl> {
    public ProductPopShopFlAdpter(List<ShopProductFl> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<ShopProductFl> data, LayoutInflater inflater, Context mContext) {
        final ViewHolder viewHolder;
        // Only rows built in this branch get a ViewHolder tag, and the else branch casts the tag
        // back assuming it came from here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pop_product_fl_item, null);
            viewHolder.textView = ((TextView) convertView.findViewById(R.id.pop_product_fl_tv));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position must be a valid index into data, since List.get throws
        // IndexOutOfBoundsException otherwise.
        viewHolder.textView.setText(data.get(position).getClass_name());
        return convertView;
    }


    class ViewHolder {
        TextView textView;
    }
}
