/*
 * Makes the view property changes behind fragment transitions for FragmentAnimationHandler: an
 * entering view is lifted and filled with a color, and an exiting view is dropped back to a Z of
 * 0.
 */
package com.samsung.android.privacy.view;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentAnimationSetter {
    public static final FragmentAnimationSetter INSTANCE = new FragmentAnimationSetter();

    private FragmentAnimationSetter() {
    }

    public final void setEnterAnimation(View view, int colorId) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A Z of 1 draws the entering view above a sibling that setExitAnimation has reset to 0,
        // so the incoming fragment covers the outgoing one.
        view.setTranslationZ(1.0f);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        // With a transparent background and SRC tint mode, the tint replaces the background pixels
        // outright, which gives a solid fill of colorId.
        view.setBackgroundTintMode(PorterDuff.Mode.SRC);
        view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorId)));
    }

    public final void setExitAnimation(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setTranslationZ(0.0f);
    }

    /**
     * Gives the same color fill as setEnterAnimation but leaves translationZ as it is, so the view
     * is not lifted above its siblings.
     */
    public final void setPopEnterAnimation(View view, int colorId) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        view.setBackgroundTintMode(PorterDuff.Mode.SRC);
        view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorId)));
    }
}
