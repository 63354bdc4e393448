/*
 * Runnable that performs one UI or logging action chosen by an integer code fixed at construction.
 * ConsumePointsCallback posts code 0 through runOnUiThread to show the coffee redemption success
 * dialog. Codes 1 to 4 log named analytics events, and any other code saves the EMS popup
 * conditions cache to a file.
 */
package fennetia;

import android.content.Context;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import live.free.tv.fennetia.rewardTicketCampaign.FenneTiaRedeemCoffeeSuccessDialog;
import live.free.tv.utils.TvUtils;

public final class AdEventTask
implements Runnable {
    public final int action;
    public final Context context;

    public AdEventTask(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                new FenneTiaRedeemCoffeeSuccessDialog(this.context).show();
                break;
            }
            case 1: {
                EventTracker.logEvent(this.context, "setLandingPageProblem", null);
                break;
            }
            case 2: {
                EventTracker.logEvent(this.context, "fenneTiaAdImpression", null);
                break;
            }
            case 3: {
                EventTracker.logEvent(this.context, "fenneTiaAdClick", null);
                break;
            }
            case 4: {
                EventTracker.logEvent(this.context, "playerOpen", null);
                break;
            }
            default: {
                // Holding cacheLock keeps the cache from changing while it is serialised, provided
                // writers also take it.
                synchronized (EmsPopupConditions.cacheLock) {
                    TvUtils.writeFile(this.context, "freetv_ems_conditions.json", EmsPopupConditions.conditionsCache.toString());
                }
            }
        }
    }
}
