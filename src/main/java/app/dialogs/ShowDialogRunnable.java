/*
 * When run, builds the feedback web-view dialog through DialogHelper and shows it, so opening it
 * can be posted as a task.
 */
package app.dialogs;

import android.content.Context;

public final class ShowDialogRunnable implements Runnable {
    public final Context context;

    public ShowDialogRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        DialogHelper.createFeedbackWebViewDialog(this.context).show();
    }
}
