/*
 * Searches users by a typed query and shows the results in a paged list with follow buttons.
 * Pressing Enter or Done on the keyboard starts a new search, pull-to-refresh repeats it from the
 * first page, and scrolling to the last row asks for the next page. Each of these builds a
 * UserSearchRequest and remembers it in mRequest. Replies arrive through onUserSearchResponse,
 * which drops any that do not match mRequest and hands the rest to the UI thread, where a
 * first-page reply clears the adapter before appending. Follow changes made elsewhere reach the
 * list through EventBus while the screen is started.
 */
package app.draritra.vlive.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.R;
import app.draritra.vlive.events.UserFollowOnChangeEvent;
import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.request.UserFollowRequest;
import app.draritra.vlive.protocol.model.request.UserSearchRequest;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.protocol.model.response.UserSearchResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.dialogs.fragments.UserProfileDialogFragment;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    private SearchUserAdapter mAdapter;

    private ImageView mBackButton;
    private AppCompatEditText mEditText;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mSearchResultEmptyView;
    private View mSearchResultView;

    /**
     * Paging cursor taken from the last reply. It is null before a search's first reply, and
     * sendSearchMoreRequest sends nothing while it is null.
     */
    private String mNextPageId;
    /**
     * User-name field of the request: the typed text prefixed with "@", or empty when the text
     * contains whitespace.
     */
    private String mSearchUserName;
    private String mSearchName;

    private Timer mEditTextUnchangedTimer = new Timer();
    private final long mTimerDelay = 500L;

    private boolean mIsRequesting;

    /**
     * The last search or next-page request sent. A reply to an earlier one belongs to a search
     * that was replaced, and is dropped.
     */
    private UserSearchRequest mRequest;

    /**
     * Any whitespace character in the query makes sendSearchRequest treat it as a real name rather
     * than a user name.
     */
    Pattern mWhiteSpacePattern = Pattern.compile("\\s");

    private void init() {
        mBackButton = findViewById(R.id.cr_search_user_back);
        mBackButton.setOnClickListener(this::onBackClick);

        mEditText = findViewById(R.id.cr_search_user_edit_text);
        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);

        mSwipeRefreshLayout = findViewById(R.id.cr_search_user_srl);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        mSearchResultEmptyView = findViewById(R.id.cr_search_user_result_empty_tv);
        mSearchResultView = findViewById(R.id.cr_search_user_result_layout);

        mRecyclerView = findViewById(R.id.cr_search_user_result_rv);
        mAdapter = new SearchUserAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops and the last attached child is the adapter's last item, the
                // next page is requested. Example: with 20 results, this happens once the row at
                // position 19 is on screen and the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int holderPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    int maxPosition = recyclerView.getAdapter().getItemCount() - 1;

                    if (holderPosition == maxPosition) {
                        // Blocks a second page request while one is outstanding; the flag is
                        // cleared when a matching reply or an error arrives.
                        if (mIsRequesting) {
                            return;
                        }
                        sendSearchMoreRequest();
                    }
                }
            }
        });

        Global.showKeyboard(mEditText);
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onRefresh() {
        // Clearing the page id restarts from the first page, so handleUserSearchResponse clears
        // the list before appending. The request reuses the stored query fields, which are null
        // before any search has been made.
        mNextPageId = null;
        UserSearchRequest request = new UserSearchRequest(mSearchName, mSearchUserName, config().getUserProfile().getToken(), mNextPageId);
        mRequest = request;
        proxy().sendRequest(10, request);
    }

    private void handleUserSearchResponse(UserSearchResponse data) {
        stopRefreshing();
        // A null reply only stops the spinner and leaves the list as it was.
        if (data != null) {
            // Checked before mNextPageId is overwritten below, so only a reply to a first-page
            // request clears the earlier results.
            if (mNextPageId == null)
                mAdapter.clear();

            UserSearchResponse.UserSearchResult result = data.data;
            mNextPageId = result.next;
            mAdapter.append(result.list);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr_activity_search_user);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        Global.hideKeyboard(mEditText);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> pageImpressionParams =
                AnalyticUtils.getPageImpressionParams("search", null, null);
        AnalyticUtils.log(this, "pageImpression", pageImpressionParams);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly; an empty list has
     * nothing to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageEvent(UserFollowOnChangeEvent event) {
        if (mAdapter.getItemCount() == 0) {
            return;
        }

        mAdapter.updateFollowButton(event.getTargetUserId(), event.getFollowing());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so follow changes made while
        // the screen is hidden are not applied to the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onVerifyUserResponse(LoginResponse data) {
    }

    private void sendSearchMoreRequest() {
        if (mNextPageId == null)
            return;

        // Set before sending so that further idle scroll events are ignored until the reply or an
        // error arrives.
        mIsRequesting = true;
        UserSearchRequest request = new UserSearchRequest(mSearchName, mSearchUserName, config().getUserProfile().getToken(), mNextPageId);
        mRequest = request;
        proxy().sendRequest(10, request);
    }

    private void sendSearchRequest(String userName) {
        if (userName == null || userName.isEmpty()) {
            return;
        }

        // Example: "alice" is sent with user name "@alice"; "alice smith" contains a space, so the
        // user-name field is sent empty and only the name field carries the text.
        Matcher matcher = mWhiteSpacePattern.matcher(userName);
        boolean searchRealName = matcher.find();

        mNextPageId = null;
        mSearchName = userName;
        mSearchUserName = searchRealName ? "" : "@" + userName;
        mIsRequesting = true;
        // Shows the refresh spinner until handleUserSearchResponse or onResponseError stops it.
        mSwipeRefreshLayout.setRefreshing(true);

        UserSearchRequest request = new UserSearchRequest(mSearchName, mSearchUserName, config().getUserProfile().getToken(), mNextPageId);
        mRequest = request;
        proxy().sendRequest(10, request);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key-down or the soft keyboard's Done action starts a search with the
        // whole field text. Returning false leaves the event to the default editor handling.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
        || (actionId == EditorInfo.IME_ACTION_DONE)) {
            sendSearchRequest(v.getText().toString());
        }
        return false;
    }

    @Override
    public void onUserSearchResponse(UserSearchResponse data) {
        // The check compares references, so a reply to any earlier request, such as a page of a
        // replaced query, is ignored. In that case mIsRequesting stays set until the reply to the
        // current request arrives.
        if (data.request != mRequest) {
            return;
        }
        mIsRequesting = false;

        // runOnUiThread runs the handler at once when already on the UI thread and posts it
        // otherwise, so the adapter and views change only there.
        runOnUiThread(() -> handleUserSearchResponse(data));
    }

    @Override
    public void onResponseError(int reqType, int code, String error) {
        super.onResponseError(reqType, code, error);
        // Any failed request clears the flag, so that scrolling can request pages again.
        mIsRequesting = false;

        runOnUiThread(this::stopRefreshing);
    }

    public static class SearchUserItemViewHolder extends RecyclerView.ViewHolder {
        TextView iconTextView;
        ImageView iconImageView;

        TextView userNameTextView;
        TextView userIdTextView;
        TextView followButton;

        public SearchUserItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTextView = itemView.findViewById(R.id.cr_user_icon_tv);
            iconImageView = itemView.findViewById(R.id.cr_user_icon_iv);
            userNameTextView = itemView.findViewById(R.id.cr_user_name_tv);
            userIdTextView = itemView.findViewById(R.id.cr_user_id_tv);
            followButton = itemView.findViewById(R.id.cr_follow_action_tv);
        }
    }

    /**
     * Holds the results gathered for the current search. It also switches the activity's result
     * view and empty view.
     */
    public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserItemViewHolder> {
        private List<UserProfile> mSearchList;

        private SearchUserAdapter() {
            mSearchList = new ArrayList<>();
        }

        private void append(List<UserProfile> list) {
            // The empty view appears only when the first page brings no users; an empty later page
            // leaves the existing results visible.
            if ((list.size() == 0) && (mSearchList.size() == 0)) {
                mSearchResultView.setVisibility(View.GONE);
                mSearchResultEmptyView.setVisibility(View.VISIBLE);
            } else {
                mSearchResultView.setVisibility(View.VISIBLE);
                mSearchResultEmptyView.setVisibility(View.GONE);
            }

            mSearchList.addAll(list);
            notifyDataSetChanged();
        }

        private void clear() {
            // Hides the results until the next append chooses between the result view and the
            // empty view.
            mSearchResultView.setVisibility(View.GONE);
            mSearchList.clear();
            notifyDataSetChanged();
        }

        public void setFollowButton(final TextView followButton, boolean isFollowed, final String userId) {
            // The row for the signed-in user gets no follow button.
            if (userId.equals(config().getUserProfile().getUserId())) {
                followButton.setVisibility(View.GONE);
                return;
            }

            followButton.setVisibility(View.VISIBLE);
            if (isFollowed) {
                followButton.setBackgroundResource(R.drawable.cr_color_capsule_stroke_blue);
                followButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cr_blue));
                followButton.setText(getApplicationContext().getString(R.string.cr_button_following));
                // Clicking Following sends an unfollow request and at once redraws the button as
                // Follow by calling this method again, which also replaces the listener. The
                // Follow branch below mirrors this. The button changes without waiting for the
                // server's reply.
                followButton.setOnClickListener(v -> {
                    Map<String, Object> followParams = AnalyticUtils.getFollowParams(userId);
                    AnalyticUtils.log(SearchUserActivity.this, "unfollowUser", followParams);
                    UserFollowRequest request = new UserFollowRequest(config().getUserProfile().getToken(), userId);
                    proxy().sendRequest(7, request);
                    setFollowButton(followButton, false, userId);
                });
            } else {
                followButton.setBackgroundResource(R.drawable.cr_color_capsule_blue);
                followButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cr_white));
                followButton.setText(getApplicationContext().getString(R.string.cr_button_follow));
                followButton.setOnClickListener(v -> {
                    Map<String, Object> followParams = AnalyticUtils.getFollowParams(userId);
                    AnalyticUtils.log(SearchUserActivity.this, "followUser", followParams);
                    UserFollowRequest request = new UserFollowRequest(config().getUserProfile().getToken(), userId);
                    proxy().sendRequest(6, request);
                    setFollowButton(followButton, true, userId);
                });
            }
        }

        public void updateFollowButton(String userId, boolean following) {
            boolean shouldUpdate = false;
            // Only the first entry with a matching id is checked, and the list is redrawn only
            // when that entry's flag actually changes.
            for (UserProfile info : mSearchList) {
                if (info.userId.equals(userId)) {
                    if (info.following != following) {
                        info.following = following;
                        shouldUpdate = true;
                    }
                    break;
                }
            }
            if (shouldUpdate) {
                // The entries are copied back into the same list before notifying; the result is a
                // full redraw in which onBindViewHolder shows the new follow state.
                ArrayList<UserProfile> updatedList = new ArrayList<>(mSearchList);
                mSearchList.clear();
                mSearchList.addAll(updatedList);
                notifyDataSetChanged();

            }
        }


        @Override
        public void onBindViewHolder(@NonNull final SearchUserItemViewHolder holder, int position) {
            // Guards against a bind for a position that the list no longer holds.
            if (position >= mSearchList.size()) {
                return;
            }

            final UserProfile userFollowInfo = mSearchList.get(position);
            holder.userNameTextView.setText(userFollowInfo.userName);
            holder.userIdTextView.setText(userFollowInfo.userId);

            holder.itemView.setOnClickListener(v -> {

                Bundle bundle = new Bundle();
                bundle.putString("userId", userFollowInfo.userId);
                bundle.putString("userName", userFollowInfo.userName);
                bundle.putString("avatar", userFollowInfo.avatar);

                // Hides the keyboard so it does not cover the profile dialog, which opens with the
                // row's id, name and avatar.
                Global.hideKeyboard(mEditText);

                // Show UserProfileDialogFragment
                UserProfileDialogFragment userProfileDialogFragment = new UserProfileDialogFragment();
                userProfileDialogFragment.setArguments(bundle);
                userProfileDialogFragment.show(getSupportFragmentManager(), "search");
            });

            ViewUtils.setUserIcon(holder.iconTextView, holder.iconImageView, userFollowInfo.userName, userFollowInfo.avatar);

            setFollowButton(holder.followButton, userFollowInfo.following, userFollowInfo.userId);
        }

        @NonNull
        @Override
        public SearchUserItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows reuse the follow-list item layout.
            return new SearchUserItemViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.cr_dialog_follow_user_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return mSearchList.size();
        }
    }

    // Static entry points used by the runnables and listeners that post work for this activity.
    public static void handleSearchResult(SearchUserActivity activity, UserSearchResponse response) {
        activity.handleUserSearchResponse(response);
    }

    public static void dispatchBackClick(SearchUserActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void dispatchSearchInit(SearchUserActivity activity) {
        // Reruns the stored query from the first page, as pull-to-refresh does.
        activity.onRefresh();
    }
}
