/*
 * Gesture listener that holds the player's selection and retry state. The constructor sets
 * retryLimit to 15 and every selected index and startBrightness to -1, while pendingIndex keeps
 * Java's default of 0.
 */
package live.free.tv.player;

import app.dialogs.BaseAlertDialog;

public final class PlayerViewState implements PlayerView.PlayerGestureListener {
	public final PlayerContainer container;

	public BaseAlertDialog confirmDialog;

	public int retryLimit;

	public int selectedChannelIndex;
	public int selectedEpisodeIndex;
	public int selectedSourceIndex;
	public int selectedTrackIndex;
	public int pendingIndex;
	public int startBrightness;

	public PlayerViewState(final PlayerContainer c) {
		this.container = c;
		retryLimit = 15;
		selectedChannelIndex = -1;
		selectedEpisodeIndex = -1;
		selectedSourceIndex = -1;
		selectedTrackIndex = -1;
		startBrightness = -1;
	}
}
