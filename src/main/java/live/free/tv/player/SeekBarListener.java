/*
 * Keeps the time labels in step with the seek bar and performs the seek when a drag ends. Every
 * callback returns early while no channel is playing.
 */
package live.free.tv.player;

import android.widget.SeekBar;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerContainer container;

    public SeekBarListener(PlayerContainer container) {
        this.container = container;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.container.playingChannel == null) {
            return;
        }
        String elapsed = TvUtils.formatDuration(progress);
        // Remaining time is the duration minus the progress; a duration of 300 at progress 120
        // shows "-" plus the formatted 180.
        String remain = "-" + TvUtils.formatDuration(this.container.duration - progress);
        this.container.mTimeElapsedTextView.setText(elapsed);
        this.container.mTimeRemainTextView.setText(remain);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.container.playingChannel == null) {
            return;
        }
        if (this.container.toolbarAutoHide) {
            this.container.pauseVideo();
        }
        // The periodic timeUpdateRunnable is stopped for the drag and posted again when the touch
        // ends.
        this.container.timeHandler.removeCallbacks(this.container.timeUpdateRunnable);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.container.playingChannel == null) {
            return;
        }
        int progress = seekBar.getProgress();
        try {
            JSONObject command = new JSONObject();
            command.put("time", progress);
            this.container.sendPlayerCommand("seekTo", command);
            this.container.resumeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position update and the timer restart sit outside the try, so they happen even when
        // building or sending the seek command throws.
        this.container.currentPosition = progress;
        // With controlsVisible false, dispatchPlayerMessage ignores updateVideoTimeElapsed
        // messages until something sets the flag again.
        this.container.controlsVisible = false;
        this.container.timeHandler.post(this.container.timeUpdateRunnable);
    }
}
