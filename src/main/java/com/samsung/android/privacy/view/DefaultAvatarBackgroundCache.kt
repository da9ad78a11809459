package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray

/**
 * Round single-colour backgrounds for default avatars and letter tiles. A name or phone number
 * always maps to the same index, so a contact keeps its colour; index 0 is the private-number
 * background. clear() drops the drawables when a screen goes away.
 */
class DefaultAvatarBackgroundCache(private val context: Context) {

    private val drawables = SparseArray<Drawable>()

    fun getIndex(key: String?): Int = if (key.isNullOrEmpty()) 0 else Math.floorMod(key.hashCode(), COLORS.size)

    fun get(index: Int): Drawable =
        drawables.get(index) ?: GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(COLORS[index % COLORS.size])
        }.also { drawables.put(index, it) }

    fun get(displayName: String?): Drawable {
        val index = getIndex(displayName)
        return get(if (index == 0) 1 else index)
    }

    fun getPrivateNumberDrawable(): Drawable = get(0)

    fun clear() = drawables.clear()

    companion object {
        private val COLORS = intArrayOf(
            Color.parseColor("#FF8E8E93"),
            Color.parseColor("#FF4E8FD1"),
            Color.parseColor("#FF3FAE8A"),
            Color.parseColor("#FFE0893A"),
            Color.parseColor("#FFD1576B"),
            Color.parseColor("#FF8A6FD1"),
            Color.parseColor("#FF3FA9C2")
        )
    }
}
