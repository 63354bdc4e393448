/*
 * Closes the dialog first, then posts a feedbackOrFaqReaction event with reaction set to feedback,
 * and shows a newly built feedback web dialog on the same activity.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.settings.EventTracker;

/**
 * Feedback button of the feedback-or-FAQ dialog: logs the choice and opens the feedback page.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final Context context;
    public final int mode;

    public FeedbackClickListener(BaseAlertDialog dialog, FragmentActivity context, int mode) {
        this.dialog = dialog;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reaction", "feedback");
        EventTracker.postFragmentEvent(context, "feedbackOrFaqReaction", hashMap);
        // The new dialog is built from the activity context, not from the cancelled one, so it
        // appears after the first has gone.
        DialogHelper.createFeedbackWebViewDialog(context).show();
    }
}
