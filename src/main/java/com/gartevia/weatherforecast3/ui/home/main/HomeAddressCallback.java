/*
 * Callbacks for address selection with a forecast flag, refresh requests and address-list changes.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import com.obralix.weathersdk.models.Address;

public interface HomeAddressCallback {
    void onAddressSelected(Address address, boolean isForecast);

    void onRefreshRequested();

    void onAddressListChanged();
}
