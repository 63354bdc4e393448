/*
 * Submits user feedback from a dialog with a problem spinner. onSubmit closes the dialog, reads
 * the selected problem and the typed comment, queues an error-report task on the event tracker's
 * handler and shows a short thanks toast.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;


import java.util.ArrayList;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.settings.EventTracker;

public class FeedbackDialog extends BaseAlertDialog {

	@BindView(R.id.dialog_positive_tv)
	TextView mPositiveTextView;
	@BindView(R.id.dialog_feedback_answer_tv)
	TextView mAnswerTextView;
	@BindView(R.id.dialog_feedback_spinner)
	Spinner  mProblemSpinner;

	/**
	 * keys and values must be parallel lists in spinner order, because the selected position
	 * indexes both. Position 2 picks keys.get(2) as the message and values.get(2) as the tag, and
	 * a list shorter than the spinner throws IndexOutOfBoundsException.
	 */
	public static void onSubmit (final FeedbackDialog dialog, final View contentView, final Context context, final ArrayList<String> keys, final ArrayList<String> values) {
		dialog.cancel();

		final EditText  emailEdit = (EditText) contentView.findViewById(R.id.dialog_feedback_email_et);
		final EditText commentEdit = (EditText) contentView.findViewById(R.id.dialog_feedback_comment_et);

		final String errorMsg = keys.get(dialog.mProblemSpinner.getSelectedItemPosition());
		final String errorTag = values.get(dialog.mProblemSpinner.getSelectedItemPosition());
		final String email = emailEdit.getText().toString();
		final String comment = commentEdit.getText().toString();

		// The report is handed to the tracker's handler, so sending happens off this call and the
		// toast shows right away.
		EventTracker.getHandler(context).post(new ErrorMessageTask(context, errorMsg, errorTag, comment));
		final int length = Toast.LENGTH_SHORT;
		TvUtils.showToast(length, context.getString(R.string.dialog_feedback_thanks_message));
	}

	public FeedbackDialog () {
		super(null, null);
		throw null;
	}
}
