package live.free.tv.dialogs;

import binder.ViewBinderFactory;
import binder.ViewFinder;

import butterknife.Unbinder;

public final class LeaveAppWarningDialog_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder create(ViewFinder finder, Object target, Object source) {
    LeaveAppWarningDialog dialog = (LeaveAppWarningDialog) target;
    return new LeaveAppWarningDialogUnbinder(finder, source, dialog);
  }
}
