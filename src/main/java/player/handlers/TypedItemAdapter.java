/*
 * Same pattern as InfoItemAdapter, but for InfoItem rows: each item supplies its own view type and
 * builds its own view from the shared inflater, with no channel passed.
 */
package player.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import infoitem.InfoItem;

import java.util.ArrayList;

/** Heterogeneous list adapter; each item supplies its own view type and view. */
public final class TypedItemAdapter extends ArrayAdapter<InfoItem> {
    /**
     * Every InfoItem view type must lie in 0..10 for this count.
     */
    public static final int viewTypeCount = 11;

    public final LayoutInflater inflater;

    public TypedItemAdapter(FragmentActivity context, ArrayList<InfoItem> items) {
        // The list is copied, so the caller's later changes don't reach the adapter.
        super(context, 0, new ArrayList<InfoItem>(items));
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
        // convertView is passed through so an item can reuse a recycled view of its type.
        return getItem(position).getView(inflater, convertView);
    }
}
