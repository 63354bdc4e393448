package events;

/** Posted when breaking news is opened; MainPage may show the "enterApp" interstitial first. */
public final class BreakingNewsEvent {
}
