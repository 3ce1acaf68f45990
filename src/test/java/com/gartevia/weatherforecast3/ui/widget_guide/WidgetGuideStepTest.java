/*
 * Round-trips a WidgetGuideStep through a Bundle that is written to a Parcel and read back, and
 * checks that its title and icon resource survive the trip.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuideStepTest {

    @Test
    public void stepTravelsInABundle() {
        Bundle args = new Bundle();
        args.putParcelable("widgetGuide", new WidgetGuideStep("Step one", 42));
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        // The parcel has to be rewound to the start before reading. Otherwise the read begins at
        // the end of the written data.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // Without this class loader, the read bundle cannot rebuild the custom Parcelable type
        // when getParcelable unparcels it.
        read.setClassLoader(WidgetGuideStep.class.getClassLoader());
        WidgetGuideStep step = read.getParcelable("widgetGuide");
        assertEquals("Step one", step.title);
        assertEquals(42, step.iconRes);
    }
}
