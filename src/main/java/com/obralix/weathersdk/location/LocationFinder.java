/*
 * Each requestLocation call runs one look-up on the io scheduler. The look-up checks permission,
 * picks the newest last known location, geocodes it to a single place, writes that place into the
 * repository's current address and yields the address id. The id, or any failure, is delivered to
 * the callback on the main thread, and a Throwable that is not an Exception is first wrapped in
 * one. No new location reading is ever requested, so a device with no cached location ends in an
 * IOException.
 */
package com.obralix.weathersdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.utility.PermissionUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Names the device's last known location with the Geocoder and stores it as the current
 * address; the callback gets the answer on the main thread.
 */
public class LocationFinder {

    private final LocationFinderCallback callback;
    /**
     * Built once, with the device's default locale, so place names come back in that language.
     */
    final Geocoder geocoder;

    public LocationFinder(Context context, LocationFinderCallback callback) {
        this.callback = callback;
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    public void requestLocation(Context context) {
        // Every failure is thrown inside the callable, so it ends in onLocationError instead of
        // escaping on the worker thread.
        Single.fromCallable(() -> {
            if (!PermissionUtils.hasLocationPermission(context)) {
                // A missing permission ends the look-up with a SecurityException before the
                // location manager is ever touched.
                throw new SecurityException("no location permission");
            }
            Location location = lastKnownLocation(context);
            if (location == null) {
                throw new IOException("no known location");
            }
            // Asks for at most one place. The Geocoder blocks and can throw IOException when its
            // backend cannot be reached, which is one reason this runs on the io scheduler.
            List<android.location.Address> places = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (places == null || places.isEmpty()) {
                throw new IOException("no place at " + location.getLatitude() + "," + location.getLongitude());
            }
            android.location.Address place = places.get(0);
            WeatherRepository repository = WeatherSdk.getInstance().getRepository();
            // The locality is preferred, with the first address line as fallback; text turns every
            // null name into an empty string.
            repository.updateCurrentAddress(text(place.getLocality() != null ? place.getLocality() : place.getAddressLine(0)),
                    text(place.getCountryName()), text(place.getCountryCode()),
                    location.getLatitude(), location.getLongitude(), true);
            // The address is read back from the repository, so the id returned is the one actually
            // stored; if no current address is active after the update, the look-up fails.
            Address address = repository.getCurrentAddress();
            if (address == null) {
                throw new IOException("no active current address");
            }
            return address.getId();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLocationFound, error -> callback.onLocationError(
                        error instanceof Exception ? (Exception) error : new Exception(error)));
    }

    /**
     * The newest last known location of the enabled providers, or null.
     */
    @SuppressLint("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        // The manager is obtained from the context passed to requestLocation, not the one given to
        // the constructor.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and each one may hold its own cached location.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest reading wins whatever its accuracy: a location timed 2000 beats one timed
            // 1500. With no reading at all, the method returns null.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static String text(String value) {
        // Null becomes an empty string, so the repository is never handed null text.
        return value == null ? "" : value;
    }
}
