/*
 * Builds the list row for one episode and marks its state against the player and the local watch
 * history. getView recycles rows through an EpisodeViewHolder and rebinds the click listener. It
 * highlights the row when its id matches the playing channel or episode, fades it when watched,
 * and fills the text, icon and image fields. It then joins time and view count with a separator
 * and, when settings and the parent list allow, draws a watched-progress bar from layout weights.
 * Parent-list id, hidden flag and playing order come from the TvList given to each getView call.
 */
package player.handlers;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;
import app.settings.LocalDataStore;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class EpisodeItemRenderer implements ItemRenderer {
    public final Context mContext;
    /**
     * The episode this row shows; its id is compared with the playing items and looked up in the
     * watch records.
     */
    public final ChannelItem mInfoItem;

    public EpisodeItemRenderer(Context context, ChannelItem episode) {
        mContext = context;
        mInfoItem = episode;
    }

    @Override
    public View getView(final LayoutInflater inflater,
                        View convertView,
                        final TvList parentList) {
        EpisodeViewHolder holder = null;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.infoitem_episode, null);

            holder = new EpisodeViewHolder();
            holder.root = view.findViewById(R.id.infoitem_episode_root);
            holder.thumbnail = view.findViewById(R.id.infoitem_episode_thumbnail_iv);
            holder.brandIcon = view.findViewById(R.id.infoitem_episode_brand_iv);
            holder.tagText = view.findViewById(R.id.infoitem_episode_tag_tv);
            holder.subscriptText = view.findViewById(R.id.infoitem_episode_subscript_tv);
            holder.mainTitle = view.findViewById(R.id.infoitem_episode_main_title_tv);
            holder.subTitle = view.findViewById(R.id.infoitem_episode_sub_title_tv);
            holder.timeText = view.findViewById(R.id.infoitem_episode_time_tv);
            holder.viewCountText = view.findViewById(R.id.infoitem_episode_view_count_tv);
            holder.timeContainer = view.findViewById(R.id.infoitem_media_time_container_cv);
            holder.watchedProgress = view.findViewById(
                    R.id.infoitem_media_watched_time_progress_rl);
            holder.unwatchedProgress = view.findViewById(
                    R.id.infoitem_media_unwatched_time_progress_rl);
            holder.infoLayout = view.findViewById(R.id.infoitem_episode_info_ll);

            view.setTag(holder);
        } else {
            holder = (EpisodeViewHolder) convertView.getTag();
            view = convertView;
        }

        // Rebound on every call with the current parent list, so a recycled row acts on its new
        // episode.
        holder.root.setOnClickListener(new ChannelClickListener(this, parentList));

        boolean active = false;

        FeedItem channelItem = null;
        FeedItem ondemandItem = null;

        // Only a MainPage exposes the player; in any other context both items stay null and the
        // row is never highlighted.
        if (mContext instanceof MainPage) {
            MainPage mainPage = (MainPage) mContext;
            channelItem = mainPage.playerContainer.getPlayingChannel();
            ondemandItem = mainPage.playerContainer.getPlayingEpisode();
        }

        // highlight the item that is currently playing
        if (channelItem != null && mInfoItem.id.equals(channelItem.id)) {
            active = true;
        }

        // A match on either the playing channel or the playing episode makes the row active; ids
        // are compared with equals, so mInfoItem.id must be non-null.
        if (ondemandItem != null && mInfoItem.id.equals(ondemandItem.id)) {
            active = true;
        }

        Resources res = mContext.getResources();
        // Active rows get a flat gray background, the others the normal item background.
        holder.root.setBackgroundResource(active ? R.color.gray20 : R.drawable.bg_item);
        boolean watched = LocalDataStore.isWatched(mContext, parentList.id, mInfoItem.id);
        // Watched rows drop to 30% opacity unless active: watched true and active false gives
        // 0.3f, while watched true and active true gives 1.0f, so the playing item stays fully
        // visible.
        holder.root.setAlpha(watched && !active ? 0.3f : 1.0f);
        TvUtils.setColoredTextOrHide(mInfoItem.getTitle(),
                res.getColor(R.color.freetv_dark_text_primary),
                holder.mainTitle);
        // handle subtitle enable settings
        String subTitle = "";
        JSONObject episodeSettings = SettingsStore.getJsonObject(mContext,
                "episodeSettings", "{}");
        // A missing setting parses from "{}" as false, which leaves subTitle empty.
        boolean hideSubtitle = episodeSettings.optBoolean("subtitleEnable");
        if (hideSubtitle) {
            subTitle = mInfoItem.subTitle;
        }
        TvUtils.setColoredTextOrHide(subTitle, res.getColor(R.color.freetv_dark_text_secondary), holder.subTitle);
        TvUtils.setColoredTextOrHide(mInfoItem.getTimeText(mContext), res.getColor(R.color.freetv_dark_text_secondary)
                , holder.timeText);
        TvUtils.setColoredTextOrHide(mInfoItem.getViewCountText(mContext), ContextCompat.getColor(mContext, R.color.freetv_dark_text_secondary)
                , holder.viewCountText);
        TvUtils.setTextOrHide(holder.subscriptText, mInfoItem.subscript);
        TvUtils.setBrandIcon(mContext, mInfoItem.brand, mInfoItem.source, holder.brandIcon);
        TvUtils.applyStickerTag(mContext, mInfoItem.getBadge(), holder.tagText);
        TvUtils.loadImage(mContext, mInfoItem.thumbnail, holder.thumbnail, -1, null, mInfoItem.imageGravity);
        // separate the view count from the time when both are shown
        int timeVisibility = holder.timeText.getVisibility();
        // Both visibilities are read after the setters above have settled them for this item, and
        // before the separator changes the view-count text.
        int viewCountVisibility = holder.viewCountText.getVisibility();
        if ((timeVisibility == View.VISIBLE) && (viewCountVisibility == View.VISIBLE)) {
            String leadingSeparator = " • ";
            // The view-count text was just set again from the item, so a recycled row gets one
            // separator per bind and never a stacked one: text X becomes " • X".
            String newSubtitle = leadingSeparator + holder.viewCountText.getText().toString();
            TvUtils.setTextOrHide(holder.viewCountText, newSubtitle);
        }

        // The info row collapses only when both time and view count are hidden; if either is
        // visible, the row shows.
        if ((timeVisibility == View.GONE) && (viewCountVisibility == View.GONE)) {
            holder.infoLayout.setVisibility(View.GONE);
        } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
        }

        // show the watched part of the video as a progress bar
        holder.timeContainer.setVisibility(View.GONE);
        // The bar container was hidden just above, so a recycled row drops an earlier item's bar
        // unless every check below passes for this item.
        JSONObject entry = LocalDataStore.getWatchedEntry(mContext, parentList.id, mInfoItem.id);
        JSONObject tvSettings = SettingsStore.getJsonObject(mContext, "timeProgressSettings", "{}");
        boolean enableProgress = tvSettings.optBoolean("enable");
        // Drawing the bar needs a watched entry, the enable flag in timeProgressSettings, a parent
        // list that is not hidden, and a playing order for which TvUtils.hasFlag is false.
        if (entry != null && enableProgress && !parentList.hidden && !TvUtils.hasFlag(parentList.playingOrder)) {
            int currentPos = entry.optInt("playedTime");
            int duration = entry.optInt("videoDuration");
            // A zero or missing playedTime or videoDuration keeps the bar hidden and never gives
            // two zero weights.
            if (currentPos != 0 && duration != 0) {
                LinearLayout.LayoutParams playedProgress = (LinearLayout.LayoutParams) holder.watchedProgress.getLayoutParams();
                LinearLayout.LayoutParams unplayedProgress = (LinearLayout.LayoutParams) holder.unwatchedProgress.getLayoutParams();
                holder.timeContainer.setVisibility(View.VISIBLE);
                // The weights split the bar in proportion: playedTime 120 and videoDuration 600
                // give weights 120 and 480, so the watched part fills 20% of the width.
                playedProgress.weight = currentPos;
                unplayedProgress.weight = duration - currentPos;
                // Setting the params back makes the layout apply the new weights.
                holder.watchedProgress.setLayoutParams(playedProgress);
                holder.unwatchedProgress.setLayoutParams(unplayedProgress);
            }

        }

        return view;
    }

    @Override
    public int getViewType() {
        // 0 marks episode rows, apart from the 1 and 2 used by MoreItemRenderer and
        // ChannelItemRenderer.
        return 0;
    }

    /**
     * Keeps the row's children, including the two progress-bar parts and their container, for
     * reuse across binds.
     */
    public final static class EpisodeViewHolder {
        public ViewGroup root;
        public ImageView thumbnail;
        public ImageView brandIcon;
        public TextView tagText;
        public TextView subscriptText;
        public TextView mainTitle;
        public TextView subTitle;
        public TextView viewCountText;
        public TextView timeText;
        public CardView timeContainer;
        public RelativeLayout watchedProgress;
        public RelativeLayout unwatchedProgress;
        public LinearLayout infoLayout;
    }
}
