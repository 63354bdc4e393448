/*
 * Casts the bind target to EmailIncorrectDialog and returns an EmailIncorrectDialogBinding built
 * from the finder, source and dialog as the Unbinder.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmailIncorrectDialog_ViewBinder
    implements ViewBinder {

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    EmailIncorrectDialog dialog = (EmailIncorrectDialog) target;
    return new EmailIncorrectDialogBinding<>(finder, source, dialog);
  }
}
