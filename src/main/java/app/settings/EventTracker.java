/*
 * Collects analytics events and sends each one to up to three sinks. The post methods wrap their
 * arguments in task objects and queue them on the Handler that getHandler creates on first use;
 * the tasks shown here build a field map with the add*Params helpers and then call logEvent.
 * logEvent sends a sampled HTTP POST when the event key has a configured rate, and reports the
 * event name to Flurry and Firebase in any case. The FirebaseAnalytics instance is created only
 * inside getHandler, so Firebase is skipped until some post or start call has run.
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.DeferredAction2;
import app.core.FeedItem;
import app.core.TvList;
import app.core.UiTask;
import app.core.VectorSource;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventTracker entry point: every post method queues a runnable on one shared background thread, so
 * events are logged off the caller's thread and in the order they were posted.
 */
public final class EventTracker
{
    /**
     * Created once by getHandler and then reused by every later post; null until the first call.
     */
    public static Handler handler;
    
    /**
     * Assigned in the same branch that creates the handler, so logEvent skips Firebase while this
     * is still null.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    
    /**
     * Set by start and not reset in this class; logEvent sends its value as the byEmail query
     * parameter.
     */
    public static boolean started;
    
    /**
     * Appended to the query as it is, with no encoding; stays empty unless other code assigns it.
     */
    public static String utmSource = "";
    
    public static void start(final Context context)
    {
        // The flag is set before the task is queued, so it is already true when that task runs on
        // the handler thread.
        EventTracker.started = true;
        getHandler(context).post(new app.draritra.vlive.onboarding.MultiTaskRunnable(context, 12));
    }
    
    public static Handler getHandler(final Context context)
    {
        // Only the first call's context is used to get the FirebaseAnalytics instance; contexts
        // passed to later calls are used only as arguments to the tasks.
        if (EventTracker.handler == null)
        {
            // The thread started here is not quit in this class, so every queued task runs on it,
            // one after another.
            final HandlerThread thread = new HandlerThread("TvAnalyticsHandlerThread");
            thread.start();
            EventTracker.handler = new Handler(thread.getLooper());
            EventTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return EventTracker.handler;
    }
    
    public static void postOnboardingEvent(final Context context, final String s, final String s2, final JSONObject jsonObject)
    {
        getHandler(context).post(new h0_2(jsonObject, s, s2, context, 2));
    }
    
    public static void postAccountEvent(final Context context, final String s, final String s2, final JSONObject jsonObject)
    {
        getHandler(context).post(new g0_2(jsonObject, s, s2, context, 2));
    }
    
    public static void postSettingsEvent(final Context context, final String s, final String s2, final JSONObject jsonObject)
    {
        getHandler(context).post(new CommentEventTask(jsonObject, s, s2, context, 1));
    }
    
    public static void postUpdateEvent(final Context context, final String s, final String s2, final JSONObject jsonObject)
    {
        getHandler(context).post(new app.acps2.TaskRunnable(jsonObject, s, s2, context, 4));
    }
    
    public static void postPushEvent(final Context context, final String s, final String s2, final JSONObject jsonObject)
    {
        getHandler(context).post(new CommentEventTask(jsonObject, s, s2, context, 0));
    }
    
    public static void postPageOpen(final Context context, final String s)
    {
        getHandler(context).post(new ButtonClickEvent(s, context, 3));
    }
    
    public static void postForceUpdate(final Context context, final String s)
    {
        getHandler(context).post(new DialogEventTask(s, context, 0));
    }
    
    public static void postChannelEvent(final Context context, final TvList list, final boolean userClick)
    {
        // A null channel list drops the event before anything is queued, so the task never sees a
        // null list.
        if (list == null)
        {
            return;
        }
        getHandler(context).post(new ChannelPlayRunnable(context, list, userClick));
    }
    
    public static void postEpisodeEvent(final int n, final Context context, final String s, final TvList list, final ChannelItem channelItem)
    {
        getHandler(context).post(new ChannelHeartbeatTask(n, context, s, list, channelItem));
    }
    
    public static void postVideoStart(final int n, final Context context, final TvList list, final boolean b)
    {
        // As with postChannelEvent, a null list means nothing is queued.
        if (list == null)
        {
            return;
        }
        getHandler(context).post(new ChannelEndEventTask(n, context, list, b));
    }
    
    public static void postDialogOpen(final Context context, final String s, final HashMap hashMap)
    {
        getHandler(context).post(new app.draritra.vlive.ui.dialogs.fragments.DialogCallback(hashMap, s, context, 5));
    }
    
    public static void postSearchEvent(final Context context, final String s, final String s2, final String s3, final String s4)
    {
        getHandler(context).post(new AdRequestTask(context, s, s2, s3, s4));
    }
    
    public static void postWatchTime(final float n, final Context context, final String s, final String s2, final String s3, final String s4)
    {
        getHandler(context).post(new AdReadyEventTask(n, context, s, s2, s3, s4));
    }
    
    public static void postErrorEvent(final Context context, final String s, final String s2, final String s3, final String s4, final String s5)
    {
        getHandler(context).post(new DeferredAction2(s, s2, s3, s4, s5, context, 1));
    }
    
    public static void postProgressEvent(final float n, final Context context, final String s, final String s2, final String s3, final String s4, final ArrayMap arrayMap)
    {
        getHandler(context).post(new AdClickEventTask(n, context, s, s2, s3, s4, arrayMap));
    }
    
    public static void postLoginEvent(final Context context, final String s, final String s2, final String s3)
    {
        getHandler(context).post(new app.acps2.TaskRunnable(context, s, s2, s3));
    }
    
    public static void postChannelPlay(final Context context, final String s, final TvList list, final ChannelItem channelItem)
    {
        // A null list drops this event before a task is created.
        if (list == null)
        {
            return;
        }
        getHandler(context).post(new UiTask(context, s, list, channelItem));
    }
    
    public static void postAdEvent(final Context context, final String s, final String s2, final String s3)
    {
        getHandler(context).post(new h0_2(s, s2, s3, context, 1));
    }
    
    public static void postLiveEvent(final Context context, final JSONObject jsonObject)
    {
        getHandler(context).post(new app.draritra.vlive.ui.live.RoomRunnable(11, jsonObject, context));
    }
    
    public static void postInitEvent(final Context context, final JSONObject jsonObject)
    {
        getHandler(context).post(new androidx.window.embedding.a_2(16, jsonObject, context));
    }
    
    public static void postFragmentEvent(final Context context, final String s, final Map<String, Object> map)
    {
        getHandler(context).post(new app.draritra.vlive.ui.main.fragments.TaskRunnable(context, s, map, 6));
    }
    
    public static void postDialogEvent(final Context context, final ArrayMap arrayMap)
    {
        getHandler(context).post(new dispatch.SplashTask(13, arrayMap, context));
    }
    
    public static void postTabClick(final MainPage mainPage, final String s)
    {
        getHandler(mainPage).post(new PageEventTask(s, mainPage, 0));
    }
    
    public static void postMapEvent(final FragmentActivity fragmentActivity, final Map map)
    {
        getHandler(fragmentActivity).post(new EventReportTask(fragmentActivity, map, 2));
    }
    
    public static void postArrayEvent(final Context context, final ArrayMap arrayMap)
    {
        getHandler(context).post(new EventReportTask(context, arrayMap, 1));
    }
    
    public static void postOpenPush(final Context context, final String s, final String s2, final boolean b)
    {
        getHandler(context).post(new ThemeStoreClickTask(context, s, s2, b));
    }
    
    public static void postNavBarClick(final FragmentActivity fragmentActivity, final String s)
    {
        getHandler(fragmentActivity).post(new NavEventRunnable(s, fragmentActivity, 1));
    }
    
    public static void postPageView(final FragmentActivity fragmentActivity, final String s)
    {
        getHandler(fragmentActivity).post(new ButtonClickEvent(s, fragmentActivity, 0));
    }
    
    public static void postEpisodeDetail(final int n, final int n2, final int n3, final int n4, final Context context, final ChannelItem channelItem)
    {
        // A null channel item drops the event; the integer arguments reach the task in the order
        // n, n2, n4, n3.
        if (channelItem == null)
        {
            return;
        }
        getHandler(context).post(new ExternalLinkEndEventTask(n, n2, n4, n3, context, channelItem));
    }
    
    public static void postSubscribeEvent(final Context context, final String s, final String s2)
    {
        getHandler(context).post(new EventLogTask2(0, context, s, s2));
    }
    
    public static void postTabEvent(final Context context, final String s, final String s2, final String s3)
    {
        getHandler(context).post(new MultiActionTask(s, s2, s3, context, 0));
    }
    
    public static void postMenuEvent(final Context context, final String s, final String s2)
    {
        getHandler(context).post(new LoginPageEventTask(0, context, s, s2));
    }
    
    public static void postFeedEvent(final Context context, final String s, final String s2, final String s3)
    {
        getHandler(context).post(new ScreenEventTask(context, s, s2, s3, 0));
    }
    
    public static void postSaveEvent(final Context context, final ArrayMap arrayMap)
    {
        getHandler(context).post(new ItemClickTask(context, arrayMap, 0));
    }
    
    public static void postEvent(final Context context, final String s, final String s2, final Boolean b, final String s3)
    {
        getHandler(context).post(new EditEmailReactionTask(s, s2, b, s3, context));
    }
    
    public static void logClose(final Context context, final String s, final String s2)
    {
        // Sends the general event with its second argument fixed to "close" and no Boolean value.
        postEvent(context, s, "close", null, s2);
    }
    
    /**
     * Copies a channel's identity, its trace fields and selected entries of its data into the map;
     * a null list adds nothing.
     */
    public static void addChannelParams(final TvList list, final Map<String, Object> map)
    {
        if (list == null)
        {
            return;
        }
        map.put("channelId", list.itemId);
        map.put("type", list.type);
        map.put("ref", list.ref);
        map.put("mainTitle", list.getTitle());
        map.put("subTitle", list.subTitle);
        // The trace is read field by field with no null check, so any list passed here must carry
        // trace info.
        final FeedItem.TraceInfo trace = list.trace;
        map.put("launch", trace.launch);
        map.put("from", trace.from);
        map.put("tab", trace.tab);
        map.put("tabPage", trace.tabPage);
        map.put("pageType", trace.pageType);
        // pageInfo, feedSource and itemPlay are added only when TvUtils.isNonEmptyObject accepts
        // them.
        if (TvUtils.isNonEmptyObject(trace.pageInfo))
        {
            map.put("pagInfo", trace.pageInfo);
        }
        if (TvUtils.isNonEmptyObject(trace.feedSource))
        {
            map.put("feedSource", trace.feedSource);
        }
        // Each key in trace.itemPlay becomes a top-level entry, so an extra named like an existing
        // key such as "type" overwrites it.
        if (TvUtils.isNonEmptyObject(trace.itemPlay))
        {
            // Each itemPlay entry is stored as a string via optString, so a numeric value of 5
            // becomes "5".
            final JSONArray names = trace.itemPlay.names();
            for (int i = 0; i < names.length(); ++i)
            {
                final String optString = names.optString(i);
                if (optString != null)
                {
                    map.put(optString, trace.itemPlay.optString(optString));
                }
            }
        }
        final JSONObject json = list.data;
        if (json != null)
        {
            final JSONArray optJSONArray = json.optJSONArray("category");
            if (optJSONArray != null)
            {
                // Categories are numbered from 1: a data array ["news", "sports"] gives category1
                // = news and category2 = sports.
                for (int j = 0; j < optJSONArray.length(); ++j)
                {
                    map.put("category" + (j + 1), optJSONArray.optString(j));
                }
            }
            // section and recommend are added only when present in the data, and are stored as
            // their string form.
            if (json.has("section"))
            {
                map.put("section", json.optString("section"));
            }
            if (json.has("recommend"))
            {
                map.put("recommend", json.optString("recommend"));
            }
        }
    }
    
    /**
     * Episode keys all carry an "episode" prefix, so they sit beside the channel keys in the same
     * map without replacing them.
     */
    public static void addEpisodeParams(final ChannelItem channelItem, final Map<String, Object> map)
    {
        if (channelItem == null)
        {
            return;
        }
        map.put("episodeRef", channelItem.ref);
        map.put("episodeTitle", channelItem.getTitle());
        map.put("episodeSubTitle", channelItem.subTitle);
        map.put("episodeSource", channelItem.source);
    }
    
    public static void addDeviceParams(final Map<String, Object> map)
    {
        // SDK_INT is stored as an Integer, which logEvent's Bundle conversion keeps as an int.
        map.put("deviceAndroidVersion", Build.VERSION.SDK_INT);
        map.put("deviceBrand", Build.BRAND);
        map.put("deviceManufacturer", Build.MANUFACTURER);
        map.put("deviceModel", Build.MODEL);
    }
    
    /**
     * Both from and tab take vectorSource.tab; a null source leaves the map unchanged.
     */
    public static void addVectorSourceParams(final ArrayMap arrayMap, final VectorSource vectorSource)
    {
        if (vectorSource != null)
        {
            arrayMap.put("from", vectorSource.tab);
            arrayMap.put("tab", vectorSource.tab);
            arrayMap.put("tabPage", vectorSource.tabPage);
            arrayMap.put("pageType", vectorSource.type);
            arrayMap.put("pageInfo", vectorSource.params);
        }
    }
    
    /**
     * The object must not be null. A missing type reads as "", which matches no branch, so only
     * commentThreadType = "" is recorded; a "video" thread adds channelId, episodeRef and forumId.
     */
    public static void addCommentParams(final ArrayMap arrayMap, final JSONObject jsonObject)
    {
        final String optString = jsonObject.optString("type");
        arrayMap.put("commentThreadType", optString);
        if (optString.equals("channel"))
        {
            arrayMap.put("channelId", jsonObject.optString("channel"));
            arrayMap.put("forumId", jsonObject.optString("forum"));
        }
        else if (optString.equals("video"))
        {
            arrayMap.put("channelId", jsonObject.optString("channel"));
            arrayMap.put("episodeRef", jsonObject.optString("video"));
            arrayMap.put("forumId", jsonObject.optString("forum"));
        }
        else if (optString.equals("forum"))
        {
            arrayMap.put("forumId", jsonObject.optString("forum"));
        }
    }
    
    /**
     * Sends one named event. The HTTP request carries app and device context in its query and the
     * field map as its JSON body; the Flurry and Firebase calls below run whether or not the
     * request is sent.
     */
    public static void logEvent(final Context context, final String key, final Map<String, Object> map) {
        // The HTTP part runs only when Settings2.values holds a rate for this key; keys without a
        // rate reach only Flurry and Firebase.
        if (!Settings2.values.isEmpty() && Settings2.values.containsKey(key)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("https://l.tvlog.example/tvapp/");
            sb.append(key);
            // The app id and version 1137 are fixed in the query, not read at run time.
            sb.append("?mobile=2&num_appVersion=1137&appVer=1137&appId=live.free.tv_us&uuid=");
            final RecyclerView.RecycledViewPool feedViewPool = TvUtils.feedViewPool;
            sb.append(Settings2.getUniqueUuid(context));
            sb.append("&deviceId=");
            sb.append(TvUtils.getDeviceId(context));
            sb.append("&locale=");
            sb.append(Settings2.getLocale(context));
            sb.append("&timeZone=");
            sb.append(TimeZone.getDefault().getID());
            sb.append("&num_firstLaunch=");
            sb.append(Settings2.getFirstLaunchTime(context));
            sb.append("&num_firstLaunchVersion=");
            // The first call on a device stores 1137 as the first launch version but still sends
            // -1 in its own query; later calls send the stored 1137.
            final int int2 = SettingsStore.getInt(-1, context, "firstLaunchVersion");
            if (int2 == -1) {
                SettingsStore.putInt(1137, context, "firstLaunchVersion");
            }
            sb.append(int2);
            sb.append("&num_sessionCount=");
            sb.append(Settings2.getSessionCount(context));
            sb.append("&num_androidSdkVersion=");
            sb.append(Build.VERSION.SDK_INT);
            sb.append("&num_onDay=");
            sb.append(TvUtils.daysSinceInstall(context));
            sb.append("&userMode=");
            String s4;
            // userMode is "advanced" when Settings2.isUnlock is true and "coming" otherwise.
            if (Settings2.isUnlock(context)) {
                s4 = "advanced";
            }
            else {
                s4 = "coming";
            }
            sb.append(s4);
            sb.append("&byEmail=");
            sb.append(EventTracker.started);
            sb.append("&utm=");
            sb.append(EventTracker.utmSource);
            sb.append("&groupId=");
            sb.append(Settings2.getGroupId(context));
            sb.append("&adGroupId=");
            sb.append(SettingsStore.getString(context, "adGroupId", "0"));
            String string = sb.toString();
            final String accountId = Settings2.getLoginMBId(context);
            // getLoginMBId must return a non-null string here; an empty id leaves accountId out of
            // the query.
            if (!accountId.isEmpty()) {
                string = string + "&accountId=" + accountId;
            }
            // getDeviceDimensions may measure and cache the display when the context is an
            // Activity; each of width, height and diagonalInches is appended only when present.
            final JSONObject deviceDimensions = SettingsCache.getDeviceDimensions(context);
            if (TvUtils.isNonEmptyObject(deviceDimensions)) {
                if (deviceDimensions.has("width")) {
                    string = string + "&num_deviceWidth=" + deviceDimensions.optInt("width");
                }
                if (deviceDimensions.has("height")) {
                    string = string + "&num_deviceHeight=" + deviceDimensions.optInt("height");
                }
                if (deviceDimensions.has("diagonalInches")) {
                    string = string + "&num_deviceSize=" + deviceDimensions.optDouble("diagonalInches");
                }
            }
            final JSONObject jsonObject = SettingsStore.getJsonObject(context, "geolocation", "");
            // Country and region are joined with an underscore: "US" and "CA" give US_CA, and if
            // only country_code is present the value is "US_".
            if (TvUtils.isNonEmptyObject(jsonObject) && (jsonObject.has("country_code") || jsonObject.has("region_code"))) {
                string = string + "&geolocation=" + jsonObject.optString("country_code") + "_" + jsonObject.optString("region_code");
            }
            final String userGender = Settings2.getUserGender(context);
            if (TvUtils.isNotEmptyString(userGender)) {
                string = string + "&userGender=" + userGender;
            }
            final String userBirthYear = Settings2.getUserBirthYear(context);
            if (TvUtils.isNotEmptyString(userBirthYear)) {
                string = string + "&userBirthYear=" + userBirthYear;
            }
            // only a share of the events is sent, by the rate configured for this key
            final double doubleValue = Settings2.values.get(key);
            // Worked numbers: nextInt(100) yields 0 to 99 and the test is <=, so a rate of 0.25
            // sends on draws 0 to 25, which is 26 of 100; a rate of 0 still passes on a draw of 0;
            // a rate of exactly 1.0 skips the draw.
            boolean b = true;
            if (doubleValue != 1.0) {
                if (new Random().nextInt(100) <= doubleValue * 100.0) {
                    b = true;
                }
                else {
                    b = false;
                }
            }
            if (b) {
                // The body is the field map as JSON plus the stored "groups" object; if adding
                // groups throws, the error is printed and the body is posted without it.
                final JSONObject mapToJson = TvUtils.mapToJson(map);
                try {
                    mapToJson.put("groups", SettingsStore.getJsonObject(context, "groups", "{}"));
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // No callback is passed, so nothing here learns whether the request succeeded.
                ApiClient.postJson(string, mapToJson, null);
            }
        }
        // Slashes become underscores for the Flurry and Firebase names only: a key "a/b" is logged
        // there as "a_b", while the HTTP path keeps "a/b".
        final String replaceAll = key.replaceAll("/", "_");
        try {
            // Flurry receives just the app id and version, not the event's fields; any exception
            // is printed and the Firebase step still runs.
            if (FlurryAgent.isSessionActive()) {
                final ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                arrayMap.put("appId", "live.free.tv_us");
                arrayMap.put("appVer", String.valueOf(1137));
                FlurryAgent.logEvent(replaceAll, arrayMap);
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // A null map gives a Firebase event with no parameters.
        if (map == null) {
            try {
                if (EventTracker.firebaseAnalytics != null) {
                    EventTracker.firebaseAnalytics.logEvent(replaceAll, null);
                }
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
        else {
            final RecyclerView.RecycledViewPool feedViewPool2 = TvUtils.feedViewPool;
            final Bundle bundle = new Bundle();
            // Only String, Integer, Double, Long, Boolean and Character values are copied into the
            // Bundle; any other type, such as a JSONObject or a Float, is skipped, so those fields
            // reach only the HTTP body.
            for (final String s7 : map.keySet()) {
                final Object value = map.get(s7);
                if (value instanceof String) {
                    bundle.putString(s7, (String)value);
                }
                else if (value instanceof Integer) {
                    bundle.putInt(s7, (int)value);
                }
                else if (value instanceof Double) {
                    bundle.putDouble(s7, (double)value);
                }
                else if (value instanceof Long) {
                    bundle.putLong(s7, (long)value);
                }
                else if (value instanceof Boolean) {
                    bundle.putBoolean(s7, (boolean)value);
                }
                else {
                    if (!(value instanceof Character)) {
                        continue;
                    }
                    bundle.putChar(s7, (char)value);
                }
            }
            try {
                if (EventTracker.firebaseAnalytics != null) {
                    EventTracker.firebaseAnalytics.logEvent(replaceAll, bundle);
                }
            }
            catch (Exception ex4) {
                ex4.printStackTrace();
            }
        }
    }
}
