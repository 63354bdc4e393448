package events;

/** Posted when the server stored the user's email or contact, so the pages that ask for it update. */
public final class ContactRegisteredEvent {
}
