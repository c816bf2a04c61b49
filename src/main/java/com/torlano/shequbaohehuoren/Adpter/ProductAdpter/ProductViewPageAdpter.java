/*
 * Shows a fixed list of ImageViews as ViewPager pages, using each ImageView itself as the page's
 * key object, which is why isViewFromObject compares by identity.
 */
package com.torlano.shequbaohehuoren.Adpter.ProductAdpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages over the given product images.
 */
public class ProductViewPageAdpter extends PagerAdapter {
    private List<ImageView> mImgList;

    public ProductViewPageAdpter(List<ImageView> mImgList) {
        this.mImgList = mImgList;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mImgList.get(position);
        // A view can have only one parent, so destroyItem must remove it before this position is
        // added to the container again.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
