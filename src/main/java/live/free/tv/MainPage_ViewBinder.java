/*
 * The Butterknife entry point for MainPage: it casts the target to MainPage and returns a
 * MainPageViewBinder that binds its views from source.
 */
package live.free.tv;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

public final class MainPage_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        MainPage page = (MainPage) target;
        return new MainPageViewBinder<>(finder, source, page);
    }
}
