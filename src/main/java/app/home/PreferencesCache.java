/*
 * Keeps the JSON preferences document from "freetv_preferences.json" in a static cache. It builds
 * from that cache and several local stores a JSON array of typed feed items describing the user:
 * current channel, categories, interests, recent plays, ignored cards, extras, and region and
 * profile fields. updateInterests rebuilds the "interest" array from stored interests, favorites,
 * negative settings and a list of interest events, with day-based decay, then writes it back to
 * the cache and the file. Each getter loads the file into cachedPreferences on first use and reads
 * from the cache after that.
 */
package app.home;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.core.FeedItem;
import app.core.TvList;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesCache {

    /**
     * Monitor held by buildFeedItems and the getters while they lazily load cachedPreferences and
     * read one key from it.
     */
    public static final Object lock = new Object();
    /**
     * Stays null until the first getter, buildFeedItems or updateInterests call parses the
     * preferences file. From then on the same object is shared by every static method here, and
     * updateInterests replaces its "interest" and "interestEvents" keys.
     */
    public static JSONObject cachedPreferences = null;

    /**
     * Parses the whole preferences file into a fresh object. When the text fails to parse, the
     * exception is printed and the empty object created first is returned, so callers receive an
     * object rather than an exception.
     */
    public static JSONObject loadPreferences(Context context) {
        JSONObject preferences = new JSONObject();
        try {
            String preferencesText = TvUtils.readFileText(context, "freetv_preferences.json");
            preferences = new JSONObject(preferencesText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return preferences;
    }

    /**
     * Writes the object's JSON text over the preferences file, but only when
     * TvUtils.isNonEmptyObject accepts it; otherwise the file on disk is left as it was.
     */
    public static void savePreferences(Context context, JSONObject preferences) {
        if (TvUtils.isNonEmptyObject(preferences)) {
            TvUtils.writeFile(context, "freetv_preferences.json", preferences.toString());
        }
    }

    /**
     * Appends entries in a fixed order: channel, filtered categories, interests, up to ten recent
     * channels, recent YouTube videos, ignored cards (MainPage only), typed extras, zip code,
     * state, prefecture codes, gender and birth year. Every entry is a JSON object with a "type"
     * key. Each source that is absent or empty adds nothing, so the result can be an empty array.
     */
    public static JSONArray buildFeedItems(Context context) {
        JSONArray feedItems = new JSONArray();

        JSONObject channel = new JSONObject();
        // The lock covers only loading the cache and reading "channel". The later getter calls
        // each take the lock again on their own, so the sections are not read from one locked
        // snapshot.
        synchronized (lock) {
            if (cachedPreferences == null) {
                cachedPreferences = loadPreferences(context);
            }

            channel = cachedPreferences.optJSONObject("channel");
            if (channel == null) {
                channel = new JSONObject();
            }
        }

        // Fall back to the most recently played channel when no channel is stored
        if (channel.length() == 0) {
            FeedItem feedItem = null;
            try {
                // When the recent-plays object lacks "recentPlayedChannels", getJSONArray throws,
                // the exception is caught, and channel stays empty. The last array element is
                // taken as the newest, matching the backward loop further down.
                JSONObject jo = LocalDataStore.getRecentPlays(context);
                JSONArray ja = jo.getJSONArray("recentPlayedChannels");
                if (ja.length() > 0) {
                    jo = ja.getJSONObject(ja.length() - 1);
                    feedItem = new TvList(jo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (feedItem != null) {
                channel = feedItem.data;
            }
        }

        // Only "type" and "_id" are copied from the channel; a missing key becomes an empty string
        // through optString.
        if (channel.length() != 0) {
            JSONObject feedItem = new JSONObject();
            try {
                feedItem.put("type", channel.optString("type"));
                feedItem.put("_id", channel.optString("_id"));
                feedItems.put(feedItem);
                feedItem.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With filter true this yields at most three categories whose ref is not listed in
        // "categoryFilter", or the full stored list when no filter is stored.
        JSONArray categories = PreferencesCache.getCategories(context, true);
        if (categories.length() != 0) {
            for (int i = 0; i < categories.length(); i++) {
                JSONObject ref = categories.optJSONObject(i);
                if (ref != null) {
                    feedItems.put(ref);
                    ref.toString();
                }
            }
        }

        // Interests are added as stored by updateInterests, counters and follow state included.
        JSONArray interests = PreferencesCache.getInterests(context);
        for (int i = 0; i < interests.length(); i++) {
            JSONObject interest = interests.optJSONObject(i);
            if (interest != null) {
                feedItems.put(interest);
                interest.toString();
            }
        }

        JSONArray recentPlayedChannels = LocalDataStore.getRecentPlays(context).optJSONArray("recentPlayedChannels");
        if (recentPlayedChannels != null) {
            // Walks from the last element back across at most ten slots, newest first. With 25
            // channels i runs 24 down to 15. With 3 channels i runs 2 down to -7; optJSONObject
            // returns null for negative indexes, so only three entries are added.
            for (int i = recentPlayedChannels.length() - 1; i >= recentPlayedChannels.length() - 10; i--) {
                JSONObject ref = recentPlayedChannels.optJSONObject(i);
                if (ref != null) {
                    try {
                        JSONObject j = new JSONObject();
                        j.put("type", "playedChannel");
                        j.put("_id", ref.optString("_id"));
                        // lastPlayedTime is the second timestamp
                        // time is the millisecond timestamp
                        long lastPlayedTime = ref.optLong("lastPlayedTime");
                        // Entries without lastPlayedTime fall back to the millisecond "time"
                        // divided by 1000. For example, a time of 1500000 gives a playedTime of
                        // 1500.
                        if (lastPlayedTime == 0) {
                            lastPlayedTime = ref.optLong("time") / 1000;
                        }
                        j.put("playedTime", lastPlayedTime);
                        feedItems.put(j);
                        j.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        JSONArray recentPlayedYoutubeVideos = LocalDataStore.getRecentYoutubeVideos(context).optJSONArray("recentPlayedYoutubeVideos");
        if (recentPlayedYoutubeVideos != null) {
            for (int i = 0; i < recentPlayedYoutubeVideos.length(); i++) {
                JSONObject ref = recentPlayedYoutubeVideos.optJSONObject(i);
                if (ref != null) {
                    feedItems.put(ref);
                    ref.toString();
                }
            }
        }

        // ignoredItems
        if (context instanceof MainPage) {
            // The tab key comes from the MainPage's current channel id. Both card groups are
            // looked up under that same key.
            JSONObject recentPlayedCards = LocalDataStore.getRecentCards(context);
            JSONArray ignoredItemsArr = new JSONArray();

            String tabKey = TvUtils.tabKeyFromId(((MainPage) context).currentChannelId);
            JSONObject recentBrowsedCards = recentPlayedCards.optJSONObject("recentBrowsedCards");
            if (recentBrowsedCards != null) {
                JSONArray recentIgnoredBrowsedCardsArr = recentBrowsedCards.optJSONArray(tabKey);
                if (recentIgnoredBrowsedCardsArr != null) {
                    for (int i = 0; i < recentIgnoredBrowsedCardsArr.length(); i++) {
                        JSONObject ref = recentIgnoredBrowsedCardsArr.optJSONObject(i);
                        if (ref != null) {
                            ignoredItemsArr.put(ref);
                        }
                    }
                }
            }
            JSONObject recentDisplayCards = recentPlayedCards.optJSONObject("recentDisplayCards");
            if (recentDisplayCards != null) {
                JSONArray recentIgnoredDisplayCardsArr = recentDisplayCards.optJSONArray(tabKey);
                if (recentIgnoredDisplayCardsArr != null) {
                    for (int i = 0; i < recentIgnoredDisplayCardsArr.length(); i++) {
                        JSONObject ignoredCard = recentIgnoredDisplayCardsArr.optJSONObject(i);
                        if (ignoredCard != null) {
                            // Display cards count as ignored only while the current millisecond
                            // time is at or before ignoredEndTime. A card without that key gets -1
                            // and is never included. Browsed cards above are included with no time
                            // check.
                            long ignoredEndTime = ignoredCard.optLong("ignoredEndTime", -1);
                            long now = System.currentTimeMillis();
                            if (now <= ignoredEndTime) {
                                ignoredItemsArr.put(ignoredCard);
                            }
                        }
                    }
                }
            }

            // All ignored cards go into one wrapper entry of type "ignoredItems" rather than one
            // entry per card.
            if (TvUtils.isNonEmptyArray(ignoredItemsArr)) {
                try {
                    JSONObject j = new JSONObject();
                    j.put("type", "ignoredItems");
                    j.put("items", ignoredItemsArr);
                    feedItems.put(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ignoredItemsArr.toString();
            }
        }

        JSONArray extras = PreferencesCache.getExtras(context);
        // Extras lacking a "type" key are skipped, keeping the rule that every feed item is typed.
        if (TvUtils.isNonEmptyArray(extras)) {
            for (int i = 0; i < extras.length(); i++) {
                JSONObject extra = extras.optJSONObject(i);
                if (extra != null) {
                    if (extra.has("type")) {
                        feedItems.put(extra);
                        extra.toString();
                    }
                }
            }
        }

        // Zip code, state, gender and birth year each become a {type, value} entry, and only when
        // their string is non-empty.
        String userZipCode = Settings2.getUserZipCode(context);
        if (TvUtils.isNotEmptyString(userZipCode)) {
            JSONObject feedItem = new JSONObject();
            try {
                feedItem.put("type", "regionZipCode");
                feedItem.put("value", userZipCode);
                feedItems.put(feedItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The state code is read from "region_code" in the stored "geolocation" settings object.
        String usStateCode = SettingsStore.getJsonObject(context, "geolocation", "").optString("region_code");
        if (TvUtils.isNotEmptyString(usStateCode)) {
            JSONObject feedItem = new JSONObject();
            try {
                feedItem.put("type", "regionState");
                feedItem.put("value", usStateCode);
                feedItems.put(feedItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each prefecture code chosen by the user becomes its own entry. The added flag records
        // whether the geolocated prefecture is among them, so it is not listed twice.
        String jpPrefectureCode = SettingsStore.getJsonObject(context, "geolocation", "").optString("jpPrefectureCode");
        boolean added = false;
        List<String> prefCodes = Settings2.getUserPrefectureCodes(context);
        if (prefCodes != null && prefCodes.size() != 0) {
            try {
                for (String prefCode : prefCodes) {
                    JSONObject feedItem = new JSONObject();
                    feedItem.put("type", "regionPrefectureCode");
                    feedItem.put("value", prefCode);
                    feedItems.put(feedItem);
                    if (prefCode.equals(jpPrefectureCode)) {
                        added = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The geolocated prefecture is appended only when it starts with "JP-" and the user codes
        // did not already include it. With user codes ["JP-13"], a geolocation of "JP-13" yields
        // one entry and "JP-27" yields two.
        if (jpPrefectureCode.startsWith("JP-")) {
            if (!added) {
                try {
                    JSONObject feedItem = new JSONObject();
                    feedItem.put("type", "regionPrefectureCode");
                    feedItem.put("value", jpPrefectureCode);
                    feedItems.put(feedItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String userGender = Settings2.getUserGender(context);
        if (TvUtils.isNotEmptyString(userGender)) {
            JSONObject feedItem = new JSONObject();
            try {
                feedItem.put("type", "userGender");
                feedItem.put("value", userGender);
                feedItems.put(feedItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String userBirthYear = Settings2.getUserBirthYear(context);
        if (TvUtils.isNotEmptyString(userBirthYear)) {
            JSONObject feedItem = new JSONObject();
            try {
                feedItem.put("type", "userBirthYear");
                feedItem.put("value", userBirthYear);
                feedItems.put(feedItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return feedItems;
    }

    /**
     * Every entry starts with all counters at zero and is then counted only from the events passed
     * in, so the result reflects just this array, which also replaces the stored "interestEvents".
     * The follow state is "positive" for stored and favorite-derived interests, "negative" for ids
     * listed under "negative" in the interest settings file, and "neutral" for ids first seen in
     * events.
     */
    public static void updateInterests(Context context, JSONArray interestEvents) {
        int onDay = 0;
        long now = System.currentTimeMillis() / 1000;
        long firstLaunchTime = Settings2.getFirstLaunchTime(context);
        long sinceStart = now - firstLaunchTime;
        // Whole days since first launch, both values in seconds. Three days and five hours gives
        // 3. A first launch time later than now is clamped to day 0.
        onDay = (int) (sinceStart / 86400);
        onDay = Math.max(0, onDay);

        int max = 0;
        // Interest entries with counters, built from the stored interests, the negative settings and the events
        JSONArray interests = new JSONArray();
        // Stored interests, extended below with the interests of favorite interest items
        JSONArray interestsFromFile = LocalDataStore.loadInterests(context);

        // Only favorites whose itemId starts with "interest" and whose meta holds an "interests"
        // array contribute. Each listed interest is added unless its _id is already present.
        JSONArray favorite = LocalDataStore.getFavorites(context);
        for (int i = 0; i < favorite.length(); i++) {
            JSONObject obj = favorite.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            FeedItem f = new TvList(obj);
            JSONObject meta = f.meta;
            if (f.itemId.startsWith("interest") && meta != null && meta.optJSONArray("interests") != null) {
                JSONArray faInterests = meta.optJSONArray("interests");
                for (int k = 0; k < faInterests.length(); k++) {
                    JSONObject faInterest = faInterests.optJSONObject(k);
                    if (faInterest == null) {
                        continue;
                    }
                    if (!containsItemId(interestsFromFile, faInterest)) {
                        interestsFromFile.put(faInterest);
                    }
                }
            }
        }
        // add interests from interestsFromFile to interests as positively followed
        for (int i = 0; i < interestsFromFile.length(); i++) {
            JSONObject jo = interestsFromFile.optJSONObject(i);
            if (jo != null) {
                try {
                    JSONObject j = new JSONObject();
                    j.put("type", "interest");
                    j.put("_id", jo.optString("_id"));
                    j.put("country", jo.optString("country"));
                    j.put("ref", jo.optString("ref"));
                    j.put("follow", "positive");
                    j.put("playCount", 0);
                    j.put("pushOpenCount", 0);
                    j.put("favoriteCount", 0);
                    j.put("heartbeatCount", 0);
                    j.put("decayedPlayCount", 0);
                    j.put("decayedPushOpenCount", 0);
                    j.put("decayedFavoriteCount", 0);
                    j.put("decayedHeartbeatCount", 0);
                    interests.put(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject interestSettings = new JSONObject();
        try {
            String s = TvUtils.readFileText(context, LocalDataStore.INTERESTS_SETTINGS_FILE);
            interestSettings = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Negative entries whose _id is already in the positive list are skipped, so positive
        // follow wins. Duplicates within the negative list itself are not removed.
        JSONArray negativeInterests = interestSettings.optJSONArray("negative");
        if (negativeInterests != null) {
            for (int i = 0; i < negativeInterests.length(); i++) {
                JSONObject jo = negativeInterests.optJSONObject(i);
                if (jo != null) {
                    if (!containsItemId(interestsFromFile, jo)) {
                        try {
                            JSONObject j = new JSONObject();
                            j.put("type", "interest");
                            j.put("_id", jo.optString("_id"));
                            j.put("country", jo.optString("country"));
                            j.put("ref", jo.optString("ref"));
                            j.put("follow", "negative");
                            j.put("playCount", 0);
                            j.put("pushOpenCount", 0);
                            j.put("favoriteCount", 0);
                            j.put("heartbeatCount", 0);
                            j.put("decayedPlayCount", 0);
                            j.put("decayedPushOpenCount", 0);
                            j.put("decayedFavoriteCount", 0);
                            j.put("decayedHeartbeatCount", 0);
                            interests.put(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // New ids from events are capped at twenty beyond the stored entries. With 5 stored
        // entries max is 25, so later events with unknown ids still past that point are not
        // counted at all.
        max = interests.length() + 20;

        // Maps each _id to its array position. When an id occurs twice, the later position
        // overwrites the earlier one, so counts go to the later entry.
        HashMap<String, Integer> index = new HashMap<>();
        for (int i = 0; i < interests.length(); i++) {
            JSONObject jo = interests.optJSONObject(i);
            if (jo != null) {
                if (jo.optString("_id") != null) {
                    index.put(jo.optString("_id"), i);
                }
            }
        }

        for (int i = 0; i < interestEvents.length(); i++) {
            JSONObject interestEvent = interestEvents.optJSONObject(i);
            if (interestEvent != null) {
                String id = interestEvent.optString("_id");
                if (id != null) {
                    if (!index.containsKey(id)) {
                        // The index is recorded as the current length before the put, which is
                        // exactly the position the new neutral entry takes.
                        if (interests.length() < max) {
                            try {
                                index.put(id, interests.length());
                                JSONObject jo = new JSONObject();
                                jo.put("type", "interest");
                                jo.put("_id", interestEvent.optString("_id"));
                                jo.put("country", interestEvent.optString("country"));
                                jo.put("ref", interestEvent.optString("ref"));
                                jo.put("follow", "neutral");
                                jo.put("playCount", 0);
                                jo.put("pushOpenCount", 0);
                                jo.put("favoriteCount", 0);
                                jo.put("heartbeatCount", 0);
                                jo.put("decayedPlayCount", 0);
                                jo.put("decayedPushOpenCount", 0);
                                jo.put("decayedFavoriteCount", 0);
                                jo.put("decayedHeartbeatCount", 0);
                                interests.put(jo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (index.containsKey(id)) {
                        JSONObject jo = interests.optJSONObject(index.get(id));
                        if (jo != null) {
                            // Re-checks that the entry at the mapped position carries the same id
                            // before counting the event.
                            if (jo.optString("_id").equals(id)) {
                                try {
                                    int oDay = interestEvent.optInt("onDay", -1);
                                    // The weight shrinks with the event's age in days. With onDay
                                    // 10, an event from day 8 weighs 1/(10+1-8) = 1/3, and a
                                    // same-day event weighs 1. An event without "onDay" gets -1:
                                    // its raw count still rises, but the decayed sum is skipped.
                                    double weight = 1.0 / (onDay + 1 - oDay);
                                    // Only play, pushOpen, favorite and heartbeat change counters.
                                    // An event with another action can still create a neutral
                                    // entry with zero counts.
                                    String action = interestEvent.optString("action");
                                    if (action.equals("play")) {
                                        jo.put("playCount", jo.optInt("playCount") + 1);
                                        if (oDay >= 0) {
                                            jo.put("decayedPlayCount", jo.optDouble("decayedPlayCount") + weight);
                                        }
                                    } else if (action.equals("pushOpen")) {
                                        jo.put("pushOpenCount", jo.optInt("pushOpenCount") + 1);
                                        if (oDay >= 0) {
                                            jo.put("decayedPushOpenCount", jo.optDouble("decayedPushOpenCount") + weight);
                                        }
                                    } else if (action.equals("favorite")) {
                                        jo.put("favoriteCount", jo.optInt("favoriteCount") + 1);
                                        if (oDay >= 0) {
                                            jo.put("decayedFavoriteCount", jo.optDouble("decayedFavoriteCount") + weight);
                                        }
                                    } else if (action.equals("heartbeat")) {
                                        jo.put("heartbeatCount", jo.optInt("heartbeatCount") + 1);
                                        if (oDay >= 0) {
                                            jo.put("decayedHeartbeatCount", jo.optDouble("decayedHeartbeatCount") + weight);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Unlike the getters, this load and the puts that follow run without taking lock. The
        // whole preferences document, not just the interest keys, is then rewritten to the file.
        if (cachedPreferences == null) {
            cachedPreferences = loadPreferences(context);
        }
        try {
            cachedPreferences.put("interest", interests);
            cachedPreferences.put("interestEvents", interestEvents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        savePreferences(context, cachedPreferences);

        interestEvents.toString();
        for (int i = 0; i < interests.length(); i++) {
            Objects.toString(interests.optJSONObject(i));
        }
    }

    /**
     * Linear scan comparing _id strings through optString, so an element and a query that both
     * lack "_id" compare as "" and count as a match.
     */
    public static boolean containsItemId(JSONArray interests, JSONObject interest) {
        for (int i = 0; i < interests.length(); i++) {
            JSONObject jo = interests.optJSONObject(i);
            if (jo != null) {
                if (jo.optString("_id").equals(interest.optString("_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The lazily loaded cache supplies the "category" array, or an empty array when it is missing.
     * Filtering applies only when filter is true and a "categoryFilter" array is stored.
     */
    public static JSONArray getCategories(Context context, boolean filter) {
        synchronized (lock) {
            if (cachedPreferences == null) {
                cachedPreferences = loadPreferences(context);
            }

            JSONArray categories = cachedPreferences.optJSONArray("category");
            if (categories == null) {
                categories = new JSONArray();
            }

            if (filter) {
                JSONArray categoryFilter = cachedPreferences.optJSONArray("categoryFilter");
                if (categoryFilter != null) {
                    JSONArray sample = new JSONArray();
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.optJSONObject(i);
                        if (category != null) {
                            String ref = category.optString("ref");
                            // The test is a substring search on the filter's JSON text for the ref
                            // in quotes. With a filter of ["news","sports"], a category with ref
                            // "news" is excluded. Any quoted string anywhere in that text, nested
                            // ones included, therefore excludes a matching ref.
                            if (!categoryFilter.toString().contains("\"" + ref + "\"")) {
                                sample.put(category);
                                if (sample.length() == 3) {
                                    return sample;
                                }
                            }
                        }
                    }

                    return sample;
                }
            }

            // Without filtering, every stored category is returned with no cap of three.
            return categories;
        }
    }

    /**
     * Returns the stored "extra" array, or an empty array when that key is absent.
     */
    public static JSONArray getExtras(Context context) {
        synchronized (lock) {
            if (cachedPreferences == null) {
                cachedPreferences = loadPreferences(context);
            }

            JSONArray extras = cachedPreferences.optJSONArray("extra");
            if (extras == null) {
                extras = new JSONArray();
            }
            return extras;
        }
    }

    /**
     * Returns the event array last stored by updateInterests, or an empty array when none was
     * stored.
     */
    public static JSONArray getInterestEvents(Context context) {
        synchronized (lock) {
            if (cachedPreferences == null) {
                cachedPreferences = loadPreferences(context);
            }

            JSONArray interestEvents = cachedPreferences.optJSONArray("interestEvents");
            if (interestEvents == null) {
                interestEvents = new JSONArray();
            }
            return interestEvents;
        }
    }

    /**
     * Returns the interest entries last written by updateInterests, or an empty array when none
     * exist yet.
     */
    public static JSONArray getInterests(Context context) {
        synchronized (lock) {
            if (cachedPreferences == null) {
                cachedPreferences = loadPreferences(context);
            }

            JSONArray interests = cachedPreferences.optJSONArray("interest");
            if (interests == null) {
                interests = new JSONArray();
            }
            return interests;
        }
    }
}
