/*
 * Lays out onboarding choices as a flex grid of JSON items: text blocks, category headers, a
 * "more" row, vertical gaps, and media cards in portrait, landscape or circle shape. The
 * constructor copies the items it keeps into its own list and reads the screen width, which
 * onCreateViewHolder uses to size portrait cards three per row and landscape cards two per row.
 * getItemViewType derives the row kind from "type" and, for content, from the style given by
 * FeedItem; onBindViewHolder fills the holder and sets flex wrapping so each run of portrait cards
 * starts a new line. Clicks on media and "more" rows go to listener objects built from this
 * adapter, the item and the holder.
 */
package live.free.tv.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.onboarding.OnboardingClickListener;
import app.fennetia.sdk.giftlist.ClickDispatcher;

import com.google.android.flexbox.FlexboxLayoutManager;

import app.core.BaseListAdapter;
import app.core.FeedItem;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;

import java.util.ArrayList;

import live.free.tv.onboarding.OnboardingPage.OnboardingPageListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class OnboardingGridAdapter extends BaseListAdapter {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and the wrap check in
     * onBindViewHolder; the values only need to differ.
     */
    private static final int SECTION_TYPE = 0;
    private static final int PORTRAIT_TYPE = 2;
    private static final int LANDSCAPE_TYPE = 1;
    private static final int TEXT_TYPE = 5;
    private static final int MARGIN_TYPE = 6;
    private static final int MORE_TYPE = 4;
    private static final int CIRCLE_TYPE = 3;
    private static final int EMPTY_TYPE = -1;

    /**
     * This is cleared after the first portrait holder is created, so only one portrait view per
     * adapter gets the line-wrap flag at creation; binding sets the flag again for each position.
     * Holders are recycled, so that view may later be bound to a different position.
     */
    public boolean firstPortrait = true;

    /**
     * The adapter's own list, filled by the constructor, so later changes to the caller's list are
     * not seen; the JSONObjects inside are the same instances, so flags written into them are
     * visible to both sides.
     */
    public final ArrayList<JSONObject> items = new ArrayList<>();
    public final ArrayList<JSONObject> selectedItems = new ArrayList<>();

    public final Context context;

    /**
     * Screen width in pixels read once at construction, 0 if the display info has no "width"; card
     * sizes derive from it.
     */
    public final int screenWidth;

    public final OnboardingPageListener listener;
    public OnboardingGridAdapter(Context context, ArrayList<JSONObject> items, OnboardingPageListener listener) {
        this.context = context;
        this.listener = listener;
        // untitled categories are left out
        for (int i = 0; i < items.size(); i++) {a:{
            JSONObject item = items.get(i);
            boolean isSection = item.optString("type").equals("category");
            boolean hasTitle = !item.optString("title").equals("");
            // The labeled block works as a continue: break a skips the add for a category whose
            // "title" is missing or empty, since optString returns "" for both. For example,
            // [category without title, content item, category "News"] keeps the last two.
            if (isSection && !hasTitle) break a;
            this.items.add(item);
        }
            
        }

        // Read after filtering; only the "width" entry is used.
        JSONObject displayInfo = TvUtils.getDisplayInfo(context);
        screenWidth = displayInfo.optInt("width");
    }

    /**
     * Category header: thumbnail under a dark filter, title, and an overlay shown when the item is
     * selected.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final View overlay;

        public SectionViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.onboarding_grid_category_iv);
            title = itemView.findViewById(R.id.onboarding_grid_category_tv);
            overlay = itemView.findViewById(R.id.onboarding_grid_overlay_cl);
        }
    }

    /**
     * Plain text row showing the item's "message".
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.onboarding_grid_text_tv);
        }
    }

    /**
     * Vertical gap whose height is set from the item on bind.
     */
    public static final class MarginViewHolder extends RecyclerView.ViewHolder {
        public final View spacer;

        public MarginViewHolder(View itemView) {
            super(itemView);
            spacer = itemView.findViewById(R.id.onboarding_grid_margin_v);
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * "More" row with a title and a progress bar; bind sets the title, tint and click handler.
     */
    public static final class MoreViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ProgressBar progressBar;

        public MoreViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.onboarding_grid_more_title_tv);
            progressBar = itemView.findViewById(R.id.onboarding_grid_more_loading_pb);
        }
    }

    /**
     * Base card holder, used as is for circle cards; the subclass below lets bind handle all three
     * card shapes in one branch.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final View icon;
        public final TextView mainTitle;
        public final View overlay;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.onboarding_grid_media_thumbnail_iv);
            mainTitle = itemView.findViewById(R.id.onboarding_grid_media_main_title_tv);
            overlay = itemView.findViewById(R.id.onboarding_grid_overlay_cl);
            icon = itemView.findViewById(R.id.onboarding_grid_icon_iv);
        }
    }

    /**
     * Used for portrait and landscape cards, which also show FeedItem's subtitle.
     */
    public static final class SubtitleMediaViewHolder extends MediaViewHolder {
        public final TextView subTitle;

        public SubtitleMediaViewHolder(@NonNull View view) {
            super(view);

            this.subTitle = view.findViewById(R.id.onboarding_grid_media_sub_title_tv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemsCount = items.size();
        // Positions past the end fall back to the empty type.
        if (position > itemsCount) return EMPTY_TYPE;
        JSONObject item = items.get(position);

        String type = item.optString("type");

        // Fixed types are checked before content, so an item typed "text", "category", "more" or
        // "margin" never becomes a card.
        if (type.equals("text")) return TEXT_TYPE;
        if (type.equals("category")) return SECTION_TYPE;
        if (type.equals("more")) return MORE_TYPE;
        if (type.equals("margin")) return MARGIN_TYPE;

        // Portrait wins when either the raw item's "style" or FeedItem's style is "portrait";
        // circle is taken only from FeedItem's style, and any other style becomes landscape.
        if (TvUtils.isContentType(type)) {
            FeedItem fi = new FeedItem(item);

            String style = fi.style;
            if (!item.optString("style").equals("portrait")
                    && !style.equals("portrait")) {
                // circle
                if (style.equals("circle")) {
                    return CIRCLE_TYPE;
                }
                return LANDSCAPE_TYPE;
            }
            return PORTRAIT_TYPE;
        }
        return EMPTY_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView;
        // Each layout is inflated against parent without attaching, so the RecyclerView's layout
        // manager supplies the params that the card branches resize.
        if (viewType == TEXT_TYPE) {
            itemView = inflater.inflate(R.layout.onboarding_grid_text, parent, false);
            return new TextViewHolder(itemView);
        }

        else if (viewType == SECTION_TYPE) {
            itemView = inflater.inflate(R.layout.onboarding_grid_category, parent, false);
            return new SectionViewHolder(itemView);
        }

        else if (viewType == MORE_TYPE) {
            itemView = inflater.inflate(R.layout.onboarding_grid_more, parent, false);
            return new MoreViewHolder(itemView);
        }

        else if (viewType == MARGIN_TYPE) {
            itemView = inflater.inflate(R.layout.onboarding_grid_margin, parent, false);
            return new MarginViewHolder(itemView);
        }
        else {
            if (viewType == CIRCLE_TYPE) {
                itemView = inflater.inflate(R.layout.onboarding_grid_media_circle, parent, false);
                return new MediaViewHolder(itemView);
            }
            else if (viewType == PORTRAIT_TYPE) {
                itemView = inflater.inflate(R.layout.onboarding_grid_media_portrait, parent, false);

                // These params come from the layout manager, so the cast to
                // FlexboxLayoutManager.LayoutParams below holds only when the RecyclerView uses a
                // FlexboxLayoutManager.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();

                // three columns per row
                int spacingSum = TvUtils.dpToPx(context, 44);
                // 44dp of total spacing is taken off, the rest split in three and one pixel
                // dropped; height is 2.2 times width. At 1080 px wide with 44dp = 132 px: (1080 -
                // 132) / 3 - 1 = 315 px, and height (int) 693.0 = 693 px.
                int width = (screenWidth - spacingSum) / 3 - 1;

                int height = (int) (width * 2.20);

                params.width = width;
                params.height = height;

                // the first portrait item starts a new flex line
                if (firstPortrait) {
                    ((FlexboxLayoutManager.LayoutParams) params).setWrapBefore(true);
                    firstPortrait = false;
                }

                itemView.setLayoutParams(params);
                return new SubtitleMediaViewHolder(itemView);
            }

            else if (viewType == LANDSCAPE_TYPE) {
                itemView = inflater.inflate(R.layout.onboarding_grid_media_landscape, parent, false);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();

                // two columns per row
                int spacingSum = TvUtils.dpToPx(context, 36);

                // At 1080 px wide with 36dp = 108 px: (1080 - 108) / 2 - 1 = 485 px, and height
                // (int) 436.5 = 436 px, so landscape cards are slightly shorter than they are
                // wide.
                int width = (screenWidth - spacingSum) / 2 - 1;

                params.width = width;
                params.height = (int) (width * 0.90);
                itemView.setLayoutParams(params);
                return new SubtitleMediaViewHolder(itemView);
            }

            // Unknown codes get a blank holder that bind leaves untouched.
            itemView = inflater.inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemsCount = items.size();

        // Positions past the end are not bound.
        if (position > itemsCount) return;

        JSONObject item = items.get(position);
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            String message = item.optString("message");

            // The message goes through TvUtils.setTextOrHide, and optString gives "" when it is
            // missing.
            TvUtils.setTextOrHide(textViewHolder.text, message);
        }

        else if (holder instanceof SectionViewHolder) {
            SectionViewHolder c = (SectionViewHolder) holder;
            final Context context = this.context;
            JSONObject title = item;

            // Category images are drawn through a black_alpha70 colour filter; an empty or missing
            // "thumbnail" hides the image view, and visibility is set on both paths because
            // holders are recycled.
            ArrayList transformations = new ArrayList<>();
            ColorFilterTransformation color = new ColorFilterTransformation(context.getResources().getColor(R.color.black_alpha70));
            transformations.add(color);

            if (item.optString("thumbnail").isEmpty()) {
                c.thumbnail.setVisibility(View.GONE);
            }
            else {
                c.thumbnail.setVisibility(View.VISIBLE);
                TvUtils.loadImage(this.context, item.optString("thumbnail"), c.thumbnail, -1, transformations, null);
            }

            // The constructor drops untitled categories, so title is non-empty here.
            c.title.setText(title.optString("title"));

            int overlayVisibility = item.optBoolean("selected") ? View.VISIBLE : View.GONE;
            c.overlay.setVisibility(overlayVisibility);
        }

        else if (holder instanceof MarginViewHolder) {
            MarginViewHolder mv = (MarginViewHolder) holder;
            // Gap height is given in dp with a default of 40, then converted; for example
            // "margin": 20 gives 60 px at a density of 3. Only the height is changed.
            int margin = item.optInt("margin", 40);
            margin = TvUtils.dpToPx(context, margin);
            mv.spacer.getLayoutParams().height = margin;
        }

        else if (holder instanceof MoreViewHolder) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;

            // The dispatcher gets this adapter, the item, the holder and the code 3; what the
            // click does is decided inside it.
            viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, item, viewHolder, 3));
            View cl = viewHolder.itemView;

            final Context context = this.context;
            // The row background is tinted freetv_blue_dark on every bind.
            TvUtils.tintBackground(context.getResources().getColor(R.color.freetv_blue_dark), cl);
            viewHolder.title.setText(item.optString("title"));
        }

        else if (holder instanceof MediaViewHolder) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;

            // A missing "selected" flag reads as false and hides the overlay.
            int visibility = item.optBoolean("selected") ? View.VISIBLE : View.GONE;
            viewHolder.overlay.setVisibility(visibility);
            // Card clicks go to a listener built with the code 2, this adapter, the item and the
            // holder.
            viewHolder.itemView.setOnClickListener(new OnboardingClickListener(this, item, viewHolder, 2));
            // A portrait card starts a new flex line when it is first or the previous item is not
            // portrait, so a run of portraits forms its own rows; this overrides the creation-time
            // flag because recycled holders move between positions. For example, in [landscape,
            // portrait, portrait], position 1 wraps and position 2 does not.
            if (holder.getItemViewType() == PORTRAIT_TYPE) ((FlexboxLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setWrapBefore(position == 0 || getItemViewType(position - 1) != PORTRAIT_TYPE);

            FeedItem fi = new FeedItem(item);

            String mainTitle = fi.getTitle();
            TvUtils.setTextOrHide(viewHolder.mainTitle, mainTitle);
            // An empty title removes the listener set above, so clicking an untitled card does
            // nothing.
            if (mainTitle.isEmpty()) viewHolder.itemView.setOnClickListener(null);

            // Layouts without the thumbnail view yield null from findViewById, and the image load
            // is skipped for them.
            if (viewHolder.thumbnail != null) TvUtils.loadImage(this.context, fi.getPosterThumbnail(), viewHolder.thumbnail, -1, null, fi.imageGravity);

            // Only portrait and landscape holders have a subtitle view; circle cards skip this
            // step.
            if (holder instanceof SubtitleMediaViewHolder) {
                SubtitleMediaViewHolder subtitleMediaViewHolder = (SubtitleMediaViewHolder) viewHolder;
                String subTitle = fi.subTitle;
                TvUtils.setTextOrHide(subtitleMediaViewHolder.subTitle, subTitle);
            }
        }
    }



    @Override
    public int getItemCount() {
        // Counts the filtered list, so untitled categories take no rows.
        return items.size();
    }
}
