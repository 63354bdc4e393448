/*
 * Plain data holder with public fields and no logic. The two runnables are the actions for the
 * positive and negative buttons, and isInvitation tells an invitation from an application.
 */
package app.draritra.vlive.protocol.model.model;

/**
 * One queued seat application or invitation, as shown in the room's top-down dialog and in the
 * application list. seatId is the 1-based seat position.
 */
public class DialogInfo {
    public String title;
    public String message;
    public int positiveButtonId;
    public int negativeButtonId;
    public Runnable positiveRunnable;
    public Runnable negativeRunnable;
    public String userId;
    public String userName;
    public String avatar;
    public int seatId;
    public boolean isInvitation;
}
