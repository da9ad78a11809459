/*
 * Moves a content view beneath an AppBarLayout by shifting its top/bottom offset between minus the
 * header height and zero. layoutChild finds the header among the child's dependencies, stores it
 * for getHeaderHeight and lays the child out just below it. Positive nested-scroll deltas are
 * taken in onNestedPreScroll, before the target scrolls. Negative deltas are taken in
 * onNestedScroll, only from what the target could not consume. Both paths clamp through
 * setHeaderTopBottomOffset, which also records lastOffset.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.math.MathUtils;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.HeaderBehavior;

import java.util.List;

public class SeslBlurScrollingBehavior<T extends View> extends HeaderBehavior<T> {
    /**
     * Set by layoutChild when a dependency is an AppBarLayout, and kept as it was when none is
     * found.
     */
    public AppBarLayout appBarLayout;
    /**
     * Scratch rects reused on each layout: the area available to the child, and the result after
     * gravity placement.
     */
    public final Rect childBounds = new Rect();
    public final Rect layoutBounds = new Rect();
    /**
     * Last applied change, new offset minus current, or 0 after a call made while the offset was
     * out of range.
     */
    public int lastOffset;
    /**
     * Child top minus header height from the last layout; 0 when no header was found.
     */
    public int headerOffset = 0;
    public int activePointerId = -1;
    public boolean scrollingDown = false;
    public boolean scrollingUp = false;
    public boolean isFlinging = false;
    public int lastPointerIndex = -1;
    public float scrollVelocity = 0.0F;
    public boolean snapped = false;
    public boolean settled = false;

    public SeslBlurScrollingBehavior() {
    }

    public SeslBlurScrollingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns -1 while appBarLayout is null.
     */
    public final int getHeaderHeight() {
        LinearLayout linearLayout = this.appBarLayout;
        if (linearLayout != null) {
            return linearLayout.getHeight();
        }
        return -1;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Only negative leftovers count, which move the child back toward offset 0; e.g. offset
        // -100 and dyUnconsumed -30 give -70, and consumed[1] becomes -30.
        if (dyUnconsumed < 0) {
            consumed[1] = scroll(coordinatorLayout, child, dyUnconsumed, -getHeaderHeight(), 0);
        }
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, T child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Returning false leaves the measuring of the child to CoordinatorLayout's default.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, T child, View directTargetChild, View target, int axes, int type) {
        // Accepts every nested scroll, whatever its axes or type, so both scroll callbacks always
        // run.
        return true;
    }

    public static int resolveGravity(int gravity) {
        // A zero gravity is replaced with a fixed default before it is passed to
        // GravityCompat.apply.
        return (gravity == 0) ? 8388659 : gravity;
    }

    public AppBarLayout findAppBarLayout(List<View> views) {
        // Returns the first AppBarLayout in list order, or null when the list has none.
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, T child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        // dyConsumed holds the delta offered before the target scrolls; a zero delta changes no
        // state.
        if (dyConsumed != 0) {
            if (dyConsumed < 0) {
                this.scrollingDown = true;
                this.scrollingUp = false;
                // snapped is set once the child's bottom is at least 52% of its height, e.g.
                // height 1000 and bottom 520; nothing here clears it.
                if (child.getBottom() >= child.getHeight() * 0.52) {
                    this.snapped = true;
                }
                // Deltas from -1 to -30 clear scrollVelocity and leave scrollingDown false; only
                // deltas below -30 keep it true.
                if (dyConsumed < -30) {
                    this.scrollingDown = true;
                } else {
                    this.scrollVelocity = 0.0f;
                    this.scrollingDown = false;
                }
            } else {
                // Only upward scrolls are consumed here; downward ones are handled after the target scrolled
                int minOffset = -getHeaderHeight();
                this.scrollingDown = false;
                this.scrollingUp = true;
                // On this path snapped needs the bottom at or below 43% of the height.
                if (child.getBottom() <= child.getHeight() * 0.43) {
                    this.snapped = true;
                }
                if (dyConsumed > 30) {
                    this.scrollingUp = true;
                } else {
                    this.scrollVelocity = 0.0f;
                    this.scrollingUp = false;
                }
                // settled records that the offset already sat at the minimum before this scroll.
                if (getTopBottomOffsetForScrollingSibling() == minOffset) {
                    this.settled = true;
                }
                // With offset 0, dy 40 and header height 200, the offset becomes -40 and
                // consumed[1] is 40; at offset -200 it consumes 0 and the target scrolls instead.
                consumed[1] = scroll(coordinatorLayout, child, dyConsumed, minOffset, 0);
            }
        }
    }

    @Override
    public int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, T child, int offset, int minOffset, int maxOffset) {
        int curOffset = getTopAndBottomOffset();
        // An offset already outside the range is left untouched and consumes nothing.
        if (curOffset < minOffset || curOffset > maxOffset) {
            this.lastOffset = 0;
            return 0;
        }
        // Returns current minus new, the signed amount consumed; e.g. current -50 and requested
        // -80 within [-200, 0] return 30 and set lastOffset to -30.
        int newOffset = MathUtils.clamp(offset, minOffset, maxOffset);
        if (curOffset == newOffset) {
            return 0;
        }
        setTopAndBottomOffset(newOffset);
        this.lastOffset = newOffset - curOffset;
        return curOffset - newOffset;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, T child, int layoutDirection) {
        AppBarLayout headerLayout = findAppBarLayout(parent.getDependencies(child));
        // The instanceof test also rules out null, so appBarLayout keeps its previous value when
        // no header is found.
        if (headerLayout instanceof AppBarLayout) {
            this.appBarLayout = headerLayout;
        }
        if (headerLayout != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // The available area starts at the header height plus the top margin. Its bottom
            // reaches past the parent's height by the header's bottom.
            this.childBounds.set(parent.getPaddingLeft() + lp.leftMargin, headerLayout.getHeight() + lp.topMargin, (parent.getWidth() - parent.getPaddingRight()) - lp.rightMargin, ((parent.getHeight() + headerLayout.getBottom()) - parent.getPaddingBottom()) - lp.bottomMargin);
            WindowInsetsCompat insets = parent.getLastWindowInsets();
            // Side insets are added only when ViewCompat.getFitsSystemWindows is true for the parent and false for the child.
            if (insets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                this.childBounds.left += insets.getSystemWindowInsetLeft();
                this.childBounds.right -= insets.getSystemWindowInsetRight();
            }
            Rect bounds = this.layoutBounds;
            // Places the measured size inside childBounds, honoring gravity and layoutDirection,
            // and writes the result into layoutBounds.
            GravityCompat.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), this.childBounds, bounds, layoutDirection);
            // The child is laid out 75 px taller than the placed bounds.
            child.layout(bounds.left, bounds.top - 0, bounds.right, (bounds.bottom - 0) + 75);
            // E.g. top gravity and a zero top margin put bounds.top at the header height, giving
            // 0.
            this.headerOffset = bounds.top - headerLayout.getHeight();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            this.headerOffset = 0;
        }
    }
}
