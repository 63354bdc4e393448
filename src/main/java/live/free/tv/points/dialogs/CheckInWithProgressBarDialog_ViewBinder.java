package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Lets ButterKnife bind CheckInWithProgressBarDialog through its own binding class.
 */
public final class CheckInWithProgressBarDialog_ViewBinder
    implements k.d_2 {

  @Override
  public final Unbinder a(k.a_2 finder, Object target, Object source) {
    CheckInWithProgressBarDialog dialog = (CheckInWithProgressBarDialog) target;
    return new CheckInWithProgressBarDialogBinding<>(finder, source, dialog);
  }
}
