/*
 * Binds LoginConfirmationFragment for ButterKnife by casting the target and returning a
 * LoginConfirmationViewBinder as its Unbinder.
 */
package live.free.tv.login;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class LoginConfirmationFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    LoginConfirmationViewBinder unbinder = new LoginConfirmationViewBinder(finder, source, (LoginConfirmationFragment) target);
    return unbinder;
  }
}
