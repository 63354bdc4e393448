/*
 * One-shot check after the vector list's next layout pass: it unregisters itself, then, if the
 * last visible row ends above the list's bottom edge, treats the list as fully shown, clears
 * hasMore and hides the load-more footer.
 */
package live.free.tv.fragments;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public final class VectorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VectorFragment fragment;

    public VectorLayoutListener(VectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ListView listView = fragment.mListView;
        View lastChild = listView.getChildAt(listView.getLastVisiblePosition());
        if (lastChild == null) {
            return;
        }
        if (lastChild.getBottom() < fragment.mListView.getHeight()) {
            fragment.hasMore = false;
            // Unlike the search version, the footer is null-checked here and set INVISIBLE, so it
            // keeps its space in the layout.
            if (fragment.loadMoreFooter != null) fragment.loadMoreFooter.setVisibility(View.INVISIBLE);
        }
    }
}
