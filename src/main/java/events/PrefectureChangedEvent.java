package events;

/** Posted when the user finished picking prefectures for the first time; the prompt page hides. */
public final class PrefectureChangedEvent {
}
