// STAND-IN for MPAndroidChart's PieData (not served): the series of a pie chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class PieData {
    private final List<PieDataSet> dataSets;

    public PieData(PieDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<PieDataSet> getDataSets() {
        return dataSets;
    }
}
