/*
 * Runs one of three jobs chosen by mode, casting its three untyped arguments to the types that
 * mode needs. Mode 0 leaves the init activity for login when login is enabled and unfinished, else
 * for onboarding if not done, else for an old-user fullscreen flow when due, else for MainPage.
 * Mode 1 appends one interest event per channel to the cached list, capped at 1000. Other modes
 * log a playbackIssueViewClick event.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import app.core.ChannelItem;
import app.core.TvList;
import app.home.PreferencesCache;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.Settings2;
import app.settings.SettingsStore;

import com.safedk.android.utils.Logger;

import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.login.AccountHelper;
import live.free.tv.onboarding.OnboardingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of three tasks selected by mode: leaving the init activity for
 * login, onboarding or the main page; recording interest events; or
 * logging a playback issue click.
 */
public final class StartupTask implements Runnable {
    /**
     * Holds the InitActivity in mode 0, the channel JSONArray in mode 1 and the TvList otherwise;
     * a mismatched type fails with ClassCastException in run.
     */
    public final Object firstArg;
    /**
     * Holds the onboarding settings JSON in mode 0 (may be null), the action tag in mode 1 and the
     * ChannelItem otherwise.
     */
    public final Object secondArg;
    public final Object thirdArg;
    public final int mode;

    public StartupTask(Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Login comes first only if all four checks hold: login not finished (defaultFlagB
                // as fallback), onboarding not finished, login enabled in settings, and no stored
                // login id.
                boolean showLoginFirst = false;

                InitActivity activity = (InitActivity) firstArg;
                JSONObject onboardingSettings = (JSONObject) secondArg;
                JSONObject instructionSettings = (JSONObject) thirdArg;

                final InitActivity context = activity.context;

                // login is enabled and neither login nor onboarding has been finished
                if (!GuidePrefs.getBoolean(context,
                        "isLoginFinished", BadgeFlags.defaultFlagB.booleanValue())
                        && !BadgeFlags.isOnboardingFinished(context).booleanValue()
                        && Settings2.getLoginSettings(context).optBoolean("enable")
                        && Settings2.getLoginMBId(context).isEmpty()) {
                    showLoginFirst = true;
                }

                // now open corresponding activities
                if (showLoginFirst) {
                    // With fastpassEnable the login task goes to AccountLoginCallback as an
                    // account load starts; otherwise it runs at once on this thread.
                    Runnable loginTask = new LoginLaunchTask(activity, onboardingSettings,
                            instructionSettings);
                    if (Settings2.getLoginSettings(activity.context)
                            .optBoolean("fastpassEnable")) {
                        AccountHelper.loadAccount(activity.context,
                                new AccountLoginCallback(activity, loginTask));
                    } else {
                        loginTask.run();
                    }
                } else {
                    Intent intent = null;
                    if (!BadgeFlags.isOnboardingFinished(activity.context)) {
                        // show onboarding screens
                        intent = new Intent(activity.context, OnboardingActivity.class);

                        // Null settings leave the extra out; onboarding receives each setting as
                        // JSON text.
                        if (onboardingSettings != null) {
                            intent.putExtra("onboardingSettings",
                                    onboardingSettings.toString());
                        }

                        if (instructionSettings != null) {
                            intent.putExtra("instructionSettings",
                                    instructionSettings.toString());
                        }

                        startActivitySafely(activity, intent);
                    } else {
                        final InitActivity context1 = activity.context;
                        boolean isShowOldUserFullscreen = false;// old user fullscreen ad
                        // Applies only with onboarding finished, old-user fullscreen enabled and
                        // no login id. Show limit, session gap and time gap come from login
                        // settings, defaulting to 5, 5 and 86400000 ms (one day).
                        if (Settings2.getLoginSettings(context1)
                                .optBoolean("oldUserFullscreenEnable")
                                && Settings2.getLoginMBId(context1).isEmpty()) {          // not logged in
                            int sessionDiff = Settings2.getLoginSettings(
                                    context1).optInt("oldUserFullscreenSession",
                                    5);
                            long current = System.currentTimeMillis();
                            int showTime = Settings2.getLoginSettings(
                                    context1).optInt("oldUserFullscreenCounts", 5);
                            long timeDiff = Settings2.getLoginSettings(
                                    context1).optLong("oldUserFullscreenTimeThreshold",
                                    86400000L);
                            int resultTime = SettingsStore.getInt(0,
                                    context1, "oldUserFullscreenTimes");
                            int trackCount = Settings2.getSessionCount(context1);
                            // The first attempt (stored count 0) always shows. Later ones need
                            // fewer than showTime shows, timeDiff elapsed and sessionDiff sessions
                            // since the last. With defaults, after 2 shows last at session 10,
                            // session 14 fails (14 - 5 = 9 < 10) and session 15 passes if a day
                            // has passed; after 5 shows it never shows again.
                            if (resultTime == 0 || ((resultTime < showTime) &&
                                    current - timeDiff >= SettingsStore.getLong(0L,
                                            "oldUserLastFullscreenTime",
                                            context1)
                                    && trackCount - sessionDiff >= SettingsStore.getInt(0,
                                    context1, "oldUserLastFullscreenSession"))) {
                                isShowOldUserFullscreen = true;         // show fullscreen ad

                                // track show fullscreen ad
                                resultTime++;
                                // Count, time and session are stored only when the ad is shown, so
                                // the next check measures from this showing.
                                SettingsStore.putInt(resultTime, context1,
                                        "oldUserFullscreenTimes");
                                SettingsStore.putLong(current,
                                        "oldUserLastFullscreenTime", context1);
                                SettingsStore.putInt(trackCount, context1,
                                        "oldUserLastFullscreenSession");
                                SettingsStore.saveSettings(context1, true);
                            }
                        }

                        if (isShowOldUserFullscreen) {                  // show old user fullscreen ad
                            FullscreenFlow task = new FullscreenFlow(activity);
                            // Same fastpass split as for login: the flow goes to
                            // AccountLoginWithTaskCallback as an account load starts, or runs
                            // here.
                            if (Settings2.getLoginSettings(activity.context)
                                    .optBoolean("fastpassEnable")) {
                                AccountHelper.loadAccount(activity.context,
                                        new AccountLoginWithTaskCallback(activity, task));
                            } else {
                                task.run();
                            }
                        } else {
                            Intent mainPageIntent;
                            Intent receivedIntent = activity.getIntent();
                            // A push-opened intent is reused and only retargeted to MainPage, so
                            // its extras carry over; any other start gets a fresh intent.
                            if (receivedIntent.getAction() != null && receivedIntent
                                    .getAction()
                                    .equals("pushOpen")) {

                                // from push
                                mainPageIntent = receivedIntent;
                                mainPageIntent.setClass(activity.context, MainPage.class);
                            } else {
                                mainPageIntent = new Intent(activity.context,
                                        MainPage.class);
                            }
                            // A visible splash image means the splash ad was shown, passed on as
                            // splashAdShown.
                            if (activity.splashImageView.getVisibility() == View.VISIBLE) {
                                mainPageIntent.putExtra("splashAdShown", true);
                            }
                            // A pending action URL becomes the intent data, replacing any data of
                            // a reused push intent.
                            String uri = activity.pendingActionUrl;
                            if (uri != null) {
                                mainPageIntent.setData(Uri.parse(uri));
                            }
                            startActivitySafely(activity, mainPageIntent);
                        }
                    }
                }
                break;

            case 1:
                JSONArray channels = (JSONArray) firstArg;
                String tag = (String) secondArg;
                Context ctx = (Context) thirdArg;
                channels.toString();
                // Whole days since first launch, with the stored time treated as seconds: a launch
                // 200000 s ago gives 2. A launch time ahead of the clock gives a negative value,
                // clamped to 0.
                int day = (int) ((System.currentTimeMillis() / 1000L - Settings2.getFirstLaunchTime(ctx)) / 86400L);
                day = Math.max(day, 0);
                JSONArray interests = PreferencesCache.getInterestEvents(ctx);
                // The appends, the trim and the update are done as one step while holding
                // PreferencesCache.lock.
                synchronized (PreferencesCache.lock) {
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject channel1 = channels.optJSONObject(i);
                        // Non-object entries are skipped, and a put failure drops only that event.
                        if (channel1 != null) {
                            try {
                                JSONObject event = new JSONObject();
                                event.put("_id", channel1.optString("_id"));
                                event.put("country", channel1.optString("country"));
                                event.put("ref", channel1.optString("ref"));
                                event.put("onDay", day);
                                event.put("action", tag);
                                interests.put(event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The oldest entries sit at the front, so removing index 0 keeps the newest
                    // 1000: 998 stored plus 5 new gives 1003, and the 3 oldest go.
                    while (interests.length() > 1000) {
                        interests.remove(0);
                    }
                    PreferencesCache.updateInterests(ctx, interests);
                }
                interests.toString();
                break;

            default:
                TvList tvList = (TvList) firstArg;
                ChannelItem channelItem = (ChannelItem) secondArg;
                Context c = (Context) thirdArg;

                // Parameters from the list and the item are merged into one map and sent as a
                // single event.
                ArrayMap<String, Object> infos = new ArrayMap<>();
                EventTracker.addChannelParams(tvList, infos);
                EventTracker.addEpisodeParams(channelItem, infos);
                EventTracker.logEvent(c, "playbackIssueViewClick", infos);
                break;
        }
    }

    /**
     * Starts the activity unless the intent is null; a fixed debug line is logged before that
     * check.
     */
    public static void startActivitySafely(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
