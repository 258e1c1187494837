package com.valsaro.pets.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.valsaro.pets.R
import java.util.Locale

/**
 * Drawn over the safe-zone map: a circle in the middle of the view marks the zone, and a label (the
 * first child) shows its radius. The screen measures the circle (centerX, centerY, radius) against
 * the map projection and hands the result back through setRadiusLabel.
 */
class CustomMapOverlay(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var centerX = 0
        private set
    var centerY = 0
        private set
    var radius = 0f
        private set
    private var radiusInFeet = 0.0

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setBackgroundColor(context.getColor(R.color.brandMagenta))
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.brandMagenta)
        alpha = 50
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.brandMagenta)
        strokeWidth = 2 * resources.displayMetrics.density
    }

    init {
        setWillNotDraw(false)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2
        centerY = h / 2
        radius = Math.min(w, h) * RADIUS_RATIO
        // The label's left edge starts at the centre; the screen shifts it by half its width.
        label.x = centerX.toFloat()
        label.y = centerY.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, fillPaint)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, strokePaint)
    }

    /**
     * Shows the radius, in feet below a mile and in miles from there on.
     */
    fun setRadiusLabel(feet: Double) {
        radiusInFeet = feet
        label.text = if (feet < FEET_PER_MILE) {
            String.format(Locale.US, "%d ft", Math.round(feet))
        } else {
            String.format(Locale.US, "%.1f mi", feet / FEET_PER_MILE)
        }
    }

    /**
     * The radius last shown on the label, in feet.
     */
    fun getRadiusInFeet(): Double = radiusInFeet

    companion object {
        private const val RADIUS_RATIO = 0.35f
        private const val FEET_PER_MILE = 5280.0
    }
}
