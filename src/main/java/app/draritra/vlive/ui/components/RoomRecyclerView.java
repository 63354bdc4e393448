/*
 * Shows a room's members in one grid on a 12-span GridLayoutManager: a room-name title, the
 * broadcasters three to a row, an audience title, then audience members four to a row. The nested
 * RoomAdapter holds both user lists and maps adapter positions onto them. RoomItemDecoration uses
 * the same position layout to spread horizontal spacing across each row. Call init to build the
 * adapter, layout manager, scroll listener and decoration, and call setup to supply the activity,
 * room id and room name; the list setters do nothing until init has run. Scrolling to the last
 * item requests the next audience page, and appendAudienceList or setAudienceList clears the
 * in-flight flag when a page arrives.
 */
package app.draritra.vlive.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.R;
import app.draritra.vlive.classes.CRRecyclerView;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.request.AudienceListRequest;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.utils.ViewUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class RoomRecyclerView extends CRRecyclerView {
    /**
     * Supplies the user profile, token and proxy. It is set only by setup, so proxy() and token()
     * need setup to have run first.
     */
    private BaseActivity mActivity;
    private String mRoomId;
    private RoomAdapter mAdapter;
    private LayoutInflater mInflater;
    private int mBroadcasterItemSpacing;
    private int mAudienceItemSpacing;
    /**
     * Cursor for the next audience page. Null means there is no further page, and the scroll
     * listener then sends no request.
     */
    private String mNextPageId;
    /**
     * True while an audience page request is outstanding, so repeated idle scroll events send at
     * most one request. requestMoreAudience sets it; setAudienceList, appendAudienceList or
     * setRequesting(false) clear it.
     */
    private boolean mIsRequesting;
    private RoomRecyclerViewListener mListener;
    private String mRoomName;

    /**
     * Twelve divides by both 3 and 4. Broadcaster cells of span 4 give three per row and audience
     * cells of span 3 give four per row, and RoomItemDecoration's per-row counts must match these
     * spans.
     */
    private static final int SPAN_COUNT = 12;

    /**
     * Splits a fixed horizontal gap among the cells of each row, so the gap between neighbours
     * equals the spacing and the outer edges get none. Title rows get no offsets.
     */
    public class RoomItemDecoration extends ItemDecoration {
        private int BROADCASTER_COUNT_IN_ROW = 3;
        private int AUDIENCE_COUNT_IN_ROW = 4;

        private RoomItemDecoration() {}

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Positions follow the adapter layout: 0 is the room title, 1..bCount are the
            // broadcasters, bCount+1 is the audience title and the rest are audience members.
            int position = parent.getChildAdapterPosition(view);
            int bCount = mAdapter.getBroadcasterList().size();
            if (position < bCount + 1 && position != 0) {
                // broadcaster item, spread the spacing over its row
                int left = position - 1;
                // The column comes from the index within the broadcaster group. This works because
                // the full-width title before the group always starts a new row.
                int column = left % BROADCASTER_COUNT_IN_ROW;
                // Example with spacing 30: columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
                // 0. Each inner gap is then 20+10 or 10+20 = 30, and the outer edges get no
                // offset.
                outRect.left = mBroadcasterItemSpacing * column / BROADCASTER_COUNT_IN_ROW;
                outRect.right = mBroadcasterItemSpacing - mBroadcasterItemSpacing * (column + 1) / BROADCASTER_COUNT_IN_ROW;
            } else if (position > bCount + 1) {
                // audience item, spread the spacing over its row
                int left = position - bCount - 2;
                // The audience group starts right after the audience title at bCount+1, so
                // position bCount+2 is column 0.
                int column = left % AUDIENCE_COUNT_IN_ROW;
                outRect.left = mAudienceItemSpacing * column / AUDIENCE_COUNT_IN_ROW;
                outRect.right = mAudienceItemSpacing - mAudienceItemSpacing * (column + 1) / AUDIENCE_COUNT_IN_ROW;
            }
        }
    }

    /**
     * Used for both title rows. The adapter sets the text, colour and visibility on every bind.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTextView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.cr_room_item_title_tv);
        }

        public void setText(String text) {
            titleTextView.setText(text);
        }

        public void setTextColor(int color) {
            titleTextView.setTextColor(color);
        }
    }

    public static class BroadcasterViewHolder extends RecyclerView.ViewHolder {
        private final View iconLayout;
        private final TextView iconTextView;
        private final ImageView iconImageView;
        private final ImageView verifiedImageView;
        private final TextView nameTextView;
        private final View popUpIcon;
        private final View muteIcon;
        private final VoiceIndicateGifView voiceIndicate;

        public BroadcasterViewHolder(@NonNull View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.cr_room_item_broadcaster_icon_layout);
            iconTextView = itemView.findViewById(R.id.cr_room_item_broadcaster_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_room_item_broadcaster_icon_iv);
            nameTextView = itemView.findViewById(R.id.cr_room_item_broadcaster_name_tv);
            verifiedImageView = itemView.findViewById(R.id.cr_room_item_broadcaster_verified);
            popUpIcon = itemView.findViewById(R.id.cr_room_item_broadcaster_pop_up_icon);
            muteIcon = itemView.findViewById(R.id.cr_room_item_broadcaster_mute_icon);
            voiceIndicate = itemView.findViewById(R.id.cr_room_item_broadcaster_voice_indicate);
        }

        public void setUserInfo(String userName, String imageUrl, boolean verified) {
            ViewUtils.setUserName(nameTextView, userName);
            ViewUtils.setUserIcon(iconTextView, iconImageView, userName, imageUrl);
            verifiedImageView.setVisibility(verified ? VISIBLE : GONE);
        }

        /**
         * The mute icon and the voice indicator are never both shown. A muted broadcaster's
         * indicator is hidden, so startVoiceIndicate skips it.
         */
        public void setMuted(boolean muted) {
            muteIcon.setVisibility(muted ? VISIBLE : GONE);
            voiceIndicate.setVisibility(muted ? GONE : VISIBLE);
        }

        public void startVoiceIndicate() {
            if (voiceIndicate != null && voiceIndicate.getVisibility() == VISIBLE) {
                voiceIndicate.start(1500L);
            }
        }
    }

    public static class AudienceViewHolder extends RecyclerView.ViewHolder {
        private final View iconLayout;
        private final TextView iconTextView;
        private final ImageView iconImageView;
        private final ImageView verifiedImageView;
        private final TextView nameTextView;

        public AudienceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.cr_host_in_audience_item_icon_layout);
            iconTextView = itemView.findViewById(R.id.cr_host_in_audience_item_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_host_in_audience_item_icon_iv);
            verifiedImageView = itemView.findViewById(R.id.cr_host_in_audience_item_verified);
            nameTextView = itemView.findViewById(R.id.cr_host_in_audience_item_nickname);
        }

        public void setUserInfo(String userName, String imageUrl, boolean verified) {
            ViewUtils.setUserName(nameTextView, userName);
            ViewUtils.setUserIcon(iconTextView, iconImageView, userName, imageUrl);
            verifiedImageView.setVisibility(verified ? VISIBLE : GONE);
        }
    }

    /**
     * Keeps the broadcaster list, the audience list and the local user's role, and flattens the
     * two lists with two title rows into one sequence of adapter positions.
     */
    public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_ROOM_TITLE = 0;
        public static final int TYPE_BROADCASTER = 1;
        public static final int TYPE_AUDIENCE_TITLE = 2;
        public static final int TYPE_AUDIENCE = 3;

        private String mMyUserId;
        private List<User> mBroadcasterList = new ArrayList<>();
        private List<User> mAudienceList = new ArrayList<>();
        /**
         * Both flags are derived in appendBroadcasterList from the local user's entry. They decide
         * which broadcaster cells show the pop-up button.
         */
        private boolean mIsOwner = false;
        private boolean mIsBroadcaster = false;

        private RoomAdapter() {}

        public void setMyUserId(String id) {
            mMyUserId = id;
        }

        public List<User> getBroadcasterList() {
            return mBroadcasterList;
        }

        public List<User> getAudienceList() {
            return mAudienceList;
        }

        /**
         * With clear false, the new users go after the existing ones. The role flags are
         * recomputed over the whole list: the user is a broadcaster if any entry has their id, and
         * the owner if that entry has role 1. If no id is set, both flags stay false.
         */
        public void appendBroadcasterList(List<User> list, boolean clear) {
            if (clear) {
                mBroadcasterList.clear();
            }
            mBroadcasterList.addAll(list);

            mIsOwner = false;
            mIsBroadcaster = false;
            for (User broadcaster : mBroadcasterList) {
                if (broadcaster.userId.equals(mMyUserId)) {
                    mIsBroadcaster = true;

                    if (broadcaster.role == 1) {
                        mIsOwner = true;
                    }
                    break;
                }
            }

            // Does a full refresh, because new broadcasters shift every later position, including
            // the audience title and all audience cells.
            notifyDataSetChanged();
        }

        /**
         * Replaces the first broadcaster, so the list must not be empty or set throws. The cell is
         * at adapter position 1 because the room title is at 0. The role flags keep the values
         * from the last appendBroadcasterList.
         */
        public void setOwner(User owner) {
            mBroadcasterList.set(0, owner);
            // The owner is passed as a payload, but there is no payload overload of
            // onBindViewHolder, so the cell is rebound in full.
            notifyItemChanged(1, owner);
        }

        public void appendAudienceList(List<User> list, boolean clear) {
            if (clear) {
                mAudienceList.clear();
            }
            mAudienceList.addAll(list);

            notifyDataSetChanged();
        }

        /**
         * For each reported speaker, checks every broadcaster and starts the indicator on the cell
         * at adapter position i + 1. A cell that is off screen has no holder and is skipped.
         */
        public void audioIndicate(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                for (int i = 0; i < mBroadcasterList.size(); i++) {
                    User broadcaster = mBroadcasterList.get(i);
                    // uid 0 stands for the local user
                    int uid = speaker.uid;
                    if (uid == 0) {
                        // The local user's engine uid is cast to int before it is compared with
                        // broadcaster.uid.
                        if ((int) mActivity.config().getUserProfile().getAgoraUid() == broadcaster.uid) {
                            // findViewHolderForAdapterPosition belongs to the enclosing
                            // RoomRecyclerView. Position i + 1 always holds a broadcaster cell.
                            BroadcasterViewHolder broadcasterHolder = (BroadcasterViewHolder) findViewHolderForAdapterPosition(i + 1);
                            if (broadcasterHolder != null) {
                                broadcasterHolder.startVoiceIndicate();
                            }
                        }
                    } else if (uid == broadcaster.uid) {
                        BroadcasterViewHolder broadcasterHolder = (BroadcasterViewHolder) findViewHolderForAdapterPosition(i + 1);
                        if (broadcasterHolder != null) {
                            broadcasterHolder.startVoiceIndicate();
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The two extra items are the room title and the audience title. Both are counted even
            // when the lists are empty.
            return mBroadcasterList.size() + mAudienceList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 must be checked first because it also satisfies position < size + 1.
            // Example with 2 broadcasters: 0 is the room title, 1 and 2 are broadcasters, 3 is the
            // audience title, and 4 onward are audience.
            if (position == 0) {
                return TYPE_ROOM_TITLE;
            } else if (position == mBroadcasterList.size() + 1) {
                return TYPE_AUDIENCE_TITLE;
            } else if (position < mBroadcasterList.size() + 1) {
                return TYPE_BROADCASTER;
            } else {
                return TYPE_AUDIENCE;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both title types share one layout and one holder class; only the bind step tells
            // them apart.
            if (viewType == TYPE_ROOM_TITLE || viewType == TYPE_AUDIENCE_TITLE) {
                View titleView = mInflater.inflate(R.layout.cr_room_item_title, parent, false);
                return new TitleViewHolder(titleView);
            } else if (viewType == TYPE_BROADCASTER) {
                View broadcasterView = mInflater.inflate(R.layout.cr_room_item_broadcaster, parent, false);
                return new BroadcasterViewHolder(broadcasterView);
            } else {
                View audienceView = mInflater.inflate(R.layout.cr_room_item_audience, parent, false);
                return new AudienceViewHolder(audienceView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_ROOM_TITLE) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.setText(mRoomName);
                // The colour is set on every bind because a recycled title holder may last have
                // shown the audience title in a different colour.
                titleViewHolder.setTextColor(getResources().getColor(R.color.cr_text_color_primary));
            } else if (type == TYPE_AUDIENCE_TITLE) {
                // With no audience, the title's text view is hidden but the row still takes
                // position bCount + 1. The else branch makes it visible again once audience
                // members arrive.
                if (mAudienceList == null || mAudienceList.isEmpty()) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.titleTextView.setVisibility(GONE);
                } else {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.titleTextView.setVisibility(VISIBLE);
                    titleViewHolder.setText(getResources().getString(R.string.cr_room_audience_title));
                    titleViewHolder.setTextColor(getResources().getColor(R.color.cr_text_color_secondary));
                }
            } else if (type == TYPE_BROADCASTER) {
                int broadcasterIndex = position - 1;
                User broadcaster = mBroadcasterList.get(broadcasterIndex);

                BroadcasterViewHolder broadcasterHolder = (BroadcasterViewHolder) holder;
                broadcasterHolder.setUserInfo(broadcaster.userName, broadcaster.avatar, broadcaster.verified);
                // Only enableAudio == 1 counts as unmuted; any other value shows the mute icon.
                broadcasterHolder.setMuted(broadcaster.enableAudio != 1);

                // Pop-up button: owner sees it on others, a non-owner broadcaster on self
                boolean showPopUpOther = mIsOwner && !broadcaster.userId.equals(mMyUserId);
                boolean showPopUpSelf = !mIsOwner && mIsBroadcaster && broadcaster.userId.equals(mMyUserId);
                // The pop-up's visibility is set on every bind. The GONE branch clears a pop-up
                // left visible from the holder's previous user.
                if (showPopUpOther || showPopUpSelf) {
                    broadcasterHolder.popUpIcon.setVisibility(VISIBLE);
                    broadcasterHolder.popUpIcon.setOnClickListener(view -> {
                        if (mListener != null) {
                            mListener.onUserPopUpButtonClicked(broadcaster.userId, view);
                        }
                    });
                } else {
                    broadcasterHolder.popUpIcon.setVisibility(GONE);
                }

                // The lambdas capture this bind's User, so a recycled holder reports the user it
                // shows now. mListener is read at click time, so a listener set after binding
                // still gets the clicks.
                broadcasterHolder.iconLayout.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onUserIconClicked(broadcaster.userId, broadcaster.userName, broadcaster.avatar);
                    }
                });
                broadcasterHolder.iconLayout.setOnLongClickListener(view -> {
                    if (mListener != null) {
                        // Returns the listener's result, so the listener decides whether the long
                        // press is consumed. With no listener it is not consumed.
                        return mListener.onUserIconLongClicked(broadcaster.userId, broadcaster.userName);
                    }
                    return false;
                });
            } else {
                // Skips the room title, the broadcasters and the audience title. With 2
                // broadcasters, position 4 maps to audience index 0.
                int audienceIndex = position - 2 - mBroadcasterList.size();
                User audience = mAudienceList.get(audienceIndex);

                AudienceViewHolder audienceHolder = (AudienceViewHolder) holder;
                audienceHolder.setUserInfo(audience.userName, audience.avatar, audience.verified);
                audienceHolder.iconLayout.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onUserIconClicked(audience.userId, audience.userName, audience.avatar);
                    }
                });
                audienceHolder.iconLayout.setOnLongClickListener(view -> {
                    if (mListener != null) {
                        return mListener.onUserIconLongClicked(audience.userId, audience.userName);
                    }
                    return false;
                });
            }
        }
    }

    public RoomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public RoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the list setters, which skip their work while mAdapter is null. The user id
     * is set here only if setup has already run; otherwise setup sets it later.
     */
    public void init() {
        mInflater = LayoutInflater.from(getContext());
        mAdapter = new RoomAdapter();
        if (mActivity != null) {
            mAdapter.setMyUserId(mActivity.config().getUserProfile().getUserId());
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Each span size comes from the view type: titles take all 12, broadcasters 4 and audience
        // 3. These match the per-row counts in RoomItemDecoration.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case RoomAdapter.TYPE_ROOM_TITLE:
                    case RoomAdapter.TYPE_AUDIENCE_TITLE:
                        return SPAN_COUNT;
                    case RoomAdapter.TYPE_BROADCASTER:
                        return 4;
                    case RoomAdapter.TYPE_AUDIENCE:
                    default:
                        return 3;
                }
            }
        });
        setLayoutManager(gridLayoutManager);
        setAdapter(mAdapter);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The last attached child is the bottom-most laid-out cell. When its position
                    // is the adapter's last, the list has reached the end.
                    int lastItemPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    // Sends a request only if none is outstanding and the previous page gave a
                    // next page id.
                    if (lastItemPos == (recyclerView.getAdapter().getItemCount() - 1) && !mIsRequesting && mNextPageId != null) {
                        requestMoreAudience();
                    }
                }
            }
        });

        // The spacing is read here, before the decoration is added, because getItemOffsets uses it
        // for every laid-out cell.
        mBroadcasterItemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.cr_broadcaster_item_spacing);
        mAudienceItemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.cr_audience_item_spacing);
        addItemDecoration(new RoomItemDecoration());
    }

    public void setListener(RoomRecyclerViewListener listener) {
        mListener = listener;
    }

    /**
     * Can run before or after init. If the adapter exists, the id is passed on for the next role
     * computation. The room name is read when the title is bound, so a title that is already bound
     * keeps the old name until it is rebound.
     */
    public void setup(BaseActivity activity, String roomId, String roomName) {
        mActivity = activity;
        mRoomId = roomId;
        mRoomName = roomName;

        if (mAdapter != null) {
            mAdapter.setMyUserId(mActivity.config().getUserProfile().getUserId());
        }
    }

    /**
     * Sets the in-flight flag directly. While it is true, the scroll listener sends no request.
     */
    public void setRequesting(boolean requesting) {
        mIsRequesting = requesting;
    }

    private void requestMoreAudience() {
        // The flag is set before the request is sent so that later idle scroll events do not
        // repeat it. The request carries the token, the room id and the page cursor.
        mIsRequesting = true;

        AudienceListRequest request = new AudienceListRequest(token(), mRoomId, mNextPageId, 2);
        proxy().sendRequest(104, request);
    }

    /**
     * Returns the adapter's own list object, not a copy, or null before init.
     */
    public List<User> getBroadcasterList() {
        if (mAdapter != null) {
            return mAdapter.getBroadcasterList();
        }
        return null;
    }

    /**
     * Replaces all broadcasters and recomputes the local user's role.
     */
    public void setBroadcasterList(List<User> list) {
        if (mAdapter != null) {
            mAdapter.appendBroadcasterList(list, true);
        }
    }

    public void setOwner(User owner) {
        if (mAdapter != null) {
            mAdapter.setOwner(owner);
        }
    }

    /**
     * Replaces the audience with a first page and stores its cursor; a null nextPageId ends
     * paging.
     */
    public void setAudienceList(List<User> list, String nextPageId) {
        mIsRequesting = false;
        mNextPageId = nextPageId;

        if (mAdapter != null) {
            mAdapter.appendAudienceList(list,true);
        }
    }

    /**
     * Adds the page after the current audience and clears the in-flight flag, so the next page can
     * be requested.
     */
    public void appendAudienceList(List<User> list, String nextPageId) {
        mIsRequesting = false;
        mNextPageId = nextPageId;

        if (mAdapter != null) {
            mAdapter.appendAudienceList(list, false);
        }
    }

    public void audioIndicate(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (mAdapter != null) {
            mAdapter.audioIndicate(speakers);
        }
    }

    /**
     * Zero strength stops the top fading edge from being drawn.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 0;
    }

    private ClientProxy proxy() {
        return mActivity.proxy();
    }

    private String token() {
        return mActivity.config().getUserProfile().getToken();
    }

    /**
     * Callbacks for taps on cells. Every call is guarded by a null check, so a listener is
     * optional.
     */
    public interface RoomRecyclerViewListener {
        void onUserIconClicked(String userId, String userName, String imageUrl);
        boolean onUserIconLongClicked(String userId, String userName);
        void onUserPopUpButtonClicked(String userId, View anchor);
    }
}
