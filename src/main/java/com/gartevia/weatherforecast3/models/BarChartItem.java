/*
 * Holds one day's low and high, plus the shared scale fields. The chart code must set these fields
 * on every item before it asks for a bar fraction.
 */
package com.gartevia.weatherforecast3.models;

/**
 * One day of the Now tab's min/max bar chart: the day's low and high, and the scale every day
 * shares (min and max: the lowest daily low and the highest daily high; progressMax: the scale's
 * range).
 */
public class BarChartItem {
    private final int temperatureMin;
    private final int temperatureMax;
    private int progressMax;
    private int min;
    private int max;

    public BarChartItem(int temperatureMin, int temperatureMax) {
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
    }

    public int getTemperatureMin() {
        return temperatureMin;
    }

    public int getTemperatureMax() {
        return temperatureMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * The bar's share of the chart's height: the high's step above the lowest low, counted from
     * 1, out of progressMax. With lows from 10 and highs to 25 (range 17) a high of 18 gives 9/17
     * and 25 gives 16/17.
     */
    public float getBarFraction() {
        // Only the high and the shared min enter the fraction. The 1f makes the division float;
        // integer division would floor every bar to 0. A high equal to min gives 1/progressMax, so
        // the lowest day still shows a bar. If setProgressMax was never called, progressMax is 0
        // and the float division returns Infinity (NaN for a zero numerator) instead of throwing.
        return (temperatureMax - min + 1f) / progressMax;
    }
}
