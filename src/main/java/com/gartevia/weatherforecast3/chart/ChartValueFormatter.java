/*
 * Chart label formatter. Math.round rounds halves upward, so -2.5 gives "-2°" and 2.5 gives "3°".
 */
package com.gartevia.weatherforecast3.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels a point of the hourly temperature chart in whole degrees, e.g. 21.6 gives "22°".
 */
public class ChartValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return Math.round(value) + "°";
    }
}
