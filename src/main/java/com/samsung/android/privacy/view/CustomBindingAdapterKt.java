/*
 * Sets an ImageView's image from a drawable resource id.
 */
package com.samsung.android.privacy.view;

import android.widget.ImageView;

public final class CustomBindingAdapterKt {
    public static final void setImageViewResource(ImageView imageView, int i) {
        imageView.setImageResource(i);
    }
}
