/*
 * Shows the screen where the user re-enters an email for verification. After inflating the shared
 * email layout and binding its views, it styles each element from cached strings looked up under
 * pageName, keeping the layout's own values wherever a key comes back empty. An activity-scoped
 * LoginViewModel connects it to the rest of the flow: emailSent swaps the send icon for a spinner,
 * and resendEnabled locks the field to a supplied address. A valid tap on send requests
 * verification type 2, sets emailSent and keeps the address in AppUtils.appName. Each resume
 * records this page as the last login page and logs a screen event.
 */
package live.free.tv.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.AccountManager2;
import oblanex.AppUtils;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsCache;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public class LoginRetryFragment extends Fragment
{
    @BindView(R.id.login_email_rv)
    ConstraintLayout mRootView;
    @BindView(R.id.login_email_logo_iv)
    ImageView mLoginImageView;
    @BindView(R.id.login_email_illustration_iv)
    ImageView mIllustrationImageView;
    @BindView(R.id.login_email_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.login_email_et)
    EditText mEditText;
    @BindView(R.id.login_email_send_rl)
    RelativeLayout mSendRelativeLayout;
    @BindView(R.id.login_email_send_tv)
    TextView mSendTextView;
    @BindView(R.id.login_email_close_tv)
    TextView mCloseTextView;
    @BindView(R.id.login_email_error_tv)
    TextView mErrorTextView;
    @BindView(R.id.login_email_notice_tv)
    TextView mNoticeTextView;
    @BindView(R.id.login_email_send_iv)
    ImageView mSendIconImageView;
    @BindView(R.id.login_email_loading_pb)
    ProgressBar mLoadingView;

    /**
     * Captured in onCreate and used by every later lookup. It is therefore only valid once
     * onCreate has run, which the fragment lifecycle guarantees before onViewCreated and onResume.
     */
    public Context context;
    public static final int initialState = 0;
    public LoginViewModel viewModel;

    /**
     * Prefix for every cached layout key this screen reads, such as title or positiveColor.
     * onCreate sets it to "oldUserFullscreenPageRetry" for the "random" entry point and to
     * "pageRetry" otherwise.
     */
    public String pageName = "pageRetry";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getContext();
        if(LoginActivity.entryPoint.equals("random")) {
            pageName = "oldUserFullscreenPageRetry";
        } else {
            pageName = "pageRetry";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The layout is the email screen's, which is why the ids are
        // login_email_*.
        View view = inflater.inflate(R.layout.layout_login_email_fragment, container, false);

        // Must run before onViewCreated, which dereferences every m* field. Without it each
        // styling step would throw a NullPointerException.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Screens taller than 720dp read the "...Large" variants of the layout keys
        int displayHeight = SettingsCache.getDeviceDimensions(context).optInt("height");
        // The device height, in pixels, is compared with 720dp converted by dpToPx. A missing or
        // small height selects the normal keys, and only a taller screen switches every size and
        // margin lookup below to its Large key.
        boolean hasLargeScreen = displayHeight > TvUtils.dpToPx(context, 720);

        // Every lookup in this method follows the same pattern: an empty string keeps the value
        // from the XML layout and any other string overrides it.
        String title = AppUtils.getCachedString(context, pageName, "title");
        if (!title.isEmpty())
            mTitleTextView.setText(title);

        String notice = AppUtils.getCachedString(context, pageName, "notice");
        if (!notice.isEmpty())
            mNoticeTextView.setText(notice);

        String hint = AppUtils.getCachedString(context, pageName, "hint");
        if (!hint.isEmpty())
            mEditText.setHint(hint);

        String positiveMessage = AppUtils.getCachedString(context, pageName, "positiveMessage");
        if (!positiveMessage.isEmpty())
            mSendTextView.setText(positiveMessage);

        String titleColor = AppUtils.getCachedString(context, pageName, "titleColor");
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name, and
        // throws IllegalArgumentException on anything else. A malformed cached color therefore
        // aborts view setup.
        if (!titleColor.isEmpty())
            mTitleTextView.setTextColor(Color.parseColor(titleColor));

        if (!hasLargeScreen) {
            String titleTopMargin = AppUtils.getCachedString(context, pageName, "titleTopMargin");
            if (!titleTopMargin.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mTitleTextView.getLayoutParams();
                // Left and right margins are fixed at 45dp and the bottom at 0. Only the top comes
                // from the cache, so "30" gives a 30dp top margin. Integer.parseInt throws on
                // values like "30.5".
                constraintParams.setMargins(TvUtils.dpToPx(context, 45), TvUtils.dpToPx(context, Integer.parseInt(titleTopMargin)), TvUtils.dpToPx(context, 45), 0);
                mTitleTextView.setLayoutParams(constraintParams);
            }

            String titleSize = AppUtils.getCachedString(context, pageName, "titleSize");
            if (!titleSize.isEmpty())
                mTitleTextView.setTextSize(Integer.parseInt(titleSize));

            String inputHeight = AppUtils.getCachedString(context, pageName, "inputHeight");
            if (!inputHeight.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mEditText.getLayoutParams();
                // The cast assumes the edit text sits directly in a ConstraintLayout. The numeric
                // value is a height in dp, converted to pixels.
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(inputHeight));
                mEditText.setLayoutParams(constraintParams);
            }

            String positiveHeight = AppUtils.getCachedString(context, pageName, "positiveHeight");
            if (!positiveHeight.isEmpty())
            {
                // The plain ViewGroup.LayoutParams is enough here because only height changes, so
                // the send button's parent type does not matter.
                ViewGroup.LayoutParams layoutParams = mSendRelativeLayout.getLayoutParams();
                layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(positiveHeight));
                mSendRelativeLayout.setLayoutParams(layoutParams);
            }
        } else {
            // Mirrors the normal branch with the Large keys. A config that only sets the normal
            // keys leaves large screens at the layout defaults.
            String titleTopMargin = AppUtils.getCachedString(context, pageName, "titleTopMarginLarge");
            if (!titleTopMargin.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mTitleTextView.getLayoutParams();
                constraintParams.setMargins(TvUtils.dpToPx(context, 45), TvUtils.dpToPx(context, Integer.parseInt(titleTopMargin)), TvUtils.dpToPx(context, 45), 0);
                mTitleTextView.setLayoutParams(constraintParams);
            }

            String titleSize = AppUtils.getCachedString(context, pageName, "titleSizeLarge");
            if (!titleSize.isEmpty())
                mTitleTextView.setTextSize(Integer.parseInt(titleSize));

            String inputHeight = AppUtils.getCachedString(context, pageName, "inputHeightLarge");
            if (!inputHeight.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mEditText.getLayoutParams();
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(inputHeight));
                mEditText.setLayoutParams(constraintParams);
            }

            String positiveHeight = AppUtils.getCachedString(context, pageName, "positiveHeightLarge");
            if (!positiveHeight.isEmpty())
            {
                ViewGroup.LayoutParams layoutParams = mSendRelativeLayout.getLayoutParams();
                layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(positiveHeight));
                mSendRelativeLayout.setLayoutParams(layoutParams);
            }
        }

        String noticeColor = AppUtils.getCachedString(context, pageName, "noticeColor");
        if (!noticeColor.isEmpty())
            mNoticeTextView.setTextColor(Color.parseColor(noticeColor));

        String positiveColor = AppUtils.getCachedString(context, pageName, "positiveColor");
        if (!positiveColor.isEmpty())
        {
            // The old filter is cleared first, then SRC_IN paints the background's existing shape
            // in the solid color while keeping its outline.
            mSendRelativeLayout.getBackground().clearColorFilter();
            mSendRelativeLayout.getBackground().setColorFilter(Color.parseColor(positiveColor), PorterDuff.Mode.SRC_IN);
        }

        String positiveColorStart = AppUtils.getCachedString(context, pageName, "positiveColorStart");
        String positiveColorEnd = AppUtils.getCachedString(context, pageName, "positiveColorEnd");
        // Both ends are needed. The cast requires the send background to be a GradientDrawable,
        // and the colors run left to right, for example "#FF0000" to "#0000FF".
        if (!positiveColorStart.isEmpty() && !positiveColorEnd.isEmpty())
        {
            GradientDrawable drawable = (GradientDrawable) mSendRelativeLayout.getBackground();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{Color.parseColor(positiveColorStart), Color.parseColor(positiveColorEnd)});
        }

        String positiveIconShow = AppUtils.getCachedString(context, pageName, "positiveIconShow");
        // Only the exact string "false" hides the send icon. Any other value, empty included,
        // makes it visible.
        if (!positiveIconShow.isEmpty() && positiveIconShow.equals("false")) {
            mSendIconImageView.setVisibility(View.GONE);
        } else {
            mSendIconImageView.setVisibility(View.VISIBLE);
        }

        String positiveMessageColor = AppUtils.getCachedString(context, pageName, "positiveMessageColor");
        if (!positiveMessageColor.isEmpty())
            mSendTextView.setTextColor(Color.parseColor(positiveMessageColor));

        String positiveIconColor = AppUtils.getCachedString(context, pageName, "positiveIconColor");
        if (!positiveIconColor.isEmpty())
        {
            mSendIconImageView.setColorFilter(Color.parseColor(positiveIconColor));
            // The spinner gets the same tint as the icon so the two look alike when emailSent
            // swaps them.
            mLoadingView.getIndeterminateDrawable().setColorFilter(
                    Color.parseColor(positiveIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        String positiveBackground = AppUtils.getCachedString(context, pageName, "positiveBackground");
        // getIdentifier returns 0 when no drawable has that name, so the current background is
        // kept. Because this step runs after the color and gradient steps, a match replaces
        // whatever they painted.
        int positiveBackgroundId = context.getResources().getIdentifier(positiveBackground, "drawable", context.getPackageName());
        if(positiveBackgroundId != 0)
        {
            mSendRelativeLayout.setBackground(context.getDrawable(positiveBackgroundId));
        }

        String closeEnable = AppUtils.getCachedString(context, pageName, "closeEnable");
        // The close button is shown and wired only for the exact string "true". Otherwise its
        // visibility stays as the layout defines it and it gets no listener.
        if (!closeEnable.isEmpty() && closeEnable.equals("true")) {
            mCloseTextView.setVisibility(View.VISIBLE);
            mCloseTextView.setOnClickListener(new RetryCloseClickListener(this));
        }

        String closeText = AppUtils.getCachedString(context, pageName, "closeText");
        if (!closeText.isEmpty())
        {
            // The text is applied whether or not the close button was made visible above.
            mCloseTextView.setText(closeText);
        }

        // The logo is hidden unless the key names a drawable that exists. Both an empty key and an
        // unknown name hide it.
        String logo = AppUtils.getCachedString(context, pageName, "logo");
        if (!logo.isEmpty())
        {
            int drawableResourceId = context.getResources().getIdentifier(logo, "drawable", context.getPackageName());
            if(drawableResourceId != 0)
            {
                mLoginImageView.setImageDrawable(context.getDrawable(drawableResourceId));
                mLoginImageView.setVisibility(View.VISIBLE);
            } else {
                mLoginImageView.setVisibility(View.GONE);
            }
        } else {
            mLoginImageView.setVisibility(View.GONE);
        }

        if (!hasLargeScreen) {
            // These sizes apply to the logo view even when it was hidden just above.
            String logoMarginTop = AppUtils.getCachedString(context, pageName, "logoMarginTop");
            if (!logoMarginTop.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mLoginImageView.getLayoutParams();
                constraintParams.setMargins(0, TvUtils.dpToPx(context, Integer.parseInt(logoMarginTop)), 0, 0);
                mLoginImageView.setLayoutParams(constraintParams);
            }

            String logoHeight = AppUtils.getCachedString(context, pageName, "logoHeight");
            if (!logoHeight.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mLoginImageView.getLayoutParams();
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(logoHeight));
                mLoginImageView.setLayoutParams(constraintParams);
            }
        } else {
            String logoMarginTop = AppUtils.getCachedString(context, pageName, "logoMarginTopLarge");
            if (!logoMarginTop.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mLoginImageView.getLayoutParams();
                constraintParams.setMargins(0, TvUtils.dpToPx(context, Integer.parseInt(logoMarginTop)), 0, 0);
                mLoginImageView.setLayoutParams(constraintParams);
            }

            String logoHeight = AppUtils.getCachedString(context, pageName, "logoHeightLarge");
            if (!logoHeight.isEmpty())
            {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mLoginImageView.getLayoutParams();
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(logoHeight));
                mLoginImageView.setLayoutParams(constraintParams);
            }
        }

        String illustration = AppUtils.getCachedString(context, pageName, "illustration");
        // Unlike the logo, an empty illustration key leaves the view's visibility as the layout
        // defines it. Only an unknown drawable name hides it.
        if (!illustration.isEmpty())
        {
            int drawableResourceId = context.getResources().getIdentifier(illustration, "drawable", context.getPackageName());
            if(drawableResourceId != 0)
            {
                mIllustrationImageView.setImageDrawable(context.getDrawable(drawableResourceId));
                mIllustrationImageView.setVisibility(View.VISIBLE);
            } else {
                mIllustrationImageView.setVisibility(View.GONE);
            }
        }

        // The height is applied even when the illustration is hidden.
        if (!hasLargeScreen) {
            String illustrationHeight = AppUtils.getCachedString(context, pageName, "illustrationHeight");
            if (!illustrationHeight.isEmpty()) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mIllustrationImageView.getLayoutParams();
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(illustrationHeight));
                mIllustrationImageView.setLayoutParams(constraintParams);
            }
        } else {
            String illustrationHeight = AppUtils.getCachedString(context, pageName, "illustrationHeightLarge");
            if (!illustrationHeight.isEmpty()) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) mIllustrationImageView.getLayoutParams();
                constraintParams.height = TvUtils.dpToPx(context, Integer.parseInt(illustrationHeight));
                mIllustrationImageView.setLayoutParams(constraintParams);
            }
        }

        String inputBackground = AppUtils.getCachedString(context, pageName, "inputBackground");
        if(!inputBackground.isEmpty())
        {
            int inputBackgroundId = context.getResources().getIdentifier(inputBackground, "drawable", context.getPackageName());
            if(inputBackgroundId != 0)
            {
                // This runs before the stroke step, so a stroke color is drawn on this replacement
                // background rather than on the layout's own.
                mEditText.setBackground(context.getDrawable(inputBackgroundId));
            }
        }

        String inputHintColor = AppUtils.getCachedString(context, pageName, "inputHintColor");
        if(!inputHintColor.isEmpty())
        {
            mEditText.setHintTextColor(Color.parseColor(inputHintColor));
        }

        String inputStrokeColor = AppUtils.getCachedString(context, pageName, "inputStrokeColor");
        if(!inputStrokeColor.isEmpty())
        {
            // The cast needs the current input background to be a GradientDrawable. The stroke is
            // 1dp wide.
            GradientDrawable inputDrawable = (GradientDrawable) mEditText.getBackground();
            inputDrawable.setStroke(TvUtils.dpToPx(context, 1), Color.parseColor(inputStrokeColor));
        }

        String background = AppUtils.getCachedString(context, pageName, "background");
        String backgroundColor = AppUtils.getCachedString(context, pageName, "backgroundColor");
        // A background drawable name wins over backgroundColor. If that name does not resolve, the
        // color is not used either, and the root keeps its layout background.
        if(!background.isEmpty())
        {
            int drawableResourceId = context.getResources().getIdentifier(background, "drawable", context.getPackageName());
            if(drawableResourceId != 0)
            {
                mRootView.setBackground(context.getDrawable(drawableResourceId));
            }
        } else if (!backgroundColor.isEmpty())
        {
            mRootView.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // The error text uses the shared "emailFormatError" key rather than pageName, so it is the
        // same on every entry point.
        String emailFormatErrorMessage = AppUtils.getCachedString(context, "emailFormatError", "message");
        if (!emailFormatErrorMessage.isEmpty())
        {
            mErrorTextView.setText(emailFormatErrorMessage);
        }

        // Scoping the model to the activity gives this fragment the same LoginViewModel instance
        // as the activity and the other login fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        // LiveData hands the current value to a new observer, so a recreated view that receives
        // true logs the loading event again.
        viewModel.emailSent.observe(getViewLifecycleOwner(), sent -> {
            if (sent)
            {
                // INVISIBLE rather than GONE keeps the icon's space, so the send button does not
                // change size while the spinner shows.
                mSendIconImageView.setVisibility(View.INVISIBLE);
                mLoadingView.setVisibility(View.VISIBLE);
                if(LoginActivity.entryPoint.equals("personalSettings")) {
                    EventTracker.postMenuEvent(context, "settings", "loading");
                } else if(LoginActivity.entryPoint.equals("random")) {
                    EventTracker.postMenuEvent(context, "random", "loading");
                } else {
                    EventTracker.postMenuEvent(context, "onboarding", "loading");
                }
            }
            else
            {
                mSendIconImageView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.INVISIBLE);
            }
        });

        // The emitted value is an email address. The field shows it and is disabled, so a resend
        // cannot go to a different address.
        viewModel.resendEnabled.observe(getViewLifecycleOwner(), email -> {
            mEditText.setText(email);
            mEditText.setEnabled(false);
        });

        mSendRelativeLayout.setOnClickListener(s -> {
            String email = mEditText.getText().toString();
            // An invalid address only shows the error text. Nothing is sent and emailSent is
            // unchanged.
            if (TvUtils.isValidEmail(email))
            {
                // Request type 2 is sent first. Then emailSent is set to true at once, before any
                // reply, to start the spinner. AppUtils.appName keeps the address, which
                // LoginAccountOkClickListener mails to when no appKey is set.
                AccountManager2.getInstance(context).sendVerification(2, email);
                viewModel.emailSent.setValue(true);
                AppUtils.appName = email;
                if(LoginActivity.entryPoint.equals("personalSettings")) {
                    EventTracker.postFeedEvent(context, "settings", "retry", "send");
                } else if(LoginActivity.entryPoint.equals("random")) {
                    EventTracker.postFeedEvent(context, "random", "retry", "send");
                } else {
                    EventTracker.postFeedEvent(context, "onboarding", "retry", "send");
                }
            }
            else
            {
                mErrorTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Records "retry" as the last login page on every resume, not only the first.
        Settings2.setLoginLastPage(context, "retry");
        // The keyboard is requested 500 ms later on the edit text's message queue, after the
        // resume has finished.
        mEditText.postDelayed(() -> {
            TvUtils.showKeyboard(context, mEditText);
        }, 500);
        // The screen event is posted on each resume, so coming back from the background counts as
        // another view of the retry page.
        if(LoginActivity.entryPoint.equals("personalSettings")) {
            EventTracker.postMenuEvent(context, "settings", "retry");
        } else if(LoginActivity.entryPoint.equals("random")) {
            EventTracker.postMenuEvent(context, "random", "retry");
        } else {
            EventTracker.postMenuEvent(context, "onboarding", "retry");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }
}
