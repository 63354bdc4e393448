/*
 * Tracks a fixed row of seats, one SeatItem per position from 0 to size minus one, and turns
 * incoming seat state messages into per-seat changes. updateStates turns each message's 1-based
 * seat number into a position and passes it to refreshSeatStates. refreshSeatStates compares the
 * seat's current state with the target state, then updates the audio mute, clears the seat, fills
 * it from the user state, or just sets the new state. When a change concerns the local user's id
 * and a listener is set, the listener is told. Other methods answer queries over the same list.
 */
package app.draritra.vlive.ui.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.draritra.vlive.agora.rtm.model.SeatStateMessage;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomSeat {
    /**
     * Static, so every instance shares it and each constructor call overwrites it with its own
     * size; getSeatItem(int) bounds positions by it.
     */
    public static int MAX_SEAT;
    public static final int VIDEO_MUTED = 0;
    public static final int AUDIO_MUTED_BY_ME = 0;
    public static final int MUTE_NONE = 1;
    public static final int AUDIO_MUTED_BY_OWNER = 2;

    private List<SeatItem> mSeatList;
    /**
     * Read once at construction and compared with incoming user ids to decide whether listener
     * callbacks fire.
     */
    private String mMyUserId;

    private RoomSeatListener mListener;

    public RoomSeat(BaseActivity activity, int size) {
        MAX_SEAT = size;
        // Items are added in order, so each item's position equals its index in the list, which
        // both lookups by position rely on.
        mSeatList = new ArrayList<>(MAX_SEAT);
        for (int i = 0; i < MAX_SEAT; i++) {
            SeatItem newItem = new SeatItem(i);
            mSeatList.add(newItem);
        }

        mMyUserId = activity.config().getUserProfile().getUserId();
    }

    private void clearSeatStates(@NonNull SeatItem seatItem) {
        seatItem.userId = null;
        seatItem.userName = null;
        seatItem.avatar = null;
        seatItem.rtcUid = 0;
        // 0: audio muted by me; 1: none muted; 2: audio muted by owner
        seatItem.audioMuteState = MUTE_NONE;
        // 0: vacancy; 1: occupied; 2: muted; 3: temporarily taken
        seatItem.seatState = 0;
    }

    /**
     * refreshSeatStates calls this only on a real state change, which needs a non-null new seat
     * state, and only with non-null user state.
     */
    private void setSeatStates(@NonNull SeatItem seatItem,
                               SeatStateMessage.SeatState seatState,
                               SeatStateMessage.UserState userState) {
        seatItem.userId = userState.userId;
        seatItem.userName = userState.userName;
        seatItem.avatar = userState.avatar;
        seatItem.rtcUid = userState.uid;
        seatItem.verified = userState.verified;
        // 0: audio muted by me; 1: none muted; 2: audio muted by owner
        seatItem.audioMuteState = userState.enableAudio;
        // 0: vacancy; 1: occupied; 2: muted; 3: temporarily taken
        seatItem.seatState = seatState.state;
    }

    /**
     * Picks uniformly among vacant seats (state 0) and returns a position, or -1 if none is
     * vacant. E.g. with seats 0 and 2 vacant and Math.random() giving 0.7, the index is (int) 1.4
     * = 1, so position 2 is returned.
     */
    public int getAvailableSeatPosition() {
        List<Integer> availableList = new ArrayList<>();
        for (SeatItem seatItem : mSeatList) {
            if (seatItem.seatState == 0) {
                availableList.add(seatItem.position);
            }
        }

        final int size = availableList.size();
        if (size != 0) {
            int position = (int) (Math.random() * availableList.size());
            return availableList.get(position);
        }

        return -1;
    }

    /**
     * Keeps seat order; a seat marked occupied but holding no user id is skipped.
     */
    public List<User> getBroadcasterList() {
        List<User> userList = new ArrayList<>();
        for (SeatItem seatItem : mSeatList) {
            if (seatItem.seatState == 1 && seatItem.userId != null) {
                userList.add(new User(seatItem.userId, seatItem.userName, seatItem.avatar,
                        seatItem.verified, 2, seatItem.rtcUid,
                        seatItem.audioMuteState));
            }
        }

        return userList;
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public SeatItem getSeatItem(int position) {
        if (position >= MAX_SEAT || position < 0) {
            return null;
        }
        return mSeatList.get(position);
    }

    public boolean isSeatTempTaken() {
        for (SeatItem seatItem : mSeatList) {
            if (seatItem.seatState == 3) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null new seat state keeps the current one, so only an audio change on an occupied seat can
     * apply. Out-of-range positions are ignored.
     */
    public void refreshSeatStates(int position,
                                  @Nullable SeatStateMessage.SeatState newSeatState,
                                  @Nullable SeatStateMessage.UserState userState) {
        if (position < 0 || position >= mSeatList.size()) {
            return;
        }
        final SeatItem seatItem = mSeatList.get(position);

        final int seatState = seatItem.seatState;
        int targetSeatState = seatState;
        if (newSeatState != null) {
            targetSeatState = newSeatState.state;
        }

        // Same state: only an occupied seat's audio can change, and the listener is told only when
        // the incoming user is the local user. E.g. audio going from 1 to 2 calls
        // onMyAudioMuted(true).
        if (seatState == targetSeatState) {
            // update the audio mute state
            if (seatState == 1 && userState != null) {
                int prevAudioState = seatItem.audioMuteState;
                int currAudioState = userState.enableAudio;
                if (currAudioState != prevAudioState) {
                    if (mListener != null && mMyUserId.equals(userState.userId)) {
                        mListener.onMyAudioMuted(currAudioState != MUTE_NONE);
                    }
                    seatItem.audioMuteState = currAudioState;
                }
            }
        }
        // 0: vacancy; 1: occupied; 2: muted; 3: temporarily taken
        else {
            // seat was occupied but now vacant or muted
            if (seatState == 1 && (targetSeatState == 0 || targetSeatState == 2)) {
                if (mListener != null && mMyUserId.equals(seatItem.userId)) {
                    mListener.onMeBecomeAudience();
                }
                clearSeatStates(seatItem);
                // clearSeatStates resets the seat to vacant, so apply the target state afterwards
                seatItem.seatState = targetSeatState;
            }
            // seat was vacant or temporarily taken, now occupied
            else if (targetSeatState == 1 && (seatState == 0 || seatState == 3) && userState != null) {
                if (mListener != null && mMyUserId.equals(userState.userId)) {
                    mListener.onMeBecomeBroadcaster(userState.enableAudio != RoomSeat.MUTE_NONE);
                }
                setSeatStates(seatItem, newSeatState, userState);
            }
            else {
                // Other transitions, such as 0 to 3 or 2 to 0, change only the state and keep any
                // user fields.
                seatItem.seatState = targetSeatState;
            }

        }

    }

    /**
     * With null data each seat gets no new state and no user, which leaves every seat unchanged.
     * Otherwise seat numbers start at 1, hence the minus one.
     */
    public void updateStates(@Nullable List<SeatStateMessage.SeatStateMessageDataItem> data) {
        if (data == null) {
            for (int i = 0; i < MAX_SEAT; i++) {
                refreshSeatStates(i, null, null);
            }
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            final SeatStateMessage.SeatStateMessageDataItem item = data.get(i);
            refreshSeatStates(item.seat.no - 1, item.seat, item.user);
        }

    }

    /**
     * Only occupied seats match, and the first match wins.
     */
    public SeatItem getSeatItem(@NonNull String userId) {
        for (SeatItem seatItem : mSeatList) {
            if (seatItem.seatState == 1 && userId.equals(seatItem.userId)) {
                return seatItem;
            }
        }
        return null;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops callbacks.
     */
    public void setSeatListener(RoomSeatListener listener) {
        mListener = listener;
    }

    public interface RoomSeatListener {

        void onMeBecomeAudience();

        void onMeBecomeBroadcaster(boolean audioMuted);

        void onMyAudioMuted(boolean audioMuted);

    }

    /**
     * Mutable record changed in place by RoomSeat and returned directly by the getters, so holders
     * see later updates.
     */
    public static class SeatItem {
        public int position;
        // 0: vacancy; 1: occupied; 2: muted; 3: temporarily taken
        public int seatState;
        // 0: audio muted by me; 1: none muted; 2: audio muted by owner
        public int audioMuteState;

        int rtcUid;
        public String userId;
        public String userName;
        public String avatar;
        public boolean verified;

        public SeatItem(int position) {
            this.position = position;
            seatState = 0;
            audioMuteState = MUTE_NONE;
        }
    }
}
