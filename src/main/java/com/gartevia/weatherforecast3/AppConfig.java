/*
 * Compile-time boolean switches for the build. Being static final constants, they are copied into
 * every class that reads them, so changing one means recompiling those classes too.
 */
package com.gartevia.weatherforecast3;

/**
 * Build flags of the free build: ads on, radar on, no leading radar tab.
 */
public final class AppConfig {

    public static final boolean isFullVersion = false;
    public static final boolean isLiteVersion = false;
    public static final boolean radarMode = false;
    public static final boolean radarDisabled = false;
    public static final boolean adsEnabled = true;
    public static final boolean isGiftAdEnabled = true;
    public static final boolean skipAdWait = false;

    private AppConfig() {
    }
}
