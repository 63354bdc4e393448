/*
 * Dispatches on actionType between two click actions. Value 0 records a skipped login for an
 * onboarding page and runs its continuation; any other value opens a bottom sheet of users for a
 * tweet. The source string goes to both: as the origin in the login event, and as the first
 * argument of the sheet.
 */
package app.like;

import android.content.Context;
import android.view.View;

import app.carousel.TweetFeedAdapter;
import app.dialogs.UsersBottomSheetDialog;
import app.settings.EventTracker;
import app.iaa.util.CarouselDimens;

import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class OnboardingOptionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object host;
    public final String source;
    public final Object payload;

    /**
     * Unlike the other multi-action listener, actionType comes last here, and target and payload
     * must match the chosen action.
     */
    public OnboardingOptionClickListener(Object target, String type, Object payload, int actionType) {
        this.actionType = actionType;
        this.host = target;
        this.source = type;
        this.payload = payload;
    }

    public void onClick(View view) {
        switch (actionType) {
            case 0: {
                final OnboardingPage host = (OnboardingPage) this.host;
                final Runnable onSuccess = (Runnable) payload;
                Context context = host.context;
                EventTracker.postLoginEvent(context, "skip", "", source);
                // The finish message is set only when the page's context is the onboarding
                // activity itself; any other context skips it.
                if (context instanceof OnboardingActivity) {
                    ((OnboardingActivity) context).finishMessage = context.getString(R.string.onboarding_customizing_channel_list);
                }
                // For type 0 the payload must be a non-null Runnable, since it is run without a
                // check.
                onSuccess.run();
                break;
            }
            default:
                final TweetFeedAdapter tweetFeedAdapter = (TweetFeedAdapter) this.host;
                final JSONObject tweet = (JSONObject) payload;
                // The message id is taken from the tweet JSON and goes to the sheet together with
                // the source string.
                final String postTweetId = CarouselDimens.getMessageId(tweet);
                final Context mContext = tweetFeedAdapter.context;
                new UsersBottomSheetDialog(mContext, source, postTweetId).show();
                break;
        }
    }
}
