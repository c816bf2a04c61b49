// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// puts a loaded bitmap into its target (on the main thread).
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageAware imageAware);
}
