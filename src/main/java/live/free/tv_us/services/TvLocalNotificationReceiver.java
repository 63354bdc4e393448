/*
 * Turns three alarm actions into notifications that open MainPage on a locally stored channel. The
 * plain reminder promotes the loaded default channel once per pending flag. The live reminder
 * notifies for the channel whose ref came with the alarm and removes it from the stored
 * live-reminder list. The favorite reminder promotes a favorite that is not hidden. Each path
 * builds the same push description (title, body, data holding the channel ref and formatted
 * country, type, pushId, collapseId), logs it as a local push and attaches it as the localPushData
 * extra, with the intent's URI built from the data.
 */
package live.free.tv_us.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.utils.Analytics;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.DefaultChannelLoader;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.services.events.ChannelListChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvLocalNotificationReceiver extends BroadcastReceiver {

    private String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Shows a notification only when a default channel loads and the pending flag is set.
        // Clearing the flag first means a repeated alarm shows nothing until the flag is set
        // again.
        if (intent.getAction().equals("tv.local.notification.REMINDER")) {
            Channel promoted = DefaultChannelLoader.load(context);
            if (promoted != null && AppSettings.isLocalReminderPending(context)) {
                AppSettings.setLocalReminderPending(context, false);
                JSONObject data = new JSONObject();
                try {
                    data.put("default_channel_ref", promoted.ref);
                    data.put("default_country", UiUtils.formatCountry(promoted.country));
                } catch (JSONException e) {
                    // A failed put is only printed, and the notification still goes out with
                    // whatever data was added.
                    e.printStackTrace();
                }
                String uri = UiUtils.buildUri(data);
                String title = context.getString(R.string.app_name);
                String body = String.format(context.getString(R.string.message_local_reminder), promoted.title);
                Map<String, Object> PushInfo = new HashMap<String, Object>();
                PushInfo.put("title", title);
                PushInfo.put("body", body);
                PushInfo.put("data", data);
                PushInfo.put("type", "continue_watching");
                PushInfo.put("pushId", UiUtils.generatePushId());
                PushInfo.put("collapseId", 101);
                Analytics.logLocalPush(context, PushInfo);

                Intent intent1 = new Intent(context, MainPage.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setData(Uri.parse(uri));
                intent1.putExtra("localPushData", UiUtils.toJson(PushInfo).toString());

                // 101 serves as the collapseId, the request code and the id passed to
                // showNotification. With FLAG_CANCEL_CURRENT a newer plain reminder replaces the
                // pending intent of the previous one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                UiUtils.showNotification(context, title, body, null, 101, pendingIntent);
            }

        } else if (intent.getAction().equals("tv.local.notification.LIVE_REMINDER")) {
            new StringBuilder("receive alarm - ref: ").append(intent.getStringExtra("channelRef"));
            // If the extra is missing, ref is null, no entry matches, and the list is written back
            // unchanged.
            String ref = intent.getStringExtra("channelRef");
            try {
                JSONArray list = new JSONArray(AppSettings.getLiveReminders(context));
                JSONArray newList = new JSONArray();
                // Rebuilds the reminder list: matching entries are notified and dropped, and all
                // others are copied to newList in order. Duplicate entries for one ref each
                // produce a notification under the same id.
                for (int i = 0; i < list.length(); i++) {
                    Channel c = new Channel(list.getJSONObject(i));
                    if (c.ref.equals(ref)) {
                        JSONObject data = new JSONObject();
                        data.put("default_channel_ref", c.ref);
                        data.put("default_country", UiUtils.formatCountry(c.country));
                        String title = context.getString(R.string.live_reminder_title);
                        String body = c.title;
                        String uri = UiUtils.buildUri(data);
                        Map<String, Object> PushInfo = new HashMap<String, Object>();
                        PushInfo.put("title", title);
                        PushInfo.put("body", body);
                        PushInfo.put("data", data);
                        PushInfo.put("type", "live_reminder");
                        PushInfo.put("pushId", UiUtils.generatePushId());
                        // The ref's hashCode gives each channel its own collapse id and request
                        // code. Reminders for refs with different hashes coexist, while a repeat
                        // for the same ref replaces the older one.
                        PushInfo.put("collapseId", c.ref.hashCode());
                        Analytics.logLocalPush(context, PushInfo);

                        Intent intent1 = new Intent(context, MainPage.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setData(Uri.parse(uri));
                        intent1.putExtra("localPushData", UiUtils.toJson(PushInfo).toString());

                        PendingIntent pendingIntent = PendingIntent.getActivity(context, c.ref.hashCode(), intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                        UiUtils.showNotification(context, title, body, null, c.ref.hashCode(), pendingIntent);

                    } else {
                        newList.put(c.json);
                    }
                }
                // Only reached when every entry parsed. A JSONException midway leaves the stored
                // list as it was.
                AppSettings.setLiveReminders(context, newList.toString());
                EventBus.getDefault().a(ChannelListChangedEvent.class);
                EventBus.getDefault().c(new ChannelListChangedEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("tv.local.notification.FAVORITE_REMINDER")) {
            Channel promoted = null;
            try {
                JSONObject hiddenChannels = new JSONObject(AppSettings.getHiddenChannels(context));
                JSONArray list = new JSONArray(AppSettings.getFavoriteChannels(context));
                // With no favorites, nothing is shown.
                if (list.length() == 0) return;

                // Last favorite that is not hidden, or the first one if all are hidden
                promoted = new Channel(list.getJSONObject(0));
                // Ends on the last favorite that is not hidden. For [A, B, C] with C hidden, B is
                // promoted; if all three are hidden, A stays.
                for (int i = 0; i < list.length(); i++) {
                    Channel c = new Channel(list.getJSONObject(i));

                    if (hiddenChannels.has(c.ref)) {
                        continue;
                    } else {
                        promoted = c;
                    }
                }
            } catch (JSONException e) {
                // A failure before the first entry parses leaves promoted null, so nothing is
                // shown. A later failure keeps whichever channel had been reached.
                e.printStackTrace();
            }

            if (promoted != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("default_channel_ref", promoted.ref);
                    data.put("default_country", UiUtils.formatCountry(promoted.country));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = context.getString(R.string.favorite_reminder_title);
                String body = String.format(context.getString(R.string.favorite_reminder_content), promoted.title);
                String uri = UiUtils.buildUri(data);
                Map<String, Object> PushInfo = new HashMap<String, Object>();
                PushInfo.put("title", title);
                PushInfo.put("body", body);
                PushInfo.put("data", data);
                PushInfo.put("type", "favorite_reminder");
                PushInfo.put("pushId", UiUtils.generatePushId());
                PushInfo.put("collapseId", 103);
                Analytics.logLocalPush(context, PushInfo);

                Intent intent1 = new Intent(context, MainPage.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setData(Uri.parse(uri));
                intent1.putExtra("localPushData", UiUtils.toJson(PushInfo).toString());

                // 103 is the fixed id for favorite reminders, kept apart from the 101 used by the
                // plain reminder.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 103, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                UiUtils.showNotification(context, title, body, null, 103, pendingIntent);
            }
        }
    }
}
