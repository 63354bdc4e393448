// Stand-in for the Agora RTM SDK's RtmChannel (io.agora.rtm, not served): members and messages of a channel among the clients of this process.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    private static final Map<String, List<RtmChannel>> joined = new HashMap<>();

    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        List<RtmChannel> members;
        synchronized (joined) {
            List<RtmChannel> channels = joined.get(id);
            if (channels == null) {
                channels = new ArrayList<>();
                joined.put(id, channels);
            }
            channels.add(this);
            members = new ArrayList<>(channels);
        }
        RtmChannelMember member = new RtmChannelMember(client.userId);
        // Listeners run at once on the caller's thread, before join's callback; the RTM SDK
        // delivers these events later on its own thread.
        for (RtmChannel other : members) {
            if (other != this) {
                other.listener.onMemberJoined(member);
            }
            other.listener.onMemberCountUpdated(members.size());
        }
        if (callback != null) {
            // Never fails here, where the SDK reports errors through onFailure.
            callback.onSuccess(null);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> members;
        synchronized (joined) {
            List<RtmChannel> channels = joined.get(id);
            if (channels == null) {
                channels = new ArrayList<>();
            }
            channels.remove(this);
            members = new ArrayList<>(channels);
        }
        RtmChannelMember member = new RtmChannelMember(client.userId);
        for (RtmChannel other : members) {
            other.listener.onMemberLeft(member);
            other.listener.onMemberCountUpdated(members.size());
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Every other member of the channel receives the message; the sender does not.
     */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> members;
        synchronized (joined) {
            List<RtmChannel> channels = joined.get(id);
            members = channels == null ? new ArrayList<>() : new ArrayList<>(channels);
        }
        RtmChannelMember sender = new RtmChannelMember(client.userId);
        for (RtmChannel other : members) {
            if (other != this) {
                other.listener.onMessageReceived(message, sender);
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
