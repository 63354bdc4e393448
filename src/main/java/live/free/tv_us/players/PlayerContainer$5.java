/*
 * Keeps the time labels in step with the seek bar and seeks when the user lets go. Periodic
 * progress updates are removed when a drag starts. On release, the position is sent as seekTo
 * unless the channel is restricted. playbackPosition is then set, PlayerContainer.access$10300
 * runs and updates are posted again. Without a current channel, all three callbacks do nothing.
 */
package live.free.tv_us.players;

import android.widget.SeekBar;

import live.free.tv_us.util.UiUtils;

import org.json.JSONObject;

final class PlayerContainer$5 implements SeekBar.OnSeekBarChangeListener {
    final PlayerContainer this$0;

    PlayerContainer$5(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.this$0.currentChannel != null && !this.this$0.currentChannel.isRestricted) {
            this.this$0.mTimeElapsedTextView.setText(UiUtils.formatTime(progress));
            // Remaining time is shown as a negative value. For example, duration 3600 and progress
            // 1000 show formatTime(1000) as elapsed and "-" plus formatTime(2600) as remaining.
            this.this$0.mTimeRemainTextView.setText("-" + UiUtils.formatTime(this.this$0.videoDuration - progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.this$0.currentChannel != null) {
            this.this$0.progressHandler.removeCallbacks(this.this$0.progressRunnable);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.this$0.currentChannel != null) {
            int progress = seekBar.getProgress();
            if (!this.this$0.currentChannel.isRestricted) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("time", progress);
                    this.this$0.sendCommand("seekTo", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The restricted check covers only the command, so a restricted channel still gets its
            // local position updated and progress restarted.
            this.this$0.playbackPosition = progress;
            PlayerContainer.access$10300(this.this$0);
            this.this$0.progressHandler.post(this.this$0.progressRunnable);
        }
    }
}
