package live.free.tv.dialogs;

import binder.ViewBinderFactory;
import binder.ViewFinder;

import butterknife.Unbinder;

import unbinders.InAppSurveyDialogUnbinder;

public final class InAppSurveyDialog_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder create(ViewFinder finder, Object target, Object source) {
    InAppSurveyDialog dialog = (InAppSurveyDialog) target;
    return new InAppSurveyDialogUnbinder(finder, source, dialog);
  }
}
