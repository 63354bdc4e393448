/*
 * Handles the result of posting a comment. On failure, AnalyticsCallback reports it first, and
 * then a dialog appears: HTTP 429 gets its own message, and every other code, including a missing
 * response, gets the generic server-error dialog. After the dialog, a MultiTaskRunnable for the
 * fragment is posted to the main thread. On success, the body, fragment and context go to a
 * DialogJob on a background thread.
 */
package app.text;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCloseClickListener;
import app.dialogs.DialogHelper;

import live.free.tv.GlobalApplication;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import app.core.AnalyticsCallback;
import app.draritra.vlive.onboarding.MultiTaskRunnable;
import app.draritra.vlive.ui.dialogs.fragments.DialogJob;

public final class CommentPostCallback extends AnalyticsCallback {
    public final Fragment fragment;
    /**
     * Context used for the dialogs and string lookups; it is passed separately from the one the
     * superclass receives.
     */
    public final Context context4;

    public CommentPostCallback(Context c, Fragment fragment, Context c2) {
        super(c);
        this.fragment = fragment;
        this.context4 = c2;
    }

    @Override
    public final void reportFailure(Request request,
                                    Response response,
                                    String result,
                                    Throwable e) {
        super.reportFailure(request, response, result, e);
        // A null response maps to code 0, so it takes the generic server-error branch, not the 429
        // branch.
        final int code = response == null ? 0 : response.code();
        final Context c4 = this.context4;
        // 429: too many comments
        if (code == 429) {
            // build view
            View view = DialogHelper.inflateBasicDialog(
                    c4,
                    null,
                    c4.getString(R.string.comment_too_much_error_toast),
                    c4.getString(R.string.dialog_button_ok),
                    null
            );
            // set up dialog
            BaseAlertDialog dialog = new BaseAlertDialog(c4, "commentLimitReached");
            dialog.setupContentView(view);
            // set listeners
            view.findViewById(R.id.dialog_positive_tv).setOnClickListener(new DialogCloseClickListener(dialog, 1));
            dialog.show();
        } else {
            DialogHelper.createServerErrorDialog(c4).show();
        }
        final Fragment fragment = this.fragment;
        // The fragment may be null; the dialog is still shown, but no follow-up runnable is
        // posted.
        if (fragment != null) {
            GlobalApplication.postToMain(new MultiTaskRunnable(fragment, 5));
        }
    }

    @Override
    public final void onSuccess(String result, Response response) {
        response.code();
        GlobalApplication.postToBackground(new DialogJob(result, this.fragment, this.context4));
    }
}
