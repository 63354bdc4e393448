/*
 * Renders one media entry of a feed as a reusable list row of view type 8. It wraps the JSON
 * record in an app.core.FeedItem to read the title, subtitle, time, view count, badge and
 * thumbnail, and fills a MediaHolder cached on the row. It then decides what the trailing action
 * icon does. Channel-type entries get a remove button, a bell toggle when upcoming, or an add/done
 * toggle. Library entries hide the action and show an invalid, expiring-soon or updated state.
 * Theme colours and icons are resolved on first bind and kept in fields for later binds.
 */
package app.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.squareup.picasso.Picasso;

import app.core.TvList;
import live.free.tv.fragments.VectorFragment.ItemCallback;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class MediaVectorItem implements FeedItem {
    public final Context context;
    public final JSONObject data;
    /**
     * -1 marks a colour not yet resolved; bindView fills it from the theme on first use and keeps
     * it for later binds of this item, as it does for secondaryColor and for neutralColor on
     * invalid library rows.
     */
    public int primaryColor = -1;
    public int secondaryColor = -1;
    public int neutralColor = -1;
    /**
     * Set only in the add/done channel branch and read through these fields by that branch's
     * runnables, so both icons are assigned before those runnables can run.
     */
    public IIcon addIcon = null;
    public IIcon doneIcon = null;
    public FeedItem.Listener listener;

    /**
     * Cached under the view_tag_holder key so a recycled row skips the findViewById lookups;
     * clickHandler survives across binds and is retargeted with setItem.
     */
    public static final class MediaHolder {
        public ActionClickListener clickHandler;
        public ViewGroup rootLayout;
        public ImageView thumbnailView;
        public ImageView brandIcon;
        public ImageView actionIcon;
        public TextView subscriptText;
        public TextView rankingText;
        public TextView mainTitleText;
        public TextView subTitleText;
        public TextView tagText;
        public TextView timeText;
        public TextView viewCountText;
        public TextView alarmTagText;
        public View invalidView;
    }

    public MediaVectorItem(final Context context, final JSONObject data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getViewType() {
        // Item kinds in this package return different numbers (5, 8, 15, 17, 18); bindView casts a
        // recycled row's tag to MediaHolder, so a row of another kind reaching it would fail that
        // cast.
        return 8;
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
        // Runs before any view work; a listener that is not a VectorFragment ItemCallback makes
        // this cast throw ClassCastException.
        if (this.listener != null) {
            ((ItemCallback) this.listener).onItemBound(data);
        }
        final MediaHolder holder;
        // Inflated with a null parent, so the root's XML layout params are ignored; the holder
        // goes under view_tag_holder rather than the plain tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vectoritem_media, null);
            holder = new MediaHolder();
            holder.rootLayout = (ViewGroup) convertView.findViewById(R.id.vectoritem_media_root_cl);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.vectoritem_media_thumbnail_iv);
            holder.brandIcon = (ImageView) convertView.findViewById(R.id.vectoritem_media_brand_iv);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.vectoritem_media_action_iv);
            holder.subscriptText = (TextView) convertView.findViewById(R.id.vectoritem_media_subscript_tv);
            holder.rankingText = (TextView) convertView.findViewById(R.id.vectoritem_media_ranking_tv);
            holder.mainTitleText = (TextView) convertView.findViewById(R.id.vectoritem_media_main_title_tv);
            holder.subTitleText = (TextView) convertView.findViewById(R.id.vectoritem_media_sub_title_tv);
            holder.tagText = (TextView) convertView.findViewById(R.id.vectoritem_media_tag_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.vectoritem_media_time_tv);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.vectoritem_media_view_count_tv);
            holder.alarmTagText = (TextView) convertView.findViewById(R.id.vectoritem_media_alarm_tag_tv);
            holder.invalidView = (View) convertView.findViewById(R.id.media_invalid_tv);
            convertView.setTag(R.id.view_tag_holder, holder);
        } else holder = (MediaHolder) convertView.getTag(R.id.view_tag_holder);
        // Points the row's reused handler at this record, so a recycled row never opens the item
        // it showed before.
        if (holder.clickHandler == null) {
            holder.clickHandler = new ActionClickListener(context, data);
        } else holder.clickHandler.setItem(data);
        holder.rootLayout.setOnClickListener(holder.clickHandler);
        // Hidden on every bind because a recycled row may still show these from a previous item;
        // later branches turn them back on only where they apply.
        holder.invalidView.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.GONE);
        holder.alarmTagText.setVisibility(View.GONE);
        if (this.primaryColor == -1)
            this.primaryColor = ContextCompat.getColor(this.context, TvUtils.resolveAttrResId(R.attr.textColorPrimary, this.context));
        if (this.secondaryColor == -1)
            this.secondaryColor = ContextCompat.getColor(this.context, TvUtils.resolveAttrResId(R.attr.textColorSecondary, this.context));
        final app.core.FeedItem item = new app.core.FeedItem(this.data);
        TvUtils.setColoredTextOrHide(item.getTitle(), primaryColor, holder.mainTitleText);
        if (item.source.equals("facebookApp")) {
            holder.mainTitleText.setMaxLines(5);
        } else holder.mainTitleText.setMaxLines(2);
        TvUtils.setColoredTextOrHide(item.subTitle, secondaryColor, holder.subTitleText);
        TvUtils.setColoredTextOrHide(item.getTimeText(this.context), secondaryColor, holder.timeText);
        TvUtils.setColoredTextOrHide(item.getViewCountText(this.context), secondaryColor, holder.viewCountText);
        TvUtils.setTextOrHide(holder.subscriptText, item.subscript);
        TvUtils.setTextOrHide(holder.rankingText, item.ranking);
        TvUtils.loadImage(this.context, item.thumbnail, holder.thumbnailView, -1, null, item.imageGravity);
        TvUtils.setBrandIcon(this.context, item.brand, item.source, holder.brandIcon);
        TvUtils.applyStickerTag(this.context, item.getBadge(), holder.tagText);
        // Separators are built from the texts read back from the views, and the endsWith checks
        // stop " • " being appended twice. Example: subtitle "News", count "1K views", time "2h"
        // gives count "1K views • ", then the next block gives time "2h • ".
        String countText = holder.viewCountText.getText().toString();
        String timeText = holder.timeText.getText().toString();
        String subTitle = holder.subTitleText.getText().toString();
        if (!subTitle.isEmpty()) {
            if (!countText.isEmpty() && !countText.endsWith(" • ")) {
                countText += " • ";
                TvUtils.setTextOrHide(holder.viewCountText, countText);
            } else if (!timeText.isEmpty() && !timeText.endsWith(" • ")) {
                timeText += " • ";
                TvUtils.setTextOrHide(holder.timeText, timeText);
            }
        }
        if (!countText.isEmpty() && !timeText.isEmpty() && !timeText.endsWith(" • ")) {
            timeText += " • ";
            TvUtils.setColoredTextOrHide(timeText, secondaryColor, holder.timeText);
        }
        // Channel records are re-read as a TvList; forceActionType "remove" takes precedence over
        // the upcoming check, which takes precedence over the add/done toggle.
        if (TvUtils.isChannelType(item.type)) {
            final TvList tvList = new TvList(data);
            if (tvList.forceActionType.equals("remove")) {
                final int padding = TvUtils.dpToPx(context, 12);
                holder.actionIcon.setPadding(padding, padding, padding, padding);
                holder.actionIcon.setVisibility(View.VISIBLE);
                holder.actionIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_red));
                TvUtils.setDrawableListener(holder.actionIcon, GoogleMaterial.Icon.gmd_remove_circle);
                // The first argument, 8, equals this item's view type.
                holder.actionIcon.setOnClickListener(new app.draritra.vlive.ui.ActionClickListener(8, this, tvList));
            } else if (tvList.isUpcoming(context)) {
                final int paddingInPixel = TvUtils.dpToPx(context, 10);
                holder.actionIcon.setPadding(paddingInPixel, paddingInPixel, paddingInPixel, paddingInPixel);
                holder.actionIcon.setVisibility(View.VISIBLE);
                // The set reminder shows the filled bell in yellow.
                final Runnable enabled = new Runnable() {
                    @Override
                    public final void run() {
                        TvUtils.tintImage(holder.actionIcon, ContextCompat.getColor(context, R.color.freetv_yellow));
                        TvUtils.setDrawableListener(holder.actionIcon, GoogleMaterial.Icon.gmd_notifications);
                    }
                };
                final Runnable disabled = new androidx.window.embedding.a_2(19, this, holder);
                TvUtils.setFavoriteToggle(this.context, holder.actionIcon, enabled, disabled, "list", tvList);
            } else {
                final int padding = TvUtils.dpToPx(context, 12);
                holder.actionIcon.setPadding(padding, padding, padding, padding);
                if (this.addIcon == null) this.addIcon = new GoogleMaterial().getIcon("gmd_add");
                if (this.doneIcon == null) this.doneIcon = new GoogleMaterial().getIcon("gmd_done");
                final Runnable enabled = new Runnable() {
                    @Override
                    public final void run() {
                        TvUtils.tintImage(holder.actionIcon, ContextCompat.getColor(context, R.color.freetv_yellow));
                        TvUtils.setDrawableListener(holder.actionIcon, doneIcon);
                    }
                };
                final Runnable disabled = new Runnable() {
                    @Override
                    public final void run() {
                        // Uses the primaryColor resolved earlier in this bind, so the add icon
                        // matches the title colour.
                        TvUtils.tintImage(holder.actionIcon, primaryColor);
                        TvUtils.setDrawableListener(holder.actionIcon, addIcon);
                    }
                };
                TvUtils.setReminderToggle(this.context, holder.actionIcon, enabled, disabled, "list", tvList);
            }
            // Covers all three channel branches, including the add/done one, which never sets
            // visibility itself.
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else if (item.forceActionType.equals("remove")) {
            final TvList tvList = new TvList(data);
            final int padding = TvUtils.dpToPx(context, 12);
            holder.actionIcon.setPadding(padding, padding, padding, padding);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionIcon.setColorFilter(ContextCompat.getColor(context, R.color.freetv_red));
            TvUtils.setDrawableListener(holder.actionIcon, GoogleMaterial.Icon.gmd_remove_circle);
            holder.actionIcon.setOnClickListener(new app.draritra.vlive.ui.ActionClickListener(8, this, tvList));
        }
        // Library rows without a forced action hide the action, time and count; only the first
        // matching state among invalid, expiring soon and updated is shown.
        if (TvUtils.isLibraryType(item.getVectorCategory()) && item.forceActionType.equals("")) {
            holder.actionIcon.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.viewCountText.setVisibility(View.GONE);
            if (item.isInvalid()) {
                if (this.neutralColor == -1)
                    this.neutralColor = this.context.getResources().getColor(R.color.freetv_neutral_text);
                holder.mainTitleText.setTextColor(neutralColor);
                holder.subTitleText.setTextColor(neutralColor);
                holder.timeText.setTextColor(neutralColor);
                holder.viewCountText.setTextColor(neutralColor);
                holder.subscriptText.setVisibility(View.GONE);
                holder.brandIcon.setVisibility(View.GONE);
                holder.tagText.setVisibility(View.GONE);
                // Cancelling the pending Picasso load before clearing the drawable keeps a late
                // image from refilling the thumbnail of this disabled row.
                Picasso.get().cancelRequest(holder.thumbnailView);
                holder.thumbnailView.setImageDrawable(null);
                holder.rootLayout.setOnClickListener(null);
                holder.invalidView.setVisibility(View.VISIBLE);
            } else if (item.expireTime != 0 && item.expireTime < 3 * 24 * 60 * 60) {
                // Expires within three days
                holder.alarmTagText.setText(context.getString(R.string.video_expire_soon));
                // A zero expireTime skips this state, otherwise anything under 259200 (3*24*60*60)
                // qualifies; the red background appears only when showExpireBadge is set.
                if (item.showExpireBadge) {
                    holder.alarmTagText.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_rect_md_red_400));
                } else holder.alarmTagText.setBackground(this.context.getResources() .getDrawable(R.drawable.bg_rounded_rect_neutral_icon));
                holder.alarmTagText.setVisibility(View.VISIBLE);
            } else if (item.newVideoCount != 0) {
                // Reached only when the item is neither invalid nor expiring soon; any non-zero
                // newVideoCount, including a negative one, shows the tag.
                holder.alarmTagText.setText(context.getString(R.string.video_has_updated));
                holder.alarmTagText.setBackground(context.getResources() .getDrawable(R.drawable.bg_rounded_rect_yellow));
                holder.alarmTagText.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every other branch, so it can hide the subscript and brand icon that earlier
        // steps showed. Example: availableDays 7 with 3 days since install hides them; from day 7
        // on this check no longer does.
        if (TvUtils.daysSinceInstall(context) < item.availableDays) {
            holder.subscriptText.setVisibility(View.GONE);
            holder.brandIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void clear() {

    }
}
