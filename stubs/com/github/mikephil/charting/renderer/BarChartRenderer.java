// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// draws each set's bars as plain filled rectangles, keeping their pixel bounds in mBarBuffers for subclasses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike MPAndroidChart, which maps values through a Transformer, skips hidden sets and off-screen
 * bars and also draws shadows, borders, value labels and highlights, this renderer scales x and y
 * linearly into the content rectangle and fills each bar with its set's one colour.
 */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    public void initBuffers() {
        BarData barData = mChart.getBarData();
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            mBarBuffers[i] = new BarBuffer(barData.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        // Buffers are rebuilt on every draw here, while the library rebuilds them only when the
        // chart's data changes.
        initBuffers();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            drawDataSet(c, barData.getDataSetByIndex(i), i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        RectF content = mViewPortHandler.getContentRect();
        float xMin = mChart.getXChartMin();
        float xRange = mChart.getXChartMax() - xMin;
        float yMin = mChart.getYChartMin();
        float yRange = mChart.getYChartMax() - yMin;
        float halfWidth = mChart.getBarData().getBarWidth() / 2f;
        float[] buffer = mBarBuffers[index].buffer;

        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry e = dataSet.getEntryForIndex(i);
            float y = e.getY() * mAnimator.getPhaseY();
            buffer[i * 4] = content.left + (e.getX() - halfWidth - xMin) / xRange * content.width();
            buffer[i * 4 + 1] = content.bottom - (Math.max(y, 0f) - yMin) / yRange * content.height();
            buffer[i * 4 + 2] = content.left + (e.getX() + halfWidth - xMin) / xRange * content.width();
            buffer[i * 4 + 3] = content.bottom - (Math.min(y, 0f) - yMin) / yRange * content.height();
        }

        mRenderPaint.setColor(dataSet.getColor());
        for (int j = 0; j < buffer.length * mAnimator.getPhaseX(); j += 4) {
            c.drawRect(buffer[j], buffer[j + 1], buffer[j + 2], buffer[j + 3], mRenderPaint);
        }
    }
}
