/*
 * Shows the login step where the user types a verification code into a PinView. onCreate picks the
 * cache section (pageName) from LoginActivity.entryPoint. onViewCreated then styles each view from
 * cached strings in that section, and an empty value keeps the layout or string-resource default.
 * After setup, the shared LoginViewModel drives the screen: accountPicked clears the PIN,
 * pinEntered toggles the spinner and posts a tracking event, and completed hides the keyboard. A
 * sticky EmailVerificationEvent can fill the PIN, but only while the fragment is registered on
 * EventBus between onStart and onStop.
 */
package live.free.tv.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import oblanex.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goodiebag.pinview.Pinview;

import app.core.SpanClickListener;

import events.EmailVerificationEvent;

import java.util.List;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsCache;

/**
 * The static helpers take the fragment as an explicit argument, and the observer lambdas in
 * onViewCreated pass this to them.
 */
public class LoginConfirmationFragment extends Fragment {
    // ------------------session variables--------------------------------//
    public String pageName = "pageConfirm";
    /**
     * Captured in onCreate and used as the Context for every cache lookup, dp conversion and
     * tracking call, so it must be set before onViewCreated runs.
     */
    public FragmentActivity activity;
    // ------------------shared view model--------------------------------//
    public LoginViewModel viewModel;
    /**
     * These are null until ButterKnife.bind runs in onCreateView, so nothing may touch them before
     * the view exists.
     */
    @BindView(R.id.root_view) ConstraintLayout mRootView;
    @BindView(R.id.back_image_view) ImageView mBackImageView;
    @BindView(R.id.close_text_view) TextView mCloseTextView;
    @BindView(R.id.title_text_view) TextView mTitleTextView;
    @BindView(R.id.subtitle_text_view) TextView mSubtitleTextView;
    @BindView(R.id.pin_view) Pinview mPinView;
    @BindView(R.id.help_text_view) TextView mHelpTextView;
    @BindView(R.id.loading_view) ProgressBar mLoadingView;
    @BindView(R.id.open_email_text_view) TextView mOpenEmailTextView;

    // ----------------------------------------------------------//
    // initialization
    // ----------------------------------------------------------//

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Every later getCachedString lookup reads from the section chosen here: "random" has its
        // own section, and any other entry point shares "pageConfirm".
        if(LoginActivity.entryPoint.equals("random")) {
            pageName = "oldUserFullscreenPageConfirm";
        } else {
            pageName = "pageConfirm";
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(
                R.layout.layout_login_confirmation_fragment,
                container, false);
        // Binding must happen here, before onViewCreated reads any @BindView field.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Because the subscription is sticky, a code posted before registration in onStart still
     * arrives on registration. Removing it at once stops it from being delivered again on the next
     * onStart.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EmailVerificationEvent event) {
        EventBus.getDefault().removeStickyEvent(EmailVerificationEvent.class);
        mPinView.setValue(event.code);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        JSONObject dInfo = SettingsCache.getDeviceDimensions(activity);
        // The device counts as a tablet when its stored height exceeds 720 dp converted with
        // TvUtils.dpToPx. This choice selects the plain size keys or the "Large" size keys further
        // down.
        boolean deviceIsTablet = (dInfo.optInt("height") > TvUtils.dpToPx(activity, 720));
        // title
        String title = AppUtils.getCachedString(activity, pageName, "title");
        // An empty cached value means "not configured", so the layout's own title text stays.
        if(!title.isEmpty()) {
            mTitleTextView.setText(title);
        }
        String titleTopMargin = AppUtils.getCachedString(activity, pageName, "titleTopMargin");
        if(!titleTopMargin.isEmpty()) {
            ConstraintLayout.LayoutParams param =
                    (ConstraintLayout.LayoutParams) mTitleTextView.getLayoutParams();
            // Only the top margin comes from the cache. Left and right are fixed at 40 dp, bottom
            // is reset to 0, and the value is parsed as a whole number of dp.
            param.setMargins(TvUtils.dpToPx(activity, 40), TvUtils.dpToPx(activity, Integer.parseInt(titleTopMargin)), TvUtils.dpToPx(activity, 40), 0);
            mTitleTextView.setLayoutParams(param);
        }
        String helpTopMargin = AppUtils.getCachedString(activity, pageName, "helpTopMargin");
        if(!helpTopMargin.isEmpty()) {
            ConstraintLayout.LayoutParams param =
                    (ConstraintLayout.LayoutParams) mHelpTextView.getLayoutParams();
            param.setMargins(TvUtils.dpToPx(activity, 40), TvUtils.dpToPx(activity, Integer.parseInt(helpTopMargin)), TvUtils.dpToPx(activity, 40), 0);
            mHelpTextView.setLayoutParams(param);
        }
        // subtitle
        String subtitle = AppUtils.getCachedString(activity, pageName, "subtitle");
        if (subtitle.isEmpty()) {
            subtitle = getString(R.string.login_confirm_fragment_subtitle);
        }
        // The subtitle is a format string whose first %s receives the app name. A cached subtitle
        // with no placeholder is shown unchanged, because String.format ignores extra arguments.
        mSubtitleTextView.setText(String.format(subtitle, AppUtils.appName));

        // help text
        String helpText = AppUtils.getCachedString(activity, pageName, "help");
        if(helpText.isEmpty()) {
            helpText = getString(R.string.login_confirm_fragment_help);
        }
        // span builder for retry text
        String helpColor = AppUtils.getCachedString(activity, pageName, "helpColor");
        if(!helpColor.isEmpty()) {
            mHelpTextView.setTextColor(Color.parseColor(helpColor));
        }
        // The length is taken before the hint is prepended, so the spans below cover exactly the
        // help text at the end. Example: hint "No code? " (9 chars) plus help "Resend" (6 chars)
        // gives 15 chars, and the spans run from 9 to 15.
        int retry_length = helpText.length();
        String hint = AppUtils.getCachedString(activity, pageName, "hint");
        if(hint.isEmpty()) {
            hint = "";
        }
        helpText = hint + helpText;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(helpText);
        // The builder is not a span of itself, so getSpanFlags returns 0 here. The retry and color
        // spans therefore get the same zero flags as the underline.
        int spanFlags = spanBuilder.getSpanFlags(spanBuilder);
        // set retry click action
        LoginConfirmationRetrySpan retrySpan = new LoginConfirmationRetrySpan(this);
        // With no cached help color, only the retry range gets this fixed grey. The TextView's
        // base color stays as set in the layout.
        if(helpColor.isEmpty()) {
            helpColor = "#8B8D94";
        }
        ForegroundColorSpan retryForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(helpColor));
        // Only the trailing help range is clickable through LoginConfirmationRetrySpan; the hint
        // before it is plain text.
        spanBuilder.setSpan(retrySpan, helpText.length() - retry_length, helpText.length(), spanFlags);
        spanBuilder.setSpan(
                retryForegroundColorSpan,
                helpText.length() - retry_length,
                helpText.length(),
                spanFlags
        );
        spanBuilder.setSpan(
                new UnderlineSpan(),
                helpText.length() - retry_length,
                helpText.length(),
                0
        );
        mHelpTextView.setText(spanBuilder);
        // Touch handling for the spans goes to SpanClickListener, which gets the same builder that
        // holds retrySpan.
        mHelpTextView.setOnTouchListener(new SpanClickListener(spanBuilder));



        String titleColor = AppUtils.getCachedString(activity, pageName, "titleColor");
        if(!titleColor.isEmpty()) {
            mTitleTextView.setTextColor(Color.parseColor(titleColor));
        }
        // Phones read the plain size keys and tablets read the "Large" keys. Each value must be a
        // whole number, and TextView.setTextSize treats it as sp.
        if(!deviceIsTablet) {
            String titleSize = AppUtils.getCachedString(activity, pageName, "titleSize");
            if(!titleSize.isEmpty()) {
                mTitleTextView.setTextSize(Integer.parseInt(titleSize));
            }
            String subTitleSize = AppUtils.getCachedString(activity, pageName, "subtitleSize");
            if(!subTitleSize.isEmpty()) {
                mSubtitleTextView.setTextSize(Integer.parseInt(subTitleSize));
            }
            String helpSize = AppUtils.getCachedString(activity, pageName, "helpSize");
            if(!helpSize.isEmpty()) {
                mHelpTextView.setTextSize(Integer.parseInt(helpSize));
            }
            String pinSize = AppUtils.getCachedString(activity, pageName, "pinSize");
            if(!pinSize.isEmpty()) {
                mPinView.setTextSize(Integer.parseInt(pinSize));
            }
        } else {
            String titleSize = AppUtils.getCachedString(activity, pageName, "titleSizeLarge");
            if(!titleSize.isEmpty()) {
                mTitleTextView.setTextSize(Integer.parseInt(titleSize));
            }

            String subTitleSize = AppUtils.getCachedString(activity, pageName, "subtitleSizeLarge");
            if(!subTitleSize.isEmpty()) {
                mSubtitleTextView.setTextSize(Integer.parseInt(subTitleSize));
            }

            String helpSize = AppUtils.getCachedString(activity, pageName, "helpSizeLarge");
            if(!helpSize.isEmpty()) {
                mHelpTextView.setTextSize(Integer.parseInt(helpSize));
            }

            String pinSize = AppUtils.getCachedString(activity, pageName, "pinSizeLarge");
            if(!pinSize.isEmpty()) {
                mPinView.setTextSize(Integer.parseInt(pinSize));
            }
        }
        String pinTopMargin = AppUtils.getCachedString(activity, pageName, "pinTopMargin");
        if(!pinTopMargin.isEmpty()) {
            ConstraintLayout.LayoutParams param =
                    (ConstraintLayout.LayoutParams) mPinView.getLayoutParams();
            param.setMargins(TvUtils.dpToPx(activity, 40), TvUtils.dpToPx(activity, Integer.parseInt(pinTopMargin)), TvUtils.dpToPx(activity, 40), 0);
            mPinView.setLayoutParams(param);
        }
        String pinShowCursor = AppUtils.getCachedString(activity, pageName, "pinShowCursor");
        if(!pinShowCursor.isEmpty()) {
            // Any non-empty value other than "true" hides the cursor. An empty value leaves the
            // PinView default.
            if(pinShowCursor.equals("true")) {
                mPinView.showCursor(true);
            } else {
                mPinView.showCursor(false);
            }
        }
        String pinTextColor = AppUtils.getCachedString(activity, pageName, "pinTextColor");
        if(!pinTextColor.isEmpty()) {
            mPinView.setTextColor(Color.parseColor(pinTextColor));
        }
        String pinBackground = AppUtils.getCachedString(activity, pageName, "pinBackground");
        if(!pinBackground.isEmpty()) {
            // The cached value is a drawable name resolved at runtime. getIdentifier returns 0 for
            // an unknown name, and then the default background is kept.
            int backgroundRes = activity.getResources().getIdentifier(
                    pinBackground, "drawable", activity.getPackageName());
            if(backgroundRes != 0) {
                mPinView.setPinBackgroundRes(backgroundRes);
            }
        }

        String closeEnable = AppUtils.getCachedString(activity, pageName, "closeEnable");
        // Unless the value is exactly "true", the close view keeps its layout visibility and gets
        // no click listener.
        if(!closeEnable.isEmpty() && closeEnable.equals("true")) {
            mCloseTextView.setVisibility(View.VISIBLE);
            mCloseTextView.setOnClickListener(new LoginConfirmationCloseClickListener(this));
        }

        // The close text is applied even when closeEnable is off.
        String closeText = AppUtils.getCachedString(activity, pageName, "closeText");
        if(!closeText.isEmpty()) {
            mCloseTextView.setText(closeText);
        }

        String subtitleColor = AppUtils.getCachedString(activity, pageName, "subtitleColor");
        if(!subtitleColor.isEmpty()) {
            mSubtitleTextView.setTextColor(Color.parseColor(subtitleColor));
        }

        String background = AppUtils.getCachedString(activity, pageName, "background");
        String background_color = AppUtils.getCachedString(activity, pageName, "backgroundColor");

        // A drawable name takes precedence over backgroundColor. If that name does not resolve,
        // the color is not tried either.
        if(!background.isEmpty()) {
            int bResId = activity.getResources().getIdentifier(background, "drawable", activity.getPackageName());
            if(bResId != 0) {
                mRootView.setBackground(activity.getDrawable(bResId));
            }
        } else if(!background_color.isEmpty()) {
            mRootView.setBackgroundColor(Color.parseColor(background_color));
        }

        String openEmailEnable = AppUtils.getCachedString(activity, pageName, "openEmailEnable");
        // The open-email button appears only when this flag is "true", a mail package is found,
        // and that package has a launch intent. Every other path sets it to GONE.
        if(openEmailEnable.equals("true")) {
            String pkgName = null;
            // The mailto: SENDTO intent is used only to find mail handlers. The button later opens
            // the chosen package's launch intent, not this intent.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.addCategory(Intent.CATEGORY_DEFAULT);
            emailIntent.setData(Uri.parse("mailto:"));
            PackageManager pm = getContext().getPackageManager();
            ComponentName componentName = emailIntent.resolveActivity(pm);
            List<ResolveInfo> activities = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo gmailResolveInfo = null;

            // the last Gmail-like handler wins
            for (ResolveInfo activity : activities) {
                // A handler counts as Gmail-like when its package ends with ".gm" or its class
                // name contains "gmail", ignoring case.
                if (activity.activityInfo.packageName.endsWith(".gm")
                        || activity.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmailResolveInfo = activity;
                }
            }
            // Without a Gmail-like handler, the default resolution is used. If it is the system
            // chooser (package "android" or a ResolverActivity class), no single default exists
            // and pkgName stays null.
            if (gmailResolveInfo == null) {
                if (componentName != null) {
                    pkgName = componentName.getPackageName();
                    String className = componentName.getClassName();
                    if(pkgName.equals("android") || className.contains("ResolverActivity")) {
                        pkgName = null;
                    }
                }
            } else {
                pkgName = gmailResolveInfo.activityInfo.packageName;
            }
            // The styling keys are read only when a package was found, because otherwise the
            // button is hidden.
            if(pkgName != null) {
                String openEmailColor = AppUtils.getCachedString(activity, pageName, "openEmailBackgroundColor");
                if(!openEmailColor.isEmpty()) {
                    mOpenEmailTextView.getBackground().clearColorFilter();
                    // SRC_IN tints the existing background drawable with the cached color and
                    // keeps its shape.
                    mOpenEmailTextView.getBackground().setColorFilter(
                            Color.parseColor(openEmailColor),
                            PorterDuff.Mode.SRC_IN);
                }
                String openEmailTextColor = AppUtils.getCachedString(activity, pageName, "openEmailTextColor");
                if(!openEmailTextColor.isEmpty()) {
                    mOpenEmailTextView.setTextColor(Color.parseColor(openEmailTextColor));
                }
                String openEmailText = AppUtils.getCachedString(activity, pageName, "openEmailText");
                if(!openEmailText.isEmpty()) {
                    mOpenEmailTextView.setText(openEmailText);
                }
                String openEmailTopMargin = AppUtils.getCachedString(activity, pageName, "openEmailTopMargin");
                if(!openEmailTopMargin.isEmpty()) {
                    ConstraintLayout.LayoutParams param =
                            (ConstraintLayout.LayoutParams) mOpenEmailTextView.getLayoutParams();
                    param.setMargins(TvUtils.dpToPx(activity, 40), TvUtils.dpToPx(activity, Integer.parseInt(openEmailTopMargin)), TvUtils.dpToPx(activity, 40), 0);
                    mOpenEmailTextView.setLayoutParams(param);
                }
                
                Intent launch = pm.getLaunchIntentForPackage(pkgName);
                if(launch != null) {
                    // NEW_TASK starts the mail app in its own task instead of on top of the login
                    // activity's stack.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    mOpenEmailTextView.setVisibility(View.VISIBLE);
                    mOpenEmailTextView.setOnClickListener(new OpenMailClickListener(this, pkgName, launch));
                } else {
                    mOpenEmailTextView.setVisibility(View.GONE);
                }
            } else {
                mOpenEmailTextView.setVisibility(View.GONE);
            }
        } else {
            mOpenEmailTextView.setVisibility(View.GONE);
        }

        // obtain login shared view model instance
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);

        // show keyboard
        mPinView.requestFocus();
        mPinView.setPinViewEventListener(new PinFilledListener(this));

        // event handlers
        viewModel.accountPicked.observe(getViewLifecycleOwner(), value -> clearPin(this, value));
        // All three observers are bound to getViewLifecycleOwner, so they stop receiving values
        // once the view is destroyed and never touch views that are no longer bound.
        viewModel.pinEntered.observe(getViewLifecycleOwner(), value -> updateLoadingState(this, value));
        viewModel.completed.observe(getViewLifecycleOwner(), value -> hideKeyboard(this));
        String backEnable = AppUtils.getCachedString(activity, pageName, "backEnable");
        // Like the close view, the back view stays in its layout state and gets no listener unless
        // the value is exactly "true".
        if(!backEnable.isEmpty() && backEnable.equals("true")) {
            mBackImageView.setVisibility(View.VISIBLE);
            mBackImageView.setOnClickListener(
                    new BackClickListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, this limits code delivery to the started period.
        // Registering also delivers any pending sticky EmailVerificationEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, this records "confirm" as the last login page and posts a verification
        // event. The event's category follows the entry point: "settings", "random", or
        // "onboarding" for any other value.
        Settings2.setLoginLastPage(activity, "confirm");

        if(LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postMenuEvent(activity,
                    "settings", "verification");
        }else if(LoginActivity.entryPoint.equals("random")) {
            EventTracker.postMenuEvent(activity,
                    "random", "verification");
        } else {
            EventTracker.postMenuEvent(activity,
                    "onboarding", "verification");
        }

    }

    // ----------------------------------------------------------//
    // observers
    // ----------------------------------------------------------//

    public static void clearPin(LoginConfirmationFragment fragment, Boolean isEmpty) {
        // Only true clears the PinView; false leaves the digits already typed.
        if (isEmpty) {
            fragment.mPinView.setValue("");
        }
    }

    public static void updateLoadingState(LoginConfirmationFragment fragment, Boolean isLoading) {
        // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift when
        // loading toggles. A loading event is posted only when the state turns true, using the
        // same entry-point categories as onResume.
        fragment.mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        if(isLoading) {
            if(LoginActivity.entryPoint.equals("personalSettings")) {
                EventTracker.postMenuEvent(fragment.activity,
                        "settings", "loading");
            }else if(LoginActivity.entryPoint.equals("random")) {
                EventTracker.postMenuEvent(fragment.activity,
                        "random", "loading");
            } else {
                EventTracker.postMenuEvent(fragment.activity,
                        "onboarding", "loading");
            }
        }
    }

    // ----------------------------------------------------------//
    // utility
    // ----------------------------------------------------------//

    public static void hideKeyboard(LoginConfirmationFragment fragment) {
        // The PinView is passed because it holds focus while the code is typed; it was focused in
        // onViewCreated.
        TvUtils.hideKeyboard(fragment.activity, fragment.mPinView);
    }
}
