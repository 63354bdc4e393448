/*
 * Spaces the cells of a RecyclerView grid so that each gap between columns equals spacing,
 * optionally with the same margin on the outer edges.
 */
package app.fennetia.sdk

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean ): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With 3 columns and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30, so
            // each inner gap and each outer edge is 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        }
        else {
            // The same case without edges gives 0/20, 10/10 and 20/0, which leaves 30 between
            // columns and nothing on the outside.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
