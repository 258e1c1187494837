// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// the chart's description label.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
