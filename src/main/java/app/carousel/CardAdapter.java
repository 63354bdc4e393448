/*
 * Turns a JSON section object into grid cards for a RecyclerView. The constructor takes the
 * "items" array and the "style" string (default "compact") from that object. getItemViewType
 * combines each item's "type" with the style into a code from 1 to 5, or -1; onCreateViewHolder
 * inflates a layout and holder for that code; onBindViewHolder fills the holder from the item's
 * JSON. Category items get a VectorHolder with a tinted thumbnail and title. Content items get a
 * MediaHolder or CozyMediaHolder with text, badges, a brand icon and, outside compact styles, an
 * action icon driven by a ChannelClickListener and two icon-loader runnables.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.onboarding.DialogClickListener2;
import app.draritra.vlive.onboarding.OnboardingCallbacks;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import app.iaa.util.CarouselDimens;
import app.core.BaseListAdapter;
import app.core.FeedItem;
import com.mikepenz.iconics.typeface.IIcon;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardAdapter extends BaseListAdapter {
    /**
     * Null when the section JSON has no "items" array; each method that reads it checks for null
     * and then behaves as if the list were empty.
     */
    public final JSONArray items;
    /**
     * Read once at construction. View-type selection matches it by the prefix "portrait" and by
     * exact "cozy", while the action-icon rule re-reads the JSON and looks for "compact" anywhere,
     * ignoring case.
     */
    public final String style;
    public final Context context;
    /**
     * One listener instance is shared by all cards; onBindViewHolder sets it on each item view,
     * and invalid library items remove it again.
     */
    public final DialogClickListener2 clickListener;
    public final OnboardingCallbacks stateListener;
    /**
     * Told about each item as its card is bound, re-binds of recycled holders included; it stays
     * null unless someone assigns it.
     */
    public app.carousel.FeedItem.Listener itemListener;
    public ActionClickListener sectionHost;
    public final JSONObject json;

    public CardAdapter(Context context, JSONObject json) {
        this.context = context;
        this.json = json;
        this.items = this.json.optJSONArray("items");
        this.style = this.json.optString("style", "compact");
        this.stateListener = new OnboardingCallbacks(this, 11);
        this.clickListener = new DialogClickListener2(this, 13);
        
        // The add and done icons live in static CarouselDimens fields, so only the first adapter
        // constructed builds them, and later adapters reuse the same IIcon objects.
        if(CarouselDimens.addIcon == null) {
            GoogleMaterial gm = new GoogleMaterial();
            CarouselDimens.addIcon = gm.getIcon("gmd_add");
        }
        if(CarouselDimens.doneIcon == null) {
            GoogleMaterial gm = new GoogleMaterial();
            CarouselDimens.doneIcon = gm.getIcon("gmd_done");
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        // Returns -1 when the array is missing or the position holds no JSON object;
        // onCreateViewHolder turns any code it does not know into an empty placeholder.
        if(this.items == null) return -1;
        JSONObject obj = this.items.optJSONObject(position);
        if(obj == null) return -1;
        final String type = obj.optString("type");
        // Example: style "portrait_tall" gives 3 for a category item and 4 for a content item,
        // style "cozy" gives 1 and 5, and the default "compact" gives 1 and 2. Cozy must match
        // exactly, so "cozy2" gives 2 for content.
        if(TvUtils.isCategoryType(type)) return this.style.startsWith("portrait") ? 3 : 1;
        if(TvUtils.isContentType(type)) {
            if(this.style.equals("cozy")) return 5;
            return this.style.startsWith("portrait") ? 4 : 2;
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders of other kinds, such as the EmptyHolder made for code -1, match none of the
        // branches below and are left unbound.
        if(this.items == null) return;
        JSONObject obj = this.items.optJSONObject(position);
        if(obj == null) return;
        if(this.itemListener != null) this.itemListener.onItemBound(obj);
        final DialogClickListener2 clickListener = this.clickListener;
        if(holder instanceof VectorHolder) {
            final VectorHolder castedHolder = (VectorHolder)holder;
            castedHolder.itemView.setOnClickListener(clickListener);
            // Title
            String title = obj.optString("title");
            castedHolder.titleView.setText(title);
            // Transformation
            String overlayValue = obj.optString("maskColor");
            // An empty maskColor means black. The alpha replaces the colour's own alpha, so
            // maskColor "#FF0000" with no maskAlpha gives argb(150, 255, 0, 0).
            int color = overlayValue.equals("") ? Color.parseColor("#000000") : Color.parseColor(overlayValue);
            int alpha = obj.optInt("maskAlpha", 150);
            int colorFilter = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            // The same translucent colour is the view's background and also tints the loaded image
            // through ColorFilterTransformation, so the card stays shaded while the image loads or
            // when no image is shown.
            castedHolder.thumbnail.setBackgroundColor(colorFilter);
            // Thumbnail
            String thumbnailUrl = obj.optString("thumbnail");
            ArrayList transformations = new ArrayList<>();
            transformations.add(new ColorFilterTransformation(colorFilter));
            // There are three thumbnail cases: an empty string loads a drawable by resource id
            // with the overlay, the literal "none" shows no image, and any other value is loaded
            // as a URL.
            if(thumbnailUrl.equals("")) {
                // No thumbnail: load the bundled drawable with the overlay
                Picasso.get().cancelRequest(castedHolder.thumbnail);
                castedHolder.thumbnail.clearColorFilter();
                try {
                    RequestCreator request = Picasso.get().load(2131231239);
                    TvUtils.applyImageRequest(this.context, request, castedHolder.thumbnail, -1, transformations, null);
                    request.into(castedHolder.thumbnail, null);
                } catch(Exception e) {
                    e.printStackTrace();
                    castedHolder.thumbnail.setImageDrawable(null);
                }
            }
            else if(thumbnailUrl.equals("none")) {
                // Only the drawable is cleared; the background colour set above still shows.
                castedHolder.thumbnail.setImageDrawable(null);
            }
            else {
                TvUtils.loadImage(this.context, thumbnailUrl, castedHolder.thumbnail, -1, transformations, null);
            }
        }
        else if(holder instanceof MediaHolder) {
            final MediaHolder castedHolder = (MediaHolder)holder;
            // These are reset on each bind because a recycled holder may have lost its click
            // listener, shown its invalid label or revealed its action icon for an earlier item.
            // The steps below turn them back on only when the new item needs them.
            castedHolder.itemView.setOnClickListener(clickListener);
            castedHolder.invalidView.setVisibility(View.GONE);
            castedHolder.actionIcon.setVisibility(View.GONE);
            // A FeedItem is built fresh from the raw JSON on each bind, and the derived fields
            // read below come from it.
            final FeedItem item = new FeedItem(obj);
            // Title and other text
            TvUtils.setColoredTextOrHide(item.getTitle(), CarouselDimens.textColorPrimary, castedHolder.mainTitleView);
            TvUtils.setColoredTextOrHide(item.subTitle, CarouselDimens.textColorSecondary, castedHolder.subTitleView);
            TvUtils.setColoredTextOrHide(item.getTimeText(this.context), CarouselDimens.textColorSecondary, castedHolder.timeView);
            TvUtils.setTextOrHide(castedHolder.subscriptView, item.subscript);
            TvUtils.applyStickerTag(this.context, item.getBadge(), castedHolder.tagView);
            // Brand Icon
            TvUtils.setBrandIcon(this.context, item.brand, item.source, castedHolder.brandIcon);
            // Thumbnail
            if(this.getItemViewType(position) == 4) {
                // portrait style: thumbnail in portrait mode
                TvUtils.loadImage(this.context, item.getPosterThumbnail(), castedHolder.thumbnail, -1, null, null);
            }
            else {
                TvUtils.loadImage(this.context, item.thumbnail, castedHolder.thumbnail, -1, null, item.imageGravity);
            }
            // Action icon (reminder or add/done), not shown for compact styles
            if((!TvUtils.isContentType(item.type)) ||
                    (item.actionButton.equals("none") && item.getProgramInfo() == null)
            ) {
                
            }
            else if(this.json.optString("style", "compact").toLowerCase().contains("compact")) {
            
            }
            else {
                castedHolder.actionIcon.setVisibility(View.VISIBLE);
                // The loaders and the ChannelClickListener are created once per holder and then
                // reused. Each bind overwrites every field of theirs shown here, so a recycled
                // holder does not carry the previous item's data or icons.
                if(castedHolder.activeIconLoader == null) {
                    castedHolder.activeIconLoader = new ActiveIconLoader();
                }
                if(castedHolder.inactiveIconLoader == null) {
                    castedHolder.inactiveIconLoader = new InactiveIconLoader();
                }
                if(castedHolder.notifyLoader == null) {
                    castedHolder.notifyLoader = new ChannelClickListener(this.context);
                }
                // Upcoming items get the notification bell icons with the freetv_yellow colour and
                // mode 1; other items get the shared done and add icons with mode 0. Padding
                // example: a 2dp base gives left 4dp, top 0, right 2dp and bottom 2dp, and the 3dp
                // base below gives 6, 0, 3 and 3 dp.
                if(item.isUpcoming(this.context)) {
                    int basePadding = TvUtils.dpToPx(this.context, 2);
                    castedHolder.actionIcon.setPadding(2 * basePadding, 0, basePadding, basePadding);
                    castedHolder.activeIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.activeIconLoader.drawable = GoogleMaterial.Icon.gmd_notifications;
                    castedHolder.activeIconLoader.tintColor = this.context.getResources().getColor(R.color.freetv_yellow);
                    castedHolder.inactiveIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.inactiveIconLoader.drawable = GoogleMaterial.Icon.gmd_notifications_none;
                    castedHolder.inactiveIconLoader.tintColor = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
                    castedHolder.notifyLoader.mode = 1;
                }
                else {
                    int basePadding = TvUtils.dpToPx(this.context, 3);
                    castedHolder.actionIcon.setPadding(2 * basePadding, 0, basePadding, basePadding);
                    castedHolder.activeIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.activeIconLoader.drawable = CarouselDimens.doneIcon;
                    castedHolder.activeIconLoader.tintColor = this.context.getResources().getColor(R.color.freetv_pink);
                    castedHolder.inactiveIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.inactiveIconLoader.drawable = CarouselDimens.addIcon;
                    castedHolder.inactiveIconLoader.tintColor = CarouselDimens.textColorPrimary;
                    castedHolder.notifyLoader.mode = 0;
                }
                // The item JSON, both runnables as success and failure callbacks, and the source
                // are all assigned before apply(), so it runs with this item's values. The same
                // object then handles taps on the icon.
                castedHolder.notifyLoader.data = obj;
                castedHolder.notifyLoader.onSuccess = castedHolder.activeIconLoader;
                castedHolder.notifyLoader.onFailure = castedHolder.inactiveIconLoader;
                castedHolder.notifyLoader.source = "list";
                castedHolder.notifyLoader.apply();
                castedHolder.actionIcon.setOnClickListener(castedHolder.notifyLoader);
            }
            // If the item is unavailable
            if(TvUtils.isLibraryType(item.getVectorCategory()) && item.forceActionType.equals("")) {
                castedHolder.subTitleView.setVisibility(View.GONE);
                castedHolder.actionIcon.setVisibility(View.GONE);
                if(item.isInvalid()) {
                    // Grey out the removed item
                    castedHolder.mainTitleView.setTextColor(this.context.getResources().getColor(R.color.freetv_neutral_text));
                    castedHolder.subTitleView.setTextColor(this.context.getResources().getColor(R.color.freetv_neutral_text));
                    castedHolder.brandIcon.setVisibility(View.GONE);
                    castedHolder.tagView.setVisibility(View.GONE);
                    // The pending image load is cancelled so it cannot fill the cleared thumbnail
                    // afterwards. Removing the click listener leaves the card unclickable until a
                    // later bind sets the listener again.
                    Picasso.get().cancelRequest(castedHolder.thumbnail);
                    castedHolder.thumbnail.setImageDrawable(null);
                    castedHolder.invalidView.setVisibility(View.VISIBLE);
                    castedHolder.itemView.setOnClickListener(null);
                }
            }
            // Hide subscript and brand until enough days have passed
            if(TvUtils.daysSinceInstall(this.context) < item.availableDays) {
                castedHolder.subscriptView.setVisibility(View.GONE);
                castedHolder.brandIcon.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof CozyMediaHolder) {
            // Follows the same steps as the MediaHolder branch. It differs only in the action-icon
            // padding and in which inactive icon uses the theme-resolved text colour and which
            // uses CarouselDimens.textColorPrimary.
            final CozyMediaHolder castedHolder = (CozyMediaHolder)holder;
            castedHolder.itemView.setOnClickListener(clickListener);
            castedHolder.invalidView.setVisibility(View.GONE);
            castedHolder.actionIcon.setVisibility(View.GONE);
            final FeedItem item = new FeedItem(obj);
            // Title and other text
            TvUtils.setColoredTextOrHide(item.getTitle(), CarouselDimens.textColorPrimary, castedHolder.mainTitleView);
            TvUtils.setColoredTextOrHide(item.subTitle, CarouselDimens.textColorSecondary, castedHolder.subTitleView);
            TvUtils.setColoredTextOrHide(item.getTimeText(this.context), CarouselDimens.textColorSecondary, castedHolder.timeView);
            TvUtils.setTextOrHide(castedHolder.subscriptView, item.subscript);
            TvUtils.applyStickerTag(this.context, item.getBadge(), castedHolder.tagView);
            // Brand Icon
            TvUtils.setBrandIcon(this.context, item.brand, item.source, castedHolder.brandIcon);
            // Thumbnail
            if(this.getItemViewType(position) == 4) {
                // portrait style: thumbnail in portrait mode
                TvUtils.loadImage(this.context, item.getPosterThumbnail(), castedHolder.thumbnail, -1, null, null);
            }
            else {
                TvUtils.loadImage(this.context, item.thumbnail, castedHolder.thumbnail, -1, null, item.imageGravity);
            }
            // Action icon (reminder or add/done), not shown for compact styles
            if((!TvUtils.isContentType(item.type)) ||
                    (item.actionButton.equals("none") && item.getProgramInfo() == null)
            ) {
                
            }
            else if(this.json.optString("style", "compact").toLowerCase().contains("compact")) {
            
            }
            else {
                castedHolder.actionIcon.setVisibility(View.VISIBLE);
                if(castedHolder.activeIconLoader == null) {
                    castedHolder.activeIconLoader = new ActiveIconLoader();
                }
                if(castedHolder.inactiveIconLoader == null) {
                    castedHolder.inactiveIconLoader = new InactiveIconLoader();
                }
                if(castedHolder.notifyLoader == null) {
                    castedHolder.notifyLoader = new ChannelClickListener(this.context);
                }
                if(item.isUpcoming(this.context)) {
                    // Padding example: a 1dp base gives left 2dp, top 1dp, right 0 and bottom 1dp,
                    // and the 2dp base below gives 4, 2, 0 and 2 dp.
                    int basePadding = TvUtils.dpToPx(this.context, 1);
                    castedHolder.actionIcon.setPadding(2 * basePadding, basePadding, 0, basePadding);
                    castedHolder.activeIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.activeIconLoader.drawable = GoogleMaterial.Icon.gmd_notifications;
                    castedHolder.activeIconLoader.tintColor = this.context.getResources().getColor(R.color.freetv_yellow);
                    castedHolder.inactiveIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.inactiveIconLoader.drawable = GoogleMaterial.Icon.gmd_notifications_none;
                    castedHolder.inactiveIconLoader.tintColor = CarouselDimens.textColorPrimary;
                    castedHolder.notifyLoader.mode = 1;
                }
                else {
                    int basePadding = TvUtils.dpToPx(this.context, 2);
                    castedHolder.actionIcon.setPadding(2 * basePadding, basePadding, 0, basePadding);
                    castedHolder.activeIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.activeIconLoader.drawable = CarouselDimens.doneIcon;
                    castedHolder.activeIconLoader.tintColor = this.context.getResources().getColor(R.color.freetv_pink);
                    castedHolder.inactiveIconLoader.icon = castedHolder.actionIcon;
                    castedHolder.inactiveIconLoader.drawable = CarouselDimens.addIcon;
                    castedHolder.inactiveIconLoader.tintColor = this.context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
                    castedHolder.notifyLoader.mode = 0;
                }
                castedHolder.notifyLoader.data = obj;
                castedHolder.notifyLoader.onSuccess = castedHolder.activeIconLoader;
                castedHolder.notifyLoader.onFailure = castedHolder.inactiveIconLoader;
                castedHolder.notifyLoader.source = "list";
                castedHolder.notifyLoader.apply();
                castedHolder.actionIcon.setOnClickListener(castedHolder.notifyLoader);
            }
            // If the item is unavailable
            if(TvUtils.isLibraryType(item.getVectorCategory()) && item.forceActionType.equals("")) {
                castedHolder.subTitleView.setVisibility(View.GONE);
                castedHolder.actionIcon.setVisibility(View.GONE);
                if(item.isInvalid()) {
                    // Grey out the removed item
                    castedHolder.mainTitleView.setTextColor(this.context.getResources().getColor(R.color.freetv_neutral_text));
                    castedHolder.subTitleView.setTextColor(this.context.getResources().getColor(R.color.freetv_neutral_text));
                    castedHolder.brandIcon.setVisibility(View.GONE);
                    castedHolder.tagView.setVisibility(View.GONE);
                    Picasso.get().cancelRequest(castedHolder.thumbnail);
                    castedHolder.thumbnail.setImageDrawable(null);
                    castedHolder.invalidView.setVisibility(View.VISIBLE);
                    castedHolder.itemView.setOnClickListener(null);
                }
            }
            // Hide subscript and brand until enough days have passed
            if(TvUtils.daysSinceInstall(this.context) < item.availableDays) {
                castedHolder.subscriptView.setVisibility(View.GONE);
                castedHolder.brandIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Maps each code from getItemViewType to a layout: 1 and 3 give vector grid items in the
        // plain and portrait layouts, 2 and 4 give media items, and 5 gives the cozy media layout.
        // The code -1, or any other value, inflates an empty placeholder.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if(viewType == 1) {
            View view = inflater.inflate(R.layout.griditem_vector, parent, false);
            VectorHolder holder = new VectorHolder(view);
            // Each root view carries its holder as its tag.
            view.setTag(holder);
            return holder;
        }
        else if(viewType == 3) {
            View view = inflater.inflate(R.layout.griditem_vector_portrait, parent, false);
            VectorHolder holder = new VectorHolder(view);
            view.setTag(holder);
            return holder;
        }
        else if(viewType == 2) {
            View view = inflater.inflate(R.layout.griditem_media, parent, false);
            MediaHolder holder = new MediaHolder(view);
            view.setTag(holder);
            return holder;
        }
        else if(viewType == 4) {
            View view = inflater.inflate(R.layout.griditem_media_portrait, parent, false);
            MediaHolder holder = new MediaHolder(view);
            view.setTag(holder);
            return holder;
        }
        else if(viewType == 5) {
            View view = inflater.inflate(R.layout.griditem_media_cozy, parent, false);
            CozyMediaHolder holder = new CozyMediaHolder(view);
            view.setTag(holder);
            return holder;
        }
        else {
            View view = inflater.inflate(R.layout.item_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(view);
            view.setTag(holder);
            return holder;
        }
    }

    @Override
    public final int getItemCount() {
        // Zero when the section has no items array.
        return this.items != null ? this.items.length() : 0;
    }

    /**
     * Looks up the category card's views once for each inflated view, so binds need no further
     * findViewById calls.
     */
    public static final class VectorHolder extends RecyclerView.ViewHolder {
        public final ViewGroup rootLayout;
        public final ImageView thumbnail;
        public final TextView titleView;

        public VectorHolder(View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.griditem_vector_root_cl);
            this.thumbnail = itemView.findViewById(R.id.griditem_vector_thumbnail_iv);
            this.titleView = itemView.findViewById(R.id.griditem_vector_title_tv);
        }
    }

    /**
     * MediaHolder and CozyMediaHolder look up the same view ids and differ only in the layout they
     * are built from. The loader and notify fields start null and are filled on the first
     * non-compact bind.
     */
    public static final class MediaHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView mainTitleView;
        public final TextView subTitleView;
        public final TextView timeView;
        public final ImageView brandIcon;
        public final TextView tagView;
        public final TextView subscriptView;
        public ActiveIconLoader activeIconLoader;
        public InactiveIconLoader inactiveIconLoader;
        public ChannelClickListener notifyLoader;
        public final ImageView actionIcon;
        public final View invalidView;

        public MediaHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.griditem_media_thumbnail_iv);
            this.mainTitleView = itemView.findViewById(R.id.griditem_media_main_title_tv);
            this.subTitleView = itemView.findViewById(R.id.griditem_media_sub_title_tv);
            this.timeView = itemView.findViewById(R.id.griditem_media_time_tv);
            this.brandIcon = itemView.findViewById(R.id.griditem_media_brand_iv);
            this.tagView = itemView.findViewById(R.id.griditem_media_tag_tv);
            this.subscriptView = itemView.findViewById(R.id.griditem_media_subscript_tv);
            this.actionIcon = itemView.findViewById(R.id.griditem_media_action_iv);
            this.invalidView = itemView.findViewById(R.id.media_invalid_tv);
        }
    }

    public static final class CozyMediaHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView mainTitleView;
        public final TextView subTitleView;
        public final TextView timeView;
        public final ImageView brandIcon;
        public final TextView tagView;
        public final TextView subscriptView;
        public ActiveIconLoader activeIconLoader;
        public InactiveIconLoader inactiveIconLoader;
        public ChannelClickListener notifyLoader;
        public final ImageView actionIcon;
        public final View invalidView;

        public CozyMediaHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.griditem_media_thumbnail_iv);
            this.mainTitleView = itemView.findViewById(R.id.griditem_media_main_title_tv);
            this.subTitleView = itemView.findViewById(R.id.griditem_media_sub_title_tv);
            this.timeView = itemView.findViewById(R.id.griditem_media_time_tv);
            this.brandIcon = itemView.findViewById(R.id.griditem_media_brand_iv);
            this.tagView = itemView.findViewById(R.id.griditem_media_tag_tv);
            this.subscriptView = itemView.findViewById(R.id.griditem_media_subscript_tv);
            this.actionIcon = itemView.findViewById(R.id.griditem_media_action_iv);
            this.invalidView = itemView.findViewById(R.id.media_invalid_tv);
        }
    }

    /**
     * Holder for view types with no known layout; onBindViewHolder binds nothing into it.
     */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Runnable passed as the success callback. When run, it puts drawable on icon and tints it,
     * and it does nothing until both icon and drawable are set. Being an inner class, each
     * instance also holds a reference to its adapter.
     */
    public final class ActiveIconLoader implements Runnable {
        public ImageView icon;
        public int tintColor;
        public IIcon drawable;
        @Override
        public final void run() {
            if(this.icon == null) return;
            if(this.drawable == null) return;
            TvUtils.setDrawableListener(this.icon, this.drawable);
            TvUtils.tintImage(this.icon, this.tintColor);
        }
    }

    /**
     * Has the same body as ActiveIconLoader and is used as the failure callback, carrying the
     * outline bell or the add icon.
     */
    public final class InactiveIconLoader implements Runnable {
        public ImageView icon;
        public int tintColor;
        public IIcon drawable;
        @Override
        public final void run() {
            if(this.icon == null) return;
            if(this.drawable == null) return;
            TvUtils.setDrawableListener(this.icon, this.drawable);
            TvUtils.tintImage(this.icon, this.tintColor);
        }
    }
}
