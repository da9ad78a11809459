// Stand-in for PhotoView's interface com.github.chrisbanes.photoview.OnSingleFlingListener
// (github.com/chrisbanes/PhotoView, served by no registry): a one-finger fling on the image.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
