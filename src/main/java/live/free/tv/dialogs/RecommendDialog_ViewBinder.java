/*
 * Hands ButterKnife a RecommendDialog_ViewBinding that fills RecommendDialog's bound views from
 * the given source.
 */
package live.free.tv.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendDialog_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    return new RecommendDialog_ViewBinding<>((RecommendDialog) target, finder, source);
  }
}
