/*
 * Butter Knife binder for LoginRetryFragment. It casts the target to LoginRetryFragment, so any
 * other object throws ClassCastException, and returns a LoginConfirmationViewBinder built from
 * that fragment.
 */
package live.free.tv.login;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;

public final class LoginRetryFragment_ViewBinder implements ViewBinder
{
    @Override
    public Unbinder bind(final Finder finder, Object target, Object source)
    {
        return new LoginConfirmationViewBinder(finder, source, (LoginRetryFragment) target);
    }
}
