// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// hears how a display call ends (on the main thread).
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, Exception cause);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
