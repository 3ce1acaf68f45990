/*
 * Pairs a search key with the SearchAddressEntity rows that point back to its id, loading them
 * lazily through the attached DaoSession.
 */
package com.obralix.weathersdk.models.location;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * A stored search key with the places it found.
 */
public class SearchAddress {

    private Long id;
    private String key;

    /**
     * Both fields are transient, so serializing the object drops the cached list and the session
     * link.
     */
    private transient List<SearchAddressEntity> searchAddressEntities;
    private transient DaoSession daoSession;

    public SearchAddress() {
    }

    public SearchAddress(String key) {
        this.key = key;
    }

    public Long getId() {
        return id;
    }

    /**
     * The first call with a session queries rows whose SearchAddressId equals id and caches them;
     * later calls return the cache even after rows change, and without a session an unloaded list
     * is null.
     */
    public List<SearchAddressEntity> getSearchAddressEntities() {
        if (searchAddressEntities == null && daoSession != null) {
            searchAddressEntities = daoSession.getSearchAddressEntityDao().queryBuilder()
                    .where(SearchAddressEntityDao.Properties.SearchAddressId.eq(id)).list();
        }
        return searchAddressEntities;
    }
}
