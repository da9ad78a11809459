package com.samsung.android.privacy.view

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class ActiveChannelItemRoundedCornerDecoration(
    private val itemRoundedCorner: k.b_2,
    private val listRoundedCorner: k.b_2
) : RecyclerView.ItemDecoration() {
    /**
     * Only attached children are visited, not every adapter position.
     */
    override fun seslOnDispatchDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.seslOnDispatchDraw(c, parent, state)
        parent ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val viewHolder = parent.H1(view)
            // Each active-channel main row passes its own getRoundMode(); rows of other holder
            // types get no item corners.
            if (viewHolder is ActiveChannelAdapter.MainViewHolder) {
                itemRoundedCorner.f(viewHolder.getRoundMode())
                itemRoundedCorner.b(view, c)
            }
        }
        // Runs once, after all item corners, so the list-level pass is drawn last.
        listRoundedCorner.a(c)
    }
}
