/*
 * Process-wide entry point that wires the weather library together. init records the application
 * id in preferences, builds the DataManager from the remote and local API clients, then opens the
 * greenDAO database and wraps its session in a WeatherRepository. loadFamousCities and
 * cacheCountry read through that repository. release tears the session and database down again,
 * and isClosed reports whether a live session exists.
 */
package com.obralix.weathersdk;

import android.content.Context;

import com.utility.Logger;
import com.utility.Prefs;
import com.obralix.weathersdk.data.DataManager;
import com.obralix.weathersdk.data.LocalApi;
import com.obralix.weathersdk.data.RemoteApi;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.DaoMaster;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.repository.DatabaseHelper;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.obralix.weathersdk.utils.CacheUtils;
import com.obralix.weathersdk.utils.AssetUtils;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class WeatherSdk {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process. The
     * fields below stay null until init runs.
     */
    private static WeatherSdk instance;
    private Context context;
    private DataManager dataManager;
    private WeatherRepository repository;
    private Database database;
    private DaoSession daoSession;

    public static WeatherSdk getInstance() {
        if (instance == null) {
            instance = new WeatherSdk();
        }
        return instance;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public WeatherRepository getRepository() {
        return repository;
    }

    public void init(Context context, String applicationId) {
        // Stored before initDataManager runs, because that method reads the id back from
        // preferences through getApplicationId rather than taking it as a parameter.
        Prefs.putString(context, "application_id", applicationId);
        this.context = context;
        Logger.enabled = false;

        initDataManager(context);

        DaoMaster.OpenHelper helper = new DatabaseHelper(context, "weather-db");
        // If opening the database fails, the repository still exists but has a null session. Its
        // methods then do nothing or return empty or null results, and isClosed reports true.
        try {
            database = helper.getWritableDb();
            daoSession = new DaoMaster(database).newSession();
            repository = new WeatherRepository(daoSession);
        } catch (Exception e) {
            e.printStackTrace();
            daoSession = null;
            repository = new WeatherRepository(null);
        }
    }

    public void initDataManager(Context context) {
        RemoteApi remoteApi = RemoteApi.Provider.getInstance(context).get(RemoteApi.class);
        LocalApi localApi = RemoteApi.Provider.getInstance(context).get(LocalApi.class);
        dataManager = new DataManager(remoteApi, localApi, getApplicationId(context));
    }

    public static String getApplicationId(Context context) {
        // Falls back to the given default when no id has been stored yet.
        return Prefs.getString(context, "application_id", "");
    }

    public void loadFamousCities(Context context) {
        if (repository != null) {
            List<FamousCity> list = repository.getFamousCities();
            // The bundled asset is read and handed to CacheUtils only when the repository returns
            // no famous cities.
            if (list == null || list.isEmpty()) {
                String data = AssetUtils.read(context, "Famous_Cities");
                CacheUtils.cacheFamousCities(data);
            }
        }
    }

    public void cacheCountry(Context context) {
        if (repository != null) {
            Address address = repository.getCurrentAddress();
            if (address != null){
                CacheUtils.cacheCountry(context, address.getCountry());
            }
        }
    }

    public boolean isClosed() {
        return daoSession == null;
    }

    public void release(Context context) {
        // Only a call with the same context object given to init, or a call made when none is
        // stored, clears the state. A release from any other context is ignored.
        if (this.context == null || this.context == context) {
            this.context = null;
            dataManager = null;

            // The session's cached entities are cleared before the database under it is closed.
            // Afterwards the repository is null, so loadFamousCities and cacheCountry do nothing
            // and isClosed returns true.
            if (daoSession != null) {
                daoSession.clear();
                daoSession = null;
            }

            if (database != null) {
                database.close();
                database = null;
            }
            repository = null;
        }
    }
}
