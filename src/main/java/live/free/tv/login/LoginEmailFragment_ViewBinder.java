/*
 * Links ButterKnife to LoginEmailFragment, handing the finder, source and cast fragment to a
 * LoginEmailViewBinder.
 */
package live.free.tv.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginEmailFragment_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new LoginEmailViewBinder<>(finder, source, (LoginEmailFragment) target);
  }
}
