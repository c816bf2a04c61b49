// Stand-in for Universal-Image-Loader (com.nostra13.universalimageloader), see DisplayImageOptions:
// an ImageView as display target; its size is the laid-out size, else its layout params' size.
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewAware implements ImageAware {

    /**
     * A strong reference; Universal-Image-Loader's ImageViewAware keeps only a weak one, whose
     * view may be collected.
     */
    private final ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public int getWidth() {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        return imageView.getWidth() > 0 ? imageView.getWidth() : lp != null && lp.width > 0 ? lp.width : 0;
    }

    @Override
    public int getHeight() {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        return imageView.getHeight() > 0 ? imageView.getHeight() : lp != null && lp.height > 0 ? lp.height : 0;
    }

    @Override
    public View getWrappedView() {
        return imageView;
    }

    @Override
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
