package app.draritra.vlive.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.carousel.CommentSendItem;
import app.core.TvList;
import app.dialogs.DialogHelper;

import events.EventMessage;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingDialog;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.ChannelInfoResponseHandler;
import live.free.tv.points.PointInviteFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.EnterReferralCodeDialog;
import live.free.tv.points.dialogs.ResponseDialog;
import live.free.tv.points.dialogs.RewardCampaignOnboardingP2Dialog;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;

import rewards.PointsManager;

/**
 * Click listener for dialog and page buttons; kind picks the branch and the type target is cast
 * to, so a mismatched pair throws ClassCastException on click.
 */
public final class DialogButtonRouter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                // Skip closes the gift onboarding without opening the gift.
                ((FenneTiaOnboardingDialog) target).cancel();
                return;
            case 6: {
                // The thumbnail of a playable channel plays it.
                ChannelInfoFragment fragment = ((ChannelInfoResponseHandler) target).fragment;
                ((MainPage) fragment.activity).playerContainer.playChannel((TvList) fragment.channel);
                return;
            }
            case 10: {
                // Shares the user's referral code with the invite link.
                FragmentActivity activity = ((PointInviteFragment) target).getActivity();
                String referralCode = PointsManager.getInstance().loadCache(activity).optString("referralCode");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, referralCode + "\nhttps://share.streamhub.example/invite");
                share.setType("text/plain");
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
                return;
            }
            case 11:
                DialogHelper.createFeedbackWebViewDialog(((RewardCampaignFragment) target).activity).show();
                return;
            case 12: {
                EnterReferralCodeDialog dialog = (EnterReferralCodeDialog) target;
                EnterReferralCodeDialog.sendReferralInvite(dialog, dialog.getContext());
                return;
            }
            case 13:
                // Cancelling runs the dialog's action through its cancel listener.
                ((ResponseDialog) target).cancel();
                return;
            case 14: {
                // The cancel listener reports the button named here.
                RewardCampaignOnboardingP2Dialog dialog = (RewardCampaignOnboardingP2Dialog) target;
                dialog.buttonName = "next";
                dialog.cancel();
                return;
            }
            default: {
                // Every other kind, 15 included, opens the post editor from the comment box.
                CommentSendItem item = (CommentSendItem) target;
                EventBus.getDefault().post(new EventMessage(item.data, null, false));
            }
        }
    }
}
