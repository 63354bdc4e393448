/*
 * Hands Butter Knife a LeaveAppWarningDialogUnbinder for a SleepTimerDialog, casting the first
 * object to the dialog and looking up its views under the second.
 */
package live.free.tv.dialogs;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class SleepTimerDialog_ViewBinder
  implements ViewBinder
{
  @Override
  public final Unbinder bind(Finder paramViewFinder, Object paramObject1, Object paramObject2)
  {
    return new LeaveAppWarningDialogUnbinder(paramViewFinder, paramObject2, (SleepTimerDialog)paramObject1);
  }
}
