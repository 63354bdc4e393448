/*
 * Renders a feed divider row from a JSON object: a title, an optional Material icon looked up by
 * name, an optional "more" action link, and a title that is dimmed once an optional timestamp has
 * passed. The constructor reads the title and the timestamp once. bindView rebuilds the row's
 * content on every call, either in a freshly inflated layout or in a recycled one whose child
 * views are cached in a DividerHolder stored as the view's tag.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class DividerItem implements FeedItem {
    public final Context context;
    public final JSONObject data;
    public final String title;
    /**
     * Time in milliseconds; 0 means no timestamp was given, so the title is never dimmed.
     */
    public Long timestamp;

    public DividerItem(Context con, JSONObject data) {
        this.context = con;
        this.data = data;

        title = data.optString("title");
        JSONObject extra = data.optJSONObject("extra");
        timestamp = 0L;
        if (extra != null){
            if (extra.has("timestamp")) {
                // The JSON value is taken as seconds and scaled to match
                // System.currentTimeMillis(), so 60 becomes 60000. A missing or non-numeric value
                // gives 0 and counts as no timestamp.
                timestamp = extra.optLong("timestamp") * 1000;
            }
        }
    }

    @Override
    public int getViewType() {
        // bindView casts the tag of any non-null convertView to DividerHolder, so a recycled view
        // passed in must come from a row of this same type.
        return 4;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setListener(Listener callback) {
        // no need
    }

    @Override
    public void clear() {
        // no need
    }

    @Override
    public View bindView(LayoutInflater inflater, View convertView, int position) {
        DividerHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, and the holder is created only here. A
            // recycled view brings back the holder saved with setTag.
            convertView = inflater.inflate(R.layout.vectoritem_divider, null);
            holder = new DividerHolder();

            // set data view ids
            holder.titleView = convertView.findViewById(R.id.vectoritem_divider_title_tv);
            holder.moreView = convertView.findViewById(R.id.vectoritem_divider_more_tv);
            final ImageView moreIconView = convertView.findViewById(R.id.vectoritem_divider_more_iv);
            holder.moreContainer = convertView.findViewById(R.id.vectoritem_divider_more_cl);
            holder.iconView = convertView.findViewById(R.id.vectoritem_divider_icon_iv);

            convertView.setTag(holder);
        } else {
            holder = (DividerHolder) convertView.getTag();
        }

        // set data
        TvUtils.setTextOrHide(holder.titleView, title);

        // set icon
        if (data.has("icon")) {
            IIcon icon = new GoogleMaterial().getIcon(data.optString("icon"));
            TvUtils.setDrawableListener(holder.iconView, icon);
            holder.iconView.setVisibility(View.VISIBLE);

            // adjust icon padding
            int imgSizePx = TvUtils.dpToPx(context, 1);
            if (data.optString("icon").equals("gmd_history")) {
                holder.iconView.setPadding(0, 0, 0, 0);
            } else {
                holder.iconView.setPadding(2, imgSizePx * 4, imgSizePx * 2, 3);
            }

        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // set more action button
        JSONObject more = data.optJSONObject("more");
        // Recycled rows may still show a previous item's link, so visibility is set on every bind.
        holder.moreContainer.setVisibility(more == null ? View.GONE : View.VISIBLE);

        if (more != null) {
            holder.moreView.setText(more.optString("title", context.getString(R.string.divider_more)));
            // One listener is kept per holder and pointed at the new "more" object on later binds,
            // so a rebind does not allocate a new listener.
            if (holder.moreListener == null) {
                holder.moreListener = new ActionClickListener(context, more);
            } else {
                holder.moreListener.setItem(more);
            }
            holder.moreContainer.setOnClickListener(holder.moreListener);
        }

        // dim the title once its timestamp has passed
        if (timestamp != (long) 0) {
            if (System.currentTimeMillis() >= timestamp) {
                holder.titleView.setAlpha((float) 0.5);
            } else {
                holder.titleView.setAlpha((float) 1);
            }
         } else {
            holder.titleView.setAlpha((float) 1);
        }
        return convertView;
    }

    public static final class DividerHolder {
        public TextView      titleView;
        public TextView      moreView;
        public ViewGroup     moreContainer;
        public ImageView     iconView;
        public ActionClickListener moreListener;
    }
}
