/*
 * Handles a tap on one carousel gift card. It logs a "fenneTiaGiftClick" event typed "carousel",
 * then either shows the onboarding dialog for the gift at this position or posts a participate
 * event on the default EventBus. In both cases it then navigates to the fennetia page.
 */
package app.action;

import android.net.Uri;
import android.view.View;

import app.fennetia.sdk.FenneTiaSdk;
import org.greenrobot.eventbus.EventBus;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.core.SchemeHandler;

import java.util.HashMap;

import live.free.tv.fennetia.FenneTiaOnboardingDialog;

public final class GiftCardClickListener implements View.OnClickListener {
    public final GiftCarouselAdapter adapter;
    /**
     * Index into adapter.gifts, fixed when the listener is made at bind time; it must still be a
     * valid index when the click arrives.
     */
    public final int position;

    public GiftCardClickListener(GiftCarouselAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("type", "carousel");
        EventTracker.postFragmentEvent(adapter.context, "fenneTiaGiftClick", values);

        if (BadgeFlags.shouldShowFenneTiaRuleDialog(adapter.context)) {
            BadgeFlags.setFenneTiaRuleDialogShown(adapter.context, false);
            FenneTiaOnboardingDialog onboardingDialog = new FenneTiaOnboardingDialog(adapter.context, adapter.gifts.get(position));
            onboardingDialog.show();
        }
        else {
            EventBus.getDefault().post(new FenneTiaSdk.ParticipateAtEvent(position, 1, false));
        }

        // Runs after either branch; from=giftCarousel separates this source from the card path in
        // GiftClickHandler, which sends from=giftCard.
        SchemeHandler.handleUri(adapter.context, Uri.parse("mbfreetv://navigate?type=page&page=fennetia&from=giftCarousel"));
    }
}
