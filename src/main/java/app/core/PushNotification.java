/*
 * Builds Android notifications that use custom RemoteViews. The first constructor looks up the
 * notification_small and notification_large layouts by name, picks a channel from the data flags,
 * and limits channels other than "level4" to one per 60 seconds. bindContent fills both views with
 * text, colors, image and time. It needs both layouts found and the notification built, because
 * Picasso pushes loaded images into that notification. The Context-only constructor builds an
 * aggregated notification on "level3" with the system's decorated custom-view style.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import app.settings.Settings2;
import app.settings.SettingsStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class PushNotification {
    /**
     * Built by either constructor and used by bindContent as the target for Picasso's image
     * updates.
     */
    public Notification notification;
    public RemoteViews smallView;
    public RemoteViews largeView;
    /**
     * Shared by all instances. The lookup is repeated whenever the value is still 0, meaning the
     * color was not found.
     */
    public static int accentColorRes;

    public PushNotification(Context context, String title, String content, JSONObject data, boolean cancelable, boolean headsUp,
                            PendingIntent intent) {
        // getIdentifier returns 0 when no such layout exists, and the view then stays null.
        int smallContentResource = context.getResources().getIdentifier("notification_small",
                "layout", context.getPackageName());
        if (smallContentResource != 0) {
            this.smallView = new RemoteViews(context.getPackageName(), smallContentResource);
        }

        int largeContentResource = context.getResources().getIdentifier("notification_large",
                "layout", context.getPackageName());
        if (largeContentResource != 0) {
            this.largeView = new RemoteViews(context.getPackageName(), largeContentResource);
        }

        // headsUp picks level3 as the default channel, otherwise level4.
        String defaultNotificationChannelId = headsUp ? "level3" : "level4";

        String channelId = defaultNotificationChannelId;
        // Sound with vibration gives level0, sound alone level1, and vibration alone level2. With
        // neither, category "breaking_news" gives level3; any other case keeps the default. For
        // example, push_sound true and push_vibration false gives level1.
        if (data != null) {
            boolean appSound = data.optBoolean("push_sound");
            boolean appVibration = data.optBoolean("push_vibration");

            if (appSound) {
                if (appVibration) {
                    channelId = "level0";
                } else {
                    channelId = "level1";
                }
            } else if (appVibration) {
                channelId = "level2";
            } else if (data.optString("category").equals("breaking_news")) {
                channelId = "level3";
            }
        }

        // At most one heads-up notification per minute; otherwise fall back to the quiet channel.
        if (!channelId.equals("level4")) {
            // Both values are seconds; the stored value starts at 0. If the stored value is 1000
            // and now is 1030, the difference of 30 drops this notification to level4 without
            // updating the store, so a notification at 1060 passes.
            long lastTimeStamp = System.currentTimeMillis() / 1000;
            long lastLocalTimeStamp = SettingsStore.getLong(0, "lastHeadsUpNotificationTime", context);
            long diff = lastTimeStamp - lastLocalTimeStamp;
            boolean isBigDiff = diff >= (60);
            if (isBigDiff) {
                SettingsStore.putLong(lastTimeStamp, "lastHeadsUpNotificationTime", context);
            } else {
                channelId = "level4";
            }
        }

        if (accentColorRes == 0) {
            accentColorRes = context.getResources().getIdentifier("freetv_blue", "color", context.getPackageName());
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        notificationBuilder.setContentTitle(title);

        notificationBuilder.setContentText(content);

        notificationBuilder.setAutoCancel(cancelable);

        notificationBuilder.setContentIntent(intent);

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        if (accentColorRes != 0) {
            // The color is applied only when the lookup found a resource.
            notificationBuilder.setColor(context.getResources().getColor(accentColorRes));
        }

        // The icon is set only when a resource id is found; otherwise the builder gets no small
        // icon here.
        if (TvUtils.getNotificationIconRes(context) != 0) {
            notificationBuilder.setSmallIcon(TvUtils.getNotificationIconRes(context));
        }

        // The small view is used both as the plain content and as the custom collapsed view;
        // either can be null when a layout is missing.
        notificationBuilder.setContent(this.smallView);
        notificationBuilder.setCustomContentView(this.smallView);

        notificationBuilder.setCustomBigContentView(this.largeView);

        // Defaults change only for heads-up notifications. With both flags and another category,
        // defaults become DEFAULT_SOUND | DEFAULT_VIBRATE.
        if (headsUp) {
            if (data != null && (data.optBoolean("push_sound") || data.optBoolean("push_vibration"))) {
                int defaults = 0;
                // Sound
                if (data.optBoolean("push_sound")) {
                    // For breaking news with sound, a bundled sound resource replaces
                    // DEFAULT_SOUND.
                    if (data.optString("category").equals("breaking_news")) {
                        notificationBuilder.setSound(Uri.parse("android.resource://live.free.tv_us/2131886080"));
                    } else {
                        defaults |= Notification.DEFAULT_SOUND;
                    }
                }
                // Vibration
                if (data.optBoolean("push_vibration")) {
                    defaults |= Notification.DEFAULT_VIBRATE;
                }
                notificationBuilder.setDefaults(defaults);
            } else {
                // With neither flag set, defaults are cleared and a single zero vibrate pattern is
                // set.
                notificationBuilder.setDefaults(0);
                notificationBuilder.setVibrate(new long[] {0});
            }
        }

        notification = notificationBuilder.build();
    }

    /**
     * smallView and largeView must be non-null, which needs both layouts found by the first
     * constructor.
     */
    public final void bindContent(String title, String content, String imageUrl, JSONObject data, int notificationId) {
        this.smallView.setInt(R.id.notification_icon_iv, "setBackgroundResource", R.drawable.bg_circle_icon_us);
        this.largeView.setInt(R.id.notification_icon_iv, "setBackgroundResource", R.drawable.bg_circle_icon_us);

        if (data != null) {
            if (data.optBoolean("play_arrow")) {
                this.smallView.setViewVisibility(R.id.notification_play_iv, View.VISIBLE);
                this.largeView.setViewVisibility(R.id.notification_play_iv, View.VISIBLE);
            } else {
                this.smallView.setViewVisibility(R.id.notification_play_iv, View.GONE);
                this.largeView.setViewVisibility(R.id.notification_play_iv, View.GONE);
            }

            if (!data.optString("background_color").equals("")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException otherwise; this method does not catch it.
                int color = Color.parseColor(data.optString("background_color"));
                this.smallView.setInt(R.id.notification_rl, "setBackgroundColor", color);
                this.largeView.setInt(R.id.notification_rl, "setBackgroundColor", color);
            }

            if (!data.optString("title_color").equals("")) {
                // The title color also colors the push-time text.
                int color = Color.parseColor(data.optString("title_color"));
                this.smallView.setInt(R.id.notification_title_tv, "setTextColor", color);
                this.largeView.setInt(R.id.notification_title_tv, "setTextColor", color);

                this.smallView.setInt(R.id.notification_push_time_tv, "setTextColor", color);
                this.largeView.setInt(R.id.notification_push_time_tv, "setTextColor", color);
            }

            if (!data.optString("content_color").equals("")) {
                int color = Color.parseColor(data.optString("content_color"));
                this.smallView.setInt(R.id.notification_content_tv, "setTextColor", color);
                this.largeView.setInt(R.id.notification_content_tv, "setTextColor", color);
            }
        }

        if (title != null && !title.equals("")) {
            this.smallView.setTextViewText(R.id.notification_title_tv, title);
            this.largeView.setTextViewText(R.id.notification_title_tv, title);
        } else {
            // Without a title, the content may take 2 lines in the small view and 3 in the large
            // one.
            this.smallView.setViewVisibility(R.id.notification_title_tv, View.GONE);
            this.largeView.setViewVisibility(R.id.notification_title_tv, View.GONE);

            this.smallView.setInt(R.id.notification_content_tv, "setMaxLines", 2);
            this.largeView.setInt(R.id.notification_content_tv, "setMaxLines", 3);
        }

        if (content != null && !content.equals("")) {
            this.smallView.setTextViewText(R.id.notification_content_tv, content);
            this.largeView.setTextViewText(R.id.notification_content_tv, content);
        } else {
            // Without content, the title gets the same 2 and 3 line limits; if both are empty,
            // both are hidden.
            this.smallView.setViewVisibility(R.id.notification_content_tv, View.GONE);
            this.largeView.setViewVisibility(R.id.notification_content_tv, View.GONE);

            this.smallView.setInt(R.id.notification_title_tv, "setMaxLines", 2);
            this.largeView.setInt(R.id.notification_title_tv, "setMaxLines", 3);
        }

        if (imageUrl != null && !imageUrl.equals("")) {
            // Only the small view hides its icon for an image; the large view's icon visibility is
            // left as is.
            this.smallView.setViewVisibility(R.id.notification_icon_iv, View.GONE);

            this.smallView.setViewVisibility(R.id.notification_image_rl, View.VISIBLE);
            this.largeView.setViewVisibility(R.id.notification_image_rl, View.VISIBLE);

            try {
                // Picasso sets the loaded image into the remote view and then updates the
                // notification posted under notificationId, so the notification must already be
                // shown under that id.
                Picasso.get().load(imageUrl).into(this.smallView, R.id.notification_image_iv, notificationId, notification);
                Picasso.get().load(imageUrl).into(this.largeView, R.id.notification_image_iv, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.smallView.setViewVisibility(R.id.notification_icon_iv, View.VISIBLE);

            this.smallView.setViewVisibility(R.id.notification_image_rl, View.GONE);

            this.largeView.setViewVisibility(R.id.notification_image_rl, View.GONE);
        }

        // Local time in 24-hour form, such as "09:05", is shown as the push time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String dateString = dateFormat.format(new Date(System.currentTimeMillis()));
        if (dateString != null && !dateString.equals("")) {
            this.smallView.setTextViewText(R.id.notification_push_time_tv, dateString);
            this.largeView.setTextViewText(R.id.notification_push_time_tv, dateString);
        } else {
            this.smallView.setViewVisibility(R.id.notification_push_time_tv, View.GONE);
            this.largeView.setViewVisibility(R.id.notification_push_time_tv, View.GONE);
        }
    }

    /**
     * No title, text, content intent or rate limit is set here; the custom layouts carry the
     * content.
     */
    public PushNotification(Context context) {
        this.smallView = new RemoteViews(context.getPackageName(), R.layout.aggregated_notification_small);
        this.largeView = new RemoteViews(context.getPackageName(), R.layout.aggregated_notification_expanded);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "level3");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        // The custom views are wrapped in the system's standard notification header and actions.
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        if (TvUtils.getNotificationIconRes(context) != 0) {
            notificationBuilder.setSmallIcon(TvUtils.getNotificationIconRes(context));
        }

        notificationBuilder.setCustomContentView(this.smallView);

        notificationBuilder.setCustomBigContentView(this.largeView);

        notification = notificationBuilder.build();
    }
}
