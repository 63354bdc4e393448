// Stand-in for SafeDK's DexBridge: injected by AppLovin's build step, not a Maven artifact; with no SafeDK there is nothing to start.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
