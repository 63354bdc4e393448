/*
 * Dispatches a view click to one of nine actions selected by kind, using first and second as that
 * action's two arguments. Each case casts first and second to the types it expects. The creator
 * must therefore pair kind with matching objects, or the cast throws ClassCastException when the
 * click arrives. Kinds 0 through 7 have their own branches, and any other value falls to the
 * default branch, which hands a list to a worker task. Only the three final fields are kept, so
 * one instance can serve repeated clicks.
 */
package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;

import app.fennetia.sdk.FenneTiaSdk;
import app.fennetia.sdk.results.GiftListResult;

import app.carousel.EmailPromptItem;
import app.carousel.MediaVectorItem;
import player.handlers.CommentAdapter;
import app.core.ApiClient;
import app.core.Comment;
import app.core.TvList;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.push.PushUtils;
import app.action.FenneTiaManager;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.dispatch.AvatarSaveTask;

import live.free.tv.MainPage;
import live.free.tv.fennetia.FenneTiaOnboardingDialog;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import java.util.HashMap;

/** Click listener that runs one of several actions, chosen by {@code kind}. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Objects the chosen action works on. Their types depend on kind, for example a Runnable and a
     * Dialog for kind 0, or a Context and a URL string for kind 6.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in onClick. Values outside 0 through 7 take the default branch.
     */
    public final int kind;

    /**
     * Takes kind first, unlike CardActionClickListener and SimpleClickListener, which take it
     * last.
     */
    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Delegates to BaseActivity together with the clicked view; first is the Runnable
                // and second the Dialog.
                BaseActivity.onDialogDismissClick((Runnable) this.first, (Dialog) this.second, view);
                return;
            case 1:
                BaseAlertDialog baseAlertDialog = (BaseAlertDialog) this.first;
                Context context = (Context) this.second;
                // Cancels the alert before tracking and opening the FAQ web view, so the alert is
                // gone when the FAQ dialog appears.
                baseAlertDialog.cancel();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("reaction", "faq");
                EventTracker.postFragmentEvent(context, "feedbackOrFaqReaction", hashMap);
                DialogHelper.createFaqWebViewDialog(context).show();
                return;
            case 2:
                FenneTiaOnboardingDialog fenneTiaOnboardingDialog = (FenneTiaOnboardingDialog) this.first;
                GiftListResult.GiftListItem giftListItem = (GiftListResult.GiftListItem) this.second;
                int i = FenneTiaOnboardingDialog.DEFAULT_VALUE;
                EventTracker.postFragmentEvent(fenneTiaOnboardingDialog.context, "fenneTiaOnboardingDialogClick", null);
                FenneTiaManager fenneTiaManager = FenneTiaManager.getInstance();
                // Looks up the gift's position in the manager. A result of -1 means it was not
                // found, and then no participate event is posted.
                int indexOfGift = fenneTiaManager.indexOfGift(giftListItem);
                if (indexOfGift != -1) {
                    // The event carries the found index, 1 and false. The onboarding dialog is
                    // cancelled below whether or not the gift was found.
                    EventBus.getDefault().post(new FenneTiaSdk.ParticipateAtEvent(indexOfGift, 1, false));
                }
                fenneTiaOnboardingDialog.cancel();
                return;
            case 3:
                PersonalFragment personalFragment = (PersonalFragment) this.first;
                // Puts the code on the system clipboard as plain text labelled InvitationCode,
                // then shows a confirmation toast and logs the copy button.
                String invitationCode = (String) this.second;
                ((ClipboardManager) personalFragment.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("InvitationCode", invitationCode));
                TvUtils.showToast(0, personalFragment.activity.getString(R.string.invitation_code_has_copied_toast));
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("button", "copyReferralCode");
                EventTracker.postFragmentEvent(personalFragment.activity, "fboxJp2042ButtonClick", arrayMap);
                return;
            case 4:
                CommentAdapter commentAdapter = (CommentAdapter) this.first;
                Comment comment = (Comment) this.second;
                // The adapter's context must be a MainPage, or the cast throws. The player is
                // minimized before the commenter's history opens. These are the same steps as the
                // default branch of ShareClickListener.
                MainPage mainPage = (MainPage) commentAdapter.context;
                mainPage.playerContainer.setMinimized(true);
                mainPage.openCommentHistory(comment.userUuid);
                return;
            case 5:
                Runnable runnable = (Runnable) this.first;
                Context closeContext = (Context) this.second;
                Handler handler = PushUtils.pushHandler;
                // The runnable runs before the close event is logged; second only supplies the
                // context for that log.
                runnable.run();
                EventTracker.postFragmentEvent(closeContext, "lastPushViewClose", null);
                return;
            case 6:
                // Opens the URL in second in a web view dialog with a null title, using first as
                // the context.
                DialogHelper.createWebViewDialog((Context) this.first, null, (String) this.second, "inAppBrowser").show();
                return;
            case 7:
                EmailPromptItem emailPromptItem = (EmailPromptItem) this.first;
                EmailPromptItem.PromptHolder promptHolder = (EmailPromptItem.PromptHolder) this.second;
                // Hides any earlier error (8 is View.GONE) before validating, so a stale message
                // does not stay on screen.
                promptHolder.errorView.setVisibility(8);
                String email = promptHolder.emailField.getText().toString();
                // There are three outcomes. An invalid address shows the generic error. A valid
                // address on a blacklisted domain shows a domain-specific error. Otherwise the
                // error flag clears, the keyboard hides, and the address is registered unless it
                // matches the stored one.
                if (TvUtils.isValidEmail(email)) {
                    Context emailContext = emailPromptItem.context;
                    if (EmsPopupConditions.isEmailDomainBlacklisted(emailContext, email)) {
                        String emailErrorMessage = EmsPopupConditions.getEmailErrorMessage(emailContext, email);
                        promptHolder.errorView.setText(emailErrorMessage);
                        promptHolder.errorView.setVisibility(0);
                        // showError records the error state on the item. It is set to true on each
                        // failing path and to false once the address passes both checks.
                        emailPromptItem.showError = true;
                        return;
                    }
                    emailPromptItem.showError = false;
                    TvUtils.hideKeyboard(emailContext, promptHolder.emailField);
                    // Skips registration when the extracted address matches the saved one, so
                    // resubmitting the same email sends no request.
                    if (TvUtils.isSameEmail(emailContext, TvUtils.extractEmail(email))) {
                        return;
                    }
                    // Registers the raw input, not the extracted form used in the comparison
                    // above.
                    ApiClient.registerEmsContact(emailContext, email, "vector", "embedded", null);
                    return;
                }
                promptHolder.errorView.setText(EmsPopupConditions.getEmailMessage(emailPromptItem.context, "error"));
                promptHolder.errorView.setVisibility(0);
                emailPromptItem.showError = true;
                return;
            default:
                // Any kind not matched above lands here; first must be a MediaVectorItem and
                // second a TvList.
                MediaVectorItem mediaVectorItem = (MediaVectorItem) this.first;
                TvList tvList = (TvList) this.second;
                Context vectorContext = mediaVectorItem.context;
                // Builds an AvatarSaveTask from the item's context and the list and passes it to
                // LocalDataStore.postToWorker.
                LocalDataStore.postToWorker(new AvatarSaveTask(11, vectorContext, tvList));
                return;
        }
    }
}
