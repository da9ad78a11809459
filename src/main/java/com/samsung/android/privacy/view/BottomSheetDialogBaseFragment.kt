/*
 * Expands the bottom sheet fully and, on wide screens, sizes its window to a fraction of the
 * display. After the first layout pass it finds the sheet container, expands it and skips the
 * collapsed state; the listener removes itself so later layouts leave the state alone. On each
 * resume, if the configuration width is above 682 dp, the width becomes 50% of the usable width in
 * landscape or 70% in portrait. The height becomes the screen height minus the navigation bar.
 * Narrower screens keep the default dialog size.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import app.di.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsung.android.privateshare.R

open class BottomSheetDialogBaseFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "BottomSheetDialogBaseFragment"
        /**
         * Compared with screenWidthDp, so the unit is dp. At exactly 682 or below, no resizing
         * happens.
         */
        private const val MAX_WIDTH_OF_PHONE = 682
        private const val ANDROID_PACKAGE_NAME = "android"
        private const val DIMEN_RESOURCE_TYPE = "dimen"
        private const val NAVIGATION_BAR_HEIGHT_RESOURCE_NAME = "navigation_bar_height"
    }

    /**
     * Subtracts the platform's navigation_bar_height dimension when that resource exists. For
     * example, 2400 px with a 144 px bar gives 2256. Without the resource it falls back to 80%, so
     * 2400 gives 1920.
     */
    private fun getHeightExcludeNavigationBar(height: Int): Int {
        val resourceId = resources.getIdentifier(
            NAVIGATION_BAR_HEIGHT_RESOURCE_NAME,
            DIMEN_RESOURCE_TYPE,
            ANDROID_PACKAGE_NAME
        )
        if (resourceId > 0) {
            return height - resources.getDimensionPixelSize(resourceId)
        } else {
            Logger.warn(TAG, "can't find navigation bar height resource")
            return (height * 0.8f).toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(TAG, "onViewCreated()")
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the expansion runs only once, on the first layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bottomSheet =
                    dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior?.let {
                        it.setState(BottomSheetBehavior.STATE_EXPANDED)
                        // With collapsed skipped, dragging the sheet down hides it instead of
                        // stopping at a peek height.
                        it.setSkipCollapsed(true)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "onResume()")
        var updateDialogPortraitWidth = 0f
        var updateDialogLandscapeWidth = 0f
        requireActivity().let { parentActivity ->
            if (parentActivity.resources.configuration.screenWidthDp > MAX_WIDTH_OF_PHONE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Usable width is the current window bounds minus system-bar insets, measured
                    // ignoring visibility, so hidden bars still count. The height passed on is the
                    // full bounds height, not reduced by insets.
                    val curMetrics = (parentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
                    val insets = curMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    if (parentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Landscape uses half the computed width. For example, 2000 px bounds with
                        // 80 px of left and right insets gives 960.
                        updateDialogLandscapeWidth = (curMetrics.bounds.width() - insets.left - insets.right) * 0.5f
                        dialog?.window?.setLayout(
                            updateDialogLandscapeWidth.toInt(),
                            getHeightExcludeNavigationBar(curMetrics.bounds.height())
                        )
                    } else {
                        // For example, 1200 px bounds with no side insets gives 840.
                        updateDialogPortraitWidth = (curMetrics.bounds.width() - insets.left - insets.right) * 0.7f
                        dialog?.window?.setLayout(
                            updateDialogPortraitWidth.toInt(),
                            getHeightExcludeNavigationBar(curMetrics.bounds.height())
                        )
                    }
                } else {
                    // Before API 30 the display metrics are used as they are, with no insets
                    // subtracted. For example, 1600 px in landscape gives 800 and in portrait
                    // gives 1120.
                    val defaultDisplay = (parentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                    val outMetrics = DisplayMetrics()
                    defaultDisplay.getMetrics(outMetrics)
                    if (parentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        updateDialogLandscapeWidth = outMetrics.widthPixels * 0.5f
                        dialog?.window?.setLayout(
                            updateDialogLandscapeWidth.toInt(),
                            getHeightExcludeNavigationBar(outMetrics.heightPixels)
                        )
                    } else {
                        updateDialogPortraitWidth = outMetrics.widthPixels * 0.7f
                        dialog?.window?.setLayout(
                            updateDialogPortraitWidth.toInt(),
                            getHeightExcludeNavigationBar(outMetrics.heightPixels)
                        )
                    }
                }
            }
        }
    }
}
