/*
 * Holds the hourly part of a forecast, whose DataHour list is loaded through the DaoSession from
 * rows whose HourlyId equals id.
 */
package com.obralix.weathersdk.models.weather;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * The hourly part of a forecast; data is loaded from its rows on first getData().
 */
public class Hourly {

    private Long id;
    private String summary;
    private String icon;
    public List<DataHour> data;

    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    /**
     * Rows are sorted by Time ascending and cached after the first load; with no session an
     * unloaded list stays null.
     */
    public List<DataHour> getData() {
        if (data == null && daoSession != null) {
            data = daoSession.getDataHourDao().queryBuilder().where(DataHourDao.Properties.HourlyId.eq(id))
                    .orderAsc(DataHourDao.Properties.Time).list();
        }
        return data;
    }
}
