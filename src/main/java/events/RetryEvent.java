package events;

/** Posted (sticky) when the user asks for the verification code to be sent again. */
public final class RetryEvent {
}
