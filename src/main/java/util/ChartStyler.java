/*
 * Applies the app's standard look to a line chart and returns the same chart so calls can be
 * chained.
 */
package util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;

/** The app's look of a line chart: white, without grid lines. */
public class ChartStyler {

    public static LineChart apply(LineChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        chart.getXAxis().setDrawGridLines(false);
        // Only the X axis and the left axis lose their grid lines; the right axis keeps its
        // default grid.
        chart.getAxisLeft().setDrawGridLines(false);
        return chart;
    }
}
