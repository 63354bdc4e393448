/*
 * Packs a target object and an integer tag into a Runnable, so that one class can carry many small
 * deferred actions. run() reads the tag, casts the target to the type that branch expects, and
 * performs one action: refreshing a profile dialog, draining a room's dialog queue, preparing
 * interstitial ads, closing a player, resetting a comment list, finishing logout, starting
 * onboarding, running a wrapped Runnable, or opening the image picker. The target's runtime type
 * must match the tag, or the cast throws ClassCastException. Any tag outside 0 to 8 reaches the
 * default image-picker branch.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.draritra.vlive.ui.live.RoomActivity;

import com.applovin.sdk.AppLovinSdk;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import live.free.tv.InitActivity;
import live.free.tv.MainPagePlayerListener;
import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.LogoutCallback;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;

import app.settings.SettingsStore;
import app.settings.Settings2;

public final class DialogAction implements Runnable {
    /**
     * Selects the branch of run(); every value other than 0 through 8 picks the default
     * gallery-picker branch.
     */
    public final int tag;
    /**
     * Receiver of the action; its required type depends on tag, and for tag 7 it may be null.
     */
    public final Object target;

    public DialogAction(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run() {
        int mode = tag;
        Object arg = target;

        switch (mode) {
            case 0:
                UserProfileDialogFragment.runPendingRefresh((UserProfileDialogFragment) arg);
                break;
            case 1:
                RoomActivity.processDialogQueue((RoomActivity) arg);
                break;
            case 2:
                InitActivity init = (InitActivity) arg;
                boolean initialized = InitActivity.initialized;
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                // Ad preloading happens only once the ad SDK reports itself initialized for this
                // context; otherwise this branch does nothing.
                if (!AppLovinSdk.getInstance(init.context).isInitialized()) {
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                } else {
                    InterstitialAdManager interstitialInstance = InterstitialAdManager.getInstance();
                    InitActivity initContext = init.context;
                    // On devices flagged as low on RAM for ads, no limits are set and no ad is
                    // preloaded.
                    if (!TvUtils.isLowRamForAds(initContext)) {
                        // Both fast-pass values come from the remote ad settings, falling back to
                        // 3 shows and a threshold of 100.0 when the keys are absent.
                        interstitialInstance.fastPassLimit = AdConfig.getAdSettings(initContext).optInt("fastPassShowLimit", 3);
                        interstitialInstance.priceThreshold = (float) AdConfig.getAdSettings(initContext).optDouble("fastPassThreshold", 100.0d);
                        if (AdConfig.isAdEnabled(initContext, "enterApp")) {
                            // With shared interstitials, a single "share" candidate serves app
                            // entry; otherwise a dedicated "enterApp" candidate is used and the
                            // AdMob units are loaded. The null checks keep an existing candidate
                            // when this runs again.
                            if (AdConfig.isInterstitialShared(initContext)) {
                                if (interstitialInstance.shareAd == null) {
                                    interstitialInstance.shareAd = interstitialInstance.createAdCandidate(initContext, "share");
                                }
                            } else {
                                if (interstitialInstance.enterAppAd == null) {
                                    interstitialInstance.enterAppAd = interstitialInstance.createAdCandidate(initContext, "enterApp");
                                }
                                interstitialInstance.loadAdMobUnits(initContext);
                            }
                        }
                    }
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                }
                break;
            case 3:
                ((MainPagePlayerListener) arg).tryClosePlayer(false);
                break;
            case 4:
                CommentReplyFragment commentReplyFragment = (CommentReplyFragment) arg;
                commentReplyFragment.setRefreshing(false);
                // Stops the refresh indicator and hands the fragment an empty list, so it receives
                // a result with no items.
                commentReplyFragment.addItems(new ArrayList());
                break;
            case 5:
                LogoutCallback.handleSuccess((LogoutCallback) arg);
                break;
            case 6:
                OnboardingActivity onboardingActivity = (OnboardingActivity) arg;
                // With no onboarding pages (null or length 0), the flow finishes at once through
                // finishRunnable instead of loading pages.
                if (onboardingActivity.pages == null || onboardingActivity.pages.length() == 0) {
                    onboardingActivity.finishRunnable.run();
                    return;
                } else {
                    onboardingActivity.loadPages();
                    return;
                }
            case 7:
                Runnable runnable = (Runnable) arg;
                // A null Runnable is accepted and ignored.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 8:
                PlayerContainer player = (PlayerContainer) arg;
                Handler mainHandler = PlayerContainer.mainHandler;
                player.closePlayer();
                break;
            default:
                Activity activity = (Activity) arg;
                RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
                HashMap<String, Double> doubleValues = Settings2.values;
                // The flag is stored before the picker launches, so a later read of
                // isReturnedFromGallery sees true once the picker returns.
                SettingsStore.putBoolean(activity, "isReturnedFromGallery", true);
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                startActivityForResultSafely(activity, intent, 501);
                return;
        }
    }

    /**
     * Starts an activity for a result after writing a debug log line; a null intent is skipped
     * silently, so no activity starts and nothing is thrown. The parameter i is the request code.
     */
    public static void startActivityForResultSafely(
            Activity activity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, i);
    }
}
