/*
 * Handles a tap on a channel row. With no network it shows an error dialog; otherwise it asks the
 * MainPage's player container to play the renderer's channel and posts a click-tracking task.
 */
package player.handlers;

import android.util.ArrayMap;
import android.view.View;

import app.dialogs.DialogHelper;
import app.settings.EventTracker;
import app.settings.ItemClickTask;

import live.free.tv.MainPage;
import live.free.tv.player.PlayerContainer;
import live.free.tv.services.ConnectionChangeReceiver;

public final class ChannelPlayClickListener implements View.OnClickListener {
    public final ChannelItemRenderer channelRenderer;

    public ChannelPlayClickListener(ChannelItemRenderer channelRenderer) {
        this.channelRenderer = channelRenderer;
    }

    @Override
    public void onClick(View view) {
        // Connectivity comes from a static flag; while it is false nothing is played or tracked.
        if (!ConnectionChangeReceiver.isConnected) {
            DialogHelper.createNetworkErrorDialog(channelRenderer.context).show();
        } else {
            final ChannelItemRenderer r = channelRenderer;
            // The renderer's context is cast to MainPage, so this path needs the row to belong to
            // that activity.
            final PlayerContainer container = ((MainPage) r.context).playerContainer;
            // play channel
            container.playChannel(r.channel);

            // track click item
            ArrayMap<String, String> extraParams = new ArrayMap<>();
            extraParams.put("from", "playerRecommendChannel");
            // The task runs on EventTracker's handler and records the player's recommended-channel
            // list as the source, together with the channel id.
            extraParams.put("fromChannelRef", r.channel.id);
            EventTracker.getHandler(r.context).post(new ItemClickTask(r.context, extraParams, 1));
        }
    }
}
