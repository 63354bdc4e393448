package live.free.tv.points.dialogs;

import butterknife.Unbinder;

/**
 * Lets ButterKnife bind CheckYourFriendDialog through its own binding class.
 */
public final class CheckYourFriendDialog_ViewBinder
    implements k.d_2 {

  @Override
  public final Unbinder a(k.a_2 finder, Object target, Object source) {
    CheckYourFriendDialog dialog = (CheckYourFriendDialog) target;
    return new CheckYourFriendDialogBinding<>(finder, source, dialog);
  }
}
