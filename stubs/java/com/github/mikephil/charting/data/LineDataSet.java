// STAND-IN for MPAndroidChart's LineDataSet (not served): the style fields the app's code sets, under the names it uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /** highlight colour */
    public int n;
    /** draw vertical / horizontal highlight indicator */
    public boolean o;
    public boolean p;
    /** highlight line width */
    public float q;
    /** line width */
    public float r;
    /** mode (1 linear, 3 cubic) */
    public int s;
    /** circle colours */
    public ArrayList t;
    /** circle hole colour */
    public int u;
    /** circle radius, circle hole radius, cubic intensity */
    public float v;
    public float w;
    public float x;
    /** draw circles, draw circle hole */
    public boolean y;
    public boolean z;

    public LineDataSet(List entries) {
        super(entries);
    }
}
