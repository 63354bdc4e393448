/*
 * Single shared listener for one RtmClient and its current channel. It turns each incoming RTM
 * text message into a typed model with Gson and fans it out to every registered
 * RtmMessageListener. init must run before joinChannel. joinChannel records the channel name that
 * chat and owner-state callbacks report. setCallbackThread decides whether the fan-out runs on a
 * Handler or inline on the RTM thread. Connection and membership callbacks skip parsing and go
 * straight to the listeners. Parse failures are logged through the host app's analysis listener
 * and not rethrown.
 */
package app.draritra.vlive.agora.rtm;

import android.os.Handler;

import androidx.window.embedding.a_2;
import androidx.window.layout.DispatchRunnable;

import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.agora.rtm.model.ChatMessage;
import app.draritra.vlive.agora.rtm.model.NotificationMessage;
import app.draritra.vlive.agora.rtm.model.OwnerStateMessage;
import app.draritra.vlive.agora.rtm.model.SeatInteractionMessage;
import app.draritra.vlive.agora.rtm.model.SeatStateMessage;
import app.draritra.vlive.protocol.manager.SeatServiceManager;
import app.draritra.vlive.ui.live.RoomActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dispatch.SplashTask;

import f.FavoriteClickHandler;

import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the room's messages from the RTM channel and from other users, and hands them to the
 * registered listeners on the callback thread. A message is JSON text whose "cmd" names its kind.
 */
public class RtmMessageManager implements RtmClientListener, RtmChannelListener {
    /**
     * Values of the "cmd" field. Any other value, including the 0 that optInt gives for a missing
     * field, matches no case and is dropped.
     */
    public static final int CMD_CHAT = 1;
    public static final int CMD_NOTIFICATION = 2;
    public static final int CMD_SEAT_STATE = 3;
    public static final int CMD_OWNER_STATE = 4;
    public static final int CMD_LEAVE_ROOM = 5;
    public static final int CMD_SEAT_INTERACTION = 6;

    private static RtmMessageManager sInstance;

    private final Gson mGson = new Gson();
    /**
     * Copy-on-write, so listeners can be added or removed while a fan-out loop on another thread
     * is iterating; each loop works on a fixed snapshot.
     */
    private final List<RtmMessageListener> mListeners = new CopyOnWriteArrayList<>();
    private RtmClient mRtmClient;
    private RtmChannel mChannel;
    private String mChannelName;
    private Handler mHandler;
    private RoomActivity mActivity;

    public static synchronized RtmMessageManager instance() {
        if (sInstance == null) {
            sInstance = new RtmMessageManager();
        }
        return sInstance;
    }

    public void init(RtmClient client) {
        mRtmClient = client;
    }

    public void registerMessageHandler(RtmMessageListener listener) {
        // Registering the same listener twice has no effect, so it never receives a message twice.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageHandler(RtmMessageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Messages are handed on through this handler; without one they are handed on at once.
     */
    public void setCallbackThread(Handler handler) {
        mHandler = handler;
    }

    /**
     * The room screen, against which failures of reading a message are reported.
     */
    public void setActivity(RoomActivity activity) {
        mActivity = activity;
    }

    public void joinChannel(String channelName, ResultCallback<Void> callback) {
        // Stored before joining so that chat and owner-state callbacks can report it. leaveChannel
        // does not clear it.
        mChannelName = channelName;
        // Passing this makes the manager the channel's listener, so its onMessageReceived and
        // member callbacks fire for this channel.
        mChannel = mRtmClient.createChannel(channelName, this);
        mChannel.join(callback);
    }

    public void leaveChannel(ResultCallback<Void> callback) {
        // With no channel, leave is not called and the callback is never invoked.
        if (mChannel != null) {
            mChannel.leave(callback);
            // Cleared at once, without waiting for the leave result, so any relay to the channel
            // made after this point is skipped.
            mChannel = null;
        }
    }

    /**
     * Passes on a message that the server gave for the room's users: to one user when peerId is
     * set, else to the whole channel, this user included.
     */
    public void relay(String peerId, String text) {
        // Before init there is no client, so the text is neither sent nor handled locally.
        if (mRtmClient == null) {
            return;
        }
        RtmMessage message = mRtmClient.createMessage(text);
        // When peerId is null and no channel is joined, the text is dropped without being handled
        // locally.
        if (peerId != null) {
            mRtmClient.sendMessageToPeer(peerId, message, new SendMessageOptions(), null);
        } else if (mChannel != null) {
            mChannel.sendMessage(message, null);
            // A channel message is not delivered back to its sender.
            handleMessage(text);
        }
    }

    /**
     * With no handler, the runnable runs on the calling thread, which for RTM callbacks is the
     * SDK's thread. With a handler, listeners run later on that handler's looper, in the order
     * they were posted.
     */
    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Reads cmd from a plain JSONObject first, then parses the whole text again with Gson into the
     * model for that cmd. For example, {"cmd":5} needs no model and goes straight to
     * onRtmLeaveMessage for every listener, while {"cmd":3,"data":{...}} becomes a
     * SeatStateMessage whose data is handed on.
     */
    private void handleMessage(String text) {
        try {
            // Text that is not a JSON object throws JSONException here. A missing or non-numeric
            // cmd reads as 0 and matches no case.
            int cmd = new JSONObject(text).optInt("cmd");
            switch (cmd) {
                case CMD_CHAT: {
                    ChatMessage message = mGson.fromJson(text, ChatMessage.class);
                    for (RtmMessageListener listener : mListeners) post(new a_2(1, listener, message));
                    break;
                }
                case CMD_NOTIFICATION: {
                    NotificationMessage message = mGson.fromJson(text, NotificationMessage.class);
                    for (RtmMessageListener listener : mListeners) {
                        // The notification data's total and list become the userCount and messages
                        // arguments.
                        post(() -> listener.onRtmChannelNotification(message.data.total, message.data.list));
                    }
                    break;
                }
                case CMD_SEAT_STATE: {
                    SeatStateMessage message = mGson.fromJson(text, SeatStateMessage.class);
                    for (RtmMessageListener listener : mListeners) post(new SplashTask(1, listener, message.data));
                    break;
                }
                case CMD_OWNER_STATE: {
                    OwnerStateMessage message = mGson.fromJson(text, OwnerStateMessage.class);
                    for (RtmMessageListener listener : mListeners) post(new FavoriteClickHandler(0, listener, message.data));
                    break;
                }
                case CMD_LEAVE_ROOM:
                    for (RtmMessageListener listener : mListeners) post(listener::onRtmLeaveMessage);
                    break;
                case CMD_SEAT_INTERACTION: {
                    SeatInteractionMessage message = mGson.fromJson(text, SeatInteractionMessage.class);
                    // Unlike the other kinds, one runnable is posted for all listeners together,
                    // carrying the manager itself rather than one listener.
                    post(new DispatchRunnable(1, this, message));
                    break;
                }
            }
        } catch (JSONException | JsonSyntaxException e) {
            // Only JSON and Gson syntax errors are caught. The context passed is whatever
            // setActivity last set, which may be null.
            if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(mActivity, e);
            }
        }
    }

    public static void dispatchMessage(RtmMessageListener listener, ChatMessage message) {
        // The channel name comes from the shared instance, which means the one last passed to
        // joinChannel.
        listener.onRtmChannelMessageReceived(instance().mChannelName, message.data.account, message.data.content);
    }

    public static void notifySeatState(RtmMessageListener listener, SeatStateMessage.SeatStateInfo seatInfo) {
        listener.onRtmSeatStateChanged(seatInfo);
    }

    public static void notifyOwnerState(RtmMessageListener listener, OwnerStateMessage.OwnerState state) {
        listener.onRtmOwnerStateChanged(instance().mChannelName, state.userId, state.uid, state.enableAudio, state.enableVideo);
    }

    /**
     * userId, userName and avatar name the user who applied, invited, answered or left.
     */
    public static void handleSeatInteraction(RtmMessageManager manager, SeatInteractionMessage message) {
        // Each listener receives exactly one call, chosen by data.type. OWNER_REJECT and
        // OWNER_ACCEPT become Application callbacks, and AUDIENCE_REJECT and AUDIENCE_ACCEPT
        // become Invitation callbacks. A type matching no case reaches no listener.
        SeatInteractionMessage.SeatInteraction data = message.data;
        for (RtmMessageListener listener : manager.mListeners) {
            switch (data.type) {
                case SeatServiceManager.INVITE:
                    listener.onRtmSeatInvited(data.userId, data.userName, data.avatar, data.no);
                    break;
                case SeatServiceManager.APPLY:
                    listener.onRtmSeatApplied(data.userId, data.userName, data.avatar, data.no);
                    break;
                case SeatServiceManager.OWNER_REJECT:
                    listener.onRtmApplicationRejected(data.timestamp, data.userId, data.userName, data.no);
                    break;
                case SeatServiceManager.AUDIENCE_REJECT:
                    listener.onRtmInvitationRejected(data.timestamp, data.userId, data.userName, data.no);
                    break;
                case SeatServiceManager.OWNER_ACCEPT:
                    listener.onRtmApplicationAccepted(data.timestamp, data.userId, data.userName, data.no);
                    break;
                case SeatServiceManager.AUDIENCE_ACCEPT:
                    listener.onRtmInvitationAccepted(data.timestamp, data.userId, data.userName, data.no);
                    break;
                case SeatServiceManager.OWNER_FORCE_LEAVE:
                    listener.onRtmOwnerForceLeaveSeat(data.userId, data.userName, data.no);
                    break;
                case SeatServiceManager.HOST_LEAVE:
                    listener.onRtmHostLeaveSeat(data.userId, data.userName, data.no);
                    break;
            }
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (RtmMessageListener listener : mListeners) {
            post(() -> listener.onRtmConnectionStateChanged(state, reason));
        }
    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
        // Peer and channel messages go through the same parser, so a message has the same effect
        // whether it was sent to one user or to the channel.
        handleMessage(message.getText());
    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
        handleMessage(message.getText());
    }

    @Override
    public void onMemberCountUpdated(int count) {
        for (RtmMessageListener listener : mListeners) {
            post(() -> listener.onRtmMemberCountUpdated(count));
        }
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
        for (RtmMessageListener listener : mListeners) {
            post(() -> listener.onRtmMemberJoined(member));
        }
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
        for (RtmMessageListener listener : mListeners) {
            post(() -> listener.onRtmMemberLeft(member));
        }
    }
}
