/*
 * On a long press, logs a copy-button event, puts the referral code on the system clipboard as
 * plain text labelled "referralCode", and then shows a confirmation dialog. The fragment's
 * activity serves as the context for all three steps, so it must be available whenever the view
 * can be long-pressed.
 */
package rewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import live.free.tv.points.PointInviteFragment;
import live.free.tv.points.dialogs.CheckYourFriendDialog;

import app.settings.EventTracker;

public final class ReferralCopyListener implements View.OnLongClickListener {
    public final String referralCode;

    public final PointInviteFragment fragment;

    public ReferralCopyListener(PointInviteFragment fragment, String refCode) {
        this.fragment = fragment;
        referralCode = refCode;
    }

    @Override
    public boolean onLongClick(View view) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("button", "copyReferralCode");
        // The event is posted before the copy, so it is recorded even if the clipboard step fails.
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
