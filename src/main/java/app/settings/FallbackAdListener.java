/*
 * Load callback that calls AcpsUtils.initAds with its stored context and listener after a load
 * result arrives. It returns early when AcpsUtils.isAdLoaded() is true and ignores the result.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.Nullable;

import app.acps.AcpsResult;
import app.acps.AcpsUtils;

import live.free.tv.MainPage;

public final class FallbackAdListener extends AcpsUtils.ExternalLinkClient {

    public final AcpsUtils.ExternalLinkClient listener;
    public final Context context;

    public FallbackAdListener(MainPage context, AcpsUtils.ExternalLinkClient listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onLoad(@Nullable AcpsResult result) {
        if (AcpsUtils.isAdLoaded()) {
            return;
        }
        AcpsUtils.initAds(this.context, this.listener, false);
    }
}
