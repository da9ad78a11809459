/*
 * Keeps an AppBarLayout header aligned with a sibling that uses SeslBlurScrollingBehavior.
 * Declaring that sibling as a dependency makes CoordinatorLayout call onDependentViewChanged
 * whenever the sibling moves. Each call recomputes the header offset from the sibling's top, so
 * the header slides up with the content until only its collapsed height is left.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.math.MathUtils;

import app.stubs.SemCompat;

import com.google.android.material.appbar.HeaderBehavior;

public class SeslBlurHeaderBehavior<T extends AppBarLayout> extends HeaderBehavior<T> {
    public SeslBlurHeaderBehavior() {
    }

    public SeslBlurHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, T header, View view) {
        // The cast assumes the view is a direct CoordinatorLayout child. A sibling with any other
        // behavior falls through to the inherited rule, and updateHeaderOffset leaves the offset
        // unchanged for it.
        if (((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            return true;
        }
        return super.layoutDependsOn(coordinatorLayout, header, view);
    }

    public final void updateHeaderOffset(T header, View view) {
        if (((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof SeslBlurScrollingBehavior) {
            // Offset is the view's top minus the header height, clamped to [-(height - seslGetCollapsedHeight()), 0];
            // e.g. height 200, seslGetCollapsedHeight() 50 and top 120 give -80.
            setTopAndBottomOffset(MathUtils.clamp(view.getTop() - header.getHeight(), (int) (-(header.getHeight() - SemCompat.seslGetCollapsedHeight(header))), 0));
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, T header, View view) {
        updateHeaderOffset(header, view);
        return super.onDependentViewChanged(coordinatorLayout, header, view);
    }
}
