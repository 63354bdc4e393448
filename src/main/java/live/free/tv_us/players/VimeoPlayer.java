/*
 * Player view that, when loading fails, asks its container to attach player 1.
 */
package live.free.tv_us.players;

import android.content.Context;

public class VimeoPlayer extends PlayerView {

  private PlayerContainer container;

  protected VimeoPlayer(Context context, PlayerContainer container) {
    super(context, 1);
    this.container = container;
  }

  @Override
  public final void onLoadFailed() {
    // Recovery is delegated to the container passed in at construction.
    this.container.attachPlayer(1);
  }
}
