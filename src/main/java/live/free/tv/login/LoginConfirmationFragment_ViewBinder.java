package live.free.tv.login;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class LoginConfirmationFragment_ViewBinder implements ViewBinderFactory {
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    LoginConfirmationFragment_ViewBinding unbinder = new LoginConfirmationFragment_ViewBinding(finder, source, (LoginConfirmationFragment) target);
    return unbinder;
  }
}
