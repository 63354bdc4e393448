package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Lets ButterKnife bind EmailIncorrectDialog through its own binding class.
 */
public final class EmailIncorrectDialog_ViewBinder
    implements k.d_2 {

  @Override
  public final Unbinder a(k.a_2 finder, Object target, Object source) {
    EmailIncorrectDialog dialog = (EmailIncorrectDialog) target;
    return new EmailIncorrectDialogBinding<>(finder, source, dialog);
  }
}
