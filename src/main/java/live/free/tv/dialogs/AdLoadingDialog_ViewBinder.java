package live.free.tv.dialogs;

import binder.ViewBinderFactory;
import binder.ViewFinder;

import butterknife.Unbinder;

public final class AdLoadingDialog_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder create(ViewFinder finder, Object target, Object source) {
    AdLoadingDialog dialog = (AdLoadingDialog) target;
    return new AdLoadingDialogUnbinder(finder, source, dialog);
  }
}
