/*
 * A player view that passes a load failure to its container's attachPlayer.
 */
package live.free.tv_us.players;

public class FacebookPlayer extends PlayerView {
	private PlayerContainer container;

	@Override
	public final void onLoadFailed() {
		container.attachPlayer(2);
	}

	protected FacebookPlayer() {
		super(null, 0);
	}
}
