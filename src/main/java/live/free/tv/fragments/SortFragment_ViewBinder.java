/*
 * Hands ButterKnife a SortFragment_ViewBinding that fills SortFragment's bound views from the
 * given source.
 */
package live.free.tv.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SortFragment_ViewBinder implements ViewBinder {
	@Override
	public final Unbinder bind(Finder finder, Object target, Object source) {
		return new SortFragment_ViewBinding<>((SortFragment) target, finder, source);
	}
}
