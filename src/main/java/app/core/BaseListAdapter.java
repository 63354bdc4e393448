/*
 * Abstract RecyclerView adapter base adding one public, mutable selectedIndex field.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedIndex;
}
