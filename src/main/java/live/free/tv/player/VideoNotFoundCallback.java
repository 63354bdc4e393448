/*
 * On run, the container's error message is hidden first, and then run() is called on
 * container.owner. Because of this order, whatever owner starts begins with the message already
 * gone.
 */
package live.free.tv.player;

/**
 * Run when the user agrees, after a requested video was not found, to play the channel's last
 * watched episode instead.
 */
public final class VideoNotFoundCallback implements Runnable {
    public final PlayerContainer container;

    public VideoNotFoundCallback(PlayerContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.hideErrorMessage();
        container.owner.run();
    }
}
