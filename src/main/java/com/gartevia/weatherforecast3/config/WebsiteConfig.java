/*
 * Eagerly created singleton. getWebsite keeps no state and returns the same fixed string on every
 * call.
 */
package com.gartevia.weatherforecast3.config;

/**
 * The weather website the drawer links to. Nothing refreshes it remotely, so it stays this
 * address.
 */
public class WebsiteConfig {

    private static final WebsiteConfig instance = new WebsiteConfig();

    public static WebsiteConfig getInstance() {
        return instance;
    }

    public String getWebsite() {
        return "https://weather.example/";
    }
}
