package com.gartevia.weatherforecast3.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarChartItemTest {

    private static BarChartItem day(int low, int high) {
        // Highs 18..25 as TabNowPresenter scales them: min 18, max 25, range 25 - 18 + 2.
        BarChartItem item = new BarChartItem(low, high);
        item.setProgressMax(9);
        item.setMin(18);
        item.setMax(25);
        return item;
    }

    @Test
    public void barFollowsTheHighOnTheSharedScale() {
        assertEquals(1f / 9, day(10, 18).getBarFraction(), 1e-6);
        assertEquals(8f / 9, day(15, 25).getBarFraction(), 1e-6);
    }
}
