/*
 * Funnels every log call into print(), which checks the enabled switch and writes under the tag
 * "Weather". The public names differ only in priority: d, debug and log are debug; e, error,
 * logError and logException are error.
 */
package com.utility;

import android.util.Log;

/**
 * Debug log of the app and the SDK; silent while enabled is false. Throwables are logged with
 * their stack trace.
 */
public class Logger {

    private static final String TAG = "Weather";

    public static boolean enabled = true;

    public static void d(Object message) {
        print(Log.DEBUG, message);
    }

    public static void debug(Object message) {
        print(Log.DEBUG, message);
    }

    public static void log(Object message) {
        print(Log.DEBUG, message);
    }

    public static void e(Object message) {
        print(Log.ERROR, message);
    }

    public static void error(Object message) {
        print(Log.ERROR, message);
    }

    public static void logError(Object message) {
        print(Log.ERROR, message);
    }

    public static void logException(Throwable throwable) {
        print(Log.ERROR, throwable);
    }

    private static void print(int priority, Object message) {
        if (enabled) {
            // The Throwable check looks at the argument, not at the method called, so d(exception)
            // also prints a stack trace. A null message prints "null".
            Log.println(priority, TAG, message instanceof Throwable
                    ? Log.getStackTraceString((Throwable) message) : String.valueOf(message));
        }
    }
}
