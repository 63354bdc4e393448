/*
 * Casts the bind target to CheckInWithProgressBarDialog and returns a
 * CheckInWithProgressBarDialogBinding built from the finder, source and dialog as the Unbinder.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckInWithProgressBarDialog_ViewBinder
    implements ViewBinder {

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    CheckInWithProgressBarDialog dialog = (CheckInWithProgressBarDialog) target;
    return new CheckInWithProgressBarDialogBinding<>(finder, source, dialog);
  }
}
