/*
 * Carries a redemption result from a ConsumePointsCallback and, when run, shows the matching
 * dialog using that callback's context.
 */
package rewards;

import live.free.tv.points.dialogs.PointInsufficientDialog;
import live.free.tv.points.dialogs.RedeemSuccessDialog;
import live.free.tv.points.dialogs.UnusualTrafficDialog;

import org.json.JSONObject;

public final class RedeemResultRunnable implements Runnable {
    public final ConsumePointsCallback owner;
    public final boolean success;
    public final String resultType;
    public final JSONObject data;

    public RedeemResultRunnable(ConsumePointsCallback consumePointsCallback, boolean success, String str, JSONObject jSONObject) {
        this.owner = consumePointsCallback;
        this.success = success;
        this.resultType = str;
        this.data = jSONObject;
    }

    @Override
    public void run() {
        ConsumePointsCallback owner = this.owner;
        boolean success = this.success;
        String resultType = this.resultType;
        JSONObject data = this.data;
        // Success with any type other than GiftCardRedeemSubmissionSuccess shows nothing. The
        // gift-card case also stores the balance and currency from data as the new balance.
        if (success) {
            if (resultType.equals("GiftCardRedeemSubmissionSuccess")) {
                RedeemSuccessDialog redeemSuccessDialog = new RedeemSuccessDialog(owner.context);
                redeemSuccessDialog.show();
                String currency = data.optString("currency");
                long balance = data.optLong("balance");
                PointsManager.getInstance().getClass();
                PointsManager.setCurrentBalance(balance, currency, owner.context);
            }
        } else if (resultType.equals("PointNotEnough")) {
            PointInsufficientDialog pointInsufficientDialog = new PointInsufficientDialog(owner.context, data.optString("title"), data.optString("message"));
            pointInsufficientDialog.show();
        } else {
            UnusualTrafficDialog unusualTrafficDialog = new UnusualTrafficDialog(owner.context);
            unusualTrafficDialog.show();
        }

    }

}
