package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.google.android.gms.maps.model.LatLng

/**
 * Minimum radius, in the same meters that getPointAtDistance takes.
 */
const val MIN_RADIUS = 50.0

const val MAX_RADIUS = 80000.0

const val DEFAULT_ZOOM = 17.0f

const val CLUSTER_RENDER_ZOOM_LEVEL = 13.0f

const val PET_ICON_SIZE = 55

const val CIRCLE_MARKER_SIZE = 55

const val BITMAP_BORDER_RADIUS = 5.0f

const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 5

const val SIZE_KEY = "radius"

/**
 * This method is used to calculate, given current latitude and longitude, which point is 'radius' meters away to the east.
 */
private fun LatLng.getPointAtDistance(radius: Double): LatLng {
    val earthRadius = 6371009.0
    val lng1 = (Math.toDegrees(radius / earthRadius) / Math.cos(Math.toRadians(this.latitude)))
    return LatLng(this.latitude, this.longitude + lng1)
}

/**
 * This method is used to create a bitmap with border (optional) using the original bitmap.
 */
fun Bitmap.createBitmapWithBorder(borderSize: Float, borderColor: Int = Color.WHITE): Bitmap {
    val borderDiameter = (borderSize * 2).toInt()

    val cx = width / 2
    val cy = height / 2
    val shortest = Math.min(cx, cy).toFloat()

    val output = Bitmap.createBitmap(width + borderDiameter, height + borderDiameter, Bitmap.Config.ARGB_8888)

    val fillColorCenterX = cx + borderSize
    val fillColorCenterY = cy + borderSize
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    // Order matters: the filled circle masks the SRC_IN bitmap draw, so only the circular part
    // remains. The xfermode is cleared before the stroke so the border draws normally. For
    // example, 100x80 with border 5 gives a 110x90 output and radius 40.
    Canvas(output).apply {
        drawARGB(0, 0, 0, 0)
        drawCircle(fillColorCenterX, fillColorCenterY, shortest, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawBitmap(this@createBitmapWithBorder, borderSize, borderSize, paint)
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderSize
        drawCircle(fillColorCenterX, fillColorCenterY, shortest, paint)
    }
    return output
}
