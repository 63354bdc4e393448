package events;

/** Posted after a card was opened in the player. */
public final class CardClickEvent {
}
