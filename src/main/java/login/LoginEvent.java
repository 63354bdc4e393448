/*
 * Immutable pair of ints fixed in the constructor; subscribers read status and source directly as
 * public final fields.
 */
package login;

/**
 * Posted when a login request ends: status 1 the verification mail could not be sent, 2 the code
 * was not accepted, 3 the code was accepted. source is the request id the caller gave.
 */
public final class LoginEvent {
    public final int status;
    public final int source;

    public LoginEvent(int status, int source) {
        this.status = status;
        this.source = source;
    }
}
