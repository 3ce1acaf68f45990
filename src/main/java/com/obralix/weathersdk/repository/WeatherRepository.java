/*
 * Persists and queries the weather library's local greenDAO data through one DaoSession. This
 * covers saved addresses, the current-location address, the weather snapshots attached to them
 * with their hourly, daily and alert rows, cached geocoding and search results, and the famous and
 * local city lists. Methods such as saveAddress, deleteAddress and updateWeather post an
 * AddressEvent on the default EventBus after writing, carrying the affected id. With a null
 * session, every method returns early, returns an empty list or null, or catches the resulting
 * exception, except hasSearchAddress, which reports true.
 */
package com.obralix.weathersdk.repository;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.AddressDao;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.models.FamousCityDao;
import com.obralix.weathersdk.models.GeoPlace;
import com.obralix.weathersdk.models.GeoPlaceDao;
import com.obralix.weathersdk.models.LocalCity;
import com.obralix.weathersdk.models.LocalCityDao;
import com.obralix.weathersdk.models.location.SearchAddress;
import com.obralix.weathersdk.models.location.SearchAddressDao;
import com.obralix.weathersdk.models.location.SearchAddressEntity;
import com.obralix.weathersdk.models.location.SearchAddressEntityDao;
import com.obralix.weathersdk.models.weather.Alert;
import com.obralix.weathersdk.models.weather.AlertDao;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.CurrentlyDao;
import com.obralix.weathersdk.models.weather.Daily;
import com.obralix.weathersdk.models.weather.DailyDao;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataDayDao;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.DataHourDao;
import com.obralix.weathersdk.models.weather.Hourly;
import com.obralix.weathersdk.models.weather.HourlyDao;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.models.weather.WeatherEntityDao;
import com.obralix.weathersdk.events.AddressEvent;
import com.obralix.weathersdk.events.AddressEventType;
import com.utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

public class WeatherRepository {

    /**
     * Set once by the constructor and never replaced, so the repository is tied to the session it
     * was given.
     */
    private DaoSession session;

    public WeatherRepository(DaoSession session) {
        this.session = session;
    }

    /**
     * A name that is already stored makes this a no-op, so names saved here stay unique.
     */
    public void saveAddress(Address address) {
        if (session == null) {
            return;
        }
        AddressDao addressDao = session.getAddressDao();
        if (getAddressByName(address.getAddressName()) != null) {
            return;
        }
        // The creation time is what getNonCurrentAddresses orders by.
        address.setCreated(System.currentTimeMillis());
        addressDao.insert(address);
        // Marks the famous city with exactly the same latitude and longitude as selected, and
        // deleteAddress clears that flag again. Nothing changes when no city matches.
        selectFamousCity(address.getLatitude(), address.getLongitude());

        AddressEvent event = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
        // The id is read after insert, which has assigned the new row's key.
        event.setId(address.getId());
        EventBus.getDefault().post(event);
    }

    public void deleteAddress(Address address) {
        if (session == null) {
            return;
        }
        AddressDao addressDao = session.getAddressDao();
        addressDao.delete(address);
        unselectFamousCity(address.getLatitude(), address.getLongitude());

        AddressEvent event = new AddressEvent(AddressEventType.DELETE_ADDRESS);
        event.setId(address.getId());
        EventBus.getDefault().post(event);
    }

    public void updateCurrentAddress(String addressName, String country, String country_code, double latitude, double longitude,
                                     boolean fromLocationService) {
        if (session == null) {
            return;
        }
        final AddressDao addressDao = session.getAddressDao();
        Address address = null;
        // Looks up the current address regardless of its active flag, unlike getCurrentAddress, so
        // a disabled current address is updated rather than duplicated.
        List<Address> addresses = addressDao.queryBuilder()
                .where(AddressDao.Properties.IsCurrentAddress.eq(true))
                .build().list();
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0);
        }

        Logger.d("Update: " + addressName);

        // With no current row yet, a new one is built from the arguments at priority 1. country
        // and country_code must be non-null here and in the update branch, and empty values leave
        // those fields unset.
        if (address == null) {
            address = new Address();
            address.setPriority(1);
            address.setIsCurrentAddress(true);
            address.setUpdated(System.currentTimeMillis());
            address.setCreated(System.currentTimeMillis());
            address.setAddressName(addressName);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setFromLocationService(fromLocationService);
            if (!country.isEmpty())
                address.setCountry(country);
            if (!country_code.isEmpty())
                address.setCountry_code(country_code);

            addressDao.save(address);

            AddressEvent event = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
            event.setId(address.getId());
            EventBus.getDefault().post(event);

        } else {
            if (!country.isEmpty())
                address.setCountry(country);
            if (!country_code.isEmpty())
                address.setCountry_code(country_code);

            // Name and coordinates are replaced only when a non-empty new name differs from the
            // stored one, and either the update comes from the location service or the stored row
            // still has both coordinates at zero, as the row from createCurrentAddress does. For
            // example, a row at 0,0 updated with "Hanoi" and fromLocationService false is renamed
            // and moved, while a row at real coordinates keeps them. The stored name must be
            // non-null.
            if (!addressName.isEmpty() && !address.getAddressName().equals(addressName)
                    && (fromLocationService
                    || (address.getLatitude() == 0 && address.getLongitude() == 0))) {
                address.setAddressName(addressName);
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                address.setFromLocationService(fromLocationService);
                address.setUpdated(System.currentTimeMillis());

                addressDao.update(address);

                AddressEvent event = new AddressEvent(AddressEventType.CURRENT_LOCATION_DATA_CHANGED);
                event.setId(address.getId());
                EventBus.getDefault().post(event);

            } else if (!country.isEmpty() && !country_code.isEmpty()) {
                addressDao.update(address);
            }
        }
    }

    public Address getCurrentAddress() {
        // Requires both the current and active flags, so after disableCurrentAddress this returns
        // null. A null session ends in the catch and also gives null, and when several rows match,
        // the first returned is used.
        try {
            Address address = null;
            List<Address> addresses = session.getAddressDao().queryBuilder()
                    .where(AddressDao.Properties.IsCurrentAddress.eq(true),
                            AddressDao.Properties.IsActive.eq(true))
                    .build().list();
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
            return address;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void createCurrentAddress() {
        if (session == null) {
            return;
        }
        // Inserts a current address with zero coordinates. updateCurrentAddress later fills in its
        // name and position because both coordinates are zero.
        Address address = new Address();
        address.setPriority(1);
        address.setIsCurrentAddress(true);
        address.setUpdated(System.currentTimeMillis());
        address.setCreated(System.currentTimeMillis());
        address.setAddressName("");
        address.setLatitude(0);
        address.setLongitude(0);
        session.getAddressDao().insert(address);

        AddressEvent event = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
        event.setId(address.getId());
        EventBus.getDefault().post(event);
    }

    public void disableCurrentAddress() {
        try {
            Address currentAddress = getCurrentAddress();
            if (currentAddress != null) {
                Logger.d("");
                // Only the active flag is cleared, and the row keeps its current-address flag, so
                // activateCurrentAddress and updateCurrentAddress can still find it.
                currentAddress.setIsActive(false);
                AddressDao addressDao = session.getAddressDao();
                // The identity scope is emptied so later loads read this row from the database
                // instead of reusing cached instances.
                addressDao.detachAll();
                addressDao.update(currentAddress);

                AddressEvent event = new AddressEvent(AddressEventType.DISABLE_CURRENT_LOCATION);
                event.setId(currentAddress.getId());
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void activateCurrentAddress() {
        try {
            Logger.d("");
            AddressDao addressDao = session.getAddressDao();
            // Clearing the identity scope first makes the query below build fresh objects from the
            // database rather than return instances cached earlier.
            addressDao.detachAll();
            Address currentAddress = null;
            // Queries on the current flag alone, since getCurrentAddress skips inactive rows,
            // which are the ones this turns back on.
            List<Address> addresses = addressDao.queryBuilder().
                    where(AddressDao.Properties.IsCurrentAddress.eq(true))
                    .build().list();
            if (addresses != null && !addresses.isEmpty()) {
                currentAddress = addresses.get(0);
            }

            if (currentAddress != null) {
                currentAddress.setIsActive(true);
                addressDao.update(currentAddress);

                AddressEvent event = new AddressEvent(AddressEventType.ACTIVE_CURRENT_LOCATION);
                event.setId(currentAddress.getId());
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public WeatherEntity getAddressWeather(long id) {
        Address address = getAddressById(id);
        return (address == null) ? null : address.getWeatherEntity();
    }

    public Address getAddressById(long id) {
        try {
            AddressDao addressDao = session.getAddressDao();
            // Emptying the identity scope makes load read the row afresh. load gives null for an
            // unknown id, and a null session or any load error is logged and also gives null.
            addressDao.detachAll();
            return addressDao.load(id);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * The first row with this name. The current address may share its name with a saved one.
     */
    public Address getAddressByName(String name) {
        if (session == null) {
            return null;
        }
        AddressDao addressDao = session.getAddressDao();
        // detachAll makes the query return fresh objects, and limit(1) keeps unique() to a single
        // row when names repeat.
        addressDao.detachAll();
        Query<Address> addressQuery = addressDao.queryBuilder().where(AddressDao.Properties.AddressName.eq(name)).limit(1).build();
        return addressQuery.unique();
    }

    public List<Address> getNonCurrentAddresses() {
        if (session == null) {
            return new ArrayList<>();
        }
        AddressDao addressDao = session.getAddressDao();
        addressDao.detachAll();
        // Saved, non-ad, active addresses only, oldest first by creation time. The result is never
        // null.
        List<Address> addresses = addressDao.queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(false),
                AddressDao.Properties.IsAds.eq(false), AddressDao.Properties.IsActive.eq(true))
                .orderAsc(AddressDao.Properties.Created)
                .build().list();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        return addresses;
    }

    public List<Address> getActiveAddresses() {
        if (session == null) {
            return new ArrayList<>();
        }
        try {
            AddressDao addressDao = session.getAddressDao();
            addressDao.detachAll();

            // Includes the current address when it is active, ordered by priority; the current
            // address is created with priority 1. Query errors are printed and an empty list is
            // returned.
            List<Address> addresses = addressDao.queryBuilder().where(AddressDao.Properties.IsAds.eq(false),
                    AddressDao.Properties.IsActive.eq(true))
                    .orderAsc(AddressDao.Properties.Priority)
                    .build().list();

            if (addresses == null) {
                addresses = new ArrayList<>();
            }
            return addresses;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void updateWeather(long id, WeatherEntity weatherEntity) {
        if (session == null) {
            return;
        }
        // The address must exist, and weather for an unknown id is dropped without an event.
        Address address = getAddressById(id);
        if (address != null) {
            Logger.d("address: " + address.getAddressName());
            // The snapshot and all its child rows are written before the entity is linked to the
            // address and the address row is updated.
            saveWeatherEntity(id, weatherEntity);
            address.setWeatherEntity(weatherEntity);

            AddressDao addressDao = session.getAddressDao();
            addressDao.update(address);

            AddressEvent event = new AddressEvent(AddressEventType.WEATHER_DATA_CHANGED);
            event.setId(address.getId());
            EventBus.getDefault().post(event);
        }
    }

    private void saveWeatherEntity(long addressId, WeatherEntity weatherEntity) {
        if (session == null) {
            return;
        }
        WeatherEntityDao weatherEntityDao = session.getWeatherEntityDao();

        //Chỉ giữ lại 1 bản ghi thời tiết của address
        try {
            // Earlier snapshots for this address are removed first. Rows saved by
            // saveHourlyWeatherByTime are kept because they carry IsHourlyByTime true. A failure
            // while deleting is printed, and the new snapshot is still saved.
            List<WeatherEntity> oldWeatherEntities = weatherEntityDao.queryBuilder()
                    .where(WeatherEntityDao.Properties.AddressId.eq(addressId),
                            WeatherEntityDao.Properties.IsHourlyByTime.eq(false))
                    .build().list();
            if (oldWeatherEntities != null && !oldWeatherEntities.isEmpty()) {
                for (WeatherEntity old : oldWeatherEntities) {
                    deleteWeatherEntity(old);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each row is saved before anything that refers to it. currently, hourly and daily go
        // first so they have ids, then their data rows are stamped with those parent ids, then the
        // entity, and alerts last because they need the entity's id. currently, hourly, daily and
        // both data lists must be non-null, while alerts may be null.
        CurrentlyDao currentlyDao = session.getCurrentlyDao();
        Currently currently = weatherEntity.currently;
        currentlyDao.save(currently);
        weatherEntity.setCurrently(currently);

        HourlyDao hourlyDao = session.getHourlyDao();
        Hourly hourly = weatherEntity.hourly;
        hourlyDao.save(hourly);
        weatherEntity.setHourly(hourly);

        DataHourDao dataHourDao = session.getDataHourDao();
        List<DataHour> dataHours = hourly.data;
        for (DataHour dataHour : dataHours) {
            dataHour.setHourlyId(hourly.getId());
        }
        dataHourDao.saveInTx(dataHours);

        DailyDao dailyDao = session.getDailyDao();
        Daily daily = weatherEntity.daily;
        dailyDao.save(daily);
        weatherEntity.setDaily(daily);

        DataDayDao dataDayDao = session.getDataDayDao();
        List<DataDay> dataDays = daily.data;
        for (DataDay dataDay : dataDays) {
            dataDay.setDailyId(daily.getId());
        }
        dataDayDao.saveInTx(dataDays);
        weatherEntity.setUpdated(System.currentTimeMillis());
        // The address id set here replaces whatever the caller put on the entity.
        weatherEntity.setAddressId(addressId);
        weatherEntityDao.save(weatherEntity);

        if (weatherEntity.alerts != null) {
            List<Alert> alerts = weatherEntity.alerts;
            for (int i = 0; i < alerts.size(); i++) {
                alerts.get(i).setWeatherEntityId(weatherEntity.getId());
            }
            AlertDao alertDao = session.getAlertDao();
            alertDao.saveInTx(alerts);
        }
    }

    public void saveHourlyWeatherByTime(long addressId, WeatherEntity entity) {
        if (session == null) {
            return;
        }
        // Stores an extra snapshot holding only currently and hourly rows, with no daily part or
        // alerts, and without removing earlier ones. The IsHourlyByTime flag keeps
        // saveWeatherEntity's cleanup away from it. getHourlyWeatherByTime matches on
        // TimeHourlyByTime, which this method takes as already set on the entity.
        WeatherEntityDao weatherEntityDao = session.getWeatherEntityDao();

        CurrentlyDao currentlyDao = session.getCurrentlyDao();
        Currently currently = entity.currently;
        currentlyDao.save(currently);
        entity.setCurrently(currently);

        HourlyDao hourlyDao = session.getHourlyDao();
        Hourly hourly = entity.hourly;
        hourlyDao.save(hourly);
        entity.setHourly(hourly);

        DataHourDao dataHourDao = session.getDataHourDao();
        List<DataHour> dataHours = hourly.data;
        for (DataHour dataHour : dataHours) {
            dataHour.setHourlyId(hourly.getId());
        }
        dataHourDao.saveInTx(dataHours);
        entity.setIsHourlyByTime(true);
        entity.setAddressId(addressId);
        weatherEntityDao.save(entity);

        AddressEvent event = new AddressEvent(AddressEventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED);
        event.setId(addressId);
        EventBus.getDefault().post(event);
    }

    public WeatherEntity getHourlyWeatherByTime(long addressId, long time) {
        if (session != null) {
            WeatherEntityDao weatherEntityDao = session.getWeatherEntityDao();
            // All three conditions must match exactly, and when several rows do, the first
            // returned is used.
            List<WeatherEntity> weatherEntities = weatherEntityDao.queryBuilder()
                    .where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                            WeatherEntityDao.Properties.AddressId.eq(addressId),
                            WeatherEntityDao.Properties.TimeHourlyByTime.eq(time)).build().list();
            if (weatherEntities != null && !weatherEntities.isEmpty()) {
                return weatherEntities.get(0);
            }
        }
        return null;
    }

    public void deleteWeatherEntity(WeatherEntity weatherEntity) {
        if (session == null || weatherEntity == null) {
            return;
        }

        // Child rows go before the entity: currently, then each daily's data rows and the daily,
        // then each hourly's data rows and the hourly, then alerts. Any part that is null or empty
        // is skipped.
        CurrentlyDao currentlyDao = session.getCurrentlyDao();
        Currently currently = weatherEntity.getCurrently();
        if (currently != null) {
            currentlyDao.delete(currently);
        }

        DataDayDao dataDayDao = session.getDataDayDao();
        Daily daily = weatherEntity.getDaily();
        if (daily != null) {
            List<DataDay> dataDays = daily.getData();
            if (dataDays != null && !dataDays.isEmpty()) {
                dataDayDao.deleteInTx(dataDays);
            }
            session.getDailyDao().delete(daily);
        }

        DataHourDao dataHourDao = session.getDataHourDao();
        Hourly hourly = weatherEntity.getHourly();
        if (hourly != null) {
            List<DataHour> dataHours = hourly.getData();
            if (dataHours != null && !dataHours.isEmpty()) {
                dataHourDao.deleteInTx(dataHours);
            }
            session.getHourlyDao().delete(hourly);
        }
        List<Alert> alerts = weatherEntity.getAlerts();
        if (alerts != null) {
            AlertDao alertDao = session.getAlertDao();
            alertDao.deleteInTx(alerts);
        }

        WeatherEntityDao weatherEntityDao = session.getWeatherEntityDao();
        weatherEntityDao.delete(weatherEntity);
    }

    public GeoPlace getGeoPlace(String latitude, String longitude) {
        if (session != null) {
            GeoPlaceDao geoPlaceDao = session.getGeoPlaceDao();
            // Coordinates are matched as strings, so the caller must pass them formatted exactly
            // as saved. For example, a place saved with "21.03" is not found by "21.030".
            List<GeoPlace> places = geoPlaceDao.queryBuilder().where(GeoPlaceDao.Properties.Latitude.eq(latitude),
                    GeoPlaceDao.Properties.Longitude.eq(longitude)).build()
                    .list();
            if (places != null && !places.isEmpty()) {
                return places.get(0);
            }
        }
        return null;
    }

    public void saveGeoPlace(GeoPlace geoPlace) {
        if (session != null) {
            GeoPlaceDao geoPlaceDao = session.getGeoPlaceDao();
            // greenDAO's save inserts when the key is unset and updates otherwise.
            geoPlaceDao.save(geoPlace);
        }
    }

    public void saveSearchAddress(SearchAddress searchAddress, List<SearchAddressEntity> searchAddressEntities) {
        if (session != null) {
            try {
                SearchAddressDao searchAddressDao = session.getSearchAddressDao();
                // The parent is saved first so each entity can be stamped with its id. A failure
                // is logged, and the entities after it are not saved.
                searchAddressDao.save(searchAddress);
                if (searchAddressEntities != null && !searchAddressEntities.isEmpty()) {
                    SearchAddressEntityDao searchAddressEntityDao = session.getSearchAddressEntityDao();
                    for (SearchAddressEntity searchAddressEntity : searchAddressEntities) {
                        searchAddressEntity.setSearchAddressId(searchAddress.getId());
                        searchAddressEntityDao.save(searchAddressEntity);
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    public boolean hasSearchAddress(String key) {
        if (session != null) {
            SearchAddressDao searchAddressDao = session.getSearchAddressDao();
            try {
                // Exact key match. unique() throws when more than one row has this key, and that
                // failure, like a null session, makes this report true.
                Query<SearchAddress> query = searchAddressDao
                        .queryBuilder()
                        .where(SearchAddressDao.Properties.Key.eq(key))
                        .build();
                SearchAddress searchAddress = query.unique();
                return (searchAddress != null);
            } catch (Exception e) {
                Logger.e(e);
                return true;
            }
        }
        return true;
    }

    public SearchAddress getSearchAddress(String key) {
        try {
            SearchAddressDao searchAddressDao = session.getSearchAddressDao();
            List<SearchAddress> addresses = searchAddressDao
                    .queryBuilder()
                    .where(SearchAddressDao.Properties.Key.like("%" + key.toLowerCase() + "%"))
                    .build().list();
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveFamousCity(FamousCity city) {
        if (session != null) {
            FamousCityDao famousCityDao = session.getFamousCityDao();
            try {
                // A failing save is logged with the city's name and skipped, so a caller saving
                // many cities carries on.
                famousCityDao.save(city);
            } catch (Exception e) {
                Logger.d("Exception: " + city.getAddress_name());
            }
        }
    }

    public List<FamousCity> getFamousCities() {
        if (session == null) {
            return new ArrayList<>();
        }
        FamousCityDao famousCityDao = session.getFamousCityDao();
        // Sorted by name. WeatherSdk.loadFamousCities treats an empty result as the signal to read
        // the asset.
        return famousCityDao.queryBuilder().orderAsc(FamousCityDao.Properties.Address_name).list();
    }

    public List<FamousCity> searchFamousCities(String key) {
        if (session == null) {
            return new ArrayList<>();
        }
        FamousCityDao famousCityDao = session.getFamousCityDao();
        // Substring match of the lowercased key against the search name, and the key must be
        // non-null.
        return famousCityDao.queryBuilder().where(FamousCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")).list();
    }

    public void saveLocalCity(LocalCity city) {
        if (session != null) {
            LocalCityDao localCityDao = session.getLocalCityDao();
            try {
                // A failing save is logged with the city's name and skipped.
                localCityDao.save(city);
            } catch (Exception e) {
                Logger.d("Exception: " + city.getAddress_name());
            }
        }
    }

    public List<LocalCity> getLocalCities() {
        if (session == null) {
            return new ArrayList<>();
        }
        LocalCityDao localCityDao = session.getLocalCityDao();
        // No ordering is applied, unlike getFamousCities.
        return localCityDao.queryBuilder().list();
    }

    public List<LocalCity> searchLocalCities(String key) {
        if (session == null) {
            return new ArrayList<>();
        }
        LocalCityDao localCityDao = session.getLocalCityDao();
        // Substring match of the lowercased key against the search name, and the key must be
        // non-null.
        return localCityDao.queryBuilder().where(LocalCityDao.Properties.Search_name.like("%" + key.toLowerCase() + "%")).list();
    }

    public void unselectFamousCity(double lat, double lng) {
        if (session == null) {
            return;
        }
        FamousCityDao famousCityDao = session.getFamousCityDao();
        // Matches on exact equality of both doubles, so a city is found only when the address
        // carries the very same values. unique() gives null when none match.
        FamousCity city = famousCityDao.queryBuilder().where(FamousCityDao.Properties.Latitude.eq(lat),
                FamousCityDao.Properties.Longitude.eq(lng)).build().unique();
        if (city != null) {
            city.setSelected(false);
            famousCityDao.update(city);
        }
    }

    public void selectFamousCity(double lat, double lng) {
        if (session == null) {
            return;
        }
        FamousCityDao famousCityDao = session.getFamousCityDao();
        // Counterpart of unselectFamousCity, called from saveAddress with the new address's
        // coordinates.
        FamousCity city = famousCityDao.queryBuilder().where(FamousCityDao.Properties.Latitude.eq(lat),
                FamousCityDao.Properties.Longitude.eq(lng)).build().unique();
        if (city != null) {
            city.setSelected(true);
            famousCityDao.update(city);
        }
    }
}
