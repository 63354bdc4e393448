/*
 * Posted on the main looper by NotificationTask on the non-aggregated path. It binds the push's
 * title, body, image and data into the builder and shows the notification under the item's
 * hashKey. When the expireTimeEnable setting is on and the data carries expireTimestamp, it also
 * schedules a broadcast that cancels that notification.
 */
package app.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class NotificationPostTask implements Runnable {
    public final PushUtils manager;
    public final app.core.PushNotification builder;
    public final String title;
    public final PushNotification item;
    public final Context context;

    public NotificationPostTask(PushUtils mgr, app.core.PushNotification b, String title,
                                PushNotification item, Context ctx) {
        this.manager = mgr;
        this.builder = b;
        this.title = title;
        this.item = item;
        this.context = ctx;
    }

    @Override
    public final void run() {
        app.core.PushNotification b = this.builder;
        // hashKey is both the value bound into the content and the notification id, so later
        // cancels by hashKey in NotificationTask and PushCleanupTask reach this notification.
        b.bindContent(this.title, this.item.body,
                this.item.image, this.item.data, this.item.hashKey());

        Notification n = b.notification;
        int notifId = this.item.hashKey();
        Context ctx = this.context;
        PushUtils.showNotification(ctx, n, notifId);

        JSONObject cfg = PushUtils.getSettings(ctx);
        if (cfg.optBoolean("expireTimeEnable")) {
            if (this.item.data != null && this.item.data.has("expireTimestamp")) {
                // expireTimestamp is in seconds, while AlarmManager takes milliseconds. For
                // example, 1800 becomes 1800000.
                long triggerTime = this.item.data.optLong("expireTimestamp") * 1000L;
                int pi = this.item.hashKey();
                // The broadcast is limited to this app's package. Its request code equals the
                // notification id, so a repeated push with the same hashKey replaces the earlier
                // cancel alarm instead of adding a second one.
                Intent cancelIntent = new Intent("tv.local.notification.CANCEL_NOTIFICATION");
                cancelIntent.setPackage(ctx.getPackageName());
                cancelIntent.putExtra("notificationId", pi);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, pi, cancelIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }
    }
}
