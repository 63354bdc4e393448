/*
 * Handles incoming OneSignal pushes by suppressing OneSignal's own display and scheduling the
 * app's own notification after a delay. remoteNotificationReceived first drops a repeat of the
 * last seen push id. It then picks a 7000 ms or 5000 ms delay depending on the aggregation setting
 * and API level, and may drop the push while SettingsStore reports a save interval. The context,
 * notification and payload fields must be assigned before a DelayedNotificationTask is
 * constructed, because the task copies them in its field initializers. The task builds a
 * PushNotification, shows it if the constraints allow, and records it in the database either way.
 */
package live.free.tv.push;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.ArrayMap;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import live.free.tv.GlobalApplication;

import app.push.PushNotification;
import app.push.PushUtils;

import org.json.JSONObject;


import app.settings.EventTracker;
import app.settings.SettingsStore;

public class TvOneSignalMessagingService implements OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Each task copies the fields below when it is created, so a later delivery within the
     * delay does not change what an earlier task shows.
     */
    public final DelayedNotificationTask displayTask = new DelayedNotificationTask();
    public Context context;
    public JSONObject payload;
    public OSNotification notification;

    /**
     * Runs on the push handler after the delay; it reads only its own copies, never the outer
     * fields.
     */
    private final class DelayedNotificationTask implements Runnable {
        private final Context context = TvOneSignalMessagingService.this.context;
        private final JSONObject payload = TvOneSignalMessagingService.this.payload;
        private final OSNotification notification = TvOneSignalMessagingService.this.notification;

        public final void run() {
            DelayedNotificationTask incoming = this;
            // Starts from the payload, then overlays OneSignal values; title, body and image are
            // replaced only when OneSignal supplies non-null values, so the constructor's values
            // survive otherwise.
            PushNotification localNotification = new PushNotification(incoming.context,
                    incoming.payload);
            localNotification.setPushIdIfAbsent(incoming.notification.getNotificationId());
            localNotification.setCollapseIdIfAbsent(incoming.notification.getCollapseId());
            if (incoming.notification.getTitle() != null) {
                localNotification.title = incoming.notification.getTitle();
            }
            if (incoming.notification.getBody() != null) {
                localNotification.body = incoming.notification.getBody();
            }
            if (incoming.notification.getBigPicture() != null) {
                localNotification.image = incoming.notification.getBigPicture();
            }
            // Time and screen state are taken when the task runs, i.e. after the delay, not when
            // the push arrived.
            localNotification.time = System.currentTimeMillis();
            localNotification.retained = ((PowerManager) incoming.context
                    .getSystemService(Context.POWER_SERVICE)).isScreenOn();
            // Runs after the OneSignal fields are set, so the payload data is applied last.
            localNotification.applyData(incoming.payload);
            String uri = PushUtils.getInstance().buildPushUri(incoming.payload,
                    localNotification);
            // A null result keeps whatever uri the notification already had.
            if (uri != null) {
                localNotification.uri = uri;
            }
            PushUtils.getInstance().applyConstraints(incoming.context,
                    localNotification);
            // Both branches store the push through postToHandler; display only decides whether
            // dispatchPushWithIntent runs first.
            if (localNotification.display) {
                PushUtils.getInstance().dispatchPushWithIntent(
                        incoming.context, localNotification, false, null);
                PushUtils.getInstance().postToHandler(
                        () -> PushUtils.getInstance().postPushInDatabase(
                                incoming.context, localNotification));
            } else {
                PushUtils.getInstance().postToHandler(
                        () -> PushUtils.getInstance().postPushInDatabase(
                                incoming.context, localNotification));
            }
        }
    }

    @Override
    public void remoteNotificationReceived(final Context context,
                                           OSNotificationReceivedEvent event) {
        this.context = context;
        this.notification = event.getNotification();
        this.payload = event.getNotification().getAdditionalData();
        // With no additional data there is no duplicate check, and the push always goes on to
        // scheduling.
        if (this.payload != null) {
            // optString yields an empty string for a missing key, so the id falls back from pushId
            // to oneSignalId to OneSignal's notification id.
            String uid = this.payload.optString("pushId");
            if (uid.isEmpty()) {
                uid = this.payload.optString("oneSignalId");
            }
            if (uid.isEmpty()) {
                uid = this.notification.getNotificationId();
            }
            // remember the last push id so a repeated delivery is dropped
            boolean alreadyReceived;
            // Check and update happen under one lock so two concurrent deliveries of the same id
            // cannot both pass. Only the latest id is kept: for ids A, B, A the second A is not
            // treated as a repeat.
            synchronized (SettingsStore.class) {
                if (SettingsStore.lastPushId.equals(uid)) {
                    alreadyReceived = true;
                } else {
                    SettingsStore.lastPushId = uid;
                    alreadyReceived = false;
                }
            }
            if (alreadyReceived) {
                ArrayMap<String, Object> args = new ArrayMap<>();
                args.put("display", false);
                args.put("blockReason", "alreadyReceived");
                EventTracker.postDialogEvent(this.context, args);
                event.complete(null);
                return;
            }
        }
        boolean aggregate = PushUtils.getInstance().getSettings(context)
                .optBoolean("aggregatePushEnable");
        boolean futureQueue = false;
        long now = System.currentTimeMillis();
        // Example: aggregation enabled on API 22 still takes this branch (below M), while
        // aggregation enabled on API 26 takes the 5000 ms branch.
        if (!aggregate || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The queue check applies here only on API 27 and 28 with cancelQueuedPushEnable set;
            // on other levels this branch never blocks.
            if (SettingsStore.getBoolean(context, "cancelQueuedPushEnable", false) &&
                    (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ||
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
                futureQueue = true;
            }
            if (futureQueue) {
                if (SettingsStore.isWithinSaveInterval(now)) {
                    ArrayMap<String, Object> args = new ArrayMap<>();
                    args.put("display", false);
                    args.put("blockReason", "pushInQueue");
                    EventTracker.postDialogEvent(this.context, args);
                    event.complete(null);
                    return;
                }
            }
            try {
                // A failure to post is only printed; the event is still completed below, so
                // neither OneSignal nor the app shows the push.
                GlobalApplication.postToPushDelayed(new DelayedNotificationTask(), 7000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With aggregation active on M or later, the save-interval check always applies, with
            // no setting or API-level condition.
            if (SettingsStore.isWithinSaveInterval(now)) {
                ArrayMap<String, Object> args = new ArrayMap<>();
                args.put("display", false);
                args.put("blockReason", "pushInQueue");
                EventTracker.postDialogEvent(this.context, args);
                event.complete(null);
                return;
            }
            try {
                GlobalApplication.postToPushDelayed(new DelayedNotificationTask(), 5000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // consumes the event, payload will not be displayed
        event.complete(null);
    }
}
