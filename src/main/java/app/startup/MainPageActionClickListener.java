/*
 * A single click listener for several MainPage controls, where the action given at construction
 * picks the branch. 0 shows the retry page, 1 sends an email verification from the retry input,
 * and 2 posts a StartupTask and opens the playback issue web page. 3 ends playback, and any other
 * value passes the click on to the instruction button.
 */
package app.startup;

import android.os.Handler;
import android.view.View;

import app.core.ChannelItem;
import app.core.TvList;
import app.dialogs.DialogHelper;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.account.AccountManager2;
import app.settings.EventTracker;
import app.settings.Settings2;

import oblanex.AppUtils;

public final class MainPageActionClickListener implements View.OnClickListener {
    public final MainPage mainPage;
    public final int action;

    public MainPageActionClickListener(MainPage mainPage, int action) {
        this.action = action;
        this.mainPage = mainPage;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MainPage mainPage = this.mainPage;
        switch (action) {
            case 0:
                Handler handler = MainPage.mainHandler;
                mainPage.showPage("retry", true);
                EventTracker.postFeedEvent(mainPage.activity, "inAppBlock", "verification", "retry");
                break;
            case 1:
                String email = mainPage.inputEditText.getText().toString();
                boolean valid = TvUtils.isValidEmail(email);
                // A valid email shows the loading bar in place of the send icon and requests
                // verification with code 2, where the first input page in MainPageClickListener
                // uses 1; an invalid email only shows the error text.
                if (valid) {
                    mainPage.loadingBar2.setVisibility(View.VISIBLE);
                    mainPage.retrySendImageView.setVisibility(View.GONE);
                    AccountManager2.getInstance(mainPage.activity).sendVerification(2, email);
                    AppUtils.appName = email;
                    EventTracker.postFeedEvent(mainPage.activity, "inAppBlock", "retry", "send");
                } else {
                    mainPage.retryErrorText.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                TvList curChannel = mainPage.playerContainer.getPlayingChannel();
                ChannelItem curEpisode = mainPage.playerContainer.getPlayingEpisode();
                // The task is posted to the EventTracker handler before the dialog opens, and it
                // carries the channel and episode that were playing at click time.
                StartupTask accountRecovery = new StartupTask(curChannel, curEpisode, mainPage.activity, 2);
                EventTracker.getHandler(mainPage.activity).post(accountRecovery);
                // The page link carries the app id, the version and the current locale as query
                // parameters.
                String link =
                        "http://static.streamhub.example/playback_issue/yt_playback_issue.html" +
                                "?mobile=2" + "&appId=live.free.tv_us" +
                                "&appVer=1137" +
                                "&locale=" + Settings2.getLocale(mainPage.activity);
                DialogHelper.createWebViewDialog(mainPage.activity, mainPage.activity.getString(R.string.dialog_playback_issue), link, "playbackIssue").show();
                break;
            case 3:
                handler = MainPage.mainHandler;
                mainPage.onPlaybackFinished();
                break;
            default:
                mainPage.instructionButtonView.performClick();
                break;
        }
    }
}
