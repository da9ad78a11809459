package com.samsung.android.privacy.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/*
* Overrides LinkMovementMethod's onTouchEvent.
* In case of event.getAction() is ACTION_UP, and TextView does not have any link area to handle, call OnNoneLinkAreaClickListener
*/
public final class LinkMovementMethodToSeperateNoneLink extends LinkMovementMethod {
    private OnNoneLinkAreaClickListener noneLinkAreaClickListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The base class runs first so link taps are still handled, and its result decides whether
        // the tap hit a link.
        boolean linkTouched = super.onTouchEvent(widget, buffer, event);
        OnNoneLinkAreaClickListener listener = noneLinkAreaClickListener;

        if (listener != null && event.getAction() == MotionEvent.ACTION_UP && !linkTouched) {
            listener.onClicked();
        }
        // A tap outside any link still reports unhandled, as the base class did.
        return linkTouched;
    }

    /**
     * Passing null disables the non-link callback.
     */
    public final void setListener(OnNoneLinkAreaClickListener listener) {
        noneLinkAreaClickListener = listener;

    }

    public interface OnNoneLinkAreaClickListener {
        void onClicked();
    }
}
