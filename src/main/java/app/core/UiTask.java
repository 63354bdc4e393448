/*
 * Runnable with two jobs chosen by constructor. Kind 0 builds and shows a send-email success
 * dialog whose texts come from EmsPopupConditions for "success", wiring the positive button to
 * MultiActionClickListener2 and dismissal to FullscreenDismissListener2, which receives the
 * caller's callback. Kind 1 logs a userShare event describing the channel and episode together
 * with badge and hint state.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import app.dialogs.FullscreenDismissListener2;
import app.dialogs.MultiActionClickListener2;
import app.home.BalloonManager;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

import java.util.HashMap;

import live.free.tv_us.R;

public final class UiTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String tag;
    /**
     * first holds the click string (read as source in run) for kind 0 and the TvList for kind 1;
     * second holds the callback or the ChannelItem; tag holds tapSource or pageName.
     */
    public final Object first;
    public final Object second;

    public UiTask(Context context, String pageName, TvList channel, ChannelItem episode) {
        this.kind = 1;
        this.context = context;
        this.tag = pageName;
        this.first = channel;
        this.second = episode;
    }

    public UiTask(Context context, String tapSource, String click, Runnable callback) {
        this.kind = 0;
        this.context = context;
        this.tag = tapSource;
        this.first = click;
        this.second = callback;
    }

    @Override
    public final void run() {
        Runnable callback;
        BaseAlertDialog emailSuccessDialog;
        int i = this.kind;
        String tappedIdFromJson = this.tag;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                String source = (String) first;
                callback = (Runnable) second;
                View inflate = DialogHelper.createBasicDialogView(context, EmsPopupConditions.getEmailTitle(context, "success"), EmsPopupConditions.getEmailMessage(context, "success"), "", EmsPopupConditions.getEmailPositiveMessage(context, "success"), "");
                emailSuccessDialog = new BaseAlertDialog(context, "sendEmailSuccess");
                emailSuccessDialog.setupContentView(inflate);
                ((TextView) inflate.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new MultiActionClickListener2(source, context, tappedIdFromJson, emailSuccessDialog));
                emailSuccessDialog.setOnDismissListener(new FullscreenDismissListener2(callback, source));
                // The null check lets a missing source skip the event; only a source of exactly
                // "fullscreen" posts the subscribe success event, and it is posted before the
                // dialog is shown.
                if (source != null && source.equals("fullscreen")) {
                    EventTracker.postSubscribeEvent(context, tappedIdFromJson, "success");
                }
                emailSuccessDialog.show();
                break;
            default:
                // Any kind other than 0 is treated as a share, so first and second must be a
                // TvList and a ChannelItem.
                TvList channel = (TvList) first;
                ChannelItem episode = (ChannelItem) second;
                ArrayMap<String, Object> itemDetail = new ArrayMap<>();
                EventTracker.addChannelParams(channel, itemDetail);
                EventTracker.addEpisodeParams(episode, itemDetail);
                // by records the tag, which is the pageName passed to the share constructor.
                itemDetail.put("by", tappedIdFromJson);
                HashMap<String, Double> doubleCache = Settings2.values;
                // A badge flag that was never stored reads as false.
                itemDetail.put("isBadgeShowing", Boolean.valueOf(SettingsStore.getBoolean(context, "isShareBadgeShowing", false)));
                itemDetail.put("isHintShowing", Boolean.valueOf(BalloonManager.getInstance().isShareBalloonShowing()));
                EventTracker.logEvent(context, "userShare", itemDetail);
                return;
        }
    }
}
