/*
 * Dispatches a click to one of five actions chosen by kind, with three argument objects cast per
 * case. The largest branch, kind 2, turns a JSON array of action descriptors into QueuedAction
 * rows and shows them in a list dialog anchored to the bottom. The dialog's adapter and item
 * listener share one list, so row order and action order match. Kind 3 flips a tweet's like state
 * locally, redraws its buttons, then reports the change with the state the tweet had before the
 * click. Kinds 0 and 1 and the default branch forward an input dialog submit, open a zip code
 * dialog, or open a link web view.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.embedding.a_2;

import app.core.SchemeHandler;
import f.FavoriteClickHandler;
import adapter.ActionChoiceAdapter;
import app.carousel.ActionSheetModel;
import app.carousel.TweetFeedAdapter;
import app.carousel.TweetItem;
import app.iaa.util.CarouselDimens;
import app.core.FeedItem;
import app.core.QueuedAction;
import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCancelClickListener2;
import app.dialogs.DialogHelper;
import app.dialogs.ItemSelectClickListener;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import oblanex.AppUtils;


import java.util.ArrayList;

import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Click listener that runs one of several actions, chosen by {@code kind}. */
public final class CardActionClickListener implements View.OnClickListener {
    /**
     * Each branch reads all three slots, with types set by kind, for example an OnboardingPage, a
     * source string and a Runnable for kind 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Kind comes last here, unlike ActionClickListener, DialogClickListener and
     * ShareClickListener, which take it first.
     */
    public CardActionClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseActivity.onInputDialogSubmit((BaseActivity) this.first, (AppCompatEditText) this.second, (Dialog) this.third, view);
                return;
            case 1:
                OnboardingPage onboardingPage = (OnboardingPage) this.first;
                String source = (String) this.second;
                Runnable runnable = (Runnable) this.third;
                Context context = onboardingPage.context;
                // Logs a click login event with an empty middle argument and the source before the
                // zip code dialog opens. The runnable is handed on to that dialog.
                EventTracker.postLoginEvent(context, "click", "", source);
                DialogHelper.createEnterZipCodeDialog(context, source, runnable).show();
                return;
            case 2:
                ActionSheetModel actionSheetModel = (ActionSheetModel) this.first;
                JSONArray actions = (JSONArray) this.second;
                String shareSource = (String) this.third;
                // Rows are collected in the order the descriptors appear. Null entries, unknown
                // types and descriptors missing their info object add nothing, so an empty array
                // yields a dialog with no rows.
                ArrayList actionItems = new ArrayList();
                for (int index = 0; index < actions.length(); index++) {
                    JSONObject action = actions.optJSONObject(index);
                    if (action != null) {
                        String type = action.optString("type");
                        if (type.equals("favorite")) {
                            JSONObject favoriteInfo = action.optJSONObject("favoriteInfo");
                            if (favoriteInfo != null) {
                                // Builds a TvList from favoriteInfo to get the item id for the
                                // favorite check and to bind to the row's click handler.
                                FeedItem feedItem = new TvList(favoriteInfo);
                                Context favoriteContext = actionSheetModel.context;
                                // Already-favorited items get a done icon with the favorited
                                // label; others get an add icon with the favorite label. The two
                                // use different colors and click handlers, both bound to the same
                                // model and item.
                                if (LocalDataStore.isFavorite(favoriteContext, feedItem.itemId)) {
                                    String favoritedLabel = favoriteContext.getString(R.string.favorited);
                                    RecyclerView.RecycledViewPool recycledViewPool = TvUtils.feedViewPool;
                                    actionItems.add(new QueuedAction(favoritedLabel, "gmd_done", favoriteContext.getResources().getColor(R.color.freetv_pink), new a_2(17, actionSheetModel, feedItem)));
                                } else {
                                    String favoriteLabel = favoriteContext.getString(R.string.favorite);
                                    RecyclerView.RecycledViewPool recycledViewPool = TvUtils.feedViewPool;
                                    actionItems.add(new QueuedAction(favoriteLabel, "gmd_add", favoriteContext.getResources().getColor(R.color.black_alpha60), new FavoriteClickHandler(6, actionSheetModel, feedItem)));
                                }
                            }
                        } else if (type.equals("share")) {
                            JSONObject shareInfo = action.optJSONObject("shareInfo");
                            if (shareInfo != null) {
                                // The channel and video are captured by the row's lambda and
                                // passed to TvUtils.shareContent only when the row is tapped.
                                String channel = shareInfo.optString("channel");
                                String video = shareInfo.optString("video");
                                Context shareContext = actionSheetModel.context;
                                String shareLabel = shareContext.getString(R.string.info_share);
                                String shareIcon = shareContext.getString(app.draritra.R.string.gmd_share);
                                actionItems.add(new QueuedAction(shareLabel, shareIcon, shareContext.getResources().getColor(R.color.black_alpha60), () -> TvUtils.shareContent(shareContext, channel, video, null, null, null, null)));
                            }
                        } else if (type.equals("comment") && action.optJSONObject("commentInfo") != null) {
                            // The comment row only requires commentInfo to be present on the
                            // descriptor. It reads its target from the card's own data under
                            // action.play, and without that path no row is added.
                            JSONObject cardAction = actionSheetModel.data.optJSONObject("action");
                            if (cardAction != null) {
                                JSONObject play = cardAction.optJSONObject("play");
                                if (play != null) {
                                    try {
                                        // Copies play through its string form, so adding
                                        // commentsOn leaves the JSON held in the card's data
                                        // unchanged.
                                        JSONObject playWithComments = new JSONObject(play.toString());
                                        playWithComments.put("commentsOn", true);
                                        play = playWithComments;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Context commentContext = actionSheetModel.context;
                                    String commentLabel = commentContext.getString(R.string.info_comment);
                                    String commentIcon = commentContext.getString(app.draritra.R.string.gmd_chat);
                                    // An effectively final copy is needed because a Java lambda
                                    // cannot capture the reassigned play variable.
                                    JSONObject commentPlay = play;
                                    actionItems.add(new QueuedAction(commentLabel, commentIcon, commentContext.getResources().getColor(R.color.black_alpha60), () -> SchemeHandler.launchFromJson(commentContext, commentPlay, new FeedItem.TraceInfo())));
                                }
                            }
                        }
                    }
                }
                // The dialog is built after the loop, so every row exists before the adapter and
                // item listener receive the list.
                Context dialogContext = actionSheetModel.context;
                String title = dialogContext.getString(R.string.dialog_card_action_title);
                String cancelLabel = dialogContext.getString(R.string.dialog_button_cancel);
                View listDialogView = DialogHelper.createListDialogView(dialogContext, title, cancelLabel);
                BaseAlertDialog dialog = new BaseAlertDialog(dialogContext, "cardAction");
                dialog.setupContentView(listDialogView);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Gravity 80 is Gravity.BOTTOM, which anchors the action sheet to the bottom of
                // the window.
                attributes.gravity = 80;
                window.setAttributes(attributes);
                ActionChoiceAdapter actionChoiceAdapter = new ActionChoiceAdapter(dialogContext, actionItems);
                ListView listView = (ListView) listDialogView.findViewById(R.id.dialog_lv);
                listView.setAdapter(actionChoiceAdapter);
                // The item listener gets the same list as the adapter, so a tapped position maps
                // to the matching QueuedAction. The positive text view below is wired as a cancel
                // button through DialogCancelClickListener2.
                listView.setOnItemClickListener(new ItemSelectClickListener(dialog, actionItems, 0));
                ((TextView) listDialogView.findViewById(R.id.dialog_positive_tv)).setOnClickListener(new DialogCancelClickListener2(dialog, 1));
                dialog.show();
                return;
            case 3:
                TweetFeedAdapter tweetFeedAdapter = (TweetFeedAdapter) this.first;
                TweetFeedAdapter.TweetHolder tweetHolder = (TweetFeedAdapter.TweetHolder) this.second;
                JSONObject tweet = (JSONObject) this.third;
                // The pressed tag holds the like state before this click. It must be a Boolean,
                // since unboxing a missing tag throws NullPointerException.
                boolean liked = (Boolean) tweetHolder.likeActionText.getTag(R.id.view_tag_pressed);
                Context adapterContext = tweetFeedAdapter.context;
                // If liked, the code reports through postSettingsEvent, stores userLike 0 and
                // redraws as unliked. Otherwise it reports through postOnboardingEvent, stores 1
                // and redraws as liked.
                if (liked) {
                    JSONObject unlikeInfo = CarouselDimens.getCommentThread(tweet);
                    EventTracker.postSettingsEvent(adapterContext, CarouselDimens.getMessageId(tweet), "list", unlikeInfo);
                    try {
                        tweet.put("userLike", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tweetFeedAdapter.updateLikeButtons(0, tweetHolder, tweet);
                } else {
                    JSONObject likeInfo = CarouselDimens.getCommentThread(tweet);
                    EventTracker.postOnboardingEvent(adapterContext, CarouselDimens.getMessageId(tweet), "list", likeInfo);
                    try {
                        tweet.put("userLike", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tweetFeedAdapter.updateLikeButtons(1, tweetHolder, tweet);
                }
                // The comment thread is fetched again after userLike changed. sendLike receives
                // the old state, for example true when this click removed a like.
                JSONObject syncInfo = CarouselDimens.getCommentThread(tweet);
                AppUtils.sendLike(adapterContext, CarouselDimens.getMessageId(tweet), syncInfo, liked);
                return;
            default:
                TweetItem tweetItem = (TweetItem) this.first;
                String linkTitle = (String) this.second;
                String linkUrl = (String) this.third;
                Context tweetContext = tweetItem.context;
                // A title equal to the default link title string is replaced by an empty string;
                // any other title is passed through.
                DialogHelper.createWebViewDialog(tweetContext, !linkTitle.equals(tweetContext.getString(R.string.tweet_default_link_title)) ? linkTitle : "", linkUrl, "inAppBrowser").show();
                // The web view opens first, then the item's data is logged.
                EventTracker.postLiveEvent(tweetContext, tweetItem.data);
                return;
        }
    }
}
