/*
 * Supplies text rows for a time picker from a string array and colours each row by its index, so
 * the third entry stands out in green while those around it fade to grey.
 */
package com.torlano.shequbaohehuoren.Adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.R;

public class TimepickAdpter extends BaseAdapter {



	/**
	 * The items field initializer runs before this body, so the empty default array is always
	 * replaced by the argument. Passing null would make getCount throw a NullPointerException.
	 */
	public TimepickAdpter(String[] items, Context mContext) {
		super();
		this.items = items;
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	String[] items = new String[] {};
	
	Context mContext;
	private LayoutInflater mInflater;

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Colours by index: 0, 4 and anything past 4 get #d3d3d3, 1 and 3 get #a9a9a9, and 2 gets
	 * #45b637. Every branch also sets the text, so a recycled row always shows its own item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.timepick, null);
			viewHolder.hour_tv1 =(TextView)convertView.findViewById(R.id.hour_tv1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		if (position == 0) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#d3d3d3"));
		}
		if (position == 1) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#a9a9a9"));
		}

		if (position == 2) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#45b637"));
		}

		if (position == 3) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#a9a9a9"));
		}
		if (position == 4) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#d3d3d3"));
		}
		if (position > 4) {
			viewHolder.hour_tv1.setText(items[position]);
			viewHolder.hour_tv1.setTextColor(Color.parseColor("#d3d3d3"));
		}

		return convertView;
	}


/**
 * Keeps the single hour text view so recycled rows skip the lookup.
 */
class ViewHolder {
	
	TextView hour_tv1;
}

}
