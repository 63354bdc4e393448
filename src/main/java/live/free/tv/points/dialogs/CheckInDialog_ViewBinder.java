package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Lets ButterKnife bind CheckInDialog. It uses MultiDialogViewBinder rather than a binding class
 * of its own.
 */
public final class CheckInDialog_ViewBinder
    implements k.d_2 {

  @Override
  public final Unbinder a(k.a_2 finder, Object target, Object source) {
    CheckInDialog dialog = (CheckInDialog) target;
    return new MultiDialogViewBinder(finder, source, dialog);
  }
}
