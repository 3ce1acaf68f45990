/*
 * Receives one outcome per LocationFinder request: the stored current address id on success, or
 * the failure as an Exception.
 */
package com.obralix.weathersdk.location;

/**
 * Answer of a device location look-up, on the main thread: the current address id.
 */
public interface LocationFinderCallback {

    void onLocationFound(long addressId);

    void onLocationError(Exception e);
}
