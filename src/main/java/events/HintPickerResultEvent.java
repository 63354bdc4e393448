/*
 * Immutable carrier of one picker outcome. As LoginActivity builds it, email is always null when
 * picked is false.
 */
package events;

/**
 * Posted sticky by LoginActivity with the result of the account hint picker; email is null when
 * nothing was picked.
 */
public final class HintPickerResultEvent {
    public final boolean picked;
    public final String email;

    public HintPickerResultEvent(boolean picked, String email) {
        this.picked = picked;
        this.email = email;
    }
}
