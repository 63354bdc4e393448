package live.free.tv.dialogs;

import binding.ViewBinderFactory;
import binding.ViewFinder;

import butterknife.Unbinder;

public final class SchemeDialog_ViewBinder
  implements ViewBinderFactory
{
  @Override
  public final Unbinder bind(ViewFinder paramViewFinder, Object paramObject1, Object paramObject2)
  {
    // The first argument is cast to SchemeDialog; other target types throw a ClassCastException.
    return new LoginInputDialogUnbinder(paramViewFinder, paramObject2, (SchemeDialog)paramObject1);
  }
}
