/*
 * Dispatches a click to one of fifteen actions chosen by kind, each working on the single object
 * in first. Most cases either forward to a static handler with the clicked view or close a dialog.
 * Kinds 12 and 14 also navigate by handing a fixed in-app URI to SchemeHandler. Kind 11 checks the
 * balance before opening redemption. Kinds 9 and 10 have no case of their own, so they reach the
 * default branch, which opens a tweet's player, as does any other unmatched value.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import app.draritra.vlive.ui.main.MainActivity;
import app.fennetia.sdk.ad.AdParticipate;
import app.fennetia.sdk.giftlist.GiftListAdapter;

import app.carousel.TweetItem;
import app.core.SchemeHandler;
import app.dialogs.BaseAlertDialog;
import app.dialogs.BaseDialog;
import app.settings.EventTracker;

import live.free.tv.MainPage;
import live.free.tv.fragments.InvitationCodeFragment;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.login.LoginEmailFragment;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.points.RewardCampaignFragment;
import live.free.tv.points.dialogs.CheckInDialog;
import live.free.tv.points.dialogs.RecipientNameEmptyDialog;
import live.free.tv.points.dialogs.RewardCampaignEnterIaaDialog;
import live.free.tv.points.dialogs.SomethingWrongDialog;
import live.free.tv_us.R;

/** Click listener that runs one of several actions, chosen by {@code kind}. */
public final class SimpleClickListener implements View.OnClickListener {
    /**
     * The one argument for every branch; its type is fixed by kind, for example a Dialog for kind
     * 0 or a TweetItem for the default branch.
     */
    public final Object first;
    public final int kind;

    /**
     * Takes the object before kind.
     */
    public SimpleClickListener(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Forwards the dialog and the clicked view to BaseActivity.
                BaseActivity.onDialogCloseClick((Dialog) this.first, view);
                return;
            case 1:
                MainActivity.bridgeInitHeaderBackButton((MainActivity) this.first, view);
                return;
            case 2:
                AdParticipate.onParticipateAgainClick((AdParticipate) this.first, view);
                return;
            case 3:
                // Here first is a View, passed together with the clicked view to GiftListAdapter.
                GiftListAdapter.decrementEntryOption((View) this.first, view);
                return;
            // Kind 4 dismisses a BaseAlertDialog, while kind 5 cancels a BaseDialog.
            case 4:
                ((BaseAlertDialog) this.first).dismiss();
                return;
            case 5:
                ((BaseDialog) this.first).cancel();
                return;
            case 6:
                InvitationCodeFragment.shareToFacebook((InvitationCodeFragment) this.first);
                return;
            case 7:
                SearchFragment.searchOnGoogle((SearchFragment) this.first);
                return;
            case 8:
                VectorPagerFragment.updateInterestList((VectorPagerFragment) this.first);
                return;
            case 11:
                RewardCampaignFragment rewardCampaignFragment = (RewardCampaignFragment) this.first;
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("button", "redeemOption1");
                EventTracker.postFragmentEvent(rewardCampaignFragment.activity, "gcc2025ButtonClick", arrayMap);
                // The view must carry a Long under view_tag_value, which is multiplied by 10000
                // before the check. For example, a tag of 3 asks hasEnoughPoints about 30000. If
                // that check fails, nothing more happens after the event is logged.
                if (rewardCampaignFragment.hasEnoughPoints(((Long) view.getTag(R.id.view_tag_value)).longValue() * 10000)) {
                    ((MainPage) rewardCampaignFragment.activity).openPointRedeem(1);
                    return;
                }
                return;
            case 12:
                CheckInDialog checkInDialog = (CheckInDialog) this.first;
                Context context = checkInDialog.context;
                EventTracker.postPageOpen(context, "checkBalance");
                // The page-open event is logged first, and the dialog is cancelled before
                // navigating.
                checkInDialog.cancel();
                // Navigation goes through a fixed URI handed to SchemeHandler, whose from
                // parameter names this dialog as the source.
                SchemeHandler.handleUri(context, Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=checkInDialog"));
                return;
            case 13:
                RecipientNameEmptyDialog recipientNameEmptyDialog = (RecipientNameEmptyDialog) this.first;
                recipientNameEmptyDialog.cancel();
                return;
            case 14:
                RewardCampaignEnterIaaDialog rewardCampaignEnterIaaDialog = (RewardCampaignEnterIaaDialog) this.first;
                rewardCampaignEnterIaaDialog.cancel();
                Uri parse = Uri.parse("mbfreetv://navigate?type=page&page=rewardCampaign&from=enterDialogIaa");
                // Same navigation as kind 12, with a from value naming this dialog, after the
                // dialog is cancelled.
                SchemeHandler.handleUri(rewardCampaignEnterIaaDialog.context, parse);
                return;
            case 15:
                SomethingWrongDialog somethingWrongDialog = (SomethingWrongDialog) this.first;
                somethingWrongDialog.cancel();
                return;
            default:
                // Reached for kinds 9 and 10 and every other unmatched value; first must be a
                // TweetItem. The player opens before the item's data is logged.
                TweetItem tweetItem = (TweetItem) this.first;
                tweetItem.openPlayer();
                EventTracker.postLiveEvent(tweetItem.context, tweetItem.data);
                return;
        }
    }
}
