/*
 * Binds one past search query, view type 15, as a row showing its text and a delete icon. The
 * query is read from the record's "content" key once in the constructor. Each bind then attaches
 * new click listeners for the delete icon and for the whole row, both built from this item.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class SearchHistoryVectorItem implements FeedItem {
    public final JSONObject data;
    public final String content;
    public final SearchFragment fragment;
    public FeedItem.Listener listener;

    public static final class SearchHistoryHolder {
        public ImageView deleteIcon;
        public TextView textView;
    }

    public SearchHistoryVectorItem(final JSONObject data, final SearchFragment fragment) {
        this.data = data;
        // Read once here; a missing key gives an empty string, and later changes to data are not
        // reflected in the row.
        this.content = data.optString("content");
        this.fragment = fragment;
    }

    @Override
    public int getViewType() {
        return 15;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public View bindView(final LayoutInflater inflater, View convertView, final int position) {
        SearchHistoryHolder holder;
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(data);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_search_history, null);
            holder = new SearchHistoryHolder();
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.vectoritem_search_history_delete_iv);
            holder.textView = (TextView) convertView.findViewById(R.id.vectoritem_search_history_tv);
            // Uses the plain view tag, so the getTag cast below expects this holder there.
            convertView.setTag(holder);
        } else holder = (SearchHistoryHolder) convertView.getTag();
        holder.textView.setText(this.content);
        // Listeners are created anew on each bind, replacing those a recycled row carried, so
        // delete and row clicks act on this entry.
        holder.deleteIcon.setOnClickListener(new app.draritra.vlive.ui.ViewClickListener(this, 17));
        convertView.setOnClickListener(new app.draritra.vlive.ui.ClickDispatcher(this, 10));
        return convertView;
    }

    @Override
    public void clear() {

    }
}
