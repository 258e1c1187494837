package com.valsaro.pets.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Dims the photo being edited except for a centred circle: the part of the photo that becomes the
 * avatar. cropLeft, cropTop and cropDiameter give that circle's bounding square in this view's
 * coordinates.
 */
class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val margin = (16 * resources.displayMetrics.density).toInt()
    private val shade = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(160, 0, 0, 0) }
    private val shadePath = Path().apply { fillType = Path.FillType.EVEN_ODD }

    var cropLeft = 0
        private set
    var cropTop = 0
        private set
    var cropDiameter = 0
        private set

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val w = right - left
        val h = bottom - top
        cropDiameter = (minOf(w, h) - 2 * margin).coerceAtLeast(0)
        cropLeft = (w - cropDiameter) / 2
        cropTop = (h - cropDiameter) / 2
        val radius = cropDiameter / 2f
        shadePath.reset()
        shadePath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        shadePath.addCircle(cropLeft + radius, cropTop + radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(shadePath, shade)
    }
}
