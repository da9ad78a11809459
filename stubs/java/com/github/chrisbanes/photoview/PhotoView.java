// Stand-in for PhotoView's widget com.github.chrisbanes.photoview.PhotoView (a zoomable
// ImageView, github.com/chrisbanes/PhotoView, served by no registry). Only the members the app
// calls. An AppCompatImageView that keeps the scale (applied as the view's scaleX/scaleY, kept
// within minimum..maximum) and hands double taps and one-finger flings to the listeners set.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zooms only by setting the whole view's scaleX and scaleY, clamped to minimum..maximum, where
 * PhotoView zooms the image matrix inside the view; this stub has no pinch zoom or panning.
 */
public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;
    private float scale = 1.0f;
    private GestureDetector.OnDoubleTapListener onDoubleTapListener;
    private OnSingleFlingListener onSingleFlingListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return onSingleFlingListener != null && onSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onDoubleTapListener != null ? onDoubleTapListener.onSingleTapConfirmed(e) : performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only reaches the listener that was set, and with none it does
                // nothing, unlike PhotoView, whose default double tap zooms in.
                return onDoubleTapListener != null && onDoubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return onDoubleTapListener != null && onDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(minimumScale, Math.min(maximumScale, scale));
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.onSingleFlingListener = listener;
    }
}
