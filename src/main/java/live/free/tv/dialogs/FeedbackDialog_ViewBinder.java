package live.free.tv.dialogs;

import binder.ViewBinderFactory;
import binder.ViewFinder;

import butterknife.Unbinder;

public final class FeedbackDialog_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder create(ViewFinder finder, Object target, Object source) {
    FeedbackDialog dialog = (FeedbackDialog) target;
    return new FeedbackDialogUnbinder<>(finder, source, dialog);
  }
}
