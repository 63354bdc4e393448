/*
 * Player view created with code 2; when loading fails, it asks its container to attach with that
 * same code.
 */
package live.free.tv_us.players;

import android.content.Context;

public class FacebookPlayer extends PlayerView {
	/**
	 * Set only in the constructor; onLoadFailed calls attachPlayer on it.
	 */
	private PlayerContainer container;

	@Override
	public final void onLoadFailed() {
		container.attachPlayer(2);
	}

	protected FacebookPlayer(Context context, PlayerContainer container) {
		super(context, 2);
		this.container = container;
	}
}
