/*
 * Adding a constant leaves existing switch statements without a case for it, so they fall to
 * default or do nothing.
 */
package com.gartevia.weatherforecast3.models.eventbus;

/**
 * What changed, carried by MessageEventSettings.
 */
public enum EventSettings {
    TEMPERATURE_UNIT_CHANGED,
    WIND_SPEED_UNIT_CHANGED,
    PRESSURE_FORMAT_CHANGED,
    PRECIPITATION_FORMAT_CHANGED,
    TIME_FORMAT_CHANGED,
    DATE_FORMAT_CHANGED,
    LOCK_SCREEN_ENABLE,
    DAILY_WEATHER_NEWS_ENABLE,
    TIME_CLOCK,
    SCROLL_TAB_NOW_TO_TOP
}
