/*
 * Turns three kinds of locally scheduled alarm broadcasts, told apart by the intent action, into
 * notifications that open MainPage when tapped. Each branch picks one channel from stored
 * settings: the last watched channel, the live reminders whose ref matches the alarm, or a
 * favorite. It then builds a deep-link URI and a parameter map, logs the map with Analytics as a
 * local push, and shows a notification. That notification's PendingIntent carries the URI as data
 * and the same map as JSON. The continue-watching branch consumes a pending flag. The live branch
 * deletes the reminders that fired from storage and posts a reload event.
 */
package live.free.tv.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import live.free.tv.MainPage;
import live.free.tv.R;
import live.free.tv.classes.ChannelItem;
import live.free.tv.classes.PushItem;
import live.free.tv.services.events.ReminderReloadEvent;
import live.free.tv.utils.Analytics;
import live.free.tv.utils.ChannelStore;
import live.free.tv.utils.NotificationHelper;
import live.free.tv.utils.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvLocalNotificationReceiver extends BroadcastReceiver {
  private String logTag = getClass().getSimpleName(); // TvLocalNotificationReceiver

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any action other than the three matched strings is ignored.
    if (intent.getAction().equals("tv.local.notification.REMINDER")) {
      PushItem pushItem = ChannelStore.getLastWatched(context);
      if (pushItem == null) {
        return;
      }

      // The flag is checked only after a last-watched channel exists. It is cleared before the
      // notification is built, so a repeated alarm with no newly set flag shows nothing.
      if (!SettingsStore.isLocalReminderPending(context)) {
        return;
      }

      SettingsStore.setLocalReminderPending(context, false);

      // The fixed id 101 serves as the notification id and the PendingIntent request code, so each
      // continue-watching notification replaces the previous one.
      int collapseId = 101;
      String displayType = "continue_watching";

      String appScheme =
          "mbfreetv://play"
              + "?launch=push&from=history&channel="
              + pushItem.channelId;
      String title = context.getString(R.string.app_name);
      // The channel name fills the placeholder in the localized message resource.
      String message = String.format(context.getString(R.string.message_local_reminder), pushItem.name);
      Map<String, Object> params = new HashMap<>();
      // The map is used twice: it is logged as analytics and it travels in the intent as
      // "localPushData".
      params.put("pushId", NotificationHelper.generatePushId());

      params.put("collapseId", collapseId);
      params.put("title", title);
      params.put("body", message);
      params.put("type", displayType);
      params.put("channelId", pushItem.channelId);
      params.put("display", true);

      Analytics.logLocalPush(context, params);

      Intent mainIntent = new Intent(context, MainPage.class);
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mainIntent.setData(Uri.parse(appScheme));
      mainIntent.putExtra("localPushData", NotificationHelper.toJson(params).toString());
      // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a
      // tap delivers this notification's extras and not stale ones.
      NotificationHelper.showNotification(context,
          NotificationHelper.buildNotification(context, title, message, null, null, true, true, collapseId,
              PendingIntent.getActivity(context, collapseId, mainIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT)), collapseId);
    } else if (intent.getAction().equals("tv.local.notification.LIVE_REMINDER")) {

      new StringBuilder("receive alarm - ref: ").append(intent.getStringExtra("channelRef"));
      String ref = intent.getStringExtra("channelRef");

      try {
        // The stored list is rebuilt without the entries whose ref equals the alarm's ref. Each
        // matching entry is shown and dropped; all other entries are copied unchanged. If no entry
        // matches, nothing is shown and the list is written back as it was.
        JSONArray channels =
            new JSONArray(SettingsStore.getLiveReminders(context));
        JSONArray newArr = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
          ChannelItem channelItem = new ChannelItem(channels.getJSONObject(i));
          if (channelItem.ref.equals(ref)) {

            String title = context.getString(R.string.live_reminder_title);
            String content = channelItem.name;

            // Hashing the ref gives each reminded channel its own notification slot. Two entries
            // with the same ref, or refs with equal hashes, share a slot, and the later one
            // replaces the earlier.
            int collapseId = channelItem.ref.hashCode();
            String displayType = "live_reminder";
            String appScheme =
                "mbfreetv://play"
                    + "?launch=push&from=reminder&channel="
                    + channelItem.channelId;
            Map<String, Object> params = new HashMap<>();
            params.put("pushId", NotificationHelper.generatePushId());
            params.put("collapseId", collapseId);
            params.put("title", title);
            params.put("body", content);
            params.put("type", displayType);
            params.put("channelId", channelItem.channelId);
            params.put("display", true);
            Analytics.logLocalPush(context, params);
            int requestCode = channelItem.ref.hashCode();
            Intent mainIntent = new Intent(context, MainPage.class);

            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.setData(Uri.parse(appScheme));
            mainIntent.putExtra("localPushData", NotificationHelper.toJson(params).toString());
            NotificationHelper.showNotification(context,
                NotificationHelper.buildNotification(context, title, content, null, null, true,
                    true, requestCode, PendingIntent.getActivity(context, requestCode,
                        mainIntent, PendingIntent.FLAG_CANCEL_CURRENT)), requestCode);

          } else {
            newArr.put(channelItem.toJson());
          }
        }
        // Runs after the loop, so the stored list loses only the entries that matched.
        SettingsStore.setLiveReminders(context, newArr.toString());
        // The event is sent only after the shortened list is saved, so a listener that reloads
        // reads the updated reminders.
        org.greenrobot.eventbus.c.a().a(ReminderReloadEvent.class);
        org.greenrobot.eventbus.c.a().c(new ReminderReloadEvent());
      } catch (JSONException e) {
        e.printStackTrace();
      }


    } else if (intent.getAction().equals("tv.local.notification.FAVORITE_REMINDER")) {
      ChannelItem channelItem = null;
      JSONArray channels;
      JSONObject channelOnlineCount;
      try {
        // If parsing fails before an item is assigned, channelItem stays null and the branch
        // returns. If it fails inside the loop, the item last assigned is used.
        channelOnlineCount = new JSONObject(SettingsStore.getChannelOnlineCounts(context));
        channels =
            new JSONArray(SettingsStore.getFavoriteChannels(context));
        if (channels.length() == 0) {
          return;
        }

        // The first favorite is the fallback when every favorite has an online-count entry.
        // Example: with favorites [A, B, C] and counts for A and C, B is chosen; with no counts, C
        // is chosen.
        channelItem = new ChannelItem(channels.getJSONObject(0));

        // pick the last favorite channel that has no entry in the map
        for (int i = 0; i < channels.length(); i++) {
          ChannelItem item = new ChannelItem(channels.getJSONObject(i));
          if (!channelOnlineCount.has(item.ref)) {
            channelItem = item;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (channelItem == null) {
        return;
      }

      // The fixed id 103 makes each favorite reminder replace the previous one.
      int collapseId = 103;
      String displayType = "favorite_reminder";
      String title = context.getString(R.string.favorite_reminder_title);
      String content = String.format(context.getString(R.string.favorite_reminder_content),
          channelItem.name);
      String appScheme =
          "mbfreetv://play"
              + "?launch=push&from=favorite&channel="
              + channelItem.channelId;
      Map<String, Object> params = new HashMap<>();
      params.put("pushId", NotificationHelper.generatePushId());
      params.put("collapseId", collapseId);
      params.put("title", title);
      params.put("body", content);
      params.put("type", displayType);
      params.put("channelId", channelItem.channelId);
      params.put("display", true);
      Analytics.logLocalPush(context, params);

      Intent mainIntent = new Intent(context, MainPage.class);

      mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mainIntent.setData(Uri.parse(appScheme));
      mainIntent.putExtra("localPushData", NotificationHelper.toJson(params).toString());

      NotificationHelper.showNotification(context,
          NotificationHelper.buildNotification(context, title, content, null, null, true,
              true, collapseId, PendingIntent.getActivity(context, collapseId,
                  mainIntent, PendingIntent.FLAG_CANCEL_CURRENT)), collapseId);
    }
  }

}
