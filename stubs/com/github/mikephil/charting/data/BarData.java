// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// the sets of bars a chart shows, the bar width (in x units) and how values are labelled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike MPAndroidChart, where BarChart widens the x range by half a bar only when fitting bars,
 * getXMin and getXMax here always add it; setValueTextSize and setValueFormatter only store the
 * value rather than passing it to each data set.
 */
public class BarData {
    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    private float mValueTextSize = 10f;
    private ValueFormatter mValueFormatter;

    public BarData(IBarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : mDataSets) {
            if (set instanceof BarDataSet) ((BarDataSet) set).setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet s : mDataSets) min = Math.min(min, s.getXMin() - mBarWidth / 2f);
        return mDataSets.isEmpty() ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet s : mDataSets) max = Math.max(max, s.getXMax() + mBarWidth / 2f);
        return mDataSets.isEmpty() ? 0f : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet s : mDataSets) min = Math.min(min, s.getYMin());
        return mDataSets.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet s : mDataSets) max = Math.max(max, s.getYMax());
        return mDataSets.isEmpty() ? 0f : max;
    }
}
