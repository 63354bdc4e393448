/*
 * Supplies a fixed "more" row of view type 5 that holds no item data. Tapping it posts a
 * ChannelUpdateEvent through MoreClickListener.
 */
package infoitem;

import android.view.LayoutInflater;
import android.view.View;

import live.free.tv_us.R;

public final class MoreItem implements InfoItem {

    public MoreItem() {}

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.infoitem_more, null);
            // The listener is attached only at inflation; a recycled view keeps it, since it
            // depends on no item state.
            v.setOnClickListener(new MoreClickListener());
        }
        return v;
    }
}
