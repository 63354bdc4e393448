/*
 * Turns an SDK notification request into a hidden push notification and hands it to PushUtils to
 * dispatch. The notification gets a new unique push id and a random notification id, and it keeps
 * its default title and body when the SDK passes null. Its uri is a draritra deep link whose query
 * holds the action and then every extra as a key and value pair.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;

import app.draritra.vlive.DraritraSDK;

import app.push.PushNotification;
import app.push.PushUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

/**
 * Turns Draritra SDK notification requests into hidden app push notifications that open a draritra
 * deep link.
 */
public final class DraritraNotificationListener implements DraritraSDK.NotificationListener {

    public final InitActivity activity;

    public DraritraNotificationListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void sendNotification(Context context, String title, String body, String action, Map<String, String> extras) {
        Intent intent = new Intent(context, MainPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        PushNotification notification = new PushNotification(this.activity.context, null);
        notification.visible = false;
        notification.setPushIdIfAbsent(TvUtils.generateUniqueId());
        notification.notificationId = new Random().nextInt();
        if (title != null) notification.title = title;
        if (body != null) notification.body = body;
        String targetUrl = TvUtils.appendQueryParam("mbfreetv://draritra?", "action", action);
        // Extras are appended after the action, in the map's iteration order; extras must not be
        // null because it is iterated directly.
        final Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            targetUrl = TvUtils.appendQueryParam(targetUrl, entry.getKey(), entry.getValue());
        }
        if (targetUrl != null) notification.uri = targetUrl;
        PushUtils.getInstance().dispatchPushWithIntent(context, notification, false, null);
    }
}
