/*
 * Receives a WeatherRequest outcome: on success the message is the fetched location string, and on
 * failure it is the error's text.
 */
package com.obralix.weathersdk.network.callback;

/**
 * Answer of a forecast fetch, on the main thread; addressId is the address the fetch was for.
 */
public interface WeatherCallback {

    void onSuccess(String message, long addressId);

    void onError(String message, long addressId);
}
