/*
 * Rounds invitation rows in onDrawOver, after the children are drawn. Each visible
 * InvitationAdapter.MainViewHolder row gets the same fixed corner mode, and the list is then
 * rounded once on top.
 */
package com.samsung.android.privacy.view

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class InvitationItemRoundedCornerDecoration(
    private val itemRoundedCorner: androidx.appcompat.util.SeslRoundedCorner,
    private val listRoundedCorner: androidx.appcompat.util.SeslRoundedCorner
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parent ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(view)
            if (viewHolder is InvitationAdapter.MainViewHolder) {
                // Unlike rows whose holders carry a roundMode, every invitation row is given this
                // one constant value.
                itemRoundedCorner.setRoundedCorners(15)
                itemRoundedCorner.drawRoundedCorner(view, c)
            }
        }
        listRoundedCorner.drawRoundedCorner(c)
    }
}
