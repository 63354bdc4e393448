/*
 * Single final string fixed by the constructor and read directly from the public field.
 */
package events;

/** Posted by MainPage when the nickname changed; uri is the new nickname. */
public final class UserInfoDialogEvent {
    public final String uri;

    public UserInfoDialogEvent(String uri) {
        this.uri = uri;
    }
}
