package live.free.tv;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

/**
 * Creates the view binding for a MainPage target; the target must be a MainPage or the cast
 * throws.
 */
public final class MainPage_ViewBinder implements ViewBinderFactory {
    @Override
    public final Unbinder bind(ViewFinder finder, Object target, Object source) {
        MainPage page = (MainPage) target;
        return new MainPageViewBinder<>(finder, source, page);
    }
}
