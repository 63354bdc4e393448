/*
 * Keeps a MoPub native ad for one ad unit loaded and fresh. startCaching starts a load and a check
 * that runs once a second. That check reloads once refreshPeriod seconds have passed since the
 * last successful load, but only while refresh is enabled. loadAd turns refresh off until the
 * request succeeds, so a pending request is not started again. A failure schedules a retry with
 * doubling backoff. A success resets the backoff, records the time, keeps the replaced ad as
 * previousAd and notifies the listener. stopCaching cancels every scheduled task.
 */
package live.free.tv_us.ads;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaViewListener;
import com.mopub.nativeads.AdMobAdRenderer;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class NativeAdPrimaryView
        extends RelativeLayout
{
    private final String tag = getClass().getSimpleName();
    NativeAdListener nativeAdListener = null;
    boolean adLoaded = false;
    long lastAdLoadTime = 0L;
    /**
     * Retry and refresh periods are all in seconds. The retry wait starts at baseRetryPeriod and
     * is capped at maxRetryPeriod.
     */
    int baseRetryPeriod = 30;
    int retryPeriod = this.baseRetryPeriod;
    boolean refreshEnabled = true;
    /**
     * The newest loaded ad. previousAd holds the one it replaced, which clear destroys.
     */
    NativeAd nativeAd;
    NativeAd previousAd;
    private Context context;
    private MoPubNative moPubNative;
    private ViewBinder viewBinder = null;
    private MediaViewListener mediaViewListener = null;
    private boolean cachingStarted = false;
    private int maxRetryPeriod = 300;
    private int refreshPeriod = 900;
    private Handler refreshHandler = new Handler();
    private Runnable refreshRunnable = new Runnable()
    {
        public final void run()
        {
            // lastAdLoadTime is 0 until the first load, so before any success the elapsed time is
            // huge. loadAd has already disabled refresh by then, which stops a reload from firing
            // here.
            long l = (System.currentTimeMillis() - NativeAdPrimaryView.this.lastAdLoadTime) / 1000L;
            // With refreshPeriod 900, the tick that runs 900 seconds after a load triggers loadAd.
            // loadAd sets refreshEnabled false, so the following ticks do nothing until
            // onNativeLoad turns it back on.
            if ((l >= NativeAdPrimaryView.this.refreshPeriod) && (NativeAdPrimaryView.this.refreshEnabled))
            {
                new StringBuilder().append(NativeAdPrimaryView.this.adUnitId).append("/").append("timeElapsedSinceLastAd = ").append(l).append(", refreshPeriod = ").append(NativeAdPrimaryView.this.refreshPeriod);
                NativeAdPrimaryView.this.loadAd();
            }
            NativeAdPrimaryView.this.refreshHandler.removeCallbacks(NativeAdPrimaryView.this.refreshRunnable);
            // The check reposts itself every second until stopCaching clears the handler.
            NativeAdPrimaryView.this.refreshHandler.postDelayed(NativeAdPrimaryView.this.refreshRunnable, 1000L);
        }
    };
    Handler retryHandler = new Handler();
    Runnable retryRunnable = new Runnable()
    {
        public final void run()
        {
            // With the defaults (30 base, 300 max), repeated failures wait 30, 60, 120 and 240
            // seconds, then 480 is capped to 300 from there on.
            NativeAdPrimaryView.this.retryPeriod *= 2;
            if (NativeAdPrimaryView.this.retryPeriod > NativeAdPrimaryView.this.maxRetryPeriod) {
                NativeAdPrimaryView.this.retryPeriod = NativeAdPrimaryView.this.maxRetryPeriod;
            }
            NativeAdPrimaryView.this.loadAd();
        }
    };
    String adUnitId;
    
    public NativeAdPrimaryView(Context paramContext, String paramString)
    {
        super(paramContext);
        this.context = paramContext;
        this.adUnitId = paramString;
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }
    
    /**
     * Both values are retry periods in seconds. The current retry wait is reset to the new base.
     */
    public void setRetryRefreshPeriod(int paramInt1, int paramInt2)
    {
        this.baseRetryPeriod = paramInt1;
        this.maxRetryPeriod = paramInt2;
        this.retryPeriod = this.baseRetryPeriod;
    }
    
    public void setRefreshPeriod(int paramInt)
    {
        this.refreshPeriod = paramInt;
    }
    
    public final void loadAd()
    {
        this.adLoaded = false;
        // Disabling refresh while the request is pending keeps the once-a-second check from
        // starting a duplicate request.
        this.refreshEnabled = false;
        String str = this.adUnitId;
        new StringBuilder().append(this.adUnitId).append("/").append("loading");
        MoPubNative.MoPubNativeNetworkListener localMoPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener()
        {
            public final void onNativeFail(NativeErrorCode paramAnonymousNativeErrorCode)
            {
                new StringBuilder().append(NativeAdPrimaryView.this.adUnitId).append("/").append("onNativeFail - ").append(paramAnonymousNativeErrorCode);
                new StringBuilder().append(NativeAdPrimaryView.this.adUnitId).append("/").append("next retryRefreshTime = ").append(NativeAdPrimaryView.this.retryPeriod);
                NativeAdPrimaryView.this.refreshEnabled = false;
                NativeAdPrimaryView.this.retryHandler.removeCallbacks(NativeAdPrimaryView.this.retryRunnable);
                // retryPeriod is in seconds, so it is multiplied by 1000 for the handler. The
                // earlier removeCallbacks keeps at most one retry pending.
                NativeAdPrimaryView.this.retryHandler.postDelayed(NativeAdPrimaryView.this.retryRunnable, NativeAdPrimaryView.this.retryPeriod * 1000);
            }
            
            public final void onNativeLoad(NativeAd paramAnonymousNativeAd)
            {
                new StringBuilder().append(NativeAdPrimaryView.this.adUnitId).append("/").append("onNativeLoad");
                // The displaced ad is not destroyed here. It stays in previousAd until clear is
                // called.
                NativeAdPrimaryView.this.previousAd = NativeAdPrimaryView.this.nativeAd;
                NativeAdPrimaryView.this.nativeAd = paramAnonymousNativeAd;
                NativeAdPrimaryView.this.adLoaded = true;
                NativeAdPrimaryView.this.lastAdLoadTime = System.currentTimeMillis();
                // nativeAdListener has no null check, so a listener must be set before any load
                // succeeds.
                NativeAdPrimaryView.this.nativeAdListener.onNativeAdLoaded();
                NativeAdPrimaryView.this.refreshEnabled = true;
                // A success restores the retry wait to its base, so the next run of failures
                // starts the backoff again.
                NativeAdPrimaryView.this.retryPeriod = NativeAdPrimaryView.this.baseRetryPeriod;
            }
        };
        if (this.moPubNative != null) {
            // The old request object is destroyed before a new one replaces it.
            this.moPubNative.destroy();
        }
        this.moPubNative = new MoPubNative(this.context, str, localMoPubNativeNetworkListener);
        // The renderers take the viewBinder and mediaViewListener set at this moment. Those
        // setters must run before loadAd for their values to be used.
        this.moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(this.viewBinder));
        this.moPubNative.registerAdRenderer(new FacebookAdRenderer(this.viewBinder, this.mediaViewListener));
        this.moPubNative.registerAdRenderer(new AdMobAdRenderer(this.viewBinder));
        // EnumSet.of(first, rest) requests six assets: title, text, call-to-action text, main
        // image, icon image and star rating.
        EnumSet localEnumSet = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, new RequestParameters.NativeAdAsset[] { RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING });
        RequestParameters localRequestParameters = new RequestParameters.Builder().desiredAssets(localEnumSet).build();
        this.moPubNative.makeRequest(localRequestParameters);
    }
    
    /**
     * Destroys only the replaced ad and removes the child views. The current nativeAd is kept.
     */
    public final void clear()
    {
        if (this.previousAd != null) {
            this.previousAd.destroy();
        }
        removeAllViews();
    }
    
    public final void startCaching()
    {
        // The flag makes repeated calls do nothing until stopCaching clears it.
        if (!this.cachingStarted)
        {
            new StringBuilder().append(this.adUnitId).append("/").append("startCaching");
            this.cachingStarted = true;
            if (!this.adLoaded) {
                loadAd();
            }
            // Removing any queued check before posting keeps only one refresh loop running.
            this.refreshHandler.removeCallbacks(this.refreshRunnable);
            this.refreshHandler.post(this.refreshRunnable);
        }
    }
    
    public final void stopCaching()
    {
        new StringBuilder().append(this.adUnitId).append("/").append("stopCaching");
        // adLoaded is not reset here. A later startCaching with an ad already loaded skips the
        // immediate load and relies on the refresh check.
        this.cachingStarted = false;
        if (this.moPubNative != null) {
            this.moPubNative.destroy();
        }
        // Passing null removes every pending callback and message on each handler, ending both the
        // refresh loop and any scheduled retry.
        this.refreshHandler.removeCallbacksAndMessages(null);
        this.retryHandler.removeCallbacksAndMessages(null);
    }
    
    public void setViewBinder(ViewBinder paramViewBinder)
    {
        this.viewBinder = paramViewBinder;
    }
    
    public void setMediaViewListener(MediaViewListener paramMediaViewListener)
    {
        this.mediaViewListener = paramMediaViewListener;
    }
    
    public void setNativeAdListener(NativeAdListener paramNativeAdListener)
    {
        this.nativeAdListener = paramNativeAdListener;
    }
    
    /**
     * loadAd, onNativeFail and onNativeLoad all overwrite this flag, so it holds only until the
     * next request event.
     */
    public void setRefreshEnable(boolean paramBoolean)
    {
        this.refreshEnabled = paramBoolean;
    }
    
    public NativeAd getNativeAd()
    {
        return this.nativeAd;
    }
    
    public String getAdUnitId()
    {
        return this.adUnitId;
    }
    
    public static abstract interface NativeAdListener
    {
        public abstract void onNativeAdLoaded();
    }
}
