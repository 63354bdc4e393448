package live.free.tv.login;

import butterknife.Unbinder;

import k.a_2;
import k.d_2;

/**
 * Binder handed to ButterKnife; it wraps the target in LoginEmailViewBinder.
 */
public final class LoginEmailFragment_ViewBinder implements d_2 {
  @Override
  public final Unbinder a(a_2 finder, Object target, Object source) {
    return new LoginEmailViewBinder<>(finder, source, (LoginEmailFragment) target);
  }
}
