/*
 * On a long press, logs a copy-button event, puts the referral code on the system clipboard as
 * plain text labelled "referralCode", and then shows a confirmation dialog. The campaign
 * fragment's activity supplies the context for each step, so it must be set before this listener
 * can fire.
 */
package rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckYourFriendDialog;

import app.settings.EventTracker;

public final class RewardCopyListener implements View.OnLongClickListener {
    public final String referralCode;

    public final RewardCampaignFragment fragment;

    public RewardCopyListener(RewardCampaignFragment fragment, String refCode) {
        this.fragment = fragment;
        referralCode = refCode;
    }

    @Override
    public boolean onLongClick(View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("button", "copyReferralCode");
        // The event is posted first and carries only the button name, not the code.
        EventTracker.postFragmentEvent(fragment.activity, "gcc2025ButtonClick", map);
        ClipboardManager clipboard = (ClipboardManager) fragment.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("referralCode", referralCode);
        clipboard.setPrimaryClip(clip);
        new CheckYourFriendDialog(fragment.activity, true).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
