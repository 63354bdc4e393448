// Stand-in for FirebaseCrashlytics (firebase-crashlytics is not on Maven Central): keeps the keys and user id, logs recorded exceptions, uploads nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new HashMap<>();
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Only logs; Firebase Crashlytics records it as a non-fatal report for upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "user " + userId + " " + customKeys, throwable);
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
