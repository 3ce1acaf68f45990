/*
 * Delivers both the picked row's view and its position in one call.
 */
package com.gartevia.weatherforecast3.ui.base.adapter.listener;

import android.view.View;

/**
 * A row of a list was picked.
 */
public interface WeatherUiCallback {

    void onItemSelected(View view, int position);
}
