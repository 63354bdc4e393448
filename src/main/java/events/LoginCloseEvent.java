package events;

/** Posted by the close buttons of the fastpass and verification pages; LoginActivity leaves the login. */
public final class LoginCloseEvent {
}
