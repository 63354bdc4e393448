package events;

/** Posted when the user's e-mail contact was registered; pages showing the e-mail prompt reload. */
public final class ContactRegisteredEvent {
}
