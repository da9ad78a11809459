package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b.h.e.a_2;

import c.d.a.e.b.h_2;

/**
 * Header behavior that tracks a sibling using SeslBlurScrollingBehavior and derives its own offset
 * from that sibling's top.
 */
public class SeslBlurHeaderBehavior<T extends AppBarLayout> extends h_2<T> {
    public SeslBlurHeaderBehavior() {
    }

    public SeslBlurHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean a(CoordinatorLayout coordinatorLayout, T header, View view) {
        // A view using SeslBlurScrollingBehavior always yields true here; any other view falls
        // back to the superclass check.
        if (((CoordinatorLayout.e_2) view.getLayoutParams()).d() instanceof SeslBlurScrollingBehavior) {
            return true;
        }
        return super.a(coordinatorLayout, header, view);
    }

    public final void updateHeaderOffset(T header, View view) {
        if (((CoordinatorLayout.e_2) view.getLayoutParams()).d() instanceof SeslBlurScrollingBehavior) {
            // Offset is the view's top minus the header height, clamped to [-(height - j()), 0];
            // e.g. height 200, j() 50 and top 120 give -80.
            a(a_2.a(view.getTop() - header.getHeight(), (int) (-(header.getHeight() - header.j())), 0));
        }
    }

    @Override
    public boolean b(CoordinatorLayout coordinatorLayout, T header, View view) {
        // The offset is synced before the superclass handles the change.
        updateHeaderOffset(header, view);
        return super.b(coordinatorLayout, header, view);
    }
}
