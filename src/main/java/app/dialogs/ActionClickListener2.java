/*
 * Click listener whose behavior is set by an integer mode fixed at construction. Each branch casts
 * the untyped payload to the type it expects and cancels the dialog first. Mode 0 then posts a
 * channel through LocalDataStore, mode 1 queues an event-log task on the EventTracker handler, and
 * any other mode logs a positive action and navigates by deep link. Mode and payload must agree,
 * because a payload of the wrong type fails its cast only when the click happens.
 */
package app.dialogs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;

import app.core.SchemeHandler;
import app.core.TvList;
import app.settings.EventLogTask2;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaDailyLoginDialog;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final BaseAlertDialog dialog;
    public final Context context;
    /**
     * Untyped argument whose real type depends on mode: a TvList for 0, a page-name String for 1,
     * and an ArrayMap of logging fields for any other value.
     */
    public final Object payload;

    public ActionClickListener2(BaseAlertDialog dialog, Context context, Object payload, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                TvList channel = (TvList) payload;
                dialog.cancel();
                LocalDataStore.postChannelDialog(context, "dialog", channel);
                break;
            }

            case 1: {
                String page = (String) payload;
                dialog.cancel();
                Handler handler = EventTracker.getHandler(context);
                // Logging is posted as a task to the tracker's handler rather than run inline,
                // with the given page and the action "stay".
                handler.post(new EventLogTask2(1, context, page, "stay"));
                break;
            }
            default: {
                // Default mode requires this dialog to be a FenneTiaDailyLoginDialog, otherwise
                // the cast throws.
                FenneTiaDailyLoginDialog dialog = (FenneTiaDailyLoginDialog) this.dialog;
                ArrayMap<String, Object> loggingMap = (ArrayMap) payload;
                int value = FenneTiaDailyLoginDialog.DEFAULT_VALUE;
                dialog.cancel();
                // The map is the caller's own object, so the "action" key is added to the map it
                // passed in.
                loggingMap.put("action", "positive");
                EventTracker.postFragmentEvent(this.context, "fboxJp2042DailyLoginDialog", loggingMap);
                // After logging, a fixed navigate deep link for the personal page goes to
                // SchemeHandler with this listener's context.
                Uri deeplink = Uri.parse("mbfreetv://navigate?type=page&page=personal");
                SchemeHandler.handleUri(this.context, deeplink);
                break;
            }
        }
    }
}
