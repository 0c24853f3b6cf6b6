// STAND-IN for MPAndroidChart's DataSet (not served): the entries and the style fields the app's code sets, under the names it uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mEntries;
    /** colours */
    public ArrayList a;
    /** value formatter */
    public ValueFormatter d;
    /** draw values */
    public boolean e = true;
    /** value text size (px) */
    public float g;

    public DataSet(List<T> entries) {
        mEntries = entries == null ? new ArrayList<>() : entries;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }
}
