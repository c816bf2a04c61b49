// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// hears the bytes read of an image (off the main thread); total is -1 when the size isn't known.
package com.nostra13.universalimageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
