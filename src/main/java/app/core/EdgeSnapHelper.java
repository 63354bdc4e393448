/*
 * LinearSnapHelper variant that returns a zero snap distance whenever a LinearLayoutManager list
 * has its first or last item completely visible.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSnapHelper extends LinearSnapHelper {
    // No snapping while the list sits at either end
    @Override
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
            // Example: with 10 items, a last completely visible position of 9 gives {0, 0}; with
            // no items both finders return -1 (RecyclerView.NO_POSITION), which equals 0 - 1, so
            // an empty list also gets {0, 0}.
            if (linearLayout.findFirstCompletelyVisibleItemPosition() == 0 || linearLayout.findLastCompletelyVisibleItemPosition() == linearLayout.getItemCount() - 1) {
                return new int[]{0, 0};
            }
        }
        // Other layout managers, and lists away from both ends, get the normal LinearSnapHelper
        // distance.
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
