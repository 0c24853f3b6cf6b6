// STAND-IN for MPAndroidChart's PieChart (not served by any registry this build reaches): holds its PieData and centre text and invalidates; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    protected boolean mDrawHole = true;
    protected CharSequence mCenterText = "";
    protected float mCenterTextSize = 12f;
    protected int mCenterTextColor;
    protected boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /**
     * Stores the size as given; the library's PieChart converts this dp size to pixels for its
     * centre-text paint.
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }
}
