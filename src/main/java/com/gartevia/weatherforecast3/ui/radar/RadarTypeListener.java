/*
 * Callback that keeps the radar drop menu apart from the view that shows the radar.
 */
package com.gartevia.weatherforecast3.ui.radar;

import com.gartevia.weatherforecast3.models.radar.RadarType;

/**
 * Implemented by the radar view: told when the saved radar type should be shown again and when a
 * type is picked from the drop menu.
 */
public interface RadarTypeListener {

    void refreshRadarType();

    /**
     * The drop menu saves the type before calling this.
     */
    void onRadarTypeSelected(RadarType radarType);
}
