/*
 * Applies the server's client-settings response during startup. onSuccess takes the
 * getClientSettings object and writes its sections one by one into SettingsStore, cache files and
 * static fields. It posts heavier saves to worker or handler threads and starts follow-up
 * requests. Last, it sets GlobalApplication.initialized and calls
 * InitActivity.onClientSettingsLoaded with the onboarding and instruction sections. reportFailure
 * applies no settings, but still records a first open and calls the same continuation with nulls,
 * so startup goes on either way. Some steps read values saved on an earlier run before this
 * response overwrites them, so the order of sections matters.
 */
package app.startup;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Objects;

import app.action.FenneTiaManager;
import app.ads.AdConfig;
import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.ExternalLinkHostsCallback;
import app.core.PushHistoryCallback;
import app.home.HomeDataTask;
import app.home.PreferencesCache;
import app.home.PrefsSaveTask;
import fennetia.FirstLaunchTask;
import fennetia.FenneTiaReward;
import app.push.PushUtils;
import app.push.SettingsSaveTask;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.RatingSettingsSaveTask;
import app.settings.SaveVideoOverrideRunnable;
import app.settings.SendSettingsTask;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.collections2.AppStateFlags;
import app.tracking.TenjinTracker;
import live.free.tv.GlobalApplication;
import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rewards.DailyCheckInManager;

public final class ClientSettingsCallback extends AnalyticsCallback {

    /**
     * Its context field is the receiver for the store, file and network calls below. Its splash
     * view and showSplashAd are used for the splash update.
     */
    public final InitActivity activity;

    /**
     * Only the second activity goes to the superclass, together with false. The first one is the
     * instance this class keeps and uses throughout.
     */
    public ClientSettingsCallback(InitActivity activity, InitActivity activity2) {
        super(activity2, false);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String str, Response response) {
        response.code();
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        // If getClientSettings is missing or the body does not parse, this stays an empty object.
        // Every later opt call then returns its default, and the unconditional puts below run with
        // nulls or defaults.
        JSONObject settings = new JSONObject();
        try {
            settings = new JSONObject(str).getJSONObject("getClientSettings");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to "4" when absent. The value must parse as a float; for example, "2.5" is
        // stored as 2.5f under launchLoadingTime.
        String launchLoadingTime = settings.optString("launchLoadingTime", "4");
        InitActivity initActivity = this.activity.context;
        float valueOf = Float.valueOf(launchLoadingTime);
        HashMap<String, Double> hashMap = Settings2.values;
        try {
            SettingsStore.getSettings(initActivity).put("launchLoadingTime", valueOf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The counter is raised before saveSettings runs with false. A second save with true
        // follows once the main batch of sections is stored.
        SettingsStore.unsavedChangeCount++;
        SettingsStore.saveSettings(initActivity, false);
        // playerUrl is stored under the key playerwhitelist, with a built-in list of hosts passed
        // next to it.
        JSONArray playerUrls = settings.optJSONArray("playerUrl");
        SettingsStore.putJsonArray(this.activity.context, "playerwhitelist",
                "[\"static.media-host.example\",\"edge.video-cdn.example\",\"storage.googleapis.com\",\"app-backend.example\",\"s3.amazonaws.com\"]",
                playerUrls);
        // Stored under the lowercase key unlockbytime. It is read back near the end of this method
        // to decide the unlock.
        SettingsStore.putBoolean(this.activity.context, "unlockbytime", settings.optBoolean("unlockByTime", false));
        JSONArray preferencesFilters = settings.optJSONArray("preferencesFilters");
        InitActivity filtersContext = this.activity.context;
        Object preferencesLock = PreferencesCache.lock;
        // Preference filters and rating settings are handed to the LocalDataStore worker instead
        // of being written on this thread.
        LocalDataStore.postToWorker(new HomeDataTask(0, filtersContext, preferencesFilters));
        InitActivity initActivity2 = this.activity.context;
        JSONObject ratingSettings = settings.optJSONObject("ratingSettings");
        LocalDataStore.postToWorker(new RatingSettingsSaveTask(initActivity2, ratingSettings));
        SettingsStore.putString(this.activity.context, "rateButtonText", settings.optString("rateButtonText"));
        SettingsStore.putBoolean(this.activity.context, "pushResendCacheEnable", settings.optBoolean("pushResendCacheEnable"));
        // Most sections follow one pattern: the optional object or array goes to SettingsStore
        // under the same key name, with "{}" or "[]" passed beside it. An absent key gives null
        // from the opt call, and that null is what gets passed.
        SettingsStore.putJsonObject(this.activity.context, "autoplayConfig", "{}", settings.optJSONObject("autoplayConfig"));
        SettingsStore.putBoolean(this.activity.context, "cancelQueuedPushEnable", settings.optBoolean("cancelQueuedPushEnable"));
        SettingsStore.putJsonObject(this.activity.context, "personalPageShareText", "{}", settings.optJSONObject("personalPageShareText"));
        SettingsStore.putString(this.activity.context, "shareEpisodeText", settings.optString("shareEpisodeText"));
        SettingsStore.putJsonObject(this.activity.context, "shareBreakingNewsTextConfig", "{}", settings.optJSONObject("shareBreakingNewsTextConfig"));
        SettingsStore.putJsonObject(this.activity.context, "channelInfoSettings", "{}", settings.optJSONObject("channelInfoSettings"));
        SettingsStore.putJsonObject(this.activity.context, "feedSettings", "{}", settings.optJSONObject("feedSettings"));
        SettingsStore.putJsonObject(this.activity.context, "closeAppRetentionPushConfig", "{}", settings.optJSONObject("closeAppRetentionPushConfig"));
        JSONObject couponSettings = settings.optJSONObject("couponSettings");
        SettingsStore.putJsonObject(this.activity.context, "couponSettings", "{}", couponSettings);
        JSONObject recommendSettings = settings.optJSONObject("recommendSettings");
        SettingsStore.putJsonObject(this.activity.context, "recommendSettings", "{}", recommendSettings);
        SettingsStore.putJsonArray(this.activity.context, "shouldNotHandleCrashList", "[]", settings.optJSONArray("shouldNotHandleCrashList"));
        SettingsStore.putJsonObject(this.activity.context, "externalSubscribeTopicConfig", "{}", settings.optJSONObject("externalSubscribeTopicConfig"));
        JSONObject groups = settings.optJSONObject("groups");
        SettingsStore.putJsonObject(this.activity.context, "groups", "{}", groups);
        String groupId = settings.optString("groupId");
        SettingsStore.putString(this.activity.context, "groupId", groupId);
        String adGroupId = settings.optString("adGroupId");
        SettingsStore.putString(this.activity.context, "adGroupId", adGroupId);
        JSONObject shareSettings = settings.optJSONObject("shareSettings");
        SettingsStore.putJsonObject(this.activity.context, "shareSettings", "{}", shareSettings);
        JSONObject favoriteSettings = settings.optJSONObject("favoriteSettings");
        SettingsStore.putJsonObject(this.activity.context, "favoriteSettings", "{}", favoriteSettings);
        JSONObject spotlightSettings = settings.optJSONObject("spotlightSettings");
        InitActivity initActivity3 = this.activity.context;
        // An absent spotlight section, or one without afterFavoriteAdd, sets
        // isShownFavoriteSpotlight to true in GuidePrefs. The section itself is stored either way.
        if (spotlightSettings == null || !spotlightSettings.has("afterFavoriteAdd")) {
            Boolean badgeFlag = BadgeFlags.defaultFalse;
            GuidePrefs.putBoolean(initActivity3, "isShownFavoriteSpotlight", true);
        }
        SettingsStore.putJsonObject(initActivity3, "spotlightSettings", "{}", spotlightSettings);
        JSONObject browseCountSettings = settings.optJSONObject("browseCountSettings");
        SettingsStore.putJsonObject(this.activity.context, "browseCountSettings", "{}", browseCountSettings);
        JSONObject timeProgressSettings = settings.optJSONObject("timeProgressSettings");
        SettingsStore.putJsonObject(this.activity.context, "timeProgressSettings", "{}", timeProgressSettings);
        JSONObject mbNowSettings = settings.optJSONObject("mbNowSettings");
        SettingsStore.putJsonObject(this.activity.context, "mbNowSettings", "{}", mbNowSettings);
        JSONObject vectorPageSettings = settings.optJSONObject("vectorPageSettings");
        SettingsStore.putJsonObject(this.activity.context, "vectorPageSettings", "{}", vectorPageSettings);
        JSONObject lowRamDeviceCacheDisableConfig = settings.optJSONObject("lowRamDeviceCacheDisableConfig");
        SettingsStore.putJsonObject(this.activity.context, "lowRamDeviceCacheDisableConfig", "{}", lowRamDeviceCacheDisableConfig);
        JSONObject episodeSettings = settings.optJSONObject("episodeSettings");
        SettingsStore.putJsonObject(this.activity.context, "episodeSettings", "{}", episodeSettings);
        JSONObject schemeDialogSettings = settings.optJSONObject("schemeDialogSettings");
        SettingsStore.putJsonObject(this.activity.context, "schemeDialogSettings", "{}", schemeDialogSettings);
        JSONObject pushCenterSettings = settings.optJSONObject("pushCenterSettings");
        SettingsStore.putJsonObject(this.activity.context, "pushCenterSettings", "{}", pushCenterSettings);
        JSONObject recyclerViewPoolSettings = settings.optJSONObject("recyclerViewPoolSettings");
        SettingsStore.putJsonObject(this.activity.context, "recyclerViewPoolSettings", "{}", recyclerViewPoolSettings);
        JSONObject facebookFanPageSettings = settings.optJSONObject("facebookFanPageSettings");
        SettingsStore.putJsonObject(this.activity.context, "facebookFanPageSettings", "{}", facebookFanPageSettings);
        JSONObject tvListMap = settings.optJSONObject("tvListMap");
        SettingsStore.putJsonObject(this.activity.context, "tvListMap", "{}", tvListMap);
        boolean optBoolean = settings.optBoolean("screenMirrorEnable");
        SettingsStore.putBoolean(this.activity.context, "screenMirrorEnable", optBoolean);
        JSONObject feedbackQuestionnaireSettings = settings.optJSONObject("feedbackQuestionnaireSettings");
        SettingsStore.putJsonObject(this.activity.context, "feedbackQuestionnaireSettings", "{}", feedbackQuestionnaireSettings);
        JSONObject virtualCurrencySettings = settings.optJSONObject("virtualCurrencySettings");
        // Stored only when present. If the reward campaign settings saved earlier have enable
        // true, the incoming virtual currency section is forced to enable false first. The new
        // reward campaign section is saved further down, so this check sees the previous value.
        if (virtualCurrencySettings != null) {
            InitActivity initActivity4 = this.activity.context;
            if (Settings2.getRewardCampaignSettings(initActivity4).optBoolean("enable")) {
                try {
                    virtualCurrencySettings.put("enable", false);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            SettingsStore.putJsonObject(initActivity4, "virtualCurrencySettings", "{}", virtualCurrencySettings);
        }
        JSONObject inAppSurveySettings = settings.optJSONObject("inAppSurveySettings");
        // Unlike most sections, an absent survey section causes no write here, so nothing stored
        // before is touched.
        if (inAppSurveySettings != null) {
            SettingsStore.putJsonObject(this.activity.context, "inAppSurveySettings", "{}", inAppSurveySettings);
        }
        JSONObject channelIdMappingForumConfig = settings.optJSONObject("channelIdMappingForumConfig");
        SettingsStore.putJsonObject(this.activity.context, "channelIdMappingForumConfig", "{}", channelIdMappingForumConfig);
        JSONObject rewardCampaignSettings = settings.optJSONObject("rewardCampaignSettings");
        // When present, the reward campaign section is saved, then the local time-zone check
        // decides the rest. If the check fails, the device leaves the reward_campaign_enabled
        // topic. If it passes, a first open also schedules alarms 103 and 104, one day (86,400,000
        // ms) and two days ahead. Every passing run posts an event, fetches campaign info and
        // joins the topic.
        if (rewardCampaignSettings != null) {
            Settings2.setRewardCampaignSettings(this.activity.context, rewardCampaignSettings);
            if (!TvUtils.isLocalTimeZoneEnabled(this.activity.context)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("reward_campaign_enabled");
            } else {
                if (Settings2.getOpenTimeCount(this.activity.context) == 1) {
                    PushUtils.getInstance();
                    PushUtils.scheduleAlarm(103, this.activity.context, System.currentTimeMillis() + 86400000L);
                    PushUtils.getInstance();
                    PushUtils.scheduleAlarm(104, this.activity.context, System.currentTimeMillis() + 172800000L);
                }
                EventTracker.postFragmentEvent(this.activity.context, "gcc2025Enabled", null);
                DailyCheckInManager.fetchCampaignInfo(this.activity.context);
                FirebaseMessaging.getInstance().subscribeToTopic("reward_campaign_enabled");
            }
        }
        JSONObject commentSettings = settings.optJSONObject("commentSettings");
        SettingsStore.putJsonObject(this.activity.context, "commentSettings", "{}", commentSettings);
        // The comment length limit keeps its earlier value when the section is missing. A section
        // without textLimit sets 1000.
        if (commentSettings != null) {
            AppStateFlags.maxCommentLength = commentSettings.optInt("textLimit", 1000);
        }
        JSONObject emsSettings = settings.optJSONObject("emsSettings");
        SettingsStore.putJsonObject(this.activity.context, "emsSettings", "{}", emsSettings);
        JSONObject loginSettings = settings.optJSONObject("loginSettings");
        // A direct loginSettings section wins. Otherwise the entry under the current adGroupId is
        // taken from newGroupLoginSettings: adGroupId "B" with {"B":{...}} stores that inner
        // object. An empty adGroupId or a missing map writes nothing, and a missing key passes
        // null.
        if (loginSettings == null) {
            JSONObject newGroupLoginSettings = settings.optJSONObject("newGroupLoginSettings");
            if (!adGroupId.isEmpty() && newGroupLoginSettings != null) {
                SettingsStore.putJsonObject(this.activity.context, "loginSettings", "{}", newGroupLoginSettings.optJSONObject(adGroupId));
            }
        } else {
            SettingsStore.putJsonObject(this.activity.context, "loginSettings", "{}", loginSettings);
        }
        JSONObject personalSettings = settings.optJSONObject("personalSettings");
        SettingsStore.putJsonObject(this.activity.context, "personalSettings", "{}", personalSettings);
        InitActivity initActivity5 = this.activity.context;
        OkHttpClient httpClient = ApiClient.client;
        // Fires an asynchronous GET for external link hosts. Its result is handled by
        // ExternalLinkHostsCallback, not by this method.
        ApiClient.sendGet(ApiClient.buildServiceUrl(initActivity5) + "&funcs=getExternalLinkHosts&type=text", null, new ExternalLinkHostsCallback(initActivity5, initActivity5));
        // Forced save after the main batch of puts. The puts that follow in this method come after
        // this save.
        SettingsStore.saveSettings(this.activity.context, true);
        // The action bar and tab sections are written to their files only when present, so an
        // absent section leaves the last file in place. The external info and news media files are
        // always rewritten, with {} when missing.
        if (settings.optJSONObject("actionBarSettings") != null) {
            InitActivity actionBarContext = this.activity.context;
            JSONObject actionBarSettings = settings.optJSONObject("actionBarSettings");
            if (actionBarSettings == null) {
                JSONObject cachedSettings = SettingsCache.cachedSettings;
                actionBarSettings = new JSONObject();
            }
            TvUtils.writeFile(actionBarContext, SettingsCache.actionBarSettingsFile, actionBarSettings.toString());
        }
        JSONObject tabSettings = settings.optJSONObject("tabSettings");
        if (tabSettings != null) {
            InitActivity tabContext = this.activity.context;
            JSONObject cachedSettings = SettingsCache.cachedSettings;
            TvUtils.writeFile(tabContext, "freetv_tab_settings.json", tabSettings.toString());
        }
        InitActivity videoOverrideContext = this.activity.context;
        JSONArray videoOverride = settings.optJSONArray("videoOverride");
        JSONObject cachedSettings = SettingsCache.cachedSettings;
        // Video overrides and interests settings are saved on the LocalDataStore worker rather
        // than on this thread.
        LocalDataStore.postToWorker(new SaveVideoOverrideRunnable(videoOverrideContext, videoOverride));
        InitActivity interestsContext = this.activity.context;
        JSONObject interestsSettings = settings.optJSONObject("interestsSettings");
        LocalDataStore.postToWorker(new SendSettingsTask(interestsContext, interestsSettings));
        InitActivity initActivity6 = this.activity.context;
        JSONObject externalInfoSettings = settings.optJSONObject("externalInfoSettings");
        if (externalInfoSettings == null) {
            externalInfoSettings = new JSONObject();
        }
        TvUtils.writeFile(initActivity6, SettingsCache.externalInfoSettingsFile, externalInfoSettings.toString());
        JSONObject newsMediaConfig = settings.optJSONObject("isNewsMediaConfig");
        InitActivity initActivity7 = this.activity.context;
        if (newsMediaConfig == null) {
            newsMediaConfig = new JSONObject();
        }
        TvUtils.writeFile(initActivity7, SettingsCache.newsMediaConfigFile, newsMediaConfig.toString());
        PushUtils pushUtils = PushUtils.getInstance();
        InitActivity initActivity8 = this.activity.context;
        JSONObject pushSettings = settings.optJSONObject("pushSettings");
        if (pushSettings == null) {
            pushSettings = new JSONObject();
        }
        // The push settings cache is replaced under settingsLock, so readers that take the same
        // lock get a whole object. A save task is then posted to the push handler.
        synchronized (PushUtils.settingsLock) {
            PushUtils.settingsCache = pushSettings;
        }
        PushUtils.postToHandler(new SettingsSaveTask(pushUtils, initActivity8, 1));
        JSONObject fenneTiaSettings = settings.optJSONObject("fenneTiaSettings");
        // If the previously saved settings have rewardTicketCampaignEnable true and the new
        // section leaves the key out, true is carried over; an explicit false from the server is
        // kept. The result becomes the static settings and the file copy. It also decides the
        // fennetia_enabled topic and whether the reward fetch runs.
        if (fenneTiaSettings != null) {
            FenneTiaManager.getInstance();
            if (FenneTiaManager.loadSettings(this.activity.context).optBoolean("rewardTicketCampaignEnable") && !fenneTiaSettings.has("rewardTicketCampaignEnable")) {
                try {
                    fenneTiaSettings.put("rewardTicketCampaignEnable", true);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
            FenneTiaManager.getInstance();
            InitActivity initActivity9 = this.activity.context;
            FenneTiaManager.settings = fenneTiaSettings;
            TvUtils.writeFile(initActivity9, "freetv_fennetia_settings.json", fenneTiaSettings.toString());
            if (fenneTiaSettings.optBoolean("enable")) {
                FirebaseMessaging.getInstance().subscribeToTopic("fennetia_enabled");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("fennetia_enabled");
            }
            if (fenneTiaSettings.optBoolean("rewardTicketCampaignEnable")) {
                FenneTiaReward.fetch(this.activity.context);
            }
        }
        JSONObject adSettings = settings.optJSONObject("adSettings");
        // AdConfig receives the section whether or not it exists, so it may get null.
        AdConfig.setAdSettings(this.activity.context, adSettings);
        JSONObject scanSettings = settings.optJSONObject("scanInstalledAppSettings");
        // Each package in ottList that appears among the launcher packages is recorded. Its
        // preference entries are appended to the stored extras unless one with the same type:value
        // key already exists. Entries appended earlier in this loop count as existing, so two
        // packages sharing a preference add it once.
        if (scanSettings != null) {
            InitActivity scanActivity = this.activity;
            JSONArray ottList = scanSettings.optJSONArray("ottList");
            if (TvUtils.isNonEmptyArray(ottList)) {
                JSONArray installedOtts = new JSONArray();
                JSONObject launcherPackages = TvUtils.getLauncherPackages(scanActivity.context);
                JSONObject ottPreferences = scanSettings.optJSONObject("preferences");
                JSONArray preferences = PreferencesCache.getExtras(scanActivity.context);
                boolean changed = false;
                for (int i = 0; i < ottList.length(); i++) {
                    String packageName = ottList.optString(i);
                    if (launcherPackages.has(packageName)) {
                        installedOtts.put(packageName);
                        if (TvUtils.isNonEmptyObject(ottPreferences) && ottPreferences.has(packageName)) {
                            JSONArray packagePreferences = ottPreferences.optJSONArray(packageName);
                            if (TvUtils.isNonEmptyArray(packagePreferences)) {
                                for (int i2 = 0; i2 < packagePreferences.length(); i2++) {
                                    JSONObject preference = packagePreferences.optJSONObject(i2);
                                    if (TvUtils.isNonEmptyObject(preference)) {
                                        // For example, {type:"genre", value:"news"} gives the key
                                        // genre:news. An entry without type is never appended,
                                        // because of the has("type") check below.
                                        String preferenceKey = preference.optString("type") + ":" + preference.optString("value");
                                        boolean exists = false;
                                        int i3 = 0;
                                        while (true) {
                                            if (i3 >= preferences.length()) {
                                                break;
                                            }
                                            JSONObject existing = preferences.optJSONObject(i3);
                                            if (TvUtils.isNonEmptyObject(existing) && preferenceKey.equals(existing.optString("type") + ":" + existing.optString("value"))) {
                                                exists = true;
                                                break;
                                            }
                                            i3++;
                                        }
                                        if (!exists && preference.has("type")) {
                                            preferences.put(preference);
                                            changed = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Preferences are saved only when something was appended. The installed package
                // list is posted every time, even when it is empty.
                if (changed) {
                    InitActivity saveContext = scanActivity.context;
                    LocalDataStore.postToWorker(new PrefsSaveTask(saveContext, preferences));
                }
                InitActivity postContext = scanActivity.context;
                EventTracker.getHandler(postContext).post(new PrefsSaveTask(installedOtts, postContext));
            }
        }
        // The tracker singleton is created on first use with the activity itself, and started on
        // every run where this flag is true.
        if (settings.optBoolean("tenjinEnable")) {
            InitActivity initActivity10 = this.activity;
            if (TenjinTracker.instance == null) {
                TenjinTracker.instance = new TenjinTracker(initActivity10);
            }
            TenjinTracker.instance.start();
        }
        JSONObject lowRamDeviceDisableAdConfig = settings.optJSONObject("lowRamDeviceDisableAdConfig");
        SettingsStore.putJsonObject(this.activity.context, "lowRamDeviceDisableAdConfig", "{}", lowRamDeviceDisableAdConfig);
        InitActivity initActivity11 = this.activity.context;
        HashMap<String, Double> hashMap2 = Settings2.values;
        // Reads back the flag written earlier in this method. True turns on the unlock in
        // Settings2; false leaves the unlock as it was.
        if (SettingsStore.getBoolean(initActivity11, "unlockbytime", false)) {
            SettingsStore.getString(this.activity.context, "developUserMode", "(unset)");
            Settings2.setUnlock(this.activity.context, true);
        }
        // The pools are left untouched only when the section exists with enable false. Otherwise
        // feed view types 1 to 12 and card view types 1 to 4 get maxSize, which is 20 by default.
        // For example, maxSize 8 caps each of those sixteen types at 8.
        if (recyclerViewPoolSettings == null || recyclerViewPoolSettings.optBoolean("enable", true)) {
            int maxSize = 20;
            if (recyclerViewPoolSettings != null) {
                maxSize = recyclerViewPoolSettings.optInt("maxSize", 20);
            }
            for (int i4 = 1; i4 <= 12; i4++) {
                TvUtils.feedViewPool.setMaxRecycledViews(i4, maxSize);
            }
            for (int i5 = 1; i5 <= 4; i5++) {
                TvUtils.cardViewPool.setMaxRecycledViews(i5, maxSize);
            }
        }
        // On an open count of 1, the first-launch task is posted and firstlaunchtime is stored in
        // seconds, taken from the server timestamp when given. The onboarding push history is
        // fetched only when local history is empty and the section has enable true.
        if (Settings2.getOpenTimeCount(this.activity.context) == 1) {
            InitActivity initActivity12 = this.activity.context;
            EventTracker.getHandler(initActivity12).post(new FirstLaunchTask(initActivity12, 1));
            SettingsStore.putLong(settings.optLong("timestamp", System.currentTimeMillis() / 1000L), "firstlaunchtime", this.activity.context);
            PushUtils.getInstance();
            InitActivity initActivity13 = this.activity.context;
            JSONArray pushHistory = PushUtils.getPushHistory(initActivity13);
            JSONObject onboardingPushHistorySettings = settings.optJSONObject("onboardingPushHistorySettings");
            if (pushHistory.length() == 0 && onboardingPushHistorySettings != null && onboardingPushHistorySettings.optBoolean("enable")) {
                InitActivity initActivity14 = this.activity.context;
                int limit = onboardingPushHistorySettings.optInt("limit");
                StringBuilder url = new StringBuilder("https://web.tv-service.example/getPushHistory?country=us");
                // A limit of 0 or less, including a missing value, adds no limit parameter. A
                // limit of 10 appends &limit=10.
                if (limit > 0) {
                    url.append("&limit=");
                    url.append(limit);
                }
                ApiClient.sendGet(url.toString(), null, new PushHistoryCallback(initActivity14, initActivity14));
            }
        }
        JSONObject onboardingSettings = settings.optJSONObject("onboardingSettings");
        JSONObject instructionSettings = settings.optJSONObject("instructionSettings");
        JSONObject splashSettings = settings.optJSONObject("splashSettings");
        JSONObject storedSplashSettings = SettingsStore.getJsonObject(this.activity.context, "splashSettings", "{}");
        // The splash section is stored only when its id differs from the stored one, for example
        // stored "a" and new "b". The ad is then shown through the main-thread poster, unless the
        // splash image view is already visible.
        if (splashSettings != null && !splashSettings.optString("id").equals(storedSplashSettings.optString("id"))) {
            SettingsStore.putJsonObject(this.activity.context, "splashSettings", "{}", splashSettings);
            if (this.activity.splashImageView.getVisibility() != View.VISIBLE) {
                GlobalApplication.postToMain(new Runnable() {
                    @Override
                    public final void run() {
                        ClientSettingsCallback.this.activity.showSplashAd(true);
                    }
                });
            }
        }
        JSONArray traceWhitelist = settings.optJSONArray("traceWhitelist");
        Objects.toString(traceWhitelist);
        // Each trace entry maps pathname to its sampling rate in Settings2.values. Any exception,
        // including a missing array or an entry that is not an object, ends the loop silently and
        // keeps the entries already added.
        try {
            if (traceWhitelist.length() > 0) {
                for (int i6 = 0; i6 < traceWhitelist.length(); i6++) {
                    JSONObject traceEntry = traceWhitelist.getJSONObject(i6);
                    Settings2.values.put(traceEntry.optString("pathname"), traceEntry.optDouble("sampling"));
                }
            }
        } catch (Exception ignored) {
        }
        Objects.toString(Settings2.values);
        // Set only after every section above has been applied, just before startup continues with
        // the onboarding and instruction sections.
        GlobalApplication.initialized = true;
        InitActivity.onClientSettingsLoaded(this.activity, onboardingSettings, instructionSettings);
        Thread.currentThread().getId();
        Thread.currentThread().getName();
    }

    @Override
    public final void reportFailure(Request request, Response response, String str, Throwable th) {
        super.reportFailure(request, response, str, th);
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        InitActivity startupActivity = this.activity;
        // Without settings, an open count of 1 still posts the first-launch task and stores
        // firstlaunchtime from the local clock in seconds. Startup then continues with null
        // onboarding and instruction settings.
        if (Settings2.getOpenTimeCount(startupActivity.context) == 1) {
            InitActivity initActivity = startupActivity.context;
            EventTracker.getHandler(initActivity).post(new FirstLaunchTask(initActivity, 1));
            SettingsStore.putLong(System.currentTimeMillis() / 1000L, "firstlaunchtime", startupActivity.context);
        }
        InitActivity.onClientSettingsLoaded(startupActivity, null, null);
        Thread.currentThread().getId();
        Thread.currentThread().getName();
    }
}
