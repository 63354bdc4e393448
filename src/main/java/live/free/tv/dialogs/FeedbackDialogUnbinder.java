package live.free.tv.dialogs;

import android.widget.Spinner;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Assigns the answer text, problem spinner and positive button of a FeedbackDialog; every id must
 * exist in the target layout.
 */
public final class FeedbackDialogUnbinder<T extends FeedbackDialog>
  implements Unbinder
{
  public FeedbackDialogUnbinder(ViewFinder paramViewFinder, Object paramObject, FeedbackDialog paramFeedbackDialog)
  {
    paramFeedbackDialog.mAnswerTextView = paramViewFinder.findViewAsType(paramObject, R.id.dialog_feedback_answer_tv, "field 'mAnswerTextView'", TextView.class);
    paramFeedbackDialog.mProblemSpinner = paramViewFinder.findViewAsType(paramObject, R.id.dialog_feedback_spinner, "field 'mProblemSpinner'", Spinner.class);
    paramFeedbackDialog.mPositiveTextView = paramViewFinder.findViewAsType(paramObject, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
  }
}
