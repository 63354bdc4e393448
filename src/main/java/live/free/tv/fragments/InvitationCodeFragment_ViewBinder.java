/*
 * Butter Knife view binder that casts the target to InvitationCodeFragment and passes it, with the
 * finder and source, to FragmentViewBinding.
 */
package live.free.tv.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

public final class InvitationCodeFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new FragmentViewBinding(finder, source, (InvitationCodeFragment) target);
  }
}
