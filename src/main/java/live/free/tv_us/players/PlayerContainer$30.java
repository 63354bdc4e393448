/*
 * Play/pause button. It logs the press, then pauses when controlsEnabled is true and resumes
 * otherwise, the same rule a tap uses when panels are visible.
 */
package live.free.tv_us.players;

import android.view.View;

import com.synelix.commonlib.EventLogger;

import java.util.HashMap;
import java.util.Map;

final class PlayerContainer$30 implements View.OnClickListener {
    final PlayerContainer this$0;

    PlayerContainer$30(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("button", "pause");
        EventLogger.logEvent("action-playerButtonPressed", map);
        if (this.this$0.controlsEnabled) {
            this.this$0.pausePlayback();
        } else {
            this.this$0.resumePlayback();
        }
    }
}
