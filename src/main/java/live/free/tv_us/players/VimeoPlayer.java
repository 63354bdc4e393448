/*
 * Player whose failed loads make the container attach player type 1.
 */
package live.free.tv_us.players;

public class VimeoPlayer extends PlayerView {

  private PlayerContainer container;

  protected VimeoPlayer() {
    super(null, 0);
  }

  @Override
  public final void onLoadFailed() {
    this.container.attachPlayer(1);
  }
}
