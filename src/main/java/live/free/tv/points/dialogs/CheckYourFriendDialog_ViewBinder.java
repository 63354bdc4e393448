package live.free.tv.points.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind CheckYourFriendDialog through its own binding class.
 */
public final class CheckYourFriendDialog_ViewBinder
    implements ViewBinder {

  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    CheckYourFriendDialog dialog = (CheckYourFriendDialog) target;
    return new CheckYourFriendDialogBinding<>(finder, source, dialog);
  }
}
