package com.gartevia.weatherforecast3.ui.home.main.pager;

import android.content.Context;
import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.q;

import com.gartevia.weatherforecast3.AppConfig;
import com.gartevia.weatherforecast3.ui.home.tabRadar.TabRadarFragment;
import com.gartevia.weatherforecast3.ui.home.tabdaily.DailyFragment;
import com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragment;
import com.gartevia.weatherforecast3.ui.home.tabnow.NowFragment;
import com.obralix.weathersdk.models.Address;
import com.weather.forecast.app.protest.freeradar.R;

/**
 * Supplies the home tabs. In radar mode the radar tab takes position 0 and Now, Hourly and Daily
 * each move up by one.
 */
public class HomePagerAdapter extends q {
    private Context context;
    /**
     * This count is static, so every instance shares it. It must equal the number of cases in both
     * switches of a(int) and b(int).
     */
    private static int pageCount = 3;
    private Address address;

    public HomePagerAdapter(l fm, Context context) {
        super(fm);
        this.context = context;
        // Radar mode adds a leading radar tab
        if (AppConfig.radarMode) {
            pageCount = 4;
        }
    }

    @Override
    public g a(int position) {
        // The position order here must match the titles returned by b(int), or tabs will show the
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
        // Any position outside the page range gets null.
        return null;
    }

    @Override
    public int b() {
        return pageCount;
    }

    @Override
    public CharSequence b(int position) {
        // Returns null when there is no context or the position is out of range. Titles are
        // trimmed before use.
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
        return null;
    }

    @Override
    public int a(Object object) {
        // Before delegating, pushes the current address into the fragment passed in. The radar tab
        // takes it through setAddress, the others through updateAddress.
        if (object instanceof NowFragment) {
            ((NowFragment) object).updateAddress(address);
        } else if (object instanceof HourlyFragment) {
            ((HourlyFragment) object).updateAddress(address);
        } else if (object instanceof DailyFragment) {
            ((DailyFragment) object).updateAddress(address);
        } else if (object instanceof TabRadarFragment) {
            ((TabRadarFragment) object).setAddress(address);
        }

        return super.a(object);
    }

    public void setAddress(Address address) {
        // The address is stored before c() runs, so anything c() triggers reads the new value.
        this.address = address;
        c();
    }

    public Address getAddress() {
        return address;
    }
}
