/*
 * Sends analytics for the leave-app AppLovin native ad. Every MAX callback passes the fixed type,
 * style and network strings and the placement id to EventTracker. The load callback first derives
 * ecpm from the revenue in the loader's leaveAppAd state, and clicks report that stored value, so
 * a click before any successful load reports 0.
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

public final class LeaveAppNativeAdListener extends MaxNativeAdListener {
    public final String adType = "native";
    public final String adStyle = "leaveApp";
    public final String network = "appLovin";
    public final String placementId;
    public float ecpm;
    public final NativeAdLoader manager;
    public final List items;
    public final Context context;
    public LeaveAppNativeAdListener(NativeAdLoader manager, ArrayList items, MainPage context) {
        super();
        this.manager = manager;
        this.items = items;
        this.context = context;
        // Only the first element is read; items must be non-empty and begin with a String, or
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
        NativeAdManager.NativeAdState state = manager.leaveAppAd.state;
        double revenue = state == null ? 0 : state.revenue;
        // Revenue is read from the shared leaveAppAd state instead of the ad argument and scaled
        // per thousand: 0.004 gives an ecpm of 4.0, and a null state gives 0.
        ecpm = (float) (revenue * 1000);
        EventTracker.postWatchTime(ecpm, context, adType, adStyle, placementId, network);
        EventTracker.postSearchEvent(context, adType, adStyle, placementId, network);
    }
}
