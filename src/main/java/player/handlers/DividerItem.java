/*
 * List row that only shows a fixed divider layout under view type 3 and reuses any recycled view,
 * since it has no per-item content.
 */
package player.handlers;

import android.view.LayoutInflater;
import android.view.View;

import app.core.TvList;

import live.free.tv_us.R;

/** Divider row inflated from {@code infoitem_divider_recommend}. */
public final class DividerItem implements ItemRenderer {
    @Override
    public int getViewType() {
        // Must stay below InfoItemAdapter.viewTypeCount (4), because ArrayAdapter needs view types
        // in 0..count-1.
        return 3;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, TvList channel) {
        return convertView == null
                ? inflater.inflate(R.layout.infoitem_divider_recommend, null)
                : convertView;
    }
}
