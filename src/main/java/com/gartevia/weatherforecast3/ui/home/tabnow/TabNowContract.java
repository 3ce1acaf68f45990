/*
 * Sets out the two-way contract of the Now tab. The presenter drives the View with models or
 * ready-made strings for each screen section, and with visibility values for the radar, content
 * and warning areas. The view forwards user actions and permission results back through the
 * Presenter methods. Control always starts from one side and lands on the other, so neither side
 * needs the other's concrete class.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.webkit.WebView;

import com.gartevia.weatherforecast3.models.BarChartItem;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseMvpView;
import com.gartevia.weatherforecast3.ui.base.mvp.BaseView;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;

import java.util.List;

/**
 * The Now tab: TabNowPresenter pushes into the View (NowFragment), NowFragment calls the Presenter.
 */
public interface TabNowContract {

    interface View extends BaseMvpView {

        /**
         * The view gets both the numeric offset and the timezone id, so it can format the date in
         * the address's zone with whichever one its formatter needs.
         */
        void showDate(Currently currently, int timezoneOffset, String timezone);

        void showCurrentWeather(Currently currently, DataDay todayData, int timezoneOffset);

        void showSunriseSunset(String sunriseText, String sunsetText);

        void showHourText(String hour, String timeOfDay);

        void showUvIndex(String uvIndex);

        void showChanceOfRain(String chanceOfRainText);

        /**
         * The daily row works out weekdays from a timezone id and the hourly row from a numeric
         * offset, which is why they have separate setters, matching
         * WeatherDailyAdapter.setTimezone and WeatherHourlyAdapter.setTimezoneOffset.
         */
        void setDailyTimezone(String timezone);

        void showHourlyData(List<DataHour> data);

        void showDailyData(List<DataDay> data);

        void showTemperatureChart(List<Integer> data);

        void showChartDaily(List<BarChartItem> barChartItems);

        void setFakeRadarMapVisibility(int visibility);

        void setRadarProgressVisibility(int visibility);

        /**
         * The presenter supplies the url and both web clients, so the view only hosts the page.
         */
        void loadRadarUrl(String url, TabNowPresenter.ProgressChromeClient chromeClient, TabNowPresenter.NowWebViewClient webViewClient);

        void destroyWebView();

        void setLockScreenIcon(boolean isLock);

        void openHourlyByTime(Long addressId, DataDay dataDay);

        void setContentVisibility(int visibility);

        void scrollToTop();

        WebView getRadarWebView();

        void setHourlyTimezoneOffset(int timezoneOffset);

        void setWarningVisibility(int visibility);
    }

    interface Presenter extends BaseView {

        void toggleLockScreen();

        void refreshWeather();

        void showWeather(Address address);

        void openDailyDetail();

        void openHourlyDetail();

        void openDayDetail(int index);

        void onPermissionGranted();
    }
}
