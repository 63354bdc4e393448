/*
 * Casts the bind target to CheckInDialog and returns a MultiDialogViewBinder built from the
 * finder, source and dialog as its Unbinder.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInDialog_ViewBinder
    implements ViewBinder {

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    CheckInDialog dialog = (CheckInDialog) target;
    return new MultiDialogViewBinder(finder, source, dialog);
  }
}
