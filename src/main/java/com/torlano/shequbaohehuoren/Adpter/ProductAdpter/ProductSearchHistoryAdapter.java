/*
 * Shows saved search strings as tappable rows of the productsearch_item layout. Each tap posts a
 * SearchEvent carrying that row's string on the default EventBus, so the search runs in whichever
 * subscriber handles the event rather than in this adapter.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductSearchHistoryAdapter extends ShequbaoBaseAdpter<String> {
    public ProductSearchHistoryAdapter(List<String> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, final List<String> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        // Only newly inflated rows look up the text view; recycled rows take the cached ViewHolder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.productsearch_item, null);
            viewHolder.ProductSearch_bt_item = (TextView) convertView.findViewById(R.id.ProductSearch_bt_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ProductSearch_bt_item.setText(data.get(position));
        // The listener is replaced on each bind, so a reused row posts its current string rather
        // than one from an earlier position.
        viewHolder.ProductSearch_bt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchEvent(data.get(position)));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView ProductSearch_bt_item;
    }
}
