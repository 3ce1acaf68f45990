/*
 * Stand-in for MPAndroidChart's LineData (the chart library is not served by the registry). The
 * stand-in chart reads the sets each time it draws and highlights nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Empty, unlike the library, which recomputes the data's ranges.
     */
    public void notifyDataChanged() {
    }

    public void setHighlightEnabled(boolean enabled) {
    }
}
