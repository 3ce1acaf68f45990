/*
 * Builds the fragments and tab titles for the home screen's pager. There are three tabs (now,
 * hourly, daily), or four with a radar tab first when AppConfig.radarMode is set. getItem creates
 * a new fragment for each position, and getPageTitle returns the matching label from the context's
 * strings. setAddress stores the current address and calls notifyDataSetChanged. ViewPager then
 * calls getItemPosition for each live page, which passes that address to the tab fragment without
 * recreating it.
 */
package com.gartevia.weatherforecast3.ui.home.main.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.ui.home.tabRadar.TabRadarFragment;
import com.gartevia.weatherforecast3.ui.home.tabdaily.DailyFragment;
import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragment;
import com.gartevia.weatherforecast3.ui.home.tabnow.NowFragment;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * May be null. getPageTitle then returns null for every position, so the tabs get no labels.
     */
    private Context context;
    /**
     * This count is static, so every instance shares it. It must equal the number of cases in both
     * switches of getItem(int) and getPageTitle(int).
     */
    private static int pageCount = 3;
    /**
     * Holds the last value given to setAddress and stays null until then. getItemPosition passes
     * whatever is stored here, null included, to every live fragment.
     */
    private Address address;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Radar mode adds a leading radar tab
        if (AppConfig.radarMode) {
            pageCount = 4;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position order here must match the titles returned by getPageTitle(int), or tabs will show the
        // wrong labels.
        if (!AppConfig.radarMode) {
            switch (position) {
                case 0:
                    return NowFragment.newInstance();
                case 1:
                    return HourlyFragment.newInstance();
                case 2:
                    return DailyFragment.newInstance();
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    return TabRadarFragment.newInstance();
                case 1:
                    return NowFragment.newInstance();
                case 2:
                    return HourlyFragment.newInstance();
                case 3:
                    return DailyFragment.newInstance();
                default:
                    break;
            }
        }
        // Positions outside the active switch return null, for example position 3 when radar mode
        // is off.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (context != null) {
            if (!AppConfig.radarMode) {
                switch (position) {
                    case 0:
                        return context.getString(R.string.now).trim();
                    case 1:
                        return context.getString(R.string.hourly).trim();
                    case 2:
                        return context.getString(R.string.daily).trim();
                }
            } else {
                switch (position) {
                    case 0:
                        return context.getString(R.string.lbl_radar).trim();
                    case 1:
                        return context.getString(R.string.now).trim();
                    case 2:
                        return context.getString(R.string.hourly).trim();
                    case 3:
                        return context.getString(R.string.daily).trim();
                }
            }
        }
        // Also returned when context is null or the position has no case in the active layout.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // The fragment's type is checked, not its position, so the same code serves both the
        // three-tab and four-tab layouts.
        if (object instanceof NowFragment) {
            ((NowFragment) object).updateAddress(address);
        } else if (object instanceof HourlyFragment) {
            ((HourlyFragment) object).updateAddress(address);
        } else if (object instanceof DailyFragment) {
            ((DailyFragment) object).updateAddress(address);
        } else if (object instanceof TabRadarFragment) {
            ((TabRadarFragment) object).setAddress(address);
        }

        // The superclass result is returned unchanged, and PagerAdapter's default is
        // POSITION_UNCHANGED. Existing pages are therefore kept and only refreshed with the new
        // address, not destroyed and rebuilt.
        return super.getItemPosition(object);
    }

    public void setAddress(Address address) {
        // The address is stored before notifyDataSetChanged() runs, so anything it triggers reads the new value.
        this.address = address;
        notifyDataSetChanged();
    }

    public Address getAddress() {
        return address;
    }
}
