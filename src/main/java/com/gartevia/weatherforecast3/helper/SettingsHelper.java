/*
 * Ties the widget being enabled to the notifications setting and writes the preference before
 * starting WidgetUtils. SharedPreferences.apply updates memory at once, so code that runs next
 * reads true.
 */
package com.gartevia.weatherforecast3.helper;

import com.gartevia.weatherforecast3.settings.SettingsManager;
import com.gartevia.weatherforecast3.utils.WidgetUtils;

public class SettingsHelper {

    /**
     * The daily notification needs the notifications on: turns them on and starts them.
     */
    public static void onWidgetEnabled() {
        SettingsManager.getInstance().setNotificationsEnabled(true);
        WidgetUtils.start();
    }
}
