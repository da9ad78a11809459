package com.samsung.android.privacy.view

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws item-level corners for each visible row, then one list-level pass.
 */
class InvitationItemRoundedCornerDecoration(
    private val itemRoundedCorner: k.b_2,
    private val listRoundedCorner: k.b_2
) : RecyclerView.ItemDecoration() {
    override fun seslOnDispatchDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.seslOnDispatchDraw(c, parent, state)
        parent ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val viewHolder = parent.H1(view)
            // Only invitation main rows get item corners, always with the fixed value 15; other
            // rows are skipped.
            if (viewHolder is InvitationAdapter.MainViewHolder) {
                itemRoundedCorner.f(15)
                itemRoundedCorner.b(view, c)
            }
        }
        // Runs once, after every row's corners are drawn.
        listRoundedCorner.a(c)
    }
}
