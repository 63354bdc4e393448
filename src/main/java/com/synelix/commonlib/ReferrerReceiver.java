/*
 * Handles an incoming broadcast that carries a "referrer" extra. It saves that string to the
 * library's private shared preferences under the UTM key. It then calls
 * ActivityUtils.registerInstall with the source "service".
 */
package com.synelix.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.registration.ActivityUtils;

public class ReferrerReceiver extends BroadcastReceiver {
    private final String[] utmKeys = {"utm_campaign", "utm_source", "utm_medium", "utm_term",
            "utm_content"};

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // If the broadcast has no extras, or has no referrer, nothing is stored and install
        // registration is not triggered.
        if (bundle != null) {

            String referrer = bundle.getString("referrer");
            if (referrer != null) {
                // commit() writes synchronously, so the referrer is persisted before
                // registerInstall reads it.
                context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name),
                        Context.MODE_PRIVATE)
                        .edit()
                        .putString(context.getString(R.string.pref_key_UTM_String), referrer).commit();
                ActivityUtils.registerInstall(context, "service");
            }
        }
    }

}
