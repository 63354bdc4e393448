/*
 * Gives each grid cell its span from the item's JSON "type": interest, multipleInterests and
 * content types take one column, and every other type fills the whole row.
 */
package live.free.tv.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List items;
    public final GridLayoutManager manager;

    public FeedSpanSizeLookup(List items, GridLayoutManager manager) {
        this.items = items;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(int index) {
        String type = ((JSONObject) items.get(index)).optString("type");
        // With a span count of 3, a content item takes 1 of 3 columns while any other type takes
        // all 3.
        return !type.equals("interest") && !TvUtils.isContentType(type) && !type.equals("multipleInterests") ? this.manager.getSpanCount() : 1;
    }
}
