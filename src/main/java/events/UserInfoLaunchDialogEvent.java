/*
 * Single final string, the avatar file path, fixed by the constructor and read from the field.
 */
package events;

/** Posted by MainPage when the avatar changed; uri is the new avatar file path. */
public final class UserInfoLaunchDialogEvent {
    public final String uri;

    public UserInfoLaunchDialogEvent(String uri) {
        this.uri = uri;
    }
}
