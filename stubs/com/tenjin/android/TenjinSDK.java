// Stand-in for Tenjin's attribution SDK (com.tenjin:android-sdk, not served): connect() reports no install anywhere.
package com.tenjin.android;

import android.content.Context;

public class TenjinSDK {
    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK();
    }

    public void connect() {
    }
}
