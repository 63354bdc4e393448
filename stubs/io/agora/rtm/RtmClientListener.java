// Stand-in for the Agora RTM SDK's RtmClientListener (io.agora.rtm, not served), with the events the stand-in client raises.
package io.agora.rtm;

/**
 * Lacks the SDK's other callbacks.
 */
public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
