/*
 * Intercepts each incoming OneSignal push and picks how to handle it from its additional data. A
 * check_retention push is only reported. A cancel_tag push removes every cached push carrying that
 * tag from the history and the resend cache, cancels their notifications, and is reported. Any
 * other push may first unlock VIP, is skipped if its id is already in the history, and is
 * otherwise displayed, appended to the history, queued for resend while the screen is off, and
 * reported as displayed. Every path returns true, so the SDK shows nothing beyond the explicit
 * displayNotification call.
 */
package live.free.tv_us.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.R;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.ApiClient;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.CachedPush;
import live.free.tv_us.services.events.FavoritesChangedEvent;
import live.free.tv_us.services.events.PushCenterRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(final OSNotificationReceivedResult receivedResult) {
        JSONObject additionalData = receivedResult.payload.additionalData;
        final Context context = getApplicationContext();
        Map<String, Object> pushData = new HashMap<>();
        // pushData is the report passed to sendRemotePush. Its type comes from the category key,
        // defaulting to editor_pick when the key or the whole data object is missing.
        pushData.put("pushId", receivedResult.payload.notificationID);
        pushData.put("collapseId", receivedResult.payload.collapseId);
        pushData.put("title", receivedResult.payload.title);
        pushData.put("body", receivedResult.payload.body);
        pushData.put("data", additionalData);
        if (additionalData != null) {
            pushData.put("type", additionalData.optString("category", "editor_pick"));
        } else {
            pushData.put("type", "editor_pick");
        }

        if (additionalData != null && additionalData.has("check_retention")) {
            sendRemotePush(context, pushData, false);

        } else if (additionalData != null && additionalData.has("cancel_tag")) {
            try {
                String tag = additionalData.optString("cancel_tag");
                JSONArray cachedPushes = new JSONArray(AppSettings.getPushHistory(context));
                JSONArray tmp = new JSONArray();
                for (int i = 0; i < cachedPushes.length(); i++) {
                    CachedPush pushItem = new CachedPush(context, cachedPushes.getJSONObject(i));
                    // Entries with a matching tag are dropped and their Android notification is
                    // cancelled by the stored id; all others are kept in order.
                    if (!pushItem.tag.equals(tag)) {
                        tmp.put(pushItem.json);
                    } else {
                        OneSignal.cancelNotification(pushItem.notificationId);
                    }
                }
                AppSettings.setPushHistory(context, tmp.toString());

                // The resend cache is filtered the same way without cancelling anything, so a
                // cancelled push is not shown again at the next screen-on.
                cachedPushes = new JSONArray(AppSettings.getPushResendCache(context));
                tmp = new JSONArray();
                for (int i = 0; i < cachedPushes.length(); i++) {
                    CachedPush pushItem = new CachedPush(context, cachedPushes.getJSONObject(i));
                    if (!pushItem.tag.equals(tag)) {
                        tmp.put(pushItem.json);
                    }
                }
                AppSettings.setPushResendCache(context, tmp.toString());
                EventBus.getDefault().a(PushCenterRefreshEvent.class);
                EventBus.getDefault().c(new PushCenterRefreshEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch, so the push is reported with display false even if parsing
            // failed.
            sendRemotePush(context, pushData, false);

        } else {

            if (additionalData != null && additionalData.has("set_user_is_vip")) {
                // On the first VIP push, the code sets VIP, tags the user, tells favorite
                // listeners when favorites exist, and then falls through to show the push. Once
                // the user is VIP, such pushes are only reported and never shown.
                if (!AppSettings.isVip(context)) {
                    AppSettings.setVip(context, true);
                    OneSignal.sendTag("unlock", "true");

                    String favorites = AppSettings.getFavorites(context);
                    if (!favorites.equals("")) {
                        EventBus.getDefault().a(FavoritesChangedEvent.class);
                        EventBus.getDefault().c(new FavoritesChangedEvent(favorites));
                    }
                } else {
                    sendRemotePush(context, pushData, false);
                    return true;
                }
            }

            // Skip pushes that are already cached
            try {
                // Compares OneSignal ids against the stored history. If parsing fails the check is
                // skipped and the push is shown.
                JSONArray cachedPushes = new JSONArray(AppSettings.getPushHistory(context));
                boolean duplicated = false;
                for (int i = 0; i < cachedPushes.length(); i++) {
                    CachedPush pushItem = new CachedPush(context, cachedPushes.getJSONObject(i));
                    if (pushItem.oneSignalId.equals(receivedResult.payload.notificationID)) {
                        duplicated = true;
                        break;
                    }
                }
                if (duplicated) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sound and vibration start off. They are turned on only when the payload's push_sound
            // or push_vibration is true, so missing keys or no data keep them off.
            OneSignal.enableSound(false);
            OneSignal.enableVibrate(false);
            if (additionalData != null) {
                boolean disablePushSound = additionalData.optBoolean("push_sound", false);
                boolean disablePushVibration = additionalData.optBoolean("push_vibration", false);
                OneSignal.enableSound(disablePushSound);
                OneSignal.enableVibrate(disablePushVibration);
            }

            // The extender gives the notification the SDK builds the app's blue colour and maximum
            // priority.
            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    return builder.setColor(getResources().getColor(R.color.freetv_blue)).setPriority(NotificationCompat.PRIORITY_MAX);
                }
            };

            // The returned Android notification id is stored below, so a later cancel_tag push can
            // cancel this notification.
            OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
            String uri = UiUtils.buildUri(additionalData);
            try {
                JSONObject pushItem = new JSONObject();
                pushItem.put("oneSignalId", receivedResult.payload.notificationID);
                pushItem.put("collapseId", receivedResult.payload.collapseId);
                pushItem.put("notificationId", displayedResult.androidNotificationId);
                pushItem.put("title", receivedResult.payload.title);
                pushItem.put("content", receivedResult.payload.body);
                pushItem.put("picture", receivedResult.payload.bigPicture);
                pushItem.put("uri", uri);
                // The time is recorded in milliseconds. Tag, category, channel title and thumbnail
                // are copied only when present, so readers must treat them as optional.
                pushItem.put("time", System.currentTimeMillis());
                pushItem.put("data", additionalData);
                if (additionalData != null) {
                    if (additionalData.has("tag")) {
                        pushItem.put("tag", additionalData.optString("tag"));
                    }

                    if (additionalData.has("category")) {
                        pushItem.put("category", additionalData.optString("category"));
                    }

                    if (additionalData.has("default_channel_title")) {
                        pushItem.put("promoted_title", additionalData.optString("default_channel_title"));
                    }

                    if (additionalData.has("default_thumbnail")) {
                        pushItem.put("promoted_thumbnail", additionalData.optString("default_thumbnail"));
                    }
                }

                // Appending after display keeps the history in arrival order, and the duplicate
                // check above reads it on later pushes.
                JSONArray tmpCache = new JSONArray(AppSettings.getPushHistory(context));
                tmpCache.put(pushItem);
                AppSettings.setPushHistory(context, tmpCache.toString());
                if (UiUtils.isScreenOn(context)) {
                } else {
                    new StringBuilder("screen off now, resend when screen on. [").append(receivedResult.payload.title).append("] ").append(receivedResult.payload.body).append("(").append(uri).append(")");
                    tmpCache = new JSONArray(AppSettings.getPushResendCache(context));
                    tmpCache.put(pushItem);
                    AppSettings.setPushResendCache(context, tmpCache.toString());
                }
                EventBus.getDefault().a(PushCenterRefreshEvent.class);
                EventBus.getDefault().c(new PushCenterRefreshEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm.isScreenOn() == false) {
                // Wakes the display for at most 10000 ms (10 s). The timeout releases the lock, so
                // no explicit release follows.
                PowerManager.WakeLock wakeOneSignalLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyLock");

                //acquire will turn on the display
                wakeOneSignalLock.acquire(10000);
            }

            sendRemotePush(context, pushData, true);
        }

        return true;
    }

    /**
     * Adds display to the given map, changing the caller's map, then posts the report request and
     * event log to the main looper. The calling thread returns without waiting for either.
     */
    private void sendRemotePush(final Context context, final Map<String, Object> map, final boolean display) {
        map.put("display", display);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiClient.request("https://log.tvapp.example/tvapp/remotePushReceive", Analytics.buildPushParams(context, map), null);
                com.synelix.commonlib.EventLogger.logEvent("kibannaLog-remotePushReceive", map);
                new StringBuilder("remotePushReceive - ").append(map.toString());
            }
        });
    }
}
