/*
 * Writes app data: famous cities parsed from text go into the repository, and the country goes
 * into the shared settings file.
 */
package com.obralix.weathersdk.utils;

import android.content.Context;

import com.obralix.weathersdk.WeatherSdk;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.repository.WeatherRepository;
import com.utility.Prefs;

public class CacheUtils {

    /**
     * Stores the cities of "name;country;latitude;longitude" lines through the shared
     * repository. Blank lines are skipped.
     */
    public static void cacheFamousCities(String data) {
        WeatherRepository repository = WeatherSdk.getInstance().getRepository();
        if (data == null) {
            return;
        }
        for (String line : data.split("\n")) {
            // Surrounding spaces and a trailing carriage return are trimmed. A blank line splits
            // into one part, and any line without exactly four parts is skipped. A non-numeric
            // coordinate throws NumberFormatException, which ends the loop with the earlier cities
            // already saved.
            String[] parts = line.trim().split(";");
            if (parts.length == 4) {
                repository.saveFamousCity(new FamousCity(parts[0], parts[1],
                        Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
            }
        }
    }

    /**
     * Keeps the current address's country under the "country" setting.
     */
    public static void cacheCountry(Context context, String country) {
        Prefs.putString(context, "country", country);
    }
}
