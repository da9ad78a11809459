/*
 * Fills a horizontal row with rotated copies of a watermark text until their measured widths cover
 * the target width. initView sizes the layout, then builds each TextView, measures it and adds it,
 * stopping once the running width reaches the target width or after MAX_LOOP_COUNT copies. It must
 * be called after layoutParams is set to FrameLayout.LayoutParams, because initView casts them.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.privateshare.R

import app.di.Logger

class WaterMarkLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        private const val TAG = "WaterMarkLayout"
        private const val HORIZONTAL_MARGIN = 20
        private const val MAX_LOOP_COUNT = 20
    }

    /**
     * On Android R and later the width is the window bounds minus the left and right system-bar
     * insets, whether or not the bars are visible; earlier versions use the default display's full
     * pixel width.
     */
    @Suppress("DEPRECATION")
    private fun getWindowWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }
        Logger.info(TAG, "getWindowWidth() : $width")
        return width
    }

    /**
     * Scales with the system display density rather than this view's resources, and truncates the
     * result toward zero.
     */
    private fun toPixel(dp: Int): Int {
        // Converts dp to pixels
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), Resources.getSystem().displayMetrics)
                .toInt()
    }

    fun initView(text: String, totalWidth: Int = -1) {
        // Any totalWidth of zero or more is used as given; only the default -1 or another negative
        // value falls back to measuring the window.
        val windowWidth = if (totalWidth > -1) {
            totalWidth
        } else {
            getWindowWidth()
        }
        Logger.info(TAG, "window width $windowWidth")

        @Suppress("LocalVariableName")
        val lp = layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        lp.width = windowWidth

        @Suppress("LocalVariableName")
        var dynamicWidth = 0
        // Dynamic num of items according to width
        for (i in 0 until MAX_LOOP_COUNT) {
            val watermarkText = TextView(context)

            @Suppress("LocalVariableName")
            val llp = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            llp.setMargins(toPixel(HORIZONTAL_MARGIN), 0, 0, 0)
            watermarkText.layoutParams = llp

            watermarkText.gravity = Gravity.CENTER
            watermarkText.rotation = -30F
            watermarkText.text = text
            watermarkText.setShadowLayer(4F, 0F, 2F, watermarkText.resources.getColor(R.color.watermark_shadow_color, null))
            watermarkText.isSingleLine = true
            watermarkText.setTextColor(watermarkText.resources.getColor(R.color.watermark_text_color, null))
            watermarkText.textSize = 16f

            watermarkText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            watermarkText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Each copy adds its text width plus the same left margin; for example, with a 1080 px
            // target, a 60 px margin and 300 px text, the sum reaches 1080 after three copies and
            // the loop stops.
            dynamicWidth += watermarkText.measuredWidth + toPixel(HORIZONTAL_MARGIN)
            addView(watermarkText)

            if (Logger.isDebug()) {
                Logger.debug(TAG, "Text width ${watermarkText.measuredWidth}, $dynamicWidth")
            }

            // The copy that crosses the width is still added before the break, so the row spans at
            // least the target width unless MAX_LOOP_COUNT runs out first.
            if (dynamicWidth >= windowWidth) {
                Logger.info(TAG, "Incremental width over window's one (${i + 1})")
                break
            }
        }
    }
}
