/*
 * Toggles HD quality for the current episode and asks the player to switch. Without a current
 * episode nothing happens. Otherwise it logs the press, flips hdEnabled, shows loading, and tints
 * the HD label blue when on or white when off. It then sends setQuality with isHD and
 * landscapeVideoWidth as the resolution.
 */
package live.free.tv_us.players;

import android.view.View;

import com.synelix.commonlib.EventLogger;

import java.util.HashMap;
import java.util.Map;

import live.free.tv_us.R;

import org.json.JSONObject;

final class PlayerContainer$3 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$3(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.currentEpisode != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("button", "hd");
            EventLogger.logEvent("action-playerButtonPressed", map);
            this.this$0.hdEnabled = !this.this$0.hdEnabled;
            this.this$0.showLoading("");
            if (this.this$0.hdEnabled) {
                this.this$0.mHDTextView.setTextColor(this.this$0.getResources().getColor(R.color.freetv_blue));
            } else {
                this.this$0.mHDTextView.setTextColor(this.this$0.getResources().getColor(R.color.white));
            }
            // If building or sending the command fails, the error is only printed, so hdEnabled
            // and the label still show the new state.
            try {
                JSONObject data = new JSONObject();
                data.put("isHD", this.this$0.hdEnabled);
                data.put("resolution", this.this$0.landscapeVideoWidth);
                this.this$0.sendCommand("setQuality", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
