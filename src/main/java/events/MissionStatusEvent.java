/*
 * Immutable pair of a mission key and its stored progress value, both fixed at construction.
 */
package events;

/** Posted when a mission's progress was stored. */
public final class MissionStatusEvent {
    public final String missionKey;
    public final int progress;

    public MissionStatusEvent(String missionKey, int progress) {
        this.missionKey = missionKey;
        this.progress = progress;
    }
}
