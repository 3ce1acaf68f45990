/*
 * Receives a GeocoderTask outcome; onError gets the failure's text and carries no address id.
 */
package com.obralix.weathersdk.network.callbacks;

/**
 * Answer of a geo-IP look-up, on the main thread: the place name and the current address id.
 */
public interface GeocodeCallback {

    void onSuccess(String addressName, long addressId);

    void onError(String message);
}
