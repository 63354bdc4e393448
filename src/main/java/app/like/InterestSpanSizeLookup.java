/*
 * Sizes grid cells for onboarding lists. Interest, content-type and multi-interest items take one
 * column, and every other item type spans the full row.
 */
package app.like;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class InterestSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List<JSONObject> items;
    public final GridLayoutManager layoutManager;

    public InterestSpanSizeLookup(ArrayList<JSONObject> items, GridLayoutManager layoutManager) {
        this.items = items;
        this.layoutManager = layoutManager;
    }

    public int getSpanSize(int position) {
        String itemType = this.items.get(position).optString("type");
        if (itemType.equals("interest") || TvUtils.isContentType(itemType) || itemType.equals("multipleInterests")) {
            return 1;
        }
        // The span count is read on each call, so full-width items follow the grid's current
        // column count. For example, with 3 columns a header spans 3.
        return this.layoutManager.getSpanCount();
    }
}
