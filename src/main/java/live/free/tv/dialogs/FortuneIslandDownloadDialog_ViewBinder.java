package live.free.tv.dialogs;

import binder.ViewBinderFactory;
import binder.ViewFinder;

import butterknife.Unbinder;

public final class FortuneIslandDownloadDialog_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder create(ViewFinder finder, Object target, Object source) {
    FortuneIslandDownloadDialog dialog = (FortuneIslandDownloadDialog) target;
    return new FortuneIslandDownloadDialogUnbinder(finder, source, dialog);
  }
}
