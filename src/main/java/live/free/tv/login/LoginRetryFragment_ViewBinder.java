package live.free.tv.login;

import binding.ViewBinderFactory;
import binding.ViewFinder;
import butterknife.Unbinder;

public final class LoginRetryFragment_ViewBinder implements ViewBinderFactory
{
    @Override
    public Unbinder bind(final ViewFinder finder, Object target, Object source)
    {
        // target must be a LoginRetryFragment or this cast throws.
        return new LoginRetryViewBinder(finder, source, (LoginRetryFragment) target);
    }
}
