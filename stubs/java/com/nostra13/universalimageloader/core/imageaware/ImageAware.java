// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// the target of a display call.
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageAware {
    /** Width the image is decoded for, in pixels (0 if not known yet). */
    int getWidth();

    /** Height the image is decoded for, in pixels (0 if not known yet). */
    int getHeight();

    View getWrappedView();

    void setImageResource(int resId);

    void setImageBitmap(Bitmap bitmap);
}
