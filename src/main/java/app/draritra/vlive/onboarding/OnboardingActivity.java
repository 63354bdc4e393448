/*
 * Runs a one-time onboarding flow in a ViewPager whose pages are built from the pageTypes enum and
 * advanced only by code, then hands off to MainActivity and records completion in preferences so
 * later launches skip straight there. Each page gets a completion runnable: mNextRunnable for most
 * pages and mFinishRunnable for the avatar page. Proxy responses arrive through the on*Response
 * overrides, which store server results in config() and preferences and post follow-up work to the
 * UI thread. Small Runnable classes in this package reach the private steps through the static
 * access methods at the end. EventBus is registered between onStart and onStop.
 */
package app.draritra.vlive.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.window.layout.DispatchRunnable;

import app.draritra.R;
import app.draritra.vlive.DraritraManager;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.DraritraTaskRunnable;
import app.draritra.vlive.classes.CRViewPager;
import app.draritra.vlive.events.FinishOnboardingActivityEvent;
import app.draritra.vlive.events.RetryUserIdEvent;
import app.draritra.vlive.protocol.model.model.UserProfile;
import app.draritra.vlive.protocol.model.request.LoginRequest;
import app.draritra.vlive.protocol.model.response.BooleanResponse;
import app.draritra.vlive.protocol.model.response.CreateUserResponse;
import app.draritra.vlive.protocol.model.response.LoginResponse;
import app.draritra.vlive.protocol.model.response.RecommendUserListResponse;
import app.draritra.vlive.protocol.model.response.UploadAvatarResponse;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.main.MainActivity;
import app.draritra.vlive.utils.AnalyticUtils;
import app.draritra.vlive.utils.AvatarUtils;
import app.draritra.vlive.utils.DataUtils;
import app.draritra.vlive.utils.Global;
import app.draritra.vlive.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnboardingActivity extends BaseActivity {

    public enum pageTypes {
        WELCOME,
        USERNAME,
        USERID,
        AVATAR,
        SUGGESTION;

        /**
         * Each value maps to the string used as a page's "type" argument; startOnboarding,
         * showNextPage and resetIsViewClicked compare pages by these strings rather than by enum
         * identity.
         */
        @Override
        public String toString() {
            switch (this) {
                case WELCOME:
                    return "welcome";
                case USERNAME:
                    return "userName";
                case USERID:
                    return "userId";
                case AVATAR:
                    return "avatar";
                case SUGGESTION:
                    return "suggestion";
                default:
                    return "";
            }
        }
    }

    private CRViewPager mViewPager;
    private View mLoadingView;
    private ProgressBar mLoadingProgressbar;
    private TextView mLoadingTextView;
    private OnboardingPagerAdapter mOnboardingPagerAdapter;
    /**
     * Pages in display order, shared with the pager adapter, so a ViewPager item index is also an
     * index into this list.
     */
    private List<OnboardingPage> mPageList = new ArrayList<>();
    /**
     * Guards mFinishRunnable so its finish work runs once. It is also loaded from
     * "key-onboarding-finish" in onCreate to skip onboarding entirely.
     */
    private boolean mOnboardingFinished = false;
    /**
     * Starts true and is replaced only by onCreateUserResponse from the server's suggestion flag.
     * While true, showNextPage finishes instead of requesting suggestions.
     */
    private boolean mSkipSuggestionPage = true;
    /**
     * Read only while startOnboarding builds the page list, so a value set after that has no
     * effect on which pages exist.
     */
    private boolean mWelcomePageEnabled = false;

    /**
     * Ends onboarding. It finishes the current page if the index is in range, then persists the
     * finished flag, shows the loading overlay and opens MainActivity. Several response handlers
     * and runnables call it.
     */
    private Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPageIndex = mViewPager.getCurrentItem();
            if (currentPageIndex < mPageList.size()) {
                OnboardingPage onboardingPage = mPageList.get(currentPageIndex);
                onboardingPage.finish();
            }
            // Once the flag is set, later calls only re-finish the current page and never schedule
            // a second MainActivity start.
            synchronized (this) {
                if (!mOnboardingFinished) {
                    mOnboardingFinished = true;

                    preferences().edit()
                            .putBoolean("key-onboarding-finish", mOnboardingFinished)
                            .apply();

                    showLoadingView(getString(R.string.cr_message_loading));

                    // MainActivity starts 3000 ms later, with the loading overlay showing
                    // meanwhile.
                    new Handler().postDelayed(() -> {
                        startMainActivity();
                    }, 3000);
                }
            }
        }
    };

    /**
     * Passed as the completion callback to non-avatar pages and run directly by
     * onLoginResponseDone.
     */
    private Runnable mNextRunnable = new DraritraTaskRunnable(this, 1);

    //region Account flow event methods

    private void startOnboarding() {
        mOnboardingPagerAdapter = new OnboardingPagerAdapter(this, mPageList);
        mViewPager.setAdapter(mOnboardingPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Builds one page per enum value in declaration order, skipping some types. Example: with
        // the welcome page disabled, the list is USERNAME, USERID, AVATAR at indices 0, 1 and 2.
        for (int index = 0; index < OnboardingActivity.pageTypes.values().length; index++) {

            String pageName = OnboardingActivity.pageTypes.values()[index].toString();

            // WELCOME is kept only for the Draritra client app with the welcome flag set.
            // SUGGESTION is always left out here.
            if ((!pageName.equals(pageTypes.WELCOME.toString()) ||
                    (DraritraManager.getInstance().clientIsDraritraApp()
                            && mWelcomePageEnabled)) && !pageName.equals(pageTypes.SUGGESTION.toString())) {

                JSONObject pageArgs = new JSONObject();
                try {
                    pageArgs.put("type", pageName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The avatar page ends onboarding directly, while any other page moves on through
                // mNextRunnable.
                Runnable finishRunnable = (!pageName.equals(pageTypes.AVATAR.toString())) ? mNextRunnable : mFinishRunnable;

                if (index == OnboardingActivity.pageTypes.values().length - 1) {
                    finishRunnable = mFinishRunnable;
                }

                OnboardingPage page = new OnboardingPage(
                        OnboardingActivity.this, pageArgs,
                        finishRunnable, mPageListener
                );
                mPageList.add(page);

            }
        }


        // The adapter was given the list before it was filled, so it must be told the contents
        // changed before a page is selected.
        mOnboardingPagerAdapter.notifyDataSetChanged();
        int current = 0;
        mViewPager.setCurrentItem(current);
        // Called explicitly because setCurrentItem(0) on the initial item does not fire
        // onPageSelected, and the first page would otherwise never start or log its impression.
        setPageSelected(current);
    }

    // Moves to the next page; the suggestion page is either skipped or loaded from the server first.
    private void showNextPage() {
        int currentPageIndex = mViewPager.getCurrentItem();
        // Wraps around with modulo. With 3 pages at index 2, nextIndex is 0.
        int nextIndex = (currentPageIndex + 1) % mViewPager.getAdapter().getCount();
        mPageList.get(currentPageIndex).finish();
        if (mPageList.get(nextIndex).getType().equals(pageTypes.SUGGESTION.toString())) {
            if (mSkipSuggestionPage) {
                mFinishRunnable.run();
            } else {
                // Shows the progress bar while the request is in flight. Failures for sequence 19
                // come back through onResponseError.
                runOnUiThread(new OnboardingUiRunnable(this, 1));
                proxy().sendRequest(19, config().getUserProfile().getToken());
            }
        } else {
            mViewPager.setCurrentItem(nextIndex);
        }
    }

    /**
     * Result code 900 tells the caller that onboarding was left without finishing; back press uses
     * the same code.
     */
    private void onCloseClicked(View v) {
        Global.hideKeyboard(getCurrentFocus());
        setResult(900);
        finish();
    }

    /**
     * Runs after a login response, continuing the flow through mNextRunnable.
     */
    private void onLoginResponseDone() {
        hideLoadingProgressBar();

        mNextRunnable.run();
    }

    private void finishLoadingState() {
        hideLoadingProgressBar();
        hideLoadingView();
    }


    private void saveAvatarFromUrl(String avatarUrl) {

        try {
            // Blocking network and file work; it must run off the main thread. If decoding fails,
            // the bitmap is null and nothing is saved.
            Bitmap avatarBitmap = BitmapFactory.decodeStream(new URL(avatarUrl).openStream());
            if (avatarBitmap == null) {
                return;
            }

            // Always writes the same file name in the app files directory, so each saved avatar
            // replaces the previous one.
            File imageFile = new File(getFilesDir(), "client-avatar.png");
            FileOutputStream out = new FileOutputStream(imageFile);
            avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            DraritraSDK.ClientUserInfoInterface clientUserInfoInterface = DraritraSDK.getInstance().getClientUserInfoInterface();

            // The client callback is optional. Without it, the file is still written.
            if (clientUserInfoInterface != null) {
                clientUserInfoInterface.onUserAvatarChanged(avatarBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Onboarding pages callbacks
    private void setPageSelected(int index) {

        // Ignores indices outside the page list.
        if (index >= 0 && index < mPageList.size()) {

            OnboardingPage onboardingPage = mPageList.get(index);

            // A page is started only the first time it is selected, so returning to it does not
            // restart it.
            if (!onboardingPage.isInitialized()) {
                onboardingPage.start();
            }

            String type = onboardingPage.getType();
            // An impression is logged on every selection, including repeat selections.
            AnalyticUtils.log(this, "onboardingImpression", AnalyticUtils.getOnboardingImpressionParams(type));
        }
    }

    private OnboardingPage.PageListener mPageListener = new OnboardingPage.PageListener() {
        @Override
        public void onLoading(boolean loading) {

            if (loading) {
                // No loading overlay is shown while the first page is current.
                if (mViewPager.getCurrentItem() == 0) {
                    return;
                }
                showLoadingView(getString(R.string.cr_message_loading));
            } else {
                hideLoadingView();
            }
        }
    };
    //endregion

    //region UI helpers
    private void showLoadingView(String message) {
        // A null or empty message hides the text but still shows the overlay.
        if (message == null || message.isEmpty()) {
            mLoadingTextView.setVisibility(View.GONE);
        } else {
            mLoadingTextView.setVisibility(View.VISIBLE);
            mLoadingTextView.setText(message);
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    private void startMainActivity() {
        // Reuses the incoming intent so its extras and action reach MainActivity. FORWARD_RESULT
        // passes this activity's result target on to MainActivity before this one finishes.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            DataUtils.bundleToString(intent.getExtras());
        }
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    private void initCloseButton() {
        // The back button is shown only when the client is not the Draritra app. Otherwise, only
        // the system back press leaves.
        if (!DraritraManager.getInstance().clientIsDraritraApp()) {


            View backView = findViewById(R.id.cr_onboarding_back_iv);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked(v);
                }
            });
        }
    }
    //endregion

    //region Activity lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cr_activity_onboarding);

        mLoadingView = findViewById(R.id.cr_onboarding_loading_cl);
        mLoadingTextView = findViewById(R.id.cr_onboarding_loading_tv);
        mLoadingProgressbar = findViewById(R.id.cr_onboarding_loading_without_background_pb);
        initCloseButton();

        mViewPager = findViewById(R.id.cr_onboarding_vp);
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        mViewPager.setPagingEnabled(false);

        mOnboardingFinished = preferences().getBoolean("key-onboarding-finish", false);

        if (mOnboardingFinished) {
            // Stops receiving proxy responses before leaving for MainActivity.
            proxy().removeProxyListener(this);
            // Posted so MainActivity is started after onCreate returns rather than during it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    startMainActivity();
                }
            });
        } else {
            // Must come before startOnboarding, since the welcome flag decides whether the welcome
            // page is built.
            fetchWelcomePageConfig();
            startOnboarding();


        }
    }

    private void fetchWelcomePageConfig() {
        // The progress bar is hidden again at the end of this same call, whether or not the config
        // callback has run yet.
        showLoadingProgressBar();

        DraritraSDK.ClientConfigInterface clientConfigInterface = DraritraSDK.getInstance().getClientConfigInterface();
        if (clientConfigInterface != null) {
            clientConfigInterface.getConfig("boolean", "onboarding_welcome_enabled", value -> setWelcomeEnabled(value));
        }
        hideLoadingProgressBar();
    }

    public boolean getWelcomePageEnabled() {
        return mWelcomePageEnabled;
    }

    private void setWelcomeEnabled(Object enabled) {
        // Values that are not a Boolean, including null, leave the flag unchanged.
        if (enabled instanceof Boolean) {
            mWelcomePageEnabled = (boolean) enabled;
        }
    }

    @Override
    public void onStop() {
        // Paired with registration in onStart, so events arrive only while the activity is
        // started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    //endregion

    //region Activity result callbacks

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 300 carries the chosen image in data. An empty path leaves the avatar page
        // unchanged.
        if (requestCode == 300) {
            if (data != null) {
                String selectedAvatarPath = AvatarUtils.getFilePath(this, data);
                if (!selectedAvatarPath.isEmpty()) {
                    String tempFileName;
                    // Any path containing "png" keeps a .png temp name; every other path is
                    // compressed to a .jpg at quality 80.
                    if (selectedAvatarPath.contains("png")) {
                        tempFileName = "tmp.png";
                    } else {
                        tempFileName = "tmp.jpg";
                    }
                    selectedAvatarPath = ViewUtils.compressImage(this, selectedAvatarPath, tempFileName, 80);
                    OnboardingPage currentPage = mPageList.get(mViewPager.getCurrentItem());
                    if (currentPage != null) {
                        currentPage.setPreviewAvatar(selectedAvatarPath);
                    }
                }
            }
        } else if (requestCode == 69) {
            // For request 69, both OK and cancelled refresh the current page's preview. Any
            // exception is sent to the analysis listener if one is set.
            if (resultCode == RESULT_OK) {
                try {
                    OnboardingPage currentPage = mPageList.get(mViewPager.getCurrentItem());
                    if (currentPage != null) {
                        currentPage.setPreviewAvatar();
                    }
                } catch (Exception ex) {
                    if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                        DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(this, ex);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    OnboardingPage currentPage = mPageList.get(mViewPager.getCurrentItem());
                    if (currentPage != null) {
                        currentPage.setPreviewAvatar();
                    }
                } catch (Exception ex) {
                    if (DraritraSDK.getInstance().getAnalysisListener() != null) {
                        DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(this, ex);
                    }
                }
            }
        }
    }
    //endregion



    //region EventBus callbacks

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FinishOnboardingActivityEvent event) {
        // Removing the sticky event stops it from being delivered again on a later registration,
        // which would otherwise finish the next onboarding screen at once.
        EventBus.getDefault().removeStickyEvent(FinishOnboardingActivityEvent.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RetryUserIdEvent event) {
        // Clears the error and reshows the keyboard on the current page.
        runOnUiThread(new OnboardingTaskRunnable(this, 0));
    }

    private void hideErrorAndShowKeyboard() {
        mPageList.get(mViewPager.getCurrentItem()).hideErrorTextAndReshowKeyBoard();
    }

    //endregion

    //region Handling response callbacks from proxy
    @Override
    public void onResponseError(final int sequenceId, final int errorCode, final String errorMessage) {
        super.onResponseError(sequenceId, errorCode, errorMessage);


        // Posted for every error, before the sequence-specific handling below.
        runOnUiThread(new MultiTaskRunnable(this, 0));



        switch (sequenceId) {
            case 1:
                int currentPageIndex = mViewPager.getCurrentItem();
                int pageCount = 0;
                if (mViewPager.getAdapter() != null) {
                    pageCount = mViewPager.getAdapter().getCount();
                }
                // Skips the page reset when the pager has no pages or the index is past the end.
                if (!(pageCount == 0 || currentPageIndex >= pageCount)) {
                    mPageList.get(mViewPager.getCurrentItem()).resetIsViewClicked(pageTypes.USERID.toString());
                    // For a 400 error on sequence 1, an extra UI task is posted after the page's
                    // click state is reset.
                    if (errorCode == 400) {
                        runOnUiThread(new MiscTaskRunnable(this, 0));
                    }
                }
                break;
            case 4:
                int currentPageI = mViewPager.getCurrentItem();
                int pageCount2 = 0;
                if (mViewPager.getAdapter() != null) {
                    pageCount2 = mViewPager.getAdapter().getCount();
                }
                if (!(pageCount2 == 0 || currentPageI >= pageCount2)) {
                    mPageList.get(mViewPager.getCurrentItem()).resetIsViewClicked(pageTypes.AVATAR.toString());
                }
                break;
            // Sequences 19 and 20 share one UI task.
            case 19:
            case 20:
                runOnUiThread(new FragmentTaskRunnable(this, 0));
                break;
        }
    }

    private void showCurrentPageError() {
        mPageList.get(mViewPager.getCurrentItem()).showErrorText();
    }

    private void finishAfterRecommendError() {
        mFinishRunnable.run();
    }

    @Override
    public void onLoginResponse(LoginResponse loginResponse) {
        super.onLoginResponse(loginResponse);
        config().getUserProfile().setToken(loginResponse.data.userToken);
        runOnUiThread(new OnboardingTaskRunnable(this, 1));
    }

    @Override
    public void onVerifyUserResponse(LoginResponse loginResponse) {

    }

    @Override
    public void onRecommendUserListResponse(RecommendUserListResponse response) {
        // Empty lists end onboarding without a suggestion page. Non-empty lists are all marked as
        // followed before being shown.
        if (response.data.list.size() > 0) {
            List<UserProfile> list = response.data.list;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).following = true;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideLoadingProgressBar();
                    // Advances with the same wrap-around rule as showNextPage, then gives the list
                    // to the page now current.
                    int nextIndex = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
                    mViewPager.setCurrentItem(nextIndex);
                    mPageList.get(mViewPager.getCurrentItem()).setSuggestionUsers(response.data.list);
                }
            });

        } else {
            runOnUiThread(new OnboardingUiRunnable(this, 0));
        }

    }

    private void finishWithoutSuggestions() {
        mFinishRunnable.run();
    }

    @Override
    public void onUploadAvatarResponse(UploadAvatarResponse uploadAvatarResponse) {
        int currentPageIndex = mViewPager.getCurrentItem();
        int pageCount = 0;
        if (mViewPager.getAdapter() != null) {
            pageCount = mViewPager.getAdapter().getCount();
        }
        if (!(pageCount == 0 || currentPageIndex >= pageCount)) {
            mPageList.get(mViewPager.getCurrentItem()).resetIsViewClicked(pageTypes.AVATAR.toString());
        }
        // An empty address keeps the previous avatar and skips storing and dispatch, but
        // onboarding still finishes below.
        String serverAddress = uploadAvatarResponse.data.avatar;
        if (!serverAddress.isEmpty()) {
            config().getUserProfile().setAvatar(serverAddress);
            SharedPreferences.Editor preferencesEditor = preferences().edit();
            preferencesEditor.putString("key-image-url", serverAddress);
            // Marks the user for an edit after login, along with the stored image URL.
            preferencesEditor.putBoolean("key-should-edit-user-after-login", true);
            preferencesEditor.apply();

            AnalyticUtils.log(this, "updateMetadata",
                    AnalyticUtils.getUpdateMetadataParams("avatar", serverAddress));

            // Started on its own thread rather than the caller's.
            new Thread(new DispatchRunnable(2, this, serverAddress)).start();
        }
        // Every avatar upload response ends onboarding, whatever the address.
        runOnUiThread(() -> {
            hideLoadingProgressBar();
            mFinishRunnable.run();
        });
    }

    @Override
    public void onUserFollowResponse(BooleanResponse booleanResponse) {
        super.onUserFollowResponse(booleanResponse);
        // A follow response also ends onboarding.
        runOnUiThread(() -> {
            hideLoadingProgressBar();
            mFinishRunnable.run();
        });
    }

    @Override
    public void onCreateUserResponse(CreateUserResponse createUserResponse) {
        // Stored before anything else, so a later onCreate goes straight to MainActivity even if
        // the steps below do not complete.
        preferences().edit().putBoolean("key-onboarding-finish", true).apply();
        int currentPageIndex = mViewPager.getCurrentItem();
        int pageCount = 0;
        if (mViewPager.getAdapter() != null) {
            pageCount = mViewPager.getAdapter().getCount();
        }
        if (!(pageCount == 0 || currentPageIndex >= pageCount)) {
            mPageList.get(mViewPager.getCurrentItem()).resetIsViewClicked(pageTypes.USERID.toString());
        }
        config().getUserProfile().setUserId(createUserResponse.data.userId);
        preferences().edit().putString("key-user-id", createUserResponse.data.userId).apply();
        if (DraritraSDK.getInstance().getEventListener() != null) {
            DraritraSDK.getInstance().getEventListener().onUserCreated();
        }
        // The server's suggestion flag decides whether showNextPage requests recommended users or
        // finishes.
        mSkipSuggestionPage = !createUserResponse.data.suggestion;
        // Send login request after user signup is complete.
        proxy().sendRequest(3, new LoginRequest(createUserResponse.data.userId, AnalyticUtils.getDeviceId(this)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 200 opens avatar selection only when the first permission was granted. An empty
        // result array counts as refused.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AvatarUtils.selectAvatar(this);
                }
                break;
        }
    }
    //endregion


    //region Normal Activity lifecycle


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent only when it has extras, so startMainActivity forwards the latest
        // extras.
        if (intent.getExtras() != null) {
            DataUtils.bundleToString(intent.getExtras());
            setIntent(intent);
        }
    }

    //region Loading progress bar
    public void showLoadingProgressBar() {
        mLoadingProgressbar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingProgressBar() {
        mLoadingProgressbar.setVisibility(View.GONE);
    }

    //endregion

    @Override
    public void onBackPressed() {
        // Leaves with the same 900 result as the close button.
        setResult(900);
        finish();
    }

    // Static entry points used by the runnables that post work for this activity.
    public static void runFinishAfterError(OnboardingActivity activity) {
        activity.finishAfterRecommendError();
    }

    public static void accessHideErrorAndShowKeyboard(OnboardingActivity activity) {
        activity.hideErrorAndShowKeyboard();
    }

    public static void onClientConfig(OnboardingActivity activity, Object enabled) {
        activity.setWelcomeEnabled(enabled);
    }

    public static void accessLoginResponseDone(OnboardingActivity activity) {
        activity.onLoginResponseDone();
    }

    public static void showErrorText2(OnboardingActivity activity) {
        activity.showCurrentPageError();
    }

    public static void accessShowNextPage(OnboardingActivity activity) {
        activity.showNextPage();
    }

    public static void accessFinishWithoutSuggestions(OnboardingActivity activity) {
        activity.finishWithoutSuggestions();
    }

    public static void onCloseClicked(OnboardingActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    public static void onStringResult(OnboardingActivity activity, String avatarUrl) {
        activity.saveAvatarFromUrl(avatarUrl);
    }

    public static void accessStartMainActivity(OnboardingActivity activity) {
        activity.startMainActivity();
    }

    public static void finishLoadingState(OnboardingActivity activity) {
        activity.finishLoadingState();
    }
}
