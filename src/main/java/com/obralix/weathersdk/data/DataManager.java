/*
 * Passes every address query on to the repository held by the WeatherSdk singleton, looking the
 * repository up again on each call. WeatherSdk must therefore be ready before any method here
 * runs. The constructor ignores all its arguments, and the class keeps no state of its own.
 */
package com.obralix.weathersdk.data;

import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.repository.WeatherRepository;

import java.util.List;

/**
 * The SDK's address queries for the app, answered by the shared repository.
 */
public class DataManager {

    public DataManager(RemoteApi remoteApi, LocalApi localApi, String applicationId) {
    }

    /**
     * The active addresses, the current one included, by priority.
     */
    public List<Address> getAddresses() {
        return repository().getActiveAddresses();
    }

    /**
     * Adds the current-location placeholder, which the location finder fills in.
     */
    public void initAddresses() {
        repository().createCurrentAddress();
    }

    public Address getAddressById(long id) {
        return repository().getAddressById(id);
    }

    public Address getCurrentAddress() {
        return repository().getCurrentAddress();
    }

    private static WeatherRepository repository() {
        // Looked up on every call and never cached, so this always reaches whatever repository the
        // SDK holds at that moment.
        return WeatherSdk.getInstance().getRepository();
    }
}
