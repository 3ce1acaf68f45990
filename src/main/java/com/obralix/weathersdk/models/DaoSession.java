/*
 * Builds one DAO for each config in the master's map by reflection. Each DAO gets a cloned config
 * with a fresh identity scope of the requested type, and is registered under its entity class. The
 * typed getters look DAOs up by entity class, so each getter's entity must match a DAO class in
 * DaoMaster's list. clear empties the caches of all the DAOs together.
 */
package com.obralix.weathersdk.models;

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

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    @SuppressWarnings("unchecked")
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        try {
            for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
                // Cloned so that setting this session's identity scope never touches the config
                // that other sessions start from.
                DaoConfig config = entry.getValue().clone();
                // With IdentityScopeType.None no objects are cached; with Session, every load of
                // one key returns the same object until the cache is cleared.
                config.initIdentityScope(type);
                // Every DAO class must have a public (DaoConfig, DaoSession) constructor; if one
                // is missing, construction ends in a DaoException.
                EntityDao<Object> dao = (EntityDao<Object>) entry.getKey()
                        .getConstructor(DaoConfig.class, DaoSession.class).newInstance(config, this);
                // Registered under the entity class reported by the DAO, which is the key the
                // typed getters below pass to getDao.
                registerDao(dao.getEntityClass(), dao);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked DaoException, so a single bad DAO class
            // makes the whole session fail.
            throw new DaoException(e);
        }
    }

    /**
     * Forgets every cached entity, so later loads read the stored rows.
     */
    public void clear() {
        for (AbstractDao<?, ?> dao : getAllDaos()) {
            // Only the identity caches are dropped; stored rows, and objects callers already hold,
            // are left untouched.
            dao.detachAll();
        }
    }

    public AddressDao getAddressDao() {
        // The cast holds because AddressDao is registered for Address; asking for an entity with
        // no registered DAO makes greenDAO throw a DaoException.
        return (AddressDao) getDao(Address.class);
    }

    public FamousCityDao getFamousCityDao() {
        return (FamousCityDao) getDao(FamousCity.class);
    }

    public GeoPlaceDao getGeoPlaceDao() {
        return (GeoPlaceDao) getDao(GeoPlace.class);
    }

    public LocalCityDao getLocalCityDao() {
        return (LocalCityDao) getDao(LocalCity.class);
    }

    public SearchAddressDao getSearchAddressDao() {
        return (SearchAddressDao) getDao(SearchAddress.class);
    }

    public SearchAddressEntityDao getSearchAddressEntityDao() {
        return (SearchAddressEntityDao) getDao(SearchAddressEntity.class);
    }

    public AlertDao getAlertDao() {
        return (AlertDao) getDao(Alert.class);
    }

    public CurrentlyDao getCurrentlyDao() {
        return (CurrentlyDao) getDao(Currently.class);
    }

    public DailyDao getDailyDao() {
        return (DailyDao) getDao(Daily.class);
    }

    public DataDayDao getDataDayDao() {
        return (DataDayDao) getDao(DataDay.class);
    }

    public DataHourDao getDataHourDao() {
        return (DataHourDao) getDao(DataHour.class);
    }

    public HourlyDao getHourlyDao() {
        return (HourlyDao) getDao(Hourly.class);
    }

    public WeatherEntityDao getWeatherEntityDao() {
        return (WeatherEntityDao) getDao(WeatherEntity.class);
    }
}
