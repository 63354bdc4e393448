/*
 * Binds the "more" link row of a feed, view type 5. It inflates vectoritem_more only when no view
 * is recycled, keeps a holder in the view's plain tag, and wires the root layout to an
 * ActionClickListener built from the record's nested "more" object.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class MoreVectorItem implements FeedItem {
    public final Context context;
    public final JSONObject data;
    public FeedItem.Listener listener;

    /**
     * Holds only the root layout and the click handler that is reused across binds.
     */
    public final class MoreHolder {
        public ViewGroup rootLayout;
        public ActionClickListener clickHandler;
    }

    public MoreVectorItem(final Context context, final JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(final FeedItem.Listener listener) {
        this.listener = listener;
    }

    @Override
    public View bindView(final LayoutInflater inflater, View convertView, final int position) {
        final MoreHolder holder;
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(data);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_more, null);
            holder = new MoreHolder();
            holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.vectoritem_more_rl);
            TextView textView = convertView.findViewById(R.id.vectoritem_more_tv);
            ImageView imageView = convertView.findViewById(R.id.vectoritem_more_iv);
            // Stored with the plain setTag, unlike items keyed by view_tag_holder, so the getTag
            // cast below must read the same slot.
            convertView.setTag(holder);
        } else holder = (MoreHolder) convertView.getTag();
        // With no "more" object the row keeps whatever click listener an earlier bind left, or
        // none on a fresh view.
        final JSONObject more = data.optJSONObject("more");
        if (more != null) {
            if (holder.clickHandler == null)
                holder.clickHandler = new ActionClickListener(context, more);
            else holder.clickHandler.setItem(more);
            holder.rootLayout.setOnClickListener(holder.clickHandler);
        }
        return convertView;
    }

    @Override
    public void clear() {

    }
}
