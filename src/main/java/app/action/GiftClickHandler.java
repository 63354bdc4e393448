/*
 * Routes a click to one of two actions, chosen by kind. Gift cards log a "card" click, show the
 * onboarding dialog or post a participate event, then open the fennetia page with from=giftCard.
 * Tweet items at positions up to 2 open a reply. Later positions build a small post object from
 * the item and open the tweet detail.
 */
package app.action;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.fennetia.sdk.FenneTiaSdk;
import org.greenrobot.eventbus.EventBus;
import app.iaa.util.CarouselDimens;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.carousel.TweetFeedAdapter;
import app.core.SchemeHandler;

import java.util.HashMap;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener type serves two click sources, selected by kind. Kind 0 is a gift card, with target
 * a FenneTiaManager and data a Context. Kind 1 is a tweet item, with target a TweetFeedAdapter
 * and data a JSONObject. onClick casts by kind.
 */
public final class GiftClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object data;

    public GiftClickHandler(FenneTiaManager target, Context data, int position) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    /**
     * The position comes first here, unlike the gift constructor where it comes last.
     */
    public GiftClickHandler(int i, TweetFeedAdapter target, JSONObject data) {
        this.kind = 1;
        this.target = target;
        this.position = i;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        final int i = position;
        final Object obj = target;
        final Object context = data;
        switch (kind) {
            case 0: {
                FenneTiaManager manager = (FenneTiaManager) obj;
                Context context2 = (Context) context;

                HashMap<String, Object> values = new HashMap<>();
                values.put("type", "card");
                EventTracker.postFragmentEvent(context2, "fenneTiaGiftClick", values);

                // Same flow as the carousel listener, but the gift is taken from the manager's
                // list at this position.
                if (BadgeFlags.shouldShowFenneTiaRuleDialog(context2)) {
                    BadgeFlags.setFenneTiaRuleDialogShown(context2, false);
                    FenneTiaOnboardingDialog onboardingDialog = new FenneTiaOnboardingDialog(context2, manager.gifts.get(i));
                    onboardingDialog.show();
                }
                else {
                    EventBus.getDefault().post(new FenneTiaSdk.ParticipateAtEvent(i, 1, false));
                }

                SchemeHandler.handleUri(context2, Uri.parse("mbfreetv://navigate?type=page&page=fennetia&from=giftCard"));
                break;
            }
            case 1: {
                TweetFeedAdapter adapter = (TweetFeedAdapter) obj;
                JSONObject item = (JSONObject) context;
                // The adapter's context is cast to MainPage, so items shown under another context
                // throw ClassCastException on click.
                Context localContext = adapter.context;
                // Positions 0, 1 and 2 open a reply to the tweet itself; from 3 on, the detail
                // page opens.
                if (i <= 2) {
                    ((MainPage) localContext).openReplyToTweet(true, item,
                        CarouselDimens.getCommentThread(item),
                        CarouselDimens.getMessageId(item));
                    break;
                } else {
                    // The detail page gets the position minus one, so i = 3 passes 2. The post
                    // carries replyTo as its messageId.
                    JSONObject post = new JSONObject();

                    JSONObject user = CarouselDimens.getUser(item);
                    String replyTo = CarouselDimens.getReplyTo(item);
                    // optString yields an empty string when the user has no such key, so the post
                    // still gets both fields.
                    String uuid = user.optString("uuid");
                    String nickname = user.optString("nickname");
                    String content = CarouselDimens.getContent(item);

                    try {
                        post.put("messageId", replyTo);
                        post.put("uuid", uuid);
                        post.put("nickname", nickname);
                        post.put("content", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If any put fails, the partly built post is dropped and null is passed
                        // on.
                        post = null;
                    }
                    ((MainPage) localContext).openTweetDetail(CarouselDimens.getReplyTo(item),
                        CarouselDimens.getMessageId(item), i - 1, true, post, adapter.post);
                    break;
                }
            }
        }
    }
}
