/*
 * Binds a LeaveAppWarningDialog by casting the target and returning an unbinder built from the
 * finder, source and dialog; another type throws ClassCastException.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LeaveAppWarningDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    LeaveAppWarningDialog dialog = (LeaveAppWarningDialog) target;
    return new LeaveAppWarningDialogUnbinder(finder, source, dialog);
  }
}
