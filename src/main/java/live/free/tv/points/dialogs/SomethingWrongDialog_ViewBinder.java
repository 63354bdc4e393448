/*
 * Supplies the ButterKnife ViewBinder for SomethingWrongDialog: bind casts the target and returns
 * a binding made from the finder, source and dialog.
 */
package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SomethingWrongDialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2) {
    SomethingWrongDialog target = (SomethingWrongDialog)paramObject1;
    return new MultiDialogViewBinder(paramViewFinder, paramObject2, target);
  }
}
