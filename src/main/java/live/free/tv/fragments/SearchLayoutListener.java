/*
 * One-shot layout check for the search list: after the next layout pass it unregisters itself and,
 * if the last visible row ends above the list's bottom, marks that there are no more results and
 * swaps the load-more footer for footerView3.
 */
package live.free.tv.fragments;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public SearchLayoutListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onGlobalLayout() {
    // Removing itself first keeps this check from running on every later layout pass.
    fragment.mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    ListView listView = fragment.mListView;
    View lastChild = listView.getChildAt(listView.getLastVisiblePosition());

    // With no child found there is nothing to measure, so hasMore and the footers keep their
    // current state.
    if (lastChild == null) {
      return;
    }
    if (lastChild.getBottom() < fragment.mListView.getHeight()) {

      fragment.hasMore = false;
      fragment.footerView3.setVisibility(View.VISIBLE);
      fragment.loadMoreFooter.setVisibility(View.GONE);

    }
  }

  public final SearchFragment fragment;
}
