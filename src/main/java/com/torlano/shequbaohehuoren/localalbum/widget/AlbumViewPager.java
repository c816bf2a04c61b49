/*
 * ViewPager for previewing pictures. Its inner adapter builds a new MatrixImageView for each page
 * and gives it the pager's single-tap listener. It fills the page either from an in-memory bitmap
 * or by decoding the file's original uri through Imghelp.ratio. Each page copies the listener when
 * it is built, so set it before pages are created.
 */
package com.torlano.shequbaohehuoren.localalbum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.shequbaohehuoren.localalbum.common.Imghelp;
import com.torlano.shequbaohehuoren.localalbum.common.LocalImageHelper;

import java.util.List;

/**
 * 图片预览: a pager of MatrixImageViews; a single tap on a page goes to the listener.
 */
public class AlbumViewPager extends ViewPager {
    /**
     * Shared by every page; read in instantiateItem.
     */
    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    /**
     * Pages the bitmaps first, then the local files (position bitmaps.size() is the first file).
     */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<LocalImageHelper.LocalFile> paths;
        private final List<Bitmap> bitmaps;
        private final Context context;

        public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths, List<Bitmap> bitmaps, Context context) {
            this.paths = paths;
            this.bitmaps = bitmaps;
            this.context = context;
        }

        @Override
        public int getCount() {
            // For example, 2 bitmaps and 3 files give 5 pages.
            return bitmaps.size() + paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(context);
            // Pages built earlier keep whatever listener was set when they were made.
            imageView.setOnSingleTapListener(onSingleTapListener);
            if (position < bitmaps.size()) {
                imageView.setImageBitmap(bitmaps.get(position));
            } else {
                // For example, position 3 with 2 bitmaps reads paths index 1.
                String uri = paths.get(position - bitmaps.size()).getOriginalUri();
                // The file is decoded while the page is built; a null from ratio leaves the page
                // blank.
                imageView.setImageBitmap(Imghelp.ratio(context, Uri.parse(uri)));
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are never reused; a removed view is dropped.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // after a delete every page is built again from the lists
            return POSITION_NONE;
        }
    }
}
