package com.valsaro.pets.util

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View

object ImageViewUtil {

    /**
     * Where a bitmap shown centred inside the view (scaled down to fit, never up) lies, in the
     * view's coordinates.
     */
    fun getBitmapRectCenterInside(bitmap: Bitmap, view: View): Rect {
        val viewWidth = view.width
        val viewHeight = view.height
        val scale = minOf(1f, viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val width = Math.round(bitmap.width * scale)
        val height = Math.round(bitmap.height * scale)
        val left = (viewWidth - width) / 2
        val top = (viewHeight - height) / 2
        return Rect(left, top, left + width, top + height)
    }
}
