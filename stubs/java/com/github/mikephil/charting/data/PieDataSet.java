// STAND-IN for MPAndroidChart's PieDataSet (not served): the style fields the app's code sets, under the names it uses.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    /** selection shift */
    public float n;
    /** x / y value position (1 inside slice) */
    public int o;
    public int p;
    /** value line colour, width, part-1 offset %, part-1 length, part-2 length, variable length */
    public int q;
    public float r;
    public float s;
    public float t;
    public float u;
    public boolean v;

    public PieDataSet(List entries) {
        super(entries);
    }
}
