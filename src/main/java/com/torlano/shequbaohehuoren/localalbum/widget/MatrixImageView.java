/*
 * Image view that draws through its own Matrix. fit() resets the matrix to show the whole drawable
 * centred whenever the drawable or the view size changes. The gesture detector drives a two-state
 * zoom: a double tap scales by ZOOM around the tap point or refits, and drags pan only while
 * zoomed, each step followed by keepInside. mZoomed gates both panning and the request that stops
 * the parent intercepting touches.
 */
package com.torlano.shequbaohehuoren.localalbum.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 预览图片: shows the picture fitted in the view; a double tap zooms in at that point (and back),
 * a drag moves the zoomed picture, a single tap goes to the OnSingleTapListener.
 */
public class MatrixImageView extends ImageView {
    /**
     * One zoom step; a picture fitted at 500 px wide grows to 1000 px.
     */
    private static final float ZOOM = 2f;
    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private OnSingleTapListener mOnSingleTapListener;
    private boolean mZoomed;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the later scroll and double-tap events
                // arrive.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleTapListener != null) {
                    mOnSingleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mZoomed) {
                    fit();
                } else {
                    // Scaling around the tap point keeps the spot under the finger in place.
                    mMatrix.postScale(ZOOM, ZOOM, e.getX(), e.getY());
                    keepInside();
                    mZoomed = true;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mZoomed) {
                    // When not zoomed, returning false lets the event fall through to
                    // super.onTouchEvent.
                    return false;
                }
                // The distances are previous position minus current, so they are negated to make
                // the picture follow the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        mOnSingleTapListener = onSingleTapListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is refitted, which also ends any zoom.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is 0 until layout, when fit returns early; this call fits once the real size
        // is known.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // while zoomed, drags move the picture instead of turning the page
        if (mZoomed && getParent() != null) {
            // Requested again on every event while zoomed, so the parent pager keeps its hands off
            // for the whole drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector gets the event first; super handles it only if the detector does not
        // consume it.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // 居中适配
    private void fit() {
        Drawable d = getDrawable();
        // mMatrix is still null when the ImageView constructor sets an android:src drawable
        if (mMatrix == null || d == null || getWidth() == 0) {
            return;
        }
        // CENTER scales uniformly and centres. A 2000×1000 picture in a 1000×1000 view gets scale
        // 0.5, giving 1000×500 with a 250 px top offset.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mZoomed = false;
        setImageMatrix(mMatrix);
    }

    // keeps the picture centred where it is smaller than the view, else covering the view
    private void keepInside() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds to where the picture is drawn now, in view coordinates.
        mMatrix.mapRect(r);
        mMatrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the offset for one axis. With size 1000 and a span from 100 to 600, it returns 150,
     * moving the span to 250–750. With a span from 100 to 2100, it returns -100, pulling the left
     * edge to 0.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }
}
