/*
 * Receives remote push messages, decides whether each one is dropped or shown, and shows accepted
 * ones after a short delay. onMessageReceived converts the message data to JSON and ignores
 * messages carrying a "custom" key. Otherwise it checks settings and the save interval to decide
 * whether to drop the message, and schedules showPushNotification through
 * GlobalApplication.postToPushDelayed. showPushNotification builds a PushNotification, lets
 * PushUtils apply its constraints and build the uri, dispatches it when it is still marked for
 * display, and records it in the database in every case.
 */
package live.free.tv.push;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import live.free.tv.GlobalApplication;
import live.free.tv.utils.TvUtils;

import app.push.PushNotification;
import app.push.PushUtils;

import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.SettingsStore;

public class TvFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Static so the delayed lambdas can call it without a service instance. It takes only the
     * message id, collapse key and data, so the RemoteMessage is not needed by the time this runs.
     */
    public static void showPushNotification(Context context, String messageId, String collapseKey, JSONObject messageData) {
        PushNotification pushNotification = new PushNotification(context, messageData);
        // The FCM message id and collapse key are passed as fallbacks for the ids of the
        // notification built from the data.
        pushNotification.setPushIdIfAbsent(messageId);
        pushNotification.setCollapseIdIfAbsent(collapseKey);
        pushNotification.time = System.currentTimeMillis();
        // Records whether the screen was on at the moment the notification is built. After the
        // scheduled delay this is not the moment of arrival.
        pushNotification.retained = ((PowerManager) context.getSystemService("power")).isScreenOn();
        pushNotification.applyData(messageData);
        // A null uri leaves whatever uri the notification already has in place.
        String pushUri = PushUtils.getInstance().buildPushUri(messageData, pushNotification);
        if (pushUri != null) {
            pushNotification.uri = pushUri;
        }
        // Must run before the display check below, which reads the flag only after the constraints
        // have been applied.
        PushUtils.getInstance().applyConstraints(context, pushNotification);
        if (pushNotification.display) {
            PushUtils.getInstance().dispatchPushWithIntent(context, pushNotification, false, null);
        }
        PushUtils pushUtils = PushUtils.getInstance();
        // Posted whether or not the notification was displayed, so suppressed pushes are also
        // written to the database, off the calling thread.
        PushUtils.postToHandler(() -> pushUtils.postPushInDatabase(context, pushNotification));
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        final Context context = getApplicationContext();
        final JSONObject data = TvUtils.mapToJson(remoteMessage.getData());
        // Messages whose data contains "custom" end here without any notification or analytics
        // event.
        if (data.has("custom")) {
            return;
        }
        boolean aggregatePushEnable = PushUtils.getInstance().getSettings(context).optBoolean("aggregatePushEnable");

        // With aggregation enabled on API 23 and above, a message that arrives within the save
        // interval is dropped and logged. Otherwise it is shown after 5 seconds.
        if (aggregatePushEnable && Build.VERSION.SDK_INT >= 23) {
            // Dropping logs a dialog event with display false and blockReason "pushInQueue", the
            // same payload as the API 27/28 branch below.
            if (SettingsStore.isWithinSaveInterval(System.currentTimeMillis())) {
                ArrayMap<String, Object> analyticsMap = new ArrayMap<>();
                analyticsMap.put("display", false);
                analyticsMap.put("blockReason", "pushInQueue");
                EventTracker.postDialogEvent(context, analyticsMap);
                return;
            }
            try {
                GlobalApplication.postToPushDelayed(() -> TvFirebaseMessagingService.showPushNotification(
                    context,
                    remoteMessage.getMessageId(),
                    remoteMessage.getCollapseKey(),
                    data
                ), 5000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside the aggregated path, only Android 8.1 and 9 can drop a message, and only
            // when cancelQueuedPushEnable is set and the time falls within the save interval.
            // Every other version always schedules the notification.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                if (SettingsStore.getBoolean(context, "cancelQueuedPushEnable", false)
                        && SettingsStore.isWithinSaveInterval(System.currentTimeMillis())) {
                    ArrayMap<String, Object> analyticsMap = new ArrayMap<>();
                    analyticsMap.put("display", false);
                    analyticsMap.put("blockReason", "pushInQueue");
                    EventTracker.postDialogEvent(context, analyticsMap);
                    return;
                }
            }
            try {
                // Non-aggregated messages wait 7 seconds instead of 5.
                GlobalApplication.postToPushDelayed(() -> TvFirebaseMessagingService.showPushNotification(
                    context,
                    remoteMessage.getMessageId(),
                    remoteMessage.getCollapseKey(),
                    data
                ), 7000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDeletedMessages() {
    }
}
