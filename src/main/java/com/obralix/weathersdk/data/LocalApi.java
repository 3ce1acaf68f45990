package com.obralix.weathersdk.data;

import android.content.Context;

/**
 * Look-ups about the user's own location on the forecast server; built by the same Provider as
 * RemoteApi.
 */
public interface LocalApi {

    class Provider extends RemoteApi.Provider {

        private Provider(Context context) {
            super(context);
        }
    }
}
