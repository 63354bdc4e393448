/*
 * A single click listener for several MainPage controls, where the action given at construction
 * picks the branch. 0 shares the current tab page, 1 opens search, 2 opens the system cast
 * settings, 3 sends an email verification from the code input, and any other value opens the
 * FenneTia free entry. That last branch picks a gift from FenneTiaManager and either shows the
 * onboarding dialog or posts a participation event. It then navigates to the FenneTia page.
 */
package app.startup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.fennetia.sdk.FenneTiaSdk;
import app.fennetia.sdk.results.GiftListResult;

import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingFreeEntryDialog;
import live.free.tv.player.PlayerContainer;
import live.free.tv.utils.TvUtils;

import app.account.AccountManager2;
import app.action.FenneTiaManager;
import app.core.SchemeHandler;
import app.core.VectorSource;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.SettingsStore;
import app.tasks.CommentOpenAction;

import oblanex.AppUtils;
import org.greenrobot.eventbus.EventBus;

public final class MainPageClickListener implements View.OnClickListener {
    public final MainPage mainPage;
    public final int action;

    public MainPageClickListener(MainPage mainPage, int action) {
        this.action = action;
        this.mainPage = mainPage;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MainPage mainPage = this.mainPage;
        switch (action) {
            case 0:
                MainPage activity = mainPage.activity;
                VectorSource vector = mainPage.getCurrentVector();
                // A CommentOpenAction with code 12 is posted on the EventTracker handler before
                // the share link is built from the current vector's tab and tabPage.
                EventTracker.getHandler(activity).post(new CommentOpenAction(12, vector, activity));
                String shareUrl = TvUtils.buildWebUrl("/share/tab_page?");
                shareUrl = TvUtils.appendQueryParam(shareUrl, "tab", vector.tab);
                shareUrl = TvUtils.appendQueryParam(shareUrl, "tabPage", vector.tabPage);
                TvUtils.shareLink(activity, shareUrl);
                break;
            case 1:
                EventTracker.postNavBarClick(mainPage.activity, "search");
                mainPage.showFragment(mainPage.channelTab.fragment, true);
                break;
            case 2:
                Handler handler = MainPage.mainHandler;
                try {
                    // Request code 1001 sends the result back to MainPage. On devices with no
                    // activity for this action, the catch removes the cast button, stores
                    // deviceNoNativeCast and starts the player's own cast setup when there is a
                    // player container.
                    mainPage.startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 1001);
                } catch (ActivityNotFoundException e) {
                    mainPage.removeCastButton();
                    SettingsStore.putBoolean(mainPage.activity, "deviceNoNativeCast", false);
                    PlayerContainer container = mainPage.playerContainer;
                    if (container != null) {
                        container.initChromecast();
                    }
                }
                break;
            case 3:
                String email = mainPage.codeEditText.getText().toString();
                boolean valid = TvUtils.isValidEmail(email);
                // Same flow as the retry input in MainPageActionClickListener, but verification
                // uses code 1 and this page's loading bar, logo and error text.
                if (valid) {
                    mainPage.loadingBar.setVisibility(View.VISIBLE);
                    mainPage.logoImage.setVisibility(View.GONE);
                    AccountManager2.getInstance(mainPage.activity).sendVerification(1, email);
                    AppUtils.appName = email;
                    EventTracker.postFeedEvent(mainPage.activity, "inAppBlock", "input", "send");
                } else {
                    mainPage.emailErrorText.setVisibility(View.VISIBLE);
                }
                break;
            // Any other action opens the FenneTia free entry, preferring an Amazon gift.
            default:
                activity = mainPage.activity;
                EventTracker.postFragmentEvent(activity, "fenneTiaFreeEntryClick", null);
                GiftListResult.GiftListItem selected = null;
                List<GiftListResult.GiftListItem> list = FenneTiaManager.getInstance().gifts;
                // With gifts named Gift A and Store X, neither holding the searched word, Gift A
                // is chosen; a null or empty list leaves no selection and skips both the dialog
                // and participation.
                if (list != null && list.size() != 0) {
                    // Prefer the first Amazon gift, otherwise the first gift
                    for (GiftListResult.GiftListItem gift : list) {
                        String name = gift.getName();
                        if (name != null && name.contains("Amazon")) {
                            selected = gift;
                            break;
                        }
                    }
                    if (selected == null) {
                        selected = list.get(0);
                    }
                }
                if (selected != null) {
                    int index = FenneTiaManager.getInstance().indexOfGift(selected);
                    // When the flag says to show it, the flag is set with FALSE and the onboarding
                    // dialog opens with the index even if it is -1; otherwise a sticky
                    // ParticipateAtEvent is posted only for a gift the manager can find.
                    if (BadgeFlags.shouldShowFenneTiaRuleDialog(activity)) {
                        BadgeFlags.setFenneTiaRuleDialogShown(activity, Boolean.FALSE);
                        new FenneTiaOnboardingFreeEntryDialog(index, activity, selected.getMainPicture(), selected.getEndTime()).show();
                    } else {
                        if (index != -1) {
                            EventBus.getDefault().postSticky(new FenneTiaSdk.ParticipateAtEvent(index, 1, true));
                        }
                    }
                }
                // Navigation to the FenneTia page happens even when no gift was found.
                Uri uri2 = Uri.parse("mbfreetv://navigate?type=page&page=fennetia&from=freeEntry");
                SchemeHandler.handleUri(activity, uri2);
                return;
        }
    }
}
