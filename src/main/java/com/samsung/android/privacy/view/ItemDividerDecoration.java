/*
 * Draws a divider line over the RecyclerView under each visible child except the last one and any
 * footer children. Each line is inset by the list's padding plus extra start and end padding, and
 * it follows the item's translation and alpha. The paint's color and stroke width come from the
 * constructor. The single-Context constructor uses the theme's divider color and divider
 * dimension.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privateshare.R;

public final class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int alpha;
    private int footerCount;
    private int paddingEnd;
    private int paddingStart;
    private final Paint paint = new Paint();

    public ItemDividerDecoration(Context context, int color, int width) {
        this.paint.setColor(color);
        this.paint.setStrokeWidth(width);
        // The color's own alpha is saved so that the per-item fading scales from it. For example,
        // a color alpha of 255 with a child alpha of 0.5 gives 127.
        this.alpha = this.paint.getAlpha();
    }

    public final int getFooterCount() {
        return this.footerCount;
    }

    public final int getPaddingEnd() {
        return this.paddingEnd;
    }

    public final int getPaddingStart() {
        return this.paddingStart;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // Moving the line down by half the stroke width keeps it fully below the item. A width of
        // 2 gives an offset of 1 pixel, and a width of 1 gives 0 through integer division.
        int strokeWidth = (int) (this.paint.getStrokeWidth() / 2);
        // Footers are excluded from the count. With 10 children and 2 footers, childCount is 8, so
        // the loop draws 7 dividers.
        int childCount = recyclerView.getChildCount() - this.footerCount;
        // No divider below the last item or below footers.
        for (int index = 0; index < childCount - 1; index++) {
            View childAt = recyclerView.getChildAt(index);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            RecyclerView.LayoutParams recyclerLayoutParams = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            // Children whose layout position is at or beyond the adapter's current item count get
            // no divider.
            if (recyclerLayoutParams != null && recyclerLayoutParams.getViewLayoutPosition() < state.getItemCount()) {
                // The divider fades together with its item.
                this.paint.setAlpha((int) (childAt.getAlpha() * this.alpha));
                // Adding translationX lets the divider move sideways with an item that is being
                // slid.
                float left = childAt.getLeft() + childAt.getTranslationX() + recyclerView.getPaddingStart() + this.paddingStart;
                float right = (childAt.getRight() + childAt.getTranslationX()) - recyclerView.getPaddingEnd() - this.paddingEnd;
                float bottom = childAt.getBottom() + strokeWidth + childAt.getTranslationY();
                canvas.drawLine(left, bottom, right, bottom, this.paint);
            }
        }
    }

    public final void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    public final void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public final void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    /**
     * Uses divider_color from the theme and common_divider_0_8dp_height in pixels.
     */
    public ItemDividerDecoration(Context context) {
        this(context, 0, 0, 6, null);
    }

    // Default-arguments constructor: bits 2 and 4 of mask select the default color and width.
    public ItemDividerDecoration(Context context, int color, int width, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? context.getResources().getColor(R.color.divider_color, context.getTheme()) : color, (mask & 4) != 0 ? context.getResources().getDimensionPixelSize(R.dimen.common_divider_0_8dp_height) : width);
    }
}
