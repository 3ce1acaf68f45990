/*
 * Checks CountryApi.get against a local mock server: a plain-text body is returned as is, and an
 * HTTP error status throws IOException.
 */
package com.gartevia.weatherforecast3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;

public class CountryApiTest {

    @Test
    public void getReturnsBodyAndThrowsOnHttpError() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer answers queued responses in order, so the first call to the URL gets
            // "DE" and the second gets 500.
            server.enqueue(new MockResponse().setBody("DE"));
            server.enqueue(new MockResponse().setResponseCode(500));
            String url = server.url("/pep/gcc").toString();
            assertEquals("DE", new CountryApi().get(url));
            try {
                new CountryApi().get(url);
                fail();
            } catch (IOException expected) {
            }
        }
    }
}
