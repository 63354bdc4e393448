/*
 * Lets one of two static room actions be posted as a Runnable: kind 0 runs the heartbeat and any
 * other value runs the leave-room action, both with the stored activity.
 */
package app.draritra.vlive.ui.live;

/**
 * Runs one of two room actions, selected by {@code kind}.
 */
public final class RoomActivityRunnable implements Runnable {
    public final int kind;
    public final RoomActivity activity;

    public RoomActivityRunnable(RoomActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RoomActivity activity = this.activity;
        switch (kind) {
            case 0:
                RoomActivity.runRoomHeartbeat(activity);
                return;
            default:
                RoomActivity.leaveRoomAction(activity);
                return;
        }
    }
}
