/*
 * Runs main-page work selected by an action code. Code 0 shows the inAppBlock verification-success
 * dialog. Code 1 builds or reuses the FenneTia fragment and decides whether its entry icon should
 * animate or show a badge. Code 2 only refreshes the action bar. Code 3 sets up the player
 * container once, reruns active refresh tasks, and on the first pass performs launch-time work: it
 * runs code 1, may show the entry ad, a popup, a survey or an ad request, and may add the
 * last-push banner. Any other code removes that banner. Shared state lives in page fields, the
 * FenneTiaManager singleton and stored preferences.
 */
package live.free.tv;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdConfig;
import app.ads.InterstitialAdManager;
import app.draritra.vlive.ui.ActionClickListener;
import app.fennetia.sdk.FenneTiaSdk;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.acps.AcpsUtils;
import app.settings.AdLoadListener;
import app.settings.FallbackAdListener;
import app.settings.GuidePrefs;
import app.settings.MainPageWebViewClient;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.action.FenneTiaReceiver;
import app.action.FenneTiaManager;
import app.dialogs.DialogHelper;
import app.home.PreferencesCache;
import app.push.LastPushClickListener;
import app.push.PushNotification;
import app.push.PushUtils;
import app.startup.AdLoadingDismissListener;

import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.HashMap;

import live.free.tv.dialogs.AdLoadingDialog;
import live.free.tv.dialogs.InAppSurveyDialog;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainPageRunnable implements Runnable {

    /**
     * Chosen at construction. Code 4 is used by the last-push listeners to remove the banner.
     */
    public final int action;
    public final MainPage page;

    public MainPageRunnable(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The dialog gets a MainPageTask with code 3 as its callback, which the dialog
                // helper can run later.
                DialogHelper.createVerificationSuccessDialog(page, "inAppBlock", new MainPageTask(page, 3)).show();
                break;
            case 1: {
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                // The fragment is created at most once per manager. Later runs copy
                // manager.fragment instead of calling the SDK again, and a page that already has a
                // fragment skips this block.
                if (page.fenneTiaFragment == null) {
                    FenneTiaManager manager = FenneTiaManager.getInstance();
                    MainPage activity = page.activity;
                    Fragment fragment = manager.fragment;
                    if (fragment == null) {
                        JSONObject settings = FenneTiaManager.loadSettings(activity);
                        // manager.shown is rewritten from the enable flag only while a fragment
                        // still has to be built. A missing key reads as false.
                        manager.shown = settings.optBoolean("enable");
                        // optJSONObject yields null when islandDialogSettings is absent, and that
                        // null is passed on to the receiver.
                        JSONObject dialogSettings = settings.optJSONObject("islandDialogSettings");
                        // A fragment is requested only when the feature is enabled and the ad SDK
                        // reports itself initialized. Otherwise the page field stays null, so a
                        // later run of this action tries again.
                        if (manager.shown && AppLovinSdk.getInstance(activity).isInitialized()) {
                            ArrayList<String> adUnitIds = new ArrayList<>();
                            adUnitIds.add("YOUR_AD_UNIT_ID");
                            if (adUnitIds.size() > 0) {
                                // The receiver holds the manager, the activity and the island
                                // dialog settings. The device's unique UUID and the expParams
                                // object, null if absent, go to the SDK alongside it.
                                fragment = FenneTiaSdk.getFragment(activity, "TV", "us", adUnitIds,
                                        new FenneTiaReceiver(manager, activity, dialogSettings),
                                        Settings2.getUniqueUuid(activity), settings.optJSONObject("expParams"), null);
                                // Caching on the manager lets another page or a later run reuse
                                // the same fragment.
                                manager.fragment = fragment;
                            } else {
                                fragment = null;
                            }
                        } else {
                            fragment = null;
                        }
                    }
                    page.fenneTiaFragment = fragment;
                }
                // Settings are loaded again here, whether or not a fragment was built. An empty
                // object skips both the animation and the badge checks.
                JSONObject fenneTiaSettings = FenneTiaManager.loadSettings(page.activity);
                if (fenneTiaSettings.length() != 0) {
                    // Animation and badge default to enabled and the type defaults to shake. Each
                    // reshow time defaults to 0, and 0 disables its check.
                    boolean animationEnabled = fenneTiaSettings.optBoolean("animation", true);
                    long animationReshowTime = fenneTiaSettings.optLong("animationReshowTime");
                    String animationType = fenneTiaSettings.optString("animationType", "shake");
                    // The animation type is stored on the singleton even when no animation becomes
                    // pending.
                    FenneTiaManager.getInstance().animationType = animationType;
                    if (animationEnabled && animationReshowTime > 0L) {
                        long now = System.currentTimeMillis();
                        long lastAnimationTime = GuidePrefs.getLong(0L,
                                "lastFenneTiaAnimationTime", page.activity);
                        // Reshow times are in seconds and stored times are in milliseconds. With
                        // animationReshowTime 3600 and a last animation two hours ago, 7,200,000
                        // exceeds 3,600,000, so the animation is flagged. A missing timestamp
                        // reads as 0, so the first check passes.
                        if (now - lastAnimationTime > animationReshowTime * 1000L) {
                            FenneTiaManager.getInstance().animationPending = true;
                            page.updateActionBar();
                            // Returning here gives a pending animation priority, and the badge
                            // check is skipped on this run.
                            return;
                        }
                    }
                    boolean badgeEnabled = fenneTiaSettings.optBoolean("badge", true);
                    long badgeReshowTime = fenneTiaSettings.optLong("badgeReshowTime");
                    if (badgeEnabled && badgeReshowTime > 0L) {
                        long now = System.currentTimeMillis();
                        long lastBadgeTime = GuidePrefs.getLong(0L,
                                "lastFenneTiaBadgeTime", page.activity);
                        // The badge check uses the same arithmetic. With badgeReshowTime 86400, a
                        // badge last shown 30 hours ago gives 108,000,000 > 86,400,000, so the
                        // badge is shown.
                        if (now - lastBadgeTime > badgeReshowTime * 1000L) {
                            FenneTiaManager badgeManager = FenneTiaManager.getInstance();
                            // badgeShown is set even when the icon view does not exist yet. Only
                            // the tag update depends on that view.
                            badgeManager.badgeShown = true;
                            View entryView = badgeManager.iconView;
                            if (entryView != null) {
                                // The badge flag is also kept as a view tag, which
                                // FenneTiaBadgeLayoutListener reads back to decide whether the
                                // badge is visible.
                                entryView.setTag(R.id.view_tag_badge, Boolean.TRUE);
                            }
                            // The action bar is refreshed only when a badge was newly flagged.
                            // Otherwise nothing visible changes in this branch.
                            page.updateActionBar();
                        }
                    }
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                }
                break;
            }
            case 2:
                page.updateActionBar();
                break;
            case 3: {
                // The player container is looked up, set up and given a listener only once, and
                // later runs reuse it.
                if (page.playerContainer == null) {
                    page.playerContainer = (PlayerContainer) page.findViewById(R.id.main_player_container);
                    page.playerContainer.setup(page.activity);
                    page.playerContainer.setOrientation(page.orientation);
                    MainPagePlayerListener playerListener = new MainPagePlayerListener(page);
                    page.playerContainer.setPlayerListener(playerListener);
                    // If the player is already open when the listener is attached, onPlayerOpened
                    // is called directly so the listener starts in the open state.
                    if (page.playerContainer.playerOpen) {
                        playerListener.onPlayerOpened();
                    }
                }
                // The daily and news tasks are static on MainPage and rerun on every pass of this
                // action while their flags are set, not only on the first.
                if (page.dailyTaskScheduled) {
                    MainPage.dailyRefreshTask.run();
                }
                if (page.isNewsRunning) {
                    MainPage.newsRefreshTask.run();
                }
                // One-time launch work. lazyInitDone is set before anything else, so any later run
                // of code 3 skips this block.
                if (!page.lazyInitDone) {
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                    page.lazyInitDone = true;
                    // Code 1 handles the FenneTia fragment, animation and badge. It is run through
                    // runOnUiThread before the action bar update below.
                    page.runOnUiThread(new MainPageRunnable(page, 1));
                    page.updateActionBar();
                    // The label lets the fullscreen random-popup case jump past the push banner
                    // with break entryPopups while the flag resets after the block still run.
                    entryPopups:
                    {
                        // Entry popups are skipped when the intent was handled as a push or the
                        // page is returning from the gallery.
                        if (!TvUtils.handleIntentPush(page.activity, page.getIntent())
                                && !SettingsStore.getBoolean(page.activity, "isReturnedFromGallery", false)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Nothing is shown within three minutes of returning from an ad
                            if (currentTimeMillis - SettingsStore.getLong(0L, "lastReturnFromAdTimestamp", page.activity)
                                    > 180000L) {
                                PlayerContainer container = page.playerContainer;
                                // Also skipped while the player is open or when the launch intent
                                // says a splash ad was already shown.
                                if ((container == null || !container.playerOpen)
                                        && !page.getIntent().getBooleanExtra("splashAdShown", false)) {
                                    if (AdConfig.shouldShowAd(page.activity, "enterApp")) {
                                        HashMap adParams = new HashMap<>();
                                        // The event's isLaunch parameter is the
                                        // saved-session-count flag, the same flag that picks the
                                        // branch below.
                                        adParams.put("isLaunch", Settings2.isSessionCountSaved(page.activity));
                                        EventTracker.postDialogOpen(page.activity, "enterApp", adParams);
                                        // When isAdReady is true, a session with a saved count
                                        // requests the ad tagged launch, and other sessions get an
                                        // AdLoadingDialog whose dismissal goes to
                                        // AdLoadingDismissListener. When it is false, showAd is
                                        // called directly.
                                        if (InterstitialAdManager.getInstance().isAdReady(page.activity, "enterApp")) {
                                            if (Settings2.isSessionCountSaved(page.activity)) {
                                                InterstitialAdManager.getInstance().requestAd(page.activity, "enterApp",
                                                        "launch");
                                            } else {
                                                AdLoadingDialog dialog = new AdLoadingDialog(page.activity);
                                                dialog.listener = new AdLoadingDismissListener(page);
                                                dialog.show();
                                            }
                                        } else {
                                            InterstitialAdManager.getInstance().showAd(page.activity, "enterApp");
                                        }
                                    }
                                    // The popup chain starts only from the second open, and only
                                    // when skipShow is not set. At most one of random popup,
                                    // survey or ad request is chosen, in that order of priority.
                                    if (Settings2.getOpenTimeCount(page.activity) > 1
                                            && !EmsPopupConditions.skipShow) {
                                        // The survey is fetched before the random-popup check but
                                        // used only when no random popup is due.
                                        JSONObject survey = TvUtils.getSurveyForSection(page.activity, "enterApp");
                                        if (EmsPopupConditions.shouldShowPopup(page, "randomPopUp", false)) {
                                            // shown is read again further down to decide whether
                                            // the push banner may appear.
                                            EmsPopupConditions.shown = true;
                                            JSONObject popupConfig = Settings2.getEmsSettings(page)
                                                    .optJSONObject("randomPopUp");
                                            // A missing config, or any style other than
                                            // fullscreen, uses the ordinary popup dialog. A
                                            // fullscreen popup is shown at once if ready and
                                            // otherwise loaded behind a loading view.
                                            if (popupConfig == null
                                                    || !popupConfig.optString("style").equals("fullscreen")) {
                                                DialogHelper.createPopupDialog(page,
                                                        EmsPopupConditions.getEmailTitle(page, "randomPopUp"),
                                                        EmsPopupConditions.getEmailMessage(page, "randomPopUp"),
                                                        EmsPopupConditions.getEmailPositiveMessage(page, "randomPopUp"),
                                                        EmsPopupConditions.getEmailNegativeMessage(page, "randomPopUp"),
                                                        EmsPopupConditions.getDialogImage(page, "randomPopUp"),
                                                        EmsPopupConditions.getLink(page, "randomPopUp"), "random")
                                                        .show();
                                            } else if (EmsPopupConditions.isFullscreenPopupReady(page.activity,
                                                    "randomPopUp")) {
                                                page.showFullscreenEditEmail("randomPopUp", "random", "");
                                            } else {
                                                page.showLoadingAndLoad("randomPopUp", "random", "");
                                            }
                                        } else if (survey != null) {
                                            new InAppSurveyDialog(page.activity, "enterApp", survey).show();
                                        } else {
                                            MainPage iaaActivity = page.activity;
                                            MainPageWebViewClient iaaListener = new MainPageWebViewClient(iaaActivity);
                                            SharedPreferences defaultSharedPreferences =
                                                    PreferenceManager.getDefaultSharedPreferences(iaaActivity);
                                            int iaaId = defaultSharedPreferences.getInt("iaaId", -1);
                                            // A stored iaaId is consumed once. It is reset to -1
                                            // before the request, so the next launch falls back to
                                            // a built request.
                                            if (iaaId != -1) {
                                                defaultSharedPreferences.edit().putInt("iaaId", -1).apply();
                                                AcpsUtils.requestIaaById(iaaActivity, iaaId,
                                                        new AdLoadListener(iaaActivity, iaaListener));
                                            } else {
                                                // A JSONException stops adding fields but is caught,
                                                // so the request is still sent with whatever was
                                                // already put.
                                                JSONObject iaaRequest = new JSONObject();
                                                try {
                                                    iaaRequest.put("isUnlock", Settings2.isUnlock(iaaActivity));
                                                    iaaRequest.put("groupId", Settings2.getGroupId(iaaActivity));
                                                    iaaRequest.put("adGroupId",
                                                            SettingsStore.getString(iaaActivity, "adGroupId", "0"));
                                                    iaaRequest.put("playedMinutes",
                                                            Settings2.getAccumulatedPlayedMinute(iaaActivity));
                                                    JSONArray userPreferences = PreferencesCache.getExtras(iaaActivity);
                                                    JSONArray enabledPreferences = new JSONArray();
                                                    for (int i = 0; i < userPreferences.length(); i++) {
                                                        JSONObject preference = userPreferences.optJSONObject(i);
                                                        if (TvUtils.isPreferenceEnabled(preference)) {
                                                            // Each enabled preference becomes a type:value
                                                            // string, so type a with value b gives a:b. Disabled
                                                            // entries are left out.
                                                            enabledPreferences.put(preference.optString("type") + ":"
                                                                    + preference.optString("value"));
                                                        }
                                                    }
                                                    iaaRequest.put("preferences", enabledPreferences);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                AcpsUtils.requestIaa(iaaActivity, iaaRequest,
                                                        new FallbackAdListener(iaaActivity, iaaListener));
                                            }
                                        }
                                    }
                                    // The banner appears only when no overlay is showing and the
                                    // random popup just chosen was not fullscreen.
                                    if (!page.isOverlayShowing()) {
                                        if (EmsPopupConditions.shown) {
                                            JSONObject shownPopupConfig = Settings2.getEmsSettings(page)
                                                    .optJSONObject("randomPopUp");
                                            if (shownPopupConfig != null
                                                    && shownPopupConfig.optString("style").equals("fullscreen")) {
                                                break entryPopups;
                                            }
                                        }
                                        PushUtils pushUtils = PushUtils.getInstance();
                                        MainPage pushActivity = page.activity;
                                        // This code-4 runnable removes the banner. It is handed to
                                        // both the banner's click listener and the close button's
                                        // listener.
                                        MainPageRunnable removeLastPush = new MainPageRunnable(page, 4);
                                        JSONArray pushHistory = pushUtils.getPushHistory(pushActivity);
                                        // length minus one picks the newest entry. On an empty
                                        // history the index is -1, optJSONObject returns null, and
                                        // no banner is built.
                                        JSONObject lastPush = pushHistory.optJSONObject(pushHistory.length() - 1);
                                        View lastPushView;
                                        if (lastPush != null && !lastPush.optBoolean("isChecked")) {
                                            // Every push is marked checked as soon as the newest
                                            // one is unchecked, even when that push turns out too
                                            // old to display.
                                            pushUtils.markAllChecked(pushActivity);
                                            long pushTime = lastPush.optLong("time");
                                            // Only pushes from the last three hours are shown
                                            if (System.currentTimeMillis() - pushTime <= 10800000L) {
                                                PushNotification notification =
                                                        new PushNotification(pushActivity, lastPush);
                                                lastPushView = LayoutInflater.from(pushActivity)
                                                        .inflate(R.layout.last_push, null);
                                                TextView titleView = (TextView) lastPushView
                                                        .findViewById(R.id.last_push_title_tv);
                                                TextView messageView = (TextView) lastPushView
                                                        .findViewById(R.id.last_push_message_tv);
                                                ImageView closeView = (ImageView) lastPushView
                                                        .findViewById(R.id.last_push_close_iv);
                                                lastPushView.setOnClickListener(
                                                        new LastPushClickListener(removeLastPush, pushActivity,
                                                                notification));
                                                TvUtils.setTextOrHide(titleView, notification.title);
                                                TvUtils.setTextOrHide(messageView, notification.body);
                                                // When one text ends up GONE, the remaining one is
                                                // allowed two lines.
                                                if (titleView.getVisibility() == View.GONE) {
                                                    messageView.setMaxLines(2);
                                                }
                                                if (messageView.getVisibility() == View.GONE) {
                                                    titleView.setMaxLines(2);
                                                }
                                                closeView.setOnClickListener(
                                                        new ActionClickListener(5, removeLastPush, pushActivity));
                                                // The impression is logged when the view is built,
                                                // just before it is added to the container.
                                                EventTracker.postFragmentEvent(pushActivity, "lastPushViewImpression",
                                                        null);
                                            } else {
                                                lastPushView = null;
                                            }
                                        } else {
                                            lastPushView = null;
                                        }
                                        if (lastPushView != null) {
                                            // The fixed id is how code 4 finds and removes this
                                            // banner later.
                                            lastPushView.setId(R.id.last_push_fl);
                                            lastPushView.setLayoutParams(new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                                            page.mLastPushViewContainer.addView(lastPushView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // These resets run once per page on first init, whichever popup path was
                    // taken, so the gallery flag and the ad-return time affect only the next
                    // launch check.
                    SettingsStore.putBoolean(page.activity, "isReturnedFromGallery", false);
                    Settings2.setLastReturnFromAdTimestamp(0L, page.activity);
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                }
                break;
            }
            default: {
                // The banner is removed only if present. A second call finds nothing and changes
                // nothing.
                View lastPush = page.mLastPushViewContainer.findViewById(R.id.last_push_fl);
                if (lastPush != null) {
                    page.mLastPushViewContainer.removeView(lastPush);
                }
                break;
            }
        }
    }
}
