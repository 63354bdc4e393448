/*
 * Fills a three-row aggregated notification from the manager's shared pendingPushes list and then
 * posts it. In the aggregated case, NotificationTask leaves two kept pushes followed by the
 * current push in that list, then posts this task on the main looper. Because run reads entries 0
 * to 2 of the list, the list must hold at least three items when the task runs. Each row gets
 * title and body text in the small and large RemoteViews, a Picasso-loaded thumbnail in the large
 * view, and a click PendingIntent. Empty fields hide their views. Finally the builder's
 * notification is shown under notificationId.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class AggregateNotificationTask implements Runnable {
    /**
     * Supplies pendingPushes, the list that NotificationTask rebuilt just before posting this
     * task; it is read here without any lock.
     */
    public final PushUtils manager;
    /**
     * Holds the smallView, largeView and notification that this task fills and posts.
     */
    public final app.core.PushNotification builder;
    public final Context context;
    /**
     * Serves as the posted notification id, the Picasso target id and the request code of every
     * PendingIntent built below.
     */
    public final int notificationId;

    public AggregateNotificationTask(PushUtils mgr, app.core.PushNotification b, Context ctx, int id) {
        this.manager = mgr;
        this.builder = b;
        this.context = ctx;
        this.notificationId = id;
    }

    @Override
    public final void run() {
        List<PushNotification> stack = this.manager.pendingPushes;
        app.core.PushNotification builder = this.builder;
        // the newest push is last in the stack and goes into the first row
        int idx0 = 2;
        int idx1 = 1;
        int idx2 = 0;

        // The body of the newest push goes into content1 of both views. When the body is empty,
        // only the large view's content view is hidden.
        String text = stack.get(idx0).body;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp = builder.smallView;
            aggViewApp.setTextViewText(R.id.aggregated_notification_small_content1_tv, text);
            RemoteViews aggViewApp2 = builder.largeView;
            aggViewApp2.setTextViewText(R.id.aggregated_notification_expanded_content1_tv, text);
        } else {
            RemoteViews aggViewApp3 = builder.largeView;
            aggViewApp3.setViewVisibility(R.id.aggregated_notification_expanded_content1_tv, View.GONE);
        }

        // The title is written into the small view's content1 after the body, so the collapsed row
        // shows the title when there is one and otherwise keeps the body. The large view keeps
        // title and body in separate views.
        text = stack.get(idx0).title;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp4 = builder.smallView;
            aggViewApp4.setTextViewText(R.id.aggregated_notification_small_content1_tv, text);
            RemoteViews aggViewApp5 = builder.largeView;
            aggViewApp5.setTextViewText(R.id.aggregated_notification_expanded_title1_tv, text);
        } else {
            RemoteViews aggViewApp6 = builder.largeView;
            aggViewApp6.setViewVisibility(R.id.aggregated_notification_expanded_title1_tv, View.GONE);
        }

        // Row 2 follows the same rules as row 1, using the middle entry of the stack.
        text = stack.get(idx1).body;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp7 = builder.smallView;
            aggViewApp7.setTextViewText(R.id.aggregated_notification_small_content2_tv, text);
            RemoteViews aggViewApp8 = builder.largeView;
            aggViewApp8.setTextViewText(R.id.aggregated_notification_expanded_content2_tv, text);
        } else {
            RemoteViews aggViewApp9 = builder.largeView;
            aggViewApp9.setViewVisibility(R.id.aggregated_notification_expanded_content2_tv, View.GONE);
        }

        text = stack.get(idx1).title;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp10 = builder.smallView;
            aggViewApp10.setTextViewText(R.id.aggregated_notification_small_content2_tv, text);
            RemoteViews aggViewApp11 = builder.largeView;
            aggViewApp11.setTextViewText(R.id.aggregated_notification_expanded_title2_tv, text);
        } else {
            RemoteViews aggViewApp12 = builder.largeView;
            aggViewApp12.setViewVisibility(R.id.aggregated_notification_expanded_title2_tv, View.GONE);
        }

        // Row 3 appears only in the expanded layout, so only largeView is touched for it.
        text = stack.get(idx2).body;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp13 = builder.largeView;
            aggViewApp13.setTextViewText(R.id.aggregated_notification_expanded_content3_tv, text);
        } else {
            RemoteViews aggViewApp14 = builder.largeView;
            aggViewApp14.setViewVisibility(R.id.aggregated_notification_expanded_content3_tv, View.GONE);
        }

        text = stack.get(idx2).title;
        if (text != null && !text.equals("")) {
            RemoteViews aggViewApp15 = builder.largeView;
            aggViewApp15.setTextViewText(R.id.aggregated_notification_expanded_title3_tv, text);
        } else {
            RemoteViews aggViewApp16 = builder.largeView;
            aggViewApp16.setViewVisibility(R.id.aggregated_notification_expanded_title3_tv, View.GONE);
        }

        // Picasso's RemoteViews target takes the notification id and notification, so it can
        // repost the notification once the bitmap arrives. Only an exception thrown while starting
        // the load reaches the catch block and hides the thumbnail.
        String imageUrl = stack.get(idx0).image;
        int currentId = this.notificationId;
        if (imageUrl != null && !imageUrl.equals("")) {
            try {
                Picasso.get().load(imageUrl)
                        .into(builder.largeView,
                                R.id.aggregated_notification_expanded_thumbnail1_iv,
                                currentId, builder.notification);
            } catch (Exception e) {
                builder.largeView.setViewVisibility(
                        R.id.aggregated_notification_expanded_thumbnail1_iv, View.GONE);
            }
        } else {
            builder.largeView.setViewVisibility(
                    R.id.aggregated_notification_expanded_thumbnail1_iv, View.GONE);
        }

        imageUrl = stack.get(idx1).image;
        if (imageUrl != null && !imageUrl.equals("")) {
            try {
                Picasso.get().load(imageUrl)
                        .into(builder.largeView,
                                R.id.aggregated_notification_expanded_thumbnail2_iv,
                                currentId, builder.notification);
            } catch (Exception e) {
                builder.largeView.setViewVisibility(
                        R.id.aggregated_notification_expanded_thumbnail2_iv, View.GONE);
            }
        } else {
            builder.largeView.setViewVisibility(
                    R.id.aggregated_notification_expanded_thumbnail2_iv, View.GONE);
        }

        imageUrl = stack.get(idx2).image;
        if (imageUrl != null && !imageUrl.equals("")) {
            try {
                Picasso.get().load(imageUrl)
                        .into(builder.largeView,
                                R.id.aggregated_notification_expanded_thumbnail3_iv,
                                currentId, builder.notification);
            } catch (Exception e) {
                builder.largeView.setViewVisibility(
                        R.id.aggregated_notification_expanded_thumbnail3_iv, View.GONE);
            }
        } else {
            builder.largeView.setViewVisibility(
                    R.id.aggregated_notification_expanded_thumbnail3_iv, View.GONE);
        }

        // Builds one intent per row. Intents target MainPage once InitActivity.initialized is set,
        // and InitActivity otherwise. Intent i is built from stack.get(i), so the intents share
        // the stack's indexing, and the idx values below pick the intent that matches each row.
        List<Intent> intents = new ArrayList<>();
        Context ctx = this.context;
        if (InitActivity.initialized) {
            for (int i = 0; i < 3; i++) {
                intents.add(new Intent(ctx, MainPage.class));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                intents.add(new Intent(ctx, InitActivity.class));
            }
        }
        for (int i = 0; i < 3; i++) {
            intents.get(i).setAction("pushOpen");
            intents.get(i).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String dl = stack.get(i).getDeepLinkUri();
            intents.get(i).setData(Uri.parse(dl));
            // Visible pushes carry their analytics map as remotePushData and the others as
            // localPushData. Every intent also carries the aggregated id as cancelNotificationId.
            if (stack.get(i).visible) {
                JSONObject jsonObject = TvUtils.mapToJson(stack.get(i).toAnalyticsMap());
                intents.get(i).putExtra("remotePushData", jsonObject.toString());
            } else {
                JSONObject jsonObject = TvUtils.mapToJson(stack.get(i).toAnalyticsMap());
                intents.get(i).putExtra("localPushData", jsonObject.toString());
            }
            intents.get(i).putExtra("cancelNotificationId", currentId);
        }
        
        RemoteViews aggViewApp17 = builder.largeView;
        // All four PendingIntents share the request code currentId. With FLAG_UPDATE_CURRENT,
        // intents that are filter-equal (same action, component and data) map to one
        // PendingIntent, so rows stay distinct through their deep-link URIs.
        PendingIntent wrappedPushPI = PendingIntent.getActivity(ctx, currentId,
                intents.get(idx0), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        aggViewApp17.setOnClickPendingIntent(R.id.aggregated_notification_expanded_push1_rl,
                wrappedPushPI);
        RemoteViews aggViewApp18 = builder.largeView;
        PendingIntent wrappedPushPI2 = PendingIntent.getActivity(ctx, currentId,
                intents.get(idx1), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        aggViewApp18.setOnClickPendingIntent(R.id.aggregated_notification_expanded_push2_rl,
                wrappedPushPI2);
        RemoteViews aggViewApp19 = builder.largeView;
        PendingIntent wrappedPushPI3 = PendingIntent.getActivity(ctx, currentId,
                intents.get(idx2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        aggViewApp19.setOnClickPendingIntent(R.id.aggregated_notification_expanded_push3_rl,
                wrappedPushPI3);
        // A tap anywhere on the collapsed view opens the newest push, using the same intent as
        // expanded row 1.
        RemoteViews aggViewApp20 = builder.smallView;
        PendingIntent wrappedPushPI4 = PendingIntent.getActivity(ctx, currentId,
                intents.get(idx0), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        aggViewApp20.setOnClickPendingIntent(R.id.aggregated_notification_small_root_rl,
                wrappedPushPI4);

        Notification aggNotification = builder.notification;
        // currentId was derived by NotificationTask from the current time in seconds, so each
        // aggregation posts under a new id.
        PushUtils.showNotification(ctx, aggNotification, currentId);
    }
}
