/*
 * Packs an owner, an object and an int into a Runnable that hands them to one static method chosen
 * by kind. Kinds 0 and 1 answer room invitation and seat requests, and the rest go to the video
 * channel. The fields are typed as Object and cast at run time, so the constructor used must match
 * the kind.
 */
package app.draritra.vlive.ui.live;

import io.agora.framework.modules.channels.VideoChannel;
import io.agora.framework.modules.consumers.IVideoConsumer;

/**
 * Runnable carrying an object and an int value; the action is selected by {@code kind}.
 */
public final class RoomChannelRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final int value;

    /**
     * Only kinds 0 and 1 suit this constructor, because any other kind reaches the branch that
     * casts the owner to VideoChannel.
     */
    public RoomChannelRunnable(RoomActivity activity, String text, int value, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.data = text;
        this.value = value;
    }

    /**
     * Fixes kind to 2, so run takes the default branch.
     */
    public RoomChannelRunnable(VideoChannel owner, int value, IVideoConsumer data) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.data = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                RoomActivity.audienceAcceptInvitation((RoomActivity) owner, (String) data, value);
                return;
            case 1:
                RoomActivity.acceptSeatApplication((RoomActivity) owner, (String) data, value);
                return;
            default:
                VideoChannel.b((VideoChannel) owner, value, (IVideoConsumer) data);
                return;
        }
    }
}
