/*
 * A full-screen black layout that hosts an Audience Network in-stream video ad, sized in dp from
 * the parent's measured size. loadAd replaces any earlier ad view, registers a listener and starts
 * the request. A successful load swaps the ad in as the only child, marks it loaded and resets the
 * backoff. An error reports to the VideoAdListener and schedules one retry on the handler. The
 * retry delay doubles on each retry up to 3600 seconds. Clicks are logged against the channel
 * MainPage is playing, so the context must be a MainPage.
 */
package live.free.tv_us.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.loopj.android.http.RequestParams;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.util.Analytics;
import live.free.tv_us.util.AppSettings;

public class InstreamAdView
        extends RelativeLayout
{
    public InstreamVideoAdView adView;
    public RequestParams adParams;
    public boolean adLoaded;
    public boolean loadInProgress;
    public long lastAdTime;
    public Context context;
    private ViewGroup parentView;
    /**
     * Seconds to wait before the next retry; starts at 5 and is reset to 5 by a successful load or
     * by resetRetry.
     */
    private int retryDelaySeconds;
    private Handler retryHandler;
    private Runnable retryRunnable;
    private VideoAdListener videoListener;
    
    public InstreamAdView(Context context, ViewGroup parentView)
    {
        super(context);
        this.retryDelaySeconds = 5;
        this.adLoaded = false;
        this.loadInProgress = false;
        this.lastAdTime = 0L;
        this.adParams = new RequestParams();
        this.retryHandler = new Handler();
        this.retryRunnable = new Runnable()
        {
            public final void run()
            {
                // The delay doubles before reloading, so after repeated errors the waits run 5,
                // 10, 20 ... 2560 seconds, and then 5120 is capped to 3600.
                InstreamAdView.this.retryDelaySeconds *= 2;
                if (InstreamAdView.this.retryDelaySeconds > 3600) {
                    InstreamAdView.this.retryDelaySeconds = 3600;
                }
                InstreamAdView.this.loadAd();
            }
        };
        this.context = context;
        this.parentView = parentView;
        // -1 is MATCH_PARENT in both directions, so the view fills its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setBackgroundColor(this.context.getResources().getColor(R.color.black));
        this.adParams.put("ad_provider", "audience_network");
        this.adParams.put("ad_application_id", "YOUR_FACEBOOK_APP_ID");
        this.adParams.put("ad_unit_id", this.context.getString(R.string.facebook_instream_placement_id));
    }
    
    public final void loadAd()
    {
        // only the tv_tw build shows in-stream ads
        if (AppSettings.isInstreamAdEnabled(this.context) && "live.free.tv_us".equals("live.free.tv_tw")) {
            if (this.adView != null) {
                // Destroys the previous ad before it is replaced, so a reload does not leave an
                // old ad object alive.
                this.adView.destroy();
            }
            this.adLoaded = false;
            this.loadInProgress = false;
            // The size comes from the parent's measured size. Before the parent is laid out that
            // size is 0 x 0.
            this.adView = new InstreamVideoAdView(this.context, this.context.getString(R.string.facebook_instream_placement_id), new AdSize(pxToDp(this.parentView.getMeasuredWidth()), pxToDp(this.parentView.getMeasuredHeight())));
            this.adView.setAdListener(new InstreamVideoAdListener()
            {
                public final void onAdClicked(Ad paramAnonymousAd)
                {
                    // Casting the context to MainPage throws ClassCastException if the view was
                    // built with any other context.
                    Analytics.logAdEvent(InstreamAdView.this.context, "click", ((MainPage)InstreamAdView.this.context).playerContainer.getPlayingChannel(), InstreamAdView.this.adParams);
                }
                
                public final void onAdLoaded(Ad paramAnonymousAd)
                {
                    new StringBuilder("in-stream ad loaded, placement_id: ").append(paramAnonymousAd.getPlacementId());
                    if (InstreamAdView.this.videoListener != null) {
                        InstreamAdView.this.videoListener.onAdLoaded2();
                    }
                    // Clearing the children first makes the ad view the only child, even after
                    // several loads.
                    InstreamAdView.this.removeAllViews();
                    InstreamAdView.this.addView(InstreamAdView.this.adView);
                    InstreamAdView.this.adLoaded = true;
                    InstreamAdView.this.retryDelaySeconds = 5;
                }
                
                public final void onAdVideoComplete(Ad paramAnonymousAd)
                {
                    if (InstreamAdView.this.videoListener != null) {
                        InstreamAdView.this.videoListener.onAdVideoComplete2();
                    }
                }
                
                public final void onError(Ad paramAnonymousAd, AdError paramAnonymousAdError)
                {
                    new StringBuilder("in-stream ad error, ").append(paramAnonymousAdError.getErrorMessage());
                    new StringBuilder("in-stream ad error, ").append(paramAnonymousAdError.getErrorCode());
                    if (InstreamAdView.this.videoListener != null) {
                        InstreamAdView.this.videoListener.onAdError();
                    }
                    // An error is also reported as a completed video. Listeners that wait for
                    // completion therefore move on after a failure as well.
                    if (InstreamAdView.this.videoListener != null) {
                        InstreamAdView.this.videoListener.onAdVideoComplete2();
                    }
                    // Cancelling before posting keeps at most one retry pending. The delay is in
                    // milliseconds, so 5 seconds becomes 5000.
                    InstreamAdView.this.retryHandler.removeCallbacks(InstreamAdView.this.retryRunnable);
                    InstreamAdView.this.retryHandler.postDelayed(InstreamAdView.this.retryRunnable, InstreamAdView.this.retryDelaySeconds * 1000);
                }
                
                public final void onLoggingImpression(Ad paramAnonymousAd) {}
            });
            this.adView.loadAd();
        }
    }
    
    public void setVideoListener(VideoAdListener paramVideoAdListener)
    {
        this.videoListener = paramVideoAdListener;
    }
    
    /**
     * adLoaded is false after an error or while a fresh request is pending, so this call may start
     * a new request then.
     */
    public final void loadAdIfNotLoaded()
    {
        if (!this.adLoaded) {
            loadAd();
        }
    }
    
    /**
     * Cancels any pending retry and restores the 5-second delay without starting a load.
     */
    public final void resetRetry()
    {
        this.retryDelaySeconds = 5;
        this.retryHandler.removeCallbacks(this.retryRunnable);
    }
    
    private int pxToDp(int paramInt)
    {
        // Divides pixels by the display density and truncates, for example 1080 px at density 3.0
        // gives 360 dp.
        return (int)(paramInt / this.context.getResources().getDisplayMetrics().density);
    }
    
    /**
     * Receives the ad events relayed by the listener set up in loadAd.
     */
    public static abstract interface VideoAdListener
    {
        public abstract void onAdError();
        
        public abstract void onAdLoaded2();
        
        public abstract void onAdVideoComplete2();
    }
}
