/*
 * Immutable pair of flags set once at construction, so every subscriber reads the same values
 * however late it receives the event.
 */
package events;

/**
 * Posted (sticky) when an email result dialog closes: fullscreen tells whether the fullscreen
 * email form is done, success whether it stays open with its send button back.
 */
public final class FullscreenChangedEvent {
    public final boolean fullscreen;
    public final boolean success;

    public FullscreenChangedEvent(boolean fullscreen, boolean success) {
        this.fullscreen = fullscreen;
        this.success = success;
    }
}
