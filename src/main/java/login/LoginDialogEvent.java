/*
 * Immutable holder of one int, fixed in the constructor and read as a public field.
 */
package login;

/** Posted sticky once a verification mail is sent; type is the request id the caller gave. */
public final class LoginDialogEvent {
    public final int type;

    public LoginDialogEvent(int type) {
        this.type = type;
    }
}
