// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, served by no registry used here):
// the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
