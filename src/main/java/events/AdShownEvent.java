package events;

/** Posted when an interstitial ad has been shown; MainPage records it. */
public final class AdShownEvent {
}
