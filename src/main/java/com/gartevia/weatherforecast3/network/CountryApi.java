/*
 * Minimal blocking HTTP GET helper over OkHttp that returns the response body as text.
 */
package com.gartevia.weatherforecast3.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CountryApi {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * The body text of a GET of url; an HTTP error status throws.
     */
    public String get(String url) throws IOException {
        // execute runs the call on the calling thread, so callers must stay off the Android main
        // thread. Try-with-resources closes the response on both the return path and the throw
        // path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
