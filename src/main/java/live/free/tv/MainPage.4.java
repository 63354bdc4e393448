package live.free.tv;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.onboarding.OnboardingCallbacks;
import balloon.OnBalloonClick;
import butterknife.BindView;
import com.google.android.material.appbar.AppBarLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import app.text.CommentSendView;
import app.text.PostEventClickListener;
import com.mikepenz.iconics.IconicsDrawable;
import in.aabhasjindal.otptextview.OtpTextView;
import app.carousel.TweetItem;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import app.startup.CouponClickListener;
import app.startup.DialogClickListener;
import app.startup.FenneTiaClickListener;
import app.startup.MainPageActionClickListener;
import app.startup.MainPageClickListener;
import app.startup.MainPageClickListener2;
import app.startup.SearchBarClickListener;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.fragments.CommentHistoryFragment;
import live.free.tv.fragments.LocalDataFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.PointCenterFragment;
import live.free.tv.fragments.PushCenterFragment;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.PointHistoryFragment;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.theme.ThemeStoreFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import tabs.AdState;
import tabs.ChatTab;
import tabs.MainTab;
import tabs.PlaybackStore;
import tabs.Tab;
import app.acps2.TaskRunnable;
import themes.ThemeManager;
import themes.Themes;
import tweets.TweetUtils;

/**
 * Activity hosting the main tab bar, a stack of content fragments and overlays: the comment send
 * view, balloons, the instruction walkthrough and the email or phone verification views.
 * Navigation methods do nothing while canNavigate is false.
 */
public class MainPage extends FragmentActivity {

    public ViewGroup emailLoginContainer;
    public ViewGroup fragmentContainer;
    public ViewGroup instructionSearchContainer;
    public ViewGroup instructionLeftPersonalContainer;
    public ProgressBar sendProgressBar;
    public RelativeLayout verifyContainer;
    public TextView verifyTitleText;
    public ImageView verifyCloseIcon;
    public Fragment rootFragment;
    public PlayerContainer playerContainer;
    public OtpTextView otpTextView;
    public View otpContainer;
    public ConstraintLayout emailInputLayout;
    public ImageView emailClearIcon;
    public TextView emailHintText;
    public EditText emailEditText;
    public ConstraintLayout phoneInputLayout;
    public View overlayView;
    public TextView countryCodeText;
    public TextView titleText;
    public ImageView phoneClearIcon;
    public IconicsImageView backIcon;
    public ProgressBar verifyProgressBar;
    public View dividerView;
    public EditText phoneEditText;
    public TextView subtitleText;
    public RelativeLayout phoneContainer;
    public TextView messageText;
    public RelativeLayout dialogContainer;
    public TextView dialogTitleText;
    public View liveTabView;
    public ImageView liveTabIcon;

    @BindView(R.id.main_appbar_layout)
    AppBarLayout mActionBarAppBarLayout;

    @BindView(R.id.main_appbar_toolbar_padding_view)
    View mActionBarPaddingView;

    @BindView(R.id.main_action_button_container_fl)
    ViewGroup mActionButtonContainer;

    @BindView(R.id.last_push_container_rl)
    RelativeLayout mLastPushViewContainer;

    @BindView(R.id.main_container_cl)
    CoordinatorLayout mMainContainer;

    @BindView(R.id.main_fragment_fl)
    FrameLayout mMainFragmentFrameLayout;

    /**
     * root container of main page
     */
    @BindView(R.id.main_root_rl)
    ViewGroup mRootView;

    @BindView(R.id.main_tab_rl)
    RelativeLayout mTabContainer;

    public ConnectionChangeReceiver connectionReceiver;
    public TextView dialogMessageText;
    public TextView positiveButtonText;
    public TextView negativeButtonText;
    public TextView hintText;
    public MainPage activity;
    public View instructionRootView;
    public ImageView dialogIcon;
    public TextView badgeText2;
    public TextView instructionContent;
    public TextView errorText;
    public TextView instructionButtonView;
    public ImageView closeIcon;
    public View dimView;
    public RelativeLayout instructionLiveTab;
    public TextView countdownText;
    public ViewGroup fenneTiaButton;
    public TextView resendText;
    public ViewGroup favoriteButton;
    public boolean isPaused = false;
    public boolean canNavigate = true;
    public int currentChannelId = -1;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Back navigation treats the last element as the visible fragment, and navigateBack never pops
     * below one entry.
     */
    public final Stack<Fragment> fragmentStack;
    public final ThemeStoreFragment themeStoreFragment;
    public final PointCenterFragment pointCenterFragment;
    public final HashSet designerIconIds;
    public final HashSet tintedTabIds;
    public final ArrayMap tabMap;
    public final ChatTab chatTab;
    public final AdState adState;
    public final PlaybackStore playbackStore;
    public int themeIndex;
    public boolean fenneTiaFreeEntryShown;

    /**
     * Records the channel as current and restyles every tab in tabMap so that only the tab whose
     * key equals it appears selected. A selected tab that shows a badge has its count reset to 0.
     */
    public final void selectTab(int currentChannelId) {
        this.currentChannelId = currentChannelId;
        for (Map.Entry entry : (Set<Map.Entry>) tabMap.entrySet()) {
            int tabId = (Integer) entry.getKey();
            MainTab tab = (MainTab) entry.getValue();
            // The result of this lookup is discarded, so designerIconIds has no effect on styling
            // here.
            designerIconIds.contains(tabId);
            boolean tinted = tintedTabIds.contains(tabId);
            boolean selected;
            if (this.currentChannelId == tabId) {
                selected = true;
            } else {
                selected = false;
            }
            // Tab 8 is styled through its wide layout rather than its regular layout.
            if (tabId == 8) {
                styleTab(tab.wideLayout, tab.label, tab.icon, selected, tinted);
            } else {
                styleTab(tab.layout, tab.label, tab.icon, selected, tinted);
            }
            if (selected && tab.badgeVisible) {
                tab.setBadgeCount(0);
            }
        }
        // Both branches apply the same red filter, so the live tab background looks the same
        // whether or not channel 10 is current. The null check is on liveTabIcon, but the filter
        // is applied to liveTabView.
        if (this.currentChannelId == 10) {
            if (liveTabIcon != null) {
                liveTabView.getBackground().setColorFilter(Color.parseColor("#E81621"), PorterDuff.Mode.SRC_IN);
            }
        } else if (liveTabIcon != null) {
            liveTabView.getBackground().setColorFilter(Color.parseColor("#E81621"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Text and icon colors change only for tinted tabs. The bar background and the pressed tag are
     * set for every tab whose layout is non-null.
     */
    public final void styleTab(RelativeLayout layout, TextView label, ImageView icon, boolean pressed, boolean tinted) {
        if (tinted) {
            int themeIndex = this.themeIndex;
            Context context = this.activity;
            int tabColor = context.getResources().getColor(ThemeManager.getInstance().getTabColor(themeIndex, context, pressed));
            if (label != null) {
                label.setTextColor(tabColor);
            }
            if (icon != null) {
                int currentTheme = this.themeIndex;
                // Themes.tintTabIcons is indexed by themeIndex, so themeIndex must be a valid
                // index into that array or this throws.
                if (Themes.tintTabIcons[currentTheme]) {
                    RecyclerView.RecycledViewPool viewPool = TvUtils.sharedViewPool;
                    // A TintableDrawable goes through TvUtils.tintIconDrawable. Any other drawable
                    // gets a plain SRC_IN color filter.
                    if (icon.getDrawable() instanceof IconicsDrawable) {
                        TvUtils.tintIconDrawable(icon, tabColor);
                    } else {
                        icon.setColorFilter(tabColor, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        int backgroundColor = this.activity.getResources()
                .getColor(pressed ? TvUtils.getAttrResource(R.attr.barBackgroundColorPressed, this.activity)
                : TvUtils.getAttrResource(R.attr.barBackgroundColor, this.activity));
        if (layout != null) {
            layout.setBackgroundColor(backgroundColor);
            // The pressed state is stored on the view tag so other code can read it without
            // recomputing it.
            layout.setTag(R.id.view_tag_pressed, Boolean.valueOf(pressed));
        }
    }

    public final void showThemeStore() {
        if (!canNavigate) {
            return;
        }
        EventTracker.trackPageOpen(activity, "themeStore");
        showFragment(themeStoreFragment, true);
    }

    /**
     * Returns null when navigation is blocked, so callers must check the result.
     */
    public final VectorFragment openVectorFragment() {
        if (!canNavigate) {
            return null;
        }
        VectorFragment fragment = new VectorFragment();
        showFragment(fragment, true);
        return fragment;
    }

    /**
     * Applies per-fragment handling first: a pager scrolls to its top, search hides the bar
     * padding, and any other fragment restores it. Then it fully expands the app bar.
     */
    public final void resetToTop() {
        if (getTopFragment() instanceof VectorPagerFragment) {
            ((VectorPagerFragment) getTopFragment()).scrollToTop();
        } else if (getTopFragment() instanceof SearchFragment) {
            hideActionBarPadding();
        } else {
            resetActionBarPadding();
        }
        View appBarLayout = this.mActionBarAppBarLayout;
        if (appBarLayout != null) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                try {
                    // animateOffsetTo is not public, so the app bar is expanded through reflection
                    Method animateOffsetTo = AppBarLayout.Behavior.class.getSuperclass()
                            .getDeclaredMethod("animateOffsetTo", CoordinatorLayout.class, AppBarLayout.class,
                            int.class, float.class);
                    animateOffsetTo.setAccessible(true);
                    // Animates to offset 0, which is the fully expanded position, at velocity
                    // 10000. If the reflective call fails for any reason, it falls back to
                    // expanding at once without animation.
                    animateOffsetTo.invoke(behavior, mMainContainer, this.mActionBarAppBarLayout, 0, 10000);
                } catch (Exception e) {
                    this.mActionBarAppBarLayout.setExpanded(true, false);
                }
            }
        }
    }

    /**
     * A negative top margin equal to one navigation tab height pulls the fragment frame up by that
     * height. For example, a 56px tab height gives a margin of -56.
     */
    public final void hideActionBarPadding() {
        mActionBarPaddingView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (CoordinatorLayout.LayoutParams) mMainFragmentFrameLayout.getLayoutParams();
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.navigation_tab_height) * -1, 0, 0);
        mMainFragmentFrameLayout.setLayoutParams(lp);
    }

    /**
     * With no share link the share button is removed. Otherwise it is inflated only once and
     * reused, and its click listener is replaced on each call.
     */
    public final void updateShareButton() {
        if (!TvUtils.isNotEmpty(getCurrentVector().shareLink)) {
            removeShareButton();
            return;
        }
        {
            View shareClickableFrameLayout = mActionButtonContainer.findViewById(R.id.main_action_button_share_cl);
            if (shareClickableFrameLayout == null) {
                shareClickableFrameLayout = LayoutInflater.from(this.activity).inflate(R.layout.main_action_button_share, null);
                // The id is set so that the lookup above finds this view on the next call, which
                // prevents a second button from being added.
                shareClickableFrameLayout.setId(R.id.main_action_button_share_cl);
                mActionButtonContainer.addView(shareClickableFrameLayout);
            }
            shareClickableFrameLayout.setOnClickListener(new MainPageClickListener(this, 0));
        }
    }

    /**
     * Attaches the shared CommentSendView to the root view and places it above the tab bar. The
     * main container is then laid out above the send view so the two do not overlap.
     */
    public final void showBanner(JSONObject data, JSONObject jsonObject, boolean z) {
        CommentSendView sendView = CommentSendView.getInstance(this.activity);
        View sendViewRootView = sendView.rootView;

        if (!hasCommentSendView()) {
            // A view that is already attached to another parent must be detached before it can be
            // added here, or addView throws.
            if (sendViewRootView.getParent() != null) {
                ((ViewGroup) sendViewRootView.getParent()).removeView(sendViewRootView);
            }
            mRootView.addView(sendViewRootView);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, mTabContainer.getId());
        sendViewRootView.setLayoutParams(params);

        View mainContainer = (CoordinatorLayout) mRootView.findViewById(R.id.main_container_cl);
        RelativeLayout.LayoutParams sparams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        sparams.addRule(RelativeLayout.ABOVE, sendViewRootView.getId());
        mainContainer.setLayoutParams(sparams);
        sendView.balloonShown = true;

        View placeholder = sendView.placeholder;
        placeholder.setVisibility(View.VISIBLE);
        placeholder.setOnClickListener(new PostEventClickListener(data, jsonObject, z));
    }

    /**
     * Shows the comment balloon at most once per 86,400,000 ms, which is 24 hours. The timestamp
     * is stored before the balloon is built, so a failure after that point still uses up the day's
     * showing.
     */
    public final void showCommentBalloon(String commentBalloonText) {
        MainPage activity = this.activity;
        HashMap<String, Double> configCache = Settings2.cache;
        long lastShown = SettingsStore.getLong(0L, "lastCommentBalloonShowTimestamp", activity);
        long currentTimeMillis = System.currentTimeMillis();
        // shown at most once a day
        if (currentTimeMillis - lastShown > 86400000L) {
            SettingsStore.putLong(currentTimeMillis, "lastCommentBalloonShowTimestamp", this.activity);
            CommentSendView sendView = CommentSendView.getInstance(this.activity);
            Context context = this.activity;
            String text = String.format(context.getString(R.string.balloon_tweet_comment), commentBalloonText);
            Balloon.Builder builder = new Balloon.Builder(context);
            builder.setIsVisibleArrow(true);
            builder.setArrowSize(10);
            builder.setArrowOrientation(ArrowOrientation.BOTTOM);
            builder.setArrowPosition(0.17f);
            builder.setPaddingLeft(12);
            builder.setPaddingTop(8);
            builder.setPaddingRight(12);
            builder.setPaddingBottom(8);
            builder.setText(text);
            builder.setTextSize(15f);
            builder.setTextColor(context.getResources().getColor(R.color.white));
            builder.setTextTypeface(1);
            builder.setCornerRadius(8f);
            builder.setBackgroundColor(context.getResources().getColor(R.color.freetv_blue));
            builder.setOnBalloonDismissListener(new OnBalloonClick(sendView, 3));
            builder.setOnBalloonClickListener(new OnboardingCallbacks(sendView, 8));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            sendView.balloon = builder.build();
            sendView.balloon.showAlignTop(sendView.rootView, 0, 0);
            // Dismisses the balloon automatically after 6000 ms.
            sendView.balloon.dismissWithDelay(6000L);
        }
    }

    /**
     * Runs one step of the walkthrough, with steps named by the "order" array. A missing array, or
     * an index past its end, removes the overlay. Steps whose node is missing or has an
     * unrecognized key prefix are skipped by recursing to index + 1.
     */
    public final void showInstructionStep(int index, JSONObject instruction) {
        JSONArray orderArray = instruction.optJSONArray("order");
        if (orderArray == null || index >= orderArray.length()) {
            mRootView.removeView(instructionRootView);
            return;
        }
        // show current instruction
        instructionRootView.setVisibility(View.VISIBLE);
        instructionRootView.setOnClickListener(null);
        if (fenneTiaButton != null) {
            fenneTiaButton.setVisibility(View.INVISIBLE);
        }
        if (favoriteButton != null) {
            favoriteButton.setVisibility(View.INVISIBLE);
        }
        if (emailLoginContainer != null) {
            emailLoginContainer.setVisibility(View.INVISIBLE);
        }
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionSearchContainer != null) {
            instructionSearchContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionLeftPersonalContainer != null) {
            instructionLeftPersonalContainer.setVisibility(View.INVISIBLE);
        }
        if (instructionLiveTab != null) {
            instructionLiveTab.setVisibility(View.INVISIBLE);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.tabMap.entrySet()) {
            int key = (Integer) entry.getKey();

            // Tab 10 has its own highlight, instructionLiveTab, so it is skipped here.
            if (key == 10) {
                continue;
            }
            View highlightView = ((Tab) entry.getValue()).highlightView;
            if (highlightView != null) {
                highlightView.setVisibility(View.INVISIBLE);
            }
        }
        // set correct button text
        if (index < orderArray.length() - 1) {
            String nextstepText = instruction.optString("nextButtonText", activity.getString(R.string.instruction_button_next));
            instructionButtonView.setText(nextstepText);
            instructionButtonView.setOnClickListener(new DialogClickListener(this, index, instruction));
        } else {
            String startCarouselText = instruction.optString("startButtonText", activity.getString(R.string.instruction_button_start));
            instructionButtonView.setText(startCarouselText);
            instructionButtonView.setOnClickListener(new MainPageActionClickListener(this, 3));
        }

        String nodeKey = orderArray.optString(index);
        JSONObject instructionNodes = instruction.optJSONObject(nodeKey);
        if (instructionNodes == null) {
            showInstructionStep(index + 1, instruction);
        } else {
            if (nodeKey.startsWith("actionBar")) {
                final String titleText = instructionNodes.optString("title");
                final String contentText = instructionNodes.optString("content");
                // A step where both title and content are empty is advanced at once by a
                // programmatic click. The code below still runs afterwards and sets the empty
                // texts.
                if (titleText.equals("") && contentText.equals("")) {
                    // not display empty instruction
                    instructionButtonView.performClick();
                }
                badgeText2.setText(titleText);
                instructionContent.setText(contentText);

                // These checks run in order, so a key that contains more than one of these words
                // matches the first check only.
                if (nodeKey.contains("favorite")) {
                    favoriteButton.setVisibility(View.VISIBLE);
                    favoriteButton.setOnClickListener(new PushCenterClickListener(this, 3));
                } else if (nodeKey.contains("search")) {
                    instructionSearchContainer.setVisibility(View.VISIBLE);
                    instructionSearchContainer.setOnClickListener(new MainPageActionClickListener(this, 4));
                } else if (nodeKey.contains("personal")) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                    fragmentContainer.setOnClickListener(new MainPageOnClickListener(this, 4));
                } else if (nodeKey.contains("fenneTia")) {
                    fenneTiaButton.setVisibility(View.VISIBLE);
                    fenneTiaButton.setOnClickListener(new CouponClickListener(this, 1));
                } else if (nodeKey.contains("pushCenter")) {
                    emailLoginContainer.setVisibility(View.VISIBLE);
                    emailLoginContainer.setOnClickListener(new MainPageClickListener2(this, 2));
                } else if (nodeKey.contains("leftPersonal")) {
                    instructionLeftPersonalContainer.setVisibility(View.VISIBLE);
                    instructionLeftPersonalContainer.setOnClickListener(new SearchBarClickListener(this, 2));
                }
            } else if (nodeKey.startsWith("tab")) {
                // Drops the first four characters of the key before mapping it to a tab id, so a
                // key such as "tab_home" passes "home".
                int channelId = TvUtils.tabIdFromKey(nodeKey.substring(4));
                if (channelId == 10) {
                    instructionLiveTab.setVisibility(View.VISIBLE);
                    final String titleText = instructionNodes.optString("title", activity.getString(R.string.live_tab_instruction_title));
                    final String contentText = instructionNodes.optString("content", activity.getString(R.string.live_tab_instruction_content));
                    badgeText2.setText(titleText);
                    instructionContent.setText(contentText);

                    this.instructionLiveTab.setOnClickListener(new FenneTiaClickListener(this, 3));
                } else if (this.tabMap.containsKey(channelId)) {
                    Tab tabInfo = (Tab) this.tabMap.getOrDefault(channelId, null);
                    // These are fallback texts for tabs 7, 0, 4, 3, 9 and 12. Any other tab id
                    // falls back to an empty string and is auto-advanced unless the node supplies
                    // text.
                    final String titleText = instructionNodes.optString("title", channelId == 7 ? activity.getString(R.string.home_tab_instruction_title) : channelId == 0 ? activity.getString(R.string.channels_tab_instruction_title) : channelId == 4 ? activity.getString(R.string.dramas_tab_instruction_title) : channelId == 3 ? activity.getString(R.string.news_tab_instruction_title) : channelId == 9 ? activity.getString(R.string.personal_tab_instruction_title) : channelId == 12 ? activity.getString(R.string.inbox_tab_instruction_title) : "");
                    final String contentText = instructionNodes.optString("content", channelId == 7 ? activity.getString(R.string.home_tab_instruction_content) : channelId == 0 ? activity.getString(R.string.channels_tab_instruction_content) : channelId == 4 ? activity.getString(R.string.dramas_tab_instruction_content) : channelId == 3 ? activity.getString(R.string.news_tab_instruction_content) : channelId == 9 ? activity.getString(R.string.personal_tab_instruction_content) : channelId == 12 ? activity.getString(R.string.inbox_tab_instruction_content) : "");
                    if (titleText.equals("") && contentText.equals("")) {
                        // not display empty instruction
                        instructionButtonView.performClick();
                    }
                    badgeText2.setText(titleText);
                    instructionContent.setText(contentText);
                    tabInfo.highlightView.setVisibility(View.VISIBLE);
                    tabInfo.highlightView.setOnClickListener(new MainPageMaskClickListener(this, 3));
                }
            } else {
                showInstructionStep(index + 1, instruction);
            }
        }
    }

    /**
     * Pops the top fragment and shows the one below it. It first reports the leaving fragment's
     * stats and clears the overlays tied to it, then refreshes whichever fragment is revealed.
     */
    public final void navigateBack() {
        if (!canNavigate) {
            return;
        }
        // The root fragment is never popped.
        if (fragmentStack.size() < 2) {
            return;
        }
        Fragment fragment = getTopFragment();
        if (fragment instanceof VectorFragment) {
            ((VectorFragment) fragment).reportScrollStats();
        } else if (fragment instanceof VectorPagerFragment) {
            ((VectorPagerFragment) fragment).reportPageStats();
        } else if (fragment instanceof PushCenterFragment) {
            ((PushCenterFragment) fragment).reportListState();
        } else if (fragment instanceof ChannelInfoFragment) {
            ((ChannelInfoFragment) fragment).reportViewStats();
        }
        if (getCurrentFocus() != null) {
            TvUtils.hideKeyboard(activity, getCurrentFocus());
        }
        int index = 0;
        if (fragment != null) {
            hideBalloons();
            View lastPushView = mLastPushViewContainer.findViewById(R.id.last_push_fl);
            if (lastPushView != null) {
                mLastPushViewContainer.removeView(lastPushView);
            }
            removeCommentBanner();
            if (fenneTiaFreeEntryShown) {
                View freeEntryView = mRootView.findViewById(R.id.fennetia_free_entry_cl);
                if (freeEntryView != null) {
                    mRootView.removeView(freeEntryView);
                    fenneTiaFreeEntryShown = false;
                }
            }
        }
        if (fragment instanceof ChannelInfoFragment) {
            // Assumes tabMap contains currentChannelId. A missing entry would make currentTab null
            // and throw here.
            MainTab currentTab = (MainTab) tabMap.getOrDefault(currentChannelId, null);
            if (currentTab.isRestorable) {
                currentTab.needsRestore = false;
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        removeTopFragment(transaction);
        Fragment previousFragment = getTopFragment();
        transaction.attach(previousFragment);
        transaction.commit();
        // The pending transaction is executed at once so the revealed fragment is attached before
        // it is refreshed below.
        supportFragmentManager.executePendingTransactions();
        // Returning to the root, point history or personal page resets the player to portrait.
        if (previousFragment == rootFragment || previousFragment instanceof PointHistoryFragment
                || previousFragment instanceof PersonalFragment) {
            PlayerContainer container = playerContainer;
            if (container != null) {
                container.restoreLayout();
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
            playerContainer.setOrientation(1);
        }
        AdState adState = this.adState;
        if (previousFragment == adState.fragment) {
            adState.refresh();
        } else {
            PointCenterFragment pointCenter = pointCenterFragment;
            if (previousFragment == pointCenter && Settings2.getPointCenterConfig(activity).optBoolean("enable")) {
                pointCenter.loadPointsInfo();
            } else {
                LocalDataFragment localDataFragment;
                if (previousFragment instanceof LocalDataFragment && (localDataFragment = (LocalDataFragment) previousFragment).tabName
                        .equals(activity.getString(R.string.tab_library))) {
                    localDataFragment.reload();
                } else if (previousFragment instanceof ChannelInfoFragment) {
                    ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) previousFragment;
                    BaseAdapter adapter = channelInfoFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        channelInfoFragment.updateViews();
                    }
                } else if (previousFragment instanceof CommentHistoryFragment) {
                    CommentHistoryFragment commentFragment = (CommentHistoryFragment) previousFragment;
                    if (commentFragment.isAdded()) {
                        // Existing "post" items are restyled as comments before the list is
                        // redrawn.
                        for (; index < commentFragment.items.size(); index++) {
                            if (commentFragment.items.get(index) instanceof TweetItem) {
                                JSONObject data = commentFragment.items.get(index).getData();
                                if (TweetUtils.getType(data).equals("post")) {
                                    try {
                                        data.put("tweetStyle", "comment");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        BaseAdapter adapter = commentFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        updateActionBar();
        updateActionButtons();
    }

    /**
     * Shows the loading indicator at once and starts the task 500 ms later on the current thread's
     * looper.
     */
    public final void showLoadingAndLoad(String method, String path, String params) {
        mRootView.findViewById(R.id.main_loading_pb).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new TaskRunnable(this, method, path, params, 1), 500L);
    }

}
