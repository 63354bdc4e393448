/*
 * Runs the app's startup at the splash screen. onCreate sets the layout, may show a configured
 * splash ad image, initializes the ad SDKs unless the device is flagged as low on RAM, and queues
 * background work. The static runStartup does the heavier work for a given instance: SDK setup,
 * launch counting, notification channels, migration of data stored by older versions and the first
 * server requests. onClientSettingsLoaded queues the follow-up tasks once client settings arrive.
 * Every step reads and writes through the instance's context field, which onCreate sets, so these
 * static helpers expect an activity that has already been created.
 */
package live.free.tv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;

import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.onboarding.MiscTaskRunnable;
import app.draritra.vlive.onboarding.OnboardingCallbacks;
import app.draritra.vlive.ui.ActionClickListener2;
import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.dialogs.fragments.DialogAction;
import app.draritra.vlive.ui.live.RoomRunnable;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.safedk.android.utils.Logger;

import app.settings.BadgeFlags;
import app.settings.BlacklistAddTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.theme.ThemeManager;

import app.push.PushSettingsRunnable;
import app.push.PushUtils;

import app.core.ApiClient;
import app.core.InstallReferrerListener;
import app.core.InvitationInfoCallback;
import app.core.MainThreadHandlerCallback;
import app.core.ClassTag;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import live.free.tv.login.AccountHelper;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.registration.ActivityUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import app.startup.ClientSettingsCallback;
import app.startup.DraritraAnalysisListener;
import app.startup.DraritraNotificationListener;
import app.startup.DraritraUserInfoProvider;
import app.startup.StartupTask;

import app.ads.AnalyticsTask;
import app.ads.UserMetadataTask;

public class InitActivity extends AppCompatActivity {
    public String pendingActionUrl = null;
    /**
     * A self-reference assigned in onCreate; it is null until then.
     */
    public InitActivity context;
    public ImageView splashImageView;

    /**
     * Set true at the start of every onCreate and never cleared in this class, so it only reports
     * that some InitActivity has been created in this process.
     */
    public static boolean initialized;

    public InitActivity() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        initialized = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_init_activity);

        // Looked up before showSplashAd runs, because that method loads the image into this view
        // and may make it visible.
        splashImageView = findViewById(R.id.main_splash_ad);

        context = this;
        // Queues an analytics task on the EventTracker handler instead of running it inline.
        Handler handler = EventTracker.getHandler(this);
        handler.post(new AnalyticsTask(this, 1));
        showSplashAd(true);
        // The low-RAM check gates each ad SDK; Audience Network initialization is skipped when the
        // SDK already reports itself initialized.
        if (!TvUtils.isLowRamForAds(context)) {
            if (!AudienceNetworkAds.isInitialized(this.getApplicationContext())) {
                AudienceNetworkAds.initialize(this.getApplicationContext());
            }
        }

        if (!TvUtils.isLowRamForAds(context)) {
            Thread.currentThread().getId();
            Thread.currentThread().getName();
            // The mediation provider is set before initializeSdk, and OnboardingCallbacks receives
            // the completion callback.
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdk.getInstance(context).initializeSdk(new OnboardingCallbacks(this, 7));
            Thread.currentThread().getId();
            Thread.currentThread().getName();
        }

        // Further startup work is handed to GlobalApplication's background queue rather than run
        // here on the main thread.
        GlobalApplication.postToBackground(new MiscTaskRunnable(this, 6));

        // On pre-O devices, hook a callback into the main thread's message handler.
        try {
            if (Build.VERSION.SDK_INT < 26) {
                String className = "android.app.ActivityThread";
                Class<?> activityThreadClass = Class.forName(className);
                // Reads the process's ActivityThread and its private mH handler by reflection,
                // then replaces that Handler's mCallback. Handler.dispatchMessage consults
                // mCallback before its own handleMessage, so MainThreadHandlerCallback sees
                // main-thread system messages first.
                Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
                Field field = activityThreadClass.getDeclaredField("mH");
                field.setAccessible(true);
                Handler mainHandler = (Handler) field.get(activityThread);
                field = Handler.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                field.set(mainHandler, new MainThreadHandlerCallback());
            }
        } catch (Throwable throwable) {
            throwable.toString();
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.toString();
        super.onNewIntent(intent);
        // A null action is skipped before the comparison. Only "pushOpen" is acted on: the same
        // intent, with its extras, is retargeted at MainPage and started.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("pushOpen")) {
                intent.setClass(context, MainPage.class);
                ctx_start1(this, intent);
            }
        }
    }

    /**
     * Shows the configured splash image when the stored "splashSettings" allow it; a missing
     * setting reads as "{}", whose repeat of 0 skips everything. The image is loaded whenever
     * onboarding is done and repeat is positive. The view is made visible and clickable only when
     * showNow is true and the throttle period has passed, and each such show uses up one repeat
     * and records its time.
     */
    public final void showSplashAd(boolean showNow) {
        HashMap<String, Double> values = Settings2.values;
        JSONObject splashSettings = SettingsStore.getJsonObject(context, "splashSettings", "{}");
        int repeat = splashSettings.optInt("repeat", 0);
        if (BadgeFlags.isOnboardingFinished(context) && repeat > 0) {
            String skipKey = "skipIfInstalled";
            JSONObject installedPackages = TvUtils.getLauncherPackages(this.context);
            JSONArray skipList = splashSettings.optJSONArray(skipKey);

            // A missing "skipIfInstalled" array makes optJSONArray return null, and this loop then
            // checks no packages.
            for (int i = 0; skipList != null && i < skipList.length(); ++i) {
                // One installed package from the list is enough: repeat is saved as 0, so later
                // launches skip the splash without checking again, and this call returns before
                // loading the image.
                if (installedPackages.has(skipList.optString(i))) {
                    try {
                        splashSettings.put("repeat", 0);
                        SettingsStore.putJsonObject(context, "splashSettings", "{}", splashSettings);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            ImageView imageView = this.splashImageView;
            String imageUrl = splashSettings.optString("imageURL");
            TvUtils.loadImage(this.context, imageUrl, imageView, -1, null, "centerCrop");
            long lastTimestamp = splashSettings.optLong("lastTimestamp", 0L);
            long throttlePeriod = splashSettings.optLong("throttlePeriod", 0L);
            // Timestamps are in seconds; e.g. lastTimestamp 1000 and throttlePeriod 3600 allow a
            // show only once now exceeds 4600.
            long now = System.currentTimeMillis() / 1000L;
            if (showNow && now > lastTimestamp + throttlePeriod) {
                String actionUrl = splashSettings.optString("actionURL");
                splashImageView.setVisibility(View.VISIBLE);
                splashImageView.setOnClickListener(new ActionClickListener2(4, this, actionUrl));
                InitActivity current = this.context;
                Handler handler = EventTracker.getHandler(current);
                // Posts a task carrying the action URL on the EventTracker handler at the same
                // time the splash is shown.
                handler.post(new BlacklistAddTask(actionUrl, current, 1));
                // Counts down the uses: repeat 3 is stored as 2, and a show made at repeat 1
                // stores 0, which stops further shows.
                int remaining = repeat - 1;

                try {
                    splashSettings.put("repeat", remaining);
                    splashSettings.put("lastTimestamp", now);
                    SettingsStore.putJsonObject(this.context, "splashSettings", "{}", splashSettings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Starts the intent from the given context after a log call; a null intent is ignored rather
     * than passed to startActivity.
     */
    public static void ctx_start1(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Reads and writes everything through activity.context, so it must run after that activity's
     * onCreate.
     */
    public static void runStartup(InitActivity activity) {
        // Low-RAM devices only log an event with the cached RAM size; other devices log an event
        // and post the deferred ad setup to the main thread.
        if (TvUtils.isLowRamForAds(activity.context)) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("ramSize", TvUtils.cachedRamMbForAds);
            EventTracker.postFragmentEvent(activity.context, "retutnInitAdMob", params);
        } else {
            Thread.currentThread().getId();
            Thread.currentThread().getName();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("function", "initialize");
            EventTracker.postFragmentEvent(activity.context, "MobileAdsDisable", params);
            Thread.currentThread().getId();
            Thread.currentThread().getName();
            GlobalApplication.postToMain(new DeferredAction(activity, 4));
        }
        // Registers the package and version string with the SDK; init runs before the three
        // listeners are set on the same singleton.
        DraritraSDK.getInstance().init(activity, "live.free.tv_us", "11.37", Settings2.getUniqueUuid(activity));
        DraritraSDK.getInstance().setNotificationListener(new DraritraNotificationListener(activity));
        DraritraSDK.getInstance().setAnalysisListener(new DraritraAnalysisListener());
        DraritraSDK.getInstance().setClientUserInfoInterface(new DraritraUserInfoProvider(activity));
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        // Joins the language and the lowercased country; e.g. en and US give "en-us", and a device
        // with no country gives "en-".
        String locale = Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
        SettingsStore.putString(activity.context, "locale", locale);
        InitActivity displayContext = activity.context;
        JSONObject tabSettings = SettingsCache.tabSettings;
        // Rewrites the device-dimensions file with the current display info on every run.
        String displayInfo = TvUtils.getDisplayInfo(displayContext).toString();
        TvUtils.writeFile(displayContext, SettingsCache.deviceDimensionsFile, displayInfo);
        // Launch counting is skipped when "activityRecreated" is set, so a recreated activity does
        // not count as a new open.
        if (!SettingsStore.getBoolean(activity.context, "activityRecreated", false)) {
            int openCount = Settings2.getOpenTimeCount(activity.context);
            // Only the first counted open (count 0) records the first-launch version and time in
            // seconds and picks the channel country: "es_us" for Spanish-language devices, "us"
            // otherwise. It also starts the install-referrer connection.
            if (openCount == 0) {
                SettingsStore.putInt(1137, activity.context, "firstLaunchVersion");
                InitActivity launchContext = activity.context;
                SettingsStore.putLong(System.currentTimeMillis() / 1000L, "firstlaunchtime", launchContext);
                String language = Locale.getDefault().getLanguage();
                Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
                Settings2.setChannelCountry(activity.context, language.equals("es") ? "es_us" : "us");
                ClassTag referrerTracker = new ClassTag();
                InitActivity referrerContext = activity.context;
                // Any exception while building or connecting the referrer client is swallowed, so
                // first-launch setup continues without referrer data.
                try {
                    if (referrerContext == null) {
                        throw new IllegalArgumentException("Please provide a valid Context.");
                    }
                    InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(referrerContext).build();
                    referrerClient.startConnection(new InstallReferrerListener(referrerTracker, referrerClient, referrerContext));
                } catch (SecurityException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // Incremented after the first-launch check, e.g. 0 becomes 1, so that block does not
            // run twice.
            SettingsStore.putInt(openCount + 1, activity.context, "opentimecount");
        }
        // Channels exist only on API 26 and up. Importance 4 is high and 3 is default, and
        // setSound(null, null) makes a channel silent. So level0 and level1 keep the default
        // sound, level2 to level4 are silent, and level4 also hides its badge.
        if (Build.VERSION.SDK_INT >= 26) {
            ArrayList<NotificationChannel> channels = new ArrayList<>();
            NotificationChannel level0 = new NotificationChannel("level0", "Level 0", 4);
            level0.enableVibration(true);
            channels.add(level0);
            channels.add(new NotificationChannel("level1", "Level 1", 4));
            NotificationChannel level2 = new NotificationChannel("level2", "Level 2", 4);
            level2.setSound(null, null);
            level2.enableVibration(true);
            channels.add(level2);
            NotificationChannel level3 = new NotificationChannel("level3", "Level 3", 4);
            level3.setSound(null, null);
            channels.add(level3);
            NotificationChannel level4 = new NotificationChannel("level4", "Level 4", 3);
            level4.setSound(null, null);
            level4.setShowBadge(false);
            channels.add(level4);
            NotificationChannel breakingNews = new NotificationChannel("breakingNews",
                    activity.context.getString(R.string.push_center_breaking_news), 4);
            // Breaking news plays a sound bundled as an app resource, addressed by an
            // android.resource URI built from the package name.
            breakingNews.setSound(Uri.parse("android.resource://" + activity.getPackageName() + "/2131886080"),
                    new AudioAttributes.Builder().setUsage(5).setContentType(1).build());
            breakingNews.enableVibration(true);
            channels.add(breakingNews);
            // All channels are created in one call. For an id that already exists, Android keeps
            // the user's changes to its settings, so repeating this on each launch does not reset
            // them.
            activity.getSystemService(NotificationManager.class).createNotificationChannels(channels);
        }

        // Migrate stored data written by older app versions.
        InitActivity appContext = activity.context;
        HashMap<String, Double> values = Settings2.values;
        // A stored value of 0 means no version was recorded, as on a fresh install, and it skips
        // every step below except the cache clear. Each step runs for any stored version below its
        // threshold, in order; e.g. an install last run at version 600 goes through every step
        // from 656 on.
        int previousVersion = SettingsStore.getInt(0, appContext, "currentAppVersion");
        if (previousVersion != 1137) {
            // Any change of the stored version, including a fresh install, drops the carousel
            // height cache; the change count is bumped before saving.
            SettingsStore.getSettings(appContext).remove("carouselItemHeightCache");
            SettingsStore.unsavedChangeCount++;
            SettingsStore.saveSettings(appContext, false);
        }
        if (previousVersion != 0 && previousVersion < 562) {
            // Converts the old numeric theme index to a theme name: 0 maps to themeNames[2] and
            // any other index n to themeNames[n]. The numeric key is then removed with a
            // synchronous commit.
            int theme = SettingsStore.getInt(-1, appContext, "theme");
            if (theme != -1) {
                SharedPreferences.Editor editor = appContext.getSharedPreferences("MY_SETTING", 0).edit();
                String[] themeNames = ThemeManager.themeNames;
                if (theme == 0) {
                    editor.putString("themeNameId", themeNames[2]);
                } else {
                    editor.putString("themeNameId", themeNames[theme]);
                }
                editor.remove("theme");
                editor.commit();
            }
        }
        if (previousVersion != 0 && previousVersion < 656) {
            // Merges the channel lists. Current entries come first and keep their order, and
            // legacy entries are appended only if their "_id" is new. The legacy file is then
            // overwritten with an empty array so it is not merged again, and an unreadable legacy
            // file counts as empty.
            JSONArray channelList = LocalDataStore.getChannelList(appContext);
            JSONArray mergedList = new JSONArray();
            ArraySet<String> ids = new ArraySet<>();
            for (int i = 0; i < channelList.length(); i++) {
                JSONObject channel = channelList.optJSONObject(i);
                mergedList.put(channel);
                ids.add(channel.optString("_id"));
            }
            JSONArray legacyList = new JSONArray();
            try {
                legacyList = new JSONArray(TvUtils.readFileText(appContext, LocalDataStore.legacyChannelListFile));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < legacyList.length(); i++) {
                try {
                    JSONObject legacyChannel = legacyList.getJSONObject(i);
                    if (!ids.contains(legacyChannel.optString("_id"))) {
                        mergedList.put(legacyChannel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LocalDataStore.saveChannelList(appContext, mergedList);
            JSONArray emptyList = new JSONArray();
            TvUtils.writeFile(appContext, LocalDataStore.legacyChannelListFile, emptyList.toString());
        }
        if (previousVersion != 0 && previousVersion < 662) {
            ThemeManager.refreshTheme(appContext);
            // A nonzero rating time is copied to the new key; otherwise the current played minutes
            // are cached in its place.
            long ratingTime = ActivityUtils.getRatingCondition(appContext).optLong("time");
            if (ratingTime != 0L) {
                HashMap<String, Double> valuesRef = Settings2.values;
                SettingsStore.putLong(ratingTime, "lastratingzoneratetime", appContext);
            } else {
                SettingsStore.putInt(Settings2.getAccumulatedPlayedMinute(appContext), appContext, "ratingZonePlayedMinuteCache");
            }
        }
        if (previousVersion != 0 && previousVersion < 669) {
            ThemeManager.refreshTheme(appContext);
        }
        if (previousVersion != 0 && previousVersion < 693) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences("MY_SETTING", 0).edit();
            editor.remove("favorite");
            editor.apply();
        }
        if (previousVersion != 0 && previousVersion < 715) {
            SettingsStore.putInt(Settings2.getAccumulatedPlayedMinute(appContext), appContext, "lastSchemeDialogShowTime");
        }
        if (previousVersion != 0 && previousVersion < 743) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences("MY_SETTING", 0).edit();
            editor.remove("geolocationSettings");
            editor.remove("channelRecommendSettings");
            editor.remove("newsBarSettings");
            editor.commit();
        }
        if (previousVersion != 0 && previousVersion < 837 && Build.MANUFACTURER.equals("Alco")
                && TvUtils.isTvDevice(appContext)) {
            try {
                OneSignal.disablePush(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Moves every "MY_SETTING" entry into the JSON settings. Old values are copied as strings,
        // then the current settings are laid over them, so a key present in both keeps its current
        // value. A null old value throws inside the try, so that key is skipped.
        if (previousVersion != 0 && previousVersion < 847) {
            SharedPreferences preferences = appContext.getSharedPreferences("MY_SETTING", 0);
            JSONObject mergedSettings = new JSONObject();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                try {
                    mergedSettings.put(entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JSONObject currentSettings = SettingsStore.getSettings(appContext);
            Iterator<String> keys = currentSettings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    mergedSettings.put(key, currentSettings.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The in-memory cache is replaced, and its migrated flag and change count are reset,
            // before the stored copy is written.
            SettingsStore.settingsCache = mergedSettings;
            SettingsStore.migrated = false;
            SettingsStore.unsavedChangeCount = 0;
            SharedPreferences oldPreferences = appContext.getSharedPreferences("MY_SETTING", 0);
            SharedPreferences.Editor editor = oldPreferences.edit();
            // The old keys are removed and the merged JSON is written back under "settings" in the
            // same preferences. The editor is handed to the save handler rather than committed
            // here.
            for (Map.Entry<String, ?> entry : oldPreferences.getAll().entrySet()) {
                try {
                    editor.remove(entry.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editor.putString("settings", SettingsStore.settingsCache.toString());
            SettingsStore.getSaveHandler().post(new MiscTaskRunnable(editor, 12));
        }
        // Splits the history into separate stores for recent channels, cards and videos, then
        // removes those keys from the history. The history is saved last, so an exception part way
        // through leaves it unchanged, and the exception is dropped silently.
        if (previousVersion != 0 && previousVersion < 968) {
            try {
                JSONObject history = LocalDataStore.getHistory(appContext);
                JSONObject recentChannels = new JSONObject();
                JSONArray playedChannels = history.optJSONArray("recentPlayedChannels");
                if (playedChannels != null) {
                    recentChannels.put("recentPlayedChannels", playedChannels);
                }
                LocalDataStore.saveRecentChannels(appContext, recentChannels);
                JSONObject recentCards = new JSONObject();
                JSONObject browsedCards = history.optJSONObject("recentBrowsedCards");
                if (browsedCards != null) {
                    recentCards.put("recentBrowsedCards", browsedCards);
                }
                JSONObject displayCards = history.optJSONObject("recentDisplayCards");
                if (displayCards != null) {
                    recentCards.put("recentDisplayCards", displayCards);
                }
                TvUtils.writeFile(appContext, "freetv_recent_cards.json", recentCards.toString());
                // Swaps the cards cache under its lock so it matches the file just written.
                synchronized (LocalDataStore.recentCardsLock) {
                    LocalDataStore.recentCardsCache = recentCards;
                }
                JSONObject recentVideos = new JSONObject();
                JSONArray playedVideos = history.optJSONArray("recentPlayedYoutubeVideos");
                if (playedVideos != null) {
                    recentVideos.put("recentPlayedYoutubeVideos", playedVideos);
                }
                LocalDataStore.saveRecentVideos(appContext, recentVideos);
                history.remove("recentPlayedChannels");
                history.remove("recentBrowsedCards");
                history.remove("recentDisplayCards");
                history.remove("recentPlayedYoutubeVideos");
                LocalDataStore.saveHistory(appContext, history);
            } catch (Exception e) {}
        }
        // Runs only when both the stored email and the login MB id are non-empty: it flags account
        // recovery, saves at once, and records the account with its nickname.
        if (previousVersion != 0 && previousVersion < 1007) {
            String accountType = Settings2.getUserEmail(appContext);
            String accountId = Settings2.getLoginMBId(appContext);
            if (!accountType.isEmpty() && !accountId.isEmpty()) {
                SettingsStore.putBoolean(appContext, "shouldRecoverAccount", true);
                SettingsStore.saveSettings(appContext, true);
                AccountHelper.saveAccount(appContext, accountType, Settings2.getUserNickname(appContext), accountId);
            }
        }
        // Written after all the migration steps, so they run once per upgrade; the next launch
        // compares against this value.
        SettingsStore.putInt(1137, activity.context, "currentAppVersion");
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        InitActivity configContext = activity.context;
        // Sends the push reference groups and breaking-news topics to the server, tagged
        // "remoteConfig".
        JSONObject config = PushUtils.getInstance().getPushRefGroupMap(activity.context);
        ApiClient.updateUserPushSettings(configContext, null, null, config,
                PushUtils.getInstance().getBreakingNewsTopics(activity.context), "remoteConfig");
        InitActivity taskContext = activity.context;
        EventTracker.getHandler(taskContext).post(new UserMetadataTask(taskContext, 2));
        // Registers silently only for a logged-in user whose "isRegisterEmsFinishedAfterLogin"
        // flag is still false.
        if (!Settings2.getLoginMBId(activity.context).isEmpty()
                && !Boolean.valueOf(SettingsStore.getBoolean(activity.context, "isRegisterEmsFinishedAfterLogin",
                        BadgeFlags.defaultFalse.booleanValue()))) {
            ApiClient.registerEmsContactSilently(activity.context);
        }
        InitActivity deviceContext = activity.context;
        // Both syncs get true when no login id is stored, that is, for a logged-out user.
        ApiClient.launchSync(deviceContext, Settings2.getLoginMBId(deviceContext).isEmpty(), null);
        InitActivity userContext = activity.context;
        ApiClient.syncUserVideoProgresses(userContext, Settings2.getLoginMBId(userContext).isEmpty());
        InitActivity invitationContext = activity.context;
        // These two requests fetch the invitation info and the client settings. Each response goes
        // to its callback, and runStartup returns without waiting for either.
        ApiClient.sendGet(ApiClient.buildServiceUrl(invitationContext) + "&funcs=getInvitationInfo", null,
                new InvitationInfoCallback(invitationContext, invitationContext));
        InitActivity settingsContext = activity.context;
        ClientSettingsCallback settingsCallback = new ClientSettingsCallback(activity, settingsContext);
        ApiClient.sendGet(ApiClient.buildServiceUrl(settingsContext) + "&funcs=getClientSettings", null, settingsCallback);
        Thread.currentThread().getId();
        Thread.currentThread().getName();
    }

    /**
     * Queues the follow-up work once client settings arrive. In order it posts a push-settings
     * refresh on the PushUtils handler, a main-thread dialog action unless RAM is low, and a
     * user-data fetch. Last comes StartupTask, built from the settings and data passed in and
     * wrapped in RoomRunnable on the main thread.
     */
    public static void onClientSettingsLoaded(InitActivity activity, JSONObject settings, JSONObject data) {
        PushUtils remoteConfig = PushUtils.getInstance();
        InitActivity fetchContext = activity.context;
        PushUtils.postToHandler(new PushSettingsRunnable(remoteConfig, fetchContext, null, null));
        if (!TvUtils.isLowRamForAds(activity.context)) {
            GlobalApplication.postToMain(new DialogAction(activity, 2));
        }
        ApiClient.fetchUserData(activity.context);
        StartupTask startupTask = new StartupTask(activity, settings, data, 0);
        GlobalApplication.postToMain(new RoomRunnable(3, activity, startupTask));
    }

}
