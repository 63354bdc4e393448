/*
 * Dispatches a click to one of six actions chosen by kind, each reading first and second as the
 * types its case expects. Branches forward the click to static handlers, open web view dialogs for
 * channel or tweet links, or close a dialog and optionally follow up with a runnable or a rating
 * dialog.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fennetia.sdk.experiment.ExperimentSettings;
import app.fennetia.sdk.giftlist.GiftListFragment;

import app.carousel.TweetItem;
import app.iaa.util.CarouselDimens;
import app.core.ChannelItem;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import app.dialogs.RatingDialog;

import live.free.tv.dialogs.LeaveAppWarningDialog;

/** Click listener that runs one of several actions, chosen by {@code kind}. */
public final class DialogClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Passes the clicked view along with the Runnable and the Dialog to BaseActivity.
                BaseActivity.onDialogActionClick((Runnable) this.first, (Dialog) this.second, view);
                return;
            case 1:
                GiftListFragment.openPlayStoreFromBanner((FragmentActivity) this.first, (ExperimentSettings) this.second, view);
                return;
            case 2:
                Context context = (Context) this.first;
                ChannelItem channelItem = (ChannelItem) this.second;
                // Uses the channel's title as the dialog title and its ref as the URL.
                DialogHelper.createWebViewDialog(context, channelItem.getTitle(), channelItem.ref, "inAppBrowser").show();
                return;
            case 3:
                Runnable runnable = (Runnable) this.first;
                BaseAlertDialog baseAlertDialog = (BaseAlertDialog) this.second;
                // A null runnable is allowed. The dialog is cancelled either way, after the
                // runnable has run.
                if (runnable != null) {
                    runnable.run();
                }
                baseAlertDialog.cancel();
                return;
            case 4:
                LeaveAppWarningDialog leaveAppWarningDialog = (LeaveAppWarningDialog) this.first;
                Context ratingContext = (Context) this.second;
                int i = LeaveAppWarningDialog.ZERO;
                // The warning is cancelled first. A rating dialog tagged leaveApp follows only
                // when ratingEnabled is set on the warning.
                leaveAppWarningDialog.cancel();
                if (leaveAppWarningDialog.ratingEnabled) {
                    new RatingDialog(ratingContext, "leaveApp").show();
                    return;
                }
                return;
            default:
                TweetItem tweetItem = (TweetItem) this.first;
                String url = (String) this.second;
                // Any unmatched kind arrives here. The title comes from the tweet's data and the
                // URL from second.
                DialogHelper.createWebViewDialog(tweetItem.context, CarouselDimens.getMainTitle(tweetItem.data), url, "inAppBrowser").show();
                return;
        }
    }
}
