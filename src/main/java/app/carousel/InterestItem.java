/*
 * Renders one interest entry of a feed as a row with a circular thumbnail, a title and a follow
 * toggle. bindView either inflates the layout and caches its views in an InterestHolder tagged on
 * the root, or reuses that holder from a recycled view, then fills it from the JSON data. The
 * holder keeps one ActionClickListener, which is pointed at the current data on each bind. The
 * toggle's two looks are built as runnables and handed to TvUtils.setPressedToggleGroup together
 * with the data.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class InterestItem implements FeedItem {
    public static final class InterestHolder {
        public ViewGroup rootView;
        public ImageView thumbnailImage;
        public TextView titleText;
        public ViewGroup actionButton;
        public TextView actionText;
        public ActionClickListener clickHandler;
    }

    /**
     * Set through setListener. bindView casts it to ItemCallback, so any listener given here must
     * implement that interface or binding throws.
     */
    public FeedItem.Listener listener;
    public final Context context;
    public final JSONObject data;

    public InterestItem(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public final View bindView(LayoutInflater inflater, final View convertView, int position) {
        InterestHolder holder;
        View view;
        // Reports the bind before any view work, on every call, including when a recycled view is
        // rebound.
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(this.data);
        }
        if (convertView == null) {
            view = inflater.inflate(R.layout.vectoritem_interest, null);
            holder = new InterestHolder();
            holder.rootView = (ViewGroup) view.findViewById(R.id.vectoritem_interest_root_cl);
            holder.thumbnailImage = (ImageView) view.findViewById(R.id.vectoritem_interest_thumbnail_iv);
            holder.titleText = (TextView) view.findViewById(R.id.vectoritem_interest_main_title_tv);
            holder.actionButton = (ViewGroup) view.findViewById(R.id.vectoritem_interest_action_button);
            holder.actionText = (TextView) view.findViewById(R.id.vectoritem_interest_action_button_tv);
            view.setTag(R.id.view_tag_holder, holder);
        } else {
            view = convertView;
            // Assumes convertView was inflated by this class, since the holder tag is cast without
            // a check.
            holder = (InterestHolder) view.getTag(R.id.view_tag_holder);
        }
        // A recycled holder keeps its listener object and only receives the new data, so there is
        // one listener per holder rather than one per bind.
        if (holder.clickHandler == null) {
            holder.clickHandler = new ActionClickListener(this.context, this.data);
        } else {
            holder.clickHandler.setItem(this.data);
        }
        holder.rootView.setOnClickListener(holder.clickHandler);
        // The primary text color is resolved from the current theme attribute on each bind rather
        // than taken from a fixed color resource.
        int color_res = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
        // Wraps the raw JSON in the core feed model to read the title, thumbnail and image
        // gravity.
        app.core.FeedItem items = new app.core.FeedItem(this.data);
        TvUtils.setColoredTextOrHide(items.getTitle(), color_res, holder.titleText);
        ArrayList list = new ArrayList();
        list.add(new CropCircleTransformation());
        TvUtils.loadImage(this.context, items.thumbnail, holder.thumbnailImage, -1, list, items.imageGravity);
        // Both runnables capture the holder resolved for this bind. Pressed shows the following
        // label on a yellow outline in yellow text; unpressed shows the follow label in the
        // theme's tertiary text color.
        final InterestHolder pressedHolder = holder;
        Runnable pressedRunnable = new Runnable() {
            @Override
            public final void run() {
                pressedHolder.actionText.setBackgroundResource(R.drawable.bg_capsule_outline_yellow);
                pressedHolder.actionText.setText(context.getString(R.string.following));
                pressedHolder.actionText.setTextColor(ContextCompat.getColor(context, R.color.freetv_yellow));
            }
        };
        final InterestHolder unpressedHolder = holder;
        Runnable unpressedRunnable = new Runnable() {
            @Override
            public final void run() {
                unpressedHolder.actionText.setBackgroundResource(R.drawable.bg_capsule_outline_neutral);
                unpressedHolder.actionText.setText(context.getString(R.string.follow));
                unpressedHolder.actionText.setTextColor(context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorTertiary, context)));
            }
        };
        // Passes both styles, the data and the button to TvUtils.setPressedToggleGroup. This
        // method never applies either style itself.
        TvUtils.setPressedToggleGroup(this.context, this.data, holder.actionButton, pressedRunnable, unpressedRunnable);
        return view;
    }

    @Override
    public final int getViewType() {
        // Fixed type id for this row kind. The unchecked holder cast in bindView relies on
        // convertView coming from a row of the same kind.
        return 13;
    }

    @Override
    public final JSONObject getData() {
        // Returns the constructor's JSONObject itself, not a copy.
        return this.data;
    }

    @Override
    public final void setListener(FeedItem.Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds nothing to release, so this is a no-op.
     */
    @Override
    public final void clear() {
    }
}
