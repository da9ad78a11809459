/*
 * Draws rounded corners over an active-channel RecyclerView in onDrawOver, after the children are
 * painted, so the corners sit on top of item content. Each visible
 * ActiveChannelAdapter.MainViewHolder row is rounded first, and then one list-wide pass follows.
 */
package com.samsung.android.privacy.view

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class ActiveChannelItemRoundedCornerDecoration(
    private val itemRoundedCorner: androidx.appcompat.util.SeslRoundedCorner,
    private val listRoundedCorner: androidx.appcompat.util.SeslRoundedCorner
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parent ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(view)
            if (viewHolder is ActiveChannelAdapter.MainViewHolder) {
                // All rows share one itemRoundedCorner, so each row's own roundMode must be set
                // before its draw.
                itemRoundedCorner.setRoundedCorners(viewHolder.roundMode)
                itemRoundedCorner.drawRoundedCorner(view, c)
            }
        }
        // This runs after the loop, so the list corners are painted over any row corners.
        listRoundedCorner.drawRoundedCorner(c)
    }
}
