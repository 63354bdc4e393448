/*
 * Sends analytics for the banner-style AppLovin native ad. Each MAX callback passes the fixed
 * type, style and network strings and the placement id to EventTracker. The load callback first
 * derives ecpm from the revenue in the shared loader's bannerAd state, and the click callback
 * reuses that value, so a click before any successful load reports 0.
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

public final class BannerNativeAdListener extends MaxNativeAdListener {
    public final String adType = "native";
    public final String adStyle = "banner";
    public final String network = "appLovin";
    public final String placementId;
    public float ecpm;
    public final NativeAdLoader manager;
    public final List items;
    public final Context context;
    public BannerNativeAdListener(NativeAdLoader manager, ArrayList items, MainPage context) {
        super();
        this.manager = manager;
        this.items = items;
        this.context = context;
        // Only the first element is read, so items must be non-empty and start with a String, or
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
        NativeAdManager.NativeAdState state = manager.bannerAd.state;
        double revenue = state == null ? 0 : state.revenue;
        // Revenue is read from the manager's state rather than from the ad argument and scaled per
        // thousand: 0.002 gives an ecpm of 2.0, and a null state gives 0.
        ecpm = (float) (revenue * 1000);
        EventTracker.postWatchTime(ecpm, context, adType, adStyle, placementId, network);
        EventTracker.postSearchEvent(context, adType, adStyle, placementId, network);
    }
}
