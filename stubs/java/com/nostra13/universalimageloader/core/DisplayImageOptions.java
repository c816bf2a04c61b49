// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader): the app calls a
// displayImage form ending in an int orientation that the published 1.9.5 lacks, so the called part
// is written here. Options of one display call: placeholder images, bitmap config, memory cache,
// displayer.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class DisplayImageOptions {

    final int imageOnLoading;
    final int imageOnFail;
    final int imageForEmptyUri;
    final Bitmap.Config bitmapConfig;
    final boolean cacheInMemory;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        imageOnLoading = b.imageOnLoading;
        imageOnFail = b.imageOnFail;
        imageForEmptyUri = b.imageForEmptyUri;
        bitmapConfig = b.bitmapConfig;
        cacheInMemory = b.cacheInMemory;
        displayer = b.displayer;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageOnFail;
        private int imageForEmptyUri;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private boolean cacheInMemory;
        private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

        /** Image resource shown while loading (0: none). */
        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        /** Image resource shown when the image can't be read (0: none). */
        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        /** Image resource shown for a null or empty uri (0: none). */
        public Builder showImageForEmptyUri(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        /** Keeps decoded images in memory for the next display of the same uri at the same size. */
        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        /** There is no disk cache here: images are decoded from their local uri each time. */
        public Builder cacheOnDisk(boolean cache) {
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
