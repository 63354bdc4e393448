/*
 * Holds one shared set of four NativeAdManager references and hands out their loaded native views
 * by placement id. getInstance creates the object on its first call and returns that same object
 * afterwards; the manager fields are assigned elsewhere. getAdView returns the current state's
 * loadedView, starts the next load for the card and banner placements, and detaches the view from
 * any parent.
 */
package app.ads;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.belmefen.NativeAdManager;

public final class NativeAdLoader {
    public static NativeAdLoader instance;
    
    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        
        return instance;
    }
    
    /**
     * placementId must be non-null; an unmatched id, an unset manager or a null state yields null.
     */
    public final MaxNativeAdView getAdView(String placementId) {
        MaxNativeAdView adView = null;
        if (placementId.equals("vectorCardNative") && cardAd != null) {
            NativeAdManager.NativeAdState state = cardAd.state;
            adView = state == null ? null : state.loadedView;
            // Start loading the next ad while the current view is handed out
            if (state != null) {
                MaxNativeAdLoader loader = state.loader;
                if (loader != null) {
                    loader.loadAd(state.adView);
                }
            }
        } else if (placementId.equals("vectorBannerNative") && bannerAd != null) {
            NativeAdManager.NativeAdState state = bannerAd.state;
            adView = state == null ? null : state.loadedView;
            if (state != null) {
                MaxNativeAdLoader loader = state.loader;
                if (loader != null) {
                    loader.loadAd(state.adView);
                }
            }
        } else if (placementId.equals("leaveAppNative") && leaveAppAd != null) {
            NativeAdManager.NativeAdState state = leaveAppAd.state;
            adView = state == null ? null : state.loadedView;
        }
        
        // An Android view can have only one parent, so the caller could not attach it elsewhere
        // while it is still attached here.
        if (adView != null && adView.getParent() != null) {
            ViewParent parent = adView.getParent();
            ((ViewGroup) parent).removeView(adView);
        }
        
        return adView;
    }
    
    public NativeAdManager cardAd;
    public NativeAdManager bannerAd;
    public NativeAdManager channelInfoAd;
    public NativeAdManager leaveAppAd;
}
