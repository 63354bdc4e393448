/*
 * Adds an empty spacer row whose height is given in dp: 4 by default, or the JSON margin value.
 * bindView inflates or reuses the layout and sets the height of its single inner view on every
 * bind.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class MarginItem implements FeedItem {
    /**
     * Height in dp. It is converted to pixels only when the row is bound.
     */
    public int height = 4;
    public final Context context;

    public MarginItem(Context context) {
        this.context = context;
    }

    @Override
    public final View bindView(LayoutInflater inflater, View convertView, int position) {
        MarginHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.vectoritem_margin, null);
            holder = new MarginHolder();
            holder.view = view.findViewById(R.id.vectoritem_margin_v);
            // The holder goes in the view's default tag slot instead of under a keyed tag.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MarginHolder) view.getTag();
        }

        ViewGroup.LayoutParams params = holder.view.getLayoutParams();
        // Set on every bind because a recycled view may still carry the height of another margin
        // item. For example, margin 12 is converted from 12 dp to pixels by TvUtils.dpToPx.
        params.height = TvUtils.dpToPx(this.context, this.height);
        holder.view.setLayoutParams(params);

        return view;
    }

    public MarginItem(Context context, JSONObject object) {
        this.context = context;
        // A missing or non-numeric margin key keeps the default of 4.
        this.height = object.optInt("margin", 4);
    }

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final JSONObject getData() {
        // Returns a fresh empty object on each call, because margin rows expose no data.
        return new JSONObject();
    }

    @Override
    public final void setListener(Listener listener) {
    }

    @Override
    public final void clear() {
    }

    public static final class MarginHolder {
        public View view;
    }
}
