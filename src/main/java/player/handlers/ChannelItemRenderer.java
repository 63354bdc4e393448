/*
 * Builds the list row for one channel (a TvList) from the shared episode layout and sends row taps
 * to ChannelPlayClickListener, which reads this renderer's context and channel back when tapped.
 * getView inflates the layout only when no row is recycled, caches the child views in a
 * ChannelViewHolder kept as the view tag, then fills every field again on each call: title,
 * optional subtitle, time, view count, subscript, brand icon, badge and thumbnail. The subtitle is
 * shown only when the stored episodeSettings JSON has subtitleEnable set to true.
 */
package player.handlers;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.FeedItem;
import app.core.TvList;
import app.settings.SettingsStore;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class ChannelItemRenderer implements ItemRenderer {
    /**
     * ChannelPlayClickListener reads this and casts it to MainPage when a tap arrives while
     * connected.
     */
    public final Context context;
    public final TvList channel;

    public ChannelItemRenderer(Context context, TvList channel) {
        this.context = context;
        this.channel = channel;
    }

    @Override
    public View getView(final LayoutInflater inflater,
                        View convertView, TvList parentList) {
        ChannelViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // children are looked up once; later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.infoitem_episode, null);
            holder = new ChannelViewHolder();
            holder.root = convertView.findViewById(R.id.infoitem_episode_root);
            holder.thumbnail = convertView.findViewById(R.id.infoitem_episode_thumbnail_iv);
            holder.brandIcon = convertView.findViewById(R.id.infoitem_episode_brand_iv);
            holder.mainTitle = convertView.findViewById(R.id.infoitem_episode_main_title_tv);
            holder.tagText = convertView.findViewById(R.id.infoitem_episode_tag_tv);
            holder.subscriptText = convertView.findViewById(R.id.infoitem_episode_subscript_tv);
            holder.subTitle = convertView.findViewById(R.id.infoitem_episode_sub_title_tv);
            holder.timeText = convertView.findViewById(R.id.infoitem_episode_time_tv);
            holder.viewCountText = convertView.findViewById(R.id.infoitem_episode_view_count_tv);
            convertView.setTag(holder);
        } else {
            // Reuses the holder that the branch above stored as the tag.
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind, so a recycled row plays this renderer's channel and
        // not the one it showed before.
        holder.root.setOnClickListener(new ChannelPlayClickListener(this));
        // TvList is assignable to FeedItem, so the channel fills the same fields an episode row
        // would.
        FeedItem infoItem = channel;
        Resources res = context.getResources();

        TvUtils.setColoredTextOrHide(infoItem.getTitle(),
                res.getColor(R.color.freetv_dark_text_primary),
                holder.mainTitle);
        // handle subtitle enable settings
        String subTitle = "";
        // Read again on each bind with "{}" as the default, so a missing setting leaves
        // subtitleEnable false.
        JSONObject episodeSettings = SettingsStore.getJsonObject(context,
                "episodeSettings", "{}");
        boolean hideSubtitle = episodeSettings.optBoolean("subtitleEnable");
        if (hideSubtitle) {
            // When the flag is false, subTitle stays the empty string.
            subTitle = infoItem.subTitle;
        }
        TvUtils.setColoredTextOrHide(subTitle, res.getColor(R.color.freetv_dark_text_secondary), holder.subTitle);
        TvUtils.setColoredTextOrHide(infoItem.getTimeText(context), res.getColor(R.color.freetv_dark_text_secondary)
                , holder.timeText);
        TvUtils.setColoredTextOrHide(infoItem.getViewCountText(context), ContextCompat.getColor(context, R.color.freetv_dark_text_secondary)
                , holder.viewCountText);
        TvUtils.setTextOrHide(holder.subscriptText, infoItem.subscript);
        TvUtils.setBrandIcon(context, infoItem.brand, infoItem.source, holder.brandIcon);
        TvUtils.applyStickerTag(context, infoItem.getBadge(), holder.tagText);
        TvUtils.loadImage(context, infoItem.thumbnail, holder.thumbnail, -1, null, infoItem.imageGravity);
        return convertView;
    }

    @Override
    public int getViewType() {
        // Differs from the 0 returned by EpisodeItemRenderer and the 1 returned by
        // MoreItemRenderer, so the three kinds of row are told apart.
        return 2;
    }

    /**
     * Caches the row's child views so a bind does not repeat the findViewById lookups.
     */
    public final static class ChannelViewHolder {
        public ViewGroup root;
        public ImageView thumbnail;
        public ImageView brandIcon;
        public TextView mainTitle;
        public TextView tagText;
        public TextView subscriptText;
        public TextView subTitle;
        public TextView viewCountText;
        public TextView timeText;
    }
}
