/*
 * Sends analytics for the card-style AppLovin native ad. Every MAX callback hands the fixed type,
 * style and network strings plus the placement id to EventTracker. On load, ecpm is first taken
 * from the revenue in the loader's cardAd state, and a later click reports that same value, so a
 * click before any successful load reports 0.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.MainPage;

import app.belmefen.NativeAdManager;
import app.settings.Settings2;
import app.settings.EventTracker;

public final class CardNativeAdListener extends MaxNativeAdListener {
    public final String adType = "native";
    public final String adStyle = "card";
    public final String network = "appLovin";
    public final NativeAdLoader manager;
    public final List items;
    public float ecpm;
    public final String placementId;
    public final Context context;
    
    public CardNativeAdListener(NativeAdLoader manager, ArrayList items, MainPage context) {
        super();
        this.manager = manager;
        this.items = items;
        this.context = context;
        // Only the first element is used; items must be non-empty and hold a String there, or
        // construction throws.
        placementId = (String) items.get(0);
        ecpm = 0;
    }
    
    @Override
    public final void onNativeAdClicked(MaxAd ad) {
        EventTracker.postProgressEvent(ecpm, context, adType, adStyle, placementId, network, null);
        Settings2.setLastReturnFromAdTimestamp(System.currentTimeMillis(), context);
    }
    
    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        EventTracker.postErrorEvent(context, adType, adStyle, placementId, network, error.getMessage());
        EventTracker.postSearchEvent(context, adType, adStyle, placementId, network);
    }
    
    @Override
    public final void onNativeAdLoaded(@Nullable MaxNativeAdView view, MaxAd ad) {
        NativeAdManager.NativeAdState state = manager.cardAd.state;
        double revenue = state == null ? 0 : state.revenue;
        // Revenue comes from the shared cardAd state, not from the ad argument, and is multiplied
        // by 1000: 0.0035 gives an ecpm of 3.5, and a null state gives 0.
        ecpm = (float) (revenue * 1000);
        EventTracker.postWatchTime(ecpm, context, adType, adStyle, placementId, network);
        EventTracker.postSearchEvent(context, adType, adStyle, placementId, network);
    }
}
