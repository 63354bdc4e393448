/*
 * Stores a "utmString" extra under the same shared-preferences key that ReferrerReceiver uses,
 * then triggers install registration with the source "service".
 */
package com.synelix.commonlib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.registration.ActivityUtils;

public class UtmIntentService extends IntentService {

    private final String fillUtmInfoUrl = "https://utm-api.example/prod/client/fillutminfo";

    public UtmIntentService() {
        super("UtmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent is ignored and nothing is stored.
        if(intent == null){
            return;
        }

        String utmString = intent.getStringExtra("utmString");

        if(utmString != null){
            Context context = getApplicationContext();
            // Blocking commit() is acceptable because onHandleIntent runs on the IntentService
            // worker thread. It also ensures the value is saved before registerInstall runs.
            context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name),
                    Context.MODE_PRIVATE)
                    .edit()
                    .putString(context.getString(R.string.pref_key_UTM_String), utmString).commit();
            ActivityUtils.registerInstall(this, "service");
        }
    }
}
