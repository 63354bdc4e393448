/*
 * Binds an AdLoadingDialog by casting the target and returning an unbinder built from the finder,
 * source and dialog; a target of another type throws ClassCastException.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class AdLoadingDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    AdLoadingDialog dialog = (AdLoadingDialog) target;
    return new AdLoadingDialogUnbinder(finder, source, dialog);
  }
}
