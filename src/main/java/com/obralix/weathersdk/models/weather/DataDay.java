/*
 * Holds one forecast day and implements Parcelable. writeToParcel and the private Parcel
 * constructor must read and write the same fields in the same order, and CREATOR rebuilds
 * instances from a Parcel. Day rows are linked to their Daily by dailyId, which DataDayDao stores.
 */
package com.obralix.weathersdk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of a forecast; times in seconds. Travels in a Bundle.
 */
public class DataDay implements Parcelable {

    private Long id;
    private Long dailyId;
    private long time;
    private String summary;
    private String icon;
    private long sunriseTime;
    private long sunsetTime;
    private double moonPhase;
    private double precipProbability;
    private String precipType;
    private double temperatureMin;
    private double temperatureMax;
    private double humidity;
    private double windSpeed;
    private double uvIndex;

    public DataDay() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must go in the same
     * position in the other. id and dailyId are not parceled, so a copy made from a Parcel has
     * both null.
     */
    private DataDay(Parcel in) {
        time = in.readLong();
        summary = in.readString();
        icon = in.readString();
        sunriseTime = in.readLong();
        sunsetTime = in.readLong();
        moonPhase = in.readDouble();
        precipProbability = in.readDouble();
        precipType = in.readString();
        temperatureMin = in.readDouble();
        temperatureMax = in.readDouble();
        humidity = in.readDouble();
        windSpeed = in.readDouble();
        uvIndex = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(summary);
        dest.writeString(icon);
        dest.writeLong(sunriseTime);
        dest.writeLong(sunsetTime);
        dest.writeDouble(moonPhase);
        dest.writeDouble(precipProbability);
        dest.writeString(precipType);
        dest.writeDouble(temperatureMin);
        dest.writeDouble(temperatureMax);
        dest.writeDouble(humidity);
        dest.writeDouble(windSpeed);
        dest.writeDouble(uvIndex);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild objects and arrays.
     */
    public static final Creator<DataDay> CREATOR = new Creator<DataDay>() {
        @Override
        public DataDay createFromParcel(Parcel in) {
            return new DataDay(in);
        }

        @Override
        public DataDay[] newArray(int size) {
            return new DataDay[size];
        }
    };

    public long getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public long getSunriseTime() {
        return sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public double getMoonPhase() {
        return moonPhase;
    }

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    /**
     * Must match the parent Daily's id, because Daily.getData selects rows by this value.
     */
    public void setDailyId(Long dailyId) {
        this.dailyId = dailyId;
    }
}
