/*
 * Decides what a tap on an entry in the channel-info list plays. With no connection it only shows
 * the network error dialog. For a live channel it requests the channel through
 * ApiClient.getChannel and lets ChannelPlayCallback start playback. For a channel-type entry it
 * either requests it through ChannelLoadCallback or plays it directly, and any other entry plays
 * as an episode of this channel. Every branch that plays casts the holder's context to MainPage
 * and goes through its playerContainer.
 */
package player.handlers;

import android.content.Context;
import android.view.View;

import app.core.ApiClient;
import app.core.ChannelItem;
import app.core.FeedItem;
import app.core.TvList;
import app.dialogs.DialogHelper;
import app.settings.LocalDataStore;

import live.free.tv.MainPage;
import live.free.tv.player.PlayerContainer;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;

/** Click listener inside the channel-info screen: shows the network error dialog when
 *  offline, otherwise plays the tapped entry, fetching the channel first for live
 *  channels and for TV lists that carry an id. */
public final class ChannelClickListener implements View.OnClickListener {
    /**
     * Supplies the context and the tapped entry (mInfoItem), both read on every click.
     */
    public final EpisodeItemRenderer holder;
    /**
     * The channel whose info screen holds the entry; its isLive flag selects the live branch
     * before the entry's type is checked.
     */
    public final TvList channel;

    public ChannelClickListener(EpisodeItemRenderer holder, TvList channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        FeedItem item;
        ChannelItem item2;
        int position;
        // Checked first, so no request and no playback start while offline.
        if (!ConnectionChangeReceiver.isConnected) {
            DialogHelper.createNetworkErrorDialog(holder.mContext).show();
        } else if (channel.isLive) {
            // Only the item's id is used from this object, and the callback gets autoPlay false.
            item = new ChannelItem(holder.mInfoItem.data);
            MainPage parent = (MainPage) holder.mContext;
            PlayerContainer container = parent.playerContainer;
            Context context = container.context;
            ApiClient.getChannel(context, item.itemId, new ChannelPlayCallback(container, context, false));
        } else {
            // Reached only for non-live channels; a live channel never gets this type test.
            if (TvUtils.isChannelType(holder.mInfoItem.type)) {
                TvList list = new TvList(holder.mInfoItem.data);
                // A list that carries a tvListId is fetched by its id before playing; without one
                // the parsed list is played as it stands.
                if (list.tvListId != null) {
                    PlayerContainer container = ((MainPage) holder.mContext).playerContainer;
                    Context context = container.context;
                    ApiClient.getChannel(context, list.id, new ChannelLoadCallback(container, context));
                } else {
                    ((MainPage) holder.mContext).playerContainer.playChannel(list);
                }
            } else {
                item2 = new ChannelItem(holder.mInfoItem.data);
                // The resume position is looked up by this channel's id together with the entry's
                // item id.
                position = holder.mInfoItem != null ? LocalDataStore.getResumePosition(holder.mContext, channel.id, holder.mInfoItem.itemId) : 0;
                ((MainPage) holder.mContext).playerContainer.playEpisode(channel, item2, position, true, false);
            }
        }
    }
}
