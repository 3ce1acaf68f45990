package com.gartevia.weatherforecast3.ui.home.tabdaily;

import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.host;
import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.row;
import static com.gartevia.weatherforecast3.ui.home.tabhourly.HourlyFragmentTest.storedAddress;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    @Test
    public void listsTheStoredDaysOfAnAddress() {
        DailyFragment fragment = host(DailyFragment.newInstance());
        fragment.updateAddress(storedAddress());

        assertEquals(1, ((RecyclerView) fragment.getView()).getAdapter().getItemCount());
        assertEquals("Tue, Nov 14 Windy 41° / 59°", row(fragment.getView(), 0));
    }
}
