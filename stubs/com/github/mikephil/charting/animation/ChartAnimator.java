// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// the animation phases a renderer reads. Charts here are not animated, so both phases stay 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
