/*
 * Drag listener for a PlayerView that only holds the shared container.
 */
package live.free.tv.player;

public final class PlayerViewListener implements PlayerView.PlayerDragListener {
	public final PlayerContainer container;

	public PlayerViewListener(final PlayerContainer container) {
		this.container = container;
	}
}
