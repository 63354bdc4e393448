/*
 * Binds a FeedbackDialog by casting the target and returning an unbinder built from the finder,
 * source and dialog; another type throws ClassCastException.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FeedbackDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    FeedbackDialog dialog = (FeedbackDialog) target;
    return new FeedbackDialogUnbinder<>(finder, source, dialog);
  }
}
