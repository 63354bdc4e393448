/*
 * Builds a notification through NotificationCompat.Builder but does not post it. The sound and
 * vibration flags choose one of four channel ids and also decide whether a tap closes the
 * notification. The custom views, when non-null, are set over the title and text. The icon comes
 * from TvUtils and stays unset when it returns 0.
 */
package live.free.tv.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Builds the app's own notifications on the channels InitActivity creates: sound and vibration
 * pick the channel as they do for pushes, and custom views replace the plain text when given.
 * The id is the one the caller posts the notification under.
 */
public final class NotificationHelper {

    public static Notification buildNotification(Context context, String title, String content,
                                                 RemoteViews smallView, RemoteViews largeView,
                                                 boolean sound, boolean vibration, int id,
                                                 PendingIntent intent) {
        // Sound and vibration give "level0", sound alone "level1", vibration alone "level2", and
        // neither "level4".
        String channelId = sound ? (vibration ? "level0" : "level1") : (vibration ? "level2" : "level4");
        // Only a notification with sound or vibration is cancelled by its tap, and reposting under
        // the same id does not alert again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(intent)
                .setAutoCancel(sound || vibration)
                .setOnlyAlertOnce(true);
        if (TvUtils.getNotificationIconRes(context) != 0) {
            builder.setSmallIcon(TvUtils.getNotificationIconRes(context));
        }
        if (smallView != null) {
            builder.setCustomContentView(smallView);
        }
        if (largeView != null) {
            builder.setCustomBigContentView(largeView);
        }
        return builder.build();
    }
}
