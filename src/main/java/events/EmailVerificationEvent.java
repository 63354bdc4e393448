package events;

/** Posted when a verification link was opened; token is the code it carries. */
public final class EmailVerificationEvent {
    public final String token;

    public EmailVerificationEvent(String token) {
        this.token = token;
    }
}
