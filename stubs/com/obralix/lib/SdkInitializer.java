// Stand-in for the analytics start-up library: init does nothing.
package com.obralix.lib;

import android.content.Context;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
    }
}
