/*
 * Listens to a pager's scroll state and switches the content corners between fully rounded and
 * square.
 */
package com.samsung.android.privacy.view

import androidx.appcompat.util.SeslRoundedCorner
import androidx.viewpager2.widget.ViewPager2
import widget.RoundedCornerHelper

/** Rounds the invitation pager's corners again once a page swipe settles. */
class RoundedCornerPageListener(
    private val contentHelper: RoundedCornerHelper,
    private val backgroundHelper: RoundedCornerHelper
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // Any state but idle, such as dragging or settling, leaves all four corners square while
        // the page moves.
        contentHelper.setCornerFlags(
            if (state == ViewPager2.SCROLL_STATE_IDLE) SeslRoundedCorner.ROUNDED_CORNER_ALL
            else SeslRoundedCorner.ROUNDED_CORNER_NONE
        )
    }
}
