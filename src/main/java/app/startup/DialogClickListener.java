/*
 * Click handler that dispatches on actionType, casting payload and extra to the types each branch
 * expects. Type 0 advances the main page's instruction walkthrough using value as the current
 * step. Type 1 handles a click in the onboarding free-entry dialog. Any other type opens a tweet's
 * comment thread or detail through the feed adapter's context, with value choosing which.
 */
package app.startup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.fennetia.sdk.FenneTiaSdk;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingFreeEntryDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.carousel.TweetFeedAdapter;
import app.iaa.util.CarouselDimens;
import app.settings.EventTracker;

public final class DialogClickListener implements View.OnClickListener {
  public final int actionType;
  public final Object payload;
  public final Object extra;
  public final int value;

  /**
   * General constructor; callers must pair actionType with the matching payload and extra types.
   */
  public DialogClickListener(int value, Object payload, Object extra, int actionType) {
    this.actionType = actionType;
    this.payload = payload;
    this.extra = extra;
    this.value = value;
  }

  @Override
  public final void onClick(View view) {
    int type = this.actionType;
    int value = this.value;
    Object extra = this.extra;
    Object payload = this.payload;
    switch (type) {
      case 0:
        MainPage mainPage = (MainPage) payload;
        JSONObject json = (JSONObject) extra;
        Handler handler = MainPage.mainHandler;
        // Shows the step after this one, e.g. value 2 shows step 3.
        int nextStep = value + 1;
        mainPage.showInstructionStep(nextStep, json);
        return;
      case 1:
        Dialog dialog = (FenneTiaOnboardingFreeEntryDialog) payload;
        Context context = (Context) extra;
        int defaultValue = FenneTiaOnboardingFreeEntryDialog.DEFAULT_VALUE;
        dialog.getClass();
        String eventName = "fenneTiaOnboardingFreeEntryDialogClick";
        EventTracker.postFragmentEvent(context, eventName, null);
        // With value -1 only the click event is logged. Any other value is posted as a sticky
        // EventBus event, which subscribers that register later still receive.
        if (value != -1) {
          EventBus.getDefault().postSticky(new FenneTiaSdk.ParticipateAtEvent(value, 1, true));
        }
        dialog.cancel();
        return;
      default:
        TweetFeedAdapter feedAdapter = (TweetFeedAdapter) payload;
        JSONObject infoJson = (JSONObject) extra;
        // The adapter's context is cast to MainPage in both branches below, so it must be the main
        // page.
        Context context2 = feedAdapter.context;
        EventTracker.postInitEvent(context2, infoJson);
        // Value 1 opens the comment thread; any other value opens the tweet detail with value - 1,
        // e.g. 3 passes 2.
        if (value == 1) {
          JSONObject tweetInfoJson = CarouselDimens.getCommentThread(infoJson);
          ((MainPage) context2).openCommentThread(tweetInfoJson, CarouselDimens.getMessageId(infoJson), false);
        }
        else {
          ((MainPage) context2).openTweetDetail(CarouselDimens.getReplyTo(infoJson), CarouselDimens.getMessageId(infoJson), value - 1, false, null, feedAdapter.post);
        }
        return;
    }
  }

  /**
   * Shortcut constructor for type 0, the instruction-step case.
   */
  public DialogClickListener(MainPage payload, int value, JSONObject extra) {
    this.actionType = 0;
    this.payload = payload;
    this.value = value;
    this.extra = extra;
  }
}
