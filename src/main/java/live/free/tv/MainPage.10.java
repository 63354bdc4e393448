package live.free.tv;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.text.CommentSendView;

import butterknife.BindView;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.iconics.view.IconicsImageView;

import app.action.FenneTiaManager;
import e9.AdEventTask;
import app.acps.AcpsUtils;
import g9.AccountManager2;
import h9.LoadingEvent;
import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Stack;

import app.acps2.TaskRunnable;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.login.AccountHelper;
import live.free.tv.login.AccountUserData;
import live.free.tv.player.PlayerContainer;
import live.free.tv.player.PlayerView;
import live.free.tv.points.dialogs.CheckYourFriendDialog;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.services.ScreenReceiver;
import live.free.tv.services.SleepReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import rewards.PointsManager;
import app.push.PushFetchCallback;
import app.push.PushNotification;
import app.push.PushUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.PreferenceStore;
import q9.BaseTab;
import q9.ChatTab;
import q9.PersonalTab;
import q9.RadioTab;
import q9.SessionTracker;
import app.settings.AppCloseRunnable;
import app.settings.AppOpenTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.startup.MainPageStartupRunnable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import oblanex.LoginState;
import app.cast.CastController;
import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.LoginRewardCallback;
import app.core.PlayHistoryCache;
import app.core.TvList;

public class MainPage extends FragmentActivity {

    @BindView
    ViewGroup mRootView;
    @BindView
    ViewGroup mActionButtonContainer;
    @BindView
    RelativeLayout mTabContainer;

    public MainPage activity;
    public ProgressBar loadingBar;
    public SleepReceiver sleepReceiver;
    public ScreenReceiver screenReceiver;
    public ConnectionChangeReceiver connectionReceiver;
    public final ComponentCallbacksImpl componentCallbacks;
    public static final Handler mainHandler = new Handler();
    public boolean isPaused = false;
    public boolean isLoading = false;
    public boolean isForeground = true;
    public boolean canNavigate = true;

    public final PointCenterFragment pointCenterFragment;
    public final Stack<Fragment> fragmentStack;
    public final PersonalTab adState;
    public final SessionTracker accountTab;
    public final RadioTab radioTab;
    public final ChatTab chatTab;
    public final SessionTracker centerTab;
    public boolean isBackPressed = false;
    public boolean isBackEnabled;
    public long lastActivityTime;
    public int currentChannelId = -1;
    public int backStackCount;

    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            // The page is held weakly, so a queued task never keeps a destroyed activity alive;
            // once it is collected the task ends and stops rescheduling.
            MainPage page = pageRef.get();
            if (page == null) return;
            // Sync and reschedule only while in the foreground, so the 24-hour chain (86400000 ms)
            // breaks whenever the app is in the background.
            if (page.isForeground) {
                ApiClient.launchSync(page.activity, Settings2.getLoginMBId(page.activity).isEmpty(), null);
                ApiClient.syncUserVideoProgresses(page.activity, Settings2.getLoginMBId(page.activity).isEmpty());
                // Reposts the shared static instance rather than this one, so only one daily chain
                // runs while that field points here.
                mainHandler.postDelayed(dailyRefreshTask, 86400000L);
            }
            // Records whether the chain was broken because the page was in the background, so the
            // refresh can be started again later.
            page.dailyTaskScheduled = !page.isForeground;
        }
    }

    public static DailyRefreshTask dailyRefreshTask;

    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            // Like the daily task, this holds the page weakly and quits silently once it has been
            // collected.
            MainPage page = pageRef.get();
            if (page == null) return;
            // Refreshes the news tab entry and badge, then repeats every 30 minutes (1800000 ms),
            // but only while the page is in the foreground.
            if (page.isForeground) {
                JSONObject tabSettings = SettingsCache.getTabSettings(page.activity);
                BaseTab newsTab = page.badgeState;
                page.bindMenuItem(3, newsTab.labelView,
                        newsTab.iconView, tabSettings.optJSONObject("news"));
                page.runOnUiThread(new MainPageRunnable(page, 1));
                mainHandler.postDelayed(newsRefreshTask, 1800000L); // 30 mins
            }
            // Records whether the 30-minute chain stopped because the page was in the background.
            page.isNewsRunning = !page.isForeground;
        }
    }

    public ImageView backImageView, logoImage, iconImageView, fortuneImageView;
    public RelativeLayout actionBarRelativeLayout, actionBarLayout;
    public TextView titleText, counterTextView, statusText, detailText;
    public View footerView, footerView2, dividerView;
    public TextView captionText, hintText;
    public TextView captionText2;
    public PlayerContainer playerContainer;
    public ImageView avatarImageView;
    public EditText codeEditText;
    public OtpTextView otpTextView;
    public TextView counterText, buttonText, buttonTextView;
    public EditText editText;
    public View dividerView2;
    public View contentView;
    public RelativeLayout bottomBarLayout;
    public TextView labelText;
    public TextView badgeText, badgeText2;
    public RelativeLayout bannerLayout;
    public IconicsImageView iconView;
    public TextView errorText;
    public ImageView arrowImage;
    public TextView countdownTextView;
    public TextView positiveText;
    public ProgressBar castProgress, fortuneProgressBar, loadingBar2;
    public RelativeLayout bottomLayout2;

    @Override
    public final void onDestroy() {
        // cancel the pending sleep alarm
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The action, request code 1 and flags must match the ones used when the sleep alarm was
        // set, or cancel() finds no matching PendingIntent and the alarm still fires.
        Intent intent = new Intent("SleepService");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        // Each receiver is unregistered only if it was registered; unregistering one that was
        // never registered throws.
        if (sleepReceiver != null) unregisterReceiver(sleepReceiver);
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        if (connectionReceiver != null) unregisterReceiver(connectionReceiver);
        if (componentCallbacks != null) unregisterComponentCallbacks(componentCallbacks);
        // Stops the cast session and releases every player before the activity goes away, then
        // empties the queue so no channel starts after destroy.
        if (playerContainer != null) {
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                chromecastHelper.stopCastSession();
            }
            PlayerView youTubePlayer = playerContainer.youTubePlayer;
            if (youTubePlayer != null) youTubePlayer.destroy();
            PlayerView livestreamPlayer = playerContainer.livestreamPlayer;
            if (livestreamPlayer != null) livestreamPlayer.destroy();
            PlayerView webPlayer = playerContainer.webPlayer;
            if (webPlayer != null) webPlayer.destroy();
            PlayerView webFullscreenPlayer = playerContainer.webFullscreenPlayer;
            if (webFullscreenPlayer != null) webFullscreenPlayer.destroy();
            playerContainer.clearChannelQueue();
        }

        Context context = activity;
        PushUtils pushUtils = PushUtils.getInstance4();
        JSONObject _settings = pushUtils.getSettings(context);
        // show push msg when casting screen is ended
        if (isSecondDisplayConnected() && _settings.optBoolean("endCastingPushEnable")) {
            Intent settingsIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
            PushNotification notification = new PushNotification(context, null);
            notification.visible = false;
            notification.setPushIdIfAbsent(TvUtils.generateUniqueId());
            // A fixed notification id, so a repeated notice replaces the earlier one instead of
            // stacking.
            notification.notificationId = 1001;
            // Remote text overrides the bundled string resources; the bundled strings are used
            // when the key is absent.
            String title = _settings.optString("endCastingPushTitle",
                    context.getString(R.string.end_casting_push_title));
            if (title != null) notification.title = title;
            String message = _settings.optString("endCastingPushMessage",
                    context.getString(R.string.end_casting_push_message));
            if (message != null) notification.body = message;
            pushUtils.dispatchPushWithIntent(context, notification, false, settingsIntent);
        }

        // Clears every pending task on the shared static handler, including the daily and news
        // refresh chains, so none runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LoadingEvent event) {
        int type = event.type;
        // Type 1 hides the spinners and restores the back button and logo; type 2 ends the fortune
        // box loading state; any other type is ignored.
        if (type == 1) {
            if (castProgress != null) castProgress.setVisibility(View.GONE);
            if (backImageView != null) backImageView.setVisibility(View.VISIBLE);
            if (logoImage != null) logoImage.setVisibility(View.VISIBLE);
            if (loadingBar != null) loadingBar.setVisibility(View.GONE);
        }
        else if (type == 2) {
            loadingBar2.setVisibility(View.GONE);
            iconImageView.setVisibility(View.VISIBLE);
            fortuneImageView.setVisibility(View.VISIBLE);
            fortuneProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.toString();
        super.onNewIntent(intent);
        if (intent.getData() != null || intent.getExtras() != null) {
            if (intent.getData() != null) intent.getData().toString();
            if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String dump = "Bundle { ";
                    for (String key : extras.keySet()) {
                        dump = dump + key + ": " + extras.get(key) + "; ";
                    }
                    new StringBuilder().append(dump).append("}");
                }
            }
            // Replaces the stored intent so the next getIntent(), as in onResume, sees this link
            // or these extras. An intent with neither is not stored.
            setIntent(intent);
        }
    }

    @Override
    public final void onPause() {
        TvUtils.rotationChecked = false;
        // Lets the top fragment report or refresh its state before the page leaves the foreground.
        Fragment fragment3 = getTopFragment();
        if (fragment3 instanceof VectorFragment) {
            ((VectorFragment) fragment3).reportScrollStats();
        } else if (fragment3 instanceof VectorPagerFragment) {
            ((VectorPagerFragment) fragment3).refreshCurrentTab();
        } else if (fragment3 instanceof PushCenterFragment) {
            ((PushCenterFragment) fragment3).reportListState();
        } else if (fragment3 instanceof ChannelInfoFragment) {
            ((ChannelInfoFragment) fragment3).reportViewStats();
        }

        FenneTiaManager.getInstance2().stopAnimations(activity);

        // Clearing this stops the daily and news refresh tasks from rescheduling.
        isForeground = false;
        if (playerContainer != null) {
            playerContainer.autoPlayEnabled = false;
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                // The listener is removed here and added back in onResume, so cast callbacks
                // arrive only while the page is visible.
                chromecastHelper.sessionManager.removeSessionManagerListener(chromecastHelper, CastSession.class);
                chromecastHelper.castSession = null;
            }
            // An open player logs the watch (and web episode progress when seconds were watched)
            // and pauses; otherwise a loaded channel or episode is logged as background play.
            if (playerContainer.playerOpen) {
                Context context = playerContainer.context;
                TvList playingChannel = playerContainer.playingChannel;
                EventTracker.postVideoStart(playerContainer.playType,
                        context, playingChannel, false);
                ChannelItem fileItem = playerContainer.playingEpisode;
                if (fileItem != null && TvUtils.isWebType(fileItem.source)
                        && playerContainer.watchedSeconds > 0) {
                    EventTracker.postEpisodeDetail(playerContainer.watchedSeconds,
                            playerContainer.episodeIndex, playerContainer.episodeCount,
                            playerContainer.episodeTotal, playerContainer.context,
                            playerContainer.playingEpisode);
                }
                playerContainer.pauseVideo2();
            } else if (playerContainer.playingChannel != null || playerContainer.playingEpisode != null) {
                Context context = playerContainer.context;
                ChannelItem fileItem = playerContainer.playingEpisode;
                TvList playingChannel = playerContainer.playingChannel;
                EventTracker.getHandler(context)
                        .post(new TaskRunnable(context, "backgroundPlay", playingChannel, fileItem));
            }
            // The queue and music state are reset on every pause, whether or not anything was
            // playing.
            playerContainer.clearChannelQueue();
            playerContainer.resetMusicState();
        }

        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1000 opens the image picker only when the first permission was granted; an empty
        // result array means the request was cancelled.
        if (requestCode == 1000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((PersonalFragment) adState.fragment).openImagePicker();
        }
    }

    @Override
    public final void onResume() {
        Thread tempThread = Thread.currentThread();
        tempThread.getId(); tempThread.getName();
        super.onResume();
        isForeground = true;
        isBackPressed = false;
        if (playerContainer != null) {
            playerContainer.autoPlayEnabled = true;
            CastController chromecastHelper = playerContainer.chromecastHelper;
            if (chromecastHelper != null) {
                // Picks up a cast session started while the page was hidden.
                chromecastHelper.castSession = chromecastHelper
                        .sessionManager.getCurrentCastSession();
                // Removing first keeps the listener from being registered twice across repeated
                // resumes.
                chromecastHelper.sessionManager.removeSessionManagerListener(chromecastHelper, CastSession.class);
                chromecastHelper.sessionManager.addSessionManagerListener(chromecastHelper, CastSession.class);
            }
            // Playback resumes only if the player was open and showing video when the page paused.
            if (playerContainer.playerOpen && playerContainer.videoShowing) {
                EventTracker.postChannelEvent(playerContainer.context,
                        playerContainer.playingChannel, false);
                playerContainer.resetPlayTimer();
                ChannelItem fileItem = playerContainer.playingEpisode;
                if (fileItem != null && TvUtils.isWebType(fileItem.source)) {
                    playerContainer.startMusicWatch();
                }
                playerContainer.resumeVideo();
            }
        }

        GlobalApplication.postToBackground(
                new MainPageStartupRunnable(MainPage.this, 2));

        MainPage activity = this.activity;
        // Runs only for users who are not logged in, when the old-user setting is on and the flag
        // is set; the flag is cleared on completion so this runs at most once until set again.
        if (Settings2.getVirtualCurrencySettings(activity).optBoolean("oldUserEnable")
                && Settings2.getLoginMBId(activity).isEmpty() && isBackEnabled) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    MainPage.this.isBackEnabled = false;
                    MainPage.this.runOnUiThread(new androidx.appcompat.widget.a0_2(this, 7));
                }
            };
            Intent intent = getIntent();
            // go on only when no unhandled link is waiting in the intent
            boolean noPendingLink = intent.hasExtra("handled") || intent.getData() == null;
            if (noPendingLink) {
                boolean enabled2 = Settings2.getVirtualCurrencySettings(activity).optBoolean("fastpassEnable");
                if (enabled2) {
                    // With a stored account that has an email and id, log in first and continue
                    // after; without one, continue at once.
                    AccountHelper.loadAccount(activity, (AccountUserData accountUserData) -> {
                        if (accountUserData != null && accountUserData.getEmail() != null
                                && accountUserData.getMbId() != null) {
                            LoginState.email = accountUserData.getEmail();
                            LoginState.mbId = accountUserData.getMbId();
                            LoginState.identityToken = accountUserData.getIdentityToken();
                            AccountManager2 am = AccountManager2.getInstance(MainPage.this.activity);
                            am.login(LoginState.email, LoginState.mbId, runnable);
                        }
                        else {
                            runnable.run();
                        }
                    });
                } else runnable.run();
            }
        }

        tempThread = Thread.currentThread();
        tempThread.getId(); tempThread.getName();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Navigation is allowed from start to stop; onStop sets this back to false.
        canNavigate = true;

        // On the first app open only, with fragments already stacked and the tab id at -2, an ad
        // event is logged.
        if (Settings2.getOpenTimeCount(activity) == 1) {
            if (!fragmentStack.isEmpty() && currentChannelId == -2) {
                MainPage context = activity;
                EventTracker.getHandler(context).post(new AdEventTask(context, 1));
            }
        }
        if (fragmentStack.isEmpty() && currentChannelId == -2) {
            handleGcc();
        }

        // Paired with unregister in onStop; registering twice throws in EventBus, so the pair must
        // stay balanced.
        EventBus.getDefault().register(this);

        // Stored in seconds; onStop subtracts it to get the session running time.
        lastActivityTime = System.currentTimeMillis() / 1000;
        MainPage context = activity;
        AppOpenTask runnable = new AppOpenTask(lastActivityTime, context);
        EventTracker.getHandler(context).post(runnable);
        backStackCount = 0;

        AcpsUtils.evaluateScript("openApp");

        if (TvUtils.isLocalTimeZoneEnabled(activity)) {
            EventTracker.postFragmentEvent(activity, "gcc2025Enabled", null);
            FirebaseMessaging.getInstance().subscribeToTopic("reward_campaign_enabled");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("reward_campaign_enabled");
        }

        // cancel the pending local notifications
        PushUtils pushUtils = PushUtils.getInstance4();
        // Cancels the close-app reminder set in onStop; action, package and request code 101 must
        // match that PendingIntent exactly.
        Intent closeAppIntent = new Intent("tv.local.notification.CLOSE_APP_RETENTION");
        closeAppIntent.setPackage(activity.getPackageName());
        PendingIntent closeAppBroadcast = PendingIntent.getBroadcast(activity, 101, closeAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(closeAppBroadcast);
        PendingIntent retentionIntent = pushUtils.buildRetentionIntent(activity, null);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(retentionIntent);
        Intent reminderIntent = new Intent("tv.local.notification.REMINDER");
        reminderIntent.setPackage(activity.getPackageName());
        // Request code 100 and the action must match the reminder PendingIntent for the cancel to
        // take effect.
        PendingIntent reminderBroadcast = PendingIntent.getBroadcast(activity, 100, reminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(reminderBroadcast);

        // reminders at 19:00 today (if still ahead), then one and two days later
        if (TvUtils.isLocalTimeZoneEnabled(activity)) {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar calendarToday = Calendar.getInstance();
            int hourOfDay = 19;
            calendarToday.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarToday.set(Calendar.MINUTE, 0);
            calendarToday.set(Calendar.SECOND, 0);
            long todayReminderTime = calendarToday.getTimeInMillis();
            // Today's 19:00 is scheduled only if still ahead. At 20:00 it is skipped, and only
            // 19:00 tomorrow (+86400000 ms) and the day after (+172800000 ms) are set.
            if (currentTimeMillis < todayReminderTime) {
                pushUtils.scheduleAlarm(105, activity, todayReminderTime);
            }
            long tomorrowReminderTime = 86400000L + todayReminderTime;
            pushUtils.scheduleAlarm(108, activity, tomorrowReminderTime);
            pushUtils.scheduleAlarm(109, activity, todayReminderTime + 172800000L);

            PointsManager.getInstance3();
            boolean leaveForSharing;
            // The points data is read under the shared lock so it is not read while another thread
            // writes it.
            synchronized (PointsManager.lock) {
                leaveForSharing = PointsManager.loadData(activity).optBoolean("leaveForSharing");
            }
            if (leaveForSharing) {
                new CheckYourFriendDialog(activity, false).show();
            }
        }

        if (Settings2.getRewardPointsSettings(activity).optBoolean("enable")) {
            PointCenterFragment fragment = pointCenterFragment;
            PersonalFragment personalFragment = (PersonalFragment) adState.fragment;
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("target", Settings2.getUniqueUuid(activity));
            params.put("timeZoneOffset", -8);
            final String urlPath = "&funcs=rewardPoints&action=dailyLogin";
            ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + urlPath,
                    params, new LoginRewardCallback(activity, activity,
                            fragment, personalFragment));
        }

        // Restores the items saved by onStop into the play-history cache; an empty array adds
        // nothing.
        JSONArray persistence = SettingsStore.getJsonArray(
                activity, "relatedItemPersistence", "{}");
        for (int i = 0; i < persistence.length(); i++) {
            JSONObject obj = persistence.optJSONObject(i);
            PlayHistoryCache.add(obj);
        }
    }

    @Override
    public final void onStop() {
        long stopTimestamp = System.currentTimeMillis();
        // Seconds, to match lastActivityTime from onStart; e.g. a stop 150 s after start gives
        // runningTime 150.
        long lastActivityTime = stopTimestamp / 1000;
        long runningTime = lastActivityTime - this.lastActivityTime;
        MainPage context = activity;
        EventTracker.getHandler(context).post(
                new AppCloseRunnable(backStackCount, lastActivityTime, runningTime, context));

        int tabIndex = currentChannelId;
        int lastTabIndex;
        // Only these tab ids are remembered; any other id is saved as -1.
        if (tabIndex == 7 || tabIndex == 3 || tabIndex == 4 || tabIndex == 1 ||
                tabIndex == 10 || tabIndex == 0 || tabIndex == 12 || tabIndex == 14) {
            lastTabIndex = tabIndex;
        } else lastTabIndex = -1;
        SettingsStore.putInt(lastTabIndex, activity, "lastBrowsedTabIndex");

        final String key = "lastAppCloseTime";
        SettingsStore.putLong(stopTimestamp, key, activity);
        int sessionCount = Settings2.getSessionCount(activity);
        // The close-app reminder is considered only when the session count is exactly 2.
        if (sessionCount == 2) {
            JSONObject settings = SettingsStore.getJsonObject(activity,
                    "closeAppRetentionPushConfig", "{}");
            int allPlayedNum;
            try {
                allPlayedNum = LocalDataStore.getRecentPlays(activity).getJSONArray(
                        "recentPlayedChannels").length();
            } catch (JSONException e) {
                e.printStackTrace();
                allPlayedNum = 0;
            }
            boolean closeAppRetentionEnable = settings.optBoolean("enable");
            if (closeAppRetentionEnable) {
                // Defaults give a 2000 ms delay; watching time is per played channel, e.g. 10 × 3
                // channels = 30.
                long pushDelayTime = settings.optInt("pushDelayTime", 2) * 1000;
                int browsingTime = settings.optInt("browsingTime", 120);
                int channelWatchingTime = settings.optInt("channelWatchingTime", 10) * allPlayedNum;
                int timeThreshold = settings.optInt("timeThreshold", 60);
                // Fires only when runningTime is above the threshold yet below browsing plus
                // watching: with defaults and 3 plays, between 60 and 150 s, exclusive.
                if (browsingTime + channelWatchingTime > runningTime && timeThreshold < runningTime) {
                    PushUtils.getInstance4();
                    Context pushContext = activity;
                    long triggerAt = System.currentTimeMillis() + pushDelayTime;
                    Intent intent = new Intent("tv.local.notification.CLOSE_APP_RETENTION");
                    intent.setPackage(pushContext.getPackageName());
                    // Request code 101 matches the cancel in onStart, so the next open removes
                    // this reminder if it has not fired.
                    PendingIntent broadcast = PendingIntent.getBroadcast(pushContext, 101, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    ((AlarmManager) pushContext.getSystemService(Context.ALARM_SERVICE))
                            .set(AlarmManager.RTC_WAKEUP, triggerAt, broadcast);
                }
            }
        }
        SettingsStore.saveSettings(activity, true);

        PushUtils pushUtils1 = PushUtils.getInstance4();
        MainPage pushContext = activity;
        PushFetchCallback fetchCallback = new PushFetchCallback(pushUtils1, pushContext, pushContext);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("preferences", PreferenceStore.getPreferences(pushContext).toString());
        ApiClient.sendRequest(ApiClient.buildServiceUrl(pushContext) + "&funcs=getPushMessages",
                params, fetchCallback);

        // Resets tracking state so the next start is logged as a new session with no carried-over
        // source.
        EventTracker.started = false;
        EventTracker.utmSource = "";

        EventBus.getDefault().unregister(this);

        // shuffle the relatedItemPersistence
        MainPage context1 = activity;
        ArrayList<Integer> positions = new ArrayList<>();
        // Keeps a random subset of at most min(items, droppedCount) entries; with 10 items and a
        // count of 3, three random items are saved for onStart to restore.
        for (int i = 0; i < PlayHistoryCache.items.size(); i++) {
            positions.add(i);
        }
        Collections.shuffle(positions);
        JSONArray persistence = new JSONArray();
        int iterations = 0;
        while (iterations < PlayHistoryCache.items.size()
                && iterations < PlayHistoryCache.droppedCount) {
            persistence.put(PlayHistoryCache.items.get(positions.get(iterations)));
            ++iterations;
        }
        SettingsStore.putJsonArray(context1, "relatedItemPersistence", "{}", persistence);
        canNavigate = false;
        super.onStop();
    }

    public final void removeCastButton() {
        // A no-op when the cast button is already gone, so repeated calls are harmless.
        View view = mActionButtonContainer.findViewById(R.id.main_action_button_cast_cl);
        if (view != null) {
            mActionButtonContainer.removeView(view);
        }
    }

    public final void removeShareButton() {
        // A no-op when the share button is already gone.
        View v = mActionButtonContainer.findViewById(R.id.main_action_button_share_cl);
        if (v != null) {
            mActionButtonContainer.removeView(v);
        }
    }

    public final void adjustForCommentInput() {
        // Does nothing unless the comment input is attached.
        if (hasCommentSendView()) {
            // keep the content above the tab bar
            CoordinatorLayout container = mRootView.findViewById(R.id.main_container_cl);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, mTabContainer.getId());
            container.setLayoutParams(params);

            // detach the comment input and hide its keyboard
            CommentSendView commentSendView = CommentSendView.getInstance(activity);
            commentSendView.clearReply();
            View v = commentSendView.view;
            EditText et = v.findViewById(R.id.comment_send_et);
            TvUtils.hideKeyboard(activity, et);
            mRootView.removeView(v);
            // Pan mode keeps the window from resizing now that the input is gone.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
}
