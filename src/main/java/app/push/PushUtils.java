/*
 * Central store and dispatcher for push notifications. Four JSON caches (server push settings,
 * user choices, history and the resend cache) load lazily from files, and each is guarded by its
 * own lock object. Saving copies the text under the lock and writes the file outside it.
 * Notification building, tag syncing and follow-up work are posted to one lazily started
 * HandlerThread, so those tasks run one at a time in the order they were posted. Local reminders
 * are scheduled with AlarmManager through explicit broadcast PendingIntents, where the request
 * code identifies each reminder.
 */
package app.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import app.core.Category;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the push settings, the user's push choices, the push history and the resend cache in
 * memory, writes them to files on one push thread, and schedules the local notifications that
 * TvLocalNotificationReceiver shows.
 */
public final class PushUtils {
    /**
     * Set by getInstance and then reused. The caches are static, so every instance shares them.
     */
    public static PushUtils instance;

    /**
     * Created on the first postToHandler call and null before that.
     */
    public static Handler pushHandler;

    /** Push settings from getClientSettings ("pushSettings"). */
    public static JSONObject settingsCache;
    /**
     * Each cache has its own lock, so history work never waits on reads of the settings.
     */
    public static final Object settingsLock = new Object();

    /** The user's choices: {"pushRefGroups": {id: on}, "breakingNewsTopics": {id: on}}. */
    public static JSONObject userSettingsCache;
    public static final Object userSettingsLock = new Object();

    /** Received pushes, oldest first, as shown by the push center. */
    public static JSONArray historyCache;
    public static final Object historyLock = new Object();

    /**
     * Pushes kept for resending. filterResendCache loads it from its file on first use and prunes
     * it.
     */
    public static JSONArray resendCache;
    public static final Object resendLock = new Object();

    private static final String SETTINGS_FILE = "freetv_push_settings.json";
    private static final String USER_SETTINGS_FILE = "freetv_push_settings_user.json";
    private static final String HISTORY_FILE = "freetv_push_history.json";
    private static final String RESEND_FILE = "freetv_push_resend_cache.json";

    /** Pushes of the notification being aggregated and their notification ids, index by index. */
    public final List<PushNotification> pendingPushes = new ArrayList<>();
    public final List<Integer> pendingTasks = new ArrayList<>();

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized PushUtils getInstance() {
        if (instance == null) {
            instance = new PushUtils();
        }
        return instance;
    }

    public static void postToHandler(Runnable runnable) {
        // The lock covers only the creation. post happens outside it, which Handler allows from
        // any thread.
        synchronized (PushUtils.class) {
            if (pushHandler == null) {
                // Nothing here quits this thread, so it lasts for the process and runs every
                // posted task in turn.
                HandlerThread thread = new HandlerThread("PushUtilsHandlerThread");
                thread.start();
                pushHandler = new Handler(thread.getLooper());
            }
        }
        pushHandler.post(runnable);
    }

    private static JSONObject readObject(Context context, String fileName) {
        try {
            // Text that is not a JSON object gives an empty object instead of an error, and that
            // empty object is then cached.
            return new JSONObject(TvUtils.readFileText(context, fileName));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray readArray(Context context, String fileName) {
        try {
            return new JSONArray(TvUtils.readFileText(context, fileName));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Returns the shared cached object itself, not a copy. The lock guards only the first load.
     */
    public static JSONObject getSettings(Context context) {
        synchronized (settingsLock) {
            if (settingsCache == null) {
                settingsCache = readObject(context, SETTINGS_FILE);
            }
            return settingsCache;
        }
    }

    private static JSONObject getUserSettings(Context context) {
        synchronized (userSettingsLock) {
            if (userSettingsCache == null) {
                userSettingsCache = readObject(context, USER_SETTINGS_FILE);
            }
            return userSettingsCache;
        }
    }

    public static JSONArray getPushHistory(Context context) {
        synchronized (historyLock) {
            if (historyCache == null) {
                historyCache = readArray(context, HISTORY_FILE);
            }
            return historyCache;
        }
    }

    public static void saveHistory(Context context) {
        String text;
        // A cache that was never loaded is not written, so the file is never replaced by an empty
        // list. Only the serialising happens under the lock, and the file write stays outside it.
        synchronized (historyLock) {
            if (historyCache == null) {
                return;
            }
            text = historyCache.toString();
        }
        TvUtils.writeFile(context, HISTORY_FILE, text);
    }

    public static void saveResendCache(Context context) {
        String text;
        // Follows the same rule as saveHistory: no write before a load, and text taken under the
        // lock.
        synchronized (resendLock) {
            if (resendCache == null) {
                return;
            }
            text = resendCache.toString();
        }
        TvUtils.writeFile(context, RESEND_FILE, text);
    }

    /**
     * Drops from the resend cache what PushCleanupTask drops from the history, then saves it.
     */
    public void filterResendCache(Context context, String pushId, String groupId) {
        synchronized (resendLock) {
            if (resendCache == null) {
                // Loaded here when needed, because nothing else in this class reads the resend
                // file.
                resendCache = readArray(context, RESEND_FILE);
            }
            JSONArray filtered = new JSONArray();
            for (int i = 0; i < resendCache.length(); i++) {
                JSONObject entry = resendCache.optJSONObject(i);
                if (entry == null) {
                    continue;
                }
                PushNotification n = new PushNotification(context, entry);
                // First rule: with a non-empty pushId, entries whose tag or collapse id equals it
                // are dropped.
                if (!pushId.isEmpty() && (n.tag.equals(pushId) || n.collapseId.equals(pushId))) {
                    continue;
                }
                // Second rule: with a non-empty groupId, entries whose pushId equals it are
                // dropped. So pushId "" with groupId "g1" keeps every entry not from g1. Entries
                // that are not objects are dropped too.
                if (groupId.isEmpty() || !n.pushId.equals(groupId)) {
                    filtered.put(entry);
                }
            }
            // The new array replaces the cache under the lock, and saving happens after the lock
            // is released.
            resendCache = filtered;
        }
        saveResendCache(context);
    }

    /**
     * Adds the push to the history, replacing an earlier copy with the same push id, and saves it.
     */
    public void postPushInDatabase(Context context, PushNotification push) {
        JSONArray history = getPushHistory(context);
        synchronized (historyLock) {
            JSONArray updated = new JSONArray();
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.optJSONObject(i);
                // Entries with the same non-empty pushId are left out, and so are non-objects. An
                // empty push id removes nothing, so such pushes can repeat. For example, [A(p1),
                // B(p2)] plus a new p1 gives [B, p1].
                if (entry != null && !(push.pushId.length() > 0 && push.pushId.equals(entry.optString("pushId")))) {
                    updated.put(entry);
                }
            }
            // Appended last, which keeps the history oldest first.
            updated.put(push.toJson());
            historyCache = updated;
        }
        saveHistory(context);
    }

    public int countUnread(Context context) {
        JSONArray history = getPushHistory(context);
        int count = 0;
        synchronized (historyLock) {
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.optJSONObject(i);
                // optBoolean defaults to false, so an entry with no isRead key counts as unread.
                if (entry != null && !entry.optBoolean("isRead")) {
                    count++;
                }
            }
        }
        return count;
    }

    private void markAll(Context context, String flag) {
        JSONArray history = getPushHistory(context);
        synchronized (historyLock) {
            for (int i = 0; i < history.length(); i++) {
                JSONObject entry = history.optJSONObject(i);
                if (entry != null) {
                    try {
                        // Entries are changed in place in the shared cache. put throws only for a
                        // null key, and flag is always a literal here.
                        entry.put(flag, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The ActionRunnable of kind 0 runs on the push thread after every flag has been set.
        postToHandler(new ActionRunnable(this, context, 0));
    }

    /** Marks every stored push as read; the unread badge counts the others. */
    public void markAllRead(Context context) {
        markAll(context, "isRead");
    }

    /** Marks every stored push as checked, so the last-push banner does not offer them again. */
    public void markAllChecked(Context context) {
        markAll(context, "isChecked");
    }

    public boolean isNotificationEnabled(Context context) {
        // Both must hold: the system-level switch for this app and the app's own notification
        // setting.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() && Settings2.getNotificationEnable(context);
    }

    /**
     * Alco TV boxes and the TINNO SUGAR T20, T30 and T35 get no push; GlobalApplication does not
     * start OneSignal on them either.
     */
    public static boolean isPushAllowedDevice(Context context) {
        if (Build.MANUFACTURER.equals("Alco") && TvUtils.isTvDevice(context)) {
            return false;
        }
        return !(Build.MANUFACTURER.equals("TINNO") && (Build.MODEL.equals("SUGAR T35")
                || Build.MODEL.equals("SUGAR T30") || Build.MODEL.equals("SUGAR T20")));
    }

    /** The push ref groups offered in the settings, or null when the settings have none. */
    public JSONArray getPushRefGroups(Context context) {
        // Expects settings shaped like {"pushRefGroups": {"groups": [...]}}. A missing object or
        // array gives null.
        JSONObject pushRefGroups = getSettings(context).optJSONObject("pushRefGroups");
        return pushRefGroups == null ? null : pushRefGroups.optJSONArray("groups");
    }

    public JSONObject getPushRefGroupMap(Context context) {
        JSONObject map = getUserSettings(context).optJSONObject("pushRefGroups");
        // Gives a fresh empty object when absent. It is not stored back, so changes made to it are
        // lost.
        return map == null ? new JSONObject() : map;
    }

    public JSONObject getBreakingNewsTopics(Context context) {
        JSONObject map = getUserSettings(context).optJSONObject("breakingNewsTopics");
        return map == null ? new JSONObject() : map;
    }

    /** A ref the user switched off; an unknown ref counts as on. */
    public boolean isPushRefDisabled(Context context, String pushRef) {
        // An empty ref is never disabled. With {"r1": false}, "r1" is disabled and "r2" is not,
        // because absent refs default to on.
        return !pushRef.isEmpty() && !getPushRefGroupMap(context).optBoolean(pushRef, true);
    }

    /**
     * Returns a copy of settings with each item's label set to its selected state.
     */
    public JSONObject mergeWithSettings(JSONObject settings, List<Category> items) {
        JSONObject merged;
        try {
            // The round trip through text makes a copy, so the settings object passed in is left
            // unchanged.
            merged = new JSONObject(settings.toString());
            for (Category item : items) {
                // A label equal to an existing key overwrites that key. selected is stored as a
                // boolean.
                merged.put(item.label, item.selected);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any failure, such as a null label, discards every key and returns an empty object.
            merged = new JSONObject();
        }
        return merged;
    }

    /**
     * The deep link of a remote push: an explicit "uri", an "url" opened in the app, or the
     * channel and video to play. Null when the payload names none of them.
     */
    public String buildPushUri(JSONObject payload, PushNotification push) {
        if (payload == null) {
            return null;
        }
        // uri wins, then url, then channel. optString gives "" for a missing key, so an empty
        // value counts as absent.
        if (!payload.optString("uri").isEmpty()) {
            return payload.optString("uri");
        }
        if (!payload.optString("url").isEmpty()) {
            // The url is percent-encoded so it survives as the link parameter, and the push title
            // is added as a title parameter.
            return TvUtils.appendQueryParam("mbfreetv://open?link=" + Uri.encode(payload.optString("url")), "title", push.title);
        }
        String channel = payload.optString("channel");
        if (channel.isEmpty()) {
            return null;
        }
        String uri = TvUtils.appendQueryParam("mbfreetv://play?", "channel", channel);
        // video is added only together with a channel, so channel "c1" with video "v9" gives the
        // play URI with both parameters.
        if (!payload.optString("video").isEmpty()) {
            uri = TvUtils.appendQueryParam(uri, "video", payload.optString("video"));
        }
        return uri;
    }

    /**
     * Clears display, with the reason, when notifications are off or the push's ref group is
     * switched off.
     */
    public void applyConstraints(Context context, PushNotification push) {
        // The system check comes first, so when both conditions hold the reason is
        // notificationDisabled. This method only ever clears display and never sets it to true.
        if (!isNotificationEnabled(context)) {
            push.display = false;
            push.blockReason = "notificationDisabled";
        } else if (push.data != null && isPushRefDisabled(context, push.data.optString("push_ref"))) {
            push.display = false;
            push.blockReason = "pushRefDisabled";
        }
    }

    public void dispatchPush(Context context, PushNotification push) {
        // Not urgent, and with no explicit intent.
        dispatchPushWithIntent(context, push, false, null);
    }

    /**
     * Builds and shows the push on the push thread; a null intent opens the push's deep link.
     */
    public void dispatchPushWithIntent(Context context, PushNotification push, boolean urgent, Intent intent) {
        // The NotificationTask is queued on the push thread behind any earlier push work.
        postToHandler(new NotificationTask(this, context, push, urgent, intent));
    }

    /** Re-syncs the favorite topics after a change, on devices that get push. */
    public void postIfAllowed(Context context) {
        if (isPushAllowedDevice(context)) {
            // Queues a TagSyncRunnable of kind 0 on the push thread. Excluded devices queue
            // nothing.
            postToHandler(new TagSyncRunnable(this, context, 0));
        }
    }

    public static void showNotification(Context context, Notification notification, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Notifying again with an id that is already shown replaces that notification.
            manager.notify(id, notification);
        }
    }

    private static String getLocalAction(int requestCode) {
        switch (requestCode) {
            case 103:
                return "tv.local.notification.REWARD_CAMPAIGN";
            case 104:
                return "tv.local.notification.REWARD_INVITE_FRIEND";
            case 105:
                return "tv.local.notification.REWARD_CHECK_IN";
            case 106:
                return "tv.local.notification.REWARD_WATCH";
            case 107:
                return "tv.local.notification.REWARD_WATCH_WITH_REFERRAL_CODE";
            case 108:
                return "tv.local.notification.REWARD_CHECK_IN_D2";
            // Every other code, including 109, maps to CHECK_IN_D3. For example, 105 gives
            // REWARD_CHECK_IN.
            default:
                return "tv.local.notification.REWARD_CHECK_IN_D3";
        }
    }

    private static PendingIntent getLocalIntent(int requestCode, Context context) {
        Intent intent = new Intent(getLocalAction(requestCode));
        // setPackage makes the broadcast explicit, so it is delivered only within this app.
        intent.setPackage(context.getPackageName());
        // PendingIntents match on action, package and request code but not on extras, so the same
        // code always gives the same target. FLAG_UPDATE_CURRENT refreshes it, and a mutability
        // flag is required when targeting Android 12 and above.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the reward reminder of the given id (103 to 109) to fire at timeMillis, replacing an
     * earlier one of the same id.
     */
    public static void scheduleAlarm(int requestCode, Context context, long timeMillis) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, timeMillis, getLocalIntent(requestCode, context));
    }

    /**
     * Builds the same PendingIntent as scheduleAlarm, so AlarmManager finds and removes the alarm
     * set under that code.
     */
    public static void cancelAlarm(int requestCode, Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getLocalIntent(requestCode, context));
    }

    /** The continue-watching reminder (id 100). */
    public static void scheduleReminder(long timeMillis, Context context) {
        // Its own action and request code 100 keep it apart from the reward alarms. Scheduling it
        // again replaces the earlier reminder.
        Intent intent = new Intent("tv.local.notification.REMINDER");
        intent.setPackage(context.getPackageName());
        // From API 19 on, set is inexact, so the reminder may fire later than timeMillis.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, timeMillis, broadcast);
    }

    /**
     * Reminds of a live show at startMillis; channelHashCode is the request code, so cancelling
     * with the same intent finds it.
     */
    public static void scheduleLiveReminder(Context context, int channelHashCode, long startMillis) {
        Intent intent = new Intent("tv.local.notification.LIVE_REMINDER");
        // The extra is not part of the PendingIntent match, so a second call with the same hash
        // code replaces the first alarm and its extra.
        intent.putExtra("channelHashCode", channelHashCode);
        intent.setPackage(context.getPackageName());
        PendingIntent broadcast = PendingIntent.getBroadcast(context, channelHashCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, startMillis, broadcast);
    }

    /**
     * Returns the intent for the caller to schedule or cancel. The hash code serves as both the
     * request code and the extra.
     */
    public static PendingIntent getProgramReminderIntent(int hashCode, Context context, String mainTitle) {
        Intent intent = new Intent("tv.local.notification.PROGRAM_LIST_REMINDER");
        intent.putExtra("hashCode", hashCode);
        intent.putExtra("mainTitle", mainTitle);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, hashCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The recommended-video push (id 102); a null message still matches it for cancelling. */
    public static PendingIntent getRelatedVideoIntent(Context context, JSONObject message) {
        Intent intent = new Intent("tv.local.notification.RECOMMEND_RELATED_VIDEO");
        if (message != null) {
            // Through FLAG_UPDATE_CURRENT, a new message replaces the extra of an existing intent.
            intent.putExtra("message", message.toString());
        }
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 102, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setNextFetchTime(long timeMillis, Context context) {
        // Stored under pushNextFetchTime. The value comes first in SettingsStore.putLong's
        // arguments.
        SettingsStore.putLong(timeMillis, "pushNextFetchTime", context);
    }
}
