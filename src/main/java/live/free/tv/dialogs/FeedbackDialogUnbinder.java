/*
 * Binds the answer text, problem spinner and positive button of a FeedbackDialog through the
 * Finder, and unbind nulls them again. The dialog reference is dropped on the first unbind, so a
 * second call throws.
 */
package live.free.tv.dialogs;

import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class FeedbackDialogUnbinder<T extends FeedbackDialog>
  implements Unbinder
{
  private FeedbackDialog feedbackDialog;

  public FeedbackDialogUnbinder(Finder paramViewFinder, Object paramObject, FeedbackDialog paramFeedbackDialog)
  {
    this.feedbackDialog = paramFeedbackDialog;
    // findRequiredViewAsType throws if an id is missing or holds another view type, so the target
    // layout must provide all three views.
    paramFeedbackDialog.mAnswerTextView = paramViewFinder.findRequiredViewAsType(paramObject, R.id.dialog_feedback_answer_tv, "field 'mAnswerTextView'", TextView.class);
    paramFeedbackDialog.mProblemSpinner = paramViewFinder.findRequiredViewAsType(paramObject, R.id.dialog_feedback_spinner, "field 'mProblemSpinner'", Spinner.class);
    paramFeedbackDialog.mPositiveTextView = paramViewFinder.findRequiredViewAsType(paramObject, R.id.dialog_positive_tv, "field 'mPositiveTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    if (feedbackDialog != null) {
      feedbackDialog.mAnswerTextView = null;
      feedbackDialog.mProblemSpinner = null;
      feedbackDialog.mPositiveTextView = null;
      feedbackDialog = null;
    } else {
      // Every call after the first successful unbind lands here.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
