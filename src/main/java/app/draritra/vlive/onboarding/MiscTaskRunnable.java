/*
 * Runs a deferred action on one target, chosen by an int index fixed at construction, casting the
 * target to the type that index expects. Most indexes forward to static methods or show a dialog.
 * The rest move a cursor, refill an episode list or commit preference edits.
 */
package app.draritra.vlive.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import app.draritra.vlive.ui.main.MainActivity;

import app.dialogs.DialogHelper;
import app.settings.EmsPopupConditions;
import player.handlers.CommentAdapter;

import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.BaseWebView;
import com.mopub.mobileads.MoPubFullscreen;

import live.free.tv.InitActivity;
import live.free.tv.dialogs.LoginInputDialog;
import live.free.tv.login.LoginActivity;
import live.free.tv.player.InfoView;


// Runs one of several deferred actions on the target, chosen by the action index.
public final class MiscTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MiscTaskRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        // Indexes 2 to 5, and any index above 11, fall to the default branch, whose target must be
        // a SharedPreferences.Editor.
        switch (i) {
            case 0:
                OnboardingActivity.showErrorText2((OnboardingActivity) obj);
                return;
            case 1:
                MainActivity.bridgeDismissUploadingDialog((MainActivity) obj);
                return;
            case 6:
                InitActivity.runStartup((InitActivity) obj);
                return;
            case 7:
                EditText editText = (EditText) obj;
                // Places the cursor after the last character.
                editText.setSelection(editText.getText().length());
                return;
            case 8:
                LoginInputDialog.hideKeyboard((LoginInputDialog) obj);
                return;
            case 9:
                ((LoginActivity) obj).getClass();
                // The same verification failure dialog, tagged "random".
                DialogHelper.createVerificationFailDialog((LoginActivity) obj, "random").show();
                return;
            case 10:
                CommentAdapter commentAdapter = (CommentAdapter) obj;
                // Every part of the email dialog (title, message, both button texts, image, close
                // option) is read for the same "addComment" key, and the dialog is tagged
                // "comment".
                String emailTitle = EmsPopupConditions.getEmailTitle(commentAdapter.context, "addComment");
                Context context = commentAdapter.context;
                DialogHelper.createEditEmailDialog(commentAdapter.context, emailTitle, EmsPopupConditions.getEmailMessage(context, "addComment"), EmsPopupConditions.getEmailPositiveMessage(context, "addComment"), EmsPopupConditions.getEmailNegativeMessage(context, "addComment"), EmsPopupConditions.getDialogImage(context, "addComment"), EmsPopupConditions.isCloseEnabled(context, "addComment"), "comment").show();
                return;
            case 11:
                InfoView infoView = (InfoView) obj;
                // Unlike FragmentTaskRunnable index 13, this refills the adapter from the existing
                // recommendItems without rebuilding them first.
                infoView.episodeAdapter.clear();
                infoView.episodeAdapter.addAll(infoView.recommendItems);
                return;
            // commit() writes the pending edits synchronously on the calling thread, and its
            // boolean result is ignored.
            default:
                ((SharedPreferences.Editor) obj).commit();
                return;
        }
    }
}
