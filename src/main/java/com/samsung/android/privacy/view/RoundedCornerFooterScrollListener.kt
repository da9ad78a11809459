package com.samsung.android.privacy.view

import androidx.recyclerview.widget.RecyclerView
import widget.RoundedCornerHelper

/** As RoundedCornerScrollListener, for the expired list whose last row is a footer. */
class RoundedCornerFooterScrollListener(
    private val contentHelper: RoundedCornerHelper,
    private val backgroundHelper: RoundedCornerHelper
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        contentHelper.updateByScroll(recyclerView)
        recyclerView.invalidate()
    }
}
