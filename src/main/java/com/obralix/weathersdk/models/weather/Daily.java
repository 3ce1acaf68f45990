/*
 * Holds the daily part of a forecast, whose DataDay list is loaded through the DaoSession from
 * rows whose DailyId equals id.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * The daily part of a forecast; data is loaded from its rows on first getData().
 */
public class Daily {

    private Long id;
    private String summary;
    private String icon;
    public List<DataDay> data;

    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    /**
     * Rows are sorted by Time ascending, oldest day first, and cached; with no session an unloaded
     * list stays null.
     */
    public List<DataDay> getData() {
        if (data == null && daoSession != null) {
            data = daoSession.getDataDayDao().queryBuilder().where(DataDayDao.Properties.DailyId.eq(id))
                    .orderAsc(DataDayDao.Properties.Time).list();
        }
        return data;
    }
}
