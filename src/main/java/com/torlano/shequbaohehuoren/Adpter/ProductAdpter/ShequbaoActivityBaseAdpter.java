package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Like ShequbaoBaseAdpter, but getItemView also gets the Activity the list is shown in.
 */
public abstract class ShequbaoActivityBaseAdpter<T> extends BaseAdapter {
    private List<T> mData;
    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mInflater;

    public ShequbaoActivityBaseAdpter(List<T> mData, Context mContext, Activity activity) {
        this.mData = mData;
        this.mContext = mContext;
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, mData, mInflater, mContext, mActivity);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, List<T> data, LayoutInflater inflater, Context mContext, Activity activity);

    /**
     * Loads the image at url into iv; an empty url only clears the view.
     */
    public void loadImage(ImageView iv, String url) {
        Picasso.with(mContext).load(TextUtils.isEmpty(url) ? null : url).into(iv);
    }
}
