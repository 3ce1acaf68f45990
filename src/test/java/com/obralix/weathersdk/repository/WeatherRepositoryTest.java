/*
 * Exercises WeatherRepository against the SDK's real database. Every test opens a fresh SDK
 * through reopen. Some tests also reopen in the middle, so that reads come from storage. The test
 * class collects every AddressEvent posted on the default bus, so it can check which event a
 * change posted and for which address. count opens the database file directly and counts rows, to
 * show how many rows a write left behind. The tests cover addresses, the current-address rules,
 * forecasts, hourly data by time, geocoded places, search results, local cities and a repository
 * with a null session.
 */
package com.obralix.weathersdk.repository;

import static com.obralix.weathersdk.events.AddressEventType.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.models.GeoPlace;
import com.obralix.weathersdk.models.LocalCity;
import com.obralix.weathersdk.models.location.SearchAddress;
import com.obralix.weathersdk.models.location.SearchAddressEntity;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {

    /**
     * A forecast with every part the repository stores: a time zone, current conditions, two
     * hourly entries, one daily entry and one alert.
     */
    private static final String FORECAST = "{\"timezone\":\"UTC\","
            + "\"currently\":{\"time\":1700000000,\"temperature\":12.5},"
            + "\"hourly\":{\"data\":[{\"time\":1,\"temperature\":12},{\"time\":2,\"temperature\":13}]},"
            + "\"daily\":{\"data\":[{\"temperatureMax\":14}]},"
            + "\"alerts\":[{\"title\":\"Wind\"}]}";

    private final Application context = RuntimeEnvironment.getApplication();
    private final WeatherSdk sdk = WeatherSdk.getInstance();
    /**
     * Events are kept in the order they were posted. assertEvent looks only at the last one.
     */
    private final List<AddressEvent> events = new ArrayList<>();
    private WeatherRepository repository;

    @Before
    public void setUp() {
        reopen();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        sdk.release(context);
    }

    @Subscribe
    public void onEvent(AddressEvent event) {
        events.add(event);
    }

    private void reopen() {
        // Releasing and then initialising again keeps the stored data, because the forecast test
        // writes, reopens and reads it back. So reads after reopen come from the database rather
        // than from objects still held in memory.
        sdk.release(context);
        sdk.init(context, "app-id");
        repository = sdk.getRepository();
    }

    private static WeatherEntity forecast() {
        // Each call parses a new entity, so a second update never reuses an object that was
        // already stored.
        return new Gson().fromJson(FORECAST, WeatherEntity.class);
    }

    private Address save(String name, double lat, double lng) {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        repository.saveAddress(address);
        // The result is read back by name. When a name is already stored, this returns the
        // existing row, not the new object.
        return repository.getAddressByName(name);
    }

    private long count(String sql) {
        // Opens the SDK's "weather-db" file directly. The argument is pasted after FROM, so it can
        // carry a WHERE clause. try-with-resources closes only this handle.
        try (SQLiteDatabase db = context.openOrCreateDatabase("weather-db", 0, null)) {
            return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + sql, null);
        }
    }

    private void assertEvent(AddressEventType type, long addressId) {
        // Reads the last event. It throws if nothing was posted.
        AddressEvent event = events.get(events.size() - 1);
        assertEquals(type, event.type);
        assertEquals(addressId, event.addressId);
    }

    @Test
    public void savesListsFindsAndDeletesAddresses() {
        repository.saveFamousCity(new FamousCity("Paris", "France", 48.85, 2.35));
        Address paris = save("Paris", 48.85, 2.35);
        assertEvent(ADDRESS_LIST_CHANGED, paris.getId());
        // Saving an address whose name matches a famous city marks that city SELECTED.
        assertEquals(1, count("FAMOUS_CITY WHERE SELECTED"));
        save("Paris", 1, 1);
        // A second save of the same name is ignored: no new event, and the list of events stays at
        // one.
        assertEquals(1, events.size());
        save("Rome", 41.9, 12.5);
        repository.createCurrentAddress();

        assertEquals(3, repository.getActiveAddresses().size());
        // The current address is created last, yet it is listed first among the active addresses.
        assertTrue(repository.getActiveAddresses().get(0).getIsCurrentAddress());
        assertEquals(2, repository.getNonCurrentAddresses().size());
        assertEquals("Paris", repository.getAddressById(paris.getId()).getAddressName());
        assertNull(repository.getAddressById(999));

        repository.deleteAddress(paris);
        assertEvent(DELETE_ADDRESS, paris.getId());
        assertNull(repository.getAddressById(paris.getId()));
        // Deleting posts DELETE_ADDRESS and clears the famous city's SELECTED mark again.
        assertEquals(0, count("FAMOUS_CITY WHERE SELECTED"));
    }

    @Test
    public void currentAddressFollowsItsRules() {
        repository.createCurrentAddress();
        long id = repository.getCurrentAddress().getId();
        // With the last argument false, this first update takes effect but the update to Nice
        // below does not.
        repository.updateCurrentAddress("Lyon", "France", "FR", 45.7, 4.8, false);
        assertEvent(CURRENT_LOCATION_DATA_CHANGED, id);
        repository.updateCurrentAddress("Nice", "", "", 43.7, 7.2, false);
        assertEquals("Lyon", repository.getCurrentAddress().getAddressName());
        // With true, the name becomes Nice, while the empty country leaves "France" in place.
        repository.updateCurrentAddress("Nice", "", "", 43.7, 7.2, true);
        assertEquals("Nice", repository.getCurrentAddress().getAddressName());
        assertEquals("France", repository.getCurrentAddress().getCountry());

        // A disabled current address reads as null. Activating it posts an event and brings back
        // the same row with the same id.
        repository.disableCurrentAddress();
        assertEvent(DISABLE_CURRENT_LOCATION, id);
        assertNull(repository.getCurrentAddress());
        repository.activateCurrentAddress();
        assertEvent(ACTIVE_CURRENT_LOCATION, id);
        assertEquals(id, (long) repository.getCurrentAddress().getId());

        // A stored Rome and a current address named Rome can exist together. A lookup by that name
        // still returns an address named Rome.
        save("Rome", 41.9, 12.5);
        repository.updateCurrentAddress("Rome", "", "", 41.9, 12.5, true);
        assertEquals("Rome", save("Rome", 41.9, 12.5).getAddressName());
    }

    @Test
    public void storesForecastAndReadsItBack() {
        long id = save("Paris", 48.85, 2.35).getId();
        repository.updateWeather(id, forecast());
        assertEvent(WEATHER_DATA_CHANGED, id);
        // A second update replaces the first, so there is still one WEATHER_ENTITY row and two
        // DATA_HOUR rows, not four.
        repository.updateWeather(id, forecast());
        assertEquals(1, count("WEATHER_ENTITY"));
        assertEquals(2, count("DATA_HOUR"));
        // After reopening, every part of the forecast (time zone, current, hourly, alerts and
        // daily) is read back from storage.
        reopen();

        WeatherEntity weather = repository.getAddressById(id).getWeatherEntity();
        assertEquals("UTC", weather.getTimezone());
        assertEquals(12.5, weather.getCurrently().getTemperature(), 0);
        assertEquals(13, weather.getHourly().getData().get(1).getTemperature(), 0);
        assertEquals(1, weather.getAlerts().size());
        assertEquals(14, weather.getDaily().getData().get(0).getTemperatureMax(), 0);

        events.clear();
        // An update for an address id that does not exist posts no event.
        repository.updateWeather(999, forecast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void hourlyByTimeSurvivesForecastUpdates() {
        long id = save("Paris", 48.85, 2.35).getId();
        WeatherEntity byTime = forecast();
        // The forecast is saved as hourly data for time 1699999200. A later regular forecast
        // update does not remove it, and a different time such as 1700000000 finds nothing.
        byTime.setTimeHourlyByTime(1699999200);
        repository.saveHourlyWeatherByTime(id, byTime);
        assertEvent(WEATHER_HOURLY_BY_TIME_DATA_CHANGED, id);
        repository.updateWeather(id, forecast());
        reopen();

        WeatherEntity read = repository.getHourlyWeatherByTime(id, 1699999200);
        assertTrue(read.getIsHourlyByTime());
        assertEquals(2, read.getHourly().getData().size());
        assertNull(repository.getHourlyWeatherByTime(id, 1700000000));
    }

    @Test
    public void storesGeoPlacesSearchesAndLocalCities() {
        repository.saveGeoPlace(new GeoPlace("10.5", "20", "Town", "Land", "LD"));
        assertEquals("Town", repository.getGeoPlace("10.5", "20").getAddressName());
        // Places are looked up by the exact coordinate strings, so "10.50" does not find the place
        // saved under "10.5".
        assertNull(repository.getGeoPlace("10.50", "20"));

        repository.saveSearchAddress(new SearchAddress("paris"), 
                Collections.singletonList(new SearchAddressEntity("Paris", "France", "FR", 48.85, 2.35)));
        assertTrue(repository.hasSearchAddress("paris"));
        assertFalse(repository.hasSearchAddress("rome"));
        reopen();
        // The search saved under "paris" is found with "PAR" after a reopen, with its one result.
        assertEquals(1, repository.getSearchAddress("PAR").getSearchAddressEntities().size());

        repository.saveLocalCity(new LocalCity("Lyon", "France", 45.7, 4.8));
        // Local cities are searched in the same way: "LY" finds Lyon.
        assertEquals("Lyon", repository.searchLocalCities("LY").get(0).getAddress_name());
    }

    @Test
    public void nullSessionChangesAndFindsNothing() {
        // A repository built with a null session stores nothing and posts no events. Its
        // single-item reads return null and its list read returns an empty list.
        WeatherRepository empty = new WeatherRepository(null);
        empty.saveAddress(new Address());
        empty.updateWeather(1, new WeatherEntity());
        assertTrue(events.isEmpty());
        assertNull(empty.getCurrentAddress());
        assertNull(empty.getAddressById(1));
        assertTrue(empty.getActiveAddresses().isEmpty());
        assertNull(empty.getSearchAddress("paris"));
        assertTrue(empty.hasSearchAddress("paris"));
    }
}
