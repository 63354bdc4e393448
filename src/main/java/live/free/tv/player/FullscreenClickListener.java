/*
 * Handles the fullscreen button by logging the press, then choosing one of two paths. In
 * autoplayState 0 it promotes the inline autoplay preview to the full player: the shared player
 * layout moves into the expanded container, sound is unmuted, the state becomes 3, and the channel
 * is requested with an EpisodeLoadCallback built from the autoplay ids and the channel's trace
 * info. In any other state it only flips the player between landscape and portrait.
 */
package live.free.tv.player;

import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.HashMap;
import java.util.Map;

import player.handlers.ChannelParams;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.settings.EventTracker;

import app.core.ApiClient;
import app.core.FeedItem;

public final class FullscreenClickListener implements View.OnClickListener {
    public final PlayerContainer container;

    public FullscreenClickListener(PlayerContainer container) {
        this.container = container;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HashMap params = new HashMap<>(Map.of("button", "fullscreen"));
        // Logged before the branch below changes it, so the event records the state the button was
        // pressed in.
        params.put("autoplayState", this.container.autoplayState);
        EventTracker.postFragmentEvent(this.container.context, "playerButtonPressed", params);
        if (this.container.autoplayState == 0) {
            this.container.mToolbarRelativeLayout.setVisibility(View.VISIBLE);
            this.container.autoplayContainer.setTag(R.id.player_autoplaying_open, Boolean.FALSE);
            // The ids are read before the state switches to 3, and they become the arguments for
            // the channel request at the end.
            final String channelId = this.container.autoplayChannelId;
            final String videoId = this.container.autoplayVideoId;
            final ChannelParams channelParams = new ChannelParams(channelId, videoId);
            final FeedItem.TraceInfo traceInfo = this.container.playingChannel.trace;
            // A view can have only one parent, so the layout is detached from wherever it sits
            // before it is added to the expanded container.
            if (this.container.mPlayerRelativeLayout.getParent() != null) {
                ((ViewGroup) this.container.mPlayerRelativeLayout.getParent()).removeView(this.container.mPlayerRelativeLayout);
            }
            this.container.mPlayerContainerExpand.addView(this.container.mPlayerRelativeLayout);
            ((MainPage) this.container.context).playerContainer.setVisibility(View.VISIBLE);
            this.container.sendPlayerCommand("unMutePlayer", null);
            TvUtils.setDrawableListener(this.container.autoplaySoundImageView, GoogleMaterial.Icon.gmd_volume_up);
            this.container.setTitles("", "");
            this.container.autoplayState = 3;
            this.container.setLandscape();
            ApiClient.getChannel(this.container.context, channelId, new EpisodeLoadCallback(this.container, this.container.context, channelParams, traceInfo, videoId));
            return;
        }
        int orientation = this.container.orientation;
        PlayerContainer playerContainer = this.container;
        // A value of 2 switches to portrait; any other value, including 1, switches to landscape.
        if (orientation != 2) {
            playerContainer.setLandscape();
        } else {
            playerContainer.setPortrait();
        }
    }
}
