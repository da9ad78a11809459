package com.samsung.android.privacy.view

import androidx.recyclerview.widget.RecyclerView
import widget.RoundedCornerHelper

/** Keeps the content corners of a home list in step with its scroll position. */
class RoundedCornerScrollListener(
    private val contentHelper: RoundedCornerHelper,
    private val backgroundHelper: RoundedCornerHelper
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        contentHelper.updateByScroll(recyclerView)
        recyclerView.invalidate()
    }
}
