/*
 * Exercises the widget guide screen. Picking a row of the widget list opens either a multi-page
 * guide or a panel with an opacity slider. The pick helper measures and lays out the RecyclerView
 * by hand so that it has child rows to click, then idles the main looper so the chosen screen is
 * shown. One test walks the guide to its last page and past it. The other checks that an applied
 * opacity is stored and shown again on reopening.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.ClickDebounce;

import com.gartevia.weatherforecast3.ui.widgets.WidgetSettings;
import com.weather.forecast.app.protest.freeradar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsGuideActivityTest {
    private AppWidgetsGuideActivity activity;

    @Before
    public void setUp() {
        // reset is called on the class, not on an object, so its state lasts from one test to the
        // next. Resetting it first keeps clicks from an earlier test from affecting the clicks
        // here.
        ClickDebounce.reset();
        activity = Robolectric.buildActivity(AppWidgetsGuideActivity.class).setup().get();
    }

    private void pick(int row) {
        RecyclerView list = activity.findViewById(R.id.rv_app_widgets);
        // Without a measure and layout pass, the list has no child views and getChildAt returns
        // null. Zero specs for the measure, then a 480 by 800 layout, are enough to create the
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideStepsToItsEndAndLeaves() {
        pick(0);
        TextView next = activity.findViewById(R.id.tv_next_guide);
        assertEquals(activity.getString(R.string.lbl_next), next.getText().toString());
        // Three taps on Next are expected to reach the last page, where the label reads "OK, got
        // it" instead of Next. A fourth tap closes the guide, so the pager view is no longer
        // found.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.ll_next_page).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.lbl_ok_got_it), next.getText().toString());
        activity.findViewById(R.id.ll_next_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.pager_widget_guide));
    }

    @Test
    public void appliedOpacityIsStoredAndShownAgain() {
        pick(1);
        ((SeekBar) activity.findViewById(R.id.seek_bar_opacity)).setProgress(40);
        activity.findViewById(R.id.btn_apply).performClick();
        assertEquals(0.4f, WidgetSettings.getOpacity(activity), 0.001f);
        // Back leaves the opacity panel. Picking the same row again must show the stored 40, not a
        // default.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        pick(1);
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.seek_bar_opacity)).getProgress());
    }
}
