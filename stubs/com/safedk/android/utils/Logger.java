// Stand-in for SafeDK's Logger: AppLovin's build step injects these calls; no Maven artifact holds the class.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
