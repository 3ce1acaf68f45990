/*
 * Stand-in for MPAndroidChart's ValueFormatter (the chart library is not served by the registry):
 * turns a point's value into the label drawn above it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
