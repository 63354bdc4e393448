package live.free.tv;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.ApiClient;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.startup.EditorActionClickListener;
import app.startup.FenneTiaClickListener;
import app.startup.HintPickerClickListener;
import app.startup.InputBlockClickListener;
import app.startup.MainPageActionClickListener;
import app.startup.MainPageClickListener;
import app.startup.MainPageEnterKeyListener;
import app.startup.OtpFieldListener;
import app.startup.SearchBarClickListener;
import app.startup.SearchEditorActionListener;
import app.startup.SecondEnterKeyListener;
import app.startup.SkipFastPassClickListener;
import app.store.PageStore;
import oblanex.AppUtils;

import butterknife.BindView;
import com.mikepenz.iconics.view.IconicsImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public class MainPage extends FragmentActivity {
    public EditText emailEditText;
    public TextView emailPlaceholderText;
    public TextView emailErrorText;
    public ImageView emailSendImageView;
    public ImageView emailCloseImageView;
    public ProgressBar emailSendProgressBar;
    public RelativeLayout bottomBarLayout;
    public EditText codeEditText;
    public TextView infoText;
    public RelativeLayout actionBarLayout;
    public RelativeLayout bottomBarLayout2;
    public ImageView logoImage;
    public ProgressBar loadingBar;
    public Fragment fenneTiaFragment;
    public TextView emailNewSendText;
    public TextView verificationTitleText;
    public TextView countdownTextView;
    public OtpTextView otpView;
    public View dividerView;
    public TextView verificationHelpText;
    public ImageView verificationCloseImageView;
    public View bottomView;
    public ConstraintLayout retryPageLayout;
    public ImageView retrySendImageView;
    public TextView retryTitleText;
    public EditText inputEditText;
    public ConstraintLayout retryPageContainer;
    public TextView retryErrorText;
    public TextView headerText;
    public ImageView retryCloseImageView;
    public IconicsImageView iconView;
    public ProgressBar loadingBar2;
    public View dividerView2;
    public EditText retryNewEditText;
    public TextView fastpassTitleText;
    public RelativeLayout retryNewSendLayout;
    public TextView fastpassEmailText;
    public ImageView retryNewSendImageView;
    public RelativeLayout fastpassActionLayout;
    public ProgressBar retryNewProgressBar;
    public TextView fastpassActionText;
    public TextView retryNewSendText;
    public TextView fastpassSkipText;
    public RelativeLayout retrySendLayout;
    public ImageView pickAccountLogoImageView;

    @BindView
    ViewStub mOldUserLoginEmailPageVB;

    @BindView
    ViewStub mOldUserLoginFastpassVB;

    @BindView
    FrameLayout mOldUserLoginMaskRelativeLayout;

    @BindView
    ViewStub mOldUserLoginVerificationPageVB;

    @BindView
    ViewStub mOldUserPickAccountVB;

    @BindView
    ViewStub mOldUserRetryPageVB;

    public View footerView;
    public ImageView miniLogo;
    public TextView pickAccountTitleText;
    public View miniPage;
    public TextView pickAccountMessageText;
    public TextView pickAccountOrText;
    public TextView pickAccountInputText;
    public MainPage activity;
    public ImageView pickAccountCloseImageView;
    public RelativeLayout pickAccountActionLayout;
    public TextView pickAccountActionText;
    public ImageView emailLogoImageView;
    public View footerView2;
    public ConstraintLayout emailPageLayout;
    public TextView emailTitleText;
    public TextView emailMessageText;

    // Whether the pick-account page has been inflated
    public boolean isPaused = false;

    // Whether the verification page has been inflated
    public boolean isOpen = false;

    public boolean retryInflated = false;

    public boolean isTabSwitching = false;

    public final PageStore pageStore;

    public String currentPage;

    public boolean basicUiDisabled;

    public int emailShakeCount;
    public int pickAccountShakeCount;
    public int miniShakeCount;

    public boolean emailInflated;
    public boolean fastpassInflated;

    /**
     * Re-runs the two sync calls once a day while the page is in the foreground. Only a weak
     * reference to the page is held, so a queued task does not keep a finished activity alive;
     * once the page is collected, run() does nothing.
     */
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            // Null once the activity has been garbage collected. In that case the task stops
            // without rescheduling itself.
            MainPage page = pageRef.get();
            if (page != null) {
                // Work and rescheduling happen only in the foreground. A background run drops out
                // of the daily chain until something posts the task again.
                if (page.isForeground) {
                    MainPage activity = page.activity;
                    // The second argument is true when no login id is stored, that is, when the
                    // user is not logged in.
                    ApiClient.launchSync(activity, Settings2.getLoginMBId(activity).isEmpty(), null);
                    MainPage activity2 = page.activity;
                    ApiClient.syncUserVideoProgresses(activity2, Settings2.getLoginMBId(activity2).isEmpty());
                    // run again in 24 hours
                    MainPage.mMainHandler.postDelayed(MainPage.sDailyRefreshTask, 86400000L);
                }
                // True exactly when this run skipped the sync and did not post itself again. This
                // is what tells other code that the daily chain needs restarting.
                page.dailyTaskScheduled = !page.isForeground;
            }
        }
    }

    /**
     * Shows one of the old-user login pages ("input", "fastpass", "pickAccount",
     * "verification", "retry" or "mini") and hides the others.
     *
     * @param page  the page key to display
     * @param force if false, a verification page shown in the last five minutes is shown again instead
     */
    public final void showPage(String page, boolean force) {

        // Logged-in users never see these pages, so the call does nothing.
        if (!Settings2.getLoginMBId(activity).isEmpty()) {
            return;
        }

        // While flagOne is set, every page except "verification" is ignored.
        if (AppUtils.flagOne) {
            if (!page.equals("verification")) {
                return;
            }
        }

        String lastPage = SettingsStore.getString2(activity, "inAppBlockLastPage", "");
        long lastTime = SettingsStore.getLong3(0L, "inAppBlockLastPageTime", activity);
        // Without force, a request for any other page within five minutes of last showing
        // "verification" is turned back into "verification". This keeps a pending code entry from
        // being abandoned. Example: shown at t, asked for "input" at t + 4 min, so "verification"
        // is shown; asked at t + 6 min, so "input" is shown.
        if (!force
                && !page.equals("verification")
                && lastPage.equals("verification")) {
            // 5 × 60 × 1000 = 300000 ms.
            if (System.currentTimeMillis() - lastTime < 5 * 60 * 1000) {
                // The stored email is restored only when appName is empty, so a value already set
                // in this process is kept. The message is rebuilt only if the verification views
                // already exist.
                if (AppUtils.appName.isEmpty()) {
                    AppUtils.appName = SettingsStore.getString2(activity, "tempUserEmail", "");
                    String cacheString = AppUtils.getCachedString(activity, "oldUserPageConfirm", "subtitle");
                    if (!cacheString.isEmpty()) {
                        if (countdownTextView != null)
                            countdownTextView.setText(String.format(cacheString, AppUtils.appName));
                    } else {

                        // Used when no cached subtitle exists. The format's argument is the email.
                        if (countdownTextView != null)
                            countdownTextView.setText(String.format(getString(R.string.old_user_login_verification_msg), AppUtils.appName));
                    }
                }
                // From here on the redirected page is the one recorded and displayed.
                page = "verification";
            }
        }

        // Receives the final page name, after any redirect above.
        GlobalApplication.postToBackground(new com.applovin.exoplayer2.b.e0_2(2, this, page));
        // The timestamp is refreshed on every call that reaches this point, whatever page is
        // shown. Recursive calls from the fastpass branch stamp it again.
        SettingsStore.putLong(System.currentTimeMillis(), "inAppBlockLastPageTime", activity);

        if (page.equals("input")) {
            if (!emailInflated) {
                // inflate() replaces the stub, so it must not run a second time. emailInflated
                // guards this.
                footerView2 = mOldUserLoginEmailPageVB.inflate();
                emailLogoImageView = footerView2.findViewById(R.id.old_user_email_logo_iv);
                emailPageLayout = footerView2.findViewById(R.id.user_email_page_place_holder_cl);
                emailTitleText = footerView2.findViewById(R.id.old_user_email_title_tv);
                emailMessageText = footerView2.findViewById(R.id.old_user_email_msg_tv);
                emailEditText = footerView2.findViewById(R.id.old_user_email_et);
                emailPlaceholderText = footerView2.findViewById(R.id.old_user_email_edit_place_holder_tv);
                emailErrorText = footerView2.findViewById(R.id.old_user_email_error_tv);
                emailSendImageView = footerView2.findViewById(R.id.old_user_email_send_iv);
                emailCloseImageView = footerView2.findViewById(R.id.old_user_email_close_iv);
                emailSendProgressBar = footerView2.findViewById(R.id.old_user_email_send_loading_pb);
                bottomBarLayout = footerView2.findViewById(R.id.old_user_email_send_rl);

                codeEditText = footerView2.findViewById(R.id.old_user_email_new_input_et);
                infoText = footerView2.findViewById(R.id.old_user_email_new_edit_place_holder_tv);
                actionBarLayout = footerView2.findViewById(R.id.old_user_email_new_input_rl);
                bottomBarLayout2 = footerView2.findViewById(R.id.old_user_email_new_send_rl);
                logoImage = footerView2.findViewById(R.id.old_user_email_new_send_iv);
                loadingBar = footerView2.findViewById(R.id.old_user_email_new_loading_pb);
                emailNewSendText = footerView2.findViewById(R.id.old_user_email_new_send_tv);


                // Two layouts share one inflated view. When basicUiDisabled is set, the "new"
                // input row and send bar are used. Otherwise the original edit text and send icon
                // are used. Only the chosen set gets listeners.
                if (basicUiDisabled) {
                    // Move the error and message texts around the new input row
                    ConstraintSet set = new ConstraintSet();
                    // The constraints are cloned from the live layout, so only the two anchors
                    // changed below differ from the XML.
                    set.clone(emailPageLayout);
                    set.clear(R.id.old_user_email_error_tv, ConstraintSet.TOP);
                    // The error text goes 4 dp under the new input row, and the message ends 12 dp
                    // above it. Without this they would stay anchored to the hidden original row.
                    set.connect(R.id.old_user_email_error_tv, ConstraintSet.TOP, R.id.old_user_email_new_input_rl, ConstraintSet.BOTTOM, TvUtils.dpToPx(activity, 4));
                    set.clear(R.id.old_user_email_msg_tv, ConstraintSet.BOTTOM);
                    set.connect(R.id.old_user_email_msg_tv, ConstraintSet.BOTTOM, R.id.old_user_email_new_input_rl, ConstraintSet.TOP, TvUtils.dpToPx(activity, 12));
                    set.applyTo(emailPageLayout);
                    String hint = AppUtils.getCachedString(activity, "oldUserPageEmail", "hint");
                    if (!hint.isEmpty()) {
                        codeEditText.setHint(hint);
                        infoText.setText(hint);
                    }

                    String label = AppUtils.getCachedString(activity, "oldUserPageEmail", "positiveMessage");
                    if (!label.isEmpty()) {
                        emailNewSendText.setText(label);
                    }

                    codeEditText.setOnEditorActionListener(new MainPageEnterKeyListener(this));

                    infoText.setOnClickListener(new SearchBarClickListener(this, 1));

                    bottomBarLayout2.setOnClickListener(new MainPageClickListener(this, 3));

                    actionBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout.setVisibility(View.GONE);
                    bottomBarLayout2.setVisibility(View.VISIBLE);
                } else {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout2.setVisibility(View.GONE);
                    actionBarLayout.setVisibility(View.GONE);

                    String hint = AppUtils.getCachedString(activity, "oldUserPageEmail", "hint");
                    if (!hint.isEmpty()) {
                        emailEditText.setHint(hint);
                        emailPlaceholderText.setText(hint);
                    }

                    emailEditText.setOnEditorActionListener(new SecondEnterKeyListener(this));
                    emailPlaceholderText.setOnClickListener(new MainPageHintClickListener(this, 1));

                    emailSendImageView.setOnClickListener(new FenneTiaClickListener(this, 1));
                }

                String title = AppUtils.getCachedString(activity, "oldUserPageEmail", "title");
                if (!title.isEmpty()) {
                    emailTitleText.setText(title);
                }
                String subtitle = AppUtils.getCachedString(activity, "oldUserPageEmail", "subtitle");
                if (!subtitle.isEmpty()) {
                    emailMessageText.setText(subtitle);
                } else {
                    // With no cached subtitle the message is hidden instead of showing the layout
                    // default.
                    emailMessageText.setVisibility(View.GONE);
                }
                String closeIcon = AppUtils.getCachedString(activity, "oldUserPageEmail", "closeIcon");
                // getIdentifier returns 0 for an unknown or empty name, and the default close icon
                // is kept then.
                int iconID = activity.getResources().getIdentifier(closeIcon, "drawable", activity.getPackageName());
                if (iconID != 0) {
                    emailCloseImageView.setImageDrawable(activity.getDrawable(iconID));
                }

                String closeEnable = AppUtils.getCachedString(activity, "oldUserPageEmail", "closeEnable");
                if (!closeEnable.isEmpty()) {
                    // Only the exact value "disable" hides the close button. Any other value
                    // leaves it visible.
                    if (closeEnable.equals("disable")) {
                        emailCloseImageView.setVisibility(View.GONE);
                    }
                }

                emailCloseImageView.setOnClickListener(new MainPageMaskClickListener(this, 1));
                // Set last, so a failure while wiring views lets the next call try to inflate
                // again.
                emailInflated = true;
            }
            footerView2.setVisibility(View.VISIBLE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            // currentPage still holds the previous page here. The keyboard is opened directly only
            // when "input" was already showing, for example when shown a second time.
            if (currentPage.equals("input")) {
                if (basicUiDisabled) {
                    TvUtils.showKeyboard(activity, codeEditText);
                } else {
                    TvUtils.showKeyboard(activity, emailEditText);
                }
            }
            currentPage = "input";
            // When the cached flag parses as true, a click on the placeholder is simulated,
            // running the same handler a user tap would.
            String show = AppUtils.getCachedString(activity, "oldUserPageEmail", "showKeyboard");
            if (!show.isEmpty()) {
                if (Boolean.parseBoolean(show)) {
                    if (basicUiDisabled) {
                        if (infoText != null) {
                            infoText.performClick();
                        }
                    } else {
                        if (emailPlaceholderText != null) {
                            emailPlaceholderText.performClick();
                        }
                    }
                }
            }
            // The shake stops after 60 repeats and the counter resets, so a later showing shakes
            // again for the full count.
            String cacheString = AppUtils.getCachedString(activity, "oldUserPageEmail", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        emailShakeCount += 1;
                        if (emailShakeCount == 60) {
                            if (emailLogoImageView != null) {
                                emailLogoImageView.clearAnimation();
                            }

                            emailShakeCount = 0;
                        }
                    }
                });
                if (emailLogoImageView != null) {
                    emailLogoImageView.startAnimation(shakeAnimation);
                }
            }
            EventTracker.postMenuEvent(activity, "inAppBlock", "input");
        } else if (page.equals("fastpass")) {
            // Fastpass is only shown when flagTwo is set. Otherwise the call falls through to
            // pick-account or input, with force false, so the five-minute verification redirect
            // still applies.
            if (AppUtils.flagTwo) {
                if (fastpassInflated == false) {
                    dividerView2 = mOldUserLoginFastpassVB.inflate();
                    fastpassTitleText = dividerView2.findViewById(R.id.old_user_fastpass_title_tv);
                    fastpassEmailText = dividerView2.findViewById(R.id.login_fastpass_email_tv);
                    fastpassActionLayout = dividerView2.findViewById(R.id.old_user_fastpass_action_rl);
                    fastpassActionText = dividerView2.findViewById(R.id.old_user_fastpass_action_tv);
                    fastpassSkipText = dividerView2.findViewById(R.id.old_user_fastpass_skip_tv);

                    String title = AppUtils.getCachedString(activity, "oldUserPageFastpass", "title");
                    if (!title.isEmpty()) {
                        fastpassTitleText.setText(title);
                    }

                    String positiveMessage = AppUtils.getCachedString(activity, "oldUserPageFastpass", "positiveMessage");
                    if (!positiveMessage.isEmpty()) {
                        fastpassActionText.setText(positiveMessage);
                    }

                    String skipText = AppUtils.getCachedString(activity, "oldUserPageFastpass", "skipText");
                    if (!skipText.isEmpty()) {
                        fastpassSkipText.setText(skipText);
                    }
                    fastpassSkipText.setOnClickListener(new SkipFastPassClickListener(this));
                    fastpassActionLayout.setOnClickListener(new FastPassClickListener(this));
                    fastpassInflated = true;
                }
                mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
                if (footerView != null) footerView.setVisibility(View.GONE);
                if (dividerView != null) dividerView.setVisibility(View.GONE);
                if (footerView2 != null) footerView2.setVisibility(View.GONE);
                if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
                if (miniPage != null) miniPage.setVisibility(View.GONE);
                // Refreshed on every showing, since appName can change between calls.
                fastpassEmailText.setText(AppUtils.appName);
                dividerView2.setVisibility(View.VISIBLE);
                currentPage = "fastpass";
                EventTracker.postMenuEvent(activity, "inAppBlock", "fastpass");

            } else {
                String pickAccount = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "pickAccount");
                if (pickAccount.equals("enable")) {
                    showPage("pickAccount", false);
                } else {
                    showPage("input", false);
                }
            }
        } else if (page.equals("pickAccount")) {
            // isPaused marks that the pick-account stub has been inflated. It must be true before
            // the stub is touched a second time.
            if (!isPaused) {
                footerView = mOldUserPickAccountVB.inflate();
                pickAccountLogoImageView = footerView.findViewById(R.id.old_user_pick_account_logo_iv);
                ConstraintLayout layout = footerView.findViewById(R.id.user_pick_account_page_place_holder_cl);
                pickAccountTitleText = footerView.findViewById(R.id.old_user_pick_account_title_tv);
                pickAccountMessageText = footerView.findViewById(R.id.old_user_pick_account_msg_tv);
                pickAccountOrText = footerView.findViewById(R.id.old_user_pick_account_or_text_tv);
                pickAccountInputText = footerView.findViewById(R.id.old_user_pick_account_input_tv);
                pickAccountCloseImageView = footerView.findViewById(R.id.old_user_pick_account_close_iv);
                pickAccountActionLayout = footerView.findViewById(R.id.old_user_pick_account_action_rl);
                pickAccountActionText = footerView.findViewById(R.id.old_user_pick_account_action_tv);
                String title = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "title");
                if (!title.isEmpty()) {
                    pickAccountTitleText.setText(title);
                }
                String subtitle = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "subtitle");
                if (!subtitle.isEmpty()) {
                    pickAccountMessageText.setText(subtitle);
                } else {
                    pickAccountMessageText.setVisibility(View.GONE);
                }
                String orText = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "orText");
                if (!orText.isEmpty()) {
                    pickAccountOrText.setText(orText);
                }

                String hint = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "hint");
                if (!hint.isEmpty()) {
                    pickAccountInputText.setText(hint);
                }
                pickAccountInputText.setOnClickListener(new InputBlockClickListener(this));
                String closeEnable = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "closeEnable");
                // The close button is hidden only for the value "disable". Its listener is
                // attached in either case.
                if (pickAccountCloseImageView != null && !closeEnable.isEmpty() && closeEnable.equals("disable")) {
                    pickAccountCloseImageView.setVisibility(View.GONE);
                }
                pickAccountCloseImageView.setOnClickListener(new MainPageViewClickListener(this, 2));
                pickAccountActionLayout.setOnClickListener(new HintPickerClickListener(this));
                String label = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "positiveMessage");
                if (!label.isEmpty()) {
                    pickAccountActionText.setText(label);
                }
                isPaused = true;
            }
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.VISIBLE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            currentPage = "pickAccount";
            // One-shot flag. It is cleared before the click, so the simulated tap on the action
            // happens only on the first showing after it was set.
            if (AppUtils.flagFour) {
                AppUtils.flagFour = false;
                if (pickAccountActionLayout != null) pickAccountActionLayout.performClick();
            }
            // Same shake rule as the email page: 60 repeats, then the counter resets.
            String cacheString = AppUtils.getCachedString(activity, "oldUserPagePickAccount", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        pickAccountShakeCount += 1;
                        if (pickAccountShakeCount == 60) {
                            if (pickAccountLogoImageView != null) {
                                pickAccountLogoImageView.clearAnimation();
                            }

                            pickAccountShakeCount = 0;
                        }
                    }
                });
                if (pickAccountLogoImageView != null) {
                    pickAccountLogoImageView.startAnimation(shakeAnimation);
                }
            }
            EventTracker.postMenuEvent(activity, "inAppBlock", "input");
        } else if (page.equals("verification")) {
            // isOpen marks that the verification stub has been inflated.
            if (!isOpen) {
                dividerView = mOldUserLoginVerificationPageVB.inflate();
                verificationTitleText = dividerView.findViewById(R.id.old_user_verification_title_tv);
                countdownTextView = dividerView.findViewById(R.id.old_user_verification_msg_tv);
                otpView = dividerView.findViewById(R.id.old_user_verification_pin_view);
                verificationHelpText = dividerView.findViewById(R.id.old_user_verification_help_tv);
                verificationCloseImageView = dividerView.findViewById(R.id.old_user_verification_close_iv);

                String title = AppUtils.getCachedString(activity, "oldUserPageConfirm", "title");
                if (!title.isEmpty()) {
                    verificationTitleText.setText(title);
                }
                otpView.setOtpListener(new OtpFieldListener(this));
                verificationHelpText.setOnClickListener(new MainPageActionClickListener(this, 0));

                String closeEnable = AppUtils.getCachedString(activity, "oldUserPageConfirm", "closeEnable");
                if (!closeEnable.isEmpty()) {
                    if (closeEnable.equals("disable")) {
                        verificationCloseImageView.setVisibility(View.GONE);
                    }
                }
                verificationCloseImageView.setOnClickListener(new MainPageOnClickListener(this, 0));
                String text = AppUtils.getCachedString(activity, "oldUserPageConfirm", "help");
                // The underline covers the whole help text, cached or default.
                if (text.isEmpty())
                    text = getString(R.string.old_user_login_verification_help);

                SpannableString helpTxt = new SpannableString(text);
                helpTxt.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                verificationHelpText.setText(helpTxt);

                String closeIconName = AppUtils.getCachedString(activity, "oldUserPageConfirm", "closeIcon");
                int iconID = activity.getResources().getIdentifier(closeIconName, "drawable", activity.getPackageName());
                if (iconID != 0) {
                    verificationCloseImageView.setImageDrawable(activity.getDrawable(iconID));
                }
                isOpen = true;
            }
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            // dividerView is never null here, since the block above inflates it on first use.
            dividerView.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            currentPage = "verification";
            // Focus goes to this view, when it exists, before the keyboard is opened for whatever
            // holds focus.
            View focusItem = otpView;
            if (focusItem != null) {
                focusItem.requestFocus();
            }
            // The three calls end with the field empty, so no digits from an earlier attempt
            // remain.
            otpView.setOTP("");
            otpView.setOTP("12");
            otpView.setOTP("");
            // Uses the activity's current focus, which the focus request above sets.
            TvUtils.showKeyboard(activity, getCurrentFocus());
            EventTracker.postMenuEvent(activity, "inAppBlock", "verification");
        } else if (page.equals("retry")) {
            // retryInflated guards the single inflate of the retry stub. Unlike the other pages,
            // the config below is reapplied on every showing.
            if (!retryInflated) {
                bottomView = mOldUserRetryPageVB.inflate();
                retryPageLayout = bottomView.findViewById(R.id.user_retry_page_place_holder_cl);
                retryNewSendLayout = bottomView.findViewById(R.id.old_user_retry_new_send_rl);
                retryNewProgressBar = bottomView.findViewById(R.id.old_user_retry_new_loading_pb);
                retryErrorText = bottomView.findViewById(R.id.old_user_retry_error_tv);
                retryNewSendImageView = bottomView.findViewById(R.id.old_user_retry_new_send_iv);
                retrySendLayout = bottomView.findViewById(R.id.old_user_retry_send_rl);
                retryNewEditText = bottomView.findViewById(R.id.old_user_retry_new_input_et);
                retryNewSendText = bottomView.findViewById(R.id.old_user_retry_new_send_tv);
                retryTitleText = bottomView.findViewById(R.id.old_user_retry_title_tv);
                retryCloseImageView = bottomView.findViewById(R.id.old_user_retry_close_iv);
                inputEditText = bottomView.findViewById(R.id.old_user_retry_et);
                retrySendImageView = bottomView.findViewById(R.id.old_user_retry_send_iv);
                loadingBar2 = bottomView.findViewById(R.id.old_user_retry_send_loading_pb);
                retryPageContainer = bottomView.findViewById(R.id.old_user_retry_page);
                retryInflated = true;
            }

            String titleTxt = AppUtils.getCachedString(activity, "oldUserPageRetry", "title");
            if (!titleTxt.isEmpty()) {
                retryTitleText.setText(titleTxt);
            }

            // Same two-layout choice as the email page. The error text goes 4 dp below the new
            // field and the title ends 12 dp above it.
            if (basicUiDisabled) {
                // Move the error and title texts around the new input field
                ConstraintSet set = new ConstraintSet();
                set.clone(retryPageLayout);
                set.clear(R.id.old_user_retry_error_tv, ConstraintSet.TOP);
                set.connect(R.id.old_user_retry_error_tv, ConstraintSet.TOP, R.id.old_user_retry_new_input_et, ConstraintSet.BOTTOM, TvUtils.dpToPx(activity, 4));
                set.clear(R.id.old_user_retry_title_tv, ConstraintSet.BOTTOM);
                set.connect(R.id.old_user_retry_title_tv, ConstraintSet.BOTTOM, R.id.old_user_retry_new_input_et, ConstraintSet.TOP, TvUtils.dpToPx(activity, 12));
                set.applyTo(retryPageLayout);
                String hint = AppUtils.getCachedString(activity, "oldUserPageRetry", "hint");
                if (!hint.isEmpty()) {
                    retryNewEditText.setHint(hint);
                }

                String text = AppUtils.getCachedString(activity, "oldUserPageRetry", "positiveMessage");
                if (!text.isEmpty()) {
                    retryNewSendText.setText(text);
                }
                retryNewEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
                retryNewSendLayout.setOnClickListener(new MainPageViewClickListener(this, 1));
                retryNewSendLayout.setVisibility(View.VISIBLE);
                retrySendLayout.setVisibility(View.GONE);
                retryNewEditText.setVisibility(View.VISIBLE);
            } else {
                retryNewSendLayout.setVisibility(View.GONE);
                retrySendLayout.setVisibility(View.VISIBLE);
                retryNewEditText.setVisibility(View.GONE);
                String hint2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "hint");
                if (!hint2.isEmpty()) {
                    inputEditText.setHint(hint2);
                }
                inputEditText.setOnEditorActionListener(new EditorActionClickListener(this));
                retrySendImageView.setOnClickListener(new MainPageActionClickListener(this, 1));
            }

            String closeIcon2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "closeIcon");
            int closeIx2 = activity.getResources().getIdentifier(closeIcon2, "drawable", activity.getPackageName());
            if (closeIx2 != 0) {
                retryCloseImageView.setImageDrawable(activity.getDrawable(closeIx2));
            }

            String closeEnable2 = AppUtils.getCachedString(activity, "oldUserPageRetry", "closeEnable");
            if (!closeEnable2.isEmpty()) {
                if (closeEnable2.equals("disable")) {
                    retryCloseImageView.setVisibility(View.GONE);
                }
            }

            retryCloseImageView.setOnClickListener(new MainPageOnClickListener(this, 2));

            // Both send icons are shown and both spinners hidden on every showing. This resets any
            // loading state left from an earlier send.
            retrySendImageView.setVisibility(View.VISIBLE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            loadingBar2.setVisibility(View.GONE);
            retryNewSendImageView.setVisibility(View.VISIBLE);
            retryNewProgressBar.setVisibility(View.GONE);
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.VISIBLE);
            if (miniPage != null) miniPage.setVisibility(View.GONE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.VISIBLE);
            // The keyboard targets whichever field the chosen layout made visible.
            if (basicUiDisabled) {
                TvUtils.showKeyboard(activity, retryNewEditText);
            } else {
                TvUtils.showKeyboard(activity, inputEditText);
            }
            currentPage = "retry";
            EventTracker.postMenuEvent(activity, "inAppBlock", "retry");
        } else if (page.equals("mini")) {
            // Unlike the other pages, the mini page hides the full-screen mask instead of showing
            // it.
            if (footerView2 != null) footerView2.setVisibility(View.GONE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (footerView != null) footerView.setVisibility(View.GONE);
            if (retryPageContainer != null) retryPageContainer.setVisibility(View.GONE);
            // Called before miniPage is used, so that miniPage is available for the next line.
            showOldUserMiniPage();
            miniPage.setVisibility(View.VISIBLE);
            if (dividerView2 != null) dividerView2.setVisibility(View.GONE);
            mOldUserLoginMaskRelativeLayout.setVisibility(View.GONE);
            EventTracker.postMenuEvent(activity, "inAppBlock", "mini");
            String cacheString = AppUtils.getCachedString(activity, "oldUserPageMini", "logoShake");
            if (cacheString.equals("enable")) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        miniShakeCount += 1;
                        // The mini logo stops after 30 repeats, half the count of the other pages.
                        if (miniShakeCount == 30) {
                            miniLogo.clearAnimation();
                            miniShakeCount = 0;
                        }
                    }
                });
                // Called again when the logo is still missing, unless a tab switch is in progress.
                if (miniLogo == null && !isTabSwitching) {
                    showOldUserMiniPage();
                }
                miniLogo.startAnimation(shakeAnimation);
            }
        }

    }
}
