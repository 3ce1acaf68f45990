/*
 * Plain mutable pair with public fields; title may be any CharSequence, such as styled text, while
 * type stays a String.
 */
package com.gartevia.weatherforecast3.models.radar;

/**
 * One row of the radar drop menu: the shown title and the type string ({@code RadarOverlay.toString()}).
 */
public class RadarType {

    public CharSequence title;
    public String type;

    public RadarType(CharSequence title, String type) {
        this.title = title;
        this.type = type;
    }
}
