/*
 * Immutable carrier of the verification code taken from the link, set once at construction.
 */
package events;

/** Posted when a verification link was opened; code is the code it carries. */
public final class EmailVerificationEvent {
    public final String code;

    public EmailVerificationEvent(String code) {
        this.code = code;
    }
}
