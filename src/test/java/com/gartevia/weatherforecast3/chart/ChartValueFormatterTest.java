/*
 * Checks that chart points round to whole degrees: 21.6 becomes "22°", not "21°", and -3 keeps its
 * sign.
 */
package com.gartevia.weatherforecast3.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChartValueFormatterTest {

    @Test
    public void labelsPointsInWholeDegrees() {
        ChartValueFormatter formatter = new ChartValueFormatter();
        assertEquals("22°", formatter.getFormattedValue(21.6f));
        assertEquals("-3°", formatter.getFormattedValue(-3f));
    }
}
