/*
 * Supplies ButterKnife's binding for MainPage by building a MainPageUnbinder from the page, the
 * finder and the source object.
 */
package live.free.tv_us;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainPage_ViewBinder
  implements ViewBinder<MainPage>
{
  @Override
  public final Unbinder bind(Finder paramFinder, MainPage paramMainPage, Object paramObject)
  {
    return new MainPageUnbinder<>(paramMainPage, paramFinder, paramObject);
  }
}
