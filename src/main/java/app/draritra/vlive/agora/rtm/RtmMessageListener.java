/*
 * Callbacks through which RtmMessageManager delivers connection changes, channel membership and
 * the decoded room messages to a screen. Connection and member callbacks mirror the RTM client and
 * channel events directly. Each seat method matches one SeatServiceManager interaction type. All
 * calls arrive on the manager's callback handler when one is set.
 */
package app.draritra.vlive.agora.rtm;

import app.draritra.vlive.agora.rtm.model.NotificationMessage;
import app.draritra.vlive.agora.rtm.model.SeatStateMessage;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;

import java.util.List;
import java.util.Map;

/**
 * The room's messages, as RtmMessageManager reads them from the RTM channel and from other users.
 * Seat positions are 1-based.
 */
public interface RtmMessageListener {
    void onRtmConnectionStateChanged(int state, int reason);

    void onRtmTokenExpired();

    void onRtmPeersOnlineStatusChanged(Map<String, Integer> statusMap);

    void onRtmMemberCountUpdated(int count);

    void onRtmAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onRtmMemberJoined(RtmChannelMember member);

    void onRtmMemberLeft(RtmChannelMember member);

    void onRtmChannelMessageReceived(String channel, String sender, String message);

    void onRtmChannelNotification(int userCount, List<NotificationMessage.NotificationItem> messages);

    void onRtmSeatStateChanged(SeatStateMessage.SeatStateInfo seatInfo);

    /**
     * audioState and videoState are the owner state's enableAudio and enableVideo values, passed
     * through as integers.
     */
    void onRtmOwnerStateChanged(String channelName, String userId, int uid, int audioState, int videoState);

    /**
     * The room has ended, so every user leaves it.
     */
    void onRtmLeaveMessage();

    /**
     * The invite and apply calls are the only seat interactions that also carry the other user's
     * avatar.
     */
    void onRtmSeatInvited(String userId, String userName, String avatar, int position);

    void onRtmSeatApplied(String userId, String userName, String avatar, int position);

    /**
     * The Invitation methods report an audience member's answer to the owner's invite, and the
     * Application methods report the owner's answer to a seat request. timeStamp comes from the
     * message itself.
     */
    void onRtmInvitationAccepted(long timeStamp, String userId, String userName, int position);

    void onRtmApplicationAccepted(long timeStamp, String userId, String userName, int position);

    void onRtmInvitationRejected(long timeStamp, String userId, String userName, int position);

    void onRtmApplicationRejected(long timeStamp, String userId, String userName, int position);

    void onRtmOwnerForceLeaveSeat(String userId, String userName, int position);

    void onRtmHostLeaveSeat(String userId, String userName, int position);
}
