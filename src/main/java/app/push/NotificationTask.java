/*
 * Decides how a single incoming push is displayed. With aggregatePushEnable on and API 23 or
 * later, it rebuilds manager.pendingPushes and pendingTasks from the stored history and keeps up
 * to two other pushes still shown in the status bar. If exactly two remain, it appends the current
 * push and takes the aggregated path. The aggregated path cancels the individual notifications,
 * posts AggregateNotificationTask with a fresh id and posts an AnalyticsTask. Otherwise it builds
 * a tap PendingIntent and a builder and posts NotificationPostTask. The aggregate task reads
 * pendingPushes later on the main looper, so another run of this task before then would rebuild
 * the list it reads.
 */
package app.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

import app.ads.AnalyticsTask;
import app.settings.EventTracker;
import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationTask implements Runnable {
    public final PushUtils manager;
    public final Context context;
    public final PushNotification item;
    /**
     * When true, a heads-up display is forced regardless of the shouldHeadsUp setting.
     */
    public final boolean urgent;
    /**
     * An optional tap intent from the caller; when it is null, one is built the same way as an
     * aggregated row's intent.
     */
    public final Intent intent;

    public NotificationTask(PushUtils manager, Context context, PushNotification item, boolean urgent, Intent intent) {
        this.manager = manager;
        this.context = context;
        this.item = item;
        this.urgent = urgent;
        this.intent = intent;
    }

    @Override
    public final void run() {
        PushUtils mgr = this.manager;
        Context context = this.context;
        boolean aggregated = false;
        JSONObject settings = PushUtils.getSettings(context);
        if (settings.optBoolean("aggregatePushEnable")) {
            // getActiveNotifications, used below, needs API 23.
            if (Build.VERSION.SDK_INT >= 23) {
                JSONArray history = PushUtils.getPushHistory(context);
                List<PushNotification> stack = mgr.pendingPushes;
                // pendingPushes and pendingTasks are refilled as parallel lists: entry j of
                // pendingTasks is the hashKey of entry j of pendingPushes.
                stack.clear();
                List<Integer> taskIds = mgr.pendingTasks;
                taskIds.clear();
                // History is walked from its last entry to its first, and a hashKey already seen
                // is skipped, so the later of two equal-key entries wins. Example: [A, B, A2] with
                // A2 keyed like A gives [A2, B].
                for (int i = history.length() - 1; i >= 0; i--) {
                    JSONObject entry = history.optJSONObject(i);
                    if (entry != null) {
                        PushNotification n = new PushNotification(context, entry);
                        if (!taskIds.contains(n.hashKey())) {
                            stack.add(n);
                            taskIds.add(n.hashKey());
                        }
                    }
                }
                PushNotification current = this.item;
                int currentId = current.hashKey();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int matchCount = 0;
                if (nm != null) {
                    try {
                        // keep up to two earlier pushes that are still shown in the status bar
                        StatusBarNotification[] active = nm.getActiveNotifications();
                        List<PushNotification> kept = new ArrayList<>();
                        // The loop stops once two matches are found and never counts the current
                        // push's own id. Example: stack [C, X, Y, Z] with current C and X and Z
                        // still shown gives kept [X, Z].
                        for (int j = 0; j < stack.size() && matchCount < 2; j++) {
                            int tid = taskIds.get(j);
                            if (tid != currentId) {
                                for (StatusBarNotification sbn : active) {
                                    if (sbn.getId() == tid) {
                                        kept.add(stack.get(j));
                                        matchCount++;
                                    }
                                }
                            }
                        }
                        // kept is reversed into the stack, so [X, Z] becomes [Z, X], and appending
                        // the current push gives [Z, X, C], with the current push last as
                        // AggregateNotificationTask expects.
                        stack.clear();
                        for (int k = kept.size() - 1; k >= 0; k--) {
                            stack.add(kept.get(k));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Aggregation needs exactly two shown matches. With fewer matches, a missing
                // NotificationManager or the setting off, the push is shown on its own.
                if (matchCount == 2) {
                    stack.add(current);
                    aggregated = true;
                }
            }
        }

        if (!aggregated) {
            // An urgent push always uses heads-up; otherwise shouldHeadsUp decides, and it
            // defaults to true when absent.
            boolean showHeadsUp = this.urgent ? true : PushUtils.getSettings(context).optBoolean("shouldHeadsUp", true);

            Intent resultIntent = this.intent;
            PendingIntent pendingIntent;
            if (resultIntent == null) {
                if (InitActivity.initialized) {
                    resultIntent = new Intent(context, MainPage.class);
                } else {
                    resultIntent = new Intent(context, InitActivity.class);
                }
                resultIntent.setAction("pushOpen");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.setData(Uri.parse(this.item.getDeepLinkUri()));

                if (this.item.visible) {
                    resultIntent.putExtra("remotePushData", TvUtils.mapToJson(this.item.toAnalyticsMap()).toString());
                } else {
                    resultIntent.putExtra("localPushData", TvUtils.mapToJson(this.item.toAnalyticsMap()).toString());
                }

                // The request code is the push's hashKey, matching the notification id that
                // NotificationPostTask uses.
                pendingIntent = PendingIntent.getActivity(context, this.item.hashKey(), resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // A caller-supplied intent only gets its action set here; no flags, data or extras
                // are added.
                resultIntent.setAction("pushOpen");
                pendingIntent = PendingIntent.getActivity(context, this.item.hashKey(), resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            String notifTitle = this.item.title;
            // Below API 31 an empty title is replaced by the app name. From API 31 an empty title
            // is passed through unchanged.
            if (Build.VERSION.SDK_INT < 31 && notifTitle.isEmpty()) {
                notifTitle = context.getString(R.string.tv_app_name);
            }

            app.core.PushNotification builder = new app.core.PushNotification(context, notifTitle,
                    this.item.body, this.item.data, true, showHeadsUp, pendingIntent);
            new Handler(Looper.getMainLooper()).post(
                    new NotificationPostTask(mgr, builder, notifTitle, this.item, context));
        } else {
            JSONObject cfg = PushUtils.getSettings(context);
            // uniqueAggregateEnable cancels every notification of the app. Otherwise only the ids
            // in pendingPushes are cancelled, which includes the current push's hashKey.
            if (cfg.optBoolean("uniqueAggregateEnable")) {
                NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                m.cancelAll();
            } else {
                for (int j = 0; j < mgr.pendingPushes.size(); j++) {
                    int cancelId = mgr.pendingPushes.get(j).hashKey();
                    NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    m.cancel(cancelId);
                }
            }
            // The id is seconds since the epoch cast to int, so two aggregations within the same
            // second share an id and the later one replaces the earlier.
            int id = (int) (System.currentTimeMillis() / 1000L);
            app.core.PushNotification builder = new app.core.PushNotification(context);
            new Handler(Looper.getMainLooper()).post(
                    new AggregateNotificationTask(mgr, builder, context, id));
            // The analytics task goes to EventTracker's handler rather than the main looper.
            EventTracker.getHandler(context).post(
                    new AnalyticsTask(context, 2));
        }
    }
}
