package events;

/** Posted sticky once the ad SDK has started, so MainPage prepares its ads even when it registers later. */
public final class AdsInitEvent {
}
