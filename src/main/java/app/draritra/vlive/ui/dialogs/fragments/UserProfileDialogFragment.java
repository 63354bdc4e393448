/*
 * Shows a full-screen profile dialog for one user id, drawing it first from the fragment arguments
 * and then from the server's profile reply. Requests go out through the hosting BaseActivity and
 * its ClientProxy, and replies return through the on...Response callbacks, which update fields and
 * then redraw via runOnUiThread. The proxy listener and the EventBus subscription are live only
 * between onStart and onStop, so replies and events outside that window are not seen here. The
 * viewer's own profile offers name, bio, avatar and social-account editing; other profiles offer
 * follow and unfollow, a recommended-users strip and a report or admin menu. A follow tap is drawn
 * at once from a local flag, while the server's copy stays in separate fields until the next
 * reload.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.Config;
import app.draritra.vlive.events.UserFollowOnChangeEvent;
import app.draritra.vlive.protocol.ClientProxy;
import app.draritra.vlive.protocol.model.model.UserFacebook;
import app.draritra.vlive.protocol.model.model.UserInstagram;
import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.model.UserTwitter;
import app.draritra.vlive.protocol.model.request.BanUserRequest;
import app.draritra.vlive.protocol.model.request.UserFollowRequest;
import app.draritra.vlive.protocol.model.request.UserRequest;
import app.draritra.vlive.protocol.model.response.BanUserResponse;
import app.draritra.vlive.protocol.model.response.ConnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.ConnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.ConnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.DisconnectFacebookResponse;
import app.draritra.vlive.protocol.model.response.DisconnectInstagramResponse;
import app.draritra.vlive.protocol.model.response.DisconnectTwitterResponse;
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse;
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse;
import app.draritra.vlive.protocol.model.response.UserProfileResponse;
import app.draritra.vlive.protocol.model.response.UserSearchResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.dialogs.EditAvatarDialog;
import app.draritra.vlive.ui.dialogs.ZoomableAvatarDialog;
import app.draritra.vlive.ui.main.MainActivity;
import app.draritra.vlive.ui.profile.ModifyUserProfileActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.AvatarUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both click listener interfaces itself, so onClick dispatches on view id and
 * onMenuItemClick on menu item id; any view registered with setOnClickListener(this) needs a
 * matching branch in onClick, or its tap does nothing.
 */
public class UserProfileDialogFragment extends BaseDialogFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private String mUserName = "";
    private String mAvatar = "";
    /**
     * Path to an avatar file on the device, passed in the arguments; setHeader prefers it over the
     * remote mAvatar while the file exists, and an upload reply clears it.
     */
    private String mLocalAvatar = "";
    private String mUserId = "";
    private String mRoomId = "";
    private String mRoomName = "";
    private String mDescription = "";


    /**
     * Follow state as last reported by the server; only onUserProfileResponse writes it, so
     * setFollowInfo can compare it with mTmpIsFollowing to adjust the follower count it shows.
     */
    private boolean mIsFollowing = false;
    /**
     * Follow state as the viewer last set it with the button; each profile reply resets it to the
     * server value, and onDestroyView posts it in a UserFollowOnChangeEvent.
     */
    private boolean mTmpIsFollowing = false;
    /**
     * True when mUserId equals the id in the config's user profile; it switches between owner
     * editing and visitor actions throughout the class.
     */
    private boolean mIsMyProfile = false;
    private boolean mIsVerified = false;


    /**
     * These flags are handed to SettingsDialogFragment when it opens and pushed to it again
     * whenever a connect or disconnect reply arrives.
     */
    private boolean mInstagramConnected = false;
    private boolean mFacebookConnected = false;
    private boolean mTwitterConnected = false;

    /**
     * Set from each matching profile reply, and null when the user has no such account; the social
     * rows read their names and links from these.
     */
    private UserInstagram mUserInstagram;
    private UserFacebook mUserFacebook;
    private UserTwitter mUserTwitter;

    /**
     * Server counts from the last matching profile reply; setFollowInfo adjusts the shown follower
     * count without changing these fields.
     */
    private int mFollowerCount = 0;
    private int mFollowingCount = 0;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mIconLayout;
    private ImageView mIconImageView;
    private TextView mIconTextView;
    private TextView mUserNameTextView;
    private TextView mUserIdTextView;
    private ImageView mVerifiedImageView;
    private View mFollowInfoView;
    private TextView mFollowButton;
    private TextView mFollowerInfoTextView;
    private TextView mFollowingInfoTextView;
    private TextView mDescriptionTextView;
    private View mAddBioButton;
    private RelativeLayout mInstagramLoginRelativeLayout;
    private TextView mInstagramLoginTextView;
    private RelativeLayout mFacebookLoginRelativeLayout;
    private TextView mFacebookLoginTextView;
    private RelativeLayout mTwitterLoginRelativeLayout;
    private TextView mTwitterLoginTextView;
    private ImageView mCloseButton;
    private ImageView mAdminSettingButton;
    private ImageView mActionMenuButton;

    private View mRecommendUser;

    private RecyclerView mRecommendUserRecyclerView;

    /**
     * Request codes for ModifyUserProfileActivity; onActivityResult uses them to tell a name edit
     * from a bio edit.
     */
    private final static int USER_NAME_REQUEST = 1;
    private final static int USER_PROFILE_REQUEST = 2;

    /**
     * Kept so that later connect and disconnect replies can update the settings dialog that was
     * opened; it stays null until the settings row is first tapped.
     */
    private SettingsDialogFragment mSettingsDialog;
    /**
     * Set just before a recommendation request goes out and cleared by the first recommendation
     * reply, so a reply is drawn only while a request from this dialog is pending.
     */
    private boolean mSendRecommendUserRequest = false;

    public UserProfileDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.cr_full_screen_dialog);

        // Without arguments the string fields keep their defaults, and onResume sends no profile
        // request because mUserId is empty.
        if(getArguments() != null) {
            mUserId = getArguments().getString("userId");
            mUserName = getArguments().getString("userName");
            mAvatar = getArguments().getString("avatar");
            mLocalAvatar = getArguments().getString("localAvatar");
            mRoomId = getArguments().getString("roomId");
            mRoomName = getArguments().getString("roomName");

            // For the viewer's own profile the bio is seeded from the locally saved copy, so it
            // can show before the server reply arrives.
            if(mUserId.equals(config().getUserProfile().getUserId())){
                mIsMyProfile = true;
                mDescription = getContainer().preferences().getString("key-user-description", "");
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cr_dialog_profile, null);
        // The logo and the social links row appear only inside the Draritra app itself, not when
        // the screen is embedded elsewhere.
        boolean isUsingDraritra = DraritraManager.getInstance().clientIsDraritraApp();
        root.findViewById(R.id.cr_user_profile_logo).setVisibility(isUsingDraritra ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.cr_user_profile_social_app_rl).setVisibility(isUsingDraritra ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.cr_user_profile_info_srl);
        mIconLayout = root.findViewById(R.id.cr_user_profile_icon_layout);
        mIconImageView = (ImageView) root.findViewById(R.id.cr_user_profile_icon_iv);
        mIconTextView = (TextView) root.findViewById(R.id.cr_user_profile_icon_tv);
        mUserNameTextView = (TextView) root.findViewById(R.id.cr_user_profile_user_name);
        mUserIdTextView = (TextView) root.findViewById(R.id.cr_user_profile_user_id);
        mVerifiedImageView = (ImageView) root.findViewById(R.id.cr_user_profile_verified_iv);
        mFollowInfoView = root.findViewById(R.id.cr_user_profile_follow_info);
        mFollowButton = (TextView) root.findViewById(R.id.cr_user_profile_follow_button);
        mFollowerInfoTextView = (TextView) root.findViewById(R.id.cr_user_profile_follower_count);
        mFollowingInfoTextView = (TextView) root.findViewById(R.id.cr_user_profile_following_count);
        mRecommendUserRecyclerView = (RecyclerView) root.findViewById(R.id.cr_recommend_user_rv);
        mRecommendUser = root.findViewById(R.id.cr_user_profile_recommend_user);
        mDescriptionTextView = (TextView) root.findViewById(R.id.cr_user_profile_description);
        mAddBioButton = root.findViewById(R.id.cr_user_profile_add_bio_button);
        mInstagramLoginRelativeLayout = (RelativeLayout) root.findViewById(R.id.cr_user_profile_instagram_rl);
        mInstagramLoginTextView = (TextView) root.findViewById(R.id.cr_user_profile_instagram_tv);
        mFacebookLoginRelativeLayout = (RelativeLayout) root.findViewById(R.id.cr_user_profile_facebook_rl);
        mFacebookLoginTextView = (TextView) root.findViewById(R.id.cr_user_profile_facebook_tv);
        mTwitterLoginRelativeLayout = (RelativeLayout) root.findViewById(R.id.cr_user_profile_twitter_rl);
        mTwitterLoginTextView = (TextView) root.findViewById(R.id.cr_user_profile_twitter_tv);
        mCloseButton = (ImageView) root.findViewById(R.id.cr_user_profile_close);
        mAdminSettingButton = (ImageView) root.findViewById(R.id.cr_user_profile_admin_settings);
        mActionMenuButton = (ImageView) root.findViewById(R.id.cr_user_profile_action_menu);

        mAdminSettingButton.setOnClickListener(this);
        mActionMenuButton.setOnClickListener(this);

        // All social rows start hidden; setInstagramButton, setFacebookButton and setTwitterButton
        // decide their visibility once profile data is in.
        mInstagramLoginRelativeLayout.setVisibility(View.GONE);
        mFacebookLoginRelativeLayout.setVisibility(View.GONE);
        mTwitterLoginRelativeLayout.setVisibility(View.GONE);

        // Pull-to-refresh reloads only when Global.isNetworkConnected is set; offline it cancels
        // the spinner at once, because no reply would arrive to stop it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (Global.isNetworkConnected) {
                requestUserProfile();
            } else {
                stopRefreshing();
            }
        });

        mCloseButton.setOnClickListener(this);

        // Recomputed here with both outcomes, whereas onCreate only ever sets the flag to true and
        // only when arguments exist.
        mIsMyProfile = mUserId.equals(config().getUserProfile().getUserId());

        // The header is drawn from the argument values right away; the follow info stays
        // INVISIBLE, keeping its space, until refreshProfileViews has server counts.
        setHeader();
        mFollowInfoView.setVisibility(View.INVISIBLE);
        mRecommendUser.setVisibility(View.GONE);

        // Only the owner gets the settings row and the bio editing that setDescription wires up;
        // other users' bios are drawn later by refreshProfileViews.
        View settingsView = root.findViewById(R.id.cr_user_profile_links_layout);
        if(mIsMyProfile){
            setDescription();
            settingsView.setVisibility(View.VISIBLE);
            settingsView.setOnClickListener(this);
        }else{
            settingsView.setVisibility(View.GONE);
        }

        // Logs one page impression per view creation, keyed by the profile's user id.
        Map<String, Object> params = AnalyticUtils.getPageImpressionParams("userProfile", mUserId, null);
        AnalyticUtils.log(getContainer(), "pageImpression", params);
        return root;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The settings row opens a fresh SettingsDialogFragment on every tap, seeds it with the
        // current connection flags and keeps a reference for later updates.
        if(viewId == R.id.cr_user_profile_links_layout) {
            mSettingsDialog = new SettingsDialogFragment();
            mSettingsDialog.setArguments(null);
            mSettingsDialog.initSocialAppConfig(mInstagramConnected, mFacebookConnected, mTwitterConnected);
            mSettingsDialog.show(getContainer().getSupportFragmentManager(), "dialog");
        }else if(viewId == R.id.cr_user_profile_add_bio_button || viewId == R.id.cr_user_profile_description){
            goEditUserDescriptionActivity();
        }else if(viewId == R.id.cr_user_profile_user_name){
            processRenameProcedure();
        }else if(viewId == R.id.cr_user_profile_close){
            dismiss();
        }else if(viewId == R.id.cr_user_profile_icon_layout) {
            // The owner gets the avatar editor; other viewers get a zoomed view only when an
            // avatar URL is known, and otherwise the tap does nothing.
            if (mIsMyProfile) {
                Bundle args = new Bundle();
                args.putString("avatar", mAvatar);
                EditAvatarDialog dialog = new EditAvatarDialog();
                dialog.setArguments(args);
                dialog.show(getContainer().getSupportFragmentManager(), "editAvatardialog");
            }else if(mAvatar != null && !mAvatar.isEmpty()){
                ZoomableAvatarDialog zoomableAvatarDialog = new ZoomableAvatarDialog(getContainer(), mUserName, mAvatar);
                zoomableAvatarDialog.show();
            }
        }else if(viewId == R.id.cr_user_profile_action_menu){
            // Only non-owners get a menu resource, chosen by config().isAdmin(); the admin items
            // lead to clearAvatar, resetName or block requests, and the report item leads to the
            // report dialog.
            PopupMenu popupMenu = new PopupMenu(getContainer(), view);
            MenuInflater inflater = popupMenu.getMenuInflater();
            if(!mIsMyProfile) {
                if (config().isAdmin()) {
                    inflater.inflate(R.menu.cr_user_profile_admin_action_menu, popupMenu.getMenu());
                } else {
                    inflater.inflate(R.menu.cr_user_profile_report_action_menu, popupMenu.getMenu());
                }
            }
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }
    }

    private void goEditUserDescriptionActivity(){
        // Type 1 asks ModifyUserProfileActivity for the bio editor, and its result comes back
        // under USER_PROFILE_REQUEST.
        Intent intent = new Intent(getContext(), ModifyUserProfileActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("key-user-description", mDescription);
        startActivityForResultSafely(this, intent, UserProfileDialogFragment.USER_PROFILE_REQUEST);
    }

    private void goEditUserNameActivity() {
        // Type 0 selects the name editor, which is seeded with the name from the config profile,
        // not from mUserName.
        Intent intent = new Intent(getContext(), ModifyUserProfileActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("key-user-name", config().getUserProfile().getUserName());
        startActivityForResultSafely(this, intent, UserProfileDialogFragment.USER_NAME_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 2 is acted on for either request; any other result leaves the stored
        // name and bio as they were.
        if(requestCode == UserProfileDialogFragment.USER_NAME_REQUEST) {
            if (resultCode == 2) {
                String name = "";
                if (data != null) {
                    name = data.getStringExtra("key-user-name");
                }
                // The new name is written to the preferences, the shared config profile and
                // mUserName, so the header redraw and anything that reads the config see the same
                // value.
                getContainer().preferences().edit().putString("key-user-name", name).apply();
                config().getUserProfile().setUserName(name);
                mUserName = name;

                if(getContainer() == null) return;
                // Besides this header, refreshHeaderAfterNameChange also updates MainActivity's
                // header icon when that activity is the host.
                getContainer().runOnUiThread(this::refreshHeaderAfterNameChange);
            }
        }else if(requestCode == UserProfileDialogFragment.USER_PROFILE_REQUEST) {
            if (resultCode == 2) {
                String description = "";
                if (data != null) {
                    description = data.getStringExtra("key-user-description");
                    // A missing extra becomes an empty string, so setDescription can show the
                    // add-bio button instead of calling isEmpty on null.
                    if(description == null) description = "";
                }
                getContainer().preferences().edit().putString("key-user-description", description).apply();
                mDescription = description;

                if(getContainer() == null) return;
                getContainer().runOnUiThread(this::setDescription);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the editor activity, and turns the
        // spinner on so that the reply's stopRefreshing has something to end.
        if (mUserId != null && !mUserId.isEmpty()) {
            if (Global.isNetworkConnected) {
                mSwipeRefreshLayout.setRefreshing(true);
                requestUserProfile();
            } else {
                stopRefreshing();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop; EventBus refuses a second
        // register of the same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        proxy().registerProxyListener(this);
    }

    @Override
    public void onStop() {
        // Listeners are removed in reverse order of registration, and both before super.onStop.
        proxy().removeProxyListener(this);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Posts the viewer's final follow choice so that other subscribers, such as another
        // profile dialog underneath, reload; this instance has already unregistered in onStop and
        // does not receive its own event.
        EventBus.getDefault().post(new UserFollowOnChangeEvent(mUserId, mTmpIsFollowing));
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            // Only request code 200 is handled: if the first permission is granted, avatar
            // selection starts, and a denial does nothing.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AvatarUtils.selectAvatar(getContainer());
                }
        }
    }

    // Action Menu on click
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Both tokens are read when the item is tapped and are captured by the confirm callbacks
        // below.
        String token = config().getUserProfile().getToken();
        String adminToken = config().getAdminProfile().getAdminToken();
        int itemId = menuItem.getItemId();
        // Each admin item only passes its request to showDialog as a callback, together with a
        // title and a message; the request itself is built in clearUserAvatar, resetUserName or
        // blockUser.
        if (itemId == R.id.cr_clear_avatar) {
            getContainer().showDialog(R.string.cr_clear_avatar_title, R.string.cr_clear_avatar_message,
                    () -> {
                        clearUserAvatar(token, adminToken);
                    });
            return true;
        } else if (itemId == R.id.cr_reset_name) {
            getContainer().showDialog(R.string.cr_reset_name_title, R.string.cr_reset_name_message,
                    () -> {
                        resetUserName(token, adminToken);
                    });
            return true;
        } else if (itemId == R.id.cr_ban_user) {
            getContainer().showDialog(R.string.cr_ban_user_title, R.string.cr_ban_user_message,
                    () -> {
                        blockUser(token, adminToken);
                    });
            return true;
        } else if (itemId == R.id.cr_report) {
            getContainer().showReportDialog(mUserId, mUserName, mRoomId, mRoomName);
            return true;
        }
        // Returning false reports the item as not handled here.
        return false;
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN; a follow change posted by any other
     * dialog triggers a full reload of this profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessageEvent(@NonNull UserFollowOnChangeEvent event) {
        requestUserProfile();
    }

    @Override
    public void onUserProfileResponse(@NonNull UserProfileResponse response) {
        // Replies with a non-zero code change nothing, not even the spinner.
        if (response != null && response.code == 0) {
            UserProfile profile = response.data;
            // Fields are copied only when the reply is for this user and the profile is available;
            // a reply for another user still triggers a redraw, but with the old values.
            if (profile != null && profile.getUserId().equals(mUserId) && profile.isAvailable()) {
                mUserName = profile.getUserName();
                mAvatar = profile.getAvatar();
                mUserInstagram = profile.getUserInstagram();
                mUserFacebook = profile.getUserFacebook();
                mUserTwitter = profile.getUserTwitter();
                // An account counts as connected whenever the profile carries its object, whatever
                // that object holds.
                mInstagramConnected = (mUserInstagram != null);
                mFacebookConnected = (mUserFacebook != null);
                mTwitterConnected = (mUserTwitter != null);

                mFollowingCount = profile.getFollowingCount();
                mFollowerCount = profile.getFollowerCount();

                mIsFollowing = profile.isFollowing();
                // Both follow flags are reset to the server value, which drops any local toggle
                // that the server has not yet reflected.
                mTmpIsFollowing = profile.isFollowing();
                mDescription = profile.getDescription();
                mIsVerified = profile.isVerified();
            }
            // The container check covers replies that land after the dialog has lost its activity;
            // refreshProfileViews checks isAdded again once on the UI thread.
            if(getContainer() == null) return;
            getContainer().runOnUiThread(this::refreshProfileViews);
        }
    }

    @Override
    public void onUserSearchResponse(@NonNull UserSearchResponse response) {
    }

    @Override
    public void onUploadAvatarResponse(@NonNull UploadAvatarResponse response) {
        // A finished upload switches the header from the local file to the returned URL by
        // clearing mLocalAvatar before setHeader runs.
        mAvatar = response.data.avatar;
        mLocalAvatar = "";
        if(getContainer() != null) getContainer().runOnUiThread(this::setHeader);
    }

    @Override
    public void onRecommendUserListResponse(@NonNull RecommendUserListResponse response) {
        // The flag is cleared before the redraw is posted, so one request leads to at most one
        // strip redraw.
        if(mSendRecommendUserRequest) {
            mSendRecommendUserRequest = false;
            if(getContainer() == null) return;
            getContainer().runOnUiThread(() -> setRecommendInfo(response.data.list));
        }
    }
    @Override
    public void onBanUserResponse(@NonNull BanUserResponse response) {
        // A successful admin action reloads the profile so that the cleared avatar, the reset name
        // or the block shows.
        if (response != null && response.code == 0) {
            if(getContainer() == null) return;
            getContainer().runOnUiThread(this::refreshAfterBan);
        }
    }

    @Override
    public void onResponseError(int type, int code, String message) {
        // Every error, whatever its type or code, only ends the refresh spinner.
        if (getContainer() == null) return;
        getContainer().runOnUiThread(this::stopRefreshing);
    }

    @Override
    public void onConnectFacebookResponse(ConnectFacebookResponse response) {
        // Each connect reply sets its flag, saves the account name under its own preference key
        // and then redraws the row on the UI thread; the disconnect replies mirror this with an
        // empty name.
        mFacebookConnected = true;
        String name = response.data.name;
        getContainer().preferences().edit().putString("key-user-facebook-name", name).apply();
        getContainer().runOnUiThread(() -> showFacebookConnected(name, response));
    }

    @Override
    public void onConnectInstagramResponse(ConnectInstagramResponse response) {
        String username = response.data.username;
        mInstagramConnected = true;
        getContainer().preferences().edit().putString("key-user-instagram-name", username).apply();
        getContainer().runOnUiThread(() -> showInstagramConnected(username, response));
    }

    @Override
    public void onConnectTwitterResponse(ConnectTwitterResponse response) {
        mTwitterConnected = true;
        String name = response.data.name;
        getContainer().preferences().edit().putString("key-user-twitter-name", name).apply();
        getContainer().runOnUiThread(() -> showTwitterConnected(name, response));
    }

    @Override
    public void onDisconnectFacebookResponse(DisconnectFacebookResponse response) {
        mFacebookConnected = false;
        // Disconnecting Facebook also asks the SDK's Facebook login listener to log out, when one
        // is registered.
        if (DraritraSDK.getInstance().getFacebookLoginManagerListener() != null) {
            DraritraSDK.getInstance().getFacebookLoginManagerListener().requestLogout();
        }
        getContainer().preferences().edit().putString("key-user-facebook-name", "").apply();
        getContainer().runOnUiThread(this::showFacebookDisconnected);
    }

    @Override
    public void onDisconnectInstagramResponse(DisconnectInstagramResponse response) {
        mInstagramConnected = false;
        getContainer().preferences().edit().putString("key-user-instagram-name", "").apply();
        getContainer().runOnUiThread(this::showInstagramDisconnected);
    }

    @Override
    public void onDisconnectTwitterResponse(DisconnectTwitterResponse response) {
        mTwitterConnected = false;
        getContainer().preferences().edit().putString("key-user-twitter-name", "").apply();
        getContainer().runOnUiThread(this::showTwitterDisconnected);
    }

    /**
     * For a known username, the row shows it and opens that Instagram profile. For the owner
     * without an account, the row becomes a blue add link that starts login, but only if an
     * Instagram login listener exists; in every other case the row is hidden.
     */
    public void setInstagramButton() {
        if(getContainer() == null) return;
        getContainer().runOnUiThread(() -> {
            String instagramName = "";
            if (mUserInstagram != null) {
                instagramName = mUserInstagram.getUserName();
            }
            // Copied into a final local so that the click lambda captures the name as it was when
            // drawn.
            final String userName = instagramName;

            if (mIsMyProfile) {
                if (!userName.isEmpty()) {
                    mInstagramLoginTextView.setText(userName);
                    mInstagramLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
                    mInstagramLoginRelativeLayout.setOnClickListener(v -> openInstagramUser(userName, v));
                    mInstagramLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else if (DraritraSDK.getInstance().getInstagramLoginManagerListener() != null) {
                    mInstagramLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_instagram));
                    mInstagramLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
                    mInstagramLoginRelativeLayout.setOnClickListener(v -> requestInstagramLoginAlt(v));
                    mInstagramLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mInstagramLoginRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                if (!userName.isEmpty()) {
                    mInstagramLoginTextView.setText(userName);
                    mInstagramLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
                    mInstagramLoginRelativeLayout.setOnClickListener(v -> openInstagramUser(userName, v));
                    mInstagramLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mInstagramLoginRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts login through the SDK's Instagram listener and does nothing when none is registered;
     * the disconnected row's click uses it.
     */
    private void requestInstagramLogin(View v) {
        if (DraritraSDK.getInstance().getInstagramLoginManagerListener() != null) {
            DraritraSDK.getInstance().getInstagramLoginManagerListener().requestLogin(getContext());
        }
    }

    /**
     * Same three-way layout as setInstagramButton: connected name, owner's add link when a
     * Facebook login listener exists, or hidden.
     */
    public void setFacebookButton() {
        if(getContainer() == null) return;
        getContainer().runOnUiThread(() -> {
            String name = "";
            if (mUserFacebook != null) {
                name = mUserFacebook.getName();
            }

            if (mIsMyProfile) {
                if (!name.isEmpty()) {
                    mFacebookLoginTextView.setText(name);
                    mFacebookLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
                    // The lambda reads mUserFacebook when tapped, so it picks up the link from
                    // whatever profile reply came last.
                    mFacebookLoginRelativeLayout.setOnClickListener(v -> openFacebookPage(mUserFacebook.getLink()));
                    mFacebookLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else if (DraritraSDK.getInstance().getFacebookLoginManagerListener() != null) {
                    mFacebookLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_facebook));
                    mFacebookLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
                    mFacebookLoginRelativeLayout.setOnClickListener(v -> DraritraSDK.getInstance().getFacebookLoginManagerListener().requestLogin(getActivity()));
                    mFacebookLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mFacebookLoginRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                if (!name.isEmpty()) {
                    mFacebookLoginTextView.setText(name);
                    mFacebookLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
                    mFacebookLoginRelativeLayout.setOnClickListener(v -> openFacebookPage(mUserFacebook.getLink()));
                    mFacebookLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mFacebookLoginRelativeLayout.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * Starts Facebook login with the activity as context, only when the SDK has a Facebook
     * listener registered.
     */
    private void requestFacebookLogin(View v) {
        if (DraritraSDK.getInstance().getFacebookLoginManagerListener() != null) {
            DraritraSDK.getInstance().getFacebookLoginManagerListener().requestLogin(getActivity());
        }
    }

    /**
     * Same three-way layout again; for other users a connected row uses cr_black text rather than
     * the primary text color.
     */
    public void setTwitterButton() {
        if(getContainer() == null) return;
        getContainer().runOnUiThread(() -> {
            String name = "";
            if (mUserTwitter != null) {
                name = mUserTwitter.getName();
            }

            if (mIsMyProfile) {
                if (!name.isEmpty()) {
                    mTwitterLoginTextView.setText(name);
                    mTwitterLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
                    mTwitterLoginRelativeLayout.setOnClickListener(v -> openTwitterUser(mUserTwitter.getHandle()));
                    mTwitterLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else if (DraritraSDK.getInstance().getTwitterLoginManagerListener() != null) {
                    mTwitterLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_twitter));
                    mTwitterLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
                    mTwitterLoginRelativeLayout.setOnClickListener(v -> DraritraSDK.getInstance().getTwitterLoginManagerListener().requestLogin(getContext()));
                    mTwitterLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mTwitterLoginRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                if (!name.isEmpty()) {
                    mTwitterLoginTextView.setText(name);
                    mTwitterLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_black));
                    mTwitterLoginRelativeLayout.setOnClickListener(v -> openTwitterUser(mUserTwitter.getHandle()));
                    mTwitterLoginRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mTwitterLoginRelativeLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Tries the Instagram app first by pinning its package. When no activity handles that,
     * startActivitySafely lets ActivityNotFoundException through, and the catch opens the plain
     * web profile path with no package set. For a user named abc, the first intent uses the
     * /_u/abc path and the fallback uses /abc.
     */
    private void openInstagramUser(String user, View v) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + user);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivitySafely(this, likeIng);
        } catch (ActivityNotFoundException anfe) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + user)));
        }
    }

    // Opens the page in the Facebook app, falling back to the plain link
    private void openFacebookPage(String link) {
        // The page link is embedded in a facewebmodal URI for the Facebook app; the catch takes
        // any Exception, not only ActivityNotFoundException, before opening the link itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + link));
        intent.setPackage("com.facebook.katana");

        try {
            startActivitySafely(this, intent);
        } catch (Exception e) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    // Opens the user in the Twitter app, falling back to the web intent page
    private void openTwitterUser(String handle) {
        // No package is set, so any app registered for the twitter scheme may take it; if none
        // does, the web intent page for the same handle opens instead.
        Uri uri = Uri.parse("twitter://user?screen_name=" + handle);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivitySafely(this, intent);
        } catch (ActivityNotFoundException anf) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/intent/user?screen_name=" + handle)));
        }
    }

    private void refreshProfileViews() {
        // Replies can arrive after the dialog is removed; isAdded keeps this from touching views
        // or resources that need an attached fragment.
        if (isAdded()) {
            stopRefreshing();
            mVerifiedImageView.setVisibility(mIsVerified ? View.VISIBLE : View.GONE);
            setHeader();
            setFollowButton(mIsFollowing);
            setFollowInfo();
            setDescription();

            setInstagramButton();
            setFacebookButton();
            setTwitterButton();

            // Only other users get the action menu button and, when already followed, the
            // recommendation strip.
            if (!mIsMyProfile) {
                mActionMenuButton.setVisibility(View.VISIBLE);
                if (mIsFollowing) {
                    requestRecommendUsers();
                }
            }
        }
    }
    
    public void setHeader() {
        mUserIdTextView.setText(mUserId);

        // The id line stays only for ids that start with '@' and are at most 21 characters: '@abc'
        // (4 characters) stays visible, while 'abc' or a 22-character id starting with '@' is
        // hidden.
        if (!(mUserId.startsWith("@")) || mUserId.length() > 21) {
            mUserIdTextView.setVisibility(View.GONE);
        }

        mUserNameTextView.setText(mUserName);
        // A local avatar file wins when its path is set and the file still exists; a missing file
        // or an unset path falls back to the remote mAvatar.
        if(mLocalAvatar != null && !mLocalAvatar.isEmpty()) {
            File avatarFile = new File(mLocalAvatar);
            boolean exists = avatarFile.exists();
            if(exists) {
                Bitmap bitmap = BitmapFactory.decodeFile(mLocalAvatar);
                ViewUtils.setUserIcon(mIconTextView, mIconImageView, mUserName, bitmap);
            } else {
                ViewUtils.setUserIcon(mIconTextView, mIconImageView, mUserName, mAvatar);
            }
        } else {
            ViewUtils.setUserIcon(mIconTextView, mIconImageView, mUserName, mAvatar);
        }

        // Only the owner can tap the name to start the rename flow; the icon is tappable for
        // everyone, and onClick picks editing or zooming.
        if (mIsMyProfile) {
            mUserNameTextView.setOnClickListener(this);
        }

        mIconLayout.setOnClickListener(this);
    }

    private void stopRefreshing(){
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * After a rename, also refreshes MainActivity's header icon when that activity hosts this
     * dialog; other hosts only get this header redrawn.
     */
    private void refreshHeaderAfterNameChange() {
        setHeader();
        if (getContainer() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getContainer();
            activity.setHeaderProfileIcon();
        }
    }

    public void requestRecommendUsers() {
        // Checks both flags, so a fresh Follow tap, which sets mTmpIsFollowing first, fetches
        // recommendations before the server confirms; the request goes through the container as
        // type 11.
        if (mIsFollowing || mTmpIsFollowing) {
            mSendRecommendUserRequest = true;
            UserRequest recommendUserListRequest = new UserRequest(token(), mUserId, mUserName, mAvatar);
            getContainer().sendRequest(11, recommendUserListRequest);
        }
    }

    private void refreshAfterBan() {
        // Turns the spinner on before reloading, since the reply's refreshProfileViews is what
        // stops it.
        mSwipeRefreshLayout.setRefreshing(true);
        requestUserProfile();
    }


    /**
     * Follow and unfollow go straight through the proxy as request types 6 and 7; the analytics
     * params are built from mUserId, while the request carries the userId argument.
     */
    private void requestUserFollow(String userId) {
        Map<String, Object> params = AnalyticUtils.getFollowParams(mUserId);
        AnalyticUtils.log(getContainer(), "followUser", params);
        UserFollowRequest request = new UserFollowRequest(token(), userId);
        proxy().sendRequest(6, request);
    }

    private void requestUserUnfollow(String userId) {
        Map<String, Object> params = AnalyticUtils.getFollowParams(mUserId);
        AnalyticUtils.log(getContainer(), "unfollowUser", params);
        UserFollowRequest request = new UserFollowRequest(token(), userId);
        proxy().sendRequest(7, request);
    }

    /**
     * Request type 8 carries the token, id, name and avatar; for an owner who is a power user, a
     * second request of type 1000 with the raw token goes out as well.
     */
    public void requestUserProfile() {
        UserRequest request = new UserRequest(token(), mUserId, mUserName, mAvatar);
        getContainer().sendRequest(8, request);

        Config.UserProfile profile = config().getUserProfile();
        if(mIsMyProfile && profile.getIsPowerUser()) {
            getContainer().sendRequest(1000, profile.getToken());
        }
    }

    /**
     * The three admin actions share request type 1003 and BanUserRequest and differ only in the
     * action string: "block", "clearAvatar" or "resetName".
     */
    private void blockUser(String token, String adminToken) {
        BanUserRequest request = new BanUserRequest(token, adminToken, mUserId, "block");
        getContainer().sendRequest(1003, request);
    }

    private void clearUserAvatar(String token, String adminToken) {
        BanUserRequest request = new BanUserRequest(token, adminToken, mUserId, "clearAvatar");
        getContainer().sendRequest(1003, request);
    }

    private void resetUserName(String token, String adminToken) {
        BanUserRequest request = new BanUserRequest(token, adminToken, mUserId, "resetName");
        getContainer().sendRequest(1003, request);
    }

    private FragmentManager fragmentManager() {
        return getContainer().getSupportFragmentManager();
    }

    /**
     * Casts the inherited mContext; callbacks that may run after the dialog is detached compare
     * the result with null before using it.
     */
    private BaseActivity getContainer() {
        return (BaseActivity) mContext;
    }

    private ClientProxy proxy() {
        return getContainer().proxy();
    }

    private Config config() {
        return getContainer().config();
    }

    private String token() {
        return config().getUserProfile().getToken();
    }

    /**
     * Takes the state to draw as a parameter, so callers can show the local mTmpIsFollowing before
     * the server agrees. Owners get an INVISIBLE button that keeps its layout space. Each draw
     * swaps the click handler, so the next tap sends the opposite request.
     */
    public void setFollowButton(boolean isFollowing) {
        if (mIsMyProfile) {
            mFollowButton.setVisibility(View.INVISIBLE);
        } else {
            if (isFollowing) {
                mFollowButton.setBackgroundResource(R.drawable.cr_color_capsule_stroke_blue);
                mFollowButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cr_blue));
                mFollowButton.setText(getContext().getString(R.string.cr_button_following));
                mFollowButton.setOnClickListener(this::onUnfollowClick);
            } else {
                mFollowButton.setBackgroundResource(R.drawable.cr_color_capsule_blue);
                mFollowButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cr_white));
                mFollowButton.setText(getContext().getString(R.string.cr_button_follow));
                mFollowButton.setOnClickListener(this::onFollowClick);
            }
            mFollowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the unfollow and redraws from the local flag at once; mIsFollowing keeps the server
     * value until the next reply.
     */
    private void onUnfollowClick(View view) {
        requestUserUnfollow(mUserId);
        mTmpIsFollowing = false;
        setFollowButton(mTmpIsFollowing);
        setFollowInfo();
    }

    /**
     * Mirrors onUnfollowClick with the flag set to true, and also requests recommendations,
     * because the strip depends on following.
     */
    private void onFollowClick(View view) {
        requestUserFollow(mUserId);
        mTmpIsFollowing = true;
        setFollowButton(mTmpIsFollowing);
        setFollowInfo();
        requestRecommendUsers();
    }

    private void setFollowInfo() {
        // Only the follower count is adjusted, by exactly one, when the local choice differs from
        // the server's. Example: the server reports 10 followers and not following; a Follow tap
        // makes mTmpIsFollowing true, so 11 shows; a second tap makes both flags false again, so
        // 10 shows.
        int displayFollowerCount = mFollowerCount;
        int displayFollowingCount = mFollowingCount;
        if (mIsFollowing != mTmpIsFollowing) {
            if (mTmpIsFollowing) {
                displayFollowerCount = mFollowerCount + 1;
            } else {
                displayFollowerCount = mFollowerCount - 1;
            }
        }
        String followerStr = displayFollowerCount + " " + getResources().getString(R.string.cr_user_profile_followers);
        String followingStr = displayFollowingCount + " " + getResources().getString(R.string.cr_user_profile_following);

        SpannableString followerString = new SpannableString(followerStr);
        // The span bolds exactly the digits: for 11 followers it covers indices 0 to 2, the text
        // "11", and leaves the label after the space plain.
        followerString.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(displayFollowerCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString followingString = new SpannableString(followingStr);
        followingString.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(displayFollowingCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mFollowingInfoTextView.setText(followingString);
        mFollowerInfoTextView.setText(followerString);
        // Each count label opens a FollowDialogFragment for this user, with type "following" or
        // "follower".
        mFollowingInfoTextView.setOnClickListener(this::showFollowingList);
        mFollowerInfoTextView.setOnClickListener(this::showFollowerList);

        mFollowInfoView.setVisibility(View.VISIBLE);
    }

    private void showFollowingList(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "following");
        bundle.putString("userId", mUserId);
        FollowDialogFragment followDialogFragment = new FollowDialogFragment();
        followDialogFragment.setArguments(bundle);
        followDialogFragment.show(fragmentManager(), "followDialog");
    }

    private void showFollowerList(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "follower");
        bundle.putString("userId", mUserId);
        FollowDialogFragment followDialogFragment = new FollowDialogFragment();
        followDialogFragment.setArguments(bundle);
        followDialogFragment.show(fragmentManager(), "followDialog");
    }

    private void setDescription() {
        // The bio text is shown in every case; for the owner the text opens the editor, and an
        // empty bio also shows the add-bio button, which opens it too, while other viewers never
        // get the button.
        mDescriptionTextView.setVisibility(View.VISIBLE);
        mDescriptionTextView.setText(mDescription);
        if (mIsMyProfile) {
            mDescriptionTextView.setOnClickListener(this);
            if (mDescription.isEmpty()) {
                mAddBioButton.setVisibility(View.VISIBLE);
                mAddBioButton.setOnClickListener(this);
            } else {
                mAddBioButton.setVisibility(View.GONE);
            }
        }else{
            mAddBioButton.setVisibility(View.GONE);
        }
    }

    private void setRecommendInfo(List<UserProfile> userList) {
        // An empty list hides the strip; otherwise a new adapter and a horizontal
        // LinearLayoutManager are installed on this call.
        if (userList.size() > 0) {
            mRecommendUser.setVisibility(View.VISIBLE);
            RecommendUserAdapter adapter = new RecommendUserAdapter(userList);
            mRecommendUserRecyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecommendUserRecyclerView.setLayoutManager(layoutManager);
            // While the strip is being dragged, pull-to-refresh is disabled, so a sideways drag
            // that drifts downward is not taken as a refresh; every other scroll state enables it
            // again.
            mRecommendUserRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        mSwipeRefreshLayout.setEnabled(false);
                    }else{
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            mRecommendUser.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each view of cr_listitem_recommend_user once, so onBindViewHolder only has to set
     * values.
     */
    public class RecommendUserViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameTextView;
        private TextView userIdTextView;
        private TextView iconTextView;
        private ImageView iconImageView;
        private TextView userDescriptionTextView;
        private TextView followButtonTextView;
        private View iconLayout;
        private View infoLayout;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);
            userNameTextView = (TextView) itemView.findViewById(R.id.cr_user_name_tv);
            userIdTextView = (TextView) itemView.findViewById(R.id.cr_user_id_tv);
            iconTextView = (TextView) itemView.findViewById(R.id.cr_user_icon_tv);
            iconImageView = (ImageView) itemView.findViewById(R.id.cr_user_icon_iv);
            userDescriptionTextView = (TextView) itemView.findViewById(R.id.cr_user_description_tv);
            followButtonTextView = (TextView) itemView.findViewById(R.id.cr_follow_action_tv);
            iconLayout = itemView.findViewById(R.id.cr_user_icon_layout);
            infoLayout = itemView.findViewById(R.id.cr_ll_user_info);
        }
    }

    /**
     * Binds recommended users to rows: tapping the icon or the info area opens that user in a new
     * instance of this dialog, and each row's follow button toggles the follow state for that
     * row's user.
     */
    public class RecommendUserAdapter extends RecyclerView.Adapter<RecommendUserViewHolder> {
        private ArrayList<UserProfile> mUserList = new ArrayList<>();

        public RecommendUserAdapter(@NonNull List<UserProfile> userList) {
            // Copies the given list, so later changes to the caller's list do not reach the
            // adapter.
            mUserList.addAll(userList);
        }

        /**
         * Passes only id, name and avatar, so the new dialog has no room id or room name for its
         * report menu.
         */
        private void openUserProfile(UserProfile info, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", info.userId);
            bundle.putString("userName", info.userName);
            bundle.putString("avatar", info.avatar);
            UserProfileDialogFragment userProfileDialogFragment = new UserProfileDialogFragment();
            userProfileDialogFragment.setArguments(bundle);
            userProfileDialogFragment.show(getContainer().getSupportFragmentManager(), "dialog");
        }

        private void setFollowButton(boolean isFollowing, TextView followButton, String userId) {
            if (isFollowing) {
                followButton.setText(getResources().getString(R.string.cr_button_following));
                followButton.setBackground(getResources().getDrawable(R.drawable.cr_color_capsule_stroke_blue));
                followButton.setTextColor(getResources().getColor(R.color.cr_blue));
            } else {
                followButton.setText(getResources().getString(R.string.cr_button_follow));
                followButton.setBackground(getResources().getDrawable(R.drawable.cr_color_capsule_blue));
                followButton.setTextColor(getResources().getColor(R.color.cr_white));
            }
            // The drawn state is also stored as the button's tag, as a Boolean;
            // onClickToggleFollow reads it back to decide which request to send.
            followButton.setTag(isFollowing);
            followButton.setOnClickListener(v -> onClickToggleFollow(userId, v));
        }

        private void onClickToggleFollow(String userId, View view) {
            TextView followButton = (TextView) view;
            // Sends the request opposite to the tagged state and redraws the button, which also
            // rewrites the tag for the next tap.
            boolean tag = (boolean) view.getTag();

            if (tag) {
                requestUserUnfollow(userId);
                setFollowButton(false, followButton, userId);
            } else {
                requestUserFollow(userId);
                setFollowButton(true, followButton, userId);
            }

        }

        /**
         * Static forwarders to the adapter's private handlers: one opens the profile, and
         * onUserIdClick calls onClickToggleFollow.
         */
        public static void onUserItemClick(RecommendUserAdapter adapter, UserProfile info, View view) {
            adapter.openUserProfile(info, view);
        }

        public static void onUserIdClick(RecommendUserAdapter adapter, String userId, View view) {
            adapter.onClickToggleFollow(userId, view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendUserViewHolder holder, int position) {
            // A position past the copied list is skipped, and that row keeps whatever it showed
            // before.
            if (position >= mUserList.size()) return;
            UserProfile info = mUserList.get(position);
            holder.userNameTextView.setText(info.userName);
            holder.userIdTextView.setText(info.userId);
            holder.userDescriptionTextView.setText(info.description);
            ViewUtils.setUserIcon(holder.iconTextView, holder.iconImageView, info.userName, info.avatar);

            String myUserId = config().getUserProfile().getUserId();
            // The viewer's own entry gets an INVISIBLE follow button that keeps the row layout;
            // every other entry is drawn from info.following.
            if (info.userId.equals(myUserId)) {
                holder.followButtonTextView.setVisibility(View.INVISIBLE);
            } else {
                holder.followButtonTextView.setVisibility(View.VISIBLE);
                setFollowButton(info.following, holder.followButtonTextView, info.userId);
            }
            holder.iconLayout.setOnClickListener(v -> openUserProfile(info, v));
            holder.infoLayout.setOnClickListener(v -> openUserProfile(info, v));
        }

        @NonNull
        @Override
        public RecommendUserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(UserProfileDialogFragment.this.getContext());
            return new RecommendUserViewHolder(inflater.inflate(R.layout.cr_listitem_recommend_user, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return mUserList.size();
        }

    }

    /**
     * Reached by tapping the owner's name. It returns at once if the activity is finishing, shows
     * a toast instead if "key-rename-finished" is set in the preferences from DraritraManager, and
     * otherwise shows the rename-rule dialog, where only the positive button goes on to the name
     * editor.
     */
    private void processRenameProcedure() {
        if(getContainer().isFinishing()) return;
        SharedPreferences prefs = preferences();
        boolean hasRenameProcedure = prefs.getBoolean("key-rename-finished", false);
        if (hasRenameProcedure) {
            ViewUtils.showShortToast(getContainer(), getString(R.string.cr_toast_rename_finished));
            return;
        }

        final Dialog renameRuleDialog = new Dialog(getContainer(), R.style.cr_rename_rule_dialog_style);
        renameRuleDialog.setContentView(R.layout.cr_dialog_rename_rule);
        final AppCompatTextView btnNo = (AppCompatTextView) renameRuleDialog.findViewById(R.id.cr_dialog_negative_button);
        final AppCompatTextView btnYes = (AppCompatTextView) renameRuleDialog.findViewById(R.id.cr_dialog_positive_button);
        btnNo.setOnClickListener(view -> dismissDialog(renameRuleDialog, view));
        btnYes.setOnClickListener(view -> confirmRename(renameRuleDialog, view));
        renameRuleDialog.show();
    }

    /**
     * Static so that the static onDialogCloseClick can call it as well.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void confirmRename(Dialog dialog, View view) {
        // Closes the rule dialog before starting the name editor for a result.
        dialog.dismiss();
        goEditUserNameActivity();
    }

    private void showFacebookConnected(String name, ConnectFacebookResponse response) {
        // Redraws the row from the reply's name and link and then passes the new flag to the
        // settings dialog, if one has been opened; the row's visibility is left as it is.
        mFacebookLoginTextView.setText(name);
        mFacebookLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
        mFacebookLoginRelativeLayout.setOnClickListener(v -> openFacebookPage(response.data.link));

        if (mSettingsDialog != null) mSettingsDialog.setFacebookAction(mFacebookConnected);
    }

    private void showFacebookDisconnected() {
        // Turns the row back into an add link whose tap goes through requestFacebookLogin, which
        // checks for a listener first.
        mFacebookLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_facebook));
        mFacebookLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
        mFacebookLoginRelativeLayout.setOnClickListener(v -> requestFacebookLogin(v));
        
        if (mSettingsDialog != null) mSettingsDialog.setFacebookAction(mFacebookConnected);
    }

    private void showInstagramConnected(String name, ConnectInstagramResponse response) {
        // The click opens the username from this reply, not from mUserInstagram.
        mInstagramLoginTextView.setText(name);
        mInstagramLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
        mInstagramLoginRelativeLayout.setOnClickListener(v -> openInstagramUserByName(response.data.username, v));

        if (mSettingsDialog != null) mSettingsDialog.setInstagramAction(mInstagramConnected);
    }

    private void showInstagramDisconnected() {
        // The tap goes through requestInstagramLogin, which does nothing when no Instagram
        // listener is registered.
        mInstagramLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_instagram));
        mInstagramLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
        mInstagramLoginRelativeLayout.setOnClickListener(v -> requestInstagramLogin(v));

        if (mSettingsDialog != null) mSettingsDialog.setInstagramAction(mInstagramConnected);
    }

    private void requestInstagramLoginAlt(View v) {
        // Unlike requestInstagramLogin, this does not check for a listener; setInstagramButton
        // wires it up only after confirming that one exists.
        DraritraSDK.getInstance().getInstagramLoginManagerListener().requestLogin(getContext());
    }
    
    private void showTwitterConnected(String name, ConnectTwitterResponse response) {
        // The row now opens the handle from this reply through openTwitterUser.
        mTwitterLoginTextView.setText(name);
        mTwitterLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_text_color_primary));
        mTwitterLoginRelativeLayout.setOnClickListener(v -> openTwitterUser(response.data.handle));

        if (mSettingsDialog != null)
            mSettingsDialog.setTwitterAction(mTwitterConnected);
    }

    private void showTwitterDisconnected() {
        mTwitterLoginTextView.setText(getContainer().getString(R.string.cr_user_profile_add_twitter));
        mTwitterLoginTextView.setTextColor(getContainer().getResources().getColor(R.color.cr_blue));
        // The login listener is looked up when tapped, so a listener registered after drawing is
        // still used.
        mTwitterLoginRelativeLayout.setOnClickListener(v -> {
            if (DraritraSDK.getInstance().getTwitterLoginManagerListener() != null) {
                DraritraSDK.getInstance().getTwitterLoginManagerListener().requestLogin(getContext());
            }
        });

        if (mSettingsDialog != null)
            mSettingsDialog.setTwitterAction(mTwitterConnected);
    }

    /**
     * Same app-then-web fallback as openInstagramUser; it opens the name from a connect reply or
     * from a caller.
     */
    private void openInstagramUserByName(String name, View v) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + name);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivitySafely(this, likeIng);
        } catch (ActivityNotFoundException anfe) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/" + name)));
        }
    }

    private SharedPreferences preferences() {
        // These preferences come from DraritraManager, while onActivityResult writes through
        // getContainer().preferences(). The "key-rename-finished" flag is read from this store.
        return DraritraManager.getInstance().preferences();
    }

    // Logs the call and skips a null intent before starting the activity for a result
    public static void startActivityForResultSafely(Fragment fragment, Intent intent, int i) {
        // The log line is written before the null check, so a null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, i);
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        // ActivityNotFoundException from startActivity is not caught here, which lets the open...
        // helpers fall back to a web intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    // Static entry points used by the runnables and listeners that post work for this dialog.
    public static void refresh(UserProfileDialogFragment fragment) {
        // Same network check as pull-to-refresh: reload when online, otherwise only stop the
        // spinner.
        if (Global.isNetworkConnected) {
            fragment.requestUserProfile();
        } else {
            fragment.stopRefreshing();
        }
    }

    public static void refreshProfile(UserProfileDialogFragment fragment) {
        // Redraws every section from the current fields, with the same isAdded guard as a profile
        // reply.
        fragment.refreshProfileViews();
    }

    public static void refreshHeader(UserProfileDialogFragment fragment) {
        // Redraws only the id, the name and the avatar.
        fragment.setHeader();
    }

    public static void refreshStats(UserProfileDialogFragment fragment) {
        // Redraws the follower and following labels from the current flags.
        fragment.setFollowInfo();
    }

    public static void refreshActions(UserProfileDialogFragment fragment) {
        // Turns the spinner on and reloads the profile.
        fragment.refreshAfterBan();
    }

    public static void refreshFollowState(UserProfileDialogFragment fragment) {
        // Only ends the spinner; no follow view is touched.
        fragment.stopRefreshing();
    }

    public static void refreshAfterFollow(UserProfileDialogFragment fragment) {
        // Redraws the header and, when hosted by MainActivity, its header icon.
        fragment.refreshHeaderAfterNameChange();
    }

    public static void refreshAfterUnfollow(UserProfileDialogFragment fragment) {
        // Redraws only the bio section and its add-bio button.
        fragment.setDescription();
    }

    public static void nudgeActionBar(UserProfileDialogFragment fragment) {
        // Resets the Facebook row to its add-link state and updates the settings dialog, if any.
        fragment.showFacebookDisconnected();
    }

    public static void runPendingRefresh(UserProfileDialogFragment fragment) {
        // Resets the Instagram row to its add-link state and updates the settings dialog, if any.
        fragment.showInstagramDisconnected();
    }

    public static void runPendingUpdate(UserProfileDialogFragment fragment) {
        // Resets the Twitter row to its add-link state and updates the settings dialog, if any.
        fragment.showTwitterDisconnected();
    }

    public static void showRecommendedUsers(UserProfileDialogFragment fragment, RecommendUserListResponse response) {
        // Draws the strip directly, without the pending-request check or the UI-thread hop that
        // onRecommendUserListResponse uses, so callers must already be on the main thread.
        fragment.setRecommendInfo(response.data.list);
    }

    public static void onFacebookConnected(UserProfileDialogFragment fragment, String name, ConnectFacebookResponse response) {
        // Unlike the response callbacks, these connected-row redraws neither save the name nor set
        // the connection flag.
        fragment.showFacebookConnected(name, response);
    }

    public static void onInstagramConnected(UserProfileDialogFragment fragment, String name, ConnectInstagramResponse response) {
        fragment.showInstagramConnected(name, response);
    }

    public static void onTwitterConnected(UserProfileDialogFragment fragment, String name, ConnectTwitterResponse response) {
        fragment.showTwitterConnected(name, response);
    }

    public static void onInstagramClick(UserProfileDialogFragment fragment, ConnectInstagramResponse response, View view) {
        // Opens the Instagram profile named in a connect reply.
        fragment.openInstagramUserByName(response.data.username, view);
    }

    public static void updateName(UserProfileDialogFragment fragment, String token, String adminToken) {
        // Sends the "resetName" admin request at once, skipping the confirm dialog that the menu
        // shows.
        fragment.resetUserName(token, adminToken);
    }

    public static void updateProfileText(UserProfileDialogFragment fragment, String token, String adminToken) {
        // Sends the "clearAvatar" admin request at once, without confirmation.
        fragment.clearUserAvatar(token, adminToken);
    }

    public static void handleTextResult(UserProfileDialogFragment fragment, String token, String adminToken) {
        // Sends the "block" admin request at once, without confirmation.
        fragment.blockUser(token, adminToken);
    }

    public static void onItemClick(UserProfileDialogFragment fragment, String userName, View view) {
        // Opens the given Instagram user with the app-then-web fallback.
        fragment.openInstagramUser(userName, view);
    }

    public static void onProfileActionClick(UserProfileDialogFragment fragment, String userName, View view) {
        fragment.openInstagramUserByName(userName, view);
    }

    public static void onFollowClick(UserProfileDialogFragment fragment, View view) {
        // Acts as a Follow tap: sends the request, updates the local flag and the counts, and asks
        // for recommendations.
        fragment.onFollowClick(view);
    }

    public static void onMoreClick(UserProfileDialogFragment fragment, View view) {
        // Acts as an unfollow tap: sends the request and redraws from the local flag.
        fragment.onUnfollowClick(view);
    }

    public static void onProfileClick(UserProfileDialogFragment fragment, View view) {
        // Opens the list of users this profile follows.
        fragment.showFollowingList(view);
    }

    public static void onPrimaryViewClick(UserProfileDialogFragment fragment, View view) {
        // Opens the list of this profile's followers.
        fragment.showFollowerList(view);
    }

    public static void handleActionClick(UserProfileDialogFragment fragment, View view) {
        // Starts Facebook login when a listener is registered.
        fragment.requestFacebookLogin(view);
    }

    public static void handleOptionClick(UserProfileDialogFragment fragment, View view) {
        // Starts Instagram login, checking for a listener first.
        fragment.requestInstagramLogin(view);
    }

    public static void handleProfileClick(UserProfileDialogFragment fragment, View view) {
        // Starts Instagram login without checking for a listener.
        fragment.requestInstagramLoginAlt(view);
    }

    public static void onDialogActionClick(UserProfileDialogFragment fragment, Dialog dialog, View view) {
        // Closes the given rule dialog and opens the name editor.
        fragment.confirmRename(dialog, view);
    }

    public static void onDialogCloseClick(Dialog dialog, View view) {
        // Closes the given dialog only.
        dismissDialog(dialog, view);
    }
}
