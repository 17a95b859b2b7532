// Stand-in for the chart library (MPAndroidChart 3.0.x is not served): the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    String getLabel();

    List<Entry> getValues();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    /**
     * Takes no index here; the library's getCircleColor takes one.
     */
    int getCircleColor();
}
