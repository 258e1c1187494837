/*
 * Draws a bitmap centred above each visible bar whose value exceeds the goal, on top of the
 * library's normal bar drawing. drawDataSet runs the parent drawing first, then drawBarImages
 * reads the bar rectangles that the parent stored in mBarBuffers for that data set.
 */
package com.valsaro.pets.util.barChartExtensions

import android.graphics.Bitmap
import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class ActivityBarChartRenderer(val chart: BarDataProvider, val animator: ChartAnimator, val viewPortHandler: ViewPortHandler, private val barImage: Bitmap, private val goal: Float) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        super.drawDataSet(c, dataSet, index)
        drawBarImages(c, dataSet, index)
    }

    private fun drawBarImages(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val buffer = mBarBuffers[index]
        val scaler = Bitmap.createBitmap(barImage)
        val centerCompensation = scaler.width / 2
        var imagePointX: Float
        var imagePointY: Float
        var j = 0
        // Each bar takes four floats (left, top, right, bottom), and the bound shrinks with the
        // animation's x phase, so at phase 0.5 only the first half of the bars is visited.
        while (j < buffer.buffer.size * mAnimator.phaseX) {
            val left = buffer.buffer[j]
            val right = buffer.buffer[j + 2]
            val top = buffer.buffer[j + 1]
            val bottom = buffer.buffer[j + 3]
            imagePointX = (left + right) / 2.0f
            imagePointY = top

            if (!mViewPortHandler.isInBoundsRight(imagePointX)) break
            if (!mViewPortHandler.isInBoundsY(imagePointY)) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsLeft(imagePointX)) {
                j += 4
                continue
            }

            // With four floats per bar, j = 8 maps to entry 2. A goal of 5 with y = 7 draws the
            // image, while a goal of 0 draws none.
            val entry = dataSet.getEntryForIndex(j / 4)
            val activityCnt = entry.y
            // Only bars whose value exceeds a positive goal get the image on top
            if (goal > 0f && activityCnt > goal) {
                drawImage(c, scaler, imagePointX - centerCompensation, imagePointY)
            }
            j += 4
        }
    }

    private fun drawImage(c: Canvas, image: Bitmap?, x: Float, y: Float) {
        image?.let {
            // The image is shifted 80 pixels up from the bar top, so it sits above the bar.
            c.drawBitmap(it, x, y - 80, null)
        }
    }
}
