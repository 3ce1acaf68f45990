/*
 * Builds a vertical list of text rows, one for each RadarOverlay constant in declaration order,
 * each titled through RadarUtils.getRadarTitle.
 */
package com.gartevia.weatherforecast3.ui.radar.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevia.weatherforecast3.models.radar.RadarType;
import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.ui.radar.RadarTypeListener;
import com.gartevia.weatherforecast3.utils.radar.RadarUtils;
import com.gartevia.weatherforecast3.utils.radar.RadarUtils.RadarOverlay;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * The radar drop menu: one row per radar type. A tapped type is saved and handed to the listener.
 */
public class RadarDropMenuView extends LinearLayout {

    public RadarDropMenuView(Context context, RadarTypeListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (RadarOverlay overlay : RadarOverlay.values()) {
            // The overlay's toString is passed to getRadarTitle and also kept as the type, so the
            // saved setting and the row's title come from the same string.
            RadarType radarType = new RadarType(RadarUtils.getRadarTitle(context, overlay.toString()), overlay.toString());
            TextView row = (TextView) inflater.inflate(R.layout.item_radar_type, this, false);
            row.setText(radarType.title);
            row.setOnClickListener(v -> {
                // The setting is saved before the listener runs, so a listener that reads
                // SettingsManager already sees the new type. Each row's lambda keeps its own
                // RadarType.
                SettingsManager.getInstance().setRadarType(radarType.type);
                listener.onRadarTypeSelected(radarType);
            });
            addView(row);
        }
    }
}
