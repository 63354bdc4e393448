/*
 * Dispatches a view click on an int action index fixed at construction, and treats the stored
 * target as whatever type that index expects. Indexes 0 to 4 forward to static click handlers on
 * other classes. The other indexes do their work inline: a redirect confirmation dialog, a feed
 * reload, closing a comment reply box, a renderer callback, a caption picker, or routing a tweet
 * tap. Each index must be paired with a matching target, or the cast in onClick throws
 * ClassCastException.
 */
package app.draritra.vlive.onboarding;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.EditAvatarDialog;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.fennetia.sdk.giftdetail.GiftDetailView;

import app.core.StringPair;
import app.dialogs.ActionClickListener2;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCancelClickListener2;
import app.dialogs.DialogHelper;
import app.dialogs.ItemSelectClickListener;
import app.dialogs.MultiActionClickListener;
import app.text.CommentJsonBuilder;
import app.carousel.TweetItem;
import app.settings.EventTracker;
import adapter.SingleChoiceAdapter;
import app.settings.Settings2;
import infoitem.RedirectItem;

import com.mopub.mobileads.FullscreenAdController;

import java.util.ArrayList;
import java.util.HashMap;

import events.EventMessage;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import player.handlers.CommentAdapter;
import player.handlers.MoreItemRenderer;

// Handles clicks for several views, chosen by the action index.
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast in onClick to the type that the action index expects, with no check before the cast.
     */
    public final Object target;

    public ClickActionListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        // Any index without its own case, such as 5 or anything above 10, falls to the default
        // branch and is treated as a tweet tap.
        switch (action) {
            case 0:
                OnboardingActivity.onCloseClicked((OnboardingActivity) obj, view);
                return;
            case 1:
                OnboardingPage.onErrorDismissClicked((OnboardingPage) obj, view);
                return;
            case 2:
                EditAvatarDialog.onDoneClick((EditAvatarDialog) obj, view);
                return;
            case 3:
                UserProfileDialogFragment.onDialogCloseClick((Dialog) obj, view);
                return;
            case 4:
                GiftDetailView.onRulesButtonClick((GiftDetailView) obj, view);
                return;
            case 6:
                RedirectItem redirectItem = (RedirectItem) obj;
                redirectItem.getClass();
                // Opening the URL is deferred into this callback and handed to the positive
                // button's listener, so the link opens only from that button.
                Runnable itemCallback = () -> Settings2.tryOpenUrl(redirectItem.context, redirectItem.subtitle);
                Context context = redirectItem.context;
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_redirect_link_faq, null);
                BaseAlertDialog baseAlertDialog = new BaseAlertDialog(context, "redirectHint");
                baseAlertDialog.setupContentView(inflate);
                // With outside touches and back presses both disabled, the dialog can close only
                // through its positive or negative controls.
                baseAlertDialog.setCanceledOnTouchOutside(false);
                baseAlertDialog.setCancelable(false);
                ((TextView) inflate.findViewById(R.id.dialog_content_tv)).setText(Html.fromHtml(String.format(context.getString(R.string.dialog_redirect_content), redirectItem.subtitle)));
                ((TextView) inflate.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new MultiActionClickListener(baseAlertDialog, context, redirectItem.title, itemCallback));
                inflate.findViewById(R.id.dialog_negative_cl).setOnClickListener(new ActionClickListener2(baseAlertDialog, context, redirectItem.title, 1));
                baseAlertDialog.show();
                return;
            case 7:
                VectorFragment vectorFragment = (VectorFragment) obj;
                vectorFragment.loadFeed();
                return;
            case 8:
                CommentAdapter commentAdapter = (CommentAdapter) obj;
                // Clearing the draft, hiding the reply layout (8 is View.GONE) and showing the
                // list (0 is View.VISIBLE) return the comment panel to its list before the
                // keyboard is hidden.
                commentAdapter.commentEditText.setText("");
                commentAdapter.replyLayout.setVisibility(8);
                commentAdapter.listLayout.setVisibility(0);
                TvUtils.hideKeyboard(commentAdapter.context, commentAdapter.commentEditText);
                return;
            case 9:
                ((MoreItemRenderer) obj).onClickAction.run();
                return;
            case 10:
                PlayerContainer playerContainer = (PlayerContainer) obj;
                playerContainer.getClass();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("button", "caption");
                EventTracker.postFragmentEvent(playerContainer.context, "playerButtonPressed", hashMap);
                Context context2 = playerContainer.context;
                ArrayList<StringPair> arrayList = playerContainer.captionTracks;
                // Row 0 of the picker is the close entry, so track n sits at row n + 1:
                // captionIndex 0 checks row 1, the first track, and captionIndex -1 checks row 0.
                int checkedIndex = playerContainer.captionIndex + 1;
                View createListDialogView = DialogHelper.createListDialogView(context2, context2.getString(R.string.dialog_select_caption_title), context2.getString(R.string.dialog_button_cancel));
                BaseAlertDialog dialog = new BaseAlertDialog(context2, "selectCaption");
                dialog.setupContentView(createListDialogView);
                // Each row is a (label, "item") pair: the close entry first, then the first string
                // of each caption track in stored order.
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(Pair.create(context2.getString(R.string.dialog_select_caption_close), "item"));
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList2.add(Pair.create(arrayList.get(i).first, "item"));
                }
                SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(context2, arrayList2, checkedIndex);
                ListView listView = (ListView) createListDialogView.findViewById(R.id.dialog_lv);
                listView.setAdapter(singleChoiceAdapter);
                listView.setOnItemClickListener(new ItemSelectClickListener(dialog, context2, 1));
                ((TextView) createListDialogView.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new DialogCancelClickListener2(dialog, 2));
                dialog.show();
                return;
            default:
                TweetItem tweetItem = (TweetItem) obj;
                // A missing tweetLevel reads as 3, which sends the tap to the else branch below.
                int optInt = tweetItem.data.optInt("tweetLevel", 3);
                JSONObject jSONObject = tweetItem.data;
                // Levels below 3 outside the detail view open the reply screen, which needs the
                // item's context to be a MainPage or the cast throws.
                if (optInt < 3 && !tweetItem.isDetail) {
                    ((MainPage) tweetItem.context).openReplyToTweet(true, jSONObject, tweetItem.getTarget(), tweetItem.getStatus());
                    return;
                } else {
                    // On the home fragment, taps on detail tweets or tweets of level 3 and up do
                    // nothing.
                    if (tweetItem.isOnHomeFragment()) {
                        return;
                    }
                    // Otherwise the tap is posted on the default EventBus as an EventMessage with
                    // the item's target and a comment summary built from the tweet JSON with -1,
                    // so a subscriber for EventMessage must act on it.
                    EventBus.getDefault().post(new EventMessage(tweetItem.getTarget(), CommentJsonBuilder.buildCommentSummary(-1, jSONObject), false));
                    return;
                }
        }
    }
}
