/*
 * Keeps the app's per-user lists as JSON text files, read and written through TvUtils, with
 * in-memory caches for favorites, history, recent plays, recent cards and recent YouTube videos.
 * Each cached getter fills its cache from the file on first use and returns a reparsed copy, so
 * callers edit a private copy and hand it back to the matching save method, which writes the file
 * and then makes that very object the cache. Reminders, interests and the blacklist are read from
 * disk on every call. Background work goes through postToWorker, which runs tasks in post order on
 * one lazily started HandlerThread.
 */
package app.settings;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import java.util.Arrays;
import java.util.List;

import app.core.ChannelItem;
import app.core.TvList;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All local data persistence: favorites, history, reminders, recent plays,
 * interests, search history, blacklist, and banned messages.
 */
public final class LocalDataStore {

    /**
     * Top-level keys that removeExcludedKeys leaves out of its copies; filled once by the static
     * block below.
     */
    public static final ArraySet<String> blockedKeys = new ArraySet<>();

    /**
     * Guards favoritesCache, so the copy made in getFavorites and the reference swap in
     * saveFavorites do not interleave.
     */
    public static final Object favoritesLock = new Object();
    /**
     * Null until the first getFavorites or saveFavorites; after a save it is the same object the
     * caller passed in, so changing that object afterwards also changes what later reads return.
     */
    public static JSONArray favoritesCache;
    public static final String FAVORITES_FILE = "freetv_favorites.json";

    public static final String HISTORY_FILE = "freetv_history.json";
    public static final Object historyLock = new Object();
    /**
     * Filled lazily by getHistory and replaced by saveHistory with the caller's own object,
     * following the favorites pattern.
     */
    public static JSONObject historyCache;

    /**
     * Each recent store pairs a lock with a cache and follows the favorites pattern: lazy load,
     * copy out, replace on save.
     */
    public static final Object recentPlaysLock = new Object();
    public static JSONObject recentPlaysCache;
    public static final Object recentCardsLock = new Object();
    public static JSONObject recentCardsCache;
    public static final Object recentYoutubeLock = new Object();
    public static JSONObject recentYoutubeCache;

    public static final String REMINDERS_FILE = "freetv_reminders.json";
    public static final String PROGRAM_REMINDERS_FILE = "freetv_program_list_reminders.json";
    public static final String FOLLOWINGS_FILE = "freetv_followings.json";
    public static final String INTERESTS_FILE = "freetv_interests.json";
    public static final String INTERESTS_SETTINGS_FILE = "freetv_interests_settings.json";
    public static final String SEARCH_HISTORY_FILE = "freetv_search_history.json";
    public static final String USER_BROWSE_COUNT_FILE = "freetv_user_browse_count.json";
    public static final Object blacklistLock = new Object();
    public static JSONObject blacklistCache = null;
    public static final String BANNED_MESSAGE_FILE = "freetv_banned_message.json";
    public static final String BANNED_REPLY_MESSAGE_FILE = "freetv_banned_reply_message.json";

    /**
     * Null until the first postToWorker call creates the thread and its handler.
     */
    public static Handler workerHandler;

    static {
        // Adding a name here keeps that top-level key out of every copy removeExcludedKeys and
        // buildFeedItems produce.
        List<String> excludedKeys =
                Arrays.asList("trace", "items", "videos", "relatedItems", "programs",
                        "summaries", "preference", "forceShowActionType", "shouldShowPlayButton");
        blockedKeys.addAll(excludedKeys);
    }
    /** Posts a task to the dedicated storage worker HandlerThread. Creates it lazily. */
    public static void postToWorker(Runnable task) {
        // Later calls reuse this handler, so queued tasks run one at a time on the same looper in
        // the order they were posted.
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("LocalDataHandlerThread");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }
        workerHandler.post(task);
    }

    /**
     * Queues a DialogCallback with the message and program, so its work runs on the worker thread
     * rather than the caller's.
     */
    public static void postChannelDialog(Context context, String message, TvList program) {
        postToWorker(new app.draritra.vlive.ui.dialogs.fragments.DialogCallback(context, message, program));
    }
    /**
     * Queues a DispatchRunnable built with kind 11, the program and the context on the worker
     * thread.
     */
    public static void postChannelTask(Context context, TvList program) {
        postToWorker(new androidx.window.layout.DispatchRunnable(11, program, context));
    }

    /**
     * Drops the update when either program or item is null; otherwise a SaveWatchProgressTask
     * carries the duration and delay to the worker.
     */
    public static void postChannelUpdate(int videoDuration, int delayedSec, Context context, TvList program, ChannelItem item) {
        if (program == null || item == null) return;
        postToWorker(new SaveWatchProgressTask(videoDuration, delayedSec, context, program, item));
    }

    /**
     * Returns a deep copy made by reparsing the cache's JSON text, so edits to the result do not
     * reach the cache until they are passed to saveFavorites.
     */
    public static JSONArray getFavorites(Context context) {
        // The null check runs outside the lock; the empty placeholder is set inside it, so a
        // concurrent first call waits for the file instead of copying the placeholder. If the file
        // text does not parse, the cache stays as that empty array, and it is not re-read later.
        if (favoritesCache == null) {
            synchronized (favoritesLock) {
                favoritesCache = new JSONArray();
                try {
                    favoritesCache = new JSONArray(TvUtils.readFileText(context, FAVORITES_FILE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Starts as an empty array so that a failed copy still returns a usable, empty result.
        JSONArray result = new JSONArray();
        synchronized (favoritesLock) {
            try {
                result = new JSONArray(favoritesCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same lazy load and copy as getFavorites, keyed by video id; a history file that does not
     * parse leaves an empty object cached until saveHistory replaces it.
     */
    public static JSONObject getHistory(Context context) {
        if (historyCache == null) {
            synchronized (historyLock) {
                historyCache = new JSONObject();
                try {
                    historyCache = new JSONObject(TvUtils.readFileText(context, HISTORY_FILE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject result = new JSONObject();
        synchronized (historyLock) {
            try {
                result = new JSONObject(historyCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Recent cards use the same load-once, copy-out scheme; no save method for them appears in
     * this class.
     */
    public static JSONObject getRecentCards(Context context) {
        if (recentCardsCache == null) {
            synchronized (recentCardsLock) {
                recentCardsCache = new JSONObject();
                try {
                    recentCardsCache = new JSONObject(TvUtils.readFileText(context, "freetv_recent_cards.json"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject result = new JSONObject();
        synchronized (recentCardsLock) {
            try {
                result = new JSONObject(recentCardsCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Lazy load and copy for recently played YouTube videos, paired with saveRecentYoutubeVideos.
     */
    public static JSONObject getRecentYoutubeVideos(Context context) {
        if (recentYoutubeCache == null) {
            synchronized (recentYoutubeLock) {
                recentYoutubeCache = new JSONObject();
                try {
                    recentYoutubeCache = new JSONObject(TvUtils.readFileText(context, "freetv_recent_played_youtube_videos.json"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject result = new JSONObject();
        synchronized (recentYoutubeLock) {
            try {
                result = new JSONObject(recentYoutubeCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Lazy load and copy for recent plays; getLatestRecentChannel and markUpdateSeen read the
     * recentPlayedChannels array from this object.
     */
    public static JSONObject getRecentPlays(Context context) {
        if (recentPlaysCache == null) {
            synchronized (recentPlaysLock) {
                recentPlaysCache = new JSONObject();
                try {
                    recentPlaysCache = new JSONObject(TvUtils.readFileText(context, "freetv_recent_plays.json"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject result = new JSONObject();
        synchronized (recentPlaysLock) {
            try {
                result = new JSONObject(recentPlaysCache.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads the blacklist file on each call without touching blacklistCache; text that does not
     * parse yields an empty object.
     */
    public static JSONObject loadBlacklist(Context context) {
        JSONObject result = new JSONObject();
        try {
            result = new JSONObject(TvUtils.readFileText(context, "freetv_blacklist.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * No cache here, so each call reparses the file and a saveReminders write is visible on the
     * next read.
     */
    public static JSONArray loadReminders(Context context) {
        JSONArray result = new JSONArray();
        try {
            result = new JSONArray(TvUtils.readFileText(context, REMINDERS_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray loadProgramReminders(Context context) {
        JSONArray result = new JSONArray();
        try {
            result = new JSONArray(TvUtils.readFileText(context, PROGRAM_REMINDERS_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray loadInterests(Context context) {
        JSONArray result = new JSONArray();
        try {
            result = new JSONArray(TvUtils.readFileText(context, INTERESTS_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null list is stored as an empty array. The file is written before the cache swap, so a
     * concurrent reader can still get the old cache just after the file has changed.
     */
    public static void saveFavorites(Context context, JSONArray favorites) {
        if (favorites == null) {
            favorites = new JSONArray();
        }
        TvUtils.writeFile(context, FAVORITES_FILE, favorites.toString());
        synchronized (favoritesLock) {
            favoritesCache = favorites;
        }
    }

    /**
     * Unlike saveFavorites there is no null substitution, so history must be non-null.
     */
    public static void saveHistory(Context context, JSONObject history) {
        TvUtils.writeFile(context, HISTORY_FILE, history.toString());
        synchronized (historyLock) {
            historyCache = history;
        }
    }

    public static void saveRecentYoutubeVideos(Context context, JSONObject videos) {
        TvUtils.writeFile(context, "freetv_recent_played_youtube_videos.json", videos.toString());
        synchronized (recentYoutubeLock) {
            recentYoutubeCache = videos;
        }
    }

    /**
     * A null argument is stored as an empty object, matching saveFavorites.
     */
    public static void saveRecentPlays(Context context, JSONObject plays) {
        if (plays == null) {
            plays = new JSONObject();
        }
        TvUtils.writeFile(context, "freetv_recent_plays.json", plays.toString());
        synchronized (recentPlaysLock) {
            recentPlaysCache = plays;
        }
    }

    /**
     * Reminders have no cache, so writing the file is all loadReminders needs to see the change.
     */
    public static void saveReminders(Context context, JSONArray reminders) {
        TvUtils.writeFile(context, REMINDERS_FILE, reminders.toString());
    }

    public static void saveProgramReminders(Context context, JSONArray reminders) {
        TvUtils.writeFile(context, PROGRAM_REMINDERS_FILE, reminders.toString());
    }

    public static void saveInterests(Context context, JSONArray interests) {
        TvUtils.writeFile(context, INTERESTS_FILE, interests.toString());
    }

    /**
     * Linear scan of a fresh copy comparing each entry's _id with videoId; entries that are not
     * objects are skipped.
     */
    public static boolean isFavorite(Context context, String videoId) {
        JSONArray favorites = getFavorites(context);
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject obj = favorites.optJSONObject(i);
            if (obj != null && obj.optString("_id").equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up history[videoId].watched[version]; an entry without a watched object throws inside,
     * which is caught and reported as false.
     */
    public static boolean isWatched(Context context, String videoId, String version) {
        try {
            JSONObject history = getHistory(context);
            if (history.has(videoId)) {
                JSONObject watchData = history.getJSONObject(videoId);
                JSONObject watched = watchData.getJSONObject("watched");
                return watched.has(version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the video, its watched object or the version is missing, or when the
     * version's value is not an object.
     */
    public static JSONObject getWatchedEntry(Context context, String videoId, String version) {
        try {
            JSONObject history = getHistory(context);
            if (history.has(videoId)) {
                JSONObject watchData = history.getJSONObject(videoId);
                JSONObject watched = watchData.getJSONObject("watched");
                if (watched.has(version)) {
                    return watched.optJSONObject(version);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns history[videoId].lastPlayedVideo, or null when it is absent or not an object, the
     * latter through the caught JSONException.
     */
    public static JSONObject getLastPlayedVideo(Context context, String videoId) {
        try {
            JSONObject history = getHistory(context);
            if (history.has(videoId)) {
                JSONObject watchData = history.getJSONObject(videoId);
                if (watchData.has("lastPlayedVideo")) {
                    return watchData.getJSONObject("lastPlayedVideo");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getResumePosition(Context context, String videoId, String version) {
        JSONObject entry = getWatchedEntry(context, videoId, version);
        if (entry != null) {
            int playedTime = entry.optInt("playedTime");
            int videoDuration = entry.optInt("videoDuration");
            // Resumes only when the duration is unknown (0) or at least 10 remain: duration 600
            // with 500 played resumes at 500, while 595 played leaves 5, so playback restarts at
            // 0.
            if (videoDuration == 0 || videoDuration - playedTime >= 10) {
                return playedTime;
            }
            return 0;
        }
        return 0;
    }

    public static TvList getLatestRecentChannel(Context context) {
        try {
            JSONArray channels = getRecentPlays(context).getJSONArray("recentPlayedChannels");
            // Walks the array from its end, returning the first entry that is neither hidden nor
            // unavailable; a missing recentPlayedChannels key throws, which is caught and yields
            // null.
            for (int i = channels.length() - 1; i >= 0; i--) {
                TvList item = new TvList(channels.getJSONObject(i));
                if (!item.hidden && !item.isUnavailable()) {
                    return item;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the update markers of every entry with this id in favorites and in recent plays, then
     * saves each store through its save method.
     */
    public static void markUpdateSeen(Context context, String videoId) {
        JSONArray favorites = getFavorites(context);
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject obj = favorites.optJSONObject(i);
            if (obj != null && obj.optString("_id").equals(videoId)) {
                try {
                    // Seconds since the epoch by integer division, so 12345 ms becomes 12.
                    long now = System.currentTimeMillis() / 1000L;
                    obj.put("lastUpdateTime", now);
                    if (obj.optInt("newVideoCount") > 0) {
                        obj.put("newVideoCount", 0);
                        // Requires context to be a MainPage whenever a matching favorite has a
                        // positive newVideoCount; the badge update is posted with runOnUiThread.
                        MainPage page = (MainPage) context;
                        page.runOnUiThread(new live.free.tv.MainPageUiUpdateTask(page, 0));
                    }
                    if (obj.optLong("expireTime") > 0) {
                        obj.put("expireBadge", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Saved even when nothing matched, which rewrites the file with unchanged content.
        saveFavorites(context, favorites);

        JSONObject history = getRecentPlays(context);
        // Recent plays are rewritten only when they contain a recentPlayedChannels entry.
        if (history.has("recentPlayedChannels")) {
            try {
                JSONArray channels = history.getJSONArray("recentPlayedChannels");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject obj = channels.optJSONObject(i);
                    if (obj != null && obj.optString("_id").equals(videoId)) {
                        try {
                            long now = System.currentTimeMillis() / 1000L;
                            obj.put("lastUpdateTime", now);
                            if (obj.optInt("newVideoCount") > 0) {
                                obj.put("newVideoCount", 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                saveRecentPlays(context, history);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a shallow copy without blockedKeys. The nested _meta and extra objects are the same
     * instances as in obj, so removing recommend and tvListId from them also changes obj. An
     * object with no keys, or a JSONException, returns obj itself.
     */
    public static JSONObject removeExcludedKeys(@NonNull JSONObject obj) {
        try {
            JSONObject recommend = new JSONObject();
            JSONArray keys = obj.names();
            if (keys == null) {
                return obj;
            }
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.getString(i);
                if (!blockedKeys.contains(key)) {
                    recommend.put(key, obj.get(key));
                }
            }
            if (recommend.optJSONObject("_meta") != null) {
                recommend.optJSONObject("_meta").remove("recommend");
            }
            if (recommend.optJSONObject("extra") != null) {
                recommend.optJSONObject("extra").remove("tvListId");
            }
            return recommend;
        } catch (JSONException e) {
            e.printStackTrace();
            return obj;
        }
    }

    /** Builds copies of the valid items' content, carrying over their stored state fields. */
    public static JSONArray normalizeItems(String listType, JSONArray items) {
        // A null list gives null rather than an empty array.
        if (items == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Items flagged invalid are dropped, as are those without content unless the rule
                // below keeps them.
                if (item != null && !item.optBoolean("invalid")) {
                    String vectorId = item.optString("vectorId");
                    JSONObject content = TvUtils.applyPlaylistAppearance(item.optJSONObject("content"));
                    if (content == null) {
                        // Only app-search entries in favorites or recent plays are kept without content
                        if (!listType.equals("favorites") && !listType.equals("recentPlays") || !vectorId.equals("freetv_app_search")) {
                            continue;
                        }
                        // The bare item stands in for content, so the state fields below are
                        // written back onto the input item itself.
                        content = item;
                    }
                    // Each state field is copied only if the stored item has it, so absent fields
                    // stay absent instead of becoming defaults.
                    if (item.has("expireTime")) {
                        content.put("expireTime", item.optLong("expireTime"));
                    }
                    if (item.has("newVideoCount")) {
                        content.put("newVideoCount", item.optInt("newVideoCount"));
                    }
                    if (item.has("updatePushDisabled")) {
                        content.put("updatePushDisabled", item.optBoolean("updatePushDisabled"));
                    }
                    if (item.has("lastPlayedTime")) {
                        content.put("lastPlayedTime", item.optLong("lastPlayedTime"));
                    }
                    if (item.has("lastUpdateTime")) {
                        content.put("lastUpdateTime", item.optLong("lastUpdateTime"));
                    }
                    if (item.has("expireBadge")) {
                        content.put("expireBadge", item.optBoolean("expireBadge"));
                    }
                    long time = item.optLong("time");
                    JSONObject programInfo = item.optJSONObject("programInfo");
                    // Copying through the text detaches the result from content; time and
                    // programInfo go only on the copy, and a time of 0 is treated as unset.
                    JSONObject copy = new JSONObject(content.toString());
                    if (time != 0L) {
                        copy.put("time", time);
                    }
                    if (programInfo != null) {
                        copy.put("programInfo", programInfo);
                    }
                    // Every returned item is marked valid explicitly, whatever its content
                    // carried.
                    copy.put("invalid", false);
                    result.put(copy);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both sides build a key from ref, adding getRefSuffix unless usesPlainRef is true, and a
     * match on any stored reminder returns true; the reminders file is reparsed on every call.
     */
    public static boolean hasReminder(Context context, TvList program) {
        JSONArray reminders = loadReminders(context);
        for (int i = 0; i < reminders.length(); i++) {
            JSONObject reminder = reminders.optJSONObject(i);
            if (reminder != null) {
                TvList item = new TvList(reminder);
                String itemId = item.usesPlainRef(context) ? item.ref : item.ref + item.getRefSuffix(context);
                String programId = program.usesPlainRef(context) ? program.ref : program.ref + program.getRefSuffix(context);
                if (itemId.equals(programId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the interests file on each call and matches entries on _id.
     */
    public static boolean isInterest(Context context, String itemId) {
        JSONArray interests = loadInterests(context);
        for (int i = 0; i < interests.length(); i++) {
            JSONObject obj = interests.optJSONObject(i);
            if (obj != null && obj.optString("_id").equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and parses the banned-message file on the caller's thread, appends message to the
     * array under userId (creating it if absent) and passes the serialized object to a
     * DialogEventTask on the worker. If the file text does not parse, that object holds only this
     * new entry.
     */
    public static void appendBannedMessage(Context context, String userId, JSONObject message) {
        JSONObject banned = new JSONObject();
        try {
            banned = new JSONObject(TvUtils.readFileText(context, BANNED_MESSAGE_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray messages = banned.optJSONArray(userId);
        if (messages == null) {
            messages = new JSONArray();
        }
        try {
            messages.put(message);
            banned.put(userId, messages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = banned.toString();
        postToWorker(new DialogEventTask(context, content));
    }

    /**
     * Same shape as appendBannedMessage, but for replies in their own file, and the text goes to a
     * SearchTask.
     */
    public static void appendBannedReply(Context context, String userId, JSONObject reply) {
        JSONObject banned = new JSONObject();
        try {
            banned = new JSONObject(TvUtils.readFileText(context, BANNED_REPLY_MESSAGE_FILE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray replies = banned.optJSONArray(userId);
        if (replies == null) {
            replies = new JSONArray();
        }
        replies.put(reply);
        try {
            banned.put(userId, replies);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = banned.toString();
        postToWorker(new SearchTask(context, content));
    }

    // The names other classes use for these stores.
    public static final Object lock = recentCardsLock;
    // The channel list of versions before 656, merged into the favorites once.
    public static final String legacyChannelListFile = "freetv_channel_list.json";

    /**
     * Favorites under another name; the result is a copy, as from getFavorites.
     */
    public static JSONArray getChannelList(Context context) {
        return getFavorites(context);
    }

    /**
     * Goes through saveFavorites, so a null list is stored as an empty array and becomes the
     * cache.
     */
    public static void saveChannelList(Context context, JSONArray channels) {
        saveFavorites(context, channels);
    }

    public static void saveRecentChannels(Context context, JSONObject channels) {
        saveRecentPlays(context, channels);
    }

    public static void saveRecentVideos(Context context, JSONObject videos) {
        saveRecentYoutubeVideos(context, videos);
    }

    public static JSONArray getProgramReminders(Context context) {
        return loadProgramReminders(context);
    }

    /**
     * Another name for removeExcludedKeys; the nested-object sharing described there applies here
     * too.
     */
    public static JSONObject buildFeedItems(JSONObject item) {
        return removeExcludedKeys(item);
    }
}
