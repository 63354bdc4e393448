/*
 * Binds a FortuneIslandDownloadDialog by casting the target, then returns an unbinder constructed
 * from the finder, source and that dialog.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class FortuneIslandDownloadDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    FortuneIslandDownloadDialog dialog = (FortuneIslandDownloadDialog) target;
    return new AdLoadingDialogUnbinder(finder, source, dialog);
  }
}
