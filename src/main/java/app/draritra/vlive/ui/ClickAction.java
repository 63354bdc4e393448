/*
 * Dispatches one click to one of several UI actions chosen by the kind code fixed at construction,
 * with primary and secondary carrying the objects that action needs. Each branch casts them to the
 * types it expects, so pairing a kind with the wrong payload throws ClassCastException on click
 * rather than at construction. Branches cover dialog buttons, two email capture forms, opening an
 * app or its store page, onboarding steps, a version label toggle and dismissing carousel cards.
 * Any kind without its own case, including 2 and values above 12, falls to the carousel dismissal
 * branch. Activity launches go through a static helper that logs the call and skips a null intent.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import app.fennetia.sdk.results.GiftListResult;
import app.fennetia.sdk.winlist.WinListAdapter;
import app.dialogs.BaseAlertDialog;
import dispatch.CommentEvent;
import app.settings.Settings2;
import app.settings.BadgeFlags;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.PageEventTask;
import app.settings.SettingsStore;
import app.carousel.CarouselItem;
import infoitem.EmbeddedItem;

import com.google.android.material.snackbar.Snackbar;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import live.free.tv.MainPage;
import live.free.tv.dialogs.SchemeDialog;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.onboarding.OnboardingActivity;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.points.dialogs.EnterReferralCodeDialog;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.ApiClient;
import app.core.TvList;

/**
 * Click listener that performs one of several UI actions on {@code primary} and
 * {@code secondary}, selected by {@code kind}.
 */
public final class ClickAction implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the payload types in primary and secondary must match what
     * that branch casts them to.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public ClickAction(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same fields as the other constructor with the parameters reordered and primary typed as
     * Runnable, so a caller passing a Runnable picks this overload by argument order.
     */
    public ClickAction(Object secondary, Runnable primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Hands the button's runnable, its dialog and the clicked view to BaseActivity, which
            // does the actual dialog button handling.
            case 0: {
                Runnable r = (Runnable) primary;
                Dialog d = (Dialog) secondary;
                BaseActivity.onDialogButtonClick(r, d, view);
                break;
            }
            case 1: {
                WinListAdapter w = (WinListAdapter) primary;
                WinListAdapter.showGiftDetail(w, (GiftListResult.GiftListItem) secondary, view);
                break;
            }
            case 3: { // form submit
                EmbeddedItem item = (EmbeddedItem) primary;
                EmbeddedItem.EmsPromptHolder b = (EmbeddedItem.EmsPromptHolder) secondary;
                // Hides any earlier error first, so a message from a previous attempt does not
                // linger after a corrected submit.
                b.errorView.setVisibility(View.GONE);
                String s = b.emailEdit.getText().toString();
                boolean valid = TvUtils.isValidEmail(s);
                Context context = item.context;
                // Three outcomes: an invalid address shows the generic error, a valid address on a
                // blocked domain shows a domain-specific error, and any other valid address is
                // registered. showError records whether the error is showing.
                if (valid) {
                    if (EmsPopupConditions.isEmailDomainBlacklisted(context, s)) {
                        String emailMessage = EmsPopupConditions.getEmailErrorMessage(context, s);
                        b.errorView.setText(emailMessage);
                        b.errorView.setVisibility(View.VISIBLE);
                        item.showError = true;
                        return;
                    }
                    item.showError = false;
                    TvUtils.hideKeyboard(context, b.emailEdit);
                    // Skips registration when isSameEmail matches the extracted address, so
                    // resubmitting the same address does not call the API again.
                    if (TvUtils.isSameEmail(context, TvUtils.extractEmail(s))) {
                        return;
                    }
                    // Registers the contact with source tags channelInfo and embedded; this branch
                    // returns instead of breaking, with the same effect.
                    ApiClient.registerEmsContact(context, s, "channelInfo", "embedded", null);
                    return;
                }
                b.errorView.setText(EmsPopupConditions.getEmailMessage(context, "error"));
                b.errorView.setVisibility(View.VISIBLE);
                item.showError = true;
                break;
            }
            case 4: {
                Dialog d = (BaseAlertDialog) secondary;
                Runnable r = (Runnable) primary;
                // Cancels the dialog before running the action, so the runnable runs after the
                // dialog has gone.
                d.cancel();
                r.run();
                break;
            }
            case 5: {
                Dialog d = (Dialog) primary;
                Context context = (Context) secondary;
                d.cancel();
                // Launches the Chromecast companion app when the package manager has a launch
                // intent for it; otherwise it falls through to open the app's store page through a
                // market URI.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.chromecast.app");
                if (launchIntent != null) {
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, launchIntent);
                    break;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(268435456);
                intent.setData(Uri.parse("market://details?id=com.google.android.apps.chromecast.app"));
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                break;
            }
            case 6: {
                Dialog d = (SchemeDialog) primary;
                Context context = (Context) secondary;
                int i = SchemeDialog.DEFAULT_FLAG;
                d.cancel();
                // Posts a close page event on the tracker's handler after cancelling the dialog;
                // the context must be a FragmentActivity or the cast throws.
                EventTracker.getHandler(context).post(new PageEventTask("close", (FragmentActivity) context, 1));
                break;
            }
            case 7: {
                PersonalFragment fragment = (PersonalFragment) primary;
                TextView textView = (TextView) secondary;
                int i = PersonalFragment.defaultIndex;
                // Reads the view's tag as the current toggle state, so the tag must already hold a
                // Boolean before the first click or unboxing throws. When it is false the label
                // switches to the troubleshooting ID and the tag flips to true; the next click
                // restores the version text.
                boolean shouldLogVersionNumber = !(Boolean) view.getTag();
                textView.setText(shouldLogVersionNumber ? "Troubleshooting ID: " + Settings2.getUniqueUuid(fragment.activity) : "v 11.37");
                view.setTag(Boolean.valueOf(shouldLogVersionNumber));
                break;
            }
            case 8: {
                PushCenterFragment pushCenterFragment = (PushCenterFragment) primary;
                TextView footerTextView = (TextView) secondary;
                int i = PushCenterFragment.DEFAULT_POSITION;
                // Hides the footer before validating, so a stale message clears on each submit.
                footerTextView.setVisibility(View.GONE);
                String s = pushCenterFragment.emailEditText.getText().toString();
                if (TvUtils.isValidEmail(s)) {
                    // Same flow as the embedded form above, but errors appear in the footer, with
                    // text size 10 for a blocked domain and 12 for an invalid address.
                    if (EmsPopupConditions.isEmailDomainBlacklisted(pushCenterFragment.activity, s)) {
                        String emailErrorMessage = EmsPopupConditions.getEmailErrorMessage(pushCenterFragment.activity, s);
                        footerTextView.setText(emailErrorMessage);
                        footerTextView.setTextSize(10.0f);
                        footerTextView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Stops before registering once the fragment has no context, as happens after
                    // it is detached, so no API call is made for a fragment no longer on screen.
                    if (pushCenterFragment.getContext() == null) {
                        return;
                    }
                    if (TvUtils.isSameEmail(pushCenterFragment.activity, TvUtils.extractEmail(s))) {
                        return;
                    }
                    ApiClient.registerEmsContact(pushCenterFragment.activity, s, "pushCenter", "embedded", null);
                    return;
                }
                String emailMessage2 = EmsPopupConditions.getEmailMessage(pushCenterFragment.activity, "error");
                footerTextView.setText(emailMessage2);
                footerTextView.setTextSize(12.0f);
                footerTextView.setVisibility(View.VISIBLE);
                break;
            }
            case 9: {
                OnboardingActivity onboardingActivity = (OnboardingActivity) primary;
                OnboardingPage item = (OnboardingPage) secondary;
                int i = OnboardingActivity.NO_VALUE;
                // Only the interests page records completion; every page then runs its own next
                // action.
                if (item.type.equals("interests")) {
                    Boolean boolValueOf = BadgeFlags.defaultFalse;
                    GuidePrefs.putBoolean(onboardingActivity.activity, "isSelectInterestFinished", true);
                }
                item.nextAction.run();
                break;
            }
            case 10: {
                OnboardingPage onboardingPage = (OnboardingPage) secondary;
                Runnable runnable = (Runnable) primary;
                Context context = onboardingPage.context;
                Boolean boolValueOf = BadgeFlags.defaultFalse;
                // Stores completion of the prefecture step before running the follow-up, so code
                // started by the runnable already sees the flag set.
                GuidePrefs.putBoolean(context, "isSelectPrefectureFinished", true);
                runnable.run();
                break;
            }
            case 11: {
                EnterReferralCodeDialog.sendReferralInvite((EnterReferralCodeDialog) primary, (Context) secondary);
                break;
            }
            case 12: {
                Context context = (Context) primary;
                Snackbar snackbar = (Snackbar) secondary;
                ((MainPage) context).showPointHistory();
                snackbar.dismiss();
                break;
            }
            // Hides the card and remembers its id in the closedNews list, stored as a JSON array
            // string so it can be read back on the next load.
            default: { // dismiss a news/information card
                CarouselItem carouselItem = (CarouselItem) primary;
                String s = (String) secondary;
                carouselItem.bannerRoot.setVisibility(View.GONE);
                HashMap<String, Double> map = Settings2.values;
                Context context = carouselItem.context;
                String string2 = SettingsStore.getString(context, "closedNews", "[]");
                JSONArray jSONArray;
                try {
                    jSONArray = new JSONArray(string2);
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                    jSONArray = new JSONArray();
                }
                // Caps the list at 20 entries by dropping the oldest before appending. Example:
                // with 20 stored ids, index 0 is removed, leaving 19, and the new id makes 20
                // again.
                if (jSONArray.length() >= 20) {
                    jSONArray.remove(0);
                }
                jSONArray.put(s);
                SettingsStore.putString(context, "closedNews", jSONArray.toString());
                break;
            }
        }
    }

    /**
     * Starts an activity from the given context after logging the call; a null intent is ignored
     * rather than passed to startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
