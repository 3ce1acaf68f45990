/*
 * Checks how a day's bar is sized on the scale shared by all days.
 */
package com.gartevia.weatherforecast3.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarChartItemTest {

    private static BarChartItem day(int low, int high) {
        // Lows from 10, highs to 25 as TabNowPresenter scales them: min 10, max 25, range 25 - 10 + 2.
        BarChartItem item = new BarChartItem(low, high);
        item.setProgressMax(17);
        item.setMin(10);
        item.setMax(25);
        return item;
    }

    @Test
    public void barFollowsTheHighOnTheSharedScale() {
        // The expected fractions equal (high − 10 + 1) / 17. High 18 gives 9/17, and high 25, the
        // top of the scale, gives 16/17; the lows play no part in these values.
        assertEquals(9f / 17, day(10, 18).getBarFraction(), 1e-6);
        assertEquals(16f / 17, day(15, 25).getBarFraction(), 1e-6);
    }
}
