// Stand-in for the Agora RTM SDK's RtmClient (io.agora.rtm, not served): carries text messages between the clients of this process; no network.
package io.agora.rtm;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    static final Map<String, RtmClient> loggedIn = new ConcurrentHashMap<>();

    final RtmClientListener listener;
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    /**
     * token is not checked and login never fails; the RTM SDK validates it with its server and can
     * call onFailure.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (this.userId != null) {
            loggedIn.remove(this.userId, this);
        }
        this.userId = userId;
        loggedIn.put(userId, this);
        // CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS
        listener.onConnectionStateChanged(3, 2);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(this, channelId, listener);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmClient peer = loggedIn.get(peerId);
        if (peer != null) {
            peer.listener.onMessageReceived(message, userId);
        }
        if (callback != null) {
            if (peer != null) {
                callback.onSuccess(null);
            } else {
                // PEER_MESSAGE_ERR_PEER_UNREACHABLE
                callback.onFailure(new ErrorInfo(3, "peer " + peerId + " is offline"));
            }
        }
    }
}
