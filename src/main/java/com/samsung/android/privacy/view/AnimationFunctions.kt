/*
 * Extension functions that animate views for a selection mode and for a bottom bar. The checkbox
 * pop helpers run View.startAnimation with an AnimationSet of scale and fade. moveForSelection,
 * hideBottomView and showBottomView drive ViewPropertyAnimator translations instead. Most of them
 * share the easing PathInterpolator(0.33, 0, 0.1, 1) and run for 400 ms.
 */
package com.samsung.android.privacy.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AlphaAnimation
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import app.share.RtlUtilsKt.isRtlLayout
import com.samsung.android.privateshare.R

/**
 * Grows from zero to full size around the view's centre while fading in. startOffSet delays both
 * parts by the same amount.
 */
internal fun View.popCheckBoxForSelection(startOffSet: Long = 0L) {
    val scaleAnimation = ScaleAnimation(
        0f,
        1f,
        0f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        interpolator = PathInterpolator(0.33f, 0f, 0.1f, 1f)
        duration = 400
        startOffset = startOffSet
    }

    val alphaAnimation = AlphaAnimation(0f, 1f).apply {
        interpolator = PathInterpolator(0.33f, 0f, 0.1f, 1f)
        duration = 400
        startOffset = startOffSet
    }

    val animationSet = AnimationSet(true).apply {
        addAnimation(scaleAnimation)
        addAnimation(alphaAnimation)
    }
    this.startAnimation(animationSet)
}

/**
 * Fades in only, with no scale and no delay.
 */
internal fun View.popCheckBoxTextOnToolbar() {
    val alphaAnimation = AlphaAnimation(0f, 1f).apply {
        interpolator = PathInterpolator(0.33f, 0f, 0.1f, 1f)
        duration = 400
    }

    val animationSet = AnimationSet(true).apply {
        addAnimation(alphaAnimation)
    }
    startAnimation(animationSet)
}

/**
 * Starts at half size rather than zero, so the pop is milder than popCheckBoxForSelection.
 */
internal fun View.popCheckBoxOnToolbar() {
    val scaleAnimation = ScaleAnimation(
        0.5f,
        1f,
        0.5f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        interpolator = PathInterpolator(0.33f, 0f, 0.1f, 1f)
        duration = 400
    }

    val alphaAnimation = AlphaAnimation(0f, 1f).apply {
        interpolator = PathInterpolator(0.33f, 0f, 0.1f, 1f)
        duration = 400
    }

    val animationSet = AnimationSet(true).apply {
        addAnimation(scaleAnimation)
        addAnimation(alphaAnimation)
    }
    this.startAnimation(animationSet)
}

/**
 * Slides the view sideways to the selection offset, or back to 0 when withoutOffset is true.
 */
internal fun View.moveForSelection(withoutOffset: Boolean = false, duration: Long = 300) {
    var offset = resources.getDimensionPixelOffset(R.dimen.history_list_selection_animate)

    if (withoutOffset) offset = 0

    if (isRtlLayout(context)) {
        // The offset is negated for right-to-left layouts, so a 40 px offset becomes -40 px and
        // the shift mirrors.
        offset *= (-1)
    }
    this.animate().translationX((offset).toFloat())
        .setInterpolator(PathInterpolator(0.17f, 0.17f, 0.1f, 1f))
        .setDuration(duration)
        .start()
}

internal fun View.hideBottomView(gone: Boolean = false) {
    // Moves the view down by its own current height.
    this.animate()
        .translationY(
            this.height.toFloat()
        )
        .setInterpolator(PathInterpolator(0.33f, 0f, 0.1f, 1f))
        .setDuration(400)
        .start()
    if (gone) this.visibility = View.GONE
}

internal fun View.showBottomView() {
    // The view is raised above its siblings and made visible before sliding.
    this.bringToFront()
    this.visibility = View.VISIBLE
    // Cancels any running hide so that the slide back to 0 is not overridden.
    this.animate().cancel()
    this.animate()
        .translationY(0f)
        .setInterpolator(PathInterpolator(0.33f, 0f, 0.1f, 1f))
        .setDuration(400)
        .start()
}
