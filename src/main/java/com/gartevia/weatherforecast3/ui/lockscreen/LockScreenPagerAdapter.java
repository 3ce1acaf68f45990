/*
 * A two-page PagerAdapter that inflates its pages on demand and binds them to the held weather and
 * location name. It remembers each page by position so that refresh can rebind it in place.
 * updateAddress only swaps the held data; the caller then calls refresh for live pages to show it,
 * while pages made later bind when they are created. The first page's buttons report clicks to
 * LockScreenListener, and on press they ask LockScreenGestureListener to hold off swiping.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevia.weatherforecast3.utils.AppUtils;
import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * The lock screen's pages: the clock, date and current weather with the buttons, then the weather
 * details. Both show the weather stored for one address.
 */
public class LockScreenPagerAdapter extends PagerAdapter {

    /**
     * The page count and order come from this array: position 0 is the weather page and position 1
     * the details page.
     */
    private static final int[] PAGE_LAYOUTS = {R.layout.item_lock_screen_weather, R.layout.item_lock_screen_details};
    /**
     * Every id here must exist in the first page's layout, since the view found for it is used
     * directly.
     */
    private static final int[] BUTTONS = {R.id.iv_camera_lock, R.id.iv_unlock, R.id.iv_share_details_lock,
            R.id.iv_rate_details_lock, R.id.tvDoneLock};

    private final Context context;
    private final LockScreenListener lockScreenListener;
    private final LockScreenGestureListener gestureListener;
    private final ViewPager viewPager;
    /**
     * Holds the page at each position while it is in the pager and null otherwise; refresh relies
     * on this.
     */
    private final View[] pages = new View[PAGE_LAYOUTS.length];
    private WeatherEntity weatherEntity;
    private String locationName;

    public LockScreenPagerAdapter(Context context, WeatherEntity weatherEntity, String locationName,
                                  LockScreenListener lockScreenListener,
                                  LockScreenGestureListener gestureListener, ViewPager viewPager) {
        this.context = context;
        this.weatherEntity = weatherEntity;
        this.locationName = locationName;
        this.lockScreenListener = lockScreenListener;
        this.gestureListener = gestureListener;
        this.viewPager = viewPager;
    }

    /**
     * Shows the stored address of that name with its stored weather; null shows none.
     */
    public void updateAddress(String addressName) {
        // Both fields are cleared first, so a null name, or one that matches no stored address,
        // leaves the pages blank.
        locationName = null;
        weatherEntity = null;
        if (addressName != null) {
            for (Address address : WeatherSdk.getInstance().getDataManager().getAddresses()) {
                // The first address whose name matches exactly, case included, wins.
                if (addressName.equals(address.getAddressName())) {
                    locationName = addressName;
                    weatherEntity = address.getWeatherEntity();
                    break;
                }
            }
        }
    }

    /**
     * Shows the current address and weather on the pages already made.
     */
    public void refresh() {
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                bindPage(i, pages[i]);
            }
        }
    }

    /**
     * Takes the pages out of the pager.
     */
    public void release() {
        // With no adapter, the pager drops its pages, which runs destroyItem and clears the cached
        // views.
        viewPager.setAdapter(null);
    }

    @Override
    public int getCount() {
        return PAGE_LAYOUTS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(PAGE_LAYOUTS[position], container, false);
        if (position == 0) {
            for (int id : BUTTONS) {
                View button = page.findViewById(id);
                // The flag is true only for the share id; every other button, unlock and done
                // included, reports false.
                button.setOnClickListener(v -> lockScreenListener.onLockButtonClick(v, v.getId() == R.id.iv_share_details_lock));
                // The touch listener works alongside the click listener rather than replacing it.
                button.setOnTouchListener(this::keepTouch);
            }
        }
        bindPage(position, page);
        pages[position] = page;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    /**
     * A press on a button is kept from the dismiss swipe and the paging; the next touch on the
     * pager turns swiping back on.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean keepTouch(View button, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureListener.disableSwipe();
            gestureListener.disallowPagerIntercept();
        }
        // Returning false leaves the event to the button, so its click still fires.
        return false;
    }

    private void bindPage(int position, View page) {
        // Missing weather binds empty strings instead of failing.
        Currently currently = weatherEntity == null ? null : weatherEntity.getCurrently();
        // Page 0 gets the name, temperature and summary. Any other position gets one details text
        // built from apparent temperature, humidity, wind speed and pressure, in that argument
        // order.
        if (position == 0) {
            ((TextView) page.findViewById(R.id.tv_address_lock)).setText(locationName);
            ((TextView) page.findViewById(R.id.tv_temperature_lock)).setText(currently == null ? ""
                    : AppUtils.formatTemperature(currently.getTemperature()));
            ((TextView) page.findViewById(R.id.tv_summary_lock)).setText(currently == null ? "" : currently.getSummary());
        } else {
            ((TextView) page.findViewById(R.id.tv_details_lock)).setText(currently == null ? ""
                    : context.getString(R.string.format_lock_details,
                    AppUtils.formatTemperature(currently.getApparentTemperature()),
                    AppUtils.formatPercent(currently.getHumidity()),
                    AppUtils.formatWindSpeed(context, currently.getWindSpeed()),
                    AppUtils.formatPressure(context, currently.getPressure())));
        }
    }
}
