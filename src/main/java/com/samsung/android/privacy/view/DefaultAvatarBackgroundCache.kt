package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Round coloured backgrounds for avatars without a photo. A name or number always maps to the
 * same palette entry; entry 0 is the private-number background. Built drawables are kept until
 * clear().
 */
class DefaultAvatarBackgroundCache(private val context: Context) {

    private val drawables = mutableMapOf<Int, Drawable>()

    fun getIndex(key: String): Int = 1 + Math.floorMod(key.hashCode(), COLORS.size - 1)

    fun get(key: String): Drawable = get(getIndex(key))

    fun get(index: Int): Drawable = drawables.getOrPut(index) {
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(COLORS[index % COLORS.size])
        }
    }

    fun getPrivateNumberDrawable(): Drawable = get(0)

    fun clear() {
        drawables.clear()
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#5E6C7A"),
            Color.parseColor("#F18E6F"),
            Color.parseColor("#F2B33D"),
            Color.parseColor("#8EC266"),
            Color.parseColor("#4FB3C5"),
            Color.parseColor("#6C8EEA"),
            Color.parseColor("#A37EDB"),
            Color.parseColor("#E77BA6")
        )
    }
}
