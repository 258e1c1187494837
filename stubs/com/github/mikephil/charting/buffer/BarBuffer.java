// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// the pixel rectangles of one set's bars, four floats (left, top, right, bottom) per bar.
package com.github.mikephil.charting.buffer;

public class BarBuffer {
    public final float[] buffer;

    public BarBuffer(int size) {
        buffer = new float[size];
    }
}
