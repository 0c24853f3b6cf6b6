// STAND-IN for MPAndroidChart's XAxis (not served): the fields the app's code sets, under the names it uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {
    /** label position (2 = bottom) */
    public int n;
    /** value formatter of the axis labels */
    public ValueFormatter e;
}
