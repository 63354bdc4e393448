/*
 * Hands Butter Knife a LoginInputDialogUnbinder for a ProblemReportDialog, casting the first
 * object to the dialog and looking up views under the second.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class ProblemReportDialog_ViewBinder
  implements ViewBinder
{
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2)
  {
    return new LoginInputDialogUnbinder(paramViewFinder, paramObject2, (ProblemReportDialog)paramObject1);
  }
}
