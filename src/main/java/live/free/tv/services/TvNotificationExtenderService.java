/*
 * Runs for each incoming OneSignal remote push before it is displayed and decides how the push is
 * handled. It first copies the push fields into an analytics map. Control payloads
 * (check_retention, cancel_tag, and set_user_is_vip when the user is already VIP) do their work,
 * report the push as not displayed, and stop. A push whose id is already in the stored history is
 * dropped. Otherwise a builder callback applies the custom layouts, a channel chosen from the
 * sound and vibration flags, and the matching defaults. The push is then added to the stored
 * history, and also to the pending list while the screen is off. After that a ListChangedEvent is
 * posted, the screen may be woken briefly, and the push is reported as displayed.
 */
package live.free.tv.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.core.app.e;

import com.onesignal.NotificationExtenderService;
import com.onesignal.ab;
import com.onesignal.ae;
import com.onesignal.ak;
import com.onesignal.q;
import com.onesignal.t;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import live.free.tv.R;
import live.free.tv.classes.ScheduledPush;
import live.free.tv.services.events.ListChangedEvent;
import live.free.tv.services.events.VipUnlockEvent;
import live.free.tv.utils.Analytics;
import live.free.tv.utils.HttpClient;
import live.free.tv.utils.NotificationHelper;
import live.free.tv.utils.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvNotificationExtenderService extends NotificationExtenderService {

    /**
     * Every return path in this method returns true.
     */
    @Override
    public final boolean a(final ae receivedResult) {
        final JSONObject data = receivedResult.c.f;
        final Context context = getApplicationContext();

        //analytics
        Map<String, Object> params = new HashMap<>();
        params.put("pushId", receivedResult.c.a);
        params.put("collapseId", receivedResult.c.t);
        params.put("title", receivedResult.c.d);
        params.put("body", receivedResult.c.e);
        params.put("data", data);

        // Without a data object, only the type is set, defaulting to "editor_pick", and no channel
        // or episode fields are added.
        if (data != null) {
            params.put("type", data.optString("category", "editor_pick"));
            params.put("channelId", data.optString("channel"));
            params.put("ref", data.optString("default_channel_ref"));
            String videoRef = data.optString("video");
            // optString returns "" for a missing key, so episodeRef falls back to default_video_id
            // when "video" is absent or empty.
            if (videoRef.equals("")) {
                videoRef = data.optString("default_video_id");
            }
            params.put("episodeRef", videoRef);

            // The tag string is split on commas and the spaces around them. For example, "news ,
            // sports" becomes ["news","sports"], and a missing key gives [""].
            params.put("pushContentTag", NotificationHelper.toJsonArray(
                    Arrays.asList(data.optString("push_content_tag").split("\\s*,\\s*"))));
            params.put("pushClassification", data.optString("push_ref"));
        } else {
            params.put("type", "editor_pick");
        }


        if (data != null) {
            // A retention check is only reported, with display false.
            if (data.has("check_retention")) {
                reportRemotePush(context, params, false);
                return true;
            }

            // cancel by tag
            if (data.has("cancel_tag")) {
                // Entries whose tag equals cancel_tag are removed from both the history and the
                // pending list. For removed history entries, the stored notificationId is passed
                // to ak.a. A parse error stops both rewrites, but the push is still reported.
                try {
                    String cancelTag = data.optString("cancel_tag");

                    JSONArray channels =
                            new JSONArray(SettingsStore.getNotificationHistory(context));
                    JSONArray newArr = new JSONArray();
                    for (int i = 0; i < channels.length(); i++) {
                        ScheduledPush sp = new ScheduledPush(context, channels.getJSONObject(i));
                        if (!sp.tag.equals(cancelTag)) {
                            newArr.put(sp.json);
                        } else {
                            ak.a(sp.notificationId);
                        }
                    }
                    SettingsStore.setNotificationHistory(context, newArr.toString());

                    channels =
                            new JSONArray(SettingsStore.getPendingNotifications(context));
                    newArr = new JSONArray();
                    for (int i = 0; i < channels.length(); i++) {
                        ScheduledPush sp = new ScheduledPush(context, channels.getJSONObject(i));
                        if (!sp.tag.equals(cancelTag)) {
                            newArr.put(sp.json);
                        }
                    }
                    SettingsStore.setPendingNotifications(context, newArr.toString());

                    org.greenrobot.eventbus.c.a().a(ListChangedEvent.class);
                    org.greenrobot.eventbus.c.a().c(new ListChangedEvent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportRemotePush(context, params, false);
                return true;
            }

            // If the user is already VIP, the push is only reported. Otherwise the flag is set,
            // VipUnlockEvent is posted only when stored VIP data is non-empty, and the push
            // continues on to be shown like any other.
            if (data.has("set_user_is_vip")) {
                if (SettingsStore.isVip(context)) {
                    reportRemotePush(context, params, false);
                    return true;
                }

                SettingsStore.setVip(context,true);

                ak.a("unlock", "true");

                String vipData = SettingsStore.getVipData(context);
                if (!vipData.equals("")) {
                    org.greenrobot.eventbus.c.a().a(VipUnlockEvent.class);
                    org.greenrobot.eventbus.c.a().c(new VipUnlockEvent(vipData));
                }
            }
        }

        // skip notifications that are already in the history
        try {
            JSONArray channels =
                    new JSONArray(SettingsStore.getNotificationHistory(context));
            for (int i = 0; i < channels.length(); i++) {
                ScheduledPush sp = new ScheduledPush(context, channels.getJSONObject(i));
                // Duplicates are matched on the same id that analytics records as pushId. A
                // duplicate returns before anything is reported.
                if (sp.oneSignalId.equals(receivedResult.c.a)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NotificationExtenderService.a_2 extender = new NotificationExtenderService.a_2();
        extender.a = new e.e_2() {
            @Override
            public final e.d a(e.d builder) {


                RemoteViews rvSmall = new RemoteViews(context.getPackageName(),
                        R.layout.notification_small);
                RemoteViews rvBig = new RemoteViews(context.getPackageName(),
                        R.layout.notification_large);

                // Choice of channel: sound and vibration give level0, sound only gives level1,
                // vibration only gives level2, and neither or no data gives level3. optBoolean
                // reads a missing flag as false.
                String channelId = "level3";
                if (data != null) {
                    boolean sound = data.optBoolean("push_sound");
                    boolean vibration = data.optBoolean("push_vibration");
                    if (sound && vibration) {
                        channelId = "level0";
                    } else if (sound && !vibration) {
                        channelId = "level1";
                    } else if (!sound && vibration) {
                        channelId = "level2";
                    }
                }

                builder.C = context.getResources().getColor(R.color.freetv_blue);

                builder.a(rvSmall);
                builder.F = rvSmall;
                builder.G = rvBig;
                builder.l = 2;
                builder.I = channelId;
                // The defaults are built from the same two flags: DEFAULT_SOUND and/or
                // DEFAULT_VIBRATE. With neither flag, defaults are 0.
                if (data != null &&
                        (data.optBoolean("push_sound") || data.optBoolean("push_vibration"))) {
                    int defaults = 0;
                    if (data.optBoolean("push_sound")) {
                        defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (data.optBoolean("push_vibration")) {
                        defaults |= Notification.DEFAULT_VIBRATE;
                    }
                    builder.b(defaults);
                } else {
                    builder.b(0);
                    builder.a(new long[]{0});
                }

                // The title, body, picture and data are bound into both the small and the large
                // view.
                NotificationHelper.bindNotificationViews(rvSmall, rvBig, receivedResult.c.d, receivedResult.c.e,
                        receivedResult.c.i, data, null, -1);

                return builder;
            }
        };

        ab s;
        if (j != null) {
            s = null;
        } else {
            NotificationExtenderService.a_2 previousExtension = this.k;
            if (previousExtension != null && previousExtension.b != null) {
                extender.b = previousExtension.b;
            }

            j = new ab();
            t options = super.d();
            options.l = extender;

            j.a = q.a(options);
            s = j;
        }

        // save to notification history
        String category = NotificationHelper.getPushUri(data);
        try {
            JSONObject channel = new JSONObject();
            channel.put("oneSignalId", receivedResult.c.a);
            channel.put("collapseId", receivedResult.c.t);
            channel.put("notificationId", s.a);
            channel.put("title", receivedResult.c.d);
            channel.put("content", receivedResult.c.e);
            channel.put("picture", receivedResult.c.i);
            channel.put("uri", category);
            channel.put("time", System.currentTimeMillis());
            channel.put("data", data);
            if (data != null) {
                if (data.has("tag")) {
                    channel.put("tag", data.optString("tag"));
                }
                if (data.has("category")) {
                    channel.put("category", data.optString("category"));
                }
            }

            JSONArray channels =
                    new JSONArray(SettingsStore.getNotificationHistory(context));
            channels.put(channel);
            SettingsStore.setNotificationHistory(context, channels.toString());

            // screen is off now
            if (!NotificationHelper.isScreenOn(context)) {
                new StringBuilder("screen off now, resend when screen on. [").append(
                        receivedResult.c.d).append("] ").append(receivedResult.c.e).append(
                        "(").append(category).append(")");

                // The same entry object is appended, so a later cancel_tag removes it from both
                // lists.
                channels =
                        new JSONArray(SettingsStore.getPendingNotifications(context));
                channels.put(channel);
                SettingsStore.setPendingNotifications(context, channels.toString());
            }
            // Sent after both lists are saved, so listeners see this push.
            org.greenrobot.eventbus.c.a().a(ListChangedEvent.class);
            org.greenrobot.eventbus.c.a().c(new ListChangedEvent());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on. The timed acquire releases the lock by itself
        // after 10000 ms.
        if (pm.isScreenOn() == false) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl =
                    pm.newWakeLock(
                            PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "freetv:wakelocktag");
            wl.acquire(10000);
        }

        // Only this path reports display true.
        reportRemotePush(context, params, true);
        return true;
    }

    /**
     * Stores display in the caller's map, then posts the reporting work to the main looper. The
     * runnable sends an HTTP post of the request params built by Analytics, writes a log entry,
     * and logs a Firebase-style event when eventLogger is set. The map is read when the runnable
     * runs, so the caller must not change it afterwards.
     */
    private void reportRemotePush(final Context context,
                                  final Map<String, Object> params, boolean display) {
        params.put("display", display);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                HttpClient.post("https://l.vendor.example/tvapp/remotePushReceive", Analytics.buildRequestParams(context, params),
                        null);

                com.synelix.commonlib.KibanaLogger.log("kibannaLog-remotePushReceive", params);

                new StringBuilder("remotePushReceive - ").append(params.toString());

                // With no event logger set, only the HTTP report and the log entry happen.
                if (Analytics.eventLogger != null) {
                    Analytics.eventLogger.logEvent("remotePushReceive", NotificationHelper.toBundle(params));
                }
            }
        });
    }
}
