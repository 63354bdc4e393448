/*
 * A feed row with no content: it inflates the bundled empty layout once, reuses it as it is and
 * keeps the JSON it was given only so getData can return it.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.View;

import live.free.tv_us.R;

import org.json.JSONObject;

/**
 * Empty item. The view is defined in a layout XML bundled with the app.
 */
public final class EmptyItem implements FeedItem {
    public final JSONObject data;

    public EmptyItem(JSONObject data) {
        this.data = data;

    }

    @Override
    public int getViewType() {
        // View type 0, separate from the centred image (3) and centred text (2) rows.
        return 0;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public View bindView(LayoutInflater inflater, View itemView, int position) {
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_empty, null);
        }

        return itemView;
    }

    @Override
    public void setListener(Listener callback) {

    }

    @Override
    public void clear() {

    }
}
