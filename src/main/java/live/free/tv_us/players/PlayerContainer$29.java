/*
 * Handles the channel info button. Without a current channel it does nothing. Otherwise it logs
 * the channel's channels value. Player type 5 shows the episode dialog. Other types toggle
 * detailExpanded, push or pop the episode fragment, and update the detail icon to match.
 */
package live.free.tv_us.players;

import android.view.View;

import com.synelix.commonlib.EventLogger;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.MainPage;

final class PlayerContainer$29 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$29(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.currentChannel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("channels", this.this$0.currentChannel.channels);
            EventLogger.logEvent("action-channelInfo", map);
            if (this.this$0.playerType == 5) {
                if (this.this$0.episodeDialog != null) {
                    this.this$0.episodeDialog.show();
                }
            } else if (this.this$0.detailExpanded) {
                this.this$0.detailExpanded = false;
                ((MainPage) this.this$0.context).popFragment();
                this.this$0.setDetailImageView(this.this$0.detailExpanded);
            } else {
                this.this$0.detailExpanded = true;
                ((MainPage) this.this$0.context).showEpisodeFragment(this.this$0.episodes);
                this.this$0.setDetailImageView(this.this$0.detailExpanded);
            }
        }
    }
}
