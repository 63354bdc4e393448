/*
 * Shows the email step of login and styles it from cached strings. Each text, color, size and
 * drawable in the layout can be overridden by a cached string looked up under pageName, which
 * onCreate picks from LoginActivity.entryPoint. onCreate may also open the Google account hint
 * picker. Its result arrives as a sticky HintPickerResultEvent while the fragment is registered on
 * the EventBus between onStart and onStop, and a picked address is filled in and submitted through
 * the send button. submitEmail checks the address, asks AccountManager2 for a verification, and
 * sets the shared LoginViewModel's verifying flag, whose observer swaps the send icon for a
 * spinner.
 */
package live.free.tv.login;

import android.app.PendingIntent;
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
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import oblanex.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

import java.util.HashMap;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.account.AccountManager2;
import events.HintPickerResultEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for the email input page; every view field below is filled by ButterKnife.bind in
 * onCreateView, so none may be touched before the view exists.
 */
public class LoginEmailFragment extends Fragment {

  public static final int DEFAULT_INDEX = 0;

  @BindView(R.id.login_email_et)
  EditText mEditText;

  @BindView(R.id.login_email_rv)
  ConstraintLayout mRootView;

  @BindView(R.id.login_email_send_iv)
  ImageView mSendIconImageView;

  @BindView(R.id.login_email_send_tv)
  TextView mSendTextView;

  @BindView(R.id.login_email_send_rl)
  RelativeLayout mSendRelativeLayout;

  @BindView(R.id.login_email_loading_pb)
  ProgressBar mLoadingView;

  @BindView(R.id.login_email_error_tv)
  TextView mErrorTextView;

  @BindView(R.id.login_email_logo_iv)
  ImageView mLoginImageView;

  @BindView(R.id.login_email_illustration_iv)
  ImageView mIllustrationImageView;

  @BindView(R.id.login_email_title_tv)
  TextView mTitleTextView;

  @BindView(R.id.login_email_notice_tv)
  TextView mNoticeTextView;

  @BindView(R.id.login_email_pick_account_tv)
  TextView mPickAccountTextView;

  @BindView(R.id.login_email_pick_account_loading_pb)
  ProgressBar mPickAccountLoadingView;

  @BindView(R.id.login_email_close_tv)
  TextView mCloseTextView;


  /**
   * Set from getContext() in onCreate and reused by every later callback; it is null before
   * onCreate runs.
   */
  public Context context;

  /**
   * Taken from the activity's ViewModelProvider in onViewCreated, so it is shared with anything
   * else that asks the same activity, and submitEmail needs it set first.
   */
  public LoginViewModel viewModel;

  /**
   * Group name for every getCachedString lookup of this page's config; onCreate replaces this
   * default with oldUserFullscreenPageEmail when entryPoint is "random".
   */
  public String pageName = "pageEmail";

  /**
   * True from a successful hint picker launch until onEvent handles its result; onViewCreated
   * hides the input controls while it is set.
   */
  public boolean hintPickerShown = false;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_login_email_fragment, container, false);
    // Fills the @BindView fields from the inflated view; onViewCreated and onEvent depend on these
    // bindings.
    ButterKnife.bind(this, view);
    return view;
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // A device counts as compact when its stored height is at most 720 dp in pixels; compact
    // devices read the plain keys below and the rest read the keys ending in "Large".
    JSONObject deviceDimension = SettingsCache.getDeviceDimensions(context);
    int deviceHeight = deviceDimension.optInt("height");
    boolean isCompactDevice = deviceHeight <= TvUtils.dpToPx(context, 720);

    //config
    String cachedTitle = AppUtils.getCachedString(context, pageName, "title");
    // An empty cached string means no override, so the layout's default text is kept; the same
    // rule holds for every lookup below.
    if (!cachedTitle.isEmpty()) {
      mTitleTextView.setText(cachedTitle);
    }

    String cachedNotice = AppUtils.getCachedString(context, pageName, "notice");
    if (!cachedNotice.isEmpty()) {
      mNoticeTextView.setText(cachedNotice);
    }

    String cachedHint = AppUtils.getCachedString(context, pageName, "hint");
    if (!cachedHint.isEmpty()) {
      mEditText.setHint(cachedHint);
    }

    String cachedPositiveMessage = AppUtils.getCachedString(
        context,
        pageName,
        "positiveMessage");
    if (!cachedPositiveMessage.isEmpty()) {
      mSendTextView.setText(cachedPositiveMessage);
    }

    String cachedPickAccountText = AppUtils.getCachedString(context, pageName, "pickAccountActionText");
    if (!cachedPickAccountText.isEmpty()) {
      mPickAccountTextView.setText(cachedPickAccountText);
    }

    String cachedPickAccountTextColor = AppUtils.getCachedString(
        context,
        pageName,
        "pickAccountActionTextColor");
    if (!cachedPickAccountTextColor.isEmpty()) {
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
      // cached color must be a valid color string.
      mPickAccountTextView.setTextColor(Color.parseColor(cachedPickAccountTextColor));

      // Clearing first makes the new SRC_IN tint replace any earlier filter rather than stack on
      // it; SRC_IN paints the background's shape in the given color.
      mPickAccountTextView.getBackground().clearColorFilter();
      mPickAccountTextView
        .getBackground()
        .setColorFilter(Color.parseColor(cachedPickAccountTextColor), PorterDuff.Mode.SRC_IN);
    }

    //pick account

    String cachedPickAction = AppUtils.getCachedString(
        context,
        pageName,
        "pickAccountAction");
    // Only the exact string "true" shows the pick-account action; any other value, or none, hides
    // it.
    if (!cachedPickAction.isEmpty() && cachedPickAction.equals("true")) {
      mPickAccountTextView.setVisibility(View.VISIBLE);
    } else {
      mPickAccountTextView.setVisibility(View.GONE);
    }

    // Lets the user reopen the account picker from the form.
    mPickAccountTextView.setOnClickListener(new PickAccountClickListener(this));

    String cachedTitleColor = AppUtils.getCachedString(context, pageName, "titleColor");
    if (!cachedTitleColor.isEmpty()) {
      mTitleTextView.setTextColor(Color.parseColor(cachedTitleColor));
    }

    // Compact branch: reads titleTopMargin, titleSize, inputHeight and positiveHeight, while the
    // other branch reads the same names with "Large" appended.
    if (isCompactDevice) {
      String cachedTitleTopMargin = AppUtils.getCachedString(context, pageName, "titleTopMargin");
      if (!cachedTitleTopMargin.isEmpty()) {
        //margin
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleTextView
          .getLayoutParams();
        // Side margins stay fixed at 35 dp and only the top margin comes from config, so a
        // titleTopMargin of "20" gives a top margin of dpToPx(20). Integer.parseInt throws on
        // non-numeric values.
        layoutParams.setMargins(
            TvUtils.dpToPx(context, 35),
            TvUtils.dpToPx(context, Integer.parseInt(cachedTitleTopMargin)),
            TvUtils.dpToPx(context, 35),
            0);
        mTitleTextView.setLayoutParams(layoutParams);
      }

      String cachedTitleSize = AppUtils.getCachedString(context, pageName, "titleSize");
      if (!cachedTitleSize.isEmpty()) {
        // TextView.setTextSize(float) takes scaled pixels, so the cached number is an sp size, not
        // a dp or px one.
        mTitleTextView.setTextSize(Integer.parseInt(cachedTitleSize));
      }

      String cachedInputHeight = AppUtils.getCachedString(context, pageName, "inputHeight");
      if (!cachedInputHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mEditText.getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedInputHeight));
        mEditText.setLayoutParams(layoutParams);
      }

      String cachedpositiveHeight = AppUtils.getCachedString(context, pageName, "positiveHeight");
      if (!cachedpositiveHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSendRelativeLayout.getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedpositiveHeight));
        mSendRelativeLayout.setLayoutParams(layoutParams);
      }

    } else {
      // Large-screen branch, the same four overrides read from the keys with the "Large" suffix.
      String cachedTitleTopMargin = AppUtils.getCachedString(context, pageName, "titleTopMarginLarge");
      if (!cachedTitleTopMargin.isEmpty()) {
        //margin
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleTextView
          .getLayoutParams();
        layoutParams.setMargins(
            TvUtils.dpToPx(context, 35),
            TvUtils.dpToPx(context, Integer.parseInt(cachedTitleTopMargin)),
            TvUtils.dpToPx(context, 35),
            0);
        mTitleTextView.setLayoutParams(layoutParams);
      }

      String cachedTitleSize = AppUtils.getCachedString(context, pageName, "titleSizeLarge");
      if (!cachedTitleSize.isEmpty()) {
        mTitleTextView.setTextSize(Integer.parseInt(cachedTitleSize));
      }

      String cachedInputHeight = AppUtils.getCachedString(context, pageName, "inputHeightLarge");
      if (!cachedInputHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mEditText.getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedInputHeight));
        mEditText.setLayoutParams(layoutParams);
      }

      String cachedpositiveHeight = AppUtils.getCachedString(context, pageName, "positiveHeightLarge");
      if (!cachedpositiveHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSendRelativeLayout.getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedpositiveHeight));
        mSendRelativeLayout.setLayoutParams(layoutParams);
      }

    }

    String cachedNoticeColor = AppUtils.getCachedString(context, pageName, "noticeColor");
    if (!cachedNoticeColor.isEmpty()) {
      mNoticeTextView.setTextColor(Color.parseColor(cachedNoticeColor));
    }

    String cachedPositiveIconColor = AppUtils.getCachedString(context, pageName, "positiveColor");
    if (!cachedPositiveIconColor.isEmpty()) {
      mSendRelativeLayout.getBackground().clearColorFilter();
      mSendRelativeLayout
        .getBackground()
        .setColorFilter(Color.parseColor(cachedPositiveIconColor), PorterDuff.Mode.SRC_IN);
    }

    String cachedPositiveColorStart = AppUtils.getCachedString(
        context,
        pageName,
        "positiveColorStart");
    String cachedPositiveColorEnd = AppUtils.getCachedString(context, pageName, "positiveColorEnd");
    // The gradient is applied only when both end colors are set; it runs left to right from start
    // to end.
    if (!cachedPositiveColorStart.isEmpty() && !cachedPositiveColorEnd.isEmpty()) {
      // Assumes the send button's background is a GradientDrawable; any other drawable type makes
      // this cast throw ClassCastException.
      GradientDrawable gd = (GradientDrawable) mSendRelativeLayout.getBackground();
      gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
      gd
        .setColors(new int[]{Color.parseColor(cachedPositiveColorStart), Color.parseColor(
        cachedPositiveColorEnd)});
    }

    String cachedPositiveIconShow = AppUtils.getCachedString(context, pageName, "positiveIconShow");
    // The icon is hidden only for the exact string "false"; a missing key or any other value shows
    // it.
    if (!cachedPositiveIconShow.isEmpty() && cachedPositiveIconShow.equals("false")) {
      mSendIconImageView.setVisibility(View.GONE);
    } else {
      mSendIconImageView.setVisibility(View.VISIBLE);
    }

    String cachedPositiveMessageColor = AppUtils.getCachedString(
        context,
        pageName,
        "positiveMessageColor");
    if (!cachedPositiveMessageColor.isEmpty()) {
      mSendTextView.setTextColor(Color.parseColor(cachedPositiveMessageColor));
    }

    String cachedPositiveIconColor2 = AppUtils.getCachedString(context, pageName, "positiveIconColor");
    if (!cachedPositiveIconColor2.isEmpty()) {
      mSendIconImageView.setColorFilter(Color.parseColor(cachedPositiveIconColor2));

      // Gives the spinner the icon's color so the two match when setLoading swaps one for the
      // other.
      mLoadingView
        .getIndeterminateDrawable()
        .setColorFilter(Color.parseColor(cachedPositiveIconColor2), PorterDuff.Mode.SRC_IN);
    }

    String cachedPositiveIconBg = AppUtils.getCachedString(context, pageName, "positiveBackground");
    // getIdentifier returns 0 when no drawable of that name exists in this package, and the check
    // below then keeps the current background.
    int idPositiveBackground = context
      .getResources()
      .getIdentifier(cachedPositiveIconBg, "drawable", context.getPackageName());
    // Runs after the tint and gradient steps, so a drawable resolved here takes the place of that
    // styled background.
    if (idPositiveBackground != 0) {
      mSendRelativeLayout.setBackground(context.getDrawable(idPositiveBackground));
    }

    String cachedLogo = AppUtils.getCachedString(context, pageName, "logo");
    if (!cachedLogo.isEmpty()) {
      int idDrawable = context
        .getResources()
        .getIdentifier(cachedLogo, "drawable", context.getPackageName());
      // The logo is shown only when its name resolves to a drawable; a missing or unknown name
      // hides it.
      if (idDrawable != 0) {
        mLoginImageView.setImageDrawable(context.getDrawable(idDrawable));
        mLoginImageView.setVisibility(View.VISIBLE);
      } else {
        mLoginImageView.setVisibility(View.GONE);
      }
    } else {
      mLoginImageView.setVisibility(View.GONE);
    }

    if (isCompactDevice) {
      String cachedLogoHMargin = AppUtils.getCachedString(context, pageName, "logoMarginTop");
      if (!cachedLogoHMargin.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLoginImageView
          .getLayoutParams();
        layoutParams.setMargins(0, TvUtils.dpToPx(context, Integer.parseInt(cachedLogoHMargin)), 0, 0);
        mLoginImageView.setLayoutParams(layoutParams);
      }

      String cachedLogoHeight = AppUtils.getCachedString(context, pageName, "logoHeight");
      if (!cachedLogoHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLoginImageView
          .getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedLogoHeight));
        mLoginImageView.setLayoutParams(layoutParams);
      }

    } else {
      String cachedLogoHMargin = AppUtils.getCachedString(context, pageName, "logoMarginTopLarge");
      if (!cachedLogoHMargin.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLoginImageView
          .getLayoutParams();
        layoutParams.setMargins(0, TvUtils.dpToPx(context, Integer.parseInt(cachedLogoHMargin)), 0, 0);
        mLoginImageView.setLayoutParams(layoutParams);
      }

      String cachedLogoHeight = AppUtils.getCachedString(context, pageName, "logoHeightLarge");
      if (!cachedLogoHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLoginImageView
          .getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedLogoHeight));
        mLoginImageView.setLayoutParams(layoutParams);
      }
    }

    String cachedIllustration = AppUtils.getCachedString(context, pageName, "illustration");
    if (!cachedIllustration.isEmpty()) {
      int idDrawable = context
        .getResources()
        .getIdentifier(cachedIllustration, "drawable", context.getPackageName());
      // Unlike the logo, an empty illustration key leaves the layout's own visibility unchanged.
      if (idDrawable != 0) {
        mIllustrationImageView.setImageDrawable(context.getDrawable(idDrawable));
        mIllustrationImageView.setVisibility(View.VISIBLE);
      } else {
        mIllustrationImageView.setVisibility(View.GONE);
      }
    }

    if (isCompactDevice) {
      String cachedIllustrationHeight = AppUtils.getCachedString(
          context,
          pageName,
          "illustrationHeight");
      if (!cachedIllustrationHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIllustrationImageView
          .getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedIllustrationHeight));
        mIllustrationImageView.setLayoutParams(layoutParams);
      }

    } else {
      String cachedIllustrationHeight = AppUtils.getCachedString(
          context,
          pageName,
          "illustrationHeightLarge");
      if (!cachedIllustrationHeight.isEmpty()) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIllustrationImageView
          .getLayoutParams();
        layoutParams.height = TvUtils.dpToPx(context, Integer.parseInt(cachedIllustrationHeight));
        mIllustrationImageView.setLayoutParams(layoutParams);
      }
    }

    String cachedInputBg = AppUtils.getCachedString(context, pageName, "inputBackground");
    if (!cachedInputBg.isEmpty()) {
      int idEditTextBackground = context
        .getResources()
        .getIdentifier(cachedInputBg, "drawable", context.getPackageName());
      if (idEditTextBackground != 0) {
        mEditText.setBackground(context.getDrawable(idEditTextBackground));
      }
    }

    String cachedInputHintColor = AppUtils.getCachedString(context, pageName, "inputHintColor");
    if (!cachedInputHintColor.isEmpty()) {
      mEditText.setHintTextColor(Color.parseColor(cachedInputHintColor));
    }

    String cachedInputStrokeColor = AppUtils.getCachedString(context, pageName, "inputStrokeColor");
    if (!cachedInputStrokeColor.isEmpty()) {
      // Draws a 1 dp border in the cached color; this needs the input's current background to be a
      // GradientDrawable.
      GradientDrawable drawable = (GradientDrawable) mEditText.getBackground();
      drawable.setStroke(TvUtils.dpToPx(context, 1), Color.parseColor(cachedInputStrokeColor));
    }

    String cachedBackground = AppUtils.getCachedString(context, pageName, "background");
    String cachedBackgroundColor = AppUtils.getCachedString(context, pageName, "backgroundColor");
    // A background drawable name takes precedence. backgroundColor is read only when that name is
    // empty, not when the name fails to resolve.
    if (!cachedBackground.isEmpty()) {
      int idBackground = context
        .getResources()
        .getIdentifier(cachedBackground, "drawable", context.getPackageName());
      if (idBackground != 0) {
        mRootView.setBackground(context.getDrawable(idBackground));
      }
    } else {
      if (!cachedBackgroundColor.isEmpty()) {
        mRootView.setBackgroundColor(Color.parseColor(cachedBackgroundColor));
      }
    }

    String cachedCloseEnable = AppUtils.getCachedString(context, pageName, "closeEnable");
    // The close action, with its listener, is enabled only for the exact string "true"; otherwise
    // the layout's own visibility applies.
    if (!cachedCloseEnable.isEmpty() && cachedCloseEnable.equals("true")) {
      mCloseTextView.setVisibility(View.VISIBLE);

      mCloseTextView.setOnClickListener(new LoginEmailCloseClickListener(this));
    }

    String cachedCloseText = AppUtils.getCachedString(context, pageName, "closeText");
    if (!cachedCloseText.isEmpty()) {
      mCloseTextView.setText(cachedCloseText);
    }

    // The error text comes from the separate emailFormatError group; submitEmail makes it visible
    // after invalid input.
    String errorMessage = AppUtils.getCachedString(context, "emailFormatError", "message");
    if (!errorMessage.isEmpty()) {
      mErrorTextView.setText(errorMessage);
    }

    // While the picker is up, the form stays hidden so the picker's outcome decides what shows
    // next; onEvent restores these views when nothing is picked.
    if (hintPickerShown) {
      mNoticeTextView.setVisibility(View.GONE);
      mSendRelativeLayout.setVisibility(View.GONE);
      mEditText.setVisibility(View.GONE);
      mPickAccountTextView.setVisibility(View.GONE);
    }

    // Puts back the address that submitEmail stored in AppUtils.appName when flagThree is set.
    if (AppUtils.flagThree && !AppUtils.appName.isEmpty()) {
      mEditText.setText(AppUtils.appName);
      AppUtils.flagThree = true;
    }

    // Scoped to the activity, so this fragment sees the same verifying value as other users of
    // LoginViewModel in that activity.
    viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);

    // Each change of verifying drives setLoading; the observer is tied to the view lifecycle and
    // stops when the view is destroyed.
    viewModel.verifying.observe(getViewLifecycleOwner(), this::setLoading);
    viewModel.backEnabled.observe(getViewLifecycleOwner(), enabled -> { });
    // The send button submits the email. onEvent's performClick relies on this listener, which
    // exists only after onViewCreated.
    mSendRelativeLayout.setOnClickListener(view1 -> submitEmail());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Records "input" as the last login page; onCreate jumps to confirmation only when the stored
    // page is "confirm".
    Settings2.setLoginLastPage(context, "input");

    // Show keyboard programmatically
    mEditText.postDelayed(() -> TvUtils.showKeyboard(LoginEmailFragment.this.context, mEditText), 500);

    // Entry point maps to the event category: personalSettings to settings, random to random, and
    // everything else to onboarding. The same mapping recurs below.
    if (LoginActivity.entryPoint.equals("personalSettings")) {
      EventTracker.postMenuEvent(context, "settings", "input");
    } else if (LoginActivity.entryPoint.equals("random")) {
      EventTracker.postMenuEvent(context, "random", "input");
    } else {
      EventTracker.postMenuEvent(context, "onboarding", "input");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering in onStart lets a sticky HintPickerResultEvent, posted while the picker covered
    // this fragment, be delivered as soon as the fragment starts again.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Paired with register in onStart so no events reach the fragment while it is stopped.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must be set before the cached-config and picker calls below, all of which read this field.
    context = getContext();

    // When coming from onboarding and the stored last page is "confirm", the fragment goes
    // straight to the confirmation screen.
    if (LoginActivity.fromOnboarding) {
      HashMap<String, Double> onboardMap2 = Settings2.values;
      String previousLatest = SettingsStore.getString(context, "loginLastPage", "");
      if (previousLatest.equals("confirm")) {
        NavController navController =
            NavHostFragment.findNavController(this);
        navController.navigate(R.id.loginConfirmationFragment, null, null);
      }
    }

    // pageName has to be chosen here, before the lookup below and before onViewCreated reads any
    // config.
    if (LoginActivity.entryPoint.equals("random")) {
      pageName = "oldUserFullscreenPageEmail";
    } else {
      pageName = "pageEmail";
    }
    String medsicoRequest = AppUtils.getCachedString(context, pageName, "pickAccount");
    // The picker opens only when pickAccount is exactly "enable" and flagThree is not set.
    if (medsicoRequest.equals("enable") && !AppUtils.flagThree) {
      showHintPicker();
    }
  }

  /**
   * Opens the Play services credential hint picker for Google account emails, tracks the prompt,
   * and marks hintPickerShown; any exception is printed and the form stays visible.
   */
  void showHintPicker() {
    try {
      // Asks for email identifiers from Google accounts, with no cancel button in the picker.
      HintRequest hintRequest = new HintRequest.Builder()
        .setHintPickerConfig(
            new CredentialPickerConfig.Builder().setPrompt(1).setShowCancelButton(
            false).build())
        .setEmailAddressIdentifierSupported(true)
        .setAccountTypes("https://accounts.google.com")
        .build();
      PendingIntent intent = Credentials.getClient(this.getActivity()).getHintPickerIntent(hintRequest);
      // Started through the activity, so the result is delivered to the activity with request code
      // 600, not to this fragment.
      getActivity()
        .startIntentSenderForResult(intent.getIntentSender(), 600, null, 0, 0, 0, null);

      if (LoginActivity.entryPoint.equals("personalSettings")) {
        EventTracker.postMenuEvent(getContext(), "settings", "pickAccount");
      } else if (LoginActivity.entryPoint.equals("random")) {
        EventTracker.postMenuEvent(getContext(), "random", "pickAccount");
      } else {
        EventTracker.postMenuEvent(getContext(), "onboarding", "pickAccount");
      }

      // Set only after the launch succeeded; if anything above throws, it stays false and
      // onViewCreated leaves the form visible.
      hintPickerShown = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sticky and on the main thread, so a result posted before registration is still delivered and
   * may touch the views directly.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(HintPickerResultEvent event) {
    // Handles the picker result: a picked address is submitted at once, otherwise the hidden form
    // is shown again.
    if (event.picked) {
      mEditText.setText(event.email);

      mPickAccountLoadingView.setVisibility(View.VISIBLE);
      // Runs submitEmail through the send button's listener. If the address fails validation,
      // submitEmail hides the spinner shown here again.
      mSendRelativeLayout.performClick();

    } else {
      // Undoes the hiding done in onViewCreated while the picker was shown, applying the same
      // pickAccountAction rule as there.
      mNoticeTextView.setVisibility(View.VISIBLE);
      mSendRelativeLayout.setVisibility(View.VISIBLE);
      mEditText.setVisibility(View.VISIBLE);

      String cachedPickAction = AppUtils.getCachedString(
          context,
          pageName,
          "pickAccountAction");
      if (!cachedPickAction.isEmpty() && cachedPickAction.equals("true")) {
        mPickAccountTextView.setVisibility(View.VISIBLE);
      } else {
        mPickAccountTextView.setVisibility(View.GONE);
      }
    }

    hintPickerShown = false;

    // Removing the sticky event keeps the same result from being delivered again at the next
    // onStart.
    EventBus.getDefault().removeStickyEvent(HintPickerResultEvent.class);
  }

  /**
   * Sends a verification request for a valid address and starts the loading state; an invalid
   * address shows the format error instead.
   */
  private void submitEmail() {
    String email = mEditText.getText().toString();
    // For a valid address, the steps below request the code, switch on loading, store the address,
    // and post the send event.
    if (TvUtils.isValidEmail(email)) {
      AccountManager2.getInstance(context).sendVerification(1, email);

      // Sets the LiveData value, which calls setLoading(true) through the observer registered in
      // onViewCreated.
      viewModel.verifying.setValue(true);

      // Kept in AppUtils.appName so onViewCreated can refill the field when flagThree is set.
      AppUtils.appName = email;

      if (LoginActivity.entryPoint.equals("personalSettings")) {
        EventTracker.postFeedEvent(context, "settings", "input", "send");
      } else if (LoginActivity.entryPoint.equals("random")) {
        EventTracker.postFeedEvent(context, "random", "input", "send");
      } else {
        EventTracker.postFeedEvent(context, "onboarding", "input", "send");
      }
    } else {
      // Also hides the pick-account spinner, which onEvent shows before submitting a picked
      // address.
      mErrorTextView.setVisibility(View.VISIBLE);
      mPickAccountLoadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows or hides the loading state of the send button, posting a loading event each time it is
   * shown.
   */
  private void setLoading(Boolean loading) {
    if (loading) {
      // INVISIBLE keeps the icon's space in the layout, so the button does not resize while the
      // spinner shows.
      mSendIconImageView.setVisibility(View.INVISIBLE);
      mLoadingView.setVisibility(View.VISIBLE);

      if (LoginActivity.entryPoint.equals("personalSettings")) {
        EventTracker.postMenuEvent(context, "settings", "loading");
      } else if (LoginActivity.entryPoint.equals("random")) {
        EventTracker.postMenuEvent(context, "random", "loading");
      } else {
        EventTracker.postMenuEvent(context, "onboarding", "loading");
      }
    } else {
      mSendIconImageView.setVisibility(View.VISIBLE);
      mLoadingView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The same for observers outside this fragment, such as MultiActionListener.
   */
  public static void setLoading(LoginEmailFragment fragment, Boolean loading) {
    // Static form of setLoading for callers outside this fragment; fragment must not be null.
    fragment.setLoading(loading);
  }

}
