/*
 * Sends analytics for the channel-info AppLovin native ad. Each MAX callback forwards the fixed
 * type, style and network strings with the placement id to EventTracker. The load callback first
 * turns the revenue in the loader's channelInfoAd state into ecpm, which the click callback
 * reuses, so a click before any completed load reports 0.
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

public final class ChannelInfoNativeAdListener extends MaxNativeAdListener {
    public final String adType = "native";
    public final String adStyle = "channelInfoBanner";
    public final String network = "appLovin";
    public final String placementId;
    public float ecpm;
    public final NativeAdLoader manager;
    public final List items;
    public final Context context;
    public ChannelInfoNativeAdListener(NativeAdLoader manager, ArrayList items, MainPage context) {
        super();
        this.manager = manager;
        this.items = items;
        this.context = context;
        // Only the first element is read, so items must be non-empty with a String first, or the
        // constructor throws.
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
        NativeAdManager.NativeAdState state = manager.channelInfoAd.state;
        double revenue = state == null ? 0 : state.revenue;
        // The revenue is taken from the manager's channelInfoAd state rather than the ad argument
        // and scaled per thousand: 0.001 becomes an ecpm of 1.0, and a null state becomes 0.
        ecpm = (float) (revenue * 1000);
        EventTracker.postWatchTime(ecpm, context, adType, adStyle, placementId, network);
        EventTracker.postSearchEvent(context, adType, adStyle, placementId, network);
    }
}
