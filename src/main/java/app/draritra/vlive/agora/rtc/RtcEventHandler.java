/*
 * Lists the RTC engine callbacks a room screen can receive, passing the engine's own argument
 * types straight through: channel join, statistics, remote video state, audio route, media relay
 * and speaker volumes.
 */
package app.draritra.vlive.agora.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The RTC engine's events that a screen receives while it is registered with DraritraManager.
 */
public interface RtcEventHandler {
    void onRtcJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onRtcRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onRtcAudioRouteChanged(int routing);

    void onRtcChannelMediaRelayStateChanged(int state, int code);

    void onRtcChannelMediaRelayEvent(int code);

    void onRtcAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
}
