package events;

/** Posted sticky when the fastpass account is confirmed; LoginActivity logs in with it. */
public final class LoginAccountConfirmEvent {
}
