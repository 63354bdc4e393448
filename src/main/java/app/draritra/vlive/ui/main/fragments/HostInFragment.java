/*
 * Shows a scrollable feed of room cards, user cards, section dividers and banners fetched from the
 * server, and keeps it current. Refreshes come from pull-to-refresh, from resuming, from a
 * 60-second repeating task on a main-thread Handler and from event-bus events, and each one goes
 * through refreshPage, which sends a feed-list request through the container's proxy. The proxy
 * calls back onFeedListResponse, which filters the feeds and then, on the UI thread, hands them to
 * FeedAdapter and switches between the list, empty and network-error views. Tapping a card opens a
 * room activity or a user profile dialog. User cards also send follow and unfollow requests, and
 * admins can ban a room from a card menu.
 */
package app.draritra.vlive.ui.main.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.Config;
import app.draritra.vlive.classes.ActionHandler;
import app.draritra.vlive.events.ConnectionChangedEvent;
import app.draritra.vlive.events.LoginEvent;
import app.draritra.vlive.events.RefreshPageEvent;
import app.draritra.vlive.events.RegionChangeEvent;
import app.draritra.vlive.events.UserFollowOnChangeEvent;
import app.draritra.vlive.protocol.model.model.Room;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.request.BanRoomRequest;
import app.draritra.vlive.protocol.model.request.FeedListRequest;
import app.draritra.vlive.protocol.model.request.UserFollowRequest;
import app.draritra.vlive.protocol.model.response.AdminLoginResponse;
import app.draritra.vlive.protocol.model.response.BanRoomResponse;
import app.draritra.vlive.protocol.model.response.FeedListResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.draritra.vlive.ui.live.RoomActivity;
import app.draritra.vlive.ui.main.MainActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as a proxy listener, so the onXxxResponse overrides below are callbacks from the
 * container's proxy. The class is also the swipe layout's refresh listener and an event-bus
 * subscriber.
 */
public class HostInFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HostInFragment";
    /**
     * Delay in milliseconds between periodic reloads. It is used both for the first post in
     * startRefreshTimer and for each re-post in PageRefreshRunnable.
     */
    private static final int REFRESH_DELAY = 60 * 1000; // 60 seconds

    private RecyclerView mRecyclerView;

    private FeedAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Page id sent with the last request. updateFeedList passes it to append, which replaces the
     * list when it is null or empty, and then overwrites it with the response's next id.
     */
    private String mNextPageId;
    private Handler mHandler;
    private PageRefreshRunnable mPageRefreshRunnable;

    private View mNoDataBg;
    private View mNetworkErrorBg;
    /**
     * Loaded from preferences in onResume. While it is true, the next room card bound also opens
     * the one-time recommend-room dialog.
     */
    private boolean mShouldShowRecommendRoom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the main looper, so the periodic refresh touches the views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mPageRefreshRunnable = new PageRefreshRunnable();
        
        // Registered in onCreate and removed in onDestroy, so proxy responses can still arrive
        // while the fragment is stopped. EventBus events, by contrast, only arrive between onStart
        // and onStop.
        getContainer().proxy().registerProxyListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cr_fragment_room_list, container, false);
        
        mSwipeRefreshLayout = view.findViewById(R.id.cr_host_in_swipe);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts on and is only turned off by a feed response, a request error, a lost
        // connection or missing network in refreshPage.
        mSwipeRefreshLayout.setRefreshing(true);

        mRecyclerView = view.findViewById(R.id.cr_host_in_room_list_recycler);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FeedAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pauses the periodic reload while the user drags, so the list is not replaced
                // under their finger. Reaching idle schedules it again unless a reload is already
                // running.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopRefreshTimer();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mSwipeRefreshLayout.isRefreshing()) return;
                    startRefreshTimer();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mNoDataBg = view.findViewById(R.id.cr_no_data_bg);
        mNetworkErrorBg = view.findViewById(R.id.cr_network_error_bg);
        // Hidden at first; only onResponseError for request 200 shows it, and updateFeedList hides
        // it again.
        mNetworkErrorBg.setVisibility(View.GONE);
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the container stops calling this fragment
        // once it is gone.
        getContainer().proxy().removeProxyListener(this);
        super.onDestroy();
    }

    /**
     * Activity started by goToRoomPage. A subclass can return another activity class.
     */
    public Class<?> getLiveActivityClass() {
        return RoomActivity.class;
    }

    /**
     * Adapter for the main feed. Each item's string type chooses one of four holder kinds, and any
     * unknown type gets an empty holder. Its list is only changed through append, clear and
     * updateFollowButton, and each of these notifies the RecyclerView.
     */
    public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_UNDEFINED = -1;
        private static final int TYPE_DIVIDER = 0;
        private static final int TYPE_ROOM = 1;
        private static final int TYPE_USER = 2;
        private static final int TYPE_BANNER = 3;

        /**
         * Holds the feeds in display order. Positions in this list are adapter positions.
         */
        private final List<FeedListResponse.Feed> mFeedList = new ArrayList<>();

        private FeedAdapter() {}

        public void append(List<FeedListResponse.Feed> feedList, String nextId) {
            // A null or empty page id means a first page, so the old items are dropped before
            // adding. Every refreshPage call in this class passes null, so each response replaces
            // the whole list.
            if (nextId == null || nextId.isEmpty()) {
                mFeedList.clear();
            }
            this.mFeedList.addAll(feedList);
            notifyDataSetChanged();
        }

        public void clear() {
            this.mFeedList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The type string is read again for each call. For example, "banner" maps to 3, and
            // anything not matched, including an unknown label, maps to -1, which shows the empty
            // layout.
            String type = mFeedList.get(position).type;
            switch (type) {
                case "divider":
                    return TYPE_DIVIDER;
                case "roomCard":
                    return TYPE_ROOM;
                case "userCard":
                    return TYPE_USER;
                case "banner":
                    return TYPE_BANNER;
                default:
                    return TYPE_UNDEFINED;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Guards against a position past the end of the list, which can happen if the list
            // changed before this bind.
            if (mFeedList.size() <= position) return;
            FeedListResponse.Feed feed = mFeedList.get(position);
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ROOM:
                    FeedRoomViewHolder roomHolder = (FeedRoomViewHolder) holder;
                    initHolderRoom(roomHolder, feed);
                    
                    // The lambda captures this position's feed, so rebinding a recycled holder
                    // swaps the listener for the new room.
                    roomHolder.itemView.setOnClickListener((view) -> {
                        goToRoomPage(feed.room);
                    });
                    
                    // The menu icon is hidden in resetHolderRoomVisibility and only shown again
                    // for admins. Otherwise a recycled holder could keep an admin menu.
                    if (config().isAdmin()) {
                        roomHolder.actionMenu.setVisibility(View.VISIBLE);
                        roomHolder.actionMenu.setOnClickListener((view) -> {
                            MainActivity container = getContainer();
                            PopupMenu popup = new PopupMenu(container, view);
                            new SupportMenuInflater(container).inflate(R.menu.cr_live_room_list_action_menu, popup.getMenu());
                            popup.setOnMenuItemClickListener(item -> {
                                // Whichever menu item is picked, the ban confirmation is shown.
                                // Only after it is confirmed is a ban request sent with both
                                // tokens and the room id, and onBanRoomResponse reloads the list
                                // on success.
                                getContainer().showDialog(R.string.cr_ban_room_title, R.string.cr_ban_room_message, () -> {
                                    getContainer().proxy().sendRequest(1002, new BanRoomRequest(
                                            config().getUserProfile().getToken(),
                                            config().getAdminProfile().getAdminToken(),
                                            feed.room.roomId
                                    ));
                                });
                                return true;
                            });
                            popup.show();
                        });
                    }

                    // Runs inside binding, so the first room card bound after a resume with the
                    // flag set also opens the dialog.
                    if (mShouldShowRecommendRoom) {
                        // show recommend room
                        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                        // Uses a new holder for the dialog rather than the list's holder, so the
                        // list item keeps its own views and click handler.
                        roomHolder = new FeedRoomViewHolder(layoutInflater.inflate(R.layout.cr_feed_item_room, null));
                        initHolderRoom(roomHolder, feed);
                        roomHolder.joinIcon.setVisibility(View.VISIBLE);
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setCustomTitle(layoutInflater.inflate(R.layout.cr_onboarding_join_room_title, null))
                                .setView(roomHolder.itemView)
                                .create();
                        dialog.show();
                        roomHolder.itemView.setOnClickListener(view -> {
                            dialog.dismiss();
                            Map<String, Object> params = AnalyticUtils.getOnboardingClickParams("recommendRoom", "join");
                            AnalyticUtils.log(getContainer(), "onboardingClick", params);
                            goToRoomPage(feed.room);
                        });
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Clearing both the field and the stored preference makes the dialog
                        // appear only once. The field blocks later binds in this session, and the
                        // preference keeps onResume from setting it back to true.
                        mShouldShowRecommendRoom = false;
                        DraritraManager.getInstance().preferences().edit().putBoolean("key-onboarding-join-room", false).apply();
                        Map<String, Object> params = AnalyticUtils.getOnboardingImpressionParams("recommendRoom");
                        AnalyticUtils.log(getContainer(), "onboardingImpression", params);
                    }
                    break;
                case TYPE_DIVIDER:
                    FeedDividerViewHolder dividerViewHolder = (FeedDividerViewHolder) holder;
                    dividerViewHolder.titleTextView.setText(feed.title);
                    break;
                case TYPE_USER:
                    FeedUserViewHolder userViewHolder = (FeedUserViewHolder)holder;

                   // The click opens the profile dialog with this card's user id, name and avatar.
                   userViewHolder.itemView.setOnClickListener(v -> goToUserPage(feed.user));

                    userViewHolder.userNameTextView.setText(feed.user.userName);
                    // This view is then overwritten by setFollowerCount below, so the follower
                    // count text is what stays.
                    userViewHolder.userIdTextView.setText(feed.user.userId);
                    userViewHolder.verifiedImageView.setVisibility(feed.user.verified ? View.VISIBLE : View.GONE);
                    ViewUtils.setUserIcon(
                            userViewHolder.iconTextView,
                            userViewHolder.iconImageView,
                            feed.user.userName,
                            feed.user.avatar
                    );

                    // Passing the stored state makes both helpers draw the server state.
                    // setFollowerCount then adds or subtracts nothing, because the passed and
                    // stored flags are equal.
                    setFollowButton(userViewHolder, feed, feed.user.following);
                    setFollowerCount(userViewHolder, feed, feed.user.following);
                    break;
                case TYPE_BANNER:
                    FeedBannerViewHolder bannerViewHolder = (FeedBannerViewHolder)holder;

                    // A ratio of 0 falls back to 2.5, and anything below 0.5 is raised to 0.5. So
                    // 0 gives 2.5, 0.3 gives 0.5 and 3.0 stays 3.0.
                    double aspectRatio = feed.aspectRatio == 0 ? 2.5 : Math.max(feed.aspectRatio, 0.5);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bannerViewHolder.itemView.getLayoutParams();
                    // Uses the shorter screen side, so the width is the same in portrait and
                    // landscape. For example, on a 1080 by 2340 display w is 1080, and with a
                    // ratio of 2.5 the height is 1080 / 2.5 = 432.
                    int w = Math.min(Global.displayWidth, Global.displayHeight);
                    int h = (int) (w / aspectRatio);
                    lp.height = h;
                    bannerViewHolder.itemView.setLayoutParams(lp);

                    // The banner's scheme string is handed to ActionHandler with the container as
                    // context.
                    bannerViewHolder.itemView.setOnClickListener((v) -> ActionHandler.handleScheme(getContainer(), feed.scheme));
                    ViewUtils.setImageIcon(bannerViewHolder.bannerImageView, feed.imageUrl);
                    break;
                case TYPE_UNDEFINED:
                default:
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            switch (viewType) {
                // Each view type inflates its own layout into the parent without attaching it, as
                // RecyclerView requires.
                case TYPE_DIVIDER:
                    View dividerView = LayoutInflater.from(getContext())
                            .inflate(R.layout.cr_feed_item_divider, parent, false);
                    return new FeedDividerViewHolder(dividerView);
                case TYPE_ROOM:
                    View roomView = LayoutInflater.from(getContext())
                            .inflate(R.layout.cr_feed_item_room, parent, false);
                    return new FeedRoomViewHolder(roomView);
                case TYPE_USER:
                    View userView = LayoutInflater.from(getContext())
                            .inflate(R.layout.cr_feed_item_user, parent, false);
                    return new FeedUserViewHolder(userView);
                case TYPE_BANNER:
                    View bannerView = LayoutInflater.from(getContext())
                            .inflate(R.layout.cr_feed_item_banner, parent, false);
                    return new FeedBannerViewHolder(bannerView);
                case TYPE_UNDEFINED:
                default:
                    // Types -1 and any other unknown value get a blank layout, so a feed that was
                    // not recognized still has a holder.
                    View emptyView = LayoutInflater.from(getContext())
                            .inflate(R.layout.cr_feed_item_empty, parent, false);
                    return new FeedEmptyViewHolder(emptyView);
            }
        }

        @Override
        public int getItemCount() {
            return mFeedList.size();
        }

        /**
         * Always resets before filling, because holders are recycled. Without the reset,
         * thumbnails, the name list, the join label or the admin menu from an earlier room could
         * stay visible.
         */
        private void initHolderRoom(FeedRoomViewHolder holder, FeedListResponse.Feed feed) {
            resetHolderRoomVisibility(holder);
            initHolderRoomFromFeed(holder, feed);
        }

        /**
         * Hides every optional part of a room card; initHolderRoomFromFeed and the admin check
         * show only the parts that apply.
         */
        private void resetHolderRoomVisibility(FeedRoomViewHolder holder) {
            holder.userThumbnails[0].layout.setVisibility(View.GONE);
            holder.userThumbnails[1].layout.setVisibility(View.GONE);
            holder.userNameList.setVisibility(View.GONE);
            holder.joinIcon.setVisibility(View.GONE);
            holder.actionMenu.setVisibility(View.GONE);
        }

        private void initHolderRoomFromFeed(FeedRoomViewHolder holder, FeedListResponse.Feed feed) {
            holder.roomName.setText(feed.room.roomName);
            // Shows one more than the room's host count. For example, a hostCount of 2 is shown as
            // 3.
            holder.speakerCount.setText(String.valueOf(feed.room.hostCount + 1));
            holder.userCount.setText(String.valueOf(feed.room.currentUsers));
            List<User> users = feed.room.displayList;
            if (users == null) return;
            // Takes at most the first two users for the two thumbnails and leaves null where the
            // list is shorter. With one user, only the first thumbnail is made visible.
            User[] copy = new User[] {
                    users.size() > 0 ? users.get(0) : null,
                    users.size() > 1 ? users.get(1) : null
            };
            for (int index = 0; index < copy.length; index++) {
                if (copy[index] != null) {
                    holder.userThumbnails[index].layout.setVisibility(View.VISIBLE);
                    ViewUtils.setUserIcon(
                            holder.userThumbnails[index].textView,
                            holder.userThumbnails[index].imageView,
                            copy[index].userName,
                            copy[index].avatar
                    );
                }
            }

            // The name list gets a new layout manager and adapter on each bind, and
            // RoomUserAdapter shows at most four of these users.
            if (users.size() > 0) {
                holder.userNameList.setVisibility(View.VISIBLE);

                // Layout Managers:
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.userNameList.setLayoutManager(layoutManager);

                // Adapter:
                RoomUserAdapter roomUserAdapter = new RoomUserAdapter();
                roomUserAdapter.setData(users);
                holder.userNameList.setAdapter(roomUserAdapter);
            }
        }

        /**
         * Called when a follow state changes elsewhere. Only user cards with a matching id and a
         * different stored state are updated and redrawn, so repeated events for the same state do
         * nothing.
         */
        public void updateFollowButton(String userId, boolean following) {
            for (int index = 0; index < mFeedList.size(); index++) {
                if (getItemViewType(index) == TYPE_USER) {
                    FeedListResponse.Feed feed = mFeedList.get(index);
                    // Writing the new state into the feed makes the rebind after notifyItemChanged
                    // draw the button and count from it.
                    if (feed.user.userId.equals(userId) && feed.user.following != following) {
                        feed.user.following = following;
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Blank holder for feed types this adapter does not know.
     */
    public static class FeedEmptyViewHolder extends RecyclerView.ViewHolder {
        public FeedEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FeedDividerViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        public FeedDividerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.cr_feed_item_divider_tv);
        }
    }

    public static class FeedBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImageView;
        public FeedBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImageView = itemView.findViewById(R.id.cr_feed_item_banner_iv);
        }
    }

    /**
     * Caches the views of a room card once per holder, so binding does not look them up again.
     */
    public static class FeedRoomViewHolder extends RecyclerView.ViewHolder {

        TextView roomName;
        ImageView actionMenu;
        /**
         * Always has two slots, filled in the constructor for the first and second user
         * thumbnails.
         */
        UserThumbnail[] userThumbnails;
        RecyclerView userNameList;
        TextView speakerCount;
        TextView userCount;
        ImageView userIcon;
        ImageView speakerIcon;
        TextView joinIcon;

        /**
         * Groups the views of one thumbnail: the container to show or hide, and the text and image
         * views that ViewUtils.setUserIcon fills.
         */
        public static class UserThumbnail {
            View layout;
            TextView textView;
            ImageView imageView;
        }

        public FeedRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            userThumbnails = new UserThumbnail[2];

            roomName = itemView.findViewById(R.id.cr_live_room_list_item_room_name);
            actionMenu = itemView.findViewById(R.id.cr_live_room_list_item_action_menu);

            userThumbnails[0] = new UserThumbnail();
            userThumbnails[0].layout = itemView.findViewById(R.id.cr_user1);
            userThumbnails[0].textView = itemView.findViewById(R.id.cr_user1_icon_tv);
            userThumbnails[0].imageView = itemView.findViewById(R.id.cr_user1_icon_iv);

            userThumbnails[1] = new UserThumbnail();
            userThumbnails[1].layout = itemView.findViewById(R.id.cr_user2);
            userThumbnails[1].textView = itemView.findViewById(R.id.cr_user2_icon_tv);
            userThumbnails[1].imageView = itemView.findViewById(R.id.cr_user2_icon_iv);

            userNameList = itemView.findViewById(R.id.cr_user_list);
            speakerCount = itemView.findViewById(R.id.cr_speaker_count_tv);
            userCount = itemView.findViewById(R.id.cr_user_count_tv);
            userIcon = itemView.findViewById(R.id.cr_user_icon);
            speakerIcon = itemView.findViewById(R.id.cr_speaker_icon);
            joinIcon = itemView.findViewById(R.id.cr_join_icon);
        }
    }

    /**
     * Caches the views of a user card. userIdTextView is looked up by the follower-count id and
     * ends up holding the follower text.
     */
    public static class FeedUserViewHolder extends RecyclerView.ViewHolder {
        View iconLayout;
        TextView iconTextView;
        ImageView iconImageView;
        TextView userNameTextView;
        TextView userIdTextView;
        ImageView verifiedImageView;
        TextView followButton;

        public FeedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.cr_feed_item_user_icon_layout);
            iconTextView = itemView.findViewById(R.id.cr_feed_item_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_feed_item_user_icon_iv);
            verifiedImageView = itemView.findViewById(R.id.cr_feed_item_user_verified_iv);
            userNameTextView = itemView.findViewById(R.id.cr_feed_item_user_name_tv);
            userIdTextView = itemView.findViewById(R.id.cr_feed_item_user_follower_count_tv);
            followButton = itemView.findViewById(R.id.cr_feed_item_user_follow_action_tv);
        }
    }

    /**
     * Adapter for the short list of names inside a room card. A new one is made on each room bind.
     */
    public class RoomUserAdapter extends RecyclerView.Adapter<RoomUserViewHolder> {
        private List<User> mUserList = new ArrayList<>();

        private RoomUserAdapter() {}

        /**
         * Copies into a new list rather than keeping the caller's, and stops after four entries.
         * For example, six users give four rows and two users give two.
         */
        public void setData(List<User> data) {
            mUserList = new ArrayList<>();
            for (int index = 0; index < data.size() && index < 4; index++) {
                mUserList.add(data.get(index));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RoomUserViewHolder holder, int position) {
            if (mUserList.size() <= position) return;
            User user = mUserList.get(position);
            holder.userName.setText(user.userName);
            holder.verifiedIcon.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // The speaker icon is hidden for role 3 and shown for every other role.
            holder.speakerIcon.setVisibility(user.role == 3 ? View.GONE : View.VISIBLE);
        }

        @NonNull
        @Override
        public RoomUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            View roomUserView = LayoutInflater.from(getContext())
                    .inflate(R.layout.cr_feed_item_room_user, parent, false);
            return new RoomUserViewHolder(roomUserView);
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }
    }

    public static class RoomUserViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        ImageView verifiedIcon;
        ImageView speakerIcon;

        public RoomUserViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.cr_name);
            verifiedIcon = itemView.findViewById(R.id.cr_verified);
            speakerIcon = itemView.findViewById(R.id.cr_mic);
        }
    }

    /**
     * Reloads the page and then schedules itself again. This keeps a 60-second loop going until
     * stopRefreshTimer removes it or the fragment is no longer added.
     */
    public class PageRefreshRunnable implements Runnable {
        private PageRefreshRunnable() {}

        @Override
        public void run() {
            // Once the fragment is detached the chain ends here, because nothing re-posts it.
            if (!isAdded()) return;
            onPeriodicRefreshTimerTicked();
            mHandler.postDelayed(mPageRefreshRunnable, REFRESH_DELAY);
        }
    }

    private void onPeriodicRefreshTimerTicked() {
        refreshPage(null);
    }

    /**
     * Only schedules the first tick; later ticks are posted by the runnable itself.
     */
    private void startRefreshTimer() {
        mHandler.postDelayed(mPageRefreshRunnable, REFRESH_DELAY);
    }

    /**
     * Removes every pending post of the runnable, which stops the loop.
     */
    private void stopRefreshTimer() {
        mHandler.removeCallbacks(mPageRefreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer so no reload runs while the fragment is not in the foreground.
        stopRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads at once and also starts the 60-second loop.
        startRefreshTimer();
        refreshPage(null);
        // Defaults to true, so the recommend-room dialog shows until a room card has shown it
        // once.
        mShouldShowRecommendRoom = DraritraManager.getInstance().preferences().getBoolean("key-onboarding-join-room", true);
        Map<String, Object> params = AnalyticUtils.getPageImpressionParams("roomList", null, null);
        AnalyticUtils.log(getContainer(), "pageImpression", params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started. Events sent while the fragment is stopped are not
        // delivered to these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPageEvent event) {
        // Shows the spinner before reloading. A feed response or an error is what turns it off
        // again.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshPage(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageEvent(RegionChangeEvent event) {
        refreshPage(null);
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Jumps back to the top after a region change, since the new region's feed replaces
            // the list.
            layoutManager.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageEvent(LoginEvent event) {
        // Reloads after login only when the list is still empty, which covers a refreshPage that
        // could not send because the user was not logged in yet.
        if (mAdapter.getItemCount() == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
            refreshPage(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageEvent(UserFollowOnChangeEvent event) {
        // Passes the new state to the adapter, which redraws only the matching user cards.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.updateFollowButton(event.getTargetUserId(), event.getFollowing());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionChangedEvent event) {
        // When the connection drops, no response may come, so the spinner is stopped here.
        if (!event.getIsConnected() && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends a feed request for the current region with the user's token and the given page id.
     * Request code 200 is the one that onResponseError checks.
     */
    private void refreshPage(String nextId) {
        // Without network no request is sent and the spinner is stopped.
        if (!Global.isNetworkConnected) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (Global.isLogin && isAdded()) {
            // Stored before sending so that updateFeedList knows, when the response comes back,
            // whether to replace or append.
            mNextPageId = nextId;

            Config config = getContainer().config();

            FeedListRequest request = new FeedListRequest(
                    config.getUserSettings().getRegion(),
                    config.getUserProfile().getToken(),
                    nextId
            );

            getContainer().proxy().sendRequest(
                    200,
                    request
            );
        } else {
            // When not logged in or not attached, the spinner stays on and no request is sent. The
            // LoginEvent handler reloads later if the list is still empty.
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        refreshPage(null);
    }

    @Override
    public void onAdminLoginResponse(AdminLoginResponse response) {
        // Reloads only on code 0, so a successful admin login shows the feed with admin options.
        if (response != null && response.code == 0) {
            refreshPage(null);
        }
    }

    @Override
    public void onBanRoomResponse(BanRoomResponse response) {
        super.onBanRoomResponse(response);
        // After a successful ban, the list is reloaded so the banned room can drop out.
        if (response != null && response.code == 0) {
            refreshPage(null);
        }
    }

    @Override
    public void onFeedListResponse(FeedListResponse response) {
        // Keeps only the four known feed types. Unknown types are dropped here, before the adapter
        // sees them.
        List<FeedListResponse.Feed> feedList = new ArrayList<>();
        for (FeedListResponse.Feed feed : response.data.list) {
            if (isAvailableFeedListType(feed)) {
                feedList.add(feed);
            }
        }
        // The filtering runs first, but the UI update is skipped if there is no container to post
        // to.
        if (getContainer() == null) return;
        // The update is posted to the main thread through the container's runOnUiThread.
        getContainer().runOnUiThread(() -> updateFeedList(this, feedList, response));
    }

    /**
     * Static, so it takes the fragment as a parameter and works on its adapter and views. It must
     * run on the UI thread, which is why onFeedListResponse posts it.
     */
    public static void updateFeedList(HostInFragment hostInFragment, List list, FeedListResponse response) {
        if (hostInFragment.mSwipeRefreshLayout.isRefreshing()) {
            hostInFragment.mSwipeRefreshLayout.setRefreshing(false);
        }

        // Uses the page id from the request before it is replaced. With null, the old list is
        // cleared and the new feeds take its place.
        hostInFragment.mAdapter.append(list, hostInFragment.mNextPageId);
        // Empty results show the no-data view instead of the list. For example, a response with
        // only unknown types leaves zero items and the list hidden.
        hostInFragment.mRecyclerView.setVisibility(hostInFragment.mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        hostInFragment.mNoDataBg.setVisibility(hostInFragment.mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        hostInFragment.mNetworkErrorBg.setVisibility(View.GONE);
        // Set after the append, so the next response is compared with the id this response was
        // requested with, not with its own next id.
        hostInFragment.mNextPageId = response.data.next;
    }

    @Override
    public void onResponseError(int requestType, int code, String msg) {
        super.onResponseError(requestType, code, msg);
        if (getContainer() == null) return;
        getContainer().runOnUiThread(() -> {
            // Only request type 200 is handled here. It clears the list, shows the network error
            // view and stops the spinner; the periodic refresh tries again.
            if (requestType == 200) {
                if (mAdapter != null) mAdapter.clear();
                mNoDataBg.setVisibility(View.GONE);
                mNetworkErrorBg.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Left empty, so user verification responses cause no change in this fragment.
     */
    @Override
    public void onVerifyUserResponse(LoginResponse response) {
    }

    /**
     * The same four type strings as in FeedAdapter.getItemViewType, so a feed kept here never maps
     * to the empty holder.
     */
    private boolean isAvailableFeedListType(FeedListResponse.Feed feed) {
        switch (feed.type) {
            case "divider":
            case "userCard":
            case "roomCard":
            case "banner":
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens the profile as a dialog fragment through the container's fragment manager, passing id,
     * name and avatar as arguments.
     */
    private void goToUserPage(User user) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", user.userId);
        bundle.putString("userName", user.userName);
        bundle.putString("avatar", user.avatar);

        UserProfileDialogFragment fragment = new UserProfileDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getContainer().getSupportFragmentManager(), "dialog");
    }

    /**
     * Always opens the room as a non-owner and passes the room's name and id as extras.
     */
    private void goToRoomPage(Room room) {
        Intent intent = new Intent(getActivity(), getLiveActivityClass());
        intent.putExtra("is-room-owner", false);
        intent.putExtra("room-name", room.roomName);
        intent.putExtra("room-id", room.roomId);
        safedkStartActivity(this, intent);
    }

    // Logs the call and starts the activity unless the intent is null
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    // follow functions
    private void requestUserFollow(String targetUserId) {
        // Logs the follow for analytics before sending request code 6 with the user's token and
        // the target id.
        Map<String, Object> params = AnalyticUtils.getFollowParams(targetUserId);
        AnalyticUtils.log(getContainer(), "followUser", params);
        String token = getContainer().config().getUserProfile().getToken();
        UserFollowRequest request = new UserFollowRequest(token, targetUserId);
        getContainer().proxy().sendRequest(
                6,
                request
        );
    }

    /**
     * Same as requestUserFollow, but logs "unfollowUser" and sends request code 7.
     */
    private void requestUserUnfollow(String targetUserId) {
        Map<String, Object> params = AnalyticUtils.getFollowParams(targetUserId);
        AnalyticUtils.log(getContainer(), "unfollowUser", params);
        String token = getContainer().config().getUserProfile().getToken();
        UserFollowRequest request = new UserFollowRequest(token, targetUserId);
        getContainer().proxy().sendRequest(
                7,
                request
        );
    }

    /**
     * The count is shown relative to the server state in feed.user. If the requested state differs
     * from the stored one, one is added or removed. For example, followerCount 10 with stored
     * false and following true shows 11, and stored true with following false shows 9.
     */
    private void setFollowerCount(FeedUserViewHolder userViewHolder, FeedListResponse.Feed feed, boolean following) {
        int count = feed.user.followerCount;
        if (following != feed.user.following) {
            if (following) {
                count += 1;
            } else {
                count -= 1;
            }
        }
        String followerCount = ViewUtils.getCountFormatString(count);
        String userInfo = String.format(
                getString(R.string.cr_feed_item_user_follower_count),
                followerCount
        );
        userViewHolder.userIdTextView.setText(userInfo);
    }

    /**
     * Draws the button for the given state and sets a listener that sends the opposite request. It
     * then redraws at once without waiting for the response.
     */
    private void setFollowButton(FeedUserViewHolder userViewHolder, FeedListResponse.Feed feed, boolean following) {
        if (following) {
            userViewHolder.followButton.setBackgroundResource(R.drawable.cr_color_capsule_stroke_blue);
            userViewHolder.followButton.setTextColor(ContextCompat.getColor(getContainer(), R.color.cr_blue));
            userViewHolder.followButton.setText(getContext().getString(R.string.cr_button_following));
            userViewHolder.followButton.setOnClickListener(v -> {
                requestUserUnfollow(feed.user.userId);
                // feed.user.following is not changed here, so setFollowerCount still counts from
                // the server state. It is only updated through updateFollowButton when a
                // UserFollowOnChangeEvent arrives.
                setFollowButton(userViewHolder, feed, false);
                setFollowerCount(userViewHolder, feed, false);
            });
        } else {
            userViewHolder.followButton.setBackgroundResource(R.drawable.cr_color_capsule_blue);
            userViewHolder.followButton.setTextColor(ContextCompat.getColor(getContainer(), R.color.cr_white));
            userViewHolder.followButton.setText(getContext().getString(R.string.cr_button_follow));
            userViewHolder.followButton.setOnClickListener(v -> {
                requestUserFollow(feed.user.userId);
                setFollowButton(userViewHolder, feed, true);
                setFollowerCount(userViewHolder, feed, true);
            });
        }
    }

}
