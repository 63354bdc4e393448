/*
 * One click listener that serves five unrelated actions, chosen by actionType, with their inputs
 * kept in four untyped Object slots that each branch casts back. Action 0 turns off update pushes
 * for a channel list. Action 1 saves a developer app version. Action 2 logs a redirect and runs a
 * callback. Action 3 stores onboarding gender and birth year. Any other value, including the 4 set
 * by the tweet constructor, opens a link in an in-app web view. Each constructor fixes which slot
 * holds which argument, so a caller must match the order its branch expects.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.core.BaseFragment;
import app.core.TvList;
import app.carousel.TweetFeedAdapter;
import app.settings.EventLogTask2;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.PushSettingsEventTask;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.MainPage;
import live.free.tv.classes.TvRadioGroupTableLayout;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import events.ClickEvent;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int actionType;
    /**
     * What each slot holds depends on actionType, so check the branch in onClick before changing
     * any argument order.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Builds action 2: the handler goes into thirdArg and dialogSource into fourthArg.
     */
    public MultiActionClickListener(BaseAlertDialog dialog, Context context, String dialogSource, Runnable handler) {
        this.actionType = 2;
        this.firstArg = dialog;
        this.secondArg = context;
        this.fourthArg = dialogSource;
        this.thirdArg = handler;
    }

    /**
     * The parameters secondArg and thirdArg are swapped when stored. For action 0 a caller passes
     * (dialog, TvList, Context, source, 0). For action 3 it passes (page, gender group, birth-year
     * group, fetch runnable, 3).
     */
    public MultiActionClickListener(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int actionType) {
        this.actionType = actionType;
        this.firstArg = firstArg;
        this.thirdArg = secondArg;
        this.secondArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    /**
     * Builds action 4, handled by the default branch: the title goes to fourthArg, the URL to
     * thirdArg, and the JSON to secondArg.
     */
    public MultiActionClickListener(TweetFeedAdapter firstArg, String secondArg, String thirdArg, JSONObject fourthArg) {
        this.actionType = 4;
        this.firstArg = firstArg;
        this.fourthArg = secondArg;
        this.thirdArg = thirdArg;
        this.secondArg = fourthArg;
    }

    /**
     * Builds action 1, the developer app version input.
     */
    public MultiActionClickListener(EditText thirdArg, FragmentActivity secondArg, BaseFragment fourthArg, BaseAlertDialog firstArg) {
        this.actionType = 1;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void onClick(View view) {

        final int actionType = this.actionType;
        final Object fourthArg = this.fourthArg;
        final Object secondArg = this.secondArg;
        final Object thirdArg = this.thirdArg;
        final Object firstArg = this.firstArg;

        switch (actionType) {
            case 0:
                final Dialog dialog = (BaseAlertDialog) firstArg;
                final TvList listData = (TvList) thirdArg;
                final Context context0 = (Context) secondArg;
                final String dialogSource = (String) fourthArg;
                // The dialog is cancelled before the JSON work, so it closes even if that work
                // fails.
                dialog.cancel();
                try {
                    final TvList list = listData;
                    final JSONObject jsonObj = list.data;
                    // This writes into the list's own JSON object. The TvList posted next wraps
                    // that same object.
                    jsonObj.put("updatePushDisabled", true);
                    LocalDataStore.postChannelDialog(context0, dialogSource, new TvList(jsonObj));
                    EventTracker.getHandler(context0).post(new PushSettingsEventTask(context0, list, false));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                // Runs even after a JSONException. Only a "player" source casts the context to
                // MainPage and refreshes its player.
                if (dialogSource.equals("player")) {
                    ((MainPage) context0).playerContainer.refresh();
                }
                return;
            case 1:
                final EditText editText = (EditText) thirdArg;
                final Context context1 = (Context) secondArg;
                final Fragment fragment1 = (Fragment) fourthArg;
                final Dialog dialog1 = (BaseAlertDialog) firstArg;

                final String appVersionInput = editText.getText().toString();
                String valueToSave;

                if (appVersionInput.equals("")) /* empty input is stored as "(unset)" */ {
                    valueToSave = "(unset)";
                    TvUtils.showToast(0, "App Version is cleared");
                } else {
                    // Non-numeric input shows a toast and returns with nothing saved and the
                    // dialog still open.
                    if (TvUtils.isNumeric(appVersionInput)) {
                        TvUtils.showToast(0,
                                String.format(
                                        context1.getString(R.string.app_version_msg),
                                        Integer.parseInt(appVersionInput)
                                ));
                        valueToSave = appVersionInput;
                    } else {
                        TvUtils.showToast(0, "Please input valid numbers and remove spaces");
                        return;
                    }
                }

                final HashMap<String, Double> values = Settings2.values;
                SettingsStore.putString(context1, "developAppVersion", valueToSave);

                // Only PersonalFragment and SettingsFragment get their label updated. Any other
                // fragment just has the value saved.
                if (fragment1 instanceof PersonalFragment) {
                    ((PersonalFragment) fragment1).developAppVersionText.setText(
                            "App Version: " + valueToSave);
                } else if (fragment1 instanceof SettingsFragment) {
                    ((SettingsFragment) fragment1).setAppVersionText(
                            "App Version: " + valueToSave);
                }

                // The ClickEvent is posted after the value is stored, then the dialog closes.
                EventBus.getDefault().post(new ClickEvent());
                dialog1.cancel();
                return;
            case 2:
                final Dialog redirectDialog = (BaseAlertDialog) firstArg;
                final Context context2 = (Context) secondArg;
                final String str1 = (String) fourthArg;
                final Runnable runnable = (Runnable) thirdArg;

                // Closes the dialog, logs a "redirect" event with code 1 and the dialog source,
                // then runs the callback.
                redirectDialog.cancel();
                EventTracker.getHandler(context2).post(
                        new EventLogTask2(
                                1,
                                context2,
                                str1,
                                "redirect"));
                runnable.run();
                return;
            case 3:
                final OnboardingPage onboardingPage = (OnboardingPage) firstArg;
                final TvRadioGroupTableLayout radioGroupTableLayout1 = (TvRadioGroupTableLayout) thirdArg;
                final TvRadioGroupTableLayout radioGroupTableLayout2 = (TvRadioGroupTableLayout) secondArg;
                final Runnable fetchRunnable = (Runnable) fourthArg;

                Context context = onboardingPage.context;
                // finishMessage is set only when the page's context is an OnboardingActivity.
                if (context instanceof OnboardingActivity) {
                    final OnboardingActivity onboardingActivity = (OnboardingActivity) context;
                    onboardingActivity.finishMessage =
                            context.getString(R.string.onboarding_customizing_channel_list);
                }

                int id = radioGroupTableLayout1.getCheckedRadioButtonId();

                final View pageView = onboardingPage.pageView;
                // -1 means no button in the gender group is checked, and an empty string is then
                // stored.
                if (id == -1) {
                    Settings2.setUserGender(context, "");
                } else {
                    // The stored value is the text of the checked view, found by id inside the
                    // onboarding page's view.
                    String str3 = ((CheckedTextView) pageView.findViewById(id)).getText().toString();
                    Settings2.setUserGender(context, str3);
                }

                id = radioGroupTableLayout2.getCheckedRadioButtonId();
                if (id == -1) {
                    Settings2.setUserBirthYear(context, "");
                } else {
                    String str4 = ((CheckedTextView) pageView.findViewById(id)).getText().toString();
                    Settings2.setUserBirthYear(context, str4);
                }

                // The fetch runs only after both gender and birth year have been saved.
                fetchRunnable.run();
                return;
            default:
                final TweetFeedAdapter adapter1 = (TweetFeedAdapter) firstArg;
                final String linkTitle = (String) fourthArg;
                final String linkURL = (String) thirdArg;
                final JSONObject tVListObj = (JSONObject) secondArg;

                Context context4 = adapter1.context;
                // A title equal to the default tweet link title is shown as empty. For example, a
                // custom title "News" is kept as it is.
                String tweetTitle =
                        !linkTitle.equals(
                                context4.getString(
                                        R.string.tweet_default_link_title)) ? linkTitle : "";
                Dialog dialog2 =
                        DialogHelper.createWebViewDialog(context4, tweetTitle, linkURL, "inAppBrowser");
                dialog2.show();

                // The live event is logged with the list JSON after the web view dialog is shown.
                EventTracker.postLiveEvent(context4, tVListObj);
                return;
        }
    }
}
