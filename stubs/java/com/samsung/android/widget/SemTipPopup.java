// Stand-in for Samsung's framework class com.samsung.android.widget.SemTipPopup (a One UI tip
// bubble anchored to a view, not in AOSP). Only the members the app calls; it keeps what is set.
package com.samsung.android.widget;

import android.view.View;

public class SemTipPopup {
    private final View parent;
    private CharSequence message;
    private int messageTextColor;
    private int backgroundColor;

    public SemTipPopup(View parentView) {
        this.parent = parentView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setMessageTextColor(int color) {
        this.messageTextColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
