/*
 * Adapts a list of ItemRenderer rows for one channel: each row reports its own view type and
 * builds its own view from the shared inflater and the channel.
 */
package player.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.core.TvList;

import java.util.ArrayList;

/** List adapter that lets each {@link ItemRenderer} supply its view type and its view
 *  for the given channel. */
public final class InfoItemAdapter extends ArrayAdapter<ItemRenderer> {
    /**
     * Every getViewType result from the renderers must lie in 0..3 for this count; DividerItem
     * uses 3.
     */
    public static final int viewTypeCount = 4;

    public final TvList channel;
    public final LayoutInflater inflater;

    public InfoItemAdapter(Context context, TvList channel, ArrayList<ItemRenderer> objects) {
        // The list is copied, so later changes to the caller's list don't reach the adapter;
        // resource id 0 is never used because getView is overridden.
        super(context, 0, new ArrayList<ItemRenderer>(objects));
        this.channel = channel;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed through, so a renderer can reuse a recycled view of its own type.
        return getItem(position).getView(inflater, convertView, channel);
    }
}
