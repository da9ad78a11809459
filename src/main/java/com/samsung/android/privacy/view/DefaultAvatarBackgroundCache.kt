package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Round backgrounds behind default and letter avatars: one per colour of a fixed palette, a name
 * or number always maps to the same one, and private numbers get their own.
 */
class DefaultAvatarBackgroundCache(private val context: Context) {

    private val backgrounds = HashMap<Int, Drawable>()
    private var privateNumberDrawable: Drawable? = null

    fun getIndex(key: String): Int = Math.floorMod(key.hashCode(), COLORS.size)

    fun get(key: String): Drawable = get(getIndex(key))

    fun get(index: Int): Drawable = backgrounds.getOrPut(index) { circle(COLORS[index % COLORS.size]) }

    fun getPrivateNumberDrawable(): Drawable =
        privateNumberDrawable ?: circle(PRIVATE_NUMBER_COLOR).also { privateNumberDrawable = it }

    fun clear() {
        backgrounds.clear()
        privateNumberDrawable = null
    }

    private fun circle(color: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#5E8FE0"), Color.parseColor("#3DB39E"), Color.parseColor("#F0A33C"),
            Color.parseColor("#E2665C"), Color.parseColor("#9A7BD6"), Color.parseColor("#5FAFD1")
        )
        private val PRIVATE_NUMBER_COLOR = Color.parseColor("#6E7582")
    }
}
