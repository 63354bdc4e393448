/*
 * Wraps the backend API as static helpers over one shared OkHttp client. Each helper builds a URL
 * with buildServiceUrl, which carries device, locale and user fields as query parameters, and
 * appends a funcs name. It then fills a map and sends it with sendGet (query string), postForm
 * (form body), postJson or a multipart upload, and every call is enqueued asynchronously, so
 * replies arrive on OkHttp threads in the given callback. Callbacks defined here parse the JSON
 * reply keyed by the function name and write results to local stores, static state or push
 * settings, or post EventBus events and UI tasks. putLocalLists and putUserProfile fill the maps
 * shared by launchSync and the library and metadata updates, and putLocalLists also rewrites
 * stored lists as a side effect.
 */
package app.core;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import app.draritra.vlive.ui.dialogs.fragments.DialogCallback;
import events.ContactRegisteredEvent;
import events.TabsUpdatedEvent;
import app.home.PreferencesCache;
import app.push.PushSettingsRunnable;
import app.push.PushUtils;
import app.network.NoOpCallback;
import app.push.SettingsSaveTask;
import app.settings.Settings2;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.SettingsStore;
import app.collections2.AppStateFlags;
import app.dispatch.AvatarSaveTask;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import live.free.tv.MainPage;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.LogoutCallback;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs no instance: every member is static, and the shared client below is built once when the
 * class loads.
 */
public final class ApiClient {

    /**
     * Used by uploadImage, sendGet, postJson and postForm, so every request here shares one
     * dispatcher, connection pool and interceptor chain.
     */
    public static final OkHttpClient client;

    static {
        // A dedicated dispatcher raises the per-host concurrency limit from OkHttp's default of 5
        // to 32, since most helpers send to the host from buildServiceUrl.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(32);
        // Connect, read and write each time out after 20 seconds, and every request also passes
        // through the custom Dns resolver and the ServerOverride interceptor.
        client = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .dns(new Ipv4OnlyDns())
                .addInterceptor(new ServerOverride())
                .build();
    }


    /**
     * Fills map with four JSONArray entries (favorites, recentPlays, liveReminders, interests)
     * built from local storage, and normalizes stored vectorIds along the way. Only entries whose
     * type passes TvUtils.isContentType are sent. Search entries go whole, and others are cut down
     * to a few id and time fields. Each list has its own try, so a JSON failure in one list keeps
     * the items gathered before it and still puts that partial array into the map.
     */
    public static void putLocalLists(Context context, ArrayMap map) {
        JSONArray favorites = new JSONArray();
        JSONArray recentPlays = new JSONArray();
        JSONArray liveReminders = new JSONArray();
        JSONArray interests = new JSONArray();

        {
            try {
                JSONArray originalFavorites = LocalDataStore.getFavorites(context);
                JSONArray updatedFavorites = new JSONArray();
                for (int i = 0; i < originalFavorites.length(); i++) {
                    JSONObject originalFavoriteObject = originalFavorites.getJSONObject(i);

                    // Non-content entries are skipped here and are also left out of
                    // updatedFavorites, so the save below drops them from the local favorites.
                    if (!TvUtils.isContentType(originalFavoriteObject.optString("type"))) {
                        continue;
                    }

                    // Parse if vectorId is stringified JSON object
                    String vectorId = originalFavoriteObject.optString("vectorId");
                    // A plain id throws here and is kept as is. A stringified object such as
                    // {"vectorId":"abc"} becomes abc, and an object without that key yields
                    // optString's empty default.
                    try {
                        vectorId = new JSONObject(vectorId).optString("vectorId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The normalized id is written back into the stored object, so later reads no
                    // longer need to parse it.
                    originalFavoriteObject.put("vectorId", vectorId);
                    updatedFavorites.put(originalFavoriteObject);

                    // Search favorites are sent with every stored field. Any other favorite is
                    // rebuilt with only ref, vectorId, _id, updatePushDisabled and, when stored,
                    // lastUpdateTime.
                    if (vectorId.equals("freetv_app_search")) {
                        favorites.put(originalFavoriteObject);
                    }
                    else {
                        JSONObject favoriteObject = new JSONObject();
                        favoriteObject.put("ref", originalFavoriteObject.optString("ref"));
                        favoriteObject.put("vectorId", originalFavoriteObject.optString("vectorId"));
                        favoriteObject.put("_id", originalFavoriteObject.optString("_id"));
                        favoriteObject.put("updatePushDisabled", originalFavoriteObject.optBoolean("updatePushDisabled"));

                        // lastUpdateTime is copied only when it is stored, so an absent time is
                        // left out rather than sent as 0.
                        if (originalFavoriteObject.has("lastUpdateTime")) {
                            favoriteObject.put("lastUpdateTime", originalFavoriteObject.optLong("lastUpdateTime"));
                        }
                        favorites.put(favoriteObject);
                    }
                }

                // Saves the cleaned list back. This runs only if every entry parsed, because a
                // JSONException jumps past it to the catch.
                LocalDataStore.saveFavorites(context, updatedFavorites);
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }

            // Outside the try, so the map still gets a favorites array after a JSON failure,
            // possibly partial or empty.
            map.put("favorites", favorites);
        }

        {
            try {
                JSONObject originalHistoryObject = LocalDataStore.getRecentPlays(context);
                // getJSONArray throws when the history has no recentPlayedChannels, which leaves
                // recentPlays empty.
                JSONArray originalRecentPlays = originalHistoryObject.getJSONArray("recentPlayedChannels");

                for (int i = 0; i < originalRecentPlays.length(); i++) {
                    JSONObject originalRecentPlayObject = originalRecentPlays.getJSONObject(i);

                    // Skipped entries stay untouched inside the history object, and that object is
                    // passed on whole below.
                    if (!TvUtils.isContentType(originalRecentPlayObject.optString("type"))) {
                        continue;
                    }

                    // Parse if vectorId is stringified JSON object
                    String vectorId = originalRecentPlayObject.optString("vectorId");
                    try {
                        vectorId = new JSONObject(vectorId).optString("vectorId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The write goes into the object held by originalHistoryObject, so the
                    // normalized id reaches the task posted below.
                    originalRecentPlayObject.put("vectorId", vectorId);

                    // Search entries go whole. Others keep ref, vectorId and _id, plus
                    // lastUpdateTime and lastPlayedTime when stored.
                    if (vectorId.equals("freetv_app_search")) {
                        recentPlays.put(originalRecentPlayObject);
                    }
                    else {
                        JSONObject recentPlayObject = new JSONObject();
                        recentPlayObject.put("ref", originalRecentPlayObject.optString("ref"));
                        recentPlayObject.put("vectorId", originalRecentPlayObject.optString("vectorId"));
                        recentPlayObject.put("_id", originalRecentPlayObject.optString("_id"));

                        if (originalRecentPlayObject.has("lastUpdateTime")) {
                            recentPlayObject.put("lastUpdateTime", originalRecentPlayObject.optLong("lastUpdateTime"));
                        }
                        if (originalRecentPlayObject.has("lastPlayedTime")) {
                            recentPlayObject.put("lastPlayedTime", originalRecentPlayObject.optLong("lastPlayedTime"));
                        }
                        recentPlays.put(recentPlayObject);
                    }
                }

                // The whole history object, with its rewritten vectorIds, is handed to a task
                // posted on the LocalDataStore worker instead of being saved on this thread.
                LocalDataStore.postToWorker(new DeferredPayloadTask(context, originalHistoryObject));
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }

            map.put("recentPlays", recentPlays);
        }

        {
            try {
                JSONArray originalReminders = LocalDataStore.loadReminders(context);

                for (int i = 0; i < originalReminders.length(); i++) {
                    JSONObject originalReminderObject = originalReminders.getJSONObject(i);

                    // Unlike favorites, skipped reminders remain in originalReminders and are
                    // saved back along with the rest.
                    if (!TvUtils.isContentType(originalReminderObject.optString("type"))) {
                        continue;
                    }

                    // Parse if vectorId is stringified JSON object
                    String vectorId = originalReminderObject.optString("vectorId");
                    try {
                        vectorId = new JSONObject(vectorId).optString("vectorId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    originalReminderObject.put("vectorId", vectorId);

                    // Search reminders are sent whole. Others carry only ref, vectorId and _id,
                    // with no time fields.
                    if (vectorId.equals("freetv_app_search")) {
                        liveReminders.put(originalReminderObject);
                    }
                    else {
                        JSONObject reminderObject = new JSONObject();
                        reminderObject.put("ref", originalReminderObject.optString("ref"));
                        reminderObject.put("vectorId", originalReminderObject.optString("vectorId"));
                        reminderObject.put("_id", originalReminderObject.optString("_id"));

                        liveReminders.put(reminderObject);
                    }
                }

                // Saves the same array that was read, which now holds the normalized vectorIds.
                LocalDataStore.saveReminders(context, originalReminders);
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }

            map.put("liveReminders", liveReminders);
        }

        {
            JSONArray recentInterests = PreferencesCache.getInterests(context);
            for (int i = 0; i < recentInterests.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so those entries
                // are left out of the interests that are sent.
                JSONObject interest = recentInterests.optJSONObject(i);
                if (interest != null) {
                    interests.put(interest);
                }
            }

            map.put("interests", interests);
        }
    }


    /**
     * Told when launchSync fails; success is posted to the listener's owner by LaunchSyncCallback.
     */
    public interface ApiListener {
        void onFailure();
    }


    /**
     * Params
     * videoProgresses
     */
    public static void syncUserVideoProgresses(final Context context, boolean merge) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        {
            try {
                // The loaded history holds per-video progress next to four recent lists. Those
                // lists are removed from the loaded object so that only progress goes out as
                // videoProgresses.
                JSONObject history = LocalDataStore.getHistory(context);

                history.remove("recentPlayedChannels");
                history.remove("recentBrowsedCards");
                history.remove("recentDisplayCards");
                history.remove("recentPlayedYoutubeVideos");

                // Stored as a JSONObject. postForm turns it into its JSON text through
                // String.valueOf.
                map.put("videoProgresses", history);
            }
            catch (Exception e) {
                // If loading fails, the request still goes out, carrying only the merge flag.
                e.printStackTrace();
            }
        }

        // merge is sent as the string true or false, not as a number.
        map.put("merge", merge ? "true" : "false");

        // On reply, the server's merged progress is rebuilt field by field and saved as the new
        // local history.
        postForm(buildServiceUrl(context) + "&funcs=syncUserVideoProgresses", map, new AnalyticsCallback(context, false) {
            @Override
            public void onSuccess(String responseText, Response response) {
                response.code();

                try {
                    JSONObject returnedJSONObject = new JSONObject(responseText);

                    JSONObject syncUserVideoProgresses = returnedJSONObject.optJSONObject("syncUserVideoProgresses");
                    // Without a syncUserVideoProgresses object, nothing is saved and the local
                    // history stays as it was.
                    if (syncUserVideoProgresses == null) {
                        return;
                    }

                    JSONObject videoProgresses = syncUserVideoProgresses.optJSONObject("videoProgresses");
                    JSONObject returnedVideoProgresses = new JSONObject();

                    // If videoProgresses is missing, the empty returnedVideoProgresses object is
                    // still passed to saveHistory below.
                    if (videoProgresses != null) {
                        // names() returns null for an empty object, so the loop condition checks
                        // it before each index.
                        for (int i = 0; videoProgresses.names() != null && i < videoProgresses.names().length(); i++) {
                            String videoRef = videoProgresses.names().getString(i);
                            JSONObject videoObject = videoProgresses.optJSONObject(videoRef);
                            if (videoObject == null) {
                                continue;
                            }

                            JSONObject newVideoObject = new JSONObject();

                            JSONObject watchedVideos = videoObject.optJSONObject("watched");
                            if (watchedVideos != null) {
                                JSONObject newWatchedVideos = new JSONObject();

                                for (int j = 0; watchedVideos.names() != null && j < watchedVideos.names().length(); j++) {
                                    String episodeRef = watchedVideos.names().getString(j);
                                    JSONObject episodeObject = watchedVideos.optJSONObject(episodeRef);
                                    if (episodeObject == null) {
                                        continue;
                                    }

                                    JSONObject newEpisodeObject = new JSONObject();

                                    // optInt gives 0 for missing fields. Example:
                                    // {"e1":{"playedTime":30,"duration":600}} is stored as
                                    // {"e1":{"playedTime":30,"videoDuration":600}}.
                                    int playedTime = episodeObject.optInt("playedTime");
                                    int videoDuration = episodeObject.optInt("duration");

                                    newEpisodeObject.put("playedTime", playedTime);
                                    newEpisodeObject.put("videoDuration", videoDuration);

                                    newWatchedVideos.put(episodeRef, newEpisodeObject);
                                }

                                newVideoObject.put("watched", newWatchedVideos);
                            }

                            // Last played video
                            JSONObject lastPlayedVideo = videoObject.optJSONObject("lastPlayedVideo");
                            if (lastPlayedVideo != null) {
                                // The server's lastPlayedDuration is stored as
                                // lastPlayedVideoDuration. lastPlayedId and lastPlayedTime keep
                                // their names.
                                String lastPlayedId = lastPlayedVideo.optString("lastPlayedId");
                                int lastPlayedTime = lastPlayedVideo.optInt("lastPlayedTime");
                                int lastPlayedVideoDuration = lastPlayedVideo.optInt("lastPlayedDuration");

                                JSONObject newLastPlayedVideo = new JSONObject();
                                newLastPlayedVideo.put("lastPlayedId", lastPlayedId);
                                newLastPlayedVideo.put("lastPlayedTime", lastPlayedTime);
                                newLastPlayedVideo.put("lastPlayedVideoDuration", lastPlayedVideoDuration);
                                newVideoObject.put("lastPlayedVideo", newLastPlayedVideo);
                            }

                            returnedVideoProgresses.put(videoRef, newVideoObject);
                        }
                    }

                    // Runs once, after the whole reply has been rebuilt. A parse error anywhere
                    // above skips the save.
                    LocalDataStore.saveHistory(context, returnedVideoProgresses);
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Params
     * imageFullPath Absolute path
     */
    public static void uploadImage(final MainPage context, String imageFullPath, final AnalyticsCallback callback) {
        // Get file name from image full path.
        String fileName = imageFullPath.substring(imageFullPath.lastIndexOf("/") + 1);

        // The type is image/png when the file name contains png anywhere, otherwise image/jpeg.
        // Example: dir/pic.png gives the name pic.png and image/png, and a path with no slash is
        // used whole as the name.
        String mime = "image/jpeg";
        if (fileName.contains("png")) {
            mime = "image/png";
        }

        String url = buildServiceUrl(context) + "&funcs=uploadImage";

        // A multipart form with a single image part, named by the last path segment and streamed
        // from the file.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", fileName,
                        RequestBody.create(MediaType.parse(mime), new File(imageFullPath)))
                .build();

        // Built without the android User-Agent header that sendGet, postJson and postForm set, and
        // enqueued straight on the shared client.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(callback);
    }


    /**
     * Posts only vectorId and ref, with no limit, skip or preferences, and leaves the reply to the
     * caller's callback.
     */
    public static void fetchSection(final Context context, final String ref, final String vectorId, final AnalyticsCallback callback) {
        String url = buildServiceUrl(context) + "&funcs=getSection";

        Map<String, Object> params = new ArrayMap<>();
        params.put("vectorId", vectorId);
        params.put("ref", ref);

        postForm(url, params, callback);
    }


    /**
     * Params
     * forum
     * cursor
     */
    @SuppressWarnings("ConstantConditions")
    public static void getForum(FragmentActivity context, ForumFragment fragment, String forum, String cursor) {
        // The refresh indicator shows only for the first page, when cursor is null or empty. A
        // null cursor is then dropped from the query by sendGet.
        fragment.setRefreshing(!TvUtils.isNotEmptyString(cursor));

        // The vector callback is keyed by the fixed id freetv_app_forum rather than by the forum
        // name.
        VectorRequestCallback vfc = createVectorCallback(context, fragment, "freetv_app_forum", "getForum");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("forum", forum);
        map.put("cursor", cursor);
        String url = buildServiceUrl(context) + "&funcs=getForum";
        sendGet(url, map, vfc);
    }


    /**
     * Params
     * commentSenderId
     * cursor
     */
    @SuppressWarnings("ConstantConditions")
    public static void getTargetUserMessages(FragmentActivity context, CommentHistoryFragment fragment, String commentSenderId, String cursor) {
        // The indicator shows only when cursor is null, so an empty cursor is treated as a later
        // page here, unlike in getForum.
        fragment.setRefreshing(cursor == null);

        // Replies go to a ChannelCallback built with the activity and the fragment. postForm skips
        // a null cursor.
        ChannelCallback channelCallback = new ChannelCallback(context, context, fragment);
        Map<String, Object> params = new ArrayMap<>();
        params.put("sender", commentSenderId);
        params.put("cursor", cursor);
        String url = buildServiceUrl(context) + "&funcs=getTargetUserMessages";
        postForm(url, params, channelCallback);
    }


    /**
     * channelId goes as a query parameter through sendGet, and the caller's callback handles the
     * reply.
     */
    public static void getChannel(final Context context, String channelId, AnalyticsCallback callback) {
        final ArrayMap map = new ArrayMap();
        map.put("channelId", channelId);
        String url = buildServiceUrl(context) + "&funcs=getChannel";
        sendGet(url, map, callback);
    }

    /**
     * limit caps the episodes returned. postForm sends the Integer value as decimal text.
     */
    public static void getVector(final Context context, String vectorId, int maxEpisodes, AnalyticsCallback callback) {
        final ArrayMap map = new ArrayMap();
        map.put("type", "vector");
        map.put("vectorId", vectorId);
        map.put("limit", maxEpisodes);
        String url = buildServiceUrl(context) + "&funcs=getVector";
        postForm(url, map, callback);
    }


    /**
     * Pages hold 30 items. Skip 0 loads the first page and shows the refresh indicator, skip 30
     * loads the next page, and so on.
     */
    public static void getSection(final Context context, VectorFragment fragment, String ref, final String vectorId, int skip) {
        fragment.setRefreshing(skip == 0);

        final ArrayMap map = new ArrayMap();
        map.put("vectorId", vectorId);
        map.put("ref", ref);
        map.put("limit", 30);
        map.put("skip", skip);

        // The cached feed preferences are sent as JSON array text with every page request.
        JSONArray cachedFeedItems = PreferencesCache.buildFeedItems(context);
        map.put("preferences", cachedFeedItems.toString());

        final String url = buildServiceUrl(context) + "&funcs=getSection";

        VectorRequestCallback vfc = createVectorCallback(context, fragment, vectorId, "getSection");
        postForm(url, map, vfc);
    }


    /**
     * Pages the same way as getSection, with offset used as skip. Offset 0 shows the refresh
     * indicator.
     */
    public static void getVectorWithGeolocation(final Context context, VectorFragment fragment, final String vectorId, int maxEpisodes, int offset) {
        fragment.setRefreshing(offset == 0);

        final ArrayMap map = new ArrayMap();
        map.put("type", "vector");
        map.put("vectorId", vectorId);
        map.put("skip", offset);
        map.put("limit", maxEpisodes);

        // Final because the geolocation callback appends a regionState entry to this same array
        // before sending.
        final JSONArray cachedFeedItems = PreferencesCache.buildFeedItems(context);

        final String url = buildServiceUrl(context) + "&funcs=getVector";


        // A missing region is looked up only in the second session. Every other session count
        // sends the vector request at once with the cached preferences.
        int sessionCount = Settings2.getSessionCount(context);

        if (sessionCount == 2) {
            JSONObject locationObject = SettingsStore.getJsonObject(context, "geolocation", "");
            String regionCode = locationObject.optString("region_code");

            // Without a stored region, look it up first and add it to the preferences
            if (regionCode.isEmpty()) {
                final VectorFragment finalFragment = fragment;

                // Each of its three outcomes ends by posting the same vector request, so the page
                // loads with or without a region. The outcomes are a parsed reply, a parse error
                // and a failed request.
                AnalyticsCallback callback = new AnalyticsCallback(context) {
                    @Override
                    public void onSuccess(String responseText, Response response) {
                        response.code();

                        try {
                            JSONObject returnedJSONObject = new JSONObject(responseText);
                            JSONObject verdictObject = returnedJSONObject.getJSONObject("getUserGeolocation");
                            JSONObject geolocation = verdictObject.getJSONObject("geolocation");

                            // Adds {"type":"regionState","value":region_code} to the preferences
                            // and stores the full geolocation through Settings2 before sending.
                            JSONObject preference = new JSONObject();
                            preference.put("type", "regionState");
                            preference.put("value", geolocation.getString("region_code"));
                            cachedFeedItems.put(preference);

                            Settings2.setGeolocation(context, geolocation);

                            map.put("preferences", cachedFeedItems.toString());

                            VectorRequestCallback vfc = createVectorCallback(context, finalFragment, vectorId, "getVector");
                            postForm(url, map, vfc);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();

                            map.put("preferences", cachedFeedItems.toString());

                            VectorRequestCallback vfc = createVectorCallback(context, finalFragment, vectorId, "getVector");
                            postForm(url, map, vfc);
                        }
                    }

                    @Override
                    public void reportFailure(Request request, Response response, String errorText, Throwable e) {
                        // super.reportFailure runs first, and then the request is sent without a
                        // region.
                        super.reportFailure(request, response, errorText, e);

                        map.put("preferences", cachedFeedItems.toString());

                        VectorRequestCallback vfc = createVectorCallback(context, finalFragment, vectorId, "getVector");
                        postForm(url, map, vfc);
                    }
                };

                // The lookup runs first, and the vector request is posted from its callback only
                // after the lookup answers or fails.
                sendGet(buildServiceUrl(context) + "&funcs=getUserGeolocation", null, callback);
            }
            else {
                map.put("preferences", cachedFeedItems.toString());

                VectorRequestCallback vfc = createVectorCallback(context, fragment, vectorId, "getVector");
                postForm(url, map, vfc);
            }
        }
        else if (sessionCount > 2) {
            // Sessions past the second, like the first session, send the vector request without
            // any geolocation lookup.
            map.put("preferences", cachedFeedItems.toString());

            VectorRequestCallback vfc = createVectorCallback(context, fragment, vectorId, "getVector");
            postForm(url, map, vfc);
        }
        else {
            map.put("preferences", cachedFeedItems.toString());

            VectorRequestCallback vfc = createVectorCallback(context, fragment, vectorId, "getVector");
            postForm(url, map, vfc);
        }
    }


    /**
     * A plain factory. The context fills both positions the VectorRequestCallback constructor
     * takes it in, and func and vectorId are handed through unchanged.
     */
    public static VectorRequestCallback createVectorCallback(final Context context, final VectorFragment fragment, final String vectorId, final String func) {
        return new VectorRequestCallback(context, func, vectorId, fragment, context);
    }


    /**
     * Params
     * type "interest"
     * interestId
     */
    public static void getInterest(final Context context, final VectorFragment fragment, String interestId) {
        // The refresh indicator always shows, since an interest loads in one request with no skip
        // parameter.
        fragment.setRefreshing(true);

        VectorRequestCallback vfc = createVectorCallback(context, fragment, interestId, "getInterest");
        final ArrayMap<String, Object> map = new ArrayMap<>();

        map.put("type", "interest");
        map.put("interestId", interestId);

        String url = buildServiceUrl(context) + "&funcs=getInterest";

        postForm(url, map, vfc);
    }


    /**
     * Params
     * type "interestsPage"
     * country
     * preferences
     */
    public static void getInterestsPage(final Context context, final VectorFragment fragment, JSONArray cachedFeedItems) {
        fragment.setRefreshing(true);

        final ArrayMap<String, Object> map = new ArrayMap<>();

        map.put("type", "interestsPage");
        String country = Settings2.getChannelCountry(context);
        // A channel country of test is sent as us, and any other value goes through unchanged.
        map.put("country", country.equals("test") ? "us" : country);
        // The JSONArray itself goes into the map. postForm's String.valueOf yields the same JSON
        // text that toString gives elsewhere.
        map.put("preferences", cachedFeedItems);

        String url = buildServiceUrl(context) + "&funcs=getInterestsPage";

        VectorRequestCallback vfc = createVectorCallback(context, fragment, "freetv_app_interests", "getInterestsPage");
        postForm(url, map, vfc);
    }


    /**
     * Params
     * type "vector"
     * q
     * category
     * pageToken
     */
    public static void searchVideo(final Context context, String searchQuery, String category, String pageToken, VectorFragment fragment) {
        // category and pageToken are sent only when non-empty, so a first search page carries just
        // type and q.
        fragment.setRefreshing(true);

        final ArrayMap<String, Object> map = new ArrayMap<>();

        map.put("type", "vector");
        map.put("q", searchQuery);

        if (TvUtils.isNotEmptyString(category)) {
            map.put("category", category);
        }

        if (TvUtils.isNotEmptyString(pageToken)) {
            map.put("pageToken", pageToken);
        }

        String url = buildServiceUrl(context) + "&funcs=searchVideo";
        VectorRequestCallback vfc = createVectorCallback(context, fragment, "freetv_app_search", "searchVideo");
        postForm(url, map, vfc);
    }


    /**
     * The category is sent as vectorId and the mode as ref, paging 30 items at a time through
     * skip, as getSection does.
     */
    public static void getCategory(final Context context, VectorFragment fragment, String mode, String category, int skip) {
        fragment.setRefreshing(skip == 0);

        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("vectorId", category);
        map.put("ref", mode);
        map.put("limit", 30);
        map.put("skip", skip);

        JSONArray cachedFeedItems = PreferencesCache.buildFeedItems(context);
        map.put("preferences", cachedFeedItems.toString());


        String url = buildServiceUrl(context) + "&funcs=getCategory";
        VectorRequestCallback vfc = createVectorCallback(context, fragment, category, "getCategory");
        postForm(url, map, vfc);
    }


    public static void updateUserLibrary(Context context) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        // putLocalLists also normalizes and saves the stored local lists before the upload is
        // built.
        putLocalLists(context, map);

        String url = buildServiceUrl(context) + "&funcs=updateUserLibrary";

        // A null callback makes postForm substitute an empty one, so the reply is ignored.
        postForm(url, map, null);
    }

    /**
     * Params
     * videoProgress
     *     channelId
     *     episodeRef
     *     time
     *     duration
     */
    public static void updateUserVideoProgress(int playedTime, int videoDuration, Context context, String channelId, String episodeRef) {
        final ArrayMap<String, Object> map = new ArrayMap<>();

        // The progress is sent as JSON text in a single videoProgress field. If building it fails,
        // the field is absent but the request still goes out.
        try {
            JSONObject progress = new JSONObject();
            progress.put("channelId", channelId);
            progress.put("episodeRef", episodeRef);
            progress.put("time", playedTime);
            progress.put("duration", videoDuration);

            map.put("videoProgress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = buildServiceUrl(context) + "&funcs=updateUserVideoProgress";

        // Reply handling is left entirely to ProgressUpdateCallback.
        postForm(url, map, new ProgressUpdateCallback(context));
    }

    public static void updateUserMetadata(Context context) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        // putUserProfile may itself start a nested updateUserMetadata when it first learns a
        // OneSignal ID, before this request is sent.
        putUserProfile(context, map);
        map.put("preferences", PreferencesCache.getExtras(context).toString());

        String url = buildServiceUrl(context) + "&funcs=updateUserMetadata";
        // Fire-and-forget: postForm installs an empty callback for the null.
        postForm(url, map, null);
    }


    public static void updateUserPushSettings(final Context context, final JSONObject pendingPushRefGroups, final JSONObject pendingBreakingNews, JSONObject pushRefGroups, JSONObject breakingNewsTopics, final String switchName) {

        // pushRefGroups and breakingNewsTopics are what gets sent. The pending objects are cached
        // and saved locally only when the request fails.
        final ArrayMap<String, Object> map = new ArrayMap<>();
        PushUtils pu4Notification = PushUtils.getInstance();
        // enabled reports whether the system allows this app's notifications at the moment of
        // sending.
        boolean isNotificationEnabledBySystem = pu4Notification.isNotificationEnabled(context);
        map.put("enabled", isNotificationEnabledBySystem);
        map.put("pushRefGroups", pushRefGroups);
        map.put("breakingNewsTopics", breakingNewsTopics);

        String url = buildServiceUrl(context) + "&funcs=updateUserPushSettings";

        AnalyticsCallback callback = new AnalyticsCallback(context) {
            @Override
            public void reportFailure(final Request request, final Response response, final String errorText, final Throwable t) {
                super.reportFailure(request, response, errorText, t);
                // Both pending objects must be non-null. Otherwise a failed request leaves the
                // cached settings untouched.
                if (pendingPushRefGroups != null && pendingBreakingNews != null) {
                    try {
                        JSONObject settings = new JSONObject();
                        settings.put("breakingNewsTopics", pendingBreakingNews);
                        settings.put("pushRefGroups", pendingPushRefGroups);

                        PushUtils pushUtils = PushUtils.getInstance();
                        // The static cache is swapped under userSettingsLock before the
                        // SettingsSaveTask is posted, so the task is queued only after the new
                        // settings are in place.
                        synchronized (PushUtils.userSettingsLock) {
                            PushUtils.userSettingsCache = settings;
                        }
                        PushUtils.postToHandler(new SettingsSaveTask(pushUtils, context, 0));
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String responseText, final Response response) {
                response.code();

                // Starts empty, so a malformed reply falls through to the length check below with
                // no groups.
                JSONObject newPushRefGroups = new JSONObject();
                try {
                    JSONObject returnedJSONObject = new JSONObject(responseText);
                    JSONObject returnedUpdateUserPushSettings = returnedJSONObject.getJSONObject("updateUserPushSettings");
                    JSONObject returnedPushSettings = returnedUpdateUserPushSettings.getJSONObject("pushSettings");
                    newPushRefGroups = returnedPushSettings.getJSONObject("pushRefGroups");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Acts only if the server returned groups or non-empty topics were sent. Example:
                // returned groups {} with sent topics {} stop here, while returned groups {} with
                // topics holding one key still continue.
                if (newPushRefGroups.length() > 0 || (breakingNewsTopics != null && breakingNewsTopics.length() != 0)) {
                    try {
                        JSONObject settings = new JSONObject();
                        // The cache combines the topics that were sent with the groups the server
                        // returned, not the groups that were sent.
                        settings.put("breakingNewsTopics", breakingNewsTopics);
                        settings.put("pushRefGroups", newPushRefGroups);

                        PushUtils pushUtils = PushUtils.getInstance();
                        synchronized (PushUtils.userSettingsLock) {
                            PushUtils.userSettingsCache = settings;
                        }
                        PushUtils.postToHandler(new SettingsSaveTask(pushUtils, context, 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PushUtils pushUtils = PushUtils.getInstance();
                    // The returned groups and the sent topics are then applied through a
                    // PushSettingsRunnable on the push handler.
                    PushUtils.postToHandler(new PushSettingsRunnable(pushUtils, context, newPushRefGroups, breakingNewsTopics));

                    // The system notification state is read again after the reply and passed, with
                    // switchName, to the tracker task.
                    boolean isNotificationEnabledBySystemEnd = PushUtils.getInstance().isNotificationEnabled(context);
                    EventTracker.getHandler(context).post(new app.settings.PushSettingsRunnable(context, switchName, newPushRefGroups, breakingNewsTopics, isNotificationEnabledBySystemEnd));
                }
            }
        };

        postForm(url, map, callback);
    }

    /**
     * Params
     * type
     * channel
     * video
     * messageId
     * cancel
     */
    public static void likeComment(Context context, String type, String channelId, String videoId, String commentId, boolean cancel) {
        final ArrayMap map = new ArrayMap();
        map.put("type", type);
        map.put("channel", channelId);
        // video is sent only for type video. cancel=1 is added only when cancel is true and is
        // omitted otherwise.
        if (type.equals("video")) {
            map.put("video", videoId);
        }
        map.put("messageId", commentId);

        if (cancel) {
            map.put("cancel", 1);
        }

        String url = buildServiceUrl(context) + "&funcs=likeComment";

        // Retry failed requests up to two times
        sendGet(url, map, new AnalyticsCallback(context) {
            @Override
            public void reportFailure(Request request, Response response, String errorText, Throwable e) {
                super.reportFailure(request, response, errorText, e);
                if (retryCount < 2) {
                    retry(request, this);
                }
            }
        });
    }


    /**
     * Params
     * type
     * channel
     * video
     * messageId
     * cancel
     */
    public static void dislikeComment(Context context, String type, String channelId, String videoId, String commentId, boolean cancel) {
        final ArrayMap map = new ArrayMap();
        map.put("type", type);
        map.put("channel", channelId);
        // Same parameters and retry handling as likeComment, sent to the dislikeComment function.
        if (type.equals("video")) {
            map.put("video", videoId);
        }
        map.put("messageId", commentId);

        if (cancel) {
            map.put("cancel", 1);
        }

        String url = buildServiceUrl(context) + "&funcs=dislikeComment";

        // Retry failed requests up to two times
        sendGet(url, map, new AnalyticsCallback(context) {
            @Override
            public void reportFailure(Request request, Response response, String errorText, Throwable e) {
                super.reportFailure(request, response, errorText, e);
                if (retryCount < 2) {
                    retry(request, this);
                }
            }
        });
    }

    /**
     * Params
     * url
     */
    public static void shortenUrl(Context context, String longLink, AnalyticsCallback callback) {
        Map<String, Object> map = new ArrayMap<>();
        // The long link is sent as the url form field, and the caller's callback handles the
        // reply.
        map.put("url", longLink);
        postForm(buildServiceUrl(context) + "&funcs=shortenUrl", map, callback);
    }

    public static void getTabPages(final Context context) {
        final ArrayMap<String, Object> map = new ArrayMap<>();
        JSONArray cachedFeedItems = PreferencesCache.buildFeedItems(context);
        // The cached feed preferences are sent as JSON array text.
        map.put("preferences", cachedFeedItems.toString());

        String url = ApiClient.buildServiceUrl(context) + "&funcs=getTabPages";
        postForm(url, map, new AnalyticsCallback(context) {
            @Override
            public void onSuccess(String responseText, Response response) {
                response.code();

                final String func = "getTabPages";

                try {
                    JSONObject returnedJSONObject = new JSONObject(responseText);
                    // The getTabPages object replaces the static AppStateFlags.tabPages before
                    // TabsUpdatedEvent is posted, so subscribers read the new pages. If parsing
                    // fails, neither step happens and the old pages stay.
                    AppStateFlags.tabPages = returnedJSONObject.getJSONObject(func);

                    EventBus.getDefault().post(new TabsUpdatedEvent());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Params: userEmail, userNickname
     * Registers the e-mail address as an EMS contact
     */
    public static void registerEmsContact(final Context context, final String email, final String from, final String analyticsFrom, final Runnable runnable) {
        // The input/send tab event is posted only when analyticsFrom is fullscreen.
        if (analyticsFrom.equals("fullscreen")) {
            EventTracker.postTabEvent(context, from, "input", "send");
        }

        String url = ApiClient.buildServiceUrl(context) + "&funcs=registerEmsContact";
        Map<String, Object> map = new ArrayMap<>();
        map.put("userEmail", email);
        // The nickname comes from settings, not from the caller.
        map.put("userNickname", Settings2.getUserNickname(context));

        // context must be an Activity, since every outcome casts it to run a UI task. Every
        // outcome also posts a send event with its success flag.
        postForm(url, map, new AnalyticsCallback(context) {
            @Override
            public void reportFailure(Request request, Response response, String errorText, Throwable e) {
                // A failed request shows DialogCallback with code 2 and logs the send as
                // unsuccessful.
                super.reportFailure(request, response, errorText, e);

                ((Activity) context).runOnUiThread(new DialogCallback(context, from, analyticsFrom, 2));
                EventTracker.postEvent(context, from, "send", false, analyticsFrom);
            }

            @Override
            public void onSuccess(String responseText, Response response) {
                response.code();

                final String func = "registerEmsContact";

                try {
                    JSONObject returnedJSONObject = new JSONObject(responseText);
                    JSONObject registerEmsContact = returnedJSONObject.getJSONObject(func);
                    // optBoolean gives false when success is missing, which takes the same path as
                    // an explicit false.
                    boolean success = registerEmsContact.optBoolean("success");
                    if (success) {
                        // The email is stored only after the server accepts it. For onboarding,
                        // the settings are also saved with true.
                        Settings2.setUserEmail(context, email);
                        if (from.equals("onboarding")) {
                            SettingsStore.saveSettings(context, true);
                        }
                        ((Activity) context).runOnUiThread(new UiTask(context, from, analyticsFrom, runnable));
                        // Posted right after the UI task is queued on the main thread, not after
                        // that task has run.
                        EventBus.getDefault().post(new ContactRegisteredEvent());
                    }
                    else {
                        ((Activity) context).runOnUiThread(new DeferredAction(0, context, from, analyticsFrom));
                    }
                    // Logged once, for both accepted and rejected replies.
                    EventTracker.postEvent(context, from, "send", success, analyticsFrom);
                } catch (JSONException e) {
                    // A malformed reply shows ErrorTask and logs the send as unsuccessful.
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new ErrorTask(context, from, analyticsFrom));
                    EventTracker.postEvent(context, from, "send", false, analyticsFrom);
                }
            }
        });
    }

    /**
     * Re-sends the stored email and nickname with no UI. Failures are only reported by the
     * superclass.
     */
    public static void registerEmsContactSilently(final Context context) {
        String url = ApiClient.buildServiceUrl(context) + "&funcs=registerEmsContact";
        Map<String, Object> map = new ArrayMap<>();
        map.put("userEmail", Settings2.getUserEmail(context));
        map.put("userNickname", Settings2.getUserNickname(context));
        postForm(url, map, new AnalyticsCallback(context, false) {
            @Override
            public void reportFailure(Request request, Response response, String errorText, Throwable e) {
                super.reportFailure(request, response, errorText, e);
            }

            @Override
            public void onSuccess(String responseText, Response response) {
                response.code();

                final String func = "registerEmsContact";

                try {
                    JSONObject returnedJSONObject = new JSONObject(responseText);
                    JSONObject registerEmsContact = returnedJSONObject.getJSONObject(func);
                    boolean success = registerEmsContact.optBoolean("success");
                    if (success) {
                        // The flag is set only on success, so a rejected or failed registration
                        // leaves it unchanged.
                        SettingsStore.putBoolean(context, "isRegisterEmsFinishedAfterLogin", true);
                        EventBus.getDefault().post(new ContactRegisteredEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void putUserProfile(final Context context, final ArrayMap map) {
        // Flags go as 1 or 0 rather than as booleans.
        map.put("vip", Settings2.isUnlock(context) ? 1 : 0);

        Boolean enabled = Settings2.getNotificationEnable(context);
        // notificationEnabled is the stored app setting, and notificationEnabledBySystem below is
        // the OS-level permission for this app.
        map.put("notificationEnabled", enabled ? 1 : 0);

        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        boolean isEnabled = nmc.areNotificationsEnabled();
        map.put("notificationEnabledBySystem", isEnabled ? 1 : 0);

        String country = Settings2.getChannelCountry(context);
        map.put("channelCountry", country);

        // The device fields come straight from android.os.Build.
        map.put("deviceAndroidVersion", Build.VERSION.SDK_INT);
        map.put("deviceBrand", Build.BRAND);
        map.put("deviceManufacturer", Build.MANUFACTURER);
        map.put("deviceModel", Build.MODEL);

        // The stored FCM token is sent even when it is empty.
        String firebaseMessagingToken = SettingsStore.getString(context, "firebaseMessagingToken", "");
        map.put("fcmToken", firebaseMessagingToken);

        {
            String originalPlayerId = SettingsStore.getString(context, "onesignalPlayerId", "");
            String onesignalPlayerId = originalPlayerId;

            // The OneSignal ID is sent only on devices that PushUtils allows push for. On other
            // devices, no onesignalPlayerId key is added.
            final boolean isPermitted = PushUtils.getInstance().isPushAllowedDevice(context);
            if (isPermitted) {
                if (onesignalPlayerId.isEmpty()) {
                    // No stored OneSignal ID yet, so try to read it from OneSignal.
                    OSDeviceState deviceState = OneSignal.getDeviceState();

                    // If OneSignal has no ID yet, the key is left out, and the next profile build
                    // tries again because nothing was stored.
                    if (deviceState != null && deviceState.getUserId() != null && !deviceState.getUserId().isEmpty()) {
                        onesignalPlayerId = deviceState.getUserId();

                        // Fetch the last stored ID for comparison.
                        String lastStoredId = SettingsStore.getString(context, "onesignalPlayerId", "");

                        // Check if the new ID is different from the one we previously saved.
                        if (!onesignalPlayerId.equals(lastStoredId)) {
                            // If the ID has changed, store it, log the change and update the user metadata.
                            SettingsStore.putString(context, "onesignalPlayerId", onesignalPlayerId);
                            EventTracker.postAdEvent(context, "onesignalPlayerId", lastStoredId, onesignalPlayerId);
                            // The new ID is stored before updateUserMetadata runs, so that call's
                            // own putUserProfile finds a stored ID and takes the else branch
                            // instead of coming back here.
                            updateUserMetadata(context);
                        }
                        map.put("onesignalPlayerId", onesignalPlayerId);
                    }
                } else {
                    // We already have a stored OneSignal ID, so we can use it directly.
                    map.put("onesignalPlayerId", onesignalPlayerId);
                }
            }
        }

        // Optional profile fields are added only when non-empty, so no blank keys are sent.
        String userGender = Settings2.getUserGender(context);
        if (!userGender.equals("")) {
            map.put("userGender", userGender);
        }

        String userBirthYear = Settings2.getUserBirthYear(context);
        if (!userBirthYear.equals("")) {
            map.put("userBirthYear", userBirthYear);
        }

        String userNickname = Settings2.getUserNickname(context);
        if (!userNickname.equals("")) {
            map.put("userNickname", userNickname);
        }

        String userZipCode = Settings2.getUserZipCode(context);
        if (!userZipCode.equals("")) {
            map.put("userZipCode", userZipCode);
        }

        String userPrefectureCode = SettingsStore.getString(context, "userPrefectureCode", "");
        if (!userPrefectureCode.equals("")) {
            map.put("userPrefectureCode", userPrefectureCode);
        }

        // Prefecture codes go as JSON array text through Gson, for example ["a","b"]. A null list
        // adds no key.
        List<String> userPrefectureCodes = Settings2.getUserPrefectureCodes(context);
        if (userPrefectureCodes != null) {
            map.put("userPrefectureCodes", new Gson().toJson(userPrefectureCodes));
        }

        String userEmail = Settings2.getUserEmail(context);
        if (!userEmail.equals("")) {
            map.put("userEmail", userEmail);
        }

        {
            // Extra metadata is merged last, so any of its keys replace entries with the same name
            // added above.
            JSONObject extraUserMetadata = SettingsStore.getJsonObject(context, "extraUserMetadata", "[]");
            if (TvUtils.isNonEmptyObject(extraUserMetadata)) {
                map.putAll((Map) TvUtils.jsonToArrayMap(extraUserMetadata));
            }
        }
    }

    /**
     * Sends the user profile and local lists to the server. Once a day on API 28+,
     * the time spent in each app standby bucket during the last day is added.
     */
    public static void launchSync(final Context context, boolean cloudDominates, LogoutCallback logoutCallback) {
        ArrayMap<String, Object> map;

        map = new ArrayMap<>();
        // The profile and local lists go in first, so the tracker copy made below includes them.
        putUserProfile(context, map);

        putLocalLists(context, map);

        final long startTime = System.currentTimeMillis();
        // The time of the last bucket report, which the once-a-day check measures from.
        long lastAppBucketLogTime = SettingsStore.getLong(0, "lastAppBucketLogTime", context);
        // 24 hours in milliseconds: 86,400,000.
        long dayMillis = 24*60*60*1000;


        // Write time to storage on runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && startTime - lastAppBucketLogTime > dayMillis) { // Need API 28
            // The timestamp is stored before querying, so a launch within the next 24 hours skips
            // this block even if the query yields nothing.
            SettingsStore.putLong(startTime, "lastAppBucketLogTime", context);


            long activeTime = 0;
            long frequentTime = 0;
            long workingTime = 0;
            long rareTime = 0;

            // 0 marks that no bucket change has been seen yet.
            long previousTime = 0;

            UsageStatsManager m = (UsageStatsManager)context.getSystemService("usagestats");
            // Covers this app's own usage events in the 24 hours before startTime.
            UsageEvents events = m.queryEventsForSelf(startTime-dayMillis, startTime);
            UsageEvents.Event e = new UsageEvents.Event();

            while (events.hasNextEvent()) {
                events.getNextEvent(e);

                // Only standby bucket changes count. Other event types neither add time nor move
                // previousTime.
                if (e.getEventType() != UsageEvents.Event.STANDBY_BUCKET_CHANGED) {
                    continue;
                }

                int bucket = e.getAppStandbyBucket();
                long currentTime = e.getTimeStamp();
                long timeDifference = 0;
                // Each gap between two bucket changes is credited to the bucket entered at the
                // later change. Example: changes at 1,000 ms and 61,000 ms add 0 for the first and
                // 60,000 ms to the second change's bucket. Time before the first change and after
                // the last is not counted.
                if (previousTime != 0) {
                    timeDifference = currentTime - previousTime;
                }
                previousTime = currentTime;

                // Buckets other than these four still advance previousTime but add to no total.
                switch (bucket) {
                    case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                        activeTime += timeDifference;
                        break;
                    case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                        frequentTime += timeDifference;
                        break;
                    case UsageStatsManager.STANDBY_BUCKET_RARE:
                        rareTime += timeDifference;
                        break;
                    case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                        workingTime += timeDifference;
                        break;
                }
            }

            // Totals are sent in whole seconds, so 60,000 ms becomes 60 and anything under 1,000
            // ms becomes 0.
            map.put("activeTime", activeTime/1000);
            map.put("frequentTime", frequentTime/1000);
            map.put("rareTime", rareTime/1000);
            map.put("workingTime", workingTime/1000);

            Handler handler = EventTracker.getHandler(context);
            // A copy of the map goes to the tracker task on another thread, so this thread can
            // keep adding entries.
            AvatarSaveTask tracker = new AvatarSaveTask(10, context, new ArrayMap<>(map));
            // The tracker task gets the map as it stands here, before preferences and merge are
            // added.
            handler.post(tracker);
        }


        // Added after the tracker copy, so only the server request carries preferences and merge.
        map.put("preferences", PreferencesCache.getExtras(context).toString());
        map.put("merge", cloudDominates ? "true" : "false");

        String url = buildServiceUrl(context) + "&funcs=launchSync";
        // LaunchSyncCallback receives the context in two roles, plus the logout callback, and
        // handles the reply.
        postForm(url, map, new LaunchSyncCallback(context, context, logoutCallback));
    }


    public static String buildServiceUrl(Context context) {
        // Assembles the base URL that every helper extends with &funcs=. The URL already has a
        // query string, so extra parameters are appended with &.
        String userUuid = Settings2.getUniqueUuid(context);
        String deviceId = TvUtils.getDeviceId(context);
        String langCode = Settings2.getLocale(context);
        // userMode is advanced when Settings2 reports the app unlocked and coming otherwise. The
        // time zone is the default zone's ID.
        String url = "https://api.service.example/service?mobile=2&appId=live.free.tv_us&appVer=1137&uuid=" + userUuid + "&deviceId=" + deviceId + "&locale=" + langCode + "&firstLaunch=" + Settings2.getFirstLaunchTime(context) + "&numAppOpened=" + Settings2.getOpenTimeCount(context) + "&timezone=" + TimeZone.getDefault().getID() + "&userMode=" + (Settings2.isUnlock(context) ? "advanced" : "coming");

        String userGender = Settings2.getUserGender(context);
        // Gender and birth year are appended only when set.
        if (TvUtils.isNotEmptyString(userGender)) {
            url += "&userGender=" + userGender;
        }

        String userBirthYear = Settings2.getUserBirthYear(context);
        if (TvUtils.isNotEmptyString(userBirthYear)) {
            url += "&userBirthYear=" + userBirthYear;
        }

        String accountId = Settings2.getLoginMBId(context);
        if(accountId.isEmpty()){
            accountId = Settings2.getLoginMBId(context);
        }
        // accountId is added only when the login id is non-empty.
        if(!accountId.isEmpty()){
            url += "&accountId=" + accountId;
        }

        return url;
    }


    public static void sendGet(String prefixedFullPath, final Map map, AnalyticsCallback callback) {
        // Appends each non-null map entry to the URL as &key=value, with both parts encoded by
        // URLEncoder. For example, q set to a b becomes &q=a+b. A null map sends the URL
        // unchanged.
        String fullPath = prefixedFullPath;

        if (map != null) {
            StringBuilder sb = new StringBuilder(fullPath);

            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                // Null values are skipped, so an unset cursor does not appear in the query.
                if (entry.getValue() == null) {
                    continue;
                }

                String key = entry.getKey();
                // String.valueOf turns numbers and JSON objects into their text before encoding.
                String value = String.valueOf(entry.getValue());

                try {
                    key = URLEncoder.encode(key, "utf-8");
                    value = URLEncoder.encode(value, "utf-8");
                    sb.append("&").append(key).append("=").append(value);
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            fullPath = sb.toString();
        }

        // A GET carrying the android User-Agent. The callback receives the reply on an OkHttp
        // dispatcher thread.
        Request request = new Request.Builder()
                .url(fullPath)
                .header("User-Agent", "android")
                .build();

        Call call = client.newCall(request);

        call.enqueue(callback);
    }


    public static void postJson(String url, JSONObject jsonObject, AnalyticsCallback callback) {
        // A null callback is replaced by NoOpCallback so the call can still be queued.
        Callback responseCallback = callback == null ? new NoOpCallback() : callback;

        // The object is sent as its JSON text with a UTF-8 JSON content type.
        MediaType JSONType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSONType, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "android")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(responseCallback);
    }

    public static void postForm(String url, final Map<String, Object> mapParams, Callback callback) {
        // A null callback is replaced by one that ignores both failure and response, so
        // fire-and-forget callers can pass null.
        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) {
                }
            };
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        if (mapParams != null) {
            Map<String, Object> map = mapParams;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Entries with a null key or value are dropped. Everything else becomes text
                // through String.valueOf, so 30 becomes "30" and a JSONObject becomes its JSON
                // text.
                if (entry.getKey() == null || entry.getValue() == null)
                    continue;
                formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // A form-urlencoded body. A null map yields an empty form that is still posted.
        RequestBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "android")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // Enqueued asynchronously, so the method returns before the request is sent.
        call.enqueue(callback);
    }

    /**
     * Loads the user's points info; PointsInfoCallback stores it under "pointsInfo".
     */
    public static void fetchUserData(Context context) {
        // getPointsInfo is sent as a GET with no extra parameters, so only the base URL fields go
        // out.
        sendGet(buildServiceUrl(context) + "&funcs=getPointsInfo", null, new PointsInfoCallback(context, context));
    }
}
