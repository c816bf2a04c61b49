/*
 * Renders big product categories in a popup list and highlights the selected row. Selection lives
 * in the selected SparseBooleanArray and changes only through setSelectedItem, where old remembers
 * the last chosen position so that a single row stays marked.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class ProductPopFlAdpter extends ShequbaoBaseAdpter<ProductFl> {
    int old = -1;
    SparseBooleanArray selected=new SparseBooleanArray();
    public ProductPopFlAdpter(List<ProductFl> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<ProductFl> data, LayoutInflater inflater, Context mContext) {
        // A fresh row is inflated on every call instead of reusing convertView, so the background
        // is always set from selected.
        View view = inflater.inflate(R.layout.pop_product_fl_item,null);
        TextView pop_product_fl_tv = view.findViewById(R.id.pop_product_fl_tv);
        pop_product_fl_tv.setText(data.get(position).getBig_class_name());
        // SparseBooleanArray.get returns false for positions never stored, so unselected rows get
        // the white background.
        if(selected.get(position)){
            pop_product_fl_tv.setBackgroundColor(Color.parseColor("#eeeeee"));
        }else {
            pop_product_fl_tv.setBackgroundResource(R.color.white);
        }
        return view;

    }
    /**
     * For example, selecting 2 and then 5 stores 2 as false and 5 as true, and leaves old at 5.
     */
    public void setSelectedItem(int selected) {
        if (old != -1) {
            this.selected.put(old, false);
        }
        this.selected.put(selected, true);
        old = selected;

    }
}
