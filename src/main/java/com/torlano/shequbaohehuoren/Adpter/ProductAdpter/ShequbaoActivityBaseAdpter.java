/*
 * Extends the base list adapter with an Activity that is given at construction and passed on to
 * every row build. Subclasses implement the seven-argument getItemView, and the six-argument one
 * that the base getView calls forwards to it.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;

import java.util.List;

/**
 * Like ShequbaoBaseAdpter, but getItemView also gets the Activity the list is shown in.
 */
public abstract class ShequbaoActivityBaseAdpter<T> extends ShequbaoBaseAdpter<T> {
    private Activity mActivity;

    public ShequbaoActivityBaseAdpter(List<T> mData, Context mContext, Activity activity) {
        super(mData, mContext);
        this.mActivity = activity;
    }

    /**
     * Made final so a subclass cannot override this path and build rows without the Activity.
     */
    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent, List<T> data, LayoutInflater inflater, Context mContext) {
        return getItemView(position, convertView, parent, data, inflater, mContext, mActivity);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, List<T> data, LayoutInflater inflater, Context mContext, Activity activity);
}
