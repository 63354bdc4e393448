package app.draritra.vlive.ui.dialogs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.R;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.request.AudienceListRequest;
import app.draritra.vlive.utils.UserUtil;
import app.draritra.vlive.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 🎤 DRARITRA AUDIENCE INVITATION DIALOG
 * Bottom sheet for selecting audience members to invite to a seat
 */
public class AudienceInvitationDialogFragment extends BaseBottomSheetDialogFragment {

    // UI Components
    private InviteAudienceAdapter mAdapter;
    private View mBackButton;
    private View mEmptyMessage;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    // State
    private String mRoomId;
    private int mSeatNo;
    private String mNextPageId;
    private boolean mIsRequesting;
    private InviteAudienceListener mListener;

    /**
     * Requests audience list from server
     */
    private void requestAudience() {
        // Set before sending so the scroll listener will not start a second request while this one
        // is in flight; cleared again only by set(), append() or setRequesting(false).
        mIsRequesting = true;
        // A refresh always restarts from the first page, so any cursor kept from earlier paging is
        // dropped here.
        mNextPageId = null;
        AudienceListRequest request = new AudienceListRequest(
                token(),
                mRoomId,
                mNextPageId,
                2
        );
        // The response does not return here; it arrives through the proxy listener callbacks,
        // which are only registered between onStart and onStop.
        proxy().sendRequest(104, request);
    }

    /**
     * Requests more audience (pagination)
     */
    private void requestMoreAudience() {
        // Unlike requestAudience(), the stored cursor is kept so the next page follows the rows
        // already shown.
        mIsRequesting = true;
        AudienceListRequest request = new AudienceListRequest(
                token(),
                mRoomId,
                mNextPageId,
                2
        );
        // Uses the same request type as a refresh, so callers tell the two apart by which listener
        // callback they route the response to.
        proxy().sendRequest(104, request);
    }

    /**
     * Appends additional audience to the list
     *
     * @param users      List of users
     * @param nextPageId Next page ID for pagination
     */
    public void append(List<User> users, String nextPageId) {
        // Clearing the flag here lets the scroll listener ask for the following page once the user
        // reaches the bottom again.
        mIsRequesting = false;
        // A null cursor is stored as given; the scroll listener sends no further page request
        // while it is null.
        mNextPageId = nextPageId;

        // The adapter exists only after onCreateView; a response that lands earlier updates the
        // cursor but its rows are dropped.
        if (mAdapter != null) {
            mAdapter.append(users);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // The base result is discarded; this fragment supplies its own root view.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so layout params from the XML root are not applied against a
        // container.
        View root = inflater.inflate(R.layout.cr_dialog_audience_invitation, null);

        // Setup RecyclerView
        RecyclerView recyclerView = root.findViewById(R.id.cr_dialog_audience_invitation_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pagination listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolled to the very bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With no children, getChildAt(-1) returns null and the position comes back as
                    // NO_POSITION, so an empty list never triggers paging.
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int position = recyclerView.getChildAdapterPosition(lastChild);
                    // Only a check against the last adapter position, so paging fires only when
                    // the final row is laid out and scrolling has stopped.
                    int count = recyclerView.getAdapter().getItemCount();
                    int lastPosition = count - 1;
                    // For example, with 20 users loaded and row 19 as the last visible child, the
                    // next page is requested.
                    if (position == lastPosition) {
                        if (!mIsRequesting && mNextPageId != null) {
                            requestMoreAudience();
                        }
                    }
                }
            }
        });

        // Setup swipe refresh
        mSwipeRefreshLayout = root.findViewById(R.id.cr_dialog_audience_invitation_srl);
        // Pull to refresh replaces the whole list through the first-page request rather than
        // appending.
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestAudience());

        // Setup close button
        mBackButton = root.findViewById(R.id.cr_dialog_audience_invitation_close);
        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        mBackButton.setOnClickListener((v) -> getDialog().cancel());

        // Setup empty message
        mEmptyMessage = root.findViewById(R.id.cr_dialog_audience_invitation_empty_message_tv);

        // Setup adapter
        mAdapter = new InviteAudienceAdapter();
        // The adapter is created fresh on each view creation, so rows held by an earlier adapter
        // are not carried over.
        recyclerView.setAdapter(mAdapter);

        return root;
    }

    /**
     * Sets initial audience list (replaces existing)
     *
     * @param users      List of users
     * @param nextPageId Next page ID for pagination
     */
    public void set(List<User> users, String nextPageId) {
        // Mirrors append(): the in-flight flag and cursor are reset even when the view is not
        // created yet.
        mIsRequesting = false;
        mNextPageId = nextPageId;

        if (mAdapter != null) {
            mAdapter.set(users);
        }
    }

    /**
     * Sets requesting state
     *
     * @param isRequesting false also stops the refresh indicator
     */
    public void setRequesting(boolean isRequesting) {
        mIsRequesting = isRequesting;

        // Only the false case touches the refresh indicator; this dereferences the layout, so it
        // must be called after onCreateView.
        if (!mIsRequesting) mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets up the dialog with room and seat info
     *
     * @param roomId Room ID
     * @param seatNo Seat number
     */
    public void setup(String roomId, int seatNo) {
        // Both values must be set before the dialog is shown; the room id goes into every audience
        // request and the seat number into every invite callback.
        this.mRoomId = roomId;
        this.mSeatNo = seatNo;
    }

    /**
     * Returns whether the dialog is showing
     *
     * @return true if showing
     */
    public boolean isShowing() {
        // getDialog() is null before the dialog is created and after it is destroyed, so the null
        // check comes first.
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Sets the invitation listener
     *
     * @param listener Listener for audience invitation events
     */
    public void setListener(InviteAudienceListener listener) {
        this.mListener = listener;
    }

    /**
     * Interface for audience invitation events
     */
    public interface InviteAudienceListener {
        /**
         * Called when an audience member is invited to a seat
         *
         * @param seatNo   Seat number
         * @param userId   User ID
         * @param userName User name
         */
        void onAudienceInvited(int seatNo, String userId, String userName);
    }

    /**
     * Adapter for displaying audience list
     */
    public class InviteAudienceAdapter extends RecyclerView.Adapter<InviteUserViewHolder> {

        /**
         * The adapter owns this list; incoming lists are copied in, so later changes to the
         * caller's list do not show here.
         */
        private final List<User> mUserList = new ArrayList<>();

        /**
         * Private so that only the enclosing fragment builds it; as an inner class it reads the
         * fragment's empty message, listener and seat number.
         */
        private InviteAudienceAdapter() {}

        /**
         * Appends users to the list
         *
         * @param users Users to add
         */
        public void append(List<User> users) {
            mUserList.addAll(users);
            // A full refresh rather than a range insert, so every visible row is rebound.
            notifyDataSetChanged();
            
            // Show/hide empty message
            if (mEmptyMessage != null) {
                // Re-evaluated after each change, so appending an empty page to a non-empty list
                // keeps the message hidden.
                mEmptyMessage.setVisibility(mUserList.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
                );
            }
        }

        /**
         * Sets the user list (replaces existing)
         *
         * @param users Users to set
         */
        public void set(List<User> users) {
            // Clear before adding so a refresh never keeps rows from the earlier result.
            mUserList.clear();
            mUserList.addAll(users);
            notifyDataSetChanged();
            
            // Show/hide empty message
            if (mEmptyMessage != null) {
                mEmptyMessage.setVisibility(mUserList.isEmpty()
                        ? View.VISIBLE
                        : View.GONE
                );
            }
        }

        public static void handleInviteClick(InviteAudienceAdapter adapter, User user, View view) {
            adapter.inviteUser(user, view);
        }

        @Override
        public void onBindViewHolder(@NonNull InviteUserViewHolder holder, int position) {
            // The user is captured per bind, so the click below always invites the row's current
            // user.
            User user = mUserList.get(position);

            // Set user icon and name
            ViewUtils.setUserIcon(
                    holder.iconTextView,
                    holder.iconImageView,
                    user.userName,
                    user.avatar
            );
            holder.nameTextView.setText(UserUtil.getUserText(user.userId, user.userName));

            // Invite button
            holder.inviteButton.setOnClickListener((v) -> inviteUser(user, v));
        }

        private void inviteUser(User user, View view) {
            if (mListener != null) {
                // Reads the seat number at click time, so a later call to setup() changes the
                // seat used for rows already shown.
                mListener.onAudienceInvited(mSeatNo, user.userId, user.userName);
            }
        }

        /**
         * Inflated with the parent but not attached, as RecyclerView adds the view itself.
         */
        @NonNull
        @Override
        public InviteUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InviteUserViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.cr_dialog_audience_invitation_item, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }
    }

    /**
     * ViewHolder for invite user item
     */
    public static class InviteUserViewHolder extends RecyclerView.ViewHolder {

        TextView iconTextView;          // User icon text
        ImageView iconImageView;         // User icon image
        TextView nameTextView;           // User name
        TextView inviteButton;            // Invite button

        /**
         * Constructor
         *
         * @param itemView Item view
         */
        public InviteUserViewHolder(@NonNull View itemView) {
            // Views are looked up once here so binding does not search the tree for every row.
            super(itemView);

            iconTextView = itemView.findViewById(R.id.cr_dialog_audience_invitation_item_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_dialog_audience_invitation_item_user_icon_iv);
            nameTextView = itemView.findViewById(R.id.cr_dialog_audience_invitation_item_user_name);
            inviteButton = itemView.findViewById(R.id.cr_dialog_audience_invitation_item_user_cta);
        }
    }

    // Static entry points used by the listeners of this dialog.
    public static void handleRefresh(AudienceInvitationDialogFragment fragment) {
        fragment.requestAudience();
    }

    public static void handleCloseClick(AudienceInvitationDialogFragment fragment, View view) {
        fragment.getDialog().cancel();
    }
}
