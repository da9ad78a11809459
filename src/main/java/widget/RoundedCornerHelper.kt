package widget

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.util.SeslRoundedCorner

/**
 * One UI rounded corners for a list area: which corners are rounded (flags, SeslRoundedCorner
 * values) and the stroke colour drawn outside them. isMutable = false keeps the corners fixed
 * (the background helper); the content helper follows the scroll position of the list.
 */
class RoundedCornerHelper @JvmOverloads constructor(
    context: Context?,
    private val isMutable: Boolean = true
) {
    private val roundedCorner: SeslRoundedCorner? = context?.let { SeslRoundedCorner(it) }

    var cornerFlags: Int = SeslRoundedCorner.ROUNDED_CORNER_ALL
        private set
    var strokeWidth: Int = 0
        private set
    var strokeColor: Int = 0
        private set

    fun setCornerFlags(flags: Int) {
        cornerFlags = flags
        roundedCorner?.setRoundedCorners(flags)
    }

    fun setStroke(width: Int, color: Int) {
        strokeWidth = width
        strokeColor = color
        roundedCorner?.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_ALL, color)
    }

    /** Rounds the content corners only while the list is not scrolled to its top. */
    fun updateByScroll(view: View) {
        if (!isMutable) return
        setCornerFlags(
            if (view.canScrollVertically(-1)) SeslRoundedCorner.ROUNDED_CORNER_ALL
            else SeslRoundedCorner.ROUNDED_CORNER_NONE
        )
    }

    fun draw(view: View, canvas: Canvas) {
        roundedCorner?.drawRoundedCorner(view, canvas)
    }
}
