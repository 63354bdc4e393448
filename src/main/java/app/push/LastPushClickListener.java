/*
 * Handles a tap on the banner for the last push. It removes the banner, adds a by entry to the
 * push's analytics map and posts a MapEventRunnable of kind 1 to the EventTracker handler. It then
 * opens the push's deep link through SchemeHandler.
 */
package app.push;

import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import app.core.SchemeHandler;
import app.settings.EventTracker;
import app.settings.MapEventRunnable;

/**
 * Opens the last push that the main page shows as a banner: the banner goes away, the open is
 * logged as from "lastPushView" and the push's link is followed.
 */
public final class LastPushClickListener implements View.OnClickListener {
    public final Runnable removeBanner;
    public final Context context;
    public final PushNotification push;

    public LastPushClickListener(Runnable removeBanner, Context context, PushNotification push) {
        this.removeBanner = removeBanner;
        this.context = context;
        this.push = push;
    }

    @Override
    public final void onClick(View view) {
        // The banner goes first, before the event is posted and before navigation begins.
        removeBanner.run();
        // params is the map that toAnalyticsMap returned, with "by" added to it. The event itself
        // runs later on the tracker's handler.
        ArrayMap params = push.toAnalyticsMap();
        params.put("by", "lastPushView");
        EventTracker.getHandler(context).post(new MapEventRunnable(context, params, 1));
        // Uri.parse does no validation, so the deep link string is handed on as it stands.
        SchemeHandler.handleUri(context, Uri.parse(push.getDeepLinkUri()));
    }
}
