/*
 * Binds an InAppSurveyDialog by casting the target and returning an unbinder built from the
 * finder, source and dialog; another type throws ClassCastException.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class InAppSurveyDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    InAppSurveyDialog dialog = (InAppSurveyDialog) target;
    return new InAppSurveyDialogUnbinder(finder, source, dialog);
  }
}
