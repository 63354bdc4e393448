/*
 * Receives callbacks from the gift SDK and routes them into the app. The gift list is stored on
 * the shared FenneTiaManager. Ad clicks, ad shows and participation results are posted as tasks on
 * EventTracker's handler. Each participation subscribes to Firebase topics and decides whether the
 * island download dialog may be offered again. onParticipate prepares that dialog and
 * onAgainDialogShown displays it, linked by the lastIslandDialogTime preference.
 */
package app.action;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import fennetia.AdEventTask;
import app.fennetia.sdk.FenneTiaSdk;
import app.fennetia.sdk.results.GiftListResult;
import app.settings.Settings2;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GiftParticipateTask;
import app.settings.GuidePrefs;
import app.startup.MainPageTaskRunnable;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import live.free.tv.dialogs.FortuneIslandDownloadDialog;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class FenneTiaReceiver implements FenneTiaSdk.GiftsReceiver {
    public final FenneTiaManager manager;
    public final Context context;
    public final JSONObject settings;

    public FenneTiaReceiver(FenneTiaManager fenneTiaManager, Context context, JSONObject jSONObject) {
        this.manager = fenneTiaManager;
        this.context = context;
        this.settings = jSONObject;
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onAdClick() {
        EventTracker.getHandler(this.context).post(new AdEventTask(this.context, 3));
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onAdDismiss() {
        // Stored in milliseconds, unlike lastIslandDialogTime, which is kept in seconds.
        Settings2.setLastReturnFromAdTimestamp(System.currentTimeMillis(), this.context);
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onAdShown() {
        EventTracker.getHandler(this.context).post(new AdEventTask(this.context, 2));
    }

    /**
     * Shows only a dialog that onParticipate prepared. It then records the time in seconds, which
     * the next onParticipate compares against reshowTime.
     */
    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onAgainDialogShown() {
        FortuneIslandDownloadDialog fortuneIslandDownloadDialog = this.manager.islandDialog;
        if (fortuneIslandDownloadDialog != null) {
            fortuneIslandDownloadDialog.show();
            Long valueOf = Long.valueOf(System.currentTimeMillis() / 1000);
            Boolean bool = BadgeFlags.defaultFalse;
            GuidePrefs.putLong(valueOf, "lastIslandDialogTime", this.context);
        }
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onEntryEarned(int i, int i2) {
        // Only touches TvUtils; earned entries need no handling here
        RecyclerView.RecycledViewPool pool = TvUtils.feedViewPool;
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onGiftParticipateEndStatus(String str, GiftListResult.GiftListItem giftListItem, int i, int i2) {
        final Context context = this.context;
        // The status is lowercased before it reaches the task, so differences in case from the SDK
        // do not matter.
        final String lowerCase = str.toLowerCase();
        EventTracker.getHandler(context).post(new GiftParticipateTask(i2, i, context, giftListItem, lowerCase));
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onGiftsReady(ArrayList<GiftListResult.GiftListItem> arrayList) {
        // Replaces the whole list, so banner positions taken from an earlier list now index into
        // this one.
        this.manager.gifts = arrayList;
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onParticipate(int i) {
        EventTracker.getHandler(this.context).post(new MainPageTaskRunnable(i, this.context));
        FirebaseMessaging.getInstance().subscribeToTopic("fennetia_participated");
        // The second topic needs strictly more than 10: 11 subscribes, 10 does not.
        if (i > 10) {
            FirebaseMessaging.getInstance().subscribeToTopic("fennetia_participated_10");
        }
        // Cleared first, so a dialog exists only when this participation passes the reshow check
        // below.
        this.manager.islandDialog = null;
        long optLong = this.settings.optLong("reshowTime", 0L);
        final Long valueOf = Long.valueOf(GuidePrefs.getLong(BadgeFlags.defaultLongV.longValue(), "lastIslandDialogTime", this.context));
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // reshowTime is in seconds, and 0 or a missing value turns reshowing off. For example,
        // with the last showing at 1000 and reshowTime 3600, a participation at 4601 prepares the
        // dialog and one at 4600 does not.
        if (optLong > 0 && currentTimeMillis > valueOf.longValue() + optLong) {
            this.manager.islandDialog = new FortuneIslandDownloadDialog(this.context, this.settings);
        }
    }

    @Override // app.fennetia.sdk.FenneTiaSdk.GiftsReceiver
    public final void onParticipateDone() {
    }
}
