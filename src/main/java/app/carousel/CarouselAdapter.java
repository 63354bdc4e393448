/*
 * Turns one feed row, given as a JSON object with items, a style and an optional config, into
 * cards for a RecyclerView. The constructor fills in defaults for missing input. For the small,
 * medium, large, portrait and circle styles it also inflates and measures one off-screen card
 * holding the wordiest item, so every card in the row shares itemWidth and itemHeight.
 * getItemViewType maps each item to a numeric code from its type, the row style and btnStyle.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the holder,
 * reusing parsed items from cachedItems and column views from columnLayouts.
 */
package app.carousel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdLoader;
import app.draritra.vlive.ui.ClickDispatcher;
import app.draritra.vlive.ui.dialogs.fragments.CallbackAdapter;
import app.draritra.vlive.ui.live.RoomRunnable;
import app.iaa.util.CarouselDimens;
import app.action.FenneTiaManager;
import f.FavoriteClickHandler;
import com.squareup.picasso.Picasso;
import app.core.TvList;
import app.push.PushNotification;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.SettingsStore;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onBindViewHolder picks its branch with instanceof on the holder class, so each numeric code
 * returned by getItemViewType must lead, through onCreateViewHolder, to exactly one holder class.
 * Codes 1 to 8 and 10 to 13 each have their own layout. Every other code, including -1 and 9, gets
 * the empty layout and an EmptyViewHolder, which onBindViewHolder fills with nothing before
 * setting the shared click listener.
 */
public final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, measuring text, resolving theme colors and building listeners. During
     * binding it is also checked with instanceof MainPage to learn whether the player is in
     * picture-in-picture mode.
     */
    public final Context context;
    /**
     * Non-null once the constructor ends, because a missing "items" array is replaced by an empty
     * one. getItemCount returns its length and every adapter position indexes straight into it.
     * Entries that are not JSON objects still count as positions, but they get view type -1 and
     * bind nothing.
     */
    public final JSONArray items;
    /**
     * The whole row object, kept after construction because binding reads row-level flags from it:
     * shouldShowPlayButton, shouldShowTimeProgress, hideTopMargin, hideBottomMargin and campaign.
     */
    public final JSONObject root;
    /**
     * Either root.config or, when that is absent or not an object, a fresh empty JSONObject. Since
     * the field is final and assigned only in the constructor, every optBoolean or optJSONObject
     * read on it later returns its default instead of failing.
     */
    public final JSONObject config;
    /**
     * Read with optString, so it is "" rather than null when btnStyle is absent. Only the value
     * "largeBtn" changes behaviour: it sends every content-type item to view type 13 whatever the
     * row style.
     */
    public final String buttonStyle;
    /**
     * Always one of validStyles, because the constructor replaces any other value, including an
     * absent one, with "small". Every style comparison in the adapter relies on this.
     */
    public final String style;
    /**
     * Accepted row styles. A root style outside this list is treated as "small", so adding a style
     * means adding it here, in getItemViewType and, if its height should be pre-measured, in
     * shapeStyles.
     */
    public final List<String> validStyles = Arrays.asList(
            "small", "medium", "large", "circle", "portrait", "columns", "banner", "text");
    /**
     * Styles whose card size the constructor computes ahead of time. For columns, banner and text,
     * itemWidth and itemHeight keep their initial 0 and the binding code sizes those cards by
     * other means.
     */
    public final List<String> shapeStyles = Arrays.asList(
            "small", "medium", "large", "circle", "portrait");

    /**
     * Card width in pixels, chosen per style in the constructor from CarouselDimens and copied
     * into each card's layout params on bind. For a large row it depends on the item count: one
     * item uses fullItemWidth, more use largeItemWidth.
     */
    public int itemWidth = 0;
    /**
     * Card height in pixels, shared by all cards of a shape style so the row is even. It starts as
     * WRAP_CONTENT (-2) for those styles and is replaced by a measured height. When no item
     * qualifies for measurement, it stays WRAP_CONTENT and each card wraps its own content.
     */
    public int itemHeight = 0;
    /**
     * Width over height for banner cards, 2.5 unless config.banner.aspectRatio says otherwise.
     * Each banner bind clamps it to between 0.5 and CarouselDimens.fullItemWidth and divides
     * fullItemWidth by it. For example, a width of 1000 px and a ratio of 2.5 give a 400 px tall
     * card.
     */
    public double aspectRatio = 2.5;
    /**
     * When non-null, it is told about every bound item, and also about every item inside a column
     * the first time that column is built. The call casts it to ItemCallback, so any value
     * assigned here must be an ItemCallback or binding throws ClassCastException.
     */
    public FeedItem.Listener boundListener;
    /**
     * One vertical LinearLayout per column position, where index equals adapter position. Entries
     * are built in order and kept for the adapter's lifetime, so a recycled column holder shows
     * the same view object again instead of rebuilding its items.
     */
    public final ArrayList columnLayouts = new ArrayList();
    /**
     * app.core.FeedItem parsed per position. An entry is stored under its position the first time
     * that position is bound; later binds reuse the entry stored under that position.
     */
    public final SparseArray cachedItems = new SparseArray();
    public ActionClickListener clickHandler;
    public final CallbackAdapter settingsDialog;
    /**
     * A single listener shared by every card. It is attached to each item view at the end of
     * onBindViewHolder, and also when the ad holder (type 8) is created.
     */
    public final ClickDispatcher clickDispatcherHolder;
    /**
     * Tertiary text color resolved from the current theme and used for the summary lines of large
     * cards. A value of 0 is read as "not resolved yet", and onBindViewHolder resolves it again in
     * that case.
     */
    public int textColor = 0;

    /**
     * Requires root to be non-null: it is dereferenced on the first use. Everything else in the
     * row has a fallback, so a row with no config, no items and no style becomes an empty "small"
     * row with WRAP_CONTENT height.
     */
    public CarouselAdapter(Context context, JSONObject root) {
        this.context = context;
        this.root = root;
        
        // Initialize config with fail-safe
        JSONObject config = root.optJSONObject("config");
        if (config == null) {
            config = new JSONObject();
        }
        this.config = config;
        
        // optString on the config, which at worst is an empty object, so buttonStyle is "" when
        // absent.
        this.buttonStyle = config.optString("btnStyle");
        
        try {
            JSONObject banner = config.optJSONObject("banner");
            if (banner != null) {
                // optDouble falls back to 2.5 when aspectRatio is missing or cannot be read as a
                // number. Values out of range are not rejected here; they are clamped only when a
                // banner card is bound.
                this.aspectRatio = banner.optDouble("aspectRatio", 2.5);
            }
        } catch (Exception e) {
            e.toString();
        }
        
        JSONArray items = root.optJSONArray("items");
        if (items == null) {
            items = new JSONArray();
        }
        this.items = items;
        
        // A missing style gives "", which is not in validStyles, so it becomes "small". An unknown
        // value such as "grid" ends up the same way.
        String style = root.optString("style");
        if (!this.validStyles.contains(style)) {
            style = "small";
        }
        this.style = style;

        // Measure the tallest item so every card of the row gets the same height
        if (this.shapeStyles.contains(this.style)) {
            this.itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            
            // Small cards estimate lines from text widths measured at 14sp for the title and 11sp
            // for the subtitle. The title is capped at 2 lines, the subtitle at 2, and one info
            // line is added when either time or view count text is non-empty. Library-type items
            // count as title plus one.
            if (this.style.equals("small")) {
                this.itemWidth = CarouselDimens.smallItemWidth;

                app.core.FeedItem bestMedia = null;
                int maxLineCount = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && TvUtils.isContentType(item.optString("type"))) {
                        app.core.FeedItem mediaData = new app.core.FeedItem(item);
                        double titleWidth = TvUtils.measureTextWidth(14, context, mediaData.getTitle());
                        double subTitleWidth = TvUtils.measureTextWidth(11, context, mediaData.subTitle);
                        // Example with itemWidth 300: a title measuring 650 gives ceil(2.17) = 3
                        // lines, capped to 2; a subtitle of 320 gives 2; with a time text the
                        // count is 2 + 2 + 1 = 5.
                        int titleLine = Math.min((int) Math.ceil(titleWidth / this.itemWidth), 2);
                        int subTitleLine = (int) Math.ceil(subTitleWidth / this.itemWidth);
                        int infoLine = mediaData.getTimeText(context).equals("") && mediaData.getViewCountText(context).equals("") ? 0 : 1;
                        int lineCount = TvUtils.isLibraryType(mediaData.getVectorCategory()) ? titleLine + 1 : titleLine + Math.min(subTitleLine, 2) + infoLine;
                        // The comparison is strictly greater, so on a tie the earliest item keeps
                        // its place as bestMedia. An item scoring 0 lines never becomes bestMedia,
                        // because maxLineCount starts at 0.
                        if (maxLineCount < lineCount) {
                            maxLineCount = lineCount;
                            bestMedia = mediaData;
                        }
                    }
                }

                if (bestMedia != null) {
                    // The card is inflated with no parent, so it is never attached to the screen
                    // and only serves to compute a height. The thumbnail is given the real card
                    // width before measuring, so its height is computed at the width the bound
                    // card will have.
                    View itemView = LayoutInflater.from(context).inflate(R.layout.carouselitem_media_small, (ViewGroup) null, false);
                    ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.carouselitem_media_thumbnail_iv);
                    TextView mainTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_main_title_tv);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_sub_title_tv);
                    TextView timeTv = (TextView) itemView.findViewById(R.id.carouselitem_media_time_tv);
                    TextView viewCountTv = (TextView) itemView.findViewById(R.id.carouselitem_media_view_count_tv);
                    thumbnailIv.getLayoutParams().width = this.itemWidth;
                    TvUtils.setTextOrHide(mainTitleTv, bestMedia.getTitle());
                    TvUtils.setTextOrHide(subTitleTv, bestMedia.subTitle);
                    TvUtils.setTextOrHide(timeTv, bestMedia.getTimeText(context));
                    TvUtils.setTextOrHide(viewCountTv, bestMedia.getViewCountText(context));
                    // A measure spec of 0 is size 0 in UNSPECIFIED mode, so the card reports its
                    // natural height with nothing limiting it. That height then becomes the fixed
                    // height of every small card in the row.
                    itemView.measure(0, 0);
                    this.itemHeight = itemView.getMeasuredHeight();
                }
            }

            // Medium cards use the same tallest-item approach, but the title is capped by a
            // configurable line limit, the subtitle counts at most one line, and only the time
            // text, not the view count, adds an info line.
            if (this.style.equals("medium")) {
                this.itemWidth = CarouselDimens.mediumItemWidth;

                app.core.FeedItem bestMedia = null;
                int maxLineCount = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && TvUtils.isContentType(item.optString("type"))) {
                        app.core.FeedItem mediaData = new app.core.FeedItem(item);
                        int titleLine = (int) Math.ceil(TvUtils.measureTextWidth(14, context, mediaData.getTitle()) / this.itemWidth);
                        int subTitleLine = mediaData.subTitle.equals("") ? 0 : 1;

                        int maxLines = 3;
                        // The limit comes from the stored vectorPageSettings under
                        // carousel.medium.titleMaxLines, the same key the medium bind uses for
                        // setMaxLines, so the estimate and the shown card agree. A missing
                        // carousel object throws JSONException, which is caught and leaves the
                        // limit at 3; zero or negative values are ignored.
                        JSONObject settings = SettingsStore.getJsonObject(context, "vectorPageSettings", "{}");
                        try {
                            JSONObject carousel = settings.getJSONObject("carousel");
                            if (carousel != null && carousel.optJSONObject("medium") != null) {
                                int lines = carousel.getJSONObject("medium").getInt("titleMaxLines");
                                if (lines > 0) {
                                    maxLines = lines;
                                }
                            }
                        } catch (JSONException ignored) { }

                        int infoLine = mediaData.getTimeText(context).equals("") ? 0 : 1;
                        // Example: a title measuring 1000 with itemWidth 250 needs 4 lines and is
                        // capped to 3. A non-empty subtitle and a time text add 1 each, giving 5.
                        int lineCount = TvUtils.isLibraryType(mediaData.getVectorCategory()) ? Math.min(titleLine, maxLines) + 1 :
                                Math.min(titleLine, maxLines) + subTitleLine + infoLine;
                        if (maxLineCount < lineCount) {
                            maxLineCount = lineCount;
                            bestMedia = mediaData;
                        }
                    }
                }

                if (bestMedia != null) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.carouselitem_media_medium, (ViewGroup) null, false);
                    ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.carouselitem_media_thumbnail_iv);
                    TextView mainTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_main_title_tv);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_sub_title_tv);
                    TextView timeTv = (TextView) itemView.findViewById(R.id.carouselitem_media_time_tv);
                    TextView viewCountTv = (TextView) itemView.findViewById(R.id.carouselitem_media_view_count_tv);
                    thumbnailIv.getLayoutParams().width = this.itemWidth;

                    TvUtils.setTextOrHide(mainTitleTv, bestMedia.getTitle());
                    TvUtils.setTextOrHide(subTitleTv, bestMedia.subTitle);
                    TvUtils.setTextOrHide(timeTv, bestMedia.getTimeText(context));
                    TvUtils.setTextOrHide(viewCountTv, bestMedia.getViewCountText(context));
                    itemView.measure(0, 0);
                    this.itemHeight = itemView.getMeasuredHeight();
                }
            }
            // Large rows inflate the card before choosing the item to measure. The layout and
            // width are decided first, from config and from the first item's ranking, and the loop
            // below then only decides which item's text fills that card.
            if (this.style.equals("large")) {

                // This is null for an empty row. The non-full-width branch passes it to app.core.FeedItem
                // as is.
                JSONObject largeItem = items.optJSONObject(0);
                View itemView;
                // Full-width large cards span CarouselDimens.fullItemWidth, and their action label is
                // shown during measuring only when config asks for it. This keeps the measured
                // height matching bound cards.
                if (this.isFullWidthLarge()) {
                    itemView = LayoutInflater.from(context).inflate(R.layout.carouselitem_media_large_full_width, (ViewGroup) null, false);
                    ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.carouselitem_media_thumbnail_iv);
                    if (this.config.optBoolean("shouldShowActionButton", false)) {
                        TextView actionTv = (TextView) itemView.findViewById(R.id.carouselitem_media_action_tv);
                        actionTv.setVisibility(View.VISIBLE);
                    }
                    // The full-width layout keeps fullItemWidth whatever the item count. Its
                    // height is measured with the action label visible only when
                    // config.shouldShowActionButton is true, which is the same flag the full-width
                    // bind uses to show that label.
                    this.itemWidth = CarouselDimens.fullItemWidth;
                    thumbnailIv.getLayoutParams().width = this.itemWidth;
                } else {
                    app.core.FeedItem mediaData = new app.core.FeedItem(largeItem);
                    itemView = mediaData.ranking.equals("") ? LayoutInflater.from(context).inflate(R.layout.carouselitem_media_large, (ViewGroup) null, false)
                            : LayoutInflater.from(context).inflate(R.layout.carouselitem_media_large_ranking, (ViewGroup) null, false);
                    ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.carouselitem_media_thumbnail_iv);


                    // One item spans fullItemWidth and any other count uses largeItemWidth. The
                    // large and large-ranking binds choose the thumbnail width by the same rule,
                    // so measured and bound widths match.
                    this.itemWidth = items.length() == 1 ? CarouselDimens.fullItemWidth : CarouselDimens.largeItemWidth;
                    thumbnailIv.getLayoutParams().width = this.itemWidth;
                }

                int maxLineCount = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && TvUtils.isContentType(item.optString("type"))) {
                        app.core.FeedItem mediaData = new app.core.FeedItem(item);
                        // Text widths here use 16sp for the title and 13sp for descriptions,
                        // divided by the width chosen above. That width must be set before this
                        // loop runs, otherwise every line estimate would be off.
                        int titleLine = (int) Math.ceil(TvUtils.measureTextWidth(16, context, mediaData.getTitle()) / this.itemWidth);
                        int subTitleLine = mediaData.subTitle.equals("") ? 0 : 1;
                        int infoLine = mediaData.getTimeText(context).equals("") && mediaData.getViewCountText(context).equals("") ? 0 : 1;
                        // When summaries exist, each entry counts as one line whatever its own
                        // maxLines. Otherwise the description's estimated lines count, capped at
                        // 4; for example, a width of 1700 at itemWidth 400 gives ceil(4.25) = 5,
                        // capped to 4.
                        int summaryLine = mediaData.summaries != null ? mediaData.summaries.length() : Math.min((int) Math.ceil(TvUtils.measureTextWidth(13, context, mediaData.description) / this.itemWidth), 4);
                        // Example: a 2-line title, a subtitle, an info line and 4 summary lines
                        // give 2 + 1 + 1 + 4 = 8. The item with the highest total replaces
                        // largeItem, and on a tie the earlier item stays.
                        int lineCount = Math.min(titleLine, 2) + subTitleLine + infoLine + summaryLine;
                        if (maxLineCount < lineCount) {
                            maxLineCount = lineCount;
                            largeItem = item;
                        }
                    }
                }

                TextView mainTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_main_title_tv);
                TextView subTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_sub_title_tv);
                TextView timeTv = (TextView) itemView.findViewById(R.id.carouselitem_media_time_tv);
                TextView descriptionTv = (TextView) itemView.findViewById(R.id.carouselitem_media_description_tv);
                LinearLayout summariesLl = (LinearLayout) itemView.findViewById(R.id.carouselitem_media_summaries_ll);
                
                // If no item passed the content-type check, largeItem is still the first entry, so
                // the card is measured with the first item's text.
                app.core.FeedItem mediaData = new app.core.FeedItem(largeItem);
                TvUtils.setTextOrHide(mainTitleTv, mediaData.getTitle());
                TvUtils.setTextOrHide(subTitleTv, mediaData.subTitle);
                // The time and description views are not present in every large layout, so they
                // are filled only when findViewById found them.
                if (timeTv != null) {
                    TvUtils.setTextOrHide(timeTv, mediaData.getTimeText(context));
                }
                if (descriptionTv != null) {
                    TvUtils.setTextOrHide(descriptionTv, mediaData.description);
                }
                
                JSONArray summaries = mediaData.summaries;
                if (summariesLl != null && summaries != null) {
                    // Summaries are rebuilt the same way the large binds build them: one 13sp
                    // TextView per entry, with that entry's maxLines (default 1) and an ellipsis
                    // at the end. The description is then hidden, so the measured height reflects
                    // what a bound card shows.
                    summariesLl.removeAllViews();
                    for (int i = 0; i < summaries.length(); i++) {
                        JSONObject summaryObj = summaries.optJSONObject(i);
                        if (summaryObj != null) {
                            android.widget.TextView summaryText = new android.widget.TextView(context);
                            summaryText.setText(summaryObj.optString("text"));
                            summaryText.setTextSize(13);
                            summaryText.setMaxLines(summaryObj.optInt("maxLines", 1));
                            summaryText.setEllipsize(android.text.TextUtils.TruncateAt.END);
                            summariesLl.addView(summaryText);
                        }
                    }
                    if (descriptionTv != null) {
                        descriptionTv.setVisibility(View.GONE);
                    }
                }
                
                // Library-type items hide their subtitle here as they do when bound, so the
                // measured height does not include a line the card will never show.
                if (TvUtils.isLibraryType(mediaData.getVectorCategory())) {
                    subTitleTv.setVisibility(View.GONE);
                }
                itemView.measure(0, 0);
                // The measured height is used for every large card in the row, including the
                // full-width variant.
                this.itemHeight = itemView.getMeasuredHeight();
            }
            // Portrait cards use compactItemWidth, a 14sp title capped at 2 lines, one subtitle
            // line when present, and one info line when time or view count text exists.
            // Library-type items count as title plus one.
            if (this.style.equals("portrait")) {
                this.itemWidth = CarouselDimens.compactItemWidth;

                app.core.FeedItem bestMedia = null;
                int maxLineCount = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null && TvUtils.isContentType(item.optString("type"))) {
                        app.core.FeedItem mediaData = new app.core.FeedItem(item);
                        int lineCount = Math.min((int) Math.ceil(TvUtils.measureTextWidth(14, context, mediaData.getTitle()) / this.itemWidth), 2);
                        int subTitleLine = !mediaData.subTitle.equals("") ? 1 : 0;
                        int infoLine = mediaData.getTimeText(context).equals("") && mediaData.getViewCountText(context).equals("") ? 0 : 1;
                        lineCount = TvUtils.isLibraryType(mediaData.getVectorCategory()) ? lineCount + 1 : lineCount + subTitleLine + infoLine;
                        if (maxLineCount < lineCount) {
                            maxLineCount = lineCount;
                            bestMedia = mediaData;
                        }
                    }
                }

                if (bestMedia != null) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.carouselitem_media_portrait, (ViewGroup) null, false);
                    ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.carouselitem_media_thumbnail_iv);
                    TextView mainTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_main_title_tv);
                    TextView subTitleTv = (TextView) itemView.findViewById(R.id.carouselitem_media_sub_title_tv);
                    TextView timeTv = (TextView) itemView.findViewById(R.id.carouselitem_media_time_tv);
                    TextView viewCountTv = (TextView) itemView.findViewById(R.id.carouselitem_media_view_count_tv);
                    thumbnailIv.getLayoutParams().width = this.itemWidth;
                    TvUtils.setTextOrHide(mainTitleTv, bestMedia.getTitle());
                    TvUtils.setTextOrHide(subTitleTv, bestMedia.subTitle);
                    TvUtils.setTextOrHide(timeTv, bestMedia.getTimeText(context));
                    TvUtils.setTextOrHide(viewCountTv, bestMedia.getViewCountText(context));
                    itemView.measure(0, 0);
                    this.itemHeight = itemView.getMeasuredHeight();
                }
            }
            // Circle cards measure the title that needs the most 11sp lines at smallCardWidth.
            // Unlike the other styles, every object entry counts here, not only content types, and
            // a card is always measured, even when longestText is still "".
            if (this.style.equals("circle")) {
                this.itemWidth = CarouselDimens.smallCardWidth;

                String longestText = "";
                int length = 0;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        String title = CarouselDimens.getMainTitle(item);
                        // Example: a title measuring 250 at itemWidth 100 needs ceil(2.5) = 3
                        // lines, and only a title needing more than that can replace it.
                        int textLength = (int) Math.ceil(TvUtils.measureTextWidth(11, context, title) / this.itemWidth);
                        if (length < textLength) {
                            length = textLength;
                            longestText = title;
                        }
                    }
                }

                View view = LayoutInflater.from(context).inflate(R.layout.carouselitem_circle, (ViewGroup) null, false);
                ImageView thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_circle_thumbnail_iv);
                thumbnailIv.getLayoutParams().width = itemWidth;

                TextView titleTv = (TextView) view.findViewById(R.id.carouselitem_circle_title_tv);
                TvUtils.setTextOrHide(titleTv, longestText);

                view.measure(0, 0);
                this.itemHeight = view.getMeasuredHeight();
            }
        }

        // Both receive this adapter, and they are created after the measuring code so the
        // adapter's size fields are already set when they are built.
        settingsDialog = new CallbackAdapter(this);
        clickDispatcherHolder = new ClickDispatcher(this, 9);

        // CarouselDimens.addIcon and doneIcon are static, so the first adapter built fills them
        // and later adapters reuse them. The medium, portrait and large action buttons and
        // bindBottomAction read these icons.
        if (CarouselDimens.addIcon == null) {
            GoogleMaterial greenRobotIcons = new GoogleMaterial();
            RecyclerView.RecycledViewPool forceInit = TvUtils.feedViewPool;
            CarouselDimens.addIcon = greenRobotIcons.getIcon("gmd_add");
        }
        if (CarouselDimens.doneIcon == null) {
            GoogleMaterial greenRobotIcons = new GoogleMaterial();
            RecyclerView.RecycledViewPool forceInit = TvUtils.feedViewPool;
            CarouselDimens.doneIcon = greenRobotIcons.getIcon("gmd_done");
        }
        // The theme attribute is first resolved to a color resource id, which is then read as a
        // color.
        this.textColor = context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorTertiary, this.context));
    }

    /**
     * Adds one entry of a column to the given container. A "divider" becomes a header with an
     * optional "more" link, a content type becomes a media row, and anything else becomes the
     * empty layout. Entries are appended in the order the caller passes them, so their order in
     * the column follows the order in the column's "items" array.
     */
    public final void addColumnItem(LinearLayout container, JSONObject item) {
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        String type = item.optString("type");
        if (type.equals("divider")) {
            View dividerView = inflater.inflate(R.layout.columnitem_divider, (ViewGroup) null);
            TextView titleTv = (TextView) dividerView.findViewById(R.id.columnitem_divider_title_tv);
            TextView moreTv = (TextView) dividerView.findViewById(R.id.columnitem_divider_more_tv);
            ImageView moreIv = (ImageView) dividerView.findViewById(R.id.columnitem_divider_more_iv);
            ViewGroup moreCl = (ViewGroup) dividerView.findViewById(R.id.columnitem_divider_more_cl);
            // optString gives "" for a missing title, so the header shows empty text rather than
            // failing.
            titleTv.setText(item.optString("title"));
            JSONObject more = item.optJSONObject("more");
            // The "more" link opens its own target through a ActionClickListener built from the "more"
            // object. Without it the whole more area is hidden.
            if (more != null) {
                // Only an "internal" more-link hides the trailing arrow icon; any other type,
                // including none, shows it.
                if (more.optString("type").equals("internal")) {
                    moreIv.setVisibility(View.GONE);
                } else {
                    moreIv.setVisibility(View.VISIBLE);
                }
                moreTv.setText(more.optString("title"));
                // The click listener is built from the "more" object itself, not from the divider
                // item, so the link opens the target described inside "more".
                ActionClickListener itemClick = new ActionClickListener(context, more);
                moreCl.setOnClickListener(itemClick);
                moreCl.setVisibility(View.VISIBLE);
            } else {
                moreCl.setVisibility(View.GONE);
            }
            container.addView(dividerView);
        } else if (TvUtils.isContentType(type)) {
            View itemView = inflater.inflate(R.layout.columnitem_media, (ViewGroup) null);
            ImageView thumbnailIv = (ImageView) itemView.findViewById(R.id.columnitem_media_thumbnail_iv);
            ImageView iconIv = (ImageView) itemView.findViewById(R.id.columnitem_media_brand_iv);
            TextView tagTv = (TextView) itemView.findViewById(R.id.columnitem_media_tag_tv);
            TextView subscriptTv = (TextView) itemView.findViewById(R.id.columnitem_media_subscript_tv);
            TextView mainTitleTv = (TextView) itemView.findViewById(R.id.columnitem_media_main_title_tv);
            TextView subTitleTv = (TextView) itemView.findViewById(R.id.columnitem_media_sub_title_tv);
            TextView timeTv = (TextView) itemView.findViewById(R.id.columnitem_media_time_tv);
            TextView viewCountTv = (TextView) itemView.findViewById(R.id.columnitem_media_view_count_tv);
            TextView rankingTv = (TextView) itemView.findViewById(R.id.columnitem_media_ranking_tv);
            app.core.FeedItem mediaData = new app.core.FeedItem(item);
            // The image load uses the item's own imageGravity. No transformations are passed,
            // unlike the circle cards.
            TvUtils.loadImage(this.context, mediaData.thumbnail, thumbnailIv, -1, null, mediaData.imageGravity);
            TvUtils.setBrandIcon(context, mediaData.brand, mediaData.source, iconIv);
            TvUtils.applyStickerTag(context, mediaData.getBadge(), tagTv);
            TvUtils.setTextOrHide(subscriptTv, mediaData.subscript);
            TvUtils.setTextOrHide(mainTitleTv, mediaData.getTitle());
            TvUtils.setTextOrHide(subTitleTv, mediaData.subTitle);
            // createdTime is multiplied by 1000, which treats it as seconds and converts it to
            // milliseconds for formatPostTime.
            TvUtils.setTextOrHide(timeTv, TvUtils.formatPostTime(mediaData.createdTime * 1000L, context));
            TvUtils.setTextOrHide(viewCountTv, mediaData.getViewCountText(context));
            // When both time and view count are shown, the view count is prefixed with a bullet
            // separator. For example, "2h ago" and "1K views" become "2h ago" and " • 1K views".
            // The startsWith check keeps an already-prefixed text from getting a second bullet.
            if (!(viewCountTv == null || timeTv == null)) {
                String timeText = timeTv.getText().toString();
                String viewCountText = viewCountTv.getText().toString();
                TvUtils.setTextOrHide(viewCountTv,
                        !timeText.isEmpty() && !viewCountText.isEmpty() && !viewCountText.startsWith(" \u2022 ") ?
                                " \u2022 " + viewCountText : viewCountText);
            }
            // Clicks on the whole row open the item through an ActionClickListener built from the
            // item JSON.
            ActionClickListener itemClick2 = new ActionClickListener(context, item);
            itemView.setOnClickListener(itemClick2);
            String s = mediaData.ranking;
            // A non-empty ranking replaces the time and view count: the ranking label is shown and
            // both of those views are hidden.
            if (!s.equals("")) {
                rankingTv.setText(s);
                rankingTv.setVisibility(View.VISIBLE);
                timeTv.setVisibility(View.GONE);
                viewCountTv.setVisibility(View.GONE);
            }
            container.addView(itemView);
        } else {
            // Unknown entry types still add a view, so the column keeps one child per object entry
            // it was given.
            container.addView(inflater.inflate(R.layout.item_empty, (ViewGroup) null));
        }
    }

    /**
     * True only when the row style is "large" and config.large.fullWidth is true; a missing
     * "large" object or flag reads as false. The constructor, getItemViewType and the large-button
     * bind all ask this to tell the full-width variant apart.
     */
    public final boolean isFullWidthLarge() {
        if (!this.style.equals("large")) {
            return false;
        }
        if (this.config == null) {
            return false;
        }
        JSONObject largeSettings = this.config.optJSONObject("large");
        return largeSettings != null && largeSettings.optBoolean("fullWidth");
    }

    /**
     * Returns the code that picks a layout in onCreateViewHolder. The checks run in order: a
     * missing entry gives -1, btnStyle "largeBtn" then takes any content item to 13 before the row
     * style is looked at, and otherwise the style decides which item types it accepts. Whatever a
     * style does not accept falls through to -1, the empty layout.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.items == null) {
            return -1;
        }
        // optJSONObject returns null for entries that are not objects, so such positions get -1
        // and show the empty layout instead of failing.
        JSONObject item = this.items.optJSONObject(position);
        if (item == null) {
            return -1;
        }
        String type = item.optString("type");
        // Example: in a "portrait" row with btnStyle "largeBtn", a content item gets 13, not 6.
        // Items of other types in that row still follow the portrait rules below.
        if (TvUtils.isContentType(type) && this.buttonStyle.equals("largeBtn")) {
            return 13;
        }
        if (this.style.equals("columns")) {
            if (type.equals("column")) {
                return 10;
            }
        } else if (this.style.equals("banner")) {
            // For a row whose campaign field holds this specific value, every item is hidden (code
            // -1) while TvUtils.isLocalTimeZoneEnabled returns false.
            if (this.root.optString("campaign").equals("gcc2025") && !TvUtils.isLocalTimeZoneEnabled(this.context)) {
                return -1;
            }
            if (TvUtils.isContentType(type) || type.equals("iaa")) {
                return 7;
            }
            // An "ad" item is shown only when it carries a placeholder of a content type or "iaa";
            // otherwise it falls through to -1. The ad bind reads item.placeholder without a null
            // check, relying on code 8 being returned only when that object exists.
            if (type.equals("ad")) {
                JSONObject placeholder = item.optJSONObject("placeholder");
                if (placeholder != null) {
                    String placeholderType = placeholder.optString("type");
                    if (TvUtils.isContentType(placeholderType) || placeholderType.equals("iaa")) {
                        return 8;
                    }
                }
            }
        } else if (this.style.equals("circle")) {
            // Circle rows accept more types than the others: content, category, "interest" and
            // "interestsPage" items all get code 11.
            if (TvUtils.isContentType(type) || TvUtils.isCategoryType(type) || type.equals("interest") || type.equals("interestsPage")) {
                return 11;
            }
        } else if (this.style.equals("portrait")) {
            if (TvUtils.isContentType(type)) {
                return 6;
            }
        } else if (this.style.equals("large")) {
            if (TvUtils.isContentType(type)) {
                // The full-width check comes first, so in a full-width large row a ranked item
                // still gets code 5 rather than 4.
                if (isFullWidthLarge()) {
                    return 5;
                }
                // An item is parsed here just to read its ranking, and this parse does not go
                // through cachedItems. An empty ranking selects the plain large layout (3) and a
                // non-empty one the ranking layout (4).
                return new app.core.FeedItem(item).ranking.equals("") ? 3 : 4;
            }
        } else if (this.style.equals("medium")) {
            if (TvUtils.isContentType(type)) {
                return 2;
            }
        } else if (this.style.equals("small")) {
            if (TvUtils.isContentType(type)) {
                return 1;
            }
        } else if (this.style.equals("text")) {
            // Text rows accept every object entry whatever its type, and all of them get code 12.
            return 12;
        }
        return -1;
    }

    /**
     * Fills one card. Positions whose entry is not a JSON object are skipped entirely, so they
     * keep whatever the recycled holder showed. Each branch resets the views it might have changed
     * for an earlier item, such as the invalid overlay, action icon and progress bar, before
     * setting them for this item.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.items == null) {
            return;
        }
        JSONObject item = this.items.optJSONObject(position);
        if (item == null) {
            return;
        }
        if (this.boundListener != null) {
            ((ItemCallback) this.boundListener).onItemBound(item);
        }
        // A value of 0 means the color was not resolved yet, so it is resolved again before any
        // summary line needs it.
        if (this.textColor == 0) {
            this.textColor = context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorTertiary, this.context));
        }
        if (holder instanceof IaaViewHolder) {
            IaaViewHolder iaaHolder = (IaaViewHolder) holder;
            // Clamps the ratio to between 0.5 and CarouselDimens.fullItemWidth before dividing, so
            // the height cannot be infinite or absurdly large. For example, a configured ratio of
            // 0.2 becomes 0.5, and a width of 1000 px then gives a 2000 px tall card.
            this.aspectRatio = Math.max(this.aspectRatio, 0.5);
            this.aspectRatio = Math.min(this.aspectRatio, CarouselDimens.fullItemWidth);
            MarginLayoutParams params = (MarginLayoutParams) iaaHolder.itemView.getLayoutParams();
            // Height is the full item width divided by the ratio and truncated to an int; for
            // example, 1080 px at ratio 2.5 gives 432 px. The width is not set here and comes from
            // the layout.
            params.height = (int) (((double) CarouselDimens.fullItemWidth) / this.aspectRatio);
            iaaHolder.itemView.setLayoutParams(params);
            // An "iaa" item carries its own image URL and may put sticker data under "appearance".
            // Other items go through app.core.FeedItem.
            if (item.optString("type").equals("iaa")) {
                TvUtils.loadImage(this.context, item.optString("imageURL"), iaaHolder.imageIv, -1, null, null);
                JSONObject appearance = item.optJSONObject("appearance");
                if (appearance != null) {
                    TvUtils.applyStickerTag(context, appearance, iaaHolder.tagTv);
                } else {
                    TvUtils.applyStickerTag(context, item, iaaHolder.tagTv);
                }
            } else {
                app.core.FeedItem mediaData = new app.core.FeedItem(item);
                TvUtils.loadImage(this.context, mediaData.getThumbnail(), iaaHolder.imageIv, -1, null, mediaData.getImageGravity());
                TvUtils.applyStickerTag(context, mediaData.getBadge(), iaaHolder.tagTv);
            }
            // Titles for banner cards are read from the raw item JSON rather than from the parsed
            // app.core.FeedItem. Each text view is shown only when its text is non-empty.
            String text = item.optString("title");
            if (!text.equals("")) {
                TvUtils.setTextOrHide(iaaHolder.mainTitleTv, text);
                iaaHolder.mainTitleTv.setVisibility(View.VISIBLE);
            } else {
                iaaHolder.mainTitleTv.setVisibility(View.GONE);
            }
            String text2 = item.optString("subTitle");
            if (!text2.equals("")) {
                TvUtils.setTextOrHide(iaaHolder.subTitleTv, text2);
                iaaHolder.subTitleTv.setVisibility(View.VISIBLE);
            } else {
                iaaHolder.subTitleTv.setVisibility(View.GONE);
            }
            // The shadow behind the text is shown only when a title or subtitle is present, so a
            // banner with no text shows a plain image.
            if (item.optString("title").equals("") && item.optString("subTitle").equals("")) {
                iaaHolder.shadowView.setVisibility(View.GONE);
            } else {
                iaaHolder.shadowView.setVisibility(View.VISIBLE);
            }
            String subscript = item.optString("subscript");
            if (!subscript.equals("")) {
                TvUtils.setTextOrHide(iaaHolder.subscriptTv, subscript);
                iaaHolder.subscriptTv.setVisibility(View.VISIBLE);
            } else {
                iaaHolder.subscriptTv.setVisibility(View.GONE);
            }
            // Items can be held back until a given day after install. getAvailableDay returns 0
            // when item.extra.available.onDay is absent, so the subscript is then hidden only if
            // daysSinceInstall returns a negative value. For example, onDay 3 with 1 day since
            // install hides it.
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                iaaHolder.subscriptTv.setVisibility(View.GONE);
            }
            // The play icon view may be absent from the layout, so its visibility is changed only
            // when the view exists.
            if (this.root.optBoolean("shouldShowPlayButton") && iaaHolder.playIv != null) {
                iaaHolder.playIv.setVisibility(View.VISIBLE);
            } else if (iaaHolder.playIv != null) {
                iaaHolder.playIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof IaaAdViewHolder) {
            IaaAdViewHolder adHolder = (IaaAdViewHolder) holder;
            // Same clamping and height rule as the banner branch above, so an ad card has the same
            // height as the banner cards next to it.
            this.aspectRatio = Math.max(this.aspectRatio, 0.5);
            this.aspectRatio = Math.min(this.aspectRatio, CarouselDimens.fullItemWidth);
            MarginLayoutParams params2 = (MarginLayoutParams) adHolder.itemView.getLayoutParams();
            params2.height = (int) (((double) CarouselDimens.fullItemWidth) / this.aspectRatio);
            adHolder.itemView.setLayoutParams(params2);
            // Picture-in-picture is detected only when the context is a MainPage; any other
            // context counts as not in picture-in-picture mode.
            boolean isPiPMode = this.context instanceof MainPage && ((MainPage) this.context).playerContainer.isInPipMode();
            if (!isPiPMode) {
                // The banner open event is sent only outside picture-in-picture, and it is sent on
                // every bind of this card, not once per item.
                EventTracker.postDialogOpen(this.context, "banner", null);
            }
            MaxNativeAdView nativeAdView = NativeAdLoader.getInstance().getAdView("vectorBannerNative");
            ViewGroup adContainer = adHolder.fenneTiaAdContainer;
            ViewGroup iaaContainer = adHolder.nativeAdContainer;
            // A native ad view from NativeAdLoader under the key "vectorBannerNative" is preferred
            // when one is available and the app is not in picture-in-picture mode. The container
            // is emptied first so it ends up with exactly one child, and the placeholder and the
            // other ad container are hidden.
            if (nativeAdView != null && !isPiPMode) {
                iaaContainer.removeAllViews();
                iaaContainer.addView(nativeAdView);
                iaaContainer.setVisibility(View.VISIBLE);
                adHolder.placeholderLayout.setVisibility(View.GONE);
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            } else {
                FenneTiaManager fenneTiaManager = FenneTiaManager.getInstance();
                fenneTiaManager.getClass();
                // Fallback when no native ad is shown. The FenneTiaManager settings give a
                // percentage only when their "enable" flag is true; otherwise it stays 0.
                JSONObject settings = FenneTiaManager.loadSettings(this.context);
                double showPercentage = 0.0;
                if (settings.optBoolean("enable")) {
                    showPercentage = settings.optDouble("adPlaceHolderShowingPercentage");
                }
                View fenneTiaAd = null;
                // nextInt(100) gives 0 to 99, so a percentage of 30 passes for the values 0 to 29,
                // about 30% of binds. A percentage of 0 never passes. A missing percentage key
                // gives NaN from optDouble, which also never passes because any comparison with
                // NaN is false.
                if (new Random().nextInt(100) < showPercentage) {
                    fenneTiaAd = FenneTiaManager.getInstance().createBannerView(this.context);
                }
                // createBannerView may return null, and then the placeholder branch below is used
                // instead. When a banner exists it replaces the container's contents and an
                // impression event with type "banner" is logged on each such bind.
                if (fenneTiaAd != null) {
                    iaaContainer.removeAllViews();
                    iaaContainer.setVisibility(View.GONE);
                    adHolder.placeholderLayout.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    adContainer.addView(fenneTiaAd);
                    adContainer.setVisibility(View.VISIBLE);
                    ArrayMap<String, Object> params3 = new ArrayMap<>();
                    params3.put("type", "banner");
                    EventTracker.logEvent(this.context, "fenneTiaGiftImpression", params3);
                } else {
                    iaaContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    adHolder.placeholderLayout.setVisibility(View.VISIBLE);
                    JSONObject placeholder = item.optJSONObject("placeholder");
                    // With neither kind of ad, the item's placeholder is shown. An "iaa"
                    // placeholder supplies its own imageURL; any other placeholder is parsed as an
                    // app.core.FeedItem to get its thumbnail and gravity.
                    if (placeholder.optString("type").equals("iaa")) {
                        TvUtils.loadImage(this.context, placeholder.optString("imageURL"), adHolder.imageIv, -1, null, null);
                    } else {
                        app.core.FeedItem mediaData2 = new app.core.FeedItem(placeholder);
                        TvUtils.loadImage(this.context, mediaData2.getThumbnail(), adHolder.imageIv, -1, null, mediaData2.getImageGravity());
                    }
                }
            }
        } else if (holder instanceof MediaSmallViewHolder) {
            MediaSmallViewHolder smallHolder = (MediaSmallViewHolder) holder;
            MarginLayoutParams params4 = (MarginLayoutParams) smallHolder.itemView.getLayoutParams();
            // Outer margins use horizontalPadding and inner gaps use itemSpacing. For example, in
            // a 3-item row, position 0 gets padding on the left and spacing on the right, position
            // 1 gets spacing on both sides, and position 2 gets spacing on the left and padding on
            // the right.
            params4.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params4.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            // Width and height come from the constructor's measurement, so every small card has
            // the same size whatever its own text.
            params4.width = this.itemWidth;
            params4.height = this.itemHeight;
            ImageView thumbnailIv = smallHolder.thumbnailIv;
            thumbnailIv.getLayoutParams().width = CarouselDimens.smallItemWidth;
            // The invalid overlay is hidden first so a recycled holder does not keep it from
            // another item; only the invalid library case below shows it again.
            smallHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData3;
            // app.core.FeedItem is parsed once per position and reused on later binds.
            if (this.cachedItems.get(position) == null) {
                mediaData3 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData3);
            } else {
                mediaData3 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            // Text colors come from the static CarouselDimens values rather than from this
            // adapter's theme lookups.
            TvUtils.setColoredTextOrHide(mediaData3.getTitle(), CarouselDimens.textColorPrimary, smallHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData3.getSubTitle(), CarouselDimens.textColorSecondary, smallHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData3.getTimeText(this.context), CarouselDimens.textColorSecondary, smallHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData3.getViewCountText(this.context), CarouselDimens.textColorSecondary, smallHolder.viewCountTv);
            String subscriptText = mediaData3.getSubscript();
            TvUtils.setTextOrHide(smallHolder.subscriptTv, subscriptText);
            TvUtils.applyStickerTag(context, mediaData3.getBadge(), smallHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData3.getBrand(), mediaData3.getSource(), smallHolder.brandIv);
            TextView timeTv = smallHolder.timeTv;
            TextView countTv = smallHolder.viewCountTv;
            // Same bullet joining as in addColumnItem: the view count is prefixed with " • " only
            // when both texts are present and it is not prefixed already. The time and view count
            // views may be absent from the layout, so the join runs only when both exist.
            if (!(countTv == null || timeTv == null)) {
                String timeText = timeTv.getText().toString();
                String viewCountText = countTv.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText.isEmpty() && !viewCountText.isEmpty() && !viewCountText.startsWith(" • ") ? " • " + viewCountText : viewCountText, CarouselDimens.textColorSecondary, countTv);
            }
            TvUtils.loadImage(this.context, mediaData3.getThumbnail(), smallHolder.thumbnailIv, -1, null, mediaData3.getImageGravity());
            // A "push" item with no thumbnail URL shows an icon from PushNotification on that
            // notification's accent color. Every other item gets the neutral image background, and
            // the icon view is hidden so a recycled holder does not keep it.
            if (item.optString("type").equals("push") && smallHolder.thumbnailIconIv != null && mediaData3.getThumbnail().equals("")) {
                PushNotification pushNotification = new PushNotification(this.context, item);
                GoogleMaterial.Icon icon = pushNotification.getIcon();
                TvUtils.setDrawableListener(smallHolder.thumbnailIconIv, icon);
                smallHolder.thumbnailIconIv.setVisibility(View.VISIBLE);
                thumbnailIv.setBackgroundColor(pushNotification.getAccentColor());
            } else {
                smallHolder.thumbnailIconIv.setVisibility(View.GONE);
                thumbnailIv.setBackgroundColor(this.context.getResources().getColor(R.color.freetv_neutral_image));
            }
            // Library-type items hide the subtitle. Invalid ones are also greyed out and stripped
            // of subscript, brand and tag, and their click listener is cleared.
            if (TvUtils.isLibraryType(mediaData3.getVectorCategory())) {
                smallHolder.subTitleTv.setVisibility(View.GONE);
                if (mediaData3.isInvalid()) {
                    int invalidTextColor = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    smallHolder.mainTitleTv.setTextColor(invalidTextColor);
                    int invalidTextColor2 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    smallHolder.subTitleTv.setTextColor(invalidTextColor2);
                    if (timeTv != null) {
                        timeTv.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    if (countTv != null) {
                        countTv.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    smallHolder.subscriptTv.setVisibility(View.GONE);
                    smallHolder.brandIv.setVisibility(View.GONE);
                    smallHolder.tagTv.setVisibility(View.GONE);
                    // The pending Picasso request for this view is cancelled before the image is
                    // cleared, so a load started by an earlier bind cannot put an image back after
                    // the overlay is shown.
                    Picasso.get().cancelRequest(thumbnailIv);
                    thumbnailIv.setImageDrawable(null);
                    smallHolder.invalidView.setVisibility(View.VISIBLE);
                    smallHolder.itemView.setOnClickListener(null);
                }
            }
            // Before the item's available day, both the subscript and the brand icon are hidden.
            // This runs after the invalid-item handling and can only hide views, never show them.
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                smallHolder.subscriptTv.setVisibility(View.GONE);
                smallHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof MediumViewHolder) {
            MediumViewHolder mediumHolder = (MediumViewHolder) holder;
            MarginLayoutParams params5 = (MarginLayoutParams) mediumHolder.itemView.getLayoutParams();
            params5.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params5.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params5.width = this.itemWidth;
            params5.height = this.itemHeight;
            ImageView thumbnailIv2 = mediumHolder.thumbnailIv;
            // The thumbnail width comes from CarouselDimens.mediumItemWidth directly, while the
            // card width comes from the measured itemWidth; in a medium row the constructor sets
            // both to the same value.
            thumbnailIv2.getLayoutParams().width = CarouselDimens.mediumItemWidth;
            // Reads the same titleMaxLines setting the constructor used for its estimate. Only
            // values above 0 are applied, and a JSONException from a missing key is caught so
            // binding goes on.
            JSONObject settings2 = SettingsStore.getJsonObject(this.context, "vectorPageSettings", "{}");
            try {
                if (!(settings2.optJSONObject("carousel") == null || settings2.optJSONObject("carousel").optJSONObject("medium") == null)) {
                    int lines = settings2.getJSONObject("carousel").getJSONObject("medium").getInt("titleMaxLines");
                    if (lines > 0) {
                        mediumHolder.mainTitleTv.setMaxLines(lines);
                    }
                }
            } catch (JSONException e) {
                e.toString();
            }
            // Hidden first so a recycled holder does not keep another item's invalid overlay.
            mediumHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData4;
            if (this.cachedItems.get(position) == null) {
                mediaData4 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData4);
            } else {
                mediaData4 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            TvUtils.setColoredTextOrHide(mediaData4.getTitle(), CarouselDimens.textColorPrimary, mediumHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData4.getSubTitle(), CarouselDimens.textColorSecondary, mediumHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData4.getTimeText(this.context), CarouselDimens.textColorSecondary, mediumHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData4.getViewCountText(this.context), CarouselDimens.textColorSecondary, mediumHolder.viewCountTv);
            String subscriptText2 = mediaData4.getSubscript();
            TvUtils.setTextOrHide(mediumHolder.subscriptTv, subscriptText2);
            TvUtils.applyStickerTag(this.context, mediaData4.getBadge(), mediumHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData4.getBrand(), mediaData4.getSource(), mediumHolder.brandIv);
            TextView timeTv2 = mediumHolder.timeTv;
            TextView countTv2 = mediumHolder.viewCountTv;
            if (!(countTv2 == null || timeTv2 == null)) {
                String timeText2 = timeTv2.getText().toString();
                String viewCountText2 = countTv2.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText2.isEmpty() && !viewCountText2.isEmpty() && !viewCountText2.startsWith(" • ") ? " • " + viewCountText2 : viewCountText2, CarouselDimens.textColorSecondary, countTv2);
            }
            TvUtils.loadImage(this.context, mediaData4.getThumbnail(), mediumHolder.thumbnailIv, -1, null, mediaData4.getImageGravity());
            if (item.optString("type").equals("push") && mediumHolder.thumbnailIconIv != null && mediaData4.getThumbnail().equals("")) {
                PushNotification pushNotification2 = new PushNotification(this.context, item);
                GoogleMaterial.Icon icon2 = pushNotification2.getIcon();
                TvUtils.setDrawableListener(mediumHolder.thumbnailIconIv, icon2);
                mediumHolder.thumbnailIconIv.setVisibility(View.VISIBLE);
                thumbnailIv2.setBackgroundColor(pushNotification2.getAccentColor());
            } else {
                mediumHolder.thumbnailIconIv.setVisibility(View.GONE);
                thumbnailIv2.setBackgroundColor(this.context.getResources().getColor(R.color.freetv_neutral_image));
            }
            // The action icon is hidden first and shown again only for content items whose
            // actionButton is not "none", so a recycled holder never keeps another item's button.
            mediumHolder.actionIv.setVisibility(View.GONE);
            if (TvUtils.isContentType(mediaData4.getType()) && !mediaData4.getActionButton().equals("none")) {
                // The two icon runnables and the listener are created once per holder and kept in
                // its fields. Later binds reuse them and only change what they point at and the
                // item data.
                if (mediumHolder.activeIconTask == null) {
                    mediumHolder.activeIconTask = new ImageTask();
                }
                if (mediumHolder.inactiveIconTask == null) {
                    mediumHolder.inactiveIconTask = new IconTask();
                }
                if (mediumHolder.actionListener == null) {
                    mediumHolder.actionListener = new ChannelClickListener(this.context);
                }
                mediumHolder.actionIv.setVisibility(View.VISIBLE);
                // Upcoming items get a bell that is yellow when active and an outlined bell in the
                // primary text color when inactive, with listener mode 1. Other items get the done
                // icon in pink and the add icon in the primary color, with mode 0.
                if (mediaData4.isUpcoming(this.context)) {
                    int padding = TvUtils.dpToPx(this.context, 2);
                    // Padding comes from dpToPx(2), and the left and bottom sides get twice that.
                    // At a density of 3, for example, 2dp is 6 px, giving padding of 12, 0, 6, 12.
                    mediumHolder.actionIv.setPadding(padding * 2, 0, padding, padding * 2);
                    ImageTask.setImage(mediumHolder.activeIconTask, mediumHolder.actionIv);
                    ImageTask.setIcon(mediumHolder.activeIconTask, GoogleMaterial.Icon.gmd_notifications);
                    // Despite its name, setSize stores the tint color that the runnable applies
                    // when it runs.
                    ImageTask.setSize(mediumHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_yellow));
                    IconTask.setImage(mediumHolder.inactiveIconTask, mediumHolder.actionIv);
                    IconTask.setIcon(mediumHolder.inactiveIconTask, GoogleMaterial.Icon.gmd_notifications_none);
                    IconTask.setSize(mediumHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                    mediumHolder.actionListener.setMode(1);
                } else {
                    int padding2 = TvUtils.dpToPx(this.context, 4);
                    mediumHolder.actionIv.setPadding(padding2 * 2, 0, padding2, padding2 * 2);
                    ImageTask.setImage(mediumHolder.activeIconTask, mediumHolder.actionIv);
                    ImageTask.setIcon(mediumHolder.activeIconTask, CarouselDimens.doneIcon);
                    ImageTask.setSize(mediumHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_pink));
                    IconTask.setImage(mediumHolder.inactiveIconTask, mediumHolder.actionIv);
                    IconTask.setIcon(mediumHolder.inactiveIconTask, CarouselDimens.addIcon);
                    IconTask.setSize(mediumHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                    mediumHolder.actionListener.setMode(0);
                }
                // The item data, success and failure runnables and useListSource are all set
                // before apply() is called. activeIconTask is the success callback and
                // inactiveIconTask the failure callback.
                mediumHolder.actionListener.setData(item);
                mediumHolder.actionListener.setOnSuccess(mediumHolder.activeIconTask);
                mediumHolder.actionListener.setOnFailure(mediumHolder.inactiveIconTask);
                mediumHolder.actionListener.useListSource();
                mediumHolder.actionListener.apply();
                mediumHolder.actionIv.setOnClickListener(mediumHolder.actionListener);
            }
            // The progress bar is shown only for trackable items when the row asks for it. It also
            // needs a last played entry and no flag on the playing order. It is hidden first, so a
            // recycled holder never keeps another card's bar.
            if (mediumHolder.timeContainerCv != null) {
                mediumHolder.timeContainerCv.setVisibility(View.GONE);
            }
            if (TvUtils.isContentType(item.optString("type")) && this.root.optBoolean("shouldShowTimeProgress") && mediumHolder.timeContainerCv != null) {
                TvList tvData = new TvList(item);
                JSONObject lastPlayed = LocalDataStore.getLastPlayedVideo(this.context, tvData.getId());
                if (lastPlayed != null && !TvUtils.hasFlag(tvData.getPlayingOrder())) {
                    // The bar splits its width by layout weight between played time and the rest.
                    // For example, a played time of 300 and a duration of 1200 give weights 300
                    // and 900, so the watched part fills a quarter. If either value is 0 the
                    // container stays hidden.
                    int playedTime = lastPlayed.optInt("lastPlayedTime");
                    int duration = lastPlayed.optInt("lastPlayedVideoDuration");
                    if (!(duration == 0 || playedTime == 0)) {
                        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) mediumHolder.watchedProgressRl.getLayoutParams();
                        LinearLayout.LayoutParams unplayedTimeParams = (LinearLayout.LayoutParams) mediumHolder.unwatchedProgressRl.getLayoutParams();
                        mediumHolder.timeContainerCv.setVisibility(View.VISIBLE);
                        progressParams.weight = (float) playedTime;
                        unplayedTimeParams.weight = (float) (duration - playedTime);
                        mediumHolder.watchedProgressRl.setLayoutParams(progressParams);
                        mediumHolder.unwatchedProgressRl.setLayoutParams(unplayedTimeParams);
                    }
                }
            }
            if (TvUtils.isLibraryType(mediaData4.getVectorCategory())) {
                mediumHolder.subTitleTv.setVisibility(View.GONE);
                // Library items in medium rows also lose the action icon, on top of the subtitle
                // that every card type hides for them.
                mediumHolder.actionIv.setVisibility(View.GONE);
                if (mediaData4.isInvalid()) {
                    int invalidTextColor3 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    mediumHolder.mainTitleTv.setTextColor(invalidTextColor3);
                    int invalidTextColor4 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    mediumHolder.subTitleTv.setTextColor(invalidTextColor4);
                    if (mediumHolder.timeTv != null) {
                        mediumHolder.timeTv.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    // countTv2 is the holder's view count view, so this is the same view the time
                    // check above would cover for the count.
                    if (countTv2 != null) {
                        countTv2.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    mediumHolder.subscriptTv.setVisibility(View.GONE);
                    mediumHolder.brandIv.setVisibility(View.GONE);
                    mediumHolder.tagTv.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(thumbnailIv2);
                    thumbnailIv2.setImageDrawable(null);
                    mediumHolder.invalidView.setVisibility(View.VISIBLE);
                    mediumHolder.itemView.setOnClickListener(null);
                }
            }
            // Same availability check as the small cards: before the item's day, the subscript and
            // brand icon are hidden.
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                mediumHolder.subscriptTv.setVisibility(View.GONE);
                mediumHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof PortraitViewHolder) {
            PortraitViewHolder portraitHolder = (PortraitViewHolder) holder;
            MarginLayoutParams params6 = (MarginLayoutParams) portraitHolder.itemView.getLayoutParams();
            params6.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params6.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params6.width = this.itemWidth;
            params6.height = this.itemHeight;
            ImageView thumbnailIv3 = portraitHolder.thumbnailIv;
            // Portrait thumbnails use compactItemWidth, the same width the constructor used for
            // measuring.
            thumbnailIv3.getLayoutParams().width = CarouselDimens.compactItemWidth;
            portraitHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData5;
            if (this.cachedItems.get(position) == null) {
                mediaData5 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData5);
            } else {
                mediaData5 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            TvUtils.setColoredTextOrHide(mediaData5.getTitle(), CarouselDimens.textColorPrimary, portraitHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData5.getSubTitle(), CarouselDimens.textColorSecondary, portraitHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData5.getTimeText(this.context), CarouselDimens.textColorSecondary, portraitHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData5.getViewCountText(this.context), CarouselDimens.textColorSecondary, portraitHolder.viewCountTv);
            String subscriptText3 = mediaData5.getSubscript();
            TvUtils.setTextOrHide(portraitHolder.subscriptTv, subscriptText3);
            TvUtils.applyStickerTag(this.context, mediaData5.getBadge(), portraitHolder.tagTv);
            TvUtils.setBrandIcon(this.context, mediaData5.getBrand(), mediaData5.getSource(), portraitHolder.brandIv);
            TextView timeTv3 = portraitHolder.timeTv;
            TextView countTv3 = portraitHolder.viewCountTv;
            if (!(countTv3 == null || timeTv3 == null)) {
                String timeText3 = timeTv3.getText().toString();
                String viewCountText3 = countTv3.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText3.isEmpty() && !viewCountText3.isEmpty() && !viewCountText3.startsWith(" • ") ? " • " + viewCountText3 : viewCountText3, CarouselDimens.textColorSecondary, countTv3);
            }
            // Portrait cards load the poster thumbnail with no gravity. The push check below still
            // tests getThumbnail, not the poster URL.
            TvUtils.loadImage(this.context, mediaData5.getPosterThumbnail(), portraitHolder.thumbnailIv, -1, null, null);
            if (item.optString("type").equals("push") && mediaData5.getThumbnail().equals("")) {
                PushNotification pushNotification3 = new PushNotification(this.context, item);
                GoogleMaterial.Icon icon3 = pushNotification3.getIcon();
                TvUtils.setDrawableListener(portraitHolder.thumbnailIconIv, icon3);
                portraitHolder.thumbnailIconIv.setVisibility(View.VISIBLE);
                thumbnailIv3.setBackgroundColor(pushNotification3.getAccentColor());
            } else {
                portraitHolder.thumbnailIconIv.setVisibility(View.GONE);
                thumbnailIv3.setBackgroundColor(this.context.getResources().getColor(R.color.freetv_neutral_image));
            }
            // Hidden first and shown again only for content items whose actionButton is not
            // "none", as in the medium cards.
            portraitHolder.actionIv.setVisibility(View.GONE);
            if (TvUtils.isContentType(mediaData5.getType()) && !mediaData5.getActionButton().equals("none")) {
                if (portraitHolder.activeIconTask == null) {
                    portraitHolder.activeIconTask = new ImageTask();
                }
                if (portraitHolder.inactiveIconTask == null) {
                    portraitHolder.inactiveIconTask = new IconTask();
                }
                if (portraitHolder.actionListener == null) {
                    portraitHolder.actionListener = new ChannelClickListener(this.context);
                }
                portraitHolder.actionIv.setVisibility(View.VISIBLE);
                if (mediaData5.isUpcoming(this.context)) {
                    int padding3 = TvUtils.dpToPx(this.context, 2);
                    // The bottom padding here is the base value once, while the medium cards use
                    // twice the base value.
                    portraitHolder.actionIv.setPadding(padding3 * 2, 0, padding3, padding3);
                    ImageTask.setImage(portraitHolder.activeIconTask, portraitHolder.actionIv);
                    ImageTask.setIcon(portraitHolder.activeIconTask, GoogleMaterial.Icon.gmd_notifications);
                    ImageTask.setSize(portraitHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_yellow));
                    IconTask.setImage(portraitHolder.inactiveIconTask, portraitHolder.actionIv);
                    IconTask.setIcon(portraitHolder.inactiveIconTask, GoogleMaterial.Icon.gmd_notifications_none);
                    IconTask.setSize(portraitHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                    // Mode 1 is used for upcoming items and mode 0 for the rest, the same split as
                    // the medium cards.
                    portraitHolder.actionListener.setMode(1);
                } else {
                    int padding4 = TvUtils.dpToPx(this.context, 3);
                    portraitHolder.actionIv.setPadding(padding4 * 2, 0, padding4, padding4);
                    ImageTask.setImage(portraitHolder.activeIconTask, portraitHolder.actionIv);
                    ImageTask.setIcon(portraitHolder.activeIconTask, CarouselDimens.doneIcon);
                    ImageTask.setSize(portraitHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_pink));
                    IconTask.setImage(portraitHolder.inactiveIconTask, portraitHolder.actionIv);
                    IconTask.setIcon(portraitHolder.inactiveIconTask, CarouselDimens.addIcon);
                    IconTask.setSize(portraitHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                    portraitHolder.actionListener.setMode(0);
                }
                portraitHolder.actionListener.setData(item);
                portraitHolder.actionListener.setOnSuccess(portraitHolder.activeIconTask);
                portraitHolder.actionListener.setOnFailure(portraitHolder.inactiveIconTask);
                portraitHolder.actionListener.useListSource();
                portraitHolder.actionListener.apply();
                portraitHolder.actionIv.setOnClickListener(portraitHolder.actionListener);
            }
            // Library items hide both the subtitle and the action icon; invalid ones are greyed
            // out as in the other card types.
            if (TvUtils.isLibraryType(mediaData5.getVectorCategory())) {
                portraitHolder.subTitleTv.setVisibility(View.GONE);
                portraitHolder.actionIv.setVisibility(View.GONE);
                if (mediaData5.isInvalid()) {
                    int invalidTextColor5 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    portraitHolder.mainTitleTv.setTextColor(invalidTextColor5);
                    int invalidTextColor6 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    portraitHolder.subTitleTv.setTextColor(invalidTextColor6);
                    if (timeTv3 != null) {
                        timeTv3.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    if (countTv3 != null) {
                        countTv3.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    portraitHolder.subscriptTv.setVisibility(View.GONE);
                    portraitHolder.brandIv.setVisibility(View.GONE);
                    portraitHolder.tagTv.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(thumbnailIv3);
                    thumbnailIv3.setImageDrawable(null);
                    portraitHolder.invalidView.setVisibility(View.VISIBLE);
                    portraitHolder.itemView.setOnClickListener(null);
                }
            }
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                portraitHolder.subscriptTv.setVisibility(View.GONE);
                portraitHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof LargeViewHolder) {
            LargeViewHolder largeHolder = (LargeViewHolder) holder;
            MarginLayoutParams params7 = (MarginLayoutParams) largeHolder.itemView.getLayoutParams();
            params7.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params7.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params7.width = this.itemWidth;
            params7.height = this.itemHeight;
            ImageView thumbnailIv4 = largeHolder.thumbnailIv;
            // Same width rule as the constructor: fullItemWidth for a one-item row and
            // largeItemWidth otherwise.
            thumbnailIv4.getLayoutParams().width = this.items.length() == 1 ?
                    CarouselDimens.fullItemWidth : CarouselDimens.largeItemWidth;
            largeHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData6;
            if (this.cachedItems.get(position) == null) {
                mediaData6 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData6);
            } else {
                mediaData6 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            TvUtils.setColoredTextOrHide(mediaData6.getTitle(), CarouselDimens.textColorPrimary, largeHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData6.getSubTitle(), CarouselDimens.textColorSecondary, largeHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData6.getTimeText(this.context), CarouselDimens.textColorSecondary, largeHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData6.getViewCountText(this.context), CarouselDimens.textColorSecondary, largeHolder.viewCountTv);
            String subscriptText4 = mediaData6.getSubscript();
            TvUtils.setTextOrHide(largeHolder.subscriptTv, subscriptText4);
            TvUtils.applyStickerTag(this.context, mediaData6.getBadge(), largeHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData6.getBrand(), mediaData6.getSource(), largeHolder.brandIv);
            TextView timeTv4 = largeHolder.timeTv;
            TextView countTv4 = largeHolder.viewCountTv;
            if (!(countTv4 == null || timeTv4 == null)) {
                String timeText4 = timeTv4.getText().toString();
                String viewCountText4 = countTv4.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText4.isEmpty() && !viewCountText4.isEmpty() && !viewCountText4.startsWith(" • ") ? " • " + viewCountText4 : viewCountText4, CarouselDimens.textColorSecondary, countTv4);
            }
            TvUtils.loadImage(this.context, mediaData6.getThumbnail(), largeHolder.thumbnailIv, -1, null, mediaData6.getImageGravity());
            // The description view may be absent from this layout, so it is filled only when it
            // exists.
            if (largeHolder.descriptionTv != null) {
                TvUtils.setTextOrHide(largeHolder.descriptionTv, mediaData6.getDescription());
            }
            ViewGroup summaryContainer = largeHolder.summariesLayout;
            if (summaryContainer != null) {
                // Emptied on every bind so a recycled holder does not keep another item's summary
                // lines. When summaries exist, the lines are rebuilt like in the constructor and
                // use the tertiary textColor, and the description is hidden.
                summaryContainer.removeAllViews();
                JSONArray summaries2 = mediaData6.getSummaries();
                if (summaries2 != null) {
                    for (int i2 = 0; i2 < summaries2.length(); i2++) {
                        JSONObject summaryItem = summaries2.optJSONObject(i2);
                        if (summaryItem != null) {
                            TextView customSummary = new TextView(this.context);
                            customSummary.setText(summaryItem.optString("text"));
                            customSummary.setTextSize(13);
                            customSummary.setTextColor(this.textColor);
                            customSummary.setMaxLines(summaryItem.optInt("maxLines", 1));
                            customSummary.setEllipsize(TextUtils.TruncateAt.END);
                            largeHolder.summariesLayout.addView(customSummary);
                        }
                    }
                    if (largeHolder.descriptionTv != null) {
                        largeHolder.descriptionTv.setVisibility(View.GONE);
                    }
                }
            }
            if (item.optString("type").equals("push") && largeHolder.thumbnailIconIv != null && mediaData6.getThumbnail().equals("")) {
                PushNotification pushNotification4 = new PushNotification(this.context, item);
                GoogleMaterial.Icon icon4 = pushNotification4.getIcon();
                TvUtils.setDrawableListener(largeHolder.thumbnailIconIv, icon4);
                largeHolder.thumbnailIconIv.setVisibility(View.VISIBLE);
                thumbnailIv4.setBackgroundColor(pushNotification4.getAccentColor());
            } else {
                largeHolder.thumbnailIconIv.setVisibility(View.GONE);
                thumbnailIv4.setBackgroundColor(this.context.getResources().getColor(R.color.freetv_neutral_image));
            }
            // The action icon is optional in this layout, so every change to it is guarded by a
            // null check.
            if (largeHolder.actionIv != null) {
                largeHolder.actionIv.setVisibility(View.GONE);
                if (TvUtils.isContentType(mediaData6.getType()) && !mediaData6.getActionButton().equals("none")) {
                    if (largeHolder.activeIconTask == null) {
                        largeHolder.activeIconTask = new ImageTask();
                    }
                    if (largeHolder.inactiveIconTask == null) {
                        largeHolder.inactiveIconTask = new IconTask();
                    }
                    if (largeHolder.actionListener == null) {
                        largeHolder.actionListener = new ChannelClickListener(this.context);
                    }
                    largeHolder.actionIv.setVisibility(View.VISIBLE);
                    if (mediaData6.isUpcoming(this.context)) {
                        int padding5 = TvUtils.dpToPx(this.context, 2);
                        // Large cards pad the icon on the left and top and bottom and leave the
                        // right side at 0, unlike the medium and portrait cards.
                        largeHolder.actionIv.setPadding(padding5 * 2, padding5, 0, padding5);
                        ImageTask.setImage(largeHolder.activeIconTask, largeHolder.actionIv);
                        ImageTask.setIcon(largeHolder.activeIconTask, GoogleMaterial.Icon.gmd_notifications);
                        ImageTask.setSize(largeHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_yellow));
                        IconTask.setImage(largeHolder.inactiveIconTask, largeHolder.actionIv);
                        IconTask.setIcon(largeHolder.inactiveIconTask, GoogleMaterial.Icon.gmd_notifications_none);
                        IconTask.setSize(largeHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                        largeHolder.actionListener.setMode(1);
                    } else {
                        int padding6 = TvUtils.dpToPx(this.context, 3);
                        largeHolder.actionIv.setPadding(padding6 * 2, padding6, 0, padding6);
                        largeHolder.actionIv.setPadding(padding6 * 2, padding6, 0, padding6);
                        ImageTask.setImage(largeHolder.activeIconTask, largeHolder.actionIv);
                        ImageTask.setIcon(largeHolder.activeIconTask, CarouselDimens.doneIcon);
                        ImageTask.setSize(largeHolder.activeIconTask, this.context.getResources().getColor(R.color.freetv_pink));
                        IconTask.setImage(largeHolder.inactiveIconTask, largeHolder.actionIv);
                        IconTask.setIcon(largeHolder.inactiveIconTask, CarouselDimens.addIcon);
                        IconTask.setSize(largeHolder.inactiveIconTask, this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context)));
                        largeHolder.actionListener.setMode(0);
                    }
                    largeHolder.actionListener.setData(item);
                    largeHolder.actionListener.setOnSuccess(largeHolder.activeIconTask);
                    largeHolder.actionListener.setOnFailure(largeHolder.inactiveIconTask);
                    largeHolder.actionListener.useListSource();
                    largeHolder.actionListener.apply();
                    largeHolder.actionIv.setOnClickListener(largeHolder.actionListener);
                }
            }
            // config.shouldCenterTitle centers the title and subtitle horizontally; otherwise both
            // are set to LEFT, so a recycled holder never keeps centering from an earlier row.
            if (this.config != null) {
                if (this.config.optBoolean("shouldCenterTitle")) {
                    largeHolder.mainTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    largeHolder.subTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    largeHolder.mainTitleTv.setGravity(Gravity.LEFT);
                    largeHolder.subTitleTv.setGravity(Gravity.LEFT);
                }
            }
            // Library items hide the subtitle and, when present, the action icon; invalid ones are
            // greyed out and lose their click listener.
            if (TvUtils.isLibraryType(mediaData6.getVectorCategory())) {
                largeHolder.subTitleTv.setVisibility(View.GONE);
                if (largeHolder.actionIv != null) {
                    largeHolder.actionIv.setVisibility(View.GONE);
                }
                if (mediaData6.isInvalid()) {
                    int invalidTextColor7 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    largeHolder.mainTitleTv.setTextColor(invalidTextColor7);
                    int invalidTextColor8 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    largeHolder.subTitleTv.setTextColor(invalidTextColor8);
                    if (timeTv4 != null) {
                        timeTv4.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    if (countTv4 != null) {
                        countTv4.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    largeHolder.subscriptTv.setVisibility(View.GONE);
                    largeHolder.brandIv.setVisibility(View.GONE);
                    largeHolder.tagTv.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(thumbnailIv4);
                    thumbnailIv4.setImageDrawable(null);
                    largeHolder.invalidView.setVisibility(View.VISIBLE);
                    largeHolder.itemView.setOnClickListener(null);
                }
            }
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                largeHolder.subscriptTv.setVisibility(View.GONE);
                largeHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof LargeRankingViewHolder) {
            LargeRankingViewHolder largeRankingHolder = (LargeRankingViewHolder) holder;
            MarginLayoutParams params8 = (MarginLayoutParams) largeRankingHolder.itemView.getLayoutParams();
            params8.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params8.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            params8.width = this.itemWidth;
            params8.height = this.itemHeight;
            // Same width rule as the plain large cards: full width for a single item and large
            // width otherwise.
            largeRankingHolder.thumbnailIv.getLayoutParams().width = this.items.length() == 1 ?
                    CarouselDimens.fullItemWidth : CarouselDimens.largeItemWidth;
            largeRankingHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData7;
            if (this.cachedItems.get(position) == null) {
                mediaData7 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData7);
            } else {
                mediaData7 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            TvUtils.setColoredTextOrHide(mediaData7.getTitle(), CarouselDimens.textColorPrimary, largeRankingHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData7.getSubTitle(), CarouselDimens.textColorSecondary, largeRankingHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData7.getTimeText(this.context), CarouselDimens.textColorSecondary, largeRankingHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData7.getViewCountText(this.context), CarouselDimens.textColorSecondary, largeRankingHolder.viewCountTv);
            String subscriptText5 = mediaData7.getSubscript();
            TvUtils.setTextOrHide(largeRankingHolder.subscriptTv, subscriptText5);
            TvUtils.applyStickerTag(this.context, mediaData7.getBadge(), largeRankingHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData7.getBrand(), mediaData7.getSource(), largeRankingHolder.brandIv);
            TextView timeTv5 = largeRankingHolder.timeTv;
            TextView countTv5 = largeRankingHolder.viewCountTv;
            if (!(countTv5 == null || timeTv5 == null)) {
                String timeText5 = timeTv5.getText().toString();
                String viewCountText5 = countTv5.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText5.isEmpty() && !viewCountText5.isEmpty() && !viewCountText5.startsWith(" • ") ? " • " + viewCountText5 : viewCountText5, CarouselDimens.textColorSecondary, countTv5);
            }
            TvUtils.loadImage(this.context, mediaData7.getThumbnail(), largeRankingHolder.thumbnailIv, -1, null, mediaData7.getImageGravity());
            // The ranking label is set only when the layout has one; setTextOrHide receives the
            // parsed ranking string.
            if (largeRankingHolder.rankingTv != null) {
                TvUtils.setTextOrHide(largeRankingHolder.rankingTv, mediaData7.getRanking());
            }
            if (largeRankingHolder.descriptionTv != null) {
                TvUtils.setTextOrHide(largeRankingHolder.descriptionTv, mediaData7.getDescription());
            }
            ViewGroup summaryContainer2 = largeRankingHolder.summariesLayout;
            if (summaryContainer2 != null) {
                summaryContainer2.removeAllViews();
                JSONArray summaries3 = mediaData7.getSummaries();
                if (summaries3 != null) {
                    for (int i3 = 0; i3 < summaries3.length(); i3++) {
                        JSONObject summaryItem2 = summaries3.optJSONObject(i3);
                        if (summaryItem2 != null) {
                            TextView customSummary2 = new TextView(this.context);
                            customSummary2.setText(summaryItem2.optString("text"));
                            customSummary2.setTextSize(13);
                            customSummary2.setTextColor(this.textColor);
                            customSummary2.setMaxLines(summaryItem2.optInt("maxLines", 1));
                            customSummary2.setEllipsize(TextUtils.TruncateAt.END);
                            largeRankingHolder.summariesLayout.addView(customSummary2);
                        }
                    }
                    if (largeRankingHolder.descriptionTv != null) {
                        largeRankingHolder.descriptionTv.setVisibility(View.GONE);
                    }
                }
            }
            // Ranked cards always get the neutral background; this branch has no push-notification
            // icon.
            largeRankingHolder.thumbnailIv.setBackgroundColor(this.context.getResources().getColor(R.color.freetv_neutral_image));
            
            // The title gravity and the bottom controls are handled together, inside the check on
            // config.
            if (this.config != null) {
                if (this.config.optBoolean("shouldCenterTitle")) {
                    largeRankingHolder.mainTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    largeRankingHolder.subTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    largeRankingHolder.mainTitleTv.setGravity(Gravity.LEFT);
                    largeRankingHolder.subTitleTv.setGravity(Gravity.LEFT);
                }
                String tType = item.optString("type");
                JSONObject fav = item.optJSONObject("favoriteInfo");
                // The bottom controls need a trackable type or a "favoriteInfo" object, and
                // config.shouldShowActionButton must be true. Trackable items take their list data
                // from the item itself, and others take it from favoriteInfo.
                if ((TvUtils.isContentType(tType) || fav != null) && this.config.optBoolean("shouldShowActionButton", false)) {
                    // Content items build the list data from the parsed item's JSON and other
                    // items from favoriteInfo. The condition above guarantees that one of the two
                    // applies.
                    TvList tvData = TvUtils.isContentType(tType) ?
                            new TvList(mediaData7.getJson()) : new TvList(fav);
                    if (largeRankingHolder.bottomActionRl != null) {
                        largeRankingHolder.bottomActionRl.setVisibility(View.VISIBLE);
                        int padding7 = TvUtils.dpToPx(this.context, 3);
                        largeRankingHolder.bottomActionButtonIv.setPadding(padding7 * 2, padding7, 0, padding7);
                        // Both runnables repaint the same bottom button through bindBottomAction:
                        // the first shows the kept state and the second the not-kept state.
                        // setReminderToggle receives them together with the list data and the
                        // source name "list".
                        Runnable rankingActionCallback = () -> bindBottomAction(largeRankingHolder.bottomActionButtonIv, largeRankingHolder.bottomActionButtonTv, true);
                        Runnable rankingStateCallback = () -> bindBottomAction(largeRankingHolder.bottomActionButtonIv, largeRankingHolder.bottomActionButtonTv, false);
                        TvUtils.setReminderToggle(this.context, largeRankingHolder.bottomActionRl, rankingActionCallback, rankingStateCallback, "list", tvData);
                    }
                    if (largeRankingHolder.bottomShareRl != null) {
                        largeRankingHolder.bottomShareRl.setVisibility(View.VISIBLE);
                        Context context = this.context;
                        String id = tvData.getId();
                        String title = tvData.getTitle();
                        String subTitle = tvData.getSubTitle();
                        // The share row gets a RoomRunnable built from this adapter and the list
                        // data. setRowClickListener also receives the list id, title and subtitle.
                        RoomRunnable roomRunnable = new RoomRunnable(12, this,
                                tvData);
                        TvUtils.setRowClickListener(context, largeRankingHolder.bottomShareRl, roomRunnable, id, null, title, subTitle, null);
                    }
                } else {
                    // Both bottom rows are hidden when the condition fails, so a recycled holder
                    // does not keep controls from an earlier item.
                    if (largeRankingHolder.bottomActionRl != null) {
                        largeRankingHolder.bottomActionRl.setVisibility(View.GONE);
                    }
                    if (largeRankingHolder.bottomShareRl != null) {
                        largeRankingHolder.bottomShareRl.setVisibility(View.GONE);
                    }
                }
            }
            
            // Same play icon rule as the banner cards: shown only when root.shouldShowPlayButton
            // is true and the layout has the view.
            if (this.root.optBoolean("shouldShowPlayButton") && largeRankingHolder.playIv != null) {
                largeRankingHolder.playIv.setVisibility(View.VISIBLE);
            } else if (largeRankingHolder.playIv != null) {
                largeRankingHolder.playIv.setVisibility(View.GONE);
            }
            
            // Library items hide the subtitle; invalid ones are greyed out, lose their image and
            // click listener, and show the overlay.
            if (TvUtils.isLibraryType(mediaData7.getVectorCategory())) {
                largeRankingHolder.subTitleTv.setVisibility(View.GONE);
                if (mediaData7.isInvalid()) {
                    int invalidTextColor9 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    largeRankingHolder.mainTitleTv.setTextColor(invalidTextColor9);
                    int invalidTextColor10 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    largeRankingHolder.subTitleTv.setTextColor(invalidTextColor10);
                    if (timeTv5 != null) {
                        timeTv5.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    if (countTv5 != null) {
                        countTv5.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    largeRankingHolder.subscriptTv.setVisibility(View.GONE);
                    largeRankingHolder.brandIv.setVisibility(View.GONE);
                    largeRankingHolder.tagTv.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(largeRankingHolder.thumbnailIv);
                    largeRankingHolder.thumbnailIv.setImageDrawable(null);
                    largeRankingHolder.invalidView.setVisibility(View.VISIBLE);
                    largeRankingHolder.itemView.setOnClickListener(null);
                }
            }
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                largeRankingHolder.subscriptTv.setVisibility(View.GONE);
                largeRankingHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof LargeFullWidthViewHolder) {
            LargeFullWidthViewHolder fullWidthHolder = (LargeFullWidthViewHolder) holder;
            MarginLayoutParams params9 = (MarginLayoutParams) fullWidthHolder.itemView.getLayoutParams();
            // Full-width cards take the parent's width instead of itemWidth, but keep the measured
            // itemHeight. Top and bottom margins are 8dp unless the row's hideTopMargin or
            // hideBottomMargin flags set them to 0.
            params9.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params9.height = this.itemHeight;
            params9.bottomMargin = this.root.optBoolean("hideBottomMargin") ?
                    0 : TvUtils.dpToPx(this.context, 8);
            params9.topMargin = this.root.optBoolean("hideTopMargin") ? 0 : TvUtils.dpToPx(this.context, 8);
            fullWidthHolder.thumbnailIv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The thumbnail is 16:9 on fullItemWidth with integer division; for example, 1080 px
            // gives 9720 / 16 = 607 px.
            fullWidthHolder.thumbnailIv.getLayoutParams().height = (CarouselDimens.fullItemWidth * 9) / 16;
            fullWidthHolder.invalidView.setVisibility(View.GONE);
            app.core.FeedItem mediaData8;
            if (this.cachedItems.get(position) == null) {
                mediaData8 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData8);
            } else {
                mediaData8 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            TvUtils.setColoredTextOrHide(mediaData8.getTitle(), CarouselDimens.textColorPrimary, fullWidthHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData8.getSubTitle(), CarouselDimens.textColorSecondary, fullWidthHolder.subTitleTv);
            TvUtils.setColoredTextOrHide(mediaData8.getTimeText(this.context), CarouselDimens.textColorSecondary, fullWidthHolder.timeTv);
            TvUtils.setColoredTextOrHide(mediaData8.getViewCountText(this.context), CarouselDimens.textColorSecondary, fullWidthHolder.viewCountTv);
            String subscriptText6 = mediaData8.getSubscript();
            TvUtils.setTextOrHide(fullWidthHolder.subscriptTv, subscriptText6);
            TvUtils.applyStickerTag(this.context, mediaData8.getBadge(), fullWidthHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData8.getBrand(), mediaData8.getSource(), fullWidthHolder.brandIv);
            TextView timeTv6 = fullWidthHolder.timeTv;
            TextView countTv6 = fullWidthHolder.viewCountTv;
            if (!(countTv6 == null || timeTv6 == null)) {
                String timeText6 = timeTv6.getText().toString();
                String viewCountText6 = countTv6.getText().toString();
                TvUtils.setColoredTextOrHide(!timeText6.isEmpty() && !viewCountText6.isEmpty() && !viewCountText6.startsWith(" • ") ? " • " + viewCountText6 : viewCountText6, CarouselDimens.textColorSecondary, countTv6);
            }
            // The image is loaded only when the row is a full-width large row, which is the case
            // in which getItemViewType returns 5.
            if (this.isFullWidthLarge()) {
                TvUtils.loadImage(this.context, mediaData8.getThumbnail(), fullWidthHolder.thumbnailIv, -1, null, mediaData8.getImageGravity());
            }
            String type2 = item.optString("type");
            if (this.config != null) {
                // config.shouldShowActionButton shows or hides the action label. It is the same
                // flag the constructor used when measuring this layout, so the label either counts
                // toward itemHeight and shows, or does neither.
                if (this.config.optBoolean("shouldShowActionButton", false)) {
                    if (fullWidthHolder.actionTv != null) {
                        fullWidthHolder.actionTv.setVisibility(View.VISIBLE);
                    }
                } else if (fullWidthHolder.actionTv != null) {
                    fullWidthHolder.actionTv.setVisibility(View.GONE);
                }
                if (this.config.optBoolean("shouldCenterTitle")) {
                    fullWidthHolder.mainTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    fullWidthHolder.subTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    fullWidthHolder.mainTitleTv.setGravity(Gravity.LEFT);
                    fullWidthHolder.subTitleTv.setGravity(Gravity.LEFT);
                }
                // Same rule as the ranked cards: content items take their list data from the item
                // JSON and others from favoriteInfo, and config.shouldShowActionButton must be
                // true.
                JSONObject fav2 = item.optJSONObject("favoriteInfo");
                if ((TvUtils.isContentType(type2) || fav2 != null) && this.config.optBoolean("shouldShowActionButton", false)) {
                    TvList tvData2 = TvUtils.isContentType(type2) ?
                            new TvList(mediaData8.getJson()) : new TvList(fav2);
                    if (fullWidthHolder.bottomActionRl != null) {
                        fullWidthHolder.bottomActionRl.setVisibility(View.VISIBLE);
                        int padding8 = TvUtils.dpToPx(this.context, 3);
                        fullWidthHolder.bottomActionButtonIv.setPadding(padding8 * 2, padding8, 0, padding8);
                        // Kept and not-kept repaint callbacks for the bottom button, handed to
                        // setReminderToggle with the list data.
                        Runnable clickListenerAdapter2 = () -> bindBottomAction(fullWidthHolder.bottomActionButtonIv, fullWidthHolder.bottomActionButtonTv, true);
                        Runnable dispatchRunnable2 = () -> bindBottomAction(fullWidthHolder.bottomActionButtonIv, fullWidthHolder.bottomActionButtonTv, false);
                        TvUtils.setReminderToggle(this.context, fullWidthHolder.bottomActionRl, clickListenerAdapter2, dispatchRunnable2, "list", tvData2);
                    }
                    if (fullWidthHolder.bottomShareRl != null) {
                        fullWidthHolder.bottomShareRl.setVisibility(View.VISIBLE);
                        Context context2 = this.context;
                        String id2 = tvData2.getId();
                        String title2 = tvData2.getTitle();
                        String subTitle2 = tvData2.getSubTitle();
                        // The share row here gets a FavoriteClickHandler built from this adapter
                        // and the list data, in place of the RoomRunnable the ranked cards use.
                        FavoriteClickHandler favoriteClickHandler = new FavoriteClickHandler(7, this,
                                tvData2);
                        TvUtils.setRowClickListener(context2, fullWidthHolder.bottomShareRl, favoriteClickHandler, id2, null, title2, subTitle2, null);
                    }
                } else {
                    if (fullWidthHolder.bottomActionRl != null) {
                        fullWidthHolder.bottomActionRl.setVisibility(View.GONE);
                    }
                    if (fullWidthHolder.bottomShareRl != null) {
                        fullWidthHolder.bottomShareRl.setVisibility(View.GONE);
                    }
                }
            }
            if (this.root.optBoolean("shouldShowPlayButton") && fullWidthHolder.playIv != null) {
                fullWidthHolder.playIv.setVisibility(View.VISIBLE);
            } else if (fullWidthHolder.playIv != null) {
                fullWidthHolder.playIv.setVisibility(View.GONE);
            }
            // Library items hide the subtitle; invalid ones are greyed out as in the other large
            // variants.
            if (TvUtils.isLibraryType(mediaData8.getVectorCategory())) {
                fullWidthHolder.subTitleTv.setVisibility(View.GONE);
                if (mediaData8.isInvalid()) {
                    int invalidTextColor11 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    fullWidthHolder.mainTitleTv.setTextColor(invalidTextColor11);
                    int invalidTextColor12 = this.context.getResources().getColor(R.color.freetv_neutral_text);
                    fullWidthHolder.subTitleTv.setTextColor(invalidTextColor12);
                    if (timeTv6 != null) {
                        timeTv6.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    if (countTv6 != null) {
                        countTv6.setTextColor(ContextCompat.getColor(this.context, R.color.freetv_neutral_text));
                    }
                    fullWidthHolder.subscriptTv.setVisibility(View.GONE);
                    fullWidthHolder.brandIv.setVisibility(View.GONE);
                    fullWidthHolder.tagTv.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(fullWidthHolder.thumbnailIv);
                    fullWidthHolder.thumbnailIv.setImageDrawable(null);
                    fullWidthHolder.invalidView.setVisibility(View.VISIBLE);
                    fullWidthHolder.itemView.setOnClickListener(null);
                }
            }
            if (TvUtils.daysSinceInstall(this.context) < getAvailableDay(item)) {
                fullWidthHolder.subscriptTv.setVisibility(View.GONE);
                fullWidthHolder.brandIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof ColumnViewHolder) {
            ColumnViewHolder columnHolder = (ColumnViewHolder) holder;
            MarginLayoutParams params10 = (MarginLayoutParams) columnHolder.itemView.getLayoutParams();
            // Columns use largePadding and largeSpacing for their margins and a fixed
            // largeCardWidth rather than itemWidth, since the constructor sets no size for the
            // columns style.
            params10.leftMargin = position == 0 ? CarouselDimens.largePadding : CarouselDimens.largeSpacing;
            params10.rightMargin = position == this.items.length() - 1 ?
                    CarouselDimens.largePadding : CarouselDimens.largeSpacing;
            params10.width = CarouselDimens.largeCardWidth;
            columnHolder.itemView.setLayoutParams(params10);
            // Builds every missing column from the current list size up to this position, so the
            // index in columnLayouts always equals the position. For example, with 2 columns
            // built, binding position 4 builds columns 2, 3 and 4.
            for (int i4 = this.columnLayouts.size(); i4 <= position; i4++) {
                LinearLayout columnLinearLayout = new LinearLayout(this.context);
                columnLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // -1 for both sizes is MATCH_PARENT, so the column fills the holder's item view.
                columnLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                try {
                    // getJSONObject and getJSONArray throw when the entry or its "items" array is
                    // missing. The exception is caught and the column is still added, empty or
                    // partly filled, which keeps later indexes aligned.
                    JSONObject columnData = this.items.getJSONObject(i4);
                    JSONArray columnItems = columnData.getJSONArray("items");
                    for (int j2 = 0; j2 < columnItems.length(); j2++) {
                        JSONObject columnItem = columnItems.optJSONObject(j2);
                        if (columnItem != null) {
                            // Column entries are reported to the bound listener only when their
                            // column is first built, not on later rebinds of that position.
                            if (this.boundListener != null) {
                                ((ItemCallback) this.boundListener).onItemBound(columnItem);
                            }
                            addColumnItem(columnLinearLayout, columnItem);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                this.columnLayouts.add(columnLinearLayout);
            }
            // A view can belong to only one parent, and Android throws when adding a view that
            // still has one. The cached column is therefore detached from the holder that showed
            // it before, by emptying that holder's view, and then placed into this holder.
            View columnView = (View) this.columnLayouts.get(position);
            if (columnView.getParent() != null) {
                ((ViewGroup) columnView.getParent()).removeAllViews();
            }
            ((ViewGroup) columnHolder.itemView).removeAllViews();
            ((ViewGroup) columnHolder.itemView).addView(columnView);
        } else if (holder instanceof CircleViewHolder) {
            CircleViewHolder circleHolder = (CircleViewHolder) holder;
            MarginLayoutParams params11 = (MarginLayoutParams) circleHolder.itemView.getLayoutParams();
            // Circle cards use smallPadding and smallSpacing for their margins; size comes from
            // the constructor's circle measurement.
            params11.leftMargin = position == 0 ? CarouselDimens.smallPadding : CarouselDimens.smallSpacing;
            params11.rightMargin = position == this.items.length() - 1 ?
                    CarouselDimens.smallPadding : CarouselDimens.smallSpacing;
            params11.width = this.itemWidth;
            params11.height = this.itemHeight;
            circleHolder.itemView.setLayoutParams(params11);
            circleHolder.thumbnailIv.getLayoutParams().width = CarouselDimens.smallCardWidth;

            // The "interestsPage" entry shows a settings icon and a dashed circle outline in the
            // theme's focus color. The stroke is 1dp wide with dashes of 20 and gaps of 10, and
            // the title uses the same color.
            if (item.optString("type").equals("interestsPage")) {
                circleHolder.settingsIv.setVisibility(View.VISIBLE);
                int borderColor = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.focusColor, this.context));
                GradientDrawable dashedBorder = (GradientDrawable) this.context.getResources()
                        .getDrawable(R.drawable.bg_dotted_circle);
                dashedBorder.setStroke(TvUtils.dpToPx(this.context, 1), borderColor, 20.0f, 10.0f);
                circleHolder.thumbnailIv.setImageDrawable(dashedBorder);
                circleHolder.thumbnailIv.setBackground(null);
                TvUtils.setColoredTextOrHide(CarouselDimens.getMainTitle(item), borderColor, circleHolder.titleTv);
            } else {
                // Other entries hide the settings icon, load the thumbnail cropped to a circle and
                // use the primary text color for the title.
                circleHolder.settingsIv.setVisibility(View.GONE);
                int textColor2 = ContextCompat.getColor(this.context, TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
                ArrayList transformations = new ArrayList<>();
                // A circle-crop transform is passed to the image load.
                transformations.add(new CropCircleTransformation());
                TvUtils.loadImage(this.context, CarouselDimens.getThumbnailUrl(item), circleHolder.thumbnailIv,
                        -1, transformations, CarouselDimens.getImageGravity(item));
                TvUtils.setColoredTextOrHide(CarouselDimens.getMainTitle(item), textColor2, circleHolder.titleTv);
            }
        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            // The text comes from appearance.mainTitle when an "appearance" object exists,
            // otherwise from the item's own mainTitle; optString gives "" if it is absent.
            JSONObject appearance2 = item.optJSONObject("appearance");
            JSONObject dataSource = appearance2 != null ? appearance2 : item;
            textHolder.textTv.setText(dataSource.optString("mainTitle"));
        } else if (holder instanceof LargeBtnViewHolder) {
            LargeBtnViewHolder largeBtnHolder = (LargeBtnViewHolder) holder;
            ConstraintLayout.LayoutParams contentParams =
                    (ConstraintLayout.LayoutParams) largeBtnHolder.actionTv.getLayoutParams();
            int thumbnailWidth;
            int thumbnailHeight;
            // Thumbnail size depends on the row style: small is a square of smallItemWidth, large
            // and medium are 16:9, and portrait is a fixed 100 by 180 dp. The action label gets
            // 8dp side margins for small cards and 20dp for the others.
            if (this.style.equals("small")) {
                thumbnailWidth = CarouselDimens.smallItemWidth;
                thumbnailHeight = thumbnailWidth;
                contentParams.setMargins(
                        TvUtils.dpToPx(this.context, 8),
                        TvUtils.dpToPx(this.context, 5),
                        TvUtils.dpToPx(this.context, 8),
                        0);
            } else if (this.style.equals("large")) {
                // For large rows the width follows the one-item rule, and full-width rows always
                // use fullItemWidth. For example, a width of 800 px gives a height of 9 * 800 / 16
                // = 450 px.
                thumbnailWidth = this.items.length() == 1 ?
                        CarouselDimens.fullItemWidth : CarouselDimens.largeItemWidth;
                if (this.isFullWidthLarge()) {
                    thumbnailWidth = CarouselDimens.fullItemWidth;
                }
                thumbnailHeight = 9 * thumbnailWidth / 16;
                contentParams.setMargins(
                        TvUtils.dpToPx(this.context, 20),
                        TvUtils.dpToPx(this.context, 5),
                        TvUtils.dpToPx(this.context, 20),
                        0);
            } else if (this.style.equals("portrait")) {
                thumbnailWidth = TvUtils.dpToPx(this.context, 100);
                thumbnailHeight = TvUtils.dpToPx(this.context, 180);
                contentParams.setMargins(
                        TvUtils.dpToPx(this.context, 20),
                        TvUtils.dpToPx(this.context, 5),
                        TvUtils.dpToPx(this.context, 20),
                        0);
            } else if (this.style.equals("medium")) {
                thumbnailWidth = CarouselDimens.mediumItemWidth;
                thumbnailHeight = 9 * thumbnailWidth / 16;

                contentParams.setMargins(
                        TvUtils.dpToPx(this.context, 20),
                        TvUtils.dpToPx(this.context, 5),
                        TvUtils.dpToPx(this.context, 20),
                        0);
            } else {

                // Other styles, such as circle or banner rows with btnStyle "largeBtn", get a
                // zero-size thumbnail, and the action label keeps the margins it already had.
                thumbnailWidth = 0;
                thumbnailHeight = 0;
            }

            largeBtnHolder.actionTv.setLayoutParams(contentParams);
            largeBtnHolder.thumbnailIv.getLayoutParams().width = thumbnailWidth;
            largeBtnHolder.thumbnailIv.getLayoutParams().height = thumbnailHeight;

            MarginLayoutParams itemParams = (MarginLayoutParams) largeBtnHolder.itemView.getLayoutParams();
            // Same 8dp top and bottom margins as the full-width cards, removed by the row's
            // hideTopMargin and hideBottomMargin flags. Left and right margins follow the usual
            // first, middle and last rule.
            itemParams.bottomMargin = this.root.optBoolean("hideBottomMargin") ?
                    0 : TvUtils.dpToPx(this.context, 8);
            itemParams.topMargin = this.root.optBoolean("hideTopMargin") ? 0 : TvUtils.dpToPx(this.context, 8);
            itemParams.leftMargin = position == 0 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            itemParams.rightMargin = position == this.items.length() - 1 ? CarouselDimens.horizontalPadding : CarouselDimens.itemSpacing;
            largeBtnHolder.itemView.setLayoutParams(itemParams);
            app.core.FeedItem mediaData9;
            if (this.cachedItems.get(position) == null) {
                mediaData9 = new app.core.FeedItem(item);
                this.cachedItems.put(position, mediaData9);
            } else {
                mediaData9 = (app.core.FeedItem) this.cachedItems.get(position);
            }
            // These cards resolve their text colors from the theme on each bind instead of using
            // the CarouselDimens colors.
            int primaryTextColor = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
            int secondaryTextColor = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorSecondary, this.context));

            String imageUrlToDisplay = mediaData9.getThumbnail();

            // Portrait rows show the poster image; every other style shows the normal thumbnail.
            if (this.style.equals("portrait")) {
                imageUrlToDisplay = mediaData9.getPosterThumbnail();
            }

            TvUtils.setColoredTextOrHide(mediaData9.getTitle(), primaryTextColor, largeBtnHolder.mainTitleTv);
            TvUtils.setColoredTextOrHide(mediaData9.getViewCountText(this.context), secondaryTextColor, largeBtnHolder.viewCountTv);
            String subscriptText7 = mediaData9.getSubscript();
            TvUtils.setTextOrHide(largeBtnHolder.subscriptTv, subscriptText7);

            TvUtils.applyStickerTag(this.context, mediaData9.getBadge(), largeBtnHolder.tagTv);
            TvUtils.setBrandIcon(context, mediaData9.getBrand(), mediaData9.getSource(), largeBtnHolder.brandIv);
            TvUtils.loadImage(this.context, imageUrlToDisplay, largeBtnHolder.thumbnailIv, -1, null, mediaData9.getImageGravity());

            // Added shows the pink "favorited" capsule, otherwise the neutral "favorite" one.
            Runnable successAction = () -> {
                TvUtils.setColoredTextOrHide(context.getString(R.string.favorited), context.getResources().getColor(R.color.freetv_pink), largeBtnHolder.actionTv);
                largeBtnHolder.actionTv.setBackgroundResource(R.drawable.bg_capsule_outline_pink);
            };
            Runnable failureAction = () -> {
                TvUtils.setColoredTextOrHide(context.getString(R.string.favorite), CarouselDimens.textColorPrimary, largeBtnHolder.actionTv);
                largeBtnHolder.actionTv.setBackgroundResource(R.drawable.bg_capsule_outline_neutral);
            };

            // The listener is created once per holder and reused. Mode 0 is used every time, and
            // the two runnables above repaint the capsule label for the kept and not-kept states.
            if (largeBtnHolder.actionListener == null) {
                largeBtnHolder.actionListener = new ChannelClickListener(this.context);
            }
            largeBtnHolder.actionListener.setMode(0);
            largeBtnHolder.actionListener.setData(item);
            largeBtnHolder.actionListener.setOnSuccess(successAction);
            largeBtnHolder.actionListener.setOnFailure(failureAction);
            largeBtnHolder.actionListener.useListSource();
            largeBtnHolder.actionListener.apply();
            largeBtnHolder.actionTv.setOnClickListener(largeBtnHolder.actionListener);
        }
        // This runs after every branch above, so for each bound position the shared dispatcher is
        // the click listener the item view keeps.
        holder.itemView.setOnClickListener(this.clickDispatcherHolder);
    }

    /**
     * Inflates the layout for a view-type code from getItemViewType, attached to the parent's
     * layout params but not added to it. Each created view stores its holder as its tag. Codes
     * without a case, including -1 and 9, get the empty layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.carouselitem_media_small, parent, false);
            MediaSmallViewHolder holder = new MediaSmallViewHolder(view);
            view.setTag(holder);
            return holder;
        } else if (viewType == 2) {
            View view2 = inflater.inflate(R.layout.carouselitem_media_medium, parent, false);
            MediumViewHolder holder2 = new MediumViewHolder(view2);
            view2.setTag(holder2);
            return holder2;
        } else if (viewType == 3) {
            View view3 = inflater.inflate(R.layout.carouselitem_media_large, parent, false);
            LargeViewHolder holder3 = new LargeViewHolder(view3);
            view3.setTag(holder3);
            return holder3;
        } else if (viewType == 4) {
            View view4 = inflater.inflate(R.layout.carouselitem_media_large_ranking, parent, false);
            LargeRankingViewHolder holder4 = new LargeRankingViewHolder(view4);
            view4.setTag(holder4);
            return holder4;
        } else if (viewType == 5) {
            View view5 = inflater.inflate(R.layout.carouselitem_media_large_full_width, parent, false);
            LargeFullWidthViewHolder holder5 = new LargeFullWidthViewHolder(view5);
            view5.setTag(holder5);
            return holder5;
        } else if (viewType == 6) {
            View view6 = inflater.inflate(R.layout.carouselitem_media_portrait, parent, false);
            PortraitViewHolder holder6 = new PortraitViewHolder(view6);
            view6.setTag(holder6);
            return holder6;
        } else if (viewType == 7) {
            View view7 = inflater.inflate(R.layout.carouselitem_iaa, parent, false);
            IaaViewHolder holder7 = new IaaViewHolder(view7);
            view7.setTag(holder7);
            return holder7;
        } else if (viewType == 8) {
            View view8 = inflater.inflate(R.layout.carouselitem_iaa_ad, parent, false);
            RecyclerView.ViewHolder holder8 = new IaaAdViewHolder(view8);
            view8.setTag(holder8);
            // The ad card gets the shared click listener at creation as well as at the end of each
            // bind.
            holder8.itemView.setOnClickListener(this.clickDispatcherHolder);
            return holder8;
        } else if (viewType == 10) {
            View view9 = inflater.inflate(R.layout.carouselitem_column, parent, false);
            ColumnViewHolder holder9 = new ColumnViewHolder(view9);
            view9.setTag(holder9);
            return holder9;
        } else if (viewType == 11) {
            View view10 = inflater.inflate(R.layout.carouselitem_circle, parent, false);
            CircleViewHolder holder10 = new CircleViewHolder(view10);
            view10.setTag(holder10);
            return holder10;
        } else if (viewType == 12) {
            View view11 = inflater.inflate(R.layout.carouselitem_text, parent, false);
            TextViewHolder holder11 = new TextViewHolder(view11);
            view11.setTag(holder11);
            return holder11;
        } else if (viewType == 13) {
            View view12 = inflater.inflate(R.layout.carouselitem_media_large_btn, parent, false);
            LargeBtnViewHolder holder12 = new LargeBtnViewHolder(view12);
            view12.setTag(holder12);
            return holder12;
        } else {
            View view13 = inflater.inflate(R.layout.item_empty, parent, false);
            EmptyViewHolder holder13 = new EmptyViewHolder(view13);
            view13.setTag(holder13);
            return holder13;
        }
    }

    @Override
    public final int getItemCount() {
        // Never throws, because the constructor replaces a missing items array with an empty one.
        // The count includes entries that bind nothing because they are not objects.
        return this.items.length();
    }

    /**
     * Reads item.extra.available.onDay, returning 0 when either object along the path is missing,
     * and optInt also gives 0 when onDay itself is missing or not a number. For example,
     * {"extra":{"available":{"onDay":5}}} gives 5.
     */
    public static int getAvailableDay(JSONObject item) {
        JSONObject extra = item.optJSONObject("extra");
        if (extra == null) {
            return 0;
        }
        JSONObject available = extra.optJSONObject("available");
        if (available == null) {
            return 0;
        }
        return available.optInt("onDay");
    }

    /**
     * Views of the small card, looked up once by id when the holder is created. The binding code
     * treats thumbnailIconIv, timeTv and viewCountTv as possibly absent from the layout.
     */
    public static final class MediaSmallViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailIv;
        public final ImageView thumbnailIconIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final View invalidView;

        public MediaSmallViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            thumbnailIconIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_icon_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            invalidView = view.findViewById(R.id.media_invalid_tv);
        }
    }

    /**
     * Besides its views, the medium holder keeps two icon runnables and a ChannelClickListener.
     * These start null and are created on the first bind that needs an action button, then reused
     * on later binds of the same holder.
     */
    public static final class MediumViewHolder extends RecyclerView.ViewHolder {
        public ImageTask activeIconTask;
        public IconTask inactiveIconTask;
        public ChannelClickListener actionListener;
        public final ImageView thumbnailIv;
        public final ImageView thumbnailIconIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final ImageView actionIv;
        public final View invalidView;
        /**
         * These two views share one row by layout weight in the watched-progress bar: the first
         * takes the played time and the second the remaining time.
         */
        public final RelativeLayout watchedProgressRl;
        public final RelativeLayout unwatchedProgressRl;
        public final CardView timeContainerCv;

        public MediumViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            thumbnailIconIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_icon_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            actionIv = (ImageView) view.findViewById(R.id.carouselitem_media_action_iv);
            invalidView = view.findViewById(R.id.media_invalid_tv);
            watchedProgressRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_watched_time_progress_rl);
            unwatchedProgressRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_unwatched_time_progress_rl);
            timeContainerCv = (CardView) view.findViewById(R.id.carouselitem_media_time_container_cv);
        }
    }

    /**
     * Shared by the large layout for any item count. descriptionTv, actionIv and summariesLayout
     * are checked for null on bind, because the layout may not contain them.
     */
    public static final class LargeViewHolder extends RecyclerView.ViewHolder {
        public ImageTask activeIconTask;
        public IconTask inactiveIconTask;
        public ChannelClickListener actionListener;
        public final ImageView thumbnailIv;
        public final ImageView thumbnailIconIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final TextView descriptionTv;
        public final ImageView actionIv;
        public final ViewGroup summariesLayout;
        public final View invalidView;

        public LargeViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            thumbnailIconIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_icon_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            descriptionTv = (TextView) view.findViewById(R.id.carouselitem_media_description_tv);
            actionIv = (ImageView) view.findViewById(R.id.carouselitem_media_action_iv);
            summariesLayout = (ViewGroup) view.findViewById(R.id.carouselitem_media_summaries_ll);
            invalidView = view.findViewById(R.id.media_invalid_tv);
        }
    }

    /**
     * The bottom follow button of the large cards: done icon and "favorited" in yellow once the
     * item is kept, add icon and "favorite" in the primary color otherwise.
     */
    public final void bindBottomAction(ImageView icon, TextView text, boolean active) {
        // This instance method only runs after the constructor, which fills the static add and
        // done icons when they are null. The same color is used for the icon tint and the label
        // text.
        int color = active ? this.context.getResources().getColor(R.color.freetv_yellow) : CarouselDimens.textColorPrimary;
        TvUtils.setDrawableListener(icon, active ? CarouselDimens.doneIcon : CarouselDimens.addIcon);
        TvUtils.tintImage(icon, color);
        text.setText(this.context.getString(active ? R.string.favorited : R.string.favorite));
        text.setTextColor(color);
    }

    /**
     * Ranked large card. The play icon, the bottom action row and the bottom share row are each
     * checked for null before use, so the layout may leave any of them out.
     */
    public static final class LargeRankingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView rankingTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final TextView descriptionTv;
        public final ViewGroup summariesLayout;
        public final View invalidView;
        public final ImageView playIv;
        public final RelativeLayout bottomActionRl;
        public final TextView bottomActionButtonTv;
        public final RelativeLayout bottomShareRl;
        public final ImageView bottomActionButtonIv;

        public LargeRankingViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            rankingTv = (TextView) view.findViewById(R.id.carouselitem_media_ranking_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            descriptionTv = (TextView) view.findViewById(R.id.carouselitem_media_description_tv);
            summariesLayout = (ViewGroup) view.findViewById(R.id.carouselitem_media_summaries_ll);
            invalidView = view.findViewById(R.id.media_invalid_tv);
            playIv = (ImageView) view.findViewById(R.id.carouselitem_media_play_iv);
            bottomActionRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_bottom_action_rl);
            bottomActionButtonTv = (TextView) view.findViewById(R.id.carouselitem_media_bottom_action_button_tv);
            bottomShareRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_bottom_share_rl);
            bottomActionButtonIv = (ImageView) view.findViewById(R.id.carouselitem_media_bottom_action_button_iv);
        }
    }

    /**
     * Full-width large card. It has no description or summaries views, and its optional views are
     * checked for null on bind.
     */
    public static final class LargeFullWidthViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final View invalidView;
        public final ImageView playIv;
        public final TextView actionTv;
        public final RelativeLayout bottomActionRl;
        public final TextView bottomActionButtonTv;
        public final RelativeLayout bottomShareRl;
        public final ImageView bottomActionButtonIv;

        public LargeFullWidthViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            ImageView thumbnailIconIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_icon_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            invalidView = view.findViewById(R.id.media_invalid_tv);
            playIv = (ImageView) view.findViewById(R.id.carouselitem_media_play_iv);
            actionTv = (TextView) view.findViewById(R.id.carouselitem_media_action_tv);
            bottomActionRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_bottom_action_rl);
            bottomActionButtonTv = (TextView) view.findViewById(R.id.carouselitem_media_bottom_action_button_tv);
            bottomShareRl = (RelativeLayout) view.findViewById(R.id.carouselitem_media_bottom_share_rl);
            bottomActionButtonIv = (ImageView) view.findViewById(R.id.carouselitem_media_bottom_action_button_iv);
        }
    }

    /**
     * Portrait card holder. Like the medium holder, it lazily creates and then reuses its two icon
     * runnables and its action listener.
     */
    public static final class PortraitViewHolder extends RecyclerView.ViewHolder {
        public ImageTask activeIconTask;
        public IconTask inactiveIconTask;
        public ChannelClickListener actionListener;
        public final ImageView thumbnailIv;
        public final ImageView thumbnailIconIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView timeTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final ImageView actionIv;
        public final View invalidView;

        public PortraitViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            thumbnailIconIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_icon_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_sub_title_tv);
            timeTv = (TextView) view.findViewById(R.id.carouselitem_media_time_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            actionIv = (ImageView) view.findViewById(R.id.carouselitem_media_action_iv);
            invalidView = view.findViewById(R.id.media_invalid_tv);
        }
    }

    /**
     * Banner card holder. The play icon is checked for null on bind; the other views are used
     * directly.
     */
    public static final class IaaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageIv;
        public final TextView tagTv;
        public final TextView mainTitleTv;
        public final TextView subTitleTv;
        public final TextView subscriptTv;
        public final View playIv;
        public final View shadowView;

        public IaaViewHolder(View view) {
            super(view);
            imageIv = (ImageView) view.findViewById(R.id.carouselitem_iaa_iv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_iaa_tag_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_iaa_main_title_tv);
            subTitleTv = (TextView) view.findViewById(R.id.carouselitem_iaa_sub_title_tv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_iaa_subscript_tv);
            playIv = view.findViewById(R.id.carouselitem_iaa_play_iv);
            shadowView = view.findViewById(R.id.carouselitem_iaa_shadow_v);
        }
    }

    /**
     * Ad card holder with three areas: a placeholder image, a container for the native ad view and
     * a container for the FenneTiaManager banner. Each bind makes one of them visible and hides
     * the other two.
     */
    public static final class IaaAdViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup placeholderLayout;
        public final ViewGroup nativeAdContainer;
        public final ViewGroup fenneTiaAdContainer;
        public final ImageView imageIv;

        public IaaAdViewHolder(View view) {
            super(view);
            placeholderLayout = (ViewGroup) view.findViewById(R.id.carouselitem_iaa_ad_placeholder);
            nativeAdContainer = (ViewGroup) view.findViewById(R.id.carouselitem_iaa_ad_container);
            fenneTiaAdContainer = (ViewGroup) view.findViewById(R.id.carouselitem_iaa_fennetia_ad_container);
            imageIv = (ImageView) view.findViewById(R.id.carouselitem_iaa_iv);
        }
    }

    /**
     * Has no fields. The item view is cast to a ViewGroup on bind and its only child is swapped
     * for the cached column view.
     */
    public static final class ColumnViewHolder extends RecyclerView.ViewHolder {
        public ColumnViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Circle card holder. The settings icon is shown only for the "interestsPage" entry.
     */
    public static final class CircleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTv;
        public final ImageView thumbnailIv;
        public final ImageView settingsIv;

        public CircleViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.carouselitem_circle_title_tv);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_circle_thumbnail_iv);
            settingsIv = (ImageView) view.findViewById(R.id.carouselitem_circle_settings_iv);
        }
    }

    /**
     * Text card holder; only the text view is kept.
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textTv;

        public TextViewHolder(View view) {
            super(view);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.carouselitem_text_rl);
            textTv = (TextView) view.findViewById(R.id.carouselitem_text_tv);
        }
    }

    /**
     * Holder for btnStyle "largeBtn" cards. The action listener starts null, is created on the
     * first bind and is then reused.
     */
    public static final class LargeBtnViewHolder extends RecyclerView.ViewHolder {
        public ChannelClickListener actionListener;
        public final ImageView thumbnailIv;
        public final ImageView brandIv;
        public final TextView subscriptTv;
        public final TextView mainTitleTv;
        public final TextView viewCountTv;
        public final TextView tagTv;
        public final TextView actionTv;
        public final View invalidView;

        public LargeBtnViewHolder(View view) {
            super(view);
            thumbnailIv = (ImageView) view.findViewById(R.id.carouselitem_media_thumbnail_iv);
            brandIv = (ImageView) view.findViewById(R.id.carouselitem_media_brand_iv);
            subscriptTv = (TextView) view.findViewById(R.id.carouselitem_media_subscript_tv);
            mainTitleTv = (TextView) view.findViewById(R.id.carouselitem_media_main_title_tv);
            viewCountTv = (TextView) view.findViewById(R.id.carouselitem_media_view_count_tv);
            tagTv = (TextView) view.findViewById(R.id.carouselitem_media_tag_tv);
            actionTv = (TextView) view.findViewById(R.id.carouselitem_media_action_tv);
            invalidView = view.findViewById(R.id.media_invalid_tv);
        }
    }

    /**
     * Holds the empty layout used for every code without its own case.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    // Applies the stored icon and tint to the target image
    public static final class ImageTask implements Runnable {
        public ImageView imageView;
        public int color;
        public IIcon icon;

        /**
         * Does nothing unless both the target view and the icon have been set. Otherwise it sets
         * the icon drawable on the view and then tints it with the stored color.
         */
        @Override
        public final void run() {
            ImageView target = imageView;
            if (target != null) {
                IIcon currentIcon = icon;
                if (currentIcon != null) {
                    TvUtils.setDrawableListener(target, currentIcon);
                    TvUtils.tintImage(imageView, color);
                }
            }
        }

        /**
         * The static setters only store values; nothing is drawn until run() is called.
         */
        public static void setImage(ImageTask task, ImageView imageView) {
            task.imageView = imageView;
        }

        public static void setIcon(ImageTask task, IIcon icon) {
            task.icon = icon;
        }

        public static void setSize(ImageTask task, int color) {
            task.color = color;
        }
    }

    /**
     * Same behaviour as ImageTask. The card binds use this class for the inactive icon, passed as
     * the failure callback, and ImageTask for the active one.
     */
    public static final class IconTask implements Runnable {
        public ImageView imageView;
        public int color;
        public IIcon icon;

        @Override
        public final void run() {
            ImageView target = imageView;
            if (target != null) {
                IIcon currentIcon = icon;
                if (currentIcon != null) {
                    TvUtils.setDrawableListener(target, currentIcon);
                    TvUtils.tintImage(imageView, color);
                }
            }
        }

        /**
         * Only stores the view, icon or color; run() applies them later.
         */
        public static void setImage(IconTask task, ImageView imageView) {
            task.imageView = imageView;
        }

        public static void setIcon(IconTask task, IIcon icon) {
            task.icon = icon;
        }

        public static void setSize(IconTask task, int color) {
            task.color = color;
        }
    }
}
