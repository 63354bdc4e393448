/*
 * Reacts to the player container's events on the main page. On open, it updates a counter, the
 * orientation, ads and fragments, and removes the free entry banner. On close, tryClosePlayer
 * picks a source for a closePlayer interstitial and records a dialog-open event. If the ad manager
 * is ready and the open time meets the configured threshold, it calls closePlayer, either at once
 * or after a countdown dialog. closePlayer sets the ad manager's onClosed callback to a DialogTask
 * for this listener when the free entry reminder is due, using the time stamp that
 * showFenneTiaEntry stores.
 */
package live.free.tv;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.draritra.vlive.ui.dialogs.fragments.DeferredActionRunnable;
import app.draritra.vlive.ui.dialogs.fragments.DialogTask;

import fennetia.AdEventTask;

import app.action.FenneTiaManager;

import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsStore;

import java.util.HashMap;

import live.free.tv.MainPageViewClickListener;

import live.free.tv.dialogs.AdLoadingDialog;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class MainPagePlayerListener implements PlayerContainer.PlayerListener {
    public final MainPage page;

    /**
     * Set to the current wall-clock time in onPlayerOpened.
     */
    public long playerOpenedAt;
    /**
     * Compared against playerOpenTimeThreshold and sent with the close-player events.
     */
    public long playerOpenTime;
    /**
     * Result of the most recent threshold check in tryClosePlayer.
     */
    public boolean openTimeEnough;

    public MainPagePlayerListener(MainPage page) {
        this.page = page;

        playerOpenedAt = 0;
        playerOpenTime = 0;
        openTimeEnough = false;
    }

    /**
     * Stores the impression time under lastFenneTiaFreeEntryTime, which closePlayer reads to space
     * out reminders. It then slides the banner in above the tab bar, with one click listener for
     * the banner and another for its close image.
     */
    public static void showFenneTiaEntry(MainPagePlayerListener p) {
        MainPage page = p.page;
        EventTracker.postFragmentEvent(page.activity, "fenneTiaFreeEntryImpression", null);
        GuidePrefs.putLong(System.currentTimeMillis(), "lastFenneTiaFreeEntryTime", page.activity);
        View itemView = LayoutInflater.from(page.activity).inflate(R.layout.fennetia_free_entry_banner_gift_card, null);
        itemView.setId(R.id.fennetia_free_entry_cl);
        itemView.setOnClickListener(new MainPageViewClickListener(page, 4));
        ImageView closeImage = itemView.findViewById(R.id.fennetia_free_entry_close_iv);
        closeImage.setOnClickListener(new MainPageViewClickListener(page, 3));
        // Inserting at the tab container's index puts the banner before it in child order, and the
        // ABOVE rule places it over the tab bar in the layout.
        int index = page.mRootView.indexOfChild(page.mTabContainer);
        page.mRootView.addView(itemView, index);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, page.mTabContainer.getId());
        itemView.setLayoutParams(params);
        itemView.startAnimation(AnimationUtils.loadAnimation(page.activity, R.anim.slide_up));
        // Marks the banner as present so that onPlayerOpened knows to look for it and remove it.
        page.commentInputShown = true;
    }

    /**
     * On a phone layout, the mode is landscape (2) when the player is open and not shrunk, or on a
     * tablet, and portrait (1) otherwise. Other layouts always go landscape. The action buttons
     * are hidden in every case.
     */
    public final void restoreOrientation() {
        if (page.isPhoneLayout) {
            PlayerContainer container = page.playerContainer;
            if (container.playerOpen && !container.shrunk || TvUtils.isTablet(page.activity)) {
                page.displayMode2 = 2;
                page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                page.updateSystemUi();
            } else {
                page.displayMode2 = 1;
                page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                page.updateSystemUi();
            }
        } else {
            page.displayMode2 = 2;
            page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            page.updateSystemUi();
        }

        page.mActionButtonContainer.setVisibility(View.GONE);
    }

    /**
     * Sets portrait orientation with displayMode2 1 and shows the action buttons again.
     */
    public final void enterLandscape() {
        page.displayMode2 = 1;
        page.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        page.updateSystemUi();

        page.mActionButtonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPlayerOpened() {
        // Content is hidden for any autoplayState other than 0.
        MainPage.setContentHidden(page, page.playerContainer.autoplayState != 0);

        // Reads the stored count with a default of 0 and writes back that value plus one, so the
        // first open stores 1.
        SettingsStore.putInt(SettingsStore.getInt(0, page.activity, "openPlayerTimeCount") + 1,
                page.activity, "openPlayerTimeCount");
        Settings2.setUserViewingContent(page.activity, true);
        playerOpenedAt = System.currentTimeMillis();
        page.isAdShown = false;

        // Any displayMode2 other than 2 maps to orientation 1.
        int mode = page.displayMode2 == 2 ? 2 : 1;
        page.playerContainer.setOrientation(mode);
        if (page.playerContainer.autoplayState == 2) {
            page.playerContainer.setVisibility(View.VISIBLE);
            page.showDefaultFragment();
            EventTracker.getHandler(page.activity).post(new AdEventTask(page.activity, 4));
            // While the fenneTia fragment is on top, the page refreshes the fragment if the stack
            // holds more than one entry, or only updates the UI otherwise.
            if (page.getTopFragment() == page.fenneTiaFragment) {
                if (page.fragmentStack.size() > 1) {
                    page.refreshFragment();
                } else {
                    page.updateUi();
                }
            }
            if (!InterstitialAdManager.getInstance().isAdReady(page.activity, "closePlayer")) {
                InterstitialAdManager.getInstance().showAd(page.activity, "closePlayer");
            }
        }
        page.updateActionButtons();
        page.adjustForCommentInput();
        // Any last push view is removed whenever the player opens.
        View lastPush = page.mLastPushViewContainer.findViewById(R.id.last_push_fl);
        if (lastPush != null) {
            page.mLastPushViewContainer.removeView(lastPush);
        }
        page.showDefaultFragment();
        // The banner is removed and the flag cleared only when the banner view is actually found
        // in the root view.
        if (page.commentInputShown) {
            View host = page.mRootView.findViewById(R.id.fennetia_free_entry_cl);
            if (host != null) {
                page.mRootView.removeView(host);

                page.commentInputShown = false;
            }
        }
    }

    @Override
    public final boolean tryClosePlayer(boolean isPlayerOpened) {
        // Returns false when the page is in the background, when ads are disabled for closePlayer,
        // or when no ad source applies.
        if (!page.isForeground) {
            return false;
        }

        String fromNKey = "closePlayer";
        String fromDAU = "dailyWatchReward";
        String fromFastPass = "fastPass";
        if (!AdConfig.isAdEnabled(page.activity, fromNKey)) {
            return false;
        }
        // Sources are tried in order. A push-opened intent comes first, and its extra is removed
        // so it counts only once. Next, isAdShown gives dailyWatchReward, then the fastPassEnable
        // flag gives fastPass, and finally shouldShowAd gives condition.
        String from;
        if (page.getIntent().hasExtra("openPlayerFromPush")) {
            from = "push";
            page.getIntent().removeExtra("openPlayerFromPush");
        } else if (page.isAdShown) {
            from = fromDAU;
        } else {
            JSONObject adUnit = AdConfig.getAdSettings(page.activity).optJSONObject("closePlayer");
            if (adUnit != null && adUnit.optBoolean("fastPassEnable")) {
                from = fromFastPass;
            } else {
                if (AdConfig.shouldShowAd(page.activity, fromNKey)) {
                    from = "condition";
                } else {
                    return false;
                }
            }
        }
        long openTime = playerOpenTime;
        JSONObject adUnit = AdConfig.getAdSettings(page.activity).optJSONObject("closePlayer");
        // With no closePlayer settings the threshold is 0, so any non-negative open time passes.
        // With a threshold of 30000 and an open time of 12000, openTimeEnough is false.
        long threshold = adUnit != null ? adUnit.optLong("playerOpenTimeThreshold") : 0L;
        openTimeEnough = openTime >= threshold;
        HashMap<String, Object> params = new HashMap<>();
        params.put("playerOpenTime", playerOpenTime);
        params.put("playerOpenTimeEnough", openTimeEnough);
        params.put("from", from);
        EventTracker.postDialogOpen(page.activity, fromNKey, params);

        String source = from;
        boolean managerReady = InterstitialAdManager.getInstance().isAdReady(page.activity, fromNKey);
        // A ready ad and enough open time are both needed. Otherwise the reasons are posted
        // through a DeferredActionRunnable and false is returned.
        if (managerReady && openTimeEnough) {
            // With the player open, a countdown dialog runs first and closePlayer is called from
            // its onFinish; otherwise closePlayer runs at once. In both cases the source condition
            // is sent as closePlayer.
            if (isPlayerOpened) {
                AdLoadingDialog dialog = new AdLoadingDialog(page.activity);
                dialog.listener = new AdLoadingDialog.CountDownListener() {
                    @Override
                    public void onTick() {
                    }

                    @Override
                    public void onFinish() {
                        closePlayer(source.equals("condition") ? "closePlayer" : source);
                    }
                };
                dialog.show();
            } else {
                closePlayer("condition".equals(from) ? fromNKey : from);
            }
            return true;
        }
        HashMap<String, Object> reasons = new HashMap<>();
        reasons.put("playerOpenTime", playerOpenTime);
        reasons.put("managerReady", managerReady);
        EventTracker.getHandler(page.activity).post(new DeferredActionRunnable(reasons, fromNKey, page.activity, 7));
        return false;
    }

    public final void closePlayer(String from) {
        if (FenneTiaManager.getInstance().isEnabled(page.activity)) {
            JSONObject settings = FenneTiaManager.loadSettings(page.activity);
            boolean isFreeEntryEnabled = settings.optBoolean("freeEntryEnable");
            // Reads the time that showFenneTiaEntry last stored for the banner.
            long lastEntryRemindTime = GuidePrefs.getLong(BadgeFlags.zeroTimestamp, "lastFenneTiaFreeEntryTime", page.activity);
            // The interval is in seconds and is multiplied by 1000 to compare with milliseconds.
            // The default 43200 gives 43,200,000 ms, or 12 hours, between reminders.
            long entryRemindInterval = settings.optLong("freeEntryReshowTime", 43200);
            // entry remind interval passed
            boolean shouldRemindFreeEntry = isFreeEntryEnabled &&
                    System.currentTimeMillis() - lastEntryRemindTime >= entryRemindInterval * 1000;

            if (shouldRemindFreeEntry) {
                // The onClosed callback is set only when the reminder is due, but the ad request
                // below is made in every case.
                InterstitialAdManager.getInstance().onClosed = new DialogTask(this, 5);
            }
        }
        InterstitialAdManager.getInstance().requestAd(page.activity, "closePlayer", from);
    }
}
