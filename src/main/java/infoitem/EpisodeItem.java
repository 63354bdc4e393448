/*
 * Builds and fills one list row for an episode of a channel, reusing a recycled row view through a
 * holder stored in a view tag. Each getView call rebinds click routing, the highlight for the
 * playing episode, dimming for watched episodes, titles, meta texts, icons, the thumbnail and an
 * optional watch progress bar. Watched state and progress come from LocalDataStore, keyed by the
 * channel id and the episode id. Two JSON settings read from SettingsStore switch title trimming,
 * subtitles and the progress bar. The playing episode is looked up in the player container only
 * when the context is a MainPage.
 */
package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.draritra.vlive.ui.dialogs.ViewClickRouter;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.LocalDataStore;
import app.settings.SettingsStore;
import app.core.FeedItem;
import app.core.ChannelItem;
import app.core.TvList;

public final class EpisodeItem implements InfoItem {

    /**
     * Caches the child views looked up once at inflation, so a recycled row skips findViewById. It
     * is stored under the R.id.view_tag_holder key.
     */
    public static final class EpisodeViewHolder {
        public ViewGroup root;
        public ImageView thumbnail;
        public ImageView brandIcon;
        public TextView tagText;
        public TextView subscriptText;
        public TextView mainTitleText;
        public TextView subTitleText;
        public TextView timeText;
        public TextView viewCountText;
        public CardView timeContainer;
        public RelativeLayout watchedProgress;
        public RelativeLayout unwatchedProgress;
        public LinearLayout infoLayout;
    }

    public final Context context;
    public final TvList info;
    public final FeedItem item;
    /**
     * Only the three-argument constructor sets this to true.
     */
    public boolean enabled;

    public EpisodeItem(FragmentActivity context, TvList info, FeedItem item) {
        this.context = context;
        this.info = info;
        this.item = item;
        this.enabled = true;
    }

    /**
     * The mode argument is not read here, and enabled keeps its default false, unlike in the
     * three-argument constructor.
     */
    public EpisodeItem(FragmentActivity context, TvList info, FeedItem item, int mode) {
        this.context = context;
        this.info = info;
        this.item = item;
    }

    @Override
    public int getViewType() {
        // Any view passed back into getView must come from a row of this same type, because its
        // tag is cast to EpisodeViewHolder.
        return 3;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.infoitem_episode, null);
            EpisodeViewHolder holder = new EpisodeViewHolder();
            holder.root = v.findViewById(R.id.infoitem_episode_root);
            holder.thumbnail = v.findViewById(R.id.infoitem_episode_thumbnail_iv);
            holder.brandIcon = v.findViewById(R.id.infoitem_episode_brand_iv);
            holder.tagText = v.findViewById(R.id.infoitem_episode_tag_tv);
            holder.subscriptText = v.findViewById(R.id.infoitem_episode_subscript_tv);
            holder.mainTitleText = v.findViewById(R.id.infoitem_episode_main_title_tv);
            holder.subTitleText = v.findViewById(R.id.infoitem_episode_sub_title_tv);
            holder.timeText = v.findViewById(R.id.infoitem_episode_time_tv);
            holder.viewCountText = v.findViewById(R.id.infoitem_episode_view_count_tv);
            holder.timeContainer = v.findViewById(R.id.infoitem_media_time_container_cv);
            holder.watchedProgress = v.findViewById(R.id.infoitem_media_watched_time_progress_rl);
            holder.unwatchedProgress = v.findViewById(R.id.infoitem_media_unwatched_time_progress_rl);
            holder.infoLayout = v.findViewById(R.id.infoitem_episode_info_ll);
            v.setTag(R.id.view_tag_holder, holder);
        }
        // The holder is read from the tag for both a freshly inflated view and a recycled one.
        EpisodeViewHolder holder = (EpisodeViewHolder) v.getTag(R.id.view_tag_holder);
        // The listener is set on every bind, so a recycled row never keeps routing taps to the
        // item it showed before.
        holder.root.setOnClickListener(new ViewClickRouter(this, 1));
        ChannelItem playingEpisode = null;
        if (context instanceof MainPage) {
            playingEpisode = ((MainPage) context).playerContainer.getPlayingEpisode();
        }
        // This is false when the context is not a MainPage or nothing is playing.
        boolean thisEpisodePlaying = playingEpisode != null && item.itemId.equals(playingEpisode.itemId);
        boolean read = LocalDataStore.isWatched(context, info.itemId, item.itemId);
        holder.root.setBackgroundResource(thisEpisodePlaying ? R.color.gray_alpha20 : R.drawable.bg_item);
        // A watched episode is dimmed to 0.3 unless it is the one playing; the playing row always
        // stays fully opaque and gets the gray background.
        holder.root.setAlpha((read && !thisEpisodePlaying) ? 0.3f : 1.0f);

        // The default "{}" makes every optBoolean below false, so the title is shown untrimmed,
        // the subtitle is left empty and the progress bar is off.
        JSONObject settings = SettingsStore.getJsonObject(context, "episodeSettings", "{}");
        if (settings.optBoolean("hideMainTitleRepeatPartEnable")) {
            String channelName = info.getTitle();
            String episodeTitle = item.getTitle();
            String mainTitleWithoutChannelName = episodeTitle.replaceAll("\u3000", " ").replaceAll("\t", " ");
            // Drop the channel name from the start of the title unless nothing would be left
            try {
                if (mainTitleWithoutChannelName.startsWith(channelName)) {
                    // Pattern.quote makes the channel name match literally, so regex characters in
                    // it are not interpreted.
                    String stripped = mainTitleWithoutChannelName.replaceFirst(Pattern.quote(channelName), "").trim();
                    if (!stripped.equals("")) {
                        mainTitleWithoutChannelName = stripped;
                    }
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
            TvUtils.setTextOrHide(holder.mainTitleText, mainTitleWithoutChannelName);
        } else {
            String mainTitle = item.getTitle();
            TvUtils.setTextOrHide(holder.mainTitleText, mainTitle);
        }
        // An empty string is passed when the subtitle setting is off.
        String subTitle = settings.optBoolean("subtitleEnable") ? item.subTitle : "";
        TvUtils.setTextOrHide(holder.subTitleText, subTitle);
        String timeText = item.getTimeText(context);
        TvUtils.setTextOrHide(holder.timeText, timeText);
        String viewCountText = item.getViewCountText(context);
        TvUtils.setTextOrHide(holder.viewCountText, viewCountText);
        String subscript = item.subscript;
        TvUtils.setTextOrHide(holder.subscriptText, subscript);
        TvUtils.setBrandIcon(context, item.brand, item.source, holder.brandIcon);
        TvUtils.applyStickerTag(context, item.getBadge(), holder.tagText);
        TvUtils.loadImage(context, item.thumbnail, holder.thumbnail, -1,null, null);
        // These visibilities are read after setTextOrHide, so they reflect whether each text was
        // actually shown.
        int timeVisibility = holder.timeText.getVisibility();
        int viewVisibility = holder.viewCountText.getVisibility();
        if (timeVisibility == View.VISIBLE && viewVisibility == View.VISIBLE) {
            // When both texts are visible, a bullet separator is put before the view count, as in
            // " • 1K views". The text was reset from the item just above, so rebinding never
            // stacks separators.
            String bothSubtitles = " • " + holder.viewCountText.getText().toString();
            TvUtils.setTextOrHide(holder.viewCountText, bothSubtitles);
        }
        // The info line is hidden only when both texts are gone; if either one shows, it stays
        // visible.
        if (timeVisibility == View.GONE && viewVisibility == View.GONE) {
            holder.infoLayout.setVisibility(View.GONE);
        } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
        }
        // The container is hidden on every bind, so a recycled row cannot show a stale bar from
        // another episode.
        holder.timeContainer.setVisibility(View.GONE);
        JSONObject watchedEntry = LocalDataStore.getWatchedEntry(context, info.itemId, item.itemId);
        boolean showTimeProgress = SettingsStore.getJsonObject(context, "timeProgressSettings", "{}").optBoolean("enable");
        // The bar needs a stored watch entry, the setting on, and no flag on the
        // playing order.
        if (watchedEntry != null && showTimeProgress && !TvUtils.hasFlag(info.playingOrder)) {
            int playedTime = watchedEntry.optInt("playedTime");
            int videoDuration = watchedEntry.optInt("videoDuration");

            // optInt returns 0 for missing keys, so an entry without both values shows no bar.
            if (playedTime != 0 && videoDuration != 0) {
                LinearLayout.LayoutParams watchedLP = (LinearLayout.LayoutParams) holder.watchedProgress.getLayoutParams();
                LinearLayout.LayoutParams unwatchedLP = (LinearLayout.LayoutParams) holder.unwatchedProgress.getLayoutParams();
                holder.timeContainer.setVisibility(View.VISIBLE);
                // Progress bar split by layout weights: played part vs. remaining part
                watchedLP.weight = playedTime;
                // For example, playedTime 300 and videoDuration 1200 give weights 300 and 900, so
                // a quarter of the bar is filled.
                unwatchedLP.weight = videoDuration - playedTime;
                holder.watchedProgress.setLayoutParams(watchedLP);
                holder.unwatchedProgress.setLayoutParams(unwatchedLP);
            }
        }
        return v;
    }
}
