package live.free.tv;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import live.free.tv.player.PlayerContainer;
import live.free.tv.services.SleepReceiver;
import live.free.tv.utils.TvUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.acps.AcpsUtils;
import app.action.FenneTiaManager;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;
import carousel.CarouselDimens;
import oblanex.AppUtils;
import core.ApiClient;
import com.mikepenz.iconics.IconicsDrawable;
import settings.AcpsListener;
import settings.AcpsWebClient;
import app.settings.BadgeFlags;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.settings.UpdateDialogListener;
import app.startup.CouponClickListener;
import app.startup.DailyLoginClickListener;
import app.startup.DrawableLoadRunnable;
import app.startup.FenneTiaClickListener;
import app.startup.MainPageClickListener;
import app.startup.MainPageClickListener2;
import app.startup.MainPageMediaRouteCallback;
import app.startup.MainPageOrientationListener;
import app.startup.MainPageSystemUiListener;
import app.startup.SearchBarClickListener;
import app.startup.VectorResponseCallback;
import theme.ThemeConfig;
import theme.ThemeManager;
import tracking.BadgeTracker;
import tracking.ChatTracker;
import tracking.CouponTracker;
import tracking.EventTracker;
import tracking.HomeTracker;
import tracking.LiveTracker;
import tracking.MediaTracker;
import tracking.PushEventHub;
import tracking.RecommendTracker;
import tracking.SessionTracker;
import tracking.TabEntry;
import tracking.TicketTracker;
import utils.StringUtils;

public class MainPage extends FragmentActivity {

    public static final Handler mainHandler = new Handler();

    public EditText emailInput;
    public ViewGroup instructionPushCenterContainer;
    public TextView counterTextView;
    public ViewGroup instructionPersonalContainer;
    public ViewGroup instructionSearchContainer;
    public ImageView avatarImageView;
    public ViewGroup instructionLeftPersonalContainer;
    public ImageView arrowImage;
    public ProgressBar loadingBar;
    public TextView hintText;
    public TextView detailText;
    public PlayerContainer playerContainer;
    public OtpTextView otpView;
    public View contentView;
    public TextView titleText;
    public ImageView closeIcon;
    public IconicsImageView iconView;
    public View footerView;
    public EditText editText;
    public TextView statusText;
    public TextView countdownTextView;
    public RelativeLayout bannerRelativeLayout;
    public TextView buttonTextView;
    public View badgeView;
    public TextView actionText;
    public ImageView badgeIcon;
    public SleepReceiver sleepReceiver;

    @BindView(live.free.tv_us.R.id.main_action_bar_back_iv)
    ImageView mActionBarBackImageView;
    @BindView(live.free.tv_us.R.id.main_action_bar_coupon_rl)
    View mActionBarCouponButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_favorite_rl)
    RelativeLayout mActionBarFavoriteButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_fennetia_badge_tv)
    TextView mActionBarFenneTiaBadge;
    @BindView(live.free.tv_us.R.id.main_action_bar_fennetia_rl)
    View mActionBarFenneTiaButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_fennetia_reward_tv)
    TextView mActionBarFenneTiaReward;
    @BindView(live.free.tv_us.R.id.main_action_bar_forum_rl)
    View mActionBarForumButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_left_personal_rl)
    View mActionBarLeftPersonalButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_right_personal_rl)
    View mActionBarPersonalButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_push_center_rl)
    View mActionBarPushCenterButton;
    @BindView(live.free.tv_us.R.id.main_action_bar_search_rl)
    View mActionBarSearchButton;
    @BindView(live.free.tv_us.R.id.main_background_fl)
    FrameLayout mOldUserLoginMaskRelativeLayout;
    @BindView(live.free.tv_us.R.id.main_root_rl)
    ViewGroup mRootView;
    @BindView(live.free.tv_us.R.id.main_tab_ll)
    LinearLayout mTabLinearLayout;

    public View headerView;
    public TextView subtitleText;
    public MediaRouter mediaRouter;
    public TextView messageText;
    public MediaRouteSelector mediaRouteSelector;
    public TextView badgeText;
    public TextView labelText;
    public MainPage activity;
    public View instructionRootView;
    public ImageView backImageView;
    public TextView instructionTitleView;
    public RelativeLayout footerRelativeLayout;
    public TextView instructionContent;
    public TextView captionText;
    public TextView instructionButtonView;
    public ImageView logoImageView;
    public TextView instructionSkipView;
    public View dividerView;
    public LinearLayout instructionTabLayout;
    public ConstraintLayout constraintContainer;
    public RelativeLayout instructionLiveTab;
    public TextView bottomText;
    public ViewGroup instructionFenneTiaContainer;
    public TextView accountTitleView;
    public ViewGroup instructionFavoriteContainer;
    public boolean isPaused = false;
    public int selectedTabIndex = -1;
    public int orientation = 1;
    public int displayMode = 0;
    public boolean isLoadingData;
    public final HashSet designerIconIds;
    public final HashSet activeTabs;
    public final ArrayMap tabMap;
    public final RecommendTracker recommendTab;
    public final HomeTracker homeTab;
    public final BadgeTracker badgeState;
    public final PushEventHub channelStore;
    public final TicketTracker ticketTab;
    public final CouponTracker couponStore;
    public final ChatTracker chatTab;
    public final PushEventHub channelTab;
    public final SessionTracker centerTab;
    public final HomeTracker adState;
    public final CouponTracker defaultController;
    public final LiveTracker liveTab;
    public final MediaTracker playbackStore;
    public final MediaTracker radioTab;
    public final SessionTracker accountTab;
    public int themeIndex;
    public boolean liveTabInflated;
    public boolean basicUiDisabled;
    public ActivityResultLauncher<String> permissionLauncher;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        this.activity = MainPage.this;
        themeIndex = Settings2.getThemeId(MainPage.this);
        setTheme(((ThemeConfig) ThemeManager.getConfig()).getThemeResId(themeIndex));
        setContentView(live.free.tv_us.R.layout.layout_mainpage);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);

        // Precompute carousel item sizes from the screen's short side
        DisplayMetrics metrics = new DisplayMetrics();
        // Carousel sizes are based on the short side so they stay the same in portrait and
        // landscape.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CarouselDimens.screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        CarouselDimens.horizontalPadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.itemSpacing = TvUtils.dpToPx(activity, 3);
        CarouselDimens.largePadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.largeSpacing = TvUtils.dpToPx(activity, 7);
        CarouselDimens.smallPadding = TvUtils.dpToPx(activity, 14);
        CarouselDimens.smallSpacing = TvUtils.dpToPx(activity, 7);
        CarouselDimens.marginSmall = TvUtils.dpToPx(activity, 5);
        CarouselDimens.marginTiny = TvUtils.dpToPx(activity, 2);
        CarouselDimens.marginMedium = TvUtils.dpToPx(activity, 6);
        CarouselDimens.marginLarge = TvUtils.dpToPx(activity, 12);
        CarouselDimens.textColorPrimary = activity.getResources().getColor(TvUtils.resolveAttribute(live.free.tv_us.R.attr.textColorPrimary, activity));
        CarouselDimens.textColorSecondary = activity.getResources().getColor(TvUtils.resolveAttribute(live.free.tv_us.R.attr.textColorSecondary, activity));
        CarouselDimens.addIcon = new GoogleMaterial().getIcon("gmd_add");
        CarouselDimens.doneIcon = new GoogleMaterial().getIcon("gmd_done");
        // Worked phone example: short side 1080 px, padding 42 px, item spacing 9 px gives a row
        // width of 1038 px and a spacing of 18 px. Small items are then (1038 - 54) / 3.2 = 307
        // px, medium items 1002 / 2.1 = 477 px and full items 1080 - 84 = 996 px. Tablets use
        // larger divisors, so more items fit in each row.
        if (TvUtils.isTablet(activity)) {
            int shortSide = CarouselDimens.screenShortSide;
            int padding = CarouselDimens.horizontalPadding;
            int rowWidth = shortSide - padding;
            int spacing = CarouselDimens.itemSpacing * 2;
            // The fractional divisors (4.2, 3.1, 2.1) fit slightly fewer than a whole number of
            // items per row, so part of the next item is visible. The int cast truncates the
            // result.
            int smallWidth = CarouselDimens.smallItemWidth = (int) ((rowWidth - spacing * 3) / 4.2);
            double twoGapWidth = rowWidth - spacing * 2;
            int mediumWidth = CarouselDimens.mediumItemWidth = (int) (twoGapWidth / 3.1);
            int fullWidth = CarouselDimens.fullItemWidth = shortSide - padding * 2;
            CarouselDimens.largeItemWidth = (int) ((rowWidth - spacing) / 2.1);
            CarouselDimens.compactItemWidth = (int) (twoGapWidth / 3.7);
            CarouselDimens.gridSmallItemWidth = smallWidth;
            CarouselDimens.gridMediumItemWidth = mediumWidth;
            CarouselDimens.gridFullItemWidth = fullWidth;
            CarouselDimens.largeCardWidth = (int) ((shortSide - CarouselDimens.largePadding - CarouselDimens.largeSpacing * 2) / 1.7);
            // The small-card gap is counted four times, once for each gap between five cards.
            CarouselDimens.smallCardWidth = (int) ((shortSide - CarouselDimens.smallPadding - CarouselDimens.smallSpacing * 2 * 4) / 5.5);
        } else {
            int shortSide = CarouselDimens.screenShortSide;
            int padding = CarouselDimens.horizontalPadding;
            int rowWidth = shortSide - padding;
            int spacing = CarouselDimens.itemSpacing * 2;
            CarouselDimens.smallItemWidth = (int) ((rowWidth - spacing * 3) / 3.2);
            double twoGapWidth = rowWidth - spacing * 2;
            int mediumWidth = CarouselDimens.mediumItemWidth = (int) (twoGapWidth / 2.1);
            int fullWidth = CarouselDimens.fullItemWidth = shortSide - padding * 2;
            CarouselDimens.largeItemWidth = (int) ((rowWidth - spacing) / 1.1);
            CarouselDimens.compactItemWidth = (int) (twoGapWidth / 3.3);
            // On phones the small grid width is based on the two-gap width, unlike tablets, where
            // it reuses the small item width.
            CarouselDimens.gridSmallItemWidth = (int) (twoGapWidth / 3.2);
            CarouselDimens.gridMediumItemWidth = mediumWidth;
            CarouselDimens.gridFullItemWidth = fullWidth;
            CarouselDimens.largeCardWidth = (int) ((shortSide - CarouselDimens.largePadding - CarouselDimens.largeSpacing * 2) / 1.1);
            CarouselDimens.smallCardWidth = (int) ((shortSide - CarouselDimens.smallPadding - CarouselDimens.smallSpacing * 2 * 4) / 4.5);
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();
        Thread.currentThread().getId();
        Thread.currentThread().getName();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new MainPageSystemUiListener(MainPage.this));
        // The starting orientation is recorded. When auto-rotate is off, displayMode is fixed to
        // it. Otherwise displayMode stays 0.
        orientation = getResources().getConfiguration().orientation;
        if (!TvUtils.isAutoRotateEnabled(activity)) {
            displayMode = orientation;
        }
        MainPageOrientationListener orientationEventListener = new MainPageOrientationListener(MainPage.this, activity);
        orientationEventListener.enable();
        mActionBarBackImageView.setOnClickListener(new MainPageViewClickListener(MainPage.this, 0));
        // FenneTiaManager is a singleton, so these views are handed to it each time a new page
        // is created. The badge tag on the icon mirrors the manager's current badge state.
        FenneTiaManager.getInstance().badgeView = mActionBarFenneTiaBadge;
        FenneTiaManager.getInstance().rewardView = mActionBarFenneTiaReward;

        FenneTiaManager manager = FenneTiaManager.getInstance();
        manager.iconView = mActionBarFenneTiaButton;
        manager.iconView.setTag(live.free.tv_us.R.id.view_tag_badge, Boolean.valueOf(manager.badgeShown));
        mActionBarFenneTiaButton.setOnClickListener(new FenneTiaClickListener(MainPage.this, 0));

        mActionBarFenneTiaButton.getViewTreeObserver().addOnGlobalLayoutListener(new FenneTiaBadgeLayoutListener(MainPage.this));

        mActionBarPushCenterButton.setOnClickListener(new PushCenterClickListener(MainPage.this, 0));
        mActionBarPushCenterButton.getViewTreeObserver().addOnGlobalLayoutListener(new PushCenterBadgeLayoutListener(MainPage.this));

        mActionBarFavoriteButton.setOnClickListener(new MainPageOnClickListener(MainPage.this, 1));
        mActionBarCouponButton.setOnClickListener(new CouponClickListener(MainPage.this, 0));
        mActionBarForumButton.setOnClickListener(new MainPageClickListener2(MainPage.this, 1));

        // Cast discovery is only set up when screen mirroring is enabled in settings.
        if (Settings2.isScreenMirrorEnable(activity)) {
            MediaRouteSelector.Builder selector = new MediaRouteSelector.Builder();
            selector.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
            mediaRouteSelector = selector.build();
            mediaRouter = MediaRouter.getInstance(activity);
            mediaRouter.addCallback(mediaRouteSelector, new MainPageMediaRouteCallback(MainPage.this), 4);

            PackageManager pm = activity.getPackageManager();
            // Looks for activities that handle the system cast-settings intent, to find out
            // whether the device offers its own casting.
            final List<ResolveInfo> mirroringApps = pm.queryIntentActivities(new Intent(Settings.ACTION_CAST_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY);
            boolean deviceNoNativeMirror = mirroringApps.size() <= 0;
            if (deviceNoNativeMirror) {
                SettingsStore.putBoolean(activity, "deviceNoNativeCast", false);
                if (playerContainer != null) {
                    playerContainer.initChromecast();
                }
            }
            // Runs a follow-up task 5000 ms (5 s) after discovery is registered.
            mainHandler.postDelayed(new MainPageRunnable(MainPage.this, 2), 5000);
        }

        mActionBarLeftPersonalButton.setOnClickListener(new MainPageClickListener2(MainPage.this, 0));
        mActionBarPersonalButton.setOnClickListener(new SearchBarClickListener(MainPage.this, 0));
        mActionBarSearchButton.setOnClickListener(new MainPageClickListener(MainPage.this, 1));

        if (AppUtils.getCachedString(activity, "oldUserPagePickAccount", "showAccountDialog").equals("enable")) {
            AppUtils.pickAccountDialogEnabled = true;
        }

        // basicUiDisabled is true only when the cached value is exactly "false". A missing value
        // leaves the basic UI enabled.
        basicUiDisabled = AppUtils.getCachedString(activity, "oldUserPageEmail", "basicUI").equals("false");

        String maskClick = AppUtils.getCachedString(activity, "oldUserPageEmail", "maskClick");
        // An empty cached value counts as enabled, so the mask stays clickable until the setting
        // turns it off.
        if (maskClick.isEmpty() || maskClick.equals("enable")) {
            mOldUserLoginMaskRelativeLayout.setOnClickListener(new MainPageViewClickListener(MainPage.this, 2));
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();
        Thread.currentThread().getId();
        Thread.currentThread().getName();

        // Guard so the tab views are built only once per page instance, even if this block is
        // reached again.
        if (!isLoadingData) {
            isLoadingData = true;

            float tab_height = activity.getResources().getDimension(live.free.tv_us.R.dimen.tab_height);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) tab_height, 1);
            linearLayoutParams.gravity = Gravity.BOTTOM;

            // Keys are tab ids. tabIdFromKey maps the names from the tab settings onto these ids,
            // and ids with no entry here are ignored later.
            tabMap.put(7, recommendTab);
            tabMap.put(0, homeTab);
            tabMap.put(4, channelStore);
            tabMap.put(3, badgeState);
            tabMap.put(1, chatTab);
            tabMap.put(10, liveTab);
            tabMap.put(5, channelTab);
            tabMap.put(2, centerTab);
            tabMap.put(9, adState);
            tabMap.put(11, defaultController);
            tabMap.put(12, ticketTab);
            tabMap.put(13, couponStore);
            tabMap.put(14, playbackStore);
            tabMap.put(15, radioTab);
            tabMap.put(8, accountTab);

            for (Map.Entry<Integer, EventTracker> entry : (Set<Map.Entry<Integer, EventTracker>>) tabMap.entrySet()) {
                int key = entry.getKey();
                EventTracker value = entry.getValue();
                value.activity = activity;
                // Each tab gets its own view inflated with no parent. It is attached to the tab
                // bar only when the tab order lists it.
                value.tabView = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                value.tabView.setLayoutParams(linearLayoutParams);
                MainPage activity2 = (MainPage) value.activity;
                value.tabView.setOnClickListener(new DailyLoginClickListener(activity2, value, "default", 0));
                value.tabIcon = (ImageView) value.tabView.findViewById(live.free.tv_us.R.id.tab_iv);
                // The live tab (id 10) draws its icon through the stub below, so no background
                // icon load is queued for it.
                if (key != 10) {
                    GlobalApplication.postToBackground(new DrawableLoadRunnable(MainPage.this, key, value));
                }

                value.tabText = (TextView) value.tabView.findViewById(live.free.tv_us.R.id.tab_tv);
                value.tabText.setText(TvUtils.tabTitle(key, activity));
                value.tabRl = (RelativeLayout) value.tabView.findViewById(live.free.tv_us.R.id.tab_rl);
                // Badge views are looked up only for trackers that support badges, so badgeView
                // stays null for the others.
                if (value.hasBadge) {
                    value.badgeView = value.tabView.findViewById(live.free.tv_us.R.id.tab_badge_v);
                    value.badgeText = (TextView) value.tabView.findViewById(live.free.tv_us.R.id.tab_badge_tv);
                }
            }

            // A ViewStub can be inflated only once, so the flag keeps the live badge from being
            // inflated a second time.
            if (!liveTabInflated) {
                ViewStub viewStub = (ViewStub) liveTab.tabView.findViewById(live.free.tv_us.R.id.tab_live_vs);
                badgeView = viewStub.inflate();
                badgeIcon = (ImageView) badgeView.findViewById(live.free.tv_us.R.id.tab_live_iv);
                liveTabInflated = true;
            }

            // The live tab hides its normal icon and label and shows a round tinted badge with a
            // white live icon instead.
            liveTab.tabIcon.setVisibility(View.GONE);
            liveTab.tabText.setVisibility(View.GONE);
            String liveTintHex = "#E81621";
            Drawable badgeDrawable = ContextCompat.getDrawable(MainPage.this.activity, live.free.tv_us.R.drawable.bg_circle_blue);
            badgeDrawable.setColorFilter(Color.parseColor(liveTintHex), PorterDuff.Mode.SRC_IN);
            badgeView.setBackground(badgeDrawable);
            badgeView.setVisibility(View.VISIBLE);

            Drawable liveIcon = ContextCompat.getDrawable(MainPage.this.activity, live.free.tv_us.R.drawable.live);

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) liveTab.tabRl.getLayoutParams();
            // The inner layout keeps the standard tab height, while the live tab's outer view
            // fills the bar height (set below).
            rlParams.height = (int) tab_height;
            liveTab.tabRl.setLayoutParams(rlParams);

            RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            badgeParams.setMargins(0, 0, 0, TvUtils.dpToPx(MainPage.this.activity, 5));
            badgeView.setLayoutParams(badgeParams);
            liveIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);

            badgeIcon.setImageDrawable(liveIcon);
            LinearLayout.LayoutParams liveLinParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
            liveTab.tabView.setLayoutParams(liveLinParams);
        }
        // The bar is cleared before it is refilled from the tab order, so tabs are never added
        // twice from an earlier pass.
        mTabLinearLayout.removeAllViews();
        designerIconIds.clear();
        activeTabs.clear();

        JSONObject tabJsonObj = SettingsCache.getTabSettings(activity);
        // -1 means no tab is preselected. A stored index is used only when the settings ask to
        // land on the last browsed tab.
        selectedTabIndex = tabJsonObj.optBoolean("landOnLastBrowsedTab")
                ? SettingsStore.getInt(-1, activity, "lastBrowsedTabIndex")
                : -1;
        JSONArray orderArray = tabJsonObj.optJSONArray("order");

        // In review mode the country is resolved from the network, then the SIM, then the time
        // zone, then the locale.
        if (tabJsonObj.optString("reviewMode", "").equals("on")) {
            String countryCode;
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkCountryIso;
                // On CDMA phones the network country is not used, and the SIM country is checked
                // instead.
                if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA
                        && (networkCountryIso = telephonyManager.getNetworkCountryIso()) != null
                        && !networkCountryIso.isEmpty()) {
                    countryCode = networkCountryIso.toLowerCase(Locale.ENGLISH);
                } else {
                    String simCountryIso = telephonyManager.getSimCountryIso();
                    if (simCountryIso != null && !simCountryIso.isEmpty()) {
                        countryCode = simCountryIso.toLowerCase(Locale.ENGLISH);
                    } else {
                        String timezone = TimeZone.getDefault().getID();
                        if (timezone != null && timezone.equals("Asia/Taipei")) {
                            countryCode = "tw";
                        } else {
                            countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
                        }
                    }
                }
            } else {
                String timezone = TimeZone.getDefault().getID();
                if (timezone != null && timezone.equals("Asia/Taipei")) {
                    countryCode = "tw";
                } else {
                    countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
                }
            }

            // Outside the US, review mode uses its own tab order when one is given
            if (!countryCode.contains("us") && tabJsonObj.optJSONArray("reviewModeOrder") != null) {
                orderArray = tabJsonObj.optJSONArray("reviewModeOrder");
            }
        }
        // Without an "order" array no tab is added to the bar and updateUi is not called.
        if (orderArray != null) {
            for (int i = 0; i < orderArray.length(); i++) {
                final String tagName = orderArray.optString(i);
                final int tagId = TvUtils.tabIdFromKey(tagName);
                final JSONObject obj = tabJsonObj.optJSONObject(tagName);
                // Names that map to an id missing from tabMap are skipped without error.
                if (tabMap.containsKey(tagId)) {
                    EventTracker tracker = (EventTracker) tabMap.getOrDefault(tagId, null);
                    mTabLinearLayout.addView(tracker.tabView);
                    bindMenuItem(tagId, tracker.tabText, tracker.tabIcon, obj);
                    if (tracker.fragment != null) {
                        tracker.fragment.attached = true;
                    }

                    if (tracker.hasBadge) {
                        if (BadgeFlags.shouldShowBadge(tagId, activity)) {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.GONE);
                        }
                    }

                    // The library tab (id 1) being shown is stored so other screens can check it.
                    if (tagId == 1)
                        SettingsStore.putBoolean(activity, "libraryTabEnable", true);
                }
            }

            // Tabs listed here are bound and marked attached even though they are not added to the
            // bar. Each listed name must map to an existing tracker that has a fragment.
            final JSONArray shouldInitTabArray = tabJsonObj.optJSONArray("shouldInitTab");
            if (shouldInitTabArray != null) {
                for (int i = 0; i < shouldInitTabArray.length(); i++) {
                    final String tagName = shouldInitTabArray.optString(i);
                    final int tagId = TvUtils.tabIdFromKey(tagName);
                    final JSONObject obj = tabJsonObj.optJSONObject(tagName);
                    final EventTracker tracker = (EventTracker) tabMap.getOrDefault(tagId, null);

                    bindMenuItem(tagId, tracker.tabText, tracker.tabIcon, obj);
                    tracker.fragment.attached = true;
                    if (tracker.hasBadge) {
                        if (BadgeFlags.shouldShowBadge(tagId, activity)) {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            if (tracker.badgeView != null)
                                tracker.badgeView.setVisibility(View.GONE);
                        }
                    }

                    if (tagId == 1)
                        SettingsStore.putBoolean(activity, "libraryTabEnable", true);
                }
            }

            updateUi();
        }

        long now = System.currentTimeMillis();
        // Inbox data is fetched at most once every 1800000 ms (30 min). The time is stored before
        // the request, so a failed request still waits out the interval.
        if (now - ticketTab.lastFetchTime >= 1800000L) {
            JSONArray tabsArr = new JSONArray();
            try {
                JSONObject json = SettingsCache.getTabSettings(activity);
                // Any missing key leaves the array empty, so optJSONObject(0) returns null and
                // nothing is fetched.
                tabsArr = json.getJSONObject("tabPages").getJSONObject(Settings2.getChannelCountry(activity)).getJSONArray("inbox");
            } catch (JSONException ignore) {
            }
            final JSONObject tabSettings = tabsArr.optJSONObject(0);
            if (tabSettings != null) {
                final String type = tabSettings.optString("type");
                // Only a first inbox entry of type "vector" starts a request, asking for up to 50
                // items from its "ref" endpoint.
                if (type.equals("vector")) {
                    final String endpoint = tabSettings.optString("ref");
                    ticketTab.lastFetchTime = now;
                    ApiClient.getVector(activity, endpoint, 50, new VectorResponseCallback(MainPage.this, activity, type, endpoint));
                }
            }
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();

        if (StringUtils.endsWith("live.free.tv_us", "us")) {
            new AcpsUtils.InitBuilder().start(activity);
        } else {
            AcpsUtils.InitBuilder initBuilder = new AcpsUtils.InitBuilder();
            initBuilder.mode = 2;
            initBuilder.url = "https://acps.example/freetv/js/acps_v2_js_tv_android.html";
            AcpsUtils.listener = new AcpsListener(MainPage.this);
            initBuilder.callback = new UpdateDialogListener(MainPage.this);
            AcpsUtils.webClient = new AcpsWebClient(MainPage.this);
            initBuilder.start(activity);
        }

        Thread.currentThread().getId();
        Thread.currentThread().getName();

        // The instruction overlay is built only when the extra parses as JSON and contains an
        // "order" array. Bad JSON is logged and the overlay is skipped.
        if (getIntent().hasExtra("instructionSettings")) {
            String json = getIntent().getStringExtra("instructionSettings");
            if (json != null) {
                JSONObject instrctionSettingsJson = null;
                try {
                    instrctionSettingsJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (instrctionSettingsJson != null && instrctionSettingsJson.has("order")) {
                    instructionRootView = LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_instruction, null);
                    instructionRootView.setId(live.free.tv_us.R.id.main_instruction_rl);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    mRootView.addView(instructionRootView, params);

                    instructionTabLayout = (LinearLayout) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_tab_ll);
                    instructionTitleView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_title_tv);
                    instructionContent = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_content_tv);
                    instructionButtonView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_button_tv);
                    instructionSkipView = (TextView) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_skip_tv);

                    // When a skip button is shown, the main button gets padding of 15 dp
                    // horizontally and 10 dp vertically. The skip text is replaced only by a
                    // non-empty value.
                    if (instrctionSettingsJson.optBoolean("skipButtonEnable")) {
                        instructionSkipView.setVisibility(View.VISIBLE);
                        int skipButtonPaddingHorizontal = TvUtils.dpToPx(activity, 15);
                        int skipButtonPaddingVertical = TvUtils.dpToPx(activity, 10);
                        instructionButtonView.setPadding(skipButtonPaddingHorizontal, skipButtonPaddingVertical, skipButtonPaddingHorizontal, skipButtonPaddingVertical);
                        if (!instrctionSettingsJson.optString("skipButtonText").equals("")) {
                            instructionSkipView.setText(instrctionSettingsJson.optString("skipButtonText"));
                        }
                        instructionSkipView.setOnClickListener(new InstructionSkipClickListener(MainPage.this, 0));
                    }

                    JSONObject actionBarJsonObject = SettingsCache.getActionBarSettings(activity);
                    JSONArray instructionActionBarArray = instrctionSettingsJson.optJSONArray("order");

                    for (int i = 0; i < instructionActionBarArray.length(); i++) {
                        String actionBarName = instructionActionBarArray.optString(i);
                        // An action-bar highlight is set up only if the instruction order names it
                        // and the action bar settings show it. The defaults differ: push center
                        // and fortune box default to shown, the others to hidden.
                        if (actionBarName.contains("actionBar")) {
                            if (actionBarName.contains("favorite") && actionBarJsonObject.optBoolean("shouldShowFavorite", false)) {
                                instructionFavoriteContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_favorite_rl);
                            }
                            if (actionBarName.contains("pushCenter") && actionBarJsonObject.optBoolean("shouldShowPushCenter", true)) {
                                instructionPushCenterContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_push_center_rl);
                            }
                            if (actionBarName.contains("search") && actionBarJsonObject.optBoolean("shouldShowSearch", false)) {
                                instructionSearchContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_search_rl);
                            }
                            if (actionBarName.contains("personal") && actionBarJsonObject.optBoolean("shouldShowPersonal", false)) {
                                instructionPersonalContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_personal_rl);
                            }
                            // The fortune box highlight also requires the fortune box to be
                            // enabled.
                            if (actionBarName.contains("fenneTia") && actionBarJsonObject.optBoolean("shouldShowFenneTia", true) && FenneTiaManager.getInstance().isEnabled(activity)) {
                                instructionFenneTiaContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_fennetia_rl);
                            }
                            if (actionBarName.contains("leftPersonal") && actionBarJsonObject.optBoolean("shouldShowLeftPersonal")) {
                                instructionLeftPersonalContainer = (ViewGroup) instructionRootView.findViewById(live.free.tv_us.R.id.main_instruction_action_bar_left_personal_rl);
                            }
                        }
                    }

                    JSONObject tabJsonObject = SettingsCache.getTabSettings(activity);
                    JSONArray tabArray = tabJsonObject.optJSONArray("order");

                    if (tabArray != null) {
                        float temp_tab_height = activity.getResources().getDimension(live.free.tv_us.R.dimen.tab_height);

                        // Instruction Tab Init
                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, (int) temp_tab_height, 1);
                        linearLayoutParams.gravity = Gravity.BOTTOM;
                        // The instruction tab row copies the real tab order but uses separate
                        // views, so the real tabs are not moved.
                        instructionTabLayout.removeAllViews();
                        for (int i = 0; i < tabArray.length(); i++) {
                            final String tagName = tabArray.optString(i);
                            final int tagId = TvUtils.tabIdFromKey(tagName);
                            final JSONObject obj = tabJsonObject.optJSONObject(tagName);

                            // Tab 8 never appears in the instruction row.
                            if (tagId == 8) {
                                continue;
                            }

                            // The live tab gets its own badge-style view here, built the same way
                            // as the real live tab.
                            if (tagId == 10) {
                                instructionLiveTab = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                                LinearLayout.LayoutParams liveLinParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
                                instructionLiveTab.setLayoutParams(liveLinParams);
                                instructionTabLayout.addView(instructionLiveTab);

                                TextView labelText = (TextView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_tv);
                                ImageView iconView = (ImageView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_iv);
                                RelativeLayout badgeView = (RelativeLayout) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_live_rl);
                                ImageView badgeIcon = (ImageView) instructionLiveTab.findViewById(live.free.tv_us.R.id.tab_live_iv);

                                iconView.setVisibility(View.GONE);
                                labelText.setVisibility(View.GONE);
                                String tintHex = "#E81621";
                                Drawable bg = activity.getDrawable(live.free.tv_us.R.drawable.bg_circle_blue);
                                bg.setColorFilter(Color.parseColor(tintHex), PorterDuff.Mode.SRC_IN);
                                badgeView.setBackground(bg);
                                badgeView.setVisibility(View.VISIBLE);

                                Drawable liveIcon = activity.getDrawable(live.free.tv_us.R.drawable.live);

                                liveIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                                ((ImageView) badgeIcon.findViewById(live.free.tv_us.R.id.tab_live_iv)).setImageDrawable(liveIcon);
                                continue;
                            }

                            // Other tabs are drawn black on white. The title from settings is used
                            // if given, otherwise the default title.
                            if (tabMap.containsKey(tagId)) {
                                TabEntry tabInfoEntry = (TabEntry) tabMap.getOrDefault(tagId, null);
                                tabInfoEntry.instructionTabView = (RelativeLayout) LayoutInflater.from(activity).inflate(live.free.tv_us.R.layout.layout_mainpage_tab, null);
                                tabInfoEntry.instructionTabView.setLayoutParams(linearLayoutParams);
                                instructionTabLayout.addView(tabInfoEntry.instructionTabView);
                                TextView labelText = (TextView) tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_tv);
                                if (obj != null && obj.has("title")) {
                                    labelText.setText(obj.optString("title"));
                                } else {
                                    labelText.setText(TvUtils.tabTitle(tagId, activity));
                                }
                                labelText.setTextColor(ContextCompat.getColor(activity, live.free.tv_us.R.color.black));
                                ImageView iconView = (ImageView) tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_iv);
                                iconView.setImageDrawable(ThemeManager.getTabIcon(activity, false, tagId, themeIndex));
                                int colorInt = ContextCompat.getColor(activity, live.free.tv_us.R.color.black);
                                // DrawableState icons are tinted through TvUtils, while other
                                // drawables take a plain colour filter.
                                if (iconView.getDrawable() instanceof IconicsDrawable)
                                    TvUtils.tintImage(iconView, colorInt);
                                else
                                    iconView.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
                                tabInfoEntry.instructionTabView.findViewById(live.free.tv_us.R.id.tab_rl).setBackgroundResource(live.free.tv_us.R.color.white);
                            }
                        }
                    }
                    // The overlay always starts at step 0.
                    showInstructionStep(0, instrctionSettingsJson);
                }
            }
        }
        SettingsStore.putBoolean(MainPage.this, "activityRecreated", false);

        Settings2.setUserViewingContent(activity, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // registerForActivityResult must be called before the activity is started, so the
            // launcher is registered here in onCreate.
            permissionLauncher = registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new MultiActionListener(MainPage.this, 10));
        }

        GlobalApplication.postToMain(new MainPageTask(MainPage.this, 2));
    }

    /**
     * Repeats the user sync about every 24 hours while the page is in the foreground. It holds the
     * page weakly, so a queued run does not keep a destroyed page alive.
     */
    public static final class DailyRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public DailyRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            final MainPage page = this.pageRef.get();
            if (page == null) {
                return;
            }
            // The next run is posted only while in the foreground. In the background the chain
            // stops and dailyTaskScheduled is set to true.
            if (page.isForeground) {
                // Both calls are given whether no user is logged in, which is the case when the
                // login user id is empty.
                ApiClient.launchSync(page.activity, Settings2.getLoginUserId(page.activity).isEmpty(), null);
                ApiClient.syncUserVideoProgresses(page.activity, Settings2.getLoginUserId(page.activity).isEmpty());
                // 86400000 ms = 24 h.
                MainPage.mainHandler.postDelayed(MainPage.dailyRefreshTask, 86400000L);
            }
            page.dailyTaskScheduled = !page.isForeground;
        }
    }

    /**
     * Rebinds the news tab (id 3) from the tab settings about every 30 minutes while the page is
     * in the foreground. It holds the page weakly.
     */
    public static final class NewsRefreshTask implements Runnable {
        public final WeakReference<MainPage> pageRef;

        public NewsRefreshTask(MainPage page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public final void run() {
            final MainPage page = this.pageRef.get();
            if (page == null) {
                return;
            }
            // In the background no next run is posted, and isNewsRunning is set to true.
            if (page.isForeground) {
                final JSONObject td = SettingsCache.getTabSettings(page.activity);
                final TabEntry newsTab = page.badgeState;
                page.bindMenuItem(3, newsTab.tabText, newsTab.tabIcon, td.optJSONObject("news"));
                page.runOnUiThread(new MainPageRunnable(page, 1));
                // 1800000 ms = 30 min.
                MainPage.mainHandler.postDelayed(MainPage.newsRefreshTask, 1800000L);
            }
            page.isNewsRunning = !page.isForeground;
        }
    }
}
