/*
 * Stand-in for MPAndroidChart's ComponentBase (the chart library is not served by the registry).
 * The stand-in chart draws no description, legend, axis or label, so switching a component on or
 * off changes nothing it draws.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    /**
     * Ignored; the library hides a component set to false.
     */
    public void setEnabled(boolean enabled) {
    }
}
