/*
 * Handles a tap on the gift banner built by FenneTiaManager.createBannerView. Each tap logs a
 * fenneTiaGiftClick event, then branches on the onboarding flag in BadgeFlags. While onboarding is
 * pending, the tap shows the onboarding dialog for the banner's gift. Otherwise it posts a
 * ParticipateAtEvent on the default EventBus.
 */
package app.action;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.core.SchemeHandler;
import org.greenrobot.eventbus.EventBus;
import app.fennetia.sdk.FenneTiaSdk;
import app.settings.BadgeFlags;
import app.settings.EventTracker;

import java.util.HashMap;

import live.free.tv.fennetia.FenneTiaOnboardingDialog;

public final class BannerClickListener implements View.OnClickListener {
    public final FenneTiaManager manager;
    public final Context context;
    /**
     * Index into manager.gifts, chosen at random when the banner was built, so the click acts on
     * the gift the banner shows.
     */
    public final int position;

    public BannerClickListener(FenneTiaManager manager, Context context, int i) {
        this.manager = manager;
        this.context = context;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws NullPointerException right away if the manager is null.
        this.manager.getClass();
        final HashMap hashMap = new HashMap();
        hashMap.put("type", "banner");
        EventTracker.logEvent(this.context, "fenneTiaGiftClick", hashMap);
        Context context = this.context;
        // The flag is cleared before the dialog is shown, so only the first tap while it is
        // pending gets the onboarding dialog and later taps take the participate path.
        if (BadgeFlags.isOnboardingPending(context)) {
            BadgeFlags.setOnboardingPending(context, Boolean.FALSE);
            // Reads the current gifts list, so position must still be in range if onGiftsReady has
            // replaced the list since the banner was built.
            final app.fennetia.sdk.results.GiftListResult.GiftListItem giftListItem = this.manager.gifts.get(this.position);
            new FenneTiaOnboardingDialog(this.context, giftListItem).show();
        } else {
            EventBus eventBus = EventBus.getDefault();
            final int i = this.position;
            eventBus.post(new FenneTiaSdk.ParticipateAtEvent(i, 1, false));
        }
        // Navigation to the fennetia page runs on every click, after either branch.
        SchemeHandler.handleUri(this.context, Uri.parse("mbfreetv://navigate?type=page&page=fennetia&from=giftBanner"));
    }
}
