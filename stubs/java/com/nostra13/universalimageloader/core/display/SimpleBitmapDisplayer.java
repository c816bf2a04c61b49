// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// shows the bitmap as it is.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware) {
        imageAware.setImageBitmap(bitmap);
    }
}
