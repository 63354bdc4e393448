/*
 * Tracks a native ad video's playback to decide when the ad may be skipped. While playbackEnabled
 * is set, playing makes the ad unskippable and pausing makes it skippable. Completion makes it
 * skippable whatever playbackEnabled is. It also calls PlayerContainer.access$4400 and sets the ad
 * progress bar to adSecondsLeft × adProgressScale. The fullscreen and volume callbacks do nothing.
 */
package live.free.tv_us.players;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

final class PlayerContainer$8 implements MediaViewListener {
    final PlayerContainer this$0;

    PlayerContainer$8(PlayerContainer playerContainer) {
        this.this$0 = playerContainer;
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
        if (this.this$0.playbackEnabled) {
            this.this$0.adSkippable = true;
        }
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
        if (this.this$0.playbackEnabled) {
            this.this$0.adSkippable = false;
        }
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onComplete(MediaView mediaView) {
        PlayerContainer.access$4400(this.this$0);
        this.this$0.mAdProgressBar.setProgress(this.this$0.adSecondsLeft * this.this$0.adProgressScale);
        this.this$0.adSkippable = true;
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }
}
