/*
 * Shows a full-screen, paged list of the users who follow a given user or whom that user follows,
 * loaded through the activity's ClientProxy. onResume sends a first-page request that clears the
 * rows. onUserFollowListResponse stores the next page id and appends the returned users on the UI
 * thread. Scrolling to the end sends the next page id, and mIsRequesting keeps a second page
 * request from being sent while one is pending. The fragment is a proxy listener only between
 * onStart and onStop. Follow buttons send follow or unfollow requests and flip the row's state
 * locally without waiting for a reply.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.R;
import app.draritra.vlive.Config;
import app.draritra.vlive.events.UserFollowOnChangeEvent;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.request.UserFollowListRequest;
import app.draritra.vlive.protocol.model.request.UserFollowRequest;
import app.draritra.vlive.protocol.model.response.UserFollowListResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class FollowDialogFragment extends BaseDialogFragment {
    private TextView mTitleTextView;
    private TextView mEmptyMessageTextView;
    private View mBackButton;

    private RecyclerView mRecyclerView;
    private FollowUserAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * mUserId is the profile whose list is shown and mType picks the list. Both come from the
     * "userId" and "type" arguments, and any type other than "follower" is treated as the
     * following list.
     */
    private String mUserId;
    private String mType;
    /**
     * Page cursor taken from the last list response. It is null before the first response and
     * whenever the server sends no next id, and then requestMoreUserFollowList does nothing.
     */
    private String mNextPageId;

    /**
     * Set when a list request is sent and cleared when its response or any error arrives. The
     * scroll listener checks it so the same page is not requested twice while a reply is pending.
     */
    private boolean mIsRequesting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.cr_full_screen_dialog);

        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            mType = getArguments().getString("type");
        }
        // Paging starts fresh on each creation, so no cursor or pending flag carries over from an
        // earlier instance.
        mNextPageId = null;
        mIsRequesting = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.cr_dialog_follow, null);

        mSwipeRefreshLayout = rootView.findViewById(R.id.cr_dialog_follow_srl);
        // Pull-to-refresh reloads from the first page and discards the rows already loaded.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshFollowList);

        mAdapter = new FollowUserAdapter();
        mRecyclerView = rootView.findViewById(R.id.cr_dialog_follow_rv);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops. The next page is requested when the bottom-most
                // attached child is the adapter's last item, its index is at least 19 (for example
                // 20 rows loaded, indices 0 to 19) and no request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = recyclerView.getChildAdapterPosition(
                            recyclerView.getChildAt(recyclerView.getChildCount() - 1)
                    );
                    if (lastPosition == recyclerView.getAdapter().getItemCount() - 1
                            && lastPosition >= 19 && !mIsRequesting) {
                        requestMoreUserFollowList();
                    }
                }
            }
        });

        mBackButton = rootView.findViewById(R.id.cr_dialog_follow_close);
        mBackButton.setOnClickListener(this::dismissOnClose);

        mTitleTextView = rootView.findViewById(R.id.cr_dialog_follow_header_title_tv);
        mEmptyMessageTextView = rootView.findViewById(R.id.cr_dialog_follow_empty_message_tv);

        // Any type other than "follower" gets the following title and empty message.
        if (mType.equals("follower")) {
            mTitleTextView.setText(R.string.cr_dialog_follower_title);
            mEmptyMessageTextView.setText(R.string.cr_dialog_follower_empty_message);
        } else {
            mTitleTextView.setText(R.string.cr_dialog_following_title);
            mEmptyMessageTextView.setText(R.string.cr_dialog_following_empty_message);

        }

        // The analytics page name follows the same follower/following split as the title.
        String pageName = mType.equals("follower") ? "userFollowers" : "userFollowing";
        Map<String, Object> params = AnalyticUtils.getPageImpressionParams(pageName, mUserId, null);
        AnalyticUtils.log(getContainer(), "pageImpression", params);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Responses reach this fragment only while it is registered here. They stop after onStop
        // removes it, and onResume runs after this registration.
        proxy().registerProxyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page and clears the current rows. A missing or empty
        // user id skips the request and leaves the list empty.
        if (mUserId != null && !mUserId.isEmpty()) requestUserFollowList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        proxy().removeProxyListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Posted on the default EventBus every time the dialog is destroyed, whether or not any
        // follow state changed.
        EventBus.getDefault().post(new UserFollowOnChangeEvent());
        super.onDestroy();
    }

    // Methods

    private void refreshFollowList() {
        requestUserFollowList();
    }

    private void dismissOnClose(View view) {
        // Dialog.cancel runs any cancel listener before dismissing, unlike dismiss alone.
        getDialog().cancel();
    }

    // Requests

    private void requestUserFollowList() {
        // First-page load. The adapter is cleared before a request with a null page id is sent, so
        // the response replaces the list instead of extending it.
        mIsRequesting = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mAdapter.clear();

        UserFollowListRequest request = new UserFollowListRequest(token(), mUserId, mType, null);
        // The first-page request and the paging request use the same message type id, and both are
        // answered through onUserFollowListResponse.
        proxy().sendRequest(5, request);
    }

    private void requestMoreUserFollowList() {
        if (mNextPageId == null) return;
        mIsRequesting = true;

        // Uses the page id from the last response. A null id means there is no further page, so
        // nothing is requested.
        UserFollowListRequest request = new UserFollowListRequest(token(), mUserId, mType, mNextPageId);
        proxy().sendRequest(5, request);
    }

    private void requestUserFollow(String userId) {
        // The analytics event is logged before the request is sent, so it is recorded even if the
        // request later fails.
        Map<String, Object> params = AnalyticUtils.getFollowParams(userId);
        AnalyticUtils.log(getContainer(), "followUser", params);

        UserFollowRequest request = new UserFollowRequest(token(), userId);
        proxy().sendRequest(6, request);
    }

    private void requestUserUnfollow(String userId) {
        Map<String, Object> params = AnalyticUtils.getFollowParams(userId);
        AnalyticUtils.log(getContainer(), "unfollowUser", params);

        UserFollowRequest request = new UserFollowRequest(token(), userId);
        // Same request body as a follow; only the message type id it is sent under differs.
        proxy().sendRequest(7, request);
    }

    // Responses

    private void appendUserFollowResponse(UserFollowListResponse response) {
        // Runs on the UI thread and stops the spinner for both first and later pages. The listener
        // has already cleared mIsRequesting by the time this runs.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.append(response.data.list);
    }

    private void finishRefreshing() {
        mIsRequesting = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // Listeners

    @Override
    public void onUserFollowListResponse(UserFollowListResponse response) {
        // The flag and cursor are updated here even when the activity is gone. Only the view work
        // is posted to the activity's UI thread.
        mIsRequesting = false;
        mNextPageId = response.data.nextId;

        if (getContainer() == null) return;
        getContainer().runOnUiThread(() -> appendUserFollowResponse(response));
    }

    @Override
    public void onResponseError(int messageTypeId, int errorCode, String errorString) {
        // Any error, whatever message type it belongs to, clears the pending flag and stops the
        // spinner. Rows already loaded stay.
        if (getContainer() == null) return;
        getContainer().runOnUiThread(this::finishRefreshing);
    }

    // Properties

    private Config config() {
        return getContainer().config();
    }

    private BaseActivity getContainer() {
        // mContext must be a BaseActivity, or the cast throws ClassCastException. The config,
        // proxy and token helpers below all go through this cast.
        return (BaseActivity) mContext;
    }

    private ClientProxy proxy() {
        return getContainer().proxy();
    }

    private String token() {
        // Read fresh from the stored profile for every request instead of being cached.
        return config().getUserProfile().getToken();
    }

    // View Holders

    public static class UserFollowItemViewHolder extends RecyclerView.ViewHolder {
        TextView iconTextView;
        ImageView iconImageView;
        TextView userNameTextView;
        TextView userIdTextView;
        TextView followButton;

        public UserFollowItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTextView = itemView.findViewById(R.id.cr_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_user_icon_iv);
            userNameTextView = itemView.findViewById(R.id.cr_user_name_tv);
            userIdTextView = itemView.findViewById(R.id.cr_user_id_tv);
            followButton = itemView.findViewById(R.id.cr_follow_action_tv);
        }
    }

    // Adapters

    public class FollowUserAdapter extends RecyclerView.Adapter<UserFollowItemViewHolder> {
        /**
         * Holds all rows loaded so far, in response order. It is cleared by a first-page load and
         * extended by every response.
         */
        private List<UserProfile> mUserList = new ArrayList<>();

        private FollowUserAdapter() {}

        public void append(List<UserProfile> users) {
            // The empty message shows only when both the new page and the whole list are empty.
            // For example, a later page with 0 users after 20 rows keeps it hidden.
            if (users.size() == 0 && mUserList.size() == 0) {
                mEmptyMessageTextView.setVisibility(View.VISIBLE);
            } else {
                mEmptyMessageTextView.setVisibility(View.GONE);
            }
            mUserList.addAll(users);
            // Redraws every row, since appended pages are not tracked as ranges.
            notifyDataSetChanged();
        }

        public void clear() {
            mUserList.clear();
            notifyDataSetChanged();
        }

        public void setFollowButton(TextView button, boolean isFollowing, String userId) {
            // The signed-in user's own row gets no follow button.
            if (userId.equals(config().getUserProfile().getUserId())) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                if (isFollowing) {
                    button.setBackgroundResource(R.drawable.cr_color_capsule_stroke_blue);
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.cr_blue));
                    button.setText(getContext().getString(R.string.cr_button_following));
                    button.setOnClickListener(v -> {
                        requestUserUnfollow(userId);
                        // Redraws this button and updates info.following in the list, so a rebind
                        // shows the new state.
                        setFollowing(userId, false);
                        setFollowButton(button, false, userId);
                    });
                } else {
                    button.setBackgroundResource(R.drawable.cr_color_capsule_blue);
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.cr_white));
                    button.setText(getContext().getString(R.string.cr_button_follow));
                    button.setOnClickListener(v -> {
                        requestUserFollow(userId);
                        setFollowing(userId, true);
                        setFollowButton(button, true, userId);
                    });
                }
            }
        }

        private void setFollowing(String userId, boolean following) {
            // Updates every row with that user id, so a user who appears in more than one page
            // stays in step.
            for (UserProfile user : mUserList) {
                if (userId.equals(user.userId)) user.following = following;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull UserFollowItemViewHolder holder, int position) {
            // Guards against a bind for a position beyond the list, which returns without touching
            // the holder.
            if (position >= mUserList.size()) return;

            UserProfile info = mUserList.get(position);
            holder.userNameTextView.setText(info.userName);
            holder.userIdTextView.setText(info.userId);
            // Tapping a row opens that user's profile dialog with the row's id, name and avatar as
            // arguments.
            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString("userId", info.userId);
                args.putString("userName", info.userName);
                args.putString("avatar", info.avatar);

                UserProfileDialogFragment userProfileDialogFragment = new UserProfileDialogFragment();
                userProfileDialogFragment.setArguments(args);
                userProfileDialogFragment.show(getContainer().getSupportFragmentManager(), "dialog");
            });
            ViewUtils.setUserIcon(holder.iconTextView, holder.iconImageView, info.userName, info.avatar);
            // The button state comes from info.following, which setFollowing keeps current, so
            // recycled rows show the latest local state.
            setFollowButton(holder.followButton, info.following, info.userId);
        }

        @NonNull
        @Override
        public UserFollowItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false so RecyclerView supplies the
            // layout params and attaches the view itself.
            return new UserFollowItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.cr_dialog_follow_user_item, parent, false)
            );
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }
    }

    // Static entry points used by the runnables and listeners that post work for this dialog.
    public static void showFollowList(FollowDialogFragment fragment, UserFollowListResponse response) {
        fragment.appendUserFollowResponse(response);
    }

    public static void refreshFollowList(FollowDialogFragment fragment) {
        fragment.refreshFollowList();
    }

    public static void dismissOnClose(FollowDialogFragment fragment, View view) {
        fragment.dismissOnClose(view);
    }
}
