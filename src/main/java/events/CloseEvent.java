package events;

/** Posted by the close buttons of the email and retry login pages; LoginActivity leaves the login. */
public final class CloseEvent {
}
