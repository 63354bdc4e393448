/*
 * Builds the personal tab: a ListView whose header holds profile, points and campaign views, whose
 * footer holds settings rows, and whose body is a feed of recent plays, favorites, interests and
 * reminders rebuilt by refresh. onCreate fills the option lists that onCreateView indexes into, so
 * it must run first. Most state lives in SettingsStore and Settings2; views read it when built and
 * reread it when EventBus events arrive between onStart and onStop. Campaign work waits for an
 * "enableCampaign" update event, and becoming visible again re-runs the check-in balloon, entry
 * claiming and email views.
 */
package live.free.tv.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.acps.AcpsUtils;
import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.DeferredAction;
import app.draritra.vlive.ui.ShareClickListener;
import app.draritra.vlive.ui.dialogs.fragments.DialogTask;
import app.fennetia.sdk.FenneTiaSdk;
import app.home.BalloonManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.carousel.FeedAdapter;
import app.carousel.FeedItem;
import app.carousel.MarginItem;
import app.core.AnalyticsCallback;
import app.core.ApiClient;
import app.core.BaseFragment;
import app.core.TvList;
import fennetia.FenneTiaReward;
import fennetia.RewardTicketStore;
import app.registration.ActivityUtils;
import app.personal.listeners.PersonalActionListener;
import app.personal.listeners.PersonalCopyrightListener;
import app.personal.listeners.PersonalFeedbackListener;
import app.personal.listeners.PersonalInstagramListener;
import app.personal.listeners.PersonalMenuListener;
import app.personal.listeners.PersonalNewsListener;
import app.personal.listeners.PersonalProfileListener;
import app.personal.listeners.PersonalPushListener;
import app.personal.listeners.PersonalSelectListener;
import app.personal.listeners.PersonalSettingsClickListener;
import app.personal.listeners.PersonalSortComparator;
import app.personal.listeners.PersonalUuidCopyListener;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.SettingsCache;
import app.settings.SettingsStore;
import app.theme.ThemeConfig;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.safedk.android.utils.Logger;
import com.skydoves.balloon.Balloon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import live.free.tv.MainPage;
import live.free.tv.login.LoginActivity;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.AdapterRefreshEvent;
import events.AvatarChangedEvent;
import events.BalanceChangedEvent;
import events.ContactRegisteredEvent;
import events.DataChangedEvent;
import event.UpdateEvent;
import events.InviterChangedEvent;
import events.NicknameChangedEvent;
import events.PrefectureChangedEvent;
import events.RefreshListEvent;
import events.ZipCodeChangedEvent;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rewards.PointsManager;

@SuppressLint("SetJavaScriptEnabled")
public class PersonalFragment extends BaseFragment {

    public static final int defaultIndex = 0;
    @BindView(R.id.fragment_personal_collection_lv)
    ListView mListView;
    @BindView(R.id.logout_pb)
    ProgressBar mLogoutPb;
    @BindView(R.id.fragment_personal_collection_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_personal_daily_login_notification_tv)
    TextView mDailyLoginNotificationTextView;
    @BindView(R.id.fragment_personal_daily_login_notification_rl)
    RelativeLayout mDailyLoginNotificationRelativeLayout;
    /**
     * Header and footer views are assigned in onCreateView from the two inflated layouts and are
     * null before it.
     */
    public View upperSeparateLine;
    public LinearLayout loginTitleLayout;
    public LinearLayout logoutTitleLayout;
    public LinearLayout loginLayout, pushCenterLayout, logoutLayout, shareLayout, creatorLayout, selectCountryLayout, selectAutoplayLayout;
    public LinearLayout sleepLayout, announcementLayout, themeLayout, editZipCodeLayout, notificationSettingsLayout, faqLayout, termsOfUseLayout, privacyPolicyLayout, facebookPageLayout, commentCenterLayout;
    public ConstraintLayout emailLayoutCl;
    public LinearLayout twitterPageLayout, rateLayout, feedbackLayout, instagramPageLayout, copyrightLayout;
    public View newsSourcesLayout;
    public TextView pushCenterBadge, nicknameText, profileEmailText, embeddedEmailTitleText, embeddedEmailMessageText, selectCountryText;
    public TextView developOnDayText, developAppVersionText, developGroupText, developApiVersionText, pointsText, developUserModeText, themeText, sleepText, announcementText, selectPrefectureText, editZipCodeText, rewardCampaignPointsText, fennetiaRewardTicketText;
    public TextView selectAutoplayText, emailErrorText;
    public EditText emailEditText;
    public ViewGroup vcLayout;
    public View rewardCampaignLayout;
    public Button emailSendButton;
    public ImageView emailEditIcon;
    public ImageView emailHeaderIcon;
    public Animation dailyLoginAnimation;
    public ImageView rateIcon, feedbackIcon, shareIcon, twitterPageIcon, copyrightIcon, newsSourcesIcon, editZipCodeIcon, selectCountryIcon, notificationSettingsIcon, selectAutoplayIcon, themeIcon, sleepIcon, faqIcon, termsOfUseIcon, privacyPolicyIcon, pushCenterIcon, selectPrefectureIcon;
    public View rewardCampaignEnterLayout, referralCodeLayout;
    /**
     * Set in onCreate from getActivity and used as the Context throughout, including by
     * LogoutClickListener and LogoutCallback through the owner field.
     */
    public FragmentActivity activity;
    /**
     * countryCodes and countryOptions are parallel: the code at index i belongs to the option pair
     * at index i, and onCreate reorders both together.
     */
    public final ArrayList countryCodes = new ArrayList<>();
    public final ArrayList countryOptions = new ArrayList<>();
    /**
     * Filled in the order on, off, Wi-Fi only, and indexed directly by the stored autoPlayMode
     * value.
     */
    public final ArrayList autoplayOptions = new ArrayList<>();
    public final ArrayList themeOptions = new ArrayList<>();
    /**
     * Holds twelve image choices, one per background name, each tagged "image".
     */
    public final ArrayList backgroundOptions = new ArrayList<>();
    /**
     * prefectureOptions and prefectureCodes are parallel lists built from the japan_prefecture
     * string array. TvUtils.joinTitlesByIds matches codes to titles through them.
     */
    public final ArrayList prefectureOptions = new ArrayList<>();
    public final ArrayList prefectureCodes = new ArrayList<>();
    public View headerView;
    public ImageView profileBackgroundImage, avatarImage;
    public TextView nicknameIconView;
    public TextView avatarEditText;
    public View avatarContainer, fennetiaRewardTicketView;
    public FeedAdapter adapter;
    /**
     * Replaced on each refresh. The adapter is built with the first list, and every later list is
     * handed over through setItems.
     */
    public ArrayList recyclerItems = new ArrayList<>();
    public boolean showRecentPlays = true;
    public boolean showFavorites = true;
    public boolean showInterests = true;
    public boolean showReminders = true;
    public boolean designerIconsEnabled = false;
    /**
     * Stays false until an "enableCampaign" update event. It gates claimFenneTiaEntries, reload's
     * claim step and the separator line in refresh.
     */
    public boolean campaignEnabled = false;
    /**
     * Set in onCreateView from the EMS "personal" settings. onHiddenChanged reuses it to decide
     * whether to redraw the email editor.
     */
    public boolean personalSettingsEnabled = false;
    /**
     * Kept by updatePushCenterBadge even while the fragment is detached, so onCreateView can show
     * the latest count.
     */
    public int unreadCount = 0;

    public static void scrollToTop(PersonalFragment fragment) {
        // Position 0 is the header view added in onCreateView, so this scrolls to the very top of
        // the list.
        fragment.mListView.setSelectionFromTop(0, 0);
    }

    // Rebuilds the list and re-runs the points and campaign updates.
    public static void reload(PersonalFragment fragment) {
        // refresh also stops the swipe spinner, before the points request below has answered.
        fragment.refresh();
        fragment.mListView.requestFocus();
        if (Settings2.getVirtualCurrencySettings(fragment.activity).optBoolean("enable")) {
            fragment.fetchPointsInfo();
        }
        // Entries are claimed only once an "enableCampaign" fortune box event has set
        // campaignEnabled. claimFenneTiaEntries checks the flag again itself.
        if (fragment.campaignEnabled) {
            fragment.claimFenneTiaEntries();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. ButterKnife then fills the @BindView fields from this root,
        // so those fields are usable only after this line.
        View rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, rootView);

        int index;
        boolean autoplayEnabled;
        int themeId;

        // Header and footer are inflated with a null parent because the ListView attaches them
        // itself through addHeaderView and addFooterView.
        headerView = inflater.inflate(R.layout.fragment_personal_header, null);

        profileBackgroundImage = headerView.findViewById(R.id.fragment_personal_profile_background_iv);
        // The stored index goes straight into ActivityUtils.backgroundImageNames, so it has to stay
        // within that array's bounds. onCreate reads the first 12 entries of the same array.
        index = SettingsStore.getInt(0, activity, "userProfileBackground");
        loadProfileBackground(index);
        headerView.findViewById(R.id.fragment_personal_edit_profile_background_iv).setOnClickListener(new PersonalProfileListener(this, 0));

        avatarContainer = headerView.findViewById(R.id.fragment_personal_avatar_container_cv);
        avatarContainer.setOnClickListener(new PersonalFeedbackListener(this, 1));
        avatarImage = headerView.findViewById(R.id.fragment_personal_avatar_iv);
        avatarEditText = headerView.findViewById(R.id.fragment_personal_avatar_edit_tv);
        nicknameIconView = headerView.findViewById(R.id.fragment_personal_nickname_icon_iv);
        headerView.findViewById(R.id.fragment_personal_edit_nickname_iv).setOnClickListener(new PersonalPushListener(this, 2));
        String avatarUri = SettingsStore.getString(activity, "userAvatarUri", "");
        // When no file exists at the saved path, loadAvatar draws initials from the nickname
        // instead.
        loadAvatar(avatarUri);
        nicknameText = headerView.findViewById(R.id.fragment_personal_edit_nickname_tv);
        nicknameText.setText(Settings2.getUserNickname(activity));
        nicknameText.setOnClickListener(new PersonalActionListener(this, 3));

        // Points views are set up only when virtual currency is enabled. Otherwise pointsText
        // stays null, which the success path of fetchPointsInfo checks for.
        boolean virtualCurrencyEnabled = Settings2.getVirtualCurrencySettings(activity).optBoolean("enable");
        vcLayout = headerView.findViewById(R.id.fragment_personal_vc_cl);
        vcLayout.setVisibility(virtualCurrencyEnabled ? View.VISIBLE : View.GONE);
        if (virtualCurrencyEnabled) {
            // The cached points show at once, and the fetchPointsInfo call below replaces them
            // when the request returns.
            JSONObject pointsInfo = SettingsStore.getJsonObject(activity, "pointsInfo", "{}");
            pointsText = headerView.findViewById(R.id.fragment_personal_vc_points_tv);
            pointsText.setText(pointsInfo.optString("points", "0"));
            Boolean shouldShowDailyLoginNotification = SettingsStore.getBoolean(activity, "shouldShowDailyLoginNotification", false);
            // The pending banner is shown once and the flag is cleared. showDailyLoginNotification
            // sets the flag again when the fragment is not added, which defers the banner to the
            // next view creation.
            if (shouldShowDailyLoginNotification) {
                showDailyLoginNotification(SettingsStore.getInt(0, activity, "userContinueLoginDay"), activity);
                SettingsStore.putBoolean(activity, "shouldShowDailyLoginNotification", false);
            } else {
                mDailyLoginNotificationRelativeLayout.setVisibility(View.GONE);
            }
            fetchPointsInfo();
            headerView.findViewById(R.id.fragment_personal_vc_earn_point_tv).setOnClickListener(new PersonalNewsListener(this, 3));
            headerView.findViewById(R.id.fragment_personal_vc_change_theme_tv).setOnClickListener(new PersonalMenuListener(this, 3));
        }

        rewardCampaignLayout = headerView.findViewById(R.id.fragment_personal_reward_campaign_cl);
        // The campaign card follows TvUtils.isLocalTimeZoneEnabled. showBalloonCheckIn returns
        // early while this card is hidden.
        boolean isInSecondYear = TvUtils.isLocalTimeZoneEnabled(activity);
        rewardCampaignLayout.setVisibility(isInSecondYear ? View.VISIBLE : View.GONE);

        rewardCampaignPointsText = headerView.findViewById(R.id.fragment_personal_reward_campaign_points_tv);
        long balance;
        // The cache is read under PointsManager.lock. A missing currentBalance becomes an empty
        // object, so the balance falls back to 0.
        synchronized (PointsManager.lock) {
            JSONObject currentBalance = PointsManager.loadCache(activity).optJSONObject("currentBalance");
            balance = (currentBalance == null ? new JSONObject() : currentBalance).optLong("gcc2025");
        }
        // Locale.US grouping shows 1234567 as "1,234,567". BalanceChangedEvent later formats new
        // balances the same way.
        rewardCampaignPointsText.setText(String.format(Locale.US, "%,d", balance));
        rewardCampaignEnterLayout = headerView.findViewById(R.id.fragment_personal_reward_campaign_enter_ll);
        rewardCampaignEnterLayout.setOnClickListener(new PersonalSelectListener(this, 3));

        fennetiaRewardTicketView = headerView.findViewById(R.id.fennetia_reward_ticket_v);
        fennetiaRewardTicketText = headerView.findViewById(R.id.fragment_personal_fennetia_reward_ticket_tv);

        profileEmailText = headerView.findViewById(R.id.fragment_personal_profile_email_tv);
        // Needs headerView and avatarContainer set first, because the no-email branch anchors a
        // header layout to the avatar.
        updateProfileEmail();

        View footerView = inflater.inflate(R.layout.fragment_personal_footer, null);

        upperSeparateLine = footerView.findViewById(R.id.fragment_personal_upper_separate_line_v);

        announcementLayout = footerView.findViewById(R.id.fragment_personal_announcement_ll);
        announcementText = footerView.findViewById(R.id.fragment_personal_announcement_tv);
        pushCenterLayout = footerView.findViewById(R.id.fragment_personal_push_center_ll);
        pushCenterIcon = footerView.findViewById(R.id.fragment_personal_push_center_icon_iv);
        pushCenterBadge = footerView.findViewById(R.id.fragment_personal_push_center_badge_tv);
        commentCenterLayout = footerView.findViewById(R.id.fragment_comment_center_ll);
        rateLayout =  footerView.findViewById(R.id.fragment_personal_rate_ll);
        rateIcon = footerView.findViewById(R.id.fragment_personal_rate_iv);
        feedbackLayout = footerView.findViewById(R.id.fragment_personal_feedback_ll);
        feedbackIcon = footerView.findViewById(R.id.fragment_personal_feedback_iv);
        editZipCodeLayout = footerView.findViewById(R.id.fragment_personal_edit_zip_code_ll);
        editZipCodeIcon = footerView.findViewById(R.id.fragment_personal_edit_zip_code_iv);
        editZipCodeText = footerView.findViewById(R.id.fragment_personal_edit_zip_code_tv);
        selectCountryLayout = footerView.findViewById(R.id.fragment_personal_select_country_ll);
        selectCountryIcon = footerView.findViewById(R.id.fragment_personal_select_country_iv);
        selectCountryText = footerView.findViewById(R.id.fragment_personal_select_country_tv);
        LinearLayout selectPrefectureLayout = footerView.findViewById(R.id.fragment_personal_select_prefecture_ll);
        selectPrefectureIcon = footerView.findViewById(R.id.fragment_personal_select_prefecture_iv);
        selectPrefectureText = footerView.findViewById(R.id.fragment_personal_select_prefecture_tv);
        sleepLayout = footerView.findViewById(R.id.fragment_personal_sleep_ll);
        sleepIcon = footerView.findViewById(R.id.fragment_personal_sleep_iv);
        sleepText = footerView.findViewById(R.id.fragment_personal_sleep_tv);
        selectAutoplayLayout = footerView.findViewById(R.id.fragment_personal_select_autoplay_mode_ll);
        selectAutoplayIcon = footerView.findViewById(R.id.fragment_personal_select_autoplay_mode_iv);
        selectAutoplayText = footerView.findViewById(R.id.fragment_personal_select_autoplay_mode_tv);
        notificationSettingsLayout = footerView.findViewById(R.id.fragment_personal_notification_settings_ll);
        notificationSettingsIcon = footerView.findViewById(R.id.fragment_personal_notification_settings_iv);
        themeLayout = footerView.findViewById(R.id.fragment_personal_theme_ll);
        themeIcon = footerView.findViewById(R.id.fragment_personal_theme_iv);
        themeText = footerView.findViewById(R.id.fragment_personal_theme_tv);
        faqLayout = footerView.findViewById(R.id.fragment_personal_faq_ll);
        faqIcon = footerView.findViewById(R.id.fragment_personal_faq_iv);
        termsOfUseLayout = footerView.findViewById(R.id.fragment_personal_terms_of_use_ll);
        termsOfUseIcon = footerView.findViewById(R.id.fragment_personal_terms_of_use_iv);
        privacyPolicyLayout = footerView.findViewById(R.id.fragment_personal_privacy_policy_ll);
        privacyPolicyIcon = footerView.findViewById(R.id.fragment_personal_privacy_policy_iv);
        copyrightLayout = footerView.findViewById(R.id.fragment_personal_copyright_ll);
        copyrightIcon = footerView.findViewById(R.id.fragment_personal_copyright_iv);
        newsSourcesLayout = footerView.findViewById(R.id.fragment_personal_news_sources_ll);
        newsSourcesIcon = footerView.findViewById(R.id.fragment_personal_news_sources_iv);
        facebookPageLayout = footerView.findViewById(R.id.fragment_personal_facebook_page_ll);
        twitterPageLayout = footerView.findViewById(R.id.fragment_personal_twitter_page_ll);
        twitterPageIcon = footerView.findViewById(R.id.fragment_personal_twitter_page_iv);
        instagramPageLayout = footerView.findViewById(R.id.fragment_personal_instagram_page_ll);
        shareLayout = footerView.findViewById(R.id.fragment_personal_share_ll);
        shareIcon = footerView.findViewById(R.id.fragment_personal_share_iv);
        creatorLayout = footerView.findViewById(R.id.fragment_personal_creator_ll);

        emailLayoutCl = footerView.findViewById(R.id.fragment_personal_email_cl);
        emailErrorText = footerView.findViewById(R.id.embedded_email_error_msg_tv);
        embeddedEmailTitleText = footerView.findViewById(R.id.embedded_email_title_tv);
        embeddedEmailMessageText = footerView.findViewById(R.id.embedded_email_message_tv);
        emailEditText = footerView.findViewById(R.id.embedded_email_et);
        emailSendButton = footerView.findViewById(R.id.embedded_email_send_btn);
        emailEditIcon = footerView.findViewById(R.id.embedded_email_edit_iv);
        emailHeaderIcon = footerView.findViewById(R.id.embedded_email_header_icon_iv);
        referralCodeLayout = footerView.findViewById(R.id.fragment_personal_enter_referral_code_ll);

        loginTitleLayout = footerView.findViewById(R.id.fragment_login_title_ll);
        loginLayout = footerView.findViewById(R.id.fragment_login_ll);
        logoutTitleLayout = footerView.findViewById(R.id.fragment_logout_title_ll);
        logoutLayout = footerView.findViewById(R.id.fragment_logout_ll);
        ImageView logoutImage = footerView.findViewById(R.id.fragment_logout_image);
        logoutImage.setImageDrawable(activity.getDrawable(2131230946));
        // The logout icon is tinted with the theme's textColorPrimary, which is resolved from the
        // attribute at runtime.
        int textColor2 = activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorPrimary, activity));
        logoutImage.setColorFilter(textColor2);

        // Must run after the login and logout layouts above are found, since it toggles and wires
        // them.
        setupLoginButtons();

        // The announcement row appears only when AcpsUtils reports an id, and its title comes from
        // the same source.
        boolean announcementEnabled = AcpsUtils.hasIaaId(activity);
        announcementLayout.setVisibility(announcementEnabled ? View.VISIBLE : View.GONE);
        if (announcementEnabled) {
            announcementText.setText(AcpsUtils.getIaaTitle(activity));
            announcementLayout.setOnClickListener(new PersonalProfileListener(this, 4));
        }

        String rateButtonText = SettingsStore.getString(activity, "rateButtonText", "");
        // An empty stored text keeps the label from the layout.
        if (!rateButtonText.isEmpty()) {
            TextView rateTextView = rateLayout.findViewById(R.id.fragment_personal_rate_tv);
            rateTextView.setText(rateButtonText);
        }
        rateLayout.setOnClickListener(new PersonalFeedbackListener(this, 4));
        feedbackLayout.setOnClickListener(new PersonalFeedbackListener(this, 0));
        JSONObject actionBarSettings = SettingsCache.getActionBarSettings(activity);
        // shouldHideInActionBar takes the shouldShowPushCenter setting, which is true when absent,
        // and a true value hides the footer row. Only when it is false is the tab order searched,
        // and finding "pushCenter" there also hides the row. So the row shows only when the
        // setting is false and no tab is the push center.
        boolean shouldHideInActionBar = actionBarSettings.optBoolean("shouldShowPushCenter", true);
        boolean shouldHideInTab = false;
        if (!shouldHideInActionBar) {
            JSONObject tabSettings = SettingsCache.getTabSettings(activity);
            JSONArray tabOrder = tabSettings.optJSONArray("order");
            if (tabOrder != null) {
                for (int i = 0; i < tabOrder.length(); ++i) {
                    String tab = tabOrder.optString(i);
                    if (tab.equals("pushCenter")) {
                        shouldHideInTab = true;
                        break;
                    }
                }
            }
        }
        boolean hidePushCenter = shouldHideInActionBar || shouldHideInTab;
        pushCenterLayout.setVisibility(hidePushCenter ? View.GONE : View.VISIBLE);
        if (!hidePushCenter) {
            // Applies the count stored by earlier badge updates, including any that arrived before
            // this view existed.
            updatePushCenterBadge(unreadCount);
            pushCenterLayout.setOnClickListener(new PersonalPushListener(this, 0));
        }
        commentCenterLayout.setOnClickListener( new PersonalActionListener(this,0));

        String inviter = PointsManager.loadCache(activity).optString("inviter");
        // All three must hold: the local time zone check passes, no inviter is cached, and fewer
        // than 3 days have passed since install. For example, 2 days shows the row and 3 hides it.
        // InviterChangedEvent also hides it later.
        boolean enableReferralCode = TvUtils.isLocalTimeZoneEnabled(activity) &&
        inviter.isEmpty() && TvUtils.daysSinceInstall(activity) < 3;
        referralCodeLayout.setVisibility(enableReferralCode ? View.VISIBLE : View.GONE);
        if (enableReferralCode) {
            referralCodeLayout.setOnClickListener(new PersonalSettingsClickListener(this, 0));
        }

        JSONObject emsSettings = Settings2.getEmsSettings(activity);
        // Both checks are needed: optJSONObject returns null when "personal" is missing, and
        // optBoolean returns false when "enable" is missing.
        personalSettingsEnabled = emsSettings.optJSONObject("personal") != null
        && emsSettings.optJSONObject("personal").optBoolean("enable");
        if (personalSettingsEnabled) {
            emailSendButton.setText(EmsPopupConditions.getEmailPositiveMessage(activity, "personal"));
            embeddedEmailTitleText.setText(EmsPopupConditions.getEmailTitle(activity, "personal"));
            embeddedEmailMessageText.setText(EmsPopupConditions.getEmailMessage(activity, "personal"));
            String headerIcon = EmsPopupConditions.getHeaderImage(activity, "personal");
            if (!headerIcon.isEmpty()) {
                // The header image is given as a drawable resource name. getIdentifier returns 0
                // for an unknown name, and then the icon is hidden.
                int headerIconId = activity.getResources().getIdentifier(headerIcon, "drawable", activity.getPackageName());
                if (headerIconId != 0) {
                    emailHeaderIcon.setImageDrawable(activity.getDrawable(headerIconId));
                    String headerIconColor = EmsPopupConditions.getHeaderImageColor(activity, "personal");
                    if (!headerIconColor.isEmpty()) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException on text it cannot parse, so the setting must
                        // use such a form. The same holds for the positive color below.
                        int headerIconColorId = Color.parseColor(headerIconColor);
                        TvUtils.tintImage(emailHeaderIcon, headerIconColorId);
                    }
                    emailHeaderIcon.setVisibility(View.VISIBLE);
                } else {
                    emailHeaderIcon.setVisibility(View.GONE);
                }
            } else {
                emailHeaderIcon.setVisibility(View.GONE);
            }
            emailLayoutCl.setVisibility(View.VISIBLE);
            // When an email is already saved, this turns the field into a read-only display of it.
            // Otherwise the editable field and send button stay as laid out.
            showEmailEditor();
            String emailPositiveColor = EmsPopupConditions.getPositiveColor(activity, "personal");
            if (!emailPositiveColor.isEmpty()) {
                int positiveColorId = Color.parseColor(emailPositiveColor);
                emailSendButton.getBackground().clearColorFilter();
                // SRC_IN keeps the shape of the button background and replaces its color with the
                // configured one.
                emailSendButton.getBackground().setColorFilter(positiveColorId, PorterDuff.Mode.SRC_IN);
            }
            emailSendButton.setOnClickListener(new PersonalNewsListener(this, 1));
            emailEditIcon.setOnClickListener(new PersonalMenuListener(this, 0));
        }
        notificationSettingsLayout.setOnClickListener(new PersonalInstagramListener(this, 1));


        // The saved channel country must be one of the seven codes added in onCreate. indexOf
        // gives -1 otherwise, and get(-1) throws. Because onCreate moved the local country to the
        // front, this index depends on the locale.
        int defaultCountryIndex = countryCodes.indexOf(Settings2.getChannelCountry(activity));
        selectCountryText.setText(getString(R.string.settings_btn_select_country) + ":  " + ((Pair) countryOptions.get(defaultCountryIndex)).first);
        selectCountryLayout.setOnClickListener(new PersonalSelectListener(this, 0));

        editZipCodeLayout.setVisibility( View.VISIBLE);
        editZipCodeLayout.setOnClickListener(new PersonalProfileListener(this, 1));
        String zipCode = Settings2.getUserZipCode(activity);
        String zipCodeText = getString(R.string.settings_btn_edit_zip_code);
        // Produces the label alone, or "label:  12345" when a zip code is saved.
        // ZipCodeChangedEvent uses the same format.
        if (!zipCode.isEmpty()) {
            zipCodeText += ":  " + zipCode;
        }
        editZipCodeText.setText(zipCodeText);

        themeId = Settings2.getThemeId(activity);
        // themeId indexes ThemeConfig.THEME_TITLES directly, so it must be a valid index into
        // that array.
        themeText.setText(activity.getString(R.string.settings_btn_select_theme) + ":  " + activity.getString(ThemeConfig.THEME_TITLES[themeId]));
        themeLayout.setOnClickListener(new PersonalActionListener(this, 1));

        // Always starts on the "off" label; no stored timer state is read here.
        sleepText.setText(getString(R.string.settings_btn_sleep_timer) + ":  " + getString(R.string.settings_off));
        sleepLayout.setOnClickListener(new PersonalSettingsClickListener(this, 1));

        JSONObject autoPlayConfig = SettingsStore.getJsonObject(activity, "autoplayConfig", "{}");
        autoplayEnabled = autoPlayConfig.optBoolean("enable");
        selectAutoplayLayout.setVisibility(autoplayEnabled ? View.VISIBLE : View.GONE);
        if (autoplayEnabled) {
            // index is reused for autoPlayMode, which must be 0, 1 or 2 to address
            // autoplayOptions.
            index = SettingsStore.getInt(0, activity, "autoPlayMode");
            selectAutoplayText.setText(getString(R.string.settings_btn_select_autoplay_mode) + ":  " + ((Pair) autoplayOptions.get(index)).first);
            selectAutoplayLayout.setOnClickListener(new PersonalCopyrightListener(this, 1));
        }

        JSONObject facebookSettings = SettingsStore.getJsonObject(activity, "facebookFanPageSettings", "{}");
        facebookPageLayout.setVisibility(facebookSettings.optBoolean("enable") ? View.VISIBLE : View.GONE);
        // The listener is attached even when the row is hidden, and it receives the same settings
        // object.
        facebookPageLayout.setOnClickListener(new ShareClickListener(3, this, facebookSettings));

        twitterPageLayout.setOnClickListener(new PersonalMenuListener(this,1));

        instagramPageLayout.setVisibility(View.VISIBLE);
        instagramPageLayout.setOnClickListener(new PersonalInstagramListener(this, 2));

        shareLayout.setOnClickListener(new PersonalSelectListener(this, 1));

        // The creator row is hidden but still gets its listener.
        creatorLayout.setVisibility(View.GONE);
        creatorLayout.setOnClickListener(new PersonalProfileListener(this, 2));

        faqLayout.setOnClickListener(new PersonalFeedbackListener(this, 2));
        termsOfUseLayout.setOnClickListener(new PersonalActionListener(this, 2));
        privacyPolicyLayout.setOnClickListener(new PersonalSettingsClickListener(this, 2));
        copyrightLayout.setOnClickListener(new PersonalCopyrightListener(this, 2));
        newsSourcesLayout.setOnClickListener(new PersonalNewsListener(this, 2));

        // The develop section is hidden, but its rows are still filled from stored values, with
        // defaults "(unset)" or "prod", and still get listeners.
        footerView.findViewById(R.id.fragment_personal_develop_ll).setVisibility(View.GONE);
        developUserModeText = footerView.findViewById(R.id.fragment_personal_develop_user_mode_tv);
        String userModeText = SettingsStore.getString(activity, "developUserMode", "(unset)");
        developUserModeText.setText("User Mode: " + userModeText);
        footerView.findViewById(R.id.fragment_personal_develop_user_mode_ll).setOnClickListener(new PersonalMenuListener(this, 2));

        developApiVersionText = footerView.findViewById(R.id.fragment_personal_develop_api_version_tv);
        String apiVersionText = SettingsStore.getString(activity, "developApiVersion", "prod");
        developApiVersionText.setText("API Version: " + apiVersionText);
        footerView.findViewById(R.id.fragment_personal_develop_api_version_ll).setOnClickListener(new PersonalInstagramListener(this, 3));

        developGroupText = footerView.findViewById(R.id.fragment_personal_develop_group_tv);
        String groupText = SettingsStore.getString(activity, "developGroup", "(unset)");
        developGroupText.setText("Group: " + groupText);
        footerView.findViewById(R.id.fragment_personal_develop_group_ll).setOnClickListener(new PersonalSelectListener(this, 2));

        developOnDayText = footerView.findViewById(R.id.fragment_personal_develop_on_day_tv);
        String onDayText = SettingsStore.getString(activity, "developOnDay", "(unset)");
        developOnDayText.setText("On Day: " + onDayText);
        footerView.findViewById(R.id.fragment_personal_develop_on_day_ll).setOnClickListener(new PersonalProfileListener(this, 3));

        developAppVersionText = footerView.findViewById(R.id.fragment_personal_develop_app_version_tv);
        String appVersionText = SettingsStore.getString(activity, "developAppVersion", "(unset)");
        developAppVersionText.setText("App Version: " + appVersionText);
        footerView.findViewById(R.id.fragment_personal_develop_app_version_ll).setOnClickListener(new PersonalFeedbackListener(this, 3));

        TextView versionNumberTextView = footerView.findViewById(R.id.fragment_personal_version_number_tv);
        versionNumberTextView.setText("v 11.37");
        // The FALSE tag is set before the view is handed to ClickAction, and a long press goes to
        // PersonalUuidCopyListener.
        versionNumberTextView.setTag(Boolean.FALSE);
        versionNumberTextView.setOnClickListener(new ClickAction(7, this, versionNumberTextView));
        versionNumberTextView.setOnLongClickListener(new PersonalUuidCopyListener(this));

        TextView firebaseTokenTextView = footerView.findViewById(R.id.fragment_personal_firebase_token_tv);
        firebaseTokenTextView.setVisibility(View.GONE);

        View tmdbView = inflater.inflate(R.layout.infoitem_tmdb, null);
        tmdbView.setOnClickListener(null);
        ((LinearLayout) footerView).addView(tmdbView);

        SwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
        // A swipe runs reload, which rebuilds the feed and refetches points and campaign entries.
        swipeRefreshLayout.setOnRefreshListener(() -> reload(this));
        JSONObject plugins = SettingsCache.getTabSettings(activity);
        // getJSONObject throws when "personal" is absent, so the first line ends the block and
        // every flag keeps its field default: all four sections on and designer icons off. The
        // interests flag is read from the key "showInterest".
        try {
            showRecentPlays = plugins.getJSONObject("personal").optBoolean("showRecentPlays", true);
            showFavorites = plugins.getJSONObject("personal").optBoolean("showFavorites", true);
            showInterests = plugins.getJSONObject("personal").optBoolean("showInterest", true);
            showReminders = plugins.getJSONObject("personal").optBoolean("showReminders", true);
            designerIconsEnabled = plugins.getJSONObject("personal").optBoolean("buttonDesignerIconEnable", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new FeedAdapter(activity, recyclerItems);
        // Header and footer are added before setAdapter, an order ListView required on older
        // platform versions.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        // First fill of the feed. It relies on adapter and the footer's upperSeparateLine being
        // set above.
        refresh();
        if(designerIconsEnabled) {
            int textColor = ContextCompat.getColor(activity, TvUtils.resolveAttrResId(R.attr.textColorPrimary, activity));
            rateIcon.setImageDrawable(activity.getDrawable(R.drawable.rate_designer_icon));
            rateIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            pushCenterIcon.setImageDrawable(activity.getDrawable(R.drawable.push_center_designer_icon));
            pushCenterIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            feedbackIcon.setImageDrawable(activity.getDrawable(R.drawable.feedback_designer_icon));
            feedbackIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            editZipCodeIcon.setImageDrawable(activity.getDrawable(R.drawable.select_prefecture_designer_icon));
            editZipCodeIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            selectPrefectureIcon.setImageDrawable(activity.getDrawable(R.drawable.select_prefecture_designer_icon));
            selectPrefectureIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            notificationSettingsIcon.setImageDrawable(activity.getDrawable(R.drawable.notification_settings_designer_icon));
            notificationSettingsIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            selectCountryIcon.setImageDrawable(activity.getDrawable(R.drawable.select_country_designer_icon));
            selectCountryIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            themeIcon.setImageDrawable(activity.getDrawable(R.drawable.select_theme_designer_icon));
            themeIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            selectAutoplayIcon.setImageDrawable(activity.getDrawable(R.drawable.select_autoplay_designer_icon));
            selectAutoplayIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            sleepIcon.setImageDrawable(activity.getDrawable(R.drawable.sleep_designer_icon));
            sleepIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            twitterPageIcon.setImageDrawable(activity.getDrawable(R.drawable.twitter_designer_icon));
            twitterPageIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            shareIcon.setImageDrawable(activity.getDrawable(R.drawable.share_designer_icon));
            shareIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            faqIcon.setImageDrawable(activity.getDrawable(R.drawable.faq_designer_icon));
            faqIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            termsOfUseIcon.setImageDrawable(activity.getDrawable(R.drawable.terms_of_use_designer_icon));
            termsOfUseIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            privacyPolicyIcon.setImageDrawable(activity.getDrawable(R.drawable.privacy_policy_designer_icon));
            privacyPolicyIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            copyrightIcon.setImageDrawable(activity.getDrawable(R.drawable.copyright_designer_icon));
            copyrightIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

            newsSourcesIcon.setImageDrawable(activity.getDrawable(R.drawable.copyright_designer_icon));
            newsSourcesIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        }

        return rootView;
    }

    /**
     * Builds the image address from the name at index, adds a ColorFilterTransformation with the
     * black_alpha30 color, and hands the load to TvUtils.loadImage. index must be valid for
     * backgroundImageNames.
     */
    public final void loadProfileBackground(int index) {
        String path = "https://static.media-cdn.example/personal_profile_background/" + ActivityUtils.backgroundImageNames[index];
        ArrayList transformations = new ArrayList<>();
        transformations.add(new ColorFilterTransformation(activity.getResources().getColor(R.color.black_alpha30)));
        TvUtils.loadImage(activity, path, profileBackgroundImage, -1, transformations, null);
    }

    public final void openImagePicker() {
        // Asks for any image type from local content only. The activity, not this fragment, starts
        // the request, so the result reaches the activity's onActivityResult with request code
        // 500.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResultLogged(activity, intent, 500);
    }

    /**
     * Uses the avatar file when one exists at path: the initials and edit label are hidden and
     * Glide loads the file. Otherwise the picture is hidden and initials from the current nickname
     * are shown with the edit label.
     */
    public final void loadAvatar(String path) {
        ArrayList transformations = new ArrayList<>();
        transformations.add(new CropCircleTransformation());
        File file = new File(path);
        String existState = String.valueOf(file.exists());
        if (file.exists()) {
            avatarEditText.setVisibility(View.GONE);
            nicknameIconView.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);

            // A signature taken from the current time gives each load a new cache key, so a
            // replaced file at the same path is read again instead of served from Glide's cache.
            Glide.with(avatarImage).load(file)
                    .apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                    .into(avatarImage);

        } else {
            avatarEditText.setVisibility(View.VISIBLE);
            nicknameIconView.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            String nickname = Settings2.getUserNickname(activity);
            TvUtils.setInitialAvatar(nicknameIconView, nickname);
        }
    }

    public final void updateProfileEmail() {
        // With a saved email, the header line shows the email_content_after_edit prefix followed
        // by the address. With none, the line is hidden and the nickname block's bottom is
        // anchored to the avatar's bottom.
        String email = Settings2.getUserEmail(activity);
        if (!email.equals("")) {
            String emailContentAfterEdit = activity.getString(R.string.email_content_after_edit);
            String fullEmailText = emailContentAfterEdit + email;
            profileEmailText.setVisibility(View.VISIBLE);
            profileEmailText.setText(fullEmailText);
        } else {
            profileEmailText.setVisibility(View.GONE);
            ConstraintLayout constraintLayoutEmail = headerView.findViewById(R.id.fragment_personal_edit_nickname_cl);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) constraintLayoutEmail.getLayoutParams();
            params.bottomToBottom = avatarContainer.getId();
            constraintLayoutEmail.setLayoutParams(params);
        }
    }

    public final void showEmailEditor() {
        // Acts only when an email is saved. The field is disabled, given a white underline and
        // text, and filled with the prefix and address. Tapping it goes to
        // PersonalInstagramListener, and the edit icon replaces the send button.
        String email = Settings2.getUserEmail(activity);
        if (!email.equals("")) {
            String emailContentAfterEdit = activity.getString(R.string.email_content_after_edit);
            emailContentAfterEdit = emailContentAfterEdit + email;
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            emailSendButton.setVisibility(View.INVISIBLE);
            emailEditIcon.setVisibility(View.VISIBLE);
            int textColor2 = ContextCompat.getColor(activity, R.color.white);
            emailEditText.setTextColor(textColor2);
            Drawable emailBackground = ContextCompat.getDrawable(activity, app.draritra.R.drawable.abc_edit_text_material);
            emailEditText.setBackground(emailBackground);
            int color = 0xFFFFFFFF;
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            emailEditText.setBackgroundTintList(colorStateList);
            emailEditText.setEnabled(false);
            emailEditText.setText(emailContentAfterEdit);
            emailEditText.setOnClickListener(new PersonalInstagramListener(this, 0));
        }
    }

    public final void showDailyLoginNotification(int day, Context context) {
        // When the fragment is not attached, the flag is set again so the next onCreateView shows
        // the banner instead.
        if (!isAdded()) {
            SettingsStore.putBoolean(context, "shouldShowDailyLoginNotification", true);
            return;
        }
        // Day 7 gets the seven-day text; any other day gets the daily text.
        if (day == 7) {
            mDailyLoginNotificationTextView.setText(context.getString(R.string.seven_days_login_notification));
        } else {
            mDailyLoginNotificationTextView.setText(context.getString(R.string.daily_login_notification));
        }
        mDailyLoginNotificationRelativeLayout.setVisibility(View.VISIBLE);
        // The listener set on this animation in onCreate runs when it ends.
        mDailyLoginNotificationRelativeLayout.startAnimation(dailyLoginAnimation);
    }

    public final void showBalloonCheckIn() {
        // rewardCampaignEnterLayout is null before onCreateView, and the balloon is skipped while
        // the campaign card is hidden.
        if (rewardCampaignEnterLayout == null || rewardCampaignLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // show the balloon at most once every 24 hours
        long currentTime = System.currentTimeMillis();
        long lastTime = PointsManager.getTimestamp(activity, "balloonCheckInReminder");
        // Example: a balloon shown 23 hours ago gives 82,800,000 ms, which is at most 86,400,000,
        // so nothing is shown.
        if (currentTime - lastTime <= 86400_000L) {
            return;
        }
        JSONObject pointsInfo2 = PointsManager.loadCache(activity);
        // The expiry is cached in seconds and multiplied by 1000 to compare with currentTime in
        // milliseconds. A missing value becomes 0, so any current time counts as past it.
        long dailyCheckInExpireTimestamp = pointsInfo2.optLong("dailyCheckInExpireTimestamp") * 1000L;
        // A missionStatus of 0 shows balloon 5, which stays open. Otherwise balloon 4 is shown
        // once the check-in expiry has passed, and it closes after 6 seconds. The timestamp is
        // recorded only when a balloon appears, so the 24-hour window counts from the last
        // display.
        if (PointsManager.getLongValue(activity, "gcc2025DailyCheckIn", "missionStatus") == 0) {
            BalloonManager.getInstance().getBalloon(5, activity).showAlignBottom(rewardCampaignEnterLayout);
            PointsManager.recordTimestamp(activity, "balloonCheckInReminder");
        } else if (currentTime >= dailyCheckInExpireTimestamp) {
            Balloon balloon = BalloonManager.getInstance().getBalloon(4, activity);
            balloon.showAlignBottom(rewardCampaignEnterLayout);
            balloon.dismissWithDelay(6000L);
            PointsManager.recordTimestamp(activity, "balloonCheckInReminder");
        }
    }

    public final void claimFenneTiaEntries() {
        // Returns unless the fragment is attached and an "enableCampaign" event has arrived.
        if (!isAdded() || !campaignEnabled) {
            return;
        }
        FenneTiaReward.fetch(this.activity);
        RewardTicketStore.getInstance();
        FragmentActivity activity = this.activity;
        // The saved ticket state says whether invite-friend entries are still owed and how many.
        JSONObject fenneTiaReceivedState = RewardTicketStore.loadRewardTicket(activity);
        if (fenneTiaReceivedState.optBoolean("shouldEarnUnreceivedInviteFriendTicket")) {
            int entry = fenneTiaReceivedState.optInt("unreceivedEntryNum");
            // The owed entries are credited through the SDK, and then an analytics event records
            // the task, status and count.
            FenneTiaSdk.earnEntry(activity, entry, 0, 0, null, null);
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("task", "inviteFriend");
            params.put("status", "inviter");
            params.put("entryNum", entry);
            EventTracker.postFragmentEvent(activity, "fboxJp2042EarnEntry", params);
            // The state is reloaded under RewardTicketStore.lock before the flag and count are
            // cleared, so the latest copy is changed. Clearing them keeps the same entries from
            // being credited again on the next call.
            synchronized (RewardTicketStore.lock) {
                fenneTiaReceivedState = RewardTicketStore.loadRewardTicket(activity);
                try {
                    fenneTiaReceivedState.put("shouldEarnUnreceivedInviteFriendTicket", false);
                    fenneTiaReceivedState.put("unreceivedEntryNum", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The file is written from RewardTicketStore.rewardTicketJson, which this code assumes is
                // the same object that getState returned and that was just changed.
                TvUtils.writeFile(activity, "freetv_fennetia_reward_ticket.json", RewardTicketStore.rewardTicketJson.toString());
            }
        }
        // Runs even when nothing was claimed, so the shown total follows the SDK's remaining entry
        // count.
        refreshFenneTiaAmount();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is taken here, before onCreateView, which reads it throughout.
        activity = getActivity();
        // The seven codes and their option titles are added in pairs, so index i matches in both
        // lists.
        countryCodes.add("us");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_us), "item"));

        countryCodes.add("es_us");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_es_us), "item"));

        countryCodes.add("jp");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_jp), "item"));

        countryCodes.add("tw");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_tw), "item"));

        countryCodes.add("cn");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_cn), "item"));

        countryCodes.add("gb");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_gb), "item"));

        countryCodes.add("th");
        countryOptions.add(Pair.create(getString(R.string.settings_country_option_th), "item"));

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());

        String defaultCountryCode = "us";
        // Spanish with country US picks es_us. Otherwise a country equal to one of the codes wins,
        // and anything else keeps us.
        if (language.equals("es") && country.equals("us")) {
            defaultCountryCode = "es_us";
        } else {
            for (int i = 0; i < countryCodes.size(); ++i) {
                String countryCode = (String) countryCodes.get(i);
                if (country.equals(countryCode)) {
                    defaultCountryCode = countryCode;
                }
            }
        }
        // make local country first option
        int index = countryCodes.indexOf(defaultCountryCode);
        // Example: a ja_JP locale gives "jp" at index 2. Removing it from both lists and
        // reinserting at 0 gives the code order jp, us, es_us, tw, cn, gb, th. The option pair is
        // rebuilt with the same "item" tag.
        String code = (String) countryCodes.remove(index);
        String option = (String) ((Pair) countryOptions.remove(index)).first;
        countryCodes.add(0, code);
        countryOptions.add(0, Pair.create(option, "item"));

        // Only the first 12 names become choices, so backgroundImageNames must hold at least 12.
        for (int i = 0; i < 12; i++) {
            String url = ActivityUtils.backgroundImageNames[i];
            backgroundOptions.add(Pair.create("https://static.media-cdn.example/personal_profile_background/" + url, "image"));
        }

        themeOptions.add(Pair.create(activity.getString(R.string.theme_store_light_title), "item"));
        themeOptions.add(Pair.create(activity.getString(R.string.theme_store_dark_title), "item"));

        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_on), "item"));
        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_off), "item"));
        autoplayOptions.add(Pair.create(getString(R.string.settings_autoplay_option_wifi_only), "item"));

        final String[] prefectureTitleIds = activity.getResources().getStringArray(R.array.japan_prefecture);
        for (String item : prefectureTitleIds) {
            // Each entry is split on runs of commas and spaces and needs at least three fields.
            // The first is the title, the second the code and the third the pair's second value,
            // so a title that contains a space or comma shifts the fields.
            String[] fields = item.split("[, ]+");
            prefectureOptions.add(Pair.create(fields[0], fields[2]));
            prefectureCodes.add(fields[1]);
        }
        dailyLoginAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down_then_slide_up);
        dailyLoginAnimation.setAnimationListener(new DailyLoginAnimationListener(this));
    }

    @Override
    public final void notifyChanged() {
        if (!isAdded()) {
            return;
        }
        // Does nothing when detached. The task is posted to the list's message queue, so it runs
        // after the current main-thread work. The cast needs the host activity to be a MainPage.
        mListView.post(new DialogTask(this, 8));
        ((MainPage) activity).resetAppBar();
    }

    @Override
    public final void refresh() {
        // Rebuilds the feed from local storage in this order: recent plays, favorites, interests,
        // reminders. Each enabled, non-empty section adds a divider with an edit link and then a
        // carousel through TvUtils.addSectionItems. A JSONException ends the block, and the items
        // built so far still go to the adapter.
        if (!isAdded()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        ArrayList<FeedItem> items = new ArrayList<>();
        try{
        boolean isEmpty = true;
        // recently played
        if (showRecentPlays) {
            JSONArray recent = new JSONArray();
            try {
                JSONArray localRecentItems = LocalDataStore.getRecentPlays(activity).getJSONArray("recentPlayedChannels");
                // Read from last to first, so the last stored entry leads the carousel. vectorName
                // tags each item with the section it came from.
                for (int i = localRecentItems.length() - 1; i >= 0; i--) {
                    JSONObject item = localRecentItems.getJSONObject(i);
                    item.put("vectorName", "history");
                    recent.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (recent.length() != 0) {
                isEmpty = false;
                // The "more" object carries this section's edit ref and is shown on the divider.
                JSONObject more = new JSONObject();
                more.put("type", "internal");
                more.put("title", activity.getString(R.string.sort_edit));
                more.put("ref", "edit-recentPlays");
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", activity.getString(R.string.divider_recent_played));
                divider.put("icon", "gmd_history");
                divider.put("more", more);
                TvUtils.addSectionItems(activity, divider, items);
                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("items", recent);
                TvUtils.addSectionItems(activity, carousel, items);
            }
        }

        // favorites
        if (showFavorites) {
            JSONArray favorites = new JSONArray();
            JSONArray localFavorites = LocalDataStore.getFavorites(activity);
            for (int i = localFavorites.length() - 1; i >= 0; i--) {
                JSONObject item = localFavorites.optJSONObject(i);
                if (item != null) {
                    try {
                        item.put("vectorName", "favorite");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    favorites.put(item);
                }
            }
            if (favorites.length() != 0) {
                isEmpty = false;
                JSONObject more = new JSONObject();
                more.put("type", "internal");
                more.put("title", activity.getString(R.string.sort_edit));
                more.put("ref", "edit-favorites");
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", activity.getString(R.string.divider_favorite));
                String icon = "gmd_done";
                divider.put("icon", icon);
                divider.put("more", more);
                TvUtils.addSectionItems(activity, divider, items);

                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("items", favorites);
                TvUtils.addSectionItems(activity, carousel, items);
            }
        }

        // interest
        if (showInterests) {
            JSONArray interests = getInterestItems();

            if (interests.length() != 0) {
                isEmpty = false;
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", activity.getString(R.string.divider_interest));
                divider.put("icon", "gmd_rss_feed");
                JSONObject more = new JSONObject();
                more.put("type", "internal");
                more.put("title", activity.getString(R.string.sort_edit));
                more.put("ref", "edit-interests");
                divider.put("more", more);
                TvUtils.addSectionItems(activity, divider, items);
                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("style", "circle");
                carousel.put("items", interests);
                TvUtils.addSectionItems(activity, carousel, items);
            }
        }

        // reminder
        if (showReminders) {
            JSONArray reminders = getReminderItems();
            if (reminders.length() != 0) {
                isEmpty = false;

                JSONObject more = new JSONObject();
                more.put("type", "internal");
                more.put("title", activity.getString(R.string.sort_edit));
                more.put("ref", "edit-reminders");
                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", activity.getString(R.string.divider_reminder));
                String icon = "gmd_notifications";
                divider.put("icon", icon);
                divider.put("more", more);
                TvUtils.addSectionItems(activity, divider, items);
                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("items", reminders);
                TvUtils.addSectionItems(activity, carousel, items);
            }
        }
        // A closing margin is added when any section is enabled, even if all of them came out
        // empty.
        boolean notEmpty = showRecentPlays || showFavorites || showInterests || showReminders;
        if (notEmpty) {
            items.add(new MarginItem(activity));
        }

        // With the campaign on, the footer separator is hidden when no section produced items.
        if (campaignEnabled) {
            upperSeparateLine.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }

        }catch(JSONException e){
            e.printStackTrace();
        }

        // Replaces the list reference and hands the same list to the adapter.
        recyclerItems = items;

        adapter.setItems(items);
    }

    public final JSONArray getInterestItems() {
        // An empty store is returned as is, without the add-more tile. Otherwise the tile comes
        // first and the interests follow in reverse: stored [A, B] gives [tile, B, A]. Each stored
        // object is also marked type "interest" in place.
        JSONArray interests = LocalDataStore.loadInterests(activity);
        if (interests.length() == 0) {
            return interests;
        }
        // add interests page
        JSONArray items = new JSONArray();
        try {
            JSONObject appearance = new JSONObject();
            appearance.put("mainTitle", activity.getString(R.string.message_interests_add_more));
            JSONObject interestsPage = new JSONObject();
            interestsPage.put("type", "interestsPage");
            interestsPage.put("appearance", appearance);
            items.put(0, interestsPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // reverse order
        for (int i = interests.length() - 1; i >= 0; i--) {
            JSONObject item = interests.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                item.put("type", "interest");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            items.put(item);
        }
        return items;
    }

    public final JSONArray getReminderItems() {
        // Keeps only valid reminders, sorts them with PersonalSortComparator, drops any whose sort
        // key is at or before now, and saves the rest back, so expired and invalid reminders leave
        // storage on every refresh. Example: three saved with one already past gives two shown and
        // two saved. A JSONException skips the save and returns what was collected so far.
        JSONArray reminders = new JSONArray();
        try {
            JSONArray localReminders = LocalDataStore.loadReminders(activity);
            ArrayList localReminderItems = TvUtils.jsonArrayToList(localReminders);
            ArrayList reminderItems = new ArrayList<>();
            for (int i = 0; i < localReminderItems.size(); i++) {
                if (!new TvList((JSONObject) localReminderItems.get(i)).isInvalid()) {
                    reminderItems.add((JSONObject) localReminderItems.get(i));
                }
            }
            Collections.sort(reminderItems, new PersonalSortComparator(this));
            for (int i = 0; i < reminderItems.size(); ++i) {
                TvList list = new TvList((JSONObject) reminderItems.get(i));
                if (list.getSortKey(activity) <= System.currentTimeMillis()) {
                    continue;
                }
                list.data.put("vectorName", "reminder");
                reminders.put(list.data);
            }
            LocalDataStore.saveReminders(activity, reminders);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reminders;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop. A sticky AvatarChangedEvent posted while
        // stopped is delivered on register.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdapterRefreshEvent event) {
        // adapter is null until onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NicknameChangedEvent event) {
        String nickname = event.nickname;
        TvUtils.setTextOrHide(nicknameText, nickname);
        // The avatar is reloaded because the initials fallback is drawn from the nickname.
        String avatarUri = SettingsStore.getString(activity, "userAvatarUri", "");
        loadAvatar(avatarUri);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarChangedEvent event) {
        // The sticky event is removed after use, so it is not delivered again at the next onStart.
        EventBus.getDefault().removeStickyEvent(AvatarChangedEvent.class);
        String avatarUri = event.avatarUri;
        loadAvatar(avatarUri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviterChangedEvent event) {
            // Once an inviter is known, the referral entry and points block hide and the campaign
            // card shows.
            referralCodeLayout.setVisibility(View.GONE);
            vcLayout.setVisibility(View.GONE);
            rewardCampaignLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshFenneTiaAmount() {
        int entryAmount = FenneTiaSdk.getRemainEntryNum(activity);
        fennetiaRewardTicketText.setText(String.format(activity.getString(R.string.fennetia_reward_amount), Integer.valueOf(entryAmount)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        // Updates the reward ticket card by event key, with value as the number for that key.
        // Unknown keys do nothing.
        if (!isAdded()) {
            return;
        }
        List<View> dailyLoginLayoutList;
        List<ImageView> inviteFriendList;
        List<TextView> inviteFriendTicketAmountTextViewList;

        String action = event.key;
        int number = event.value;
        if (action.equals("onDay")) {
            String str = String.valueOf(number);
            dailyLoginLayoutList = new ArrayList<>();
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day1_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day2_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day3_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day4_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day5_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day6_cl));
            dailyLoginLayoutList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_daily_login_day7_cl));

            // Day 1 starts a new week: the first item is full strength and days 2 to 7 are dimmed
            // to 0.4.
            if (number == 1) {
                dailyLoginLayoutList.get(0).setAlpha(1.0f);
                for (int i = 1; i < 7; i++) {
                    dailyLoginLayoutList.get(i).setAlpha(0.4f);
                }
            } else {
                // number must be 1 to 7 here, as it indexes a seven-item list. Day 3 brightens
                // only the third item and leaves the others as they were.
                dailyLoginLayoutList.get(number - 1).setAlpha(1.0f);
            }
        } else if (action.equals("inviteFriend")) {
            String str = String.valueOf(number);
            inviteFriendList = new ArrayList<>();
            inviteFriendList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_first_friend_iv));
            inviteFriendList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_second_friend_iv));
            inviteFriendList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_third_friend_iv));
            inviteFriendTicketAmountTextViewList = new ArrayList<>();
            inviteFriendTicketAmountTextViewList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_first_friend_ticket_tv));
            inviteFriendTicketAmountTextViewList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_second_friend_ticket_tv));
            inviteFriendTicketAmountTextViewList.add(fennetiaRewardTicketView.findViewById(R.id.fennetia_invite_third_friend_ticket_tv));
            int index = 0;
            // Marks the first min(number, 3) slots as done: 2 fills slots 0 and 1, and 5 fills all
            // three. Each filled slot gets its icon and loses its ticket amount label.
            while (index < number && index < 3) {
                inviteFriendList.get(index).setImageDrawable(activity.getDrawable(RewardTicketStore.inviteFriendIcons[index]));
                inviteFriendTicketAmountTextViewList.get(index).setVisibility(View.INVISIBLE);
                index++;
            }

        } else if (action.equals("redeem")) {
            TextView coffeeTextView = fennetiaRewardTicketView.findViewById(R.id.fennetia_redeem_coffee_tv);
            // Zero makes the redeem label neutral and not clickable; any other value makes it dark
            // blue and clickable.
            if (number == 0) {
                coffeeTextView.setBackgroundResource(R.drawable.bg_capsule_neutral);
                coffeeTextView.setTextColor(activity.getResources().getColor(TvUtils.resolveAttrResId(R.attr.textColorSecondary, activity)));
                coffeeTextView.setOnClickListener(null);
            } else {
                coffeeTextView.setBackgroundResource(R.drawable.bg_capsule_fennetia_dark_blue);
                coffeeTextView.setTextColor(activity.getResources().getColor(R.color.white));
                coffeeTextView.setOnClickListener(new PersonalNewsListener(this, 0));
            }
        } else if (action.equals("shareMedia")) {
            ImageView ruleImageView = fennetiaRewardTicketView.findViewById(R.id.fennetia_share_context_rule_iv);
            // The rule image is dimmed to 0.4 for zero and full strength otherwise.
            if (number == 0) {
                ruleImageView.setAlpha(0.4f);
            } else {
                ruleImageView.setAlpha(1.0f);
            }
        } else if (action.equals("enterReferralButton")) {
            TextView referralCodeEnterButtonTextView = fennetiaRewardTicketView.findViewById(R.id.fennetia_referral_code_enter_button_tv);
            referralCodeEnterButtonTextView.setVisibility(View.GONE);
        } else if (action.equals("onEntryEarned")) {
            // Shows the count carried by the event instead of asking the SDK.
            fennetiaRewardTicketText.setText(String.format(activity.getString(R.string.fennetia_reward_amount), Integer.valueOf(number)));
        } else if (action.equals("enableCampaign")) {
            // Sets the flag that claimFenneTiaEntries and refresh check and starts a fetch.
            // DeferredAction 11 runs half a second later through a Handler on the main thread,
            // where MAIN-mode events arrive.
            campaignEnabled = true;
            FenneTiaReward.fetch(activity);
            RewardTicketStore.getInstance();
            new Handler().postDelayed(new DeferredAction(this, 11), 500L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZipCodeChangedEvent event) {
        String zipCode = event.zipCode;
        String code = getString(R.string.settings_btn_edit_zip_code);
        if (!zipCode.isEmpty()) {
            code += ":  " + zipCode;
        }
        TvUtils.setTextOrHide(editZipCodeText, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrefectureChangedEvent event) {
        List<String> prefectureCodes = event.codes;
        // Titles for the selected codes are joined through the parallel lists. An empty selection
        // leaves only the button label.
        String joinedOption = TvUtils.joinTitlesByIds(prefectureOptions, this.prefectureCodes, prefectureCodes);
        String title = getString(R.string.settings_prefecture_btn);
        if (prefectureCodes.size() != 0) {
            title += ":  " + joinedOption;
        }
        TvUtils.setTextOrHide(selectPrefectureText, title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangedEvent event) {
        String key = event.key;
        long balance = event.balance;

        // Only the "gcc2025" balance is shown on this card, and other keys are ignored.
        if (key.equals("gcc2025")) {
            rewardCampaignPointsText.setText(String.format(Locale.US, "%,d", Long.valueOf(balance)));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible does work: the balloon check, the entry claim (which returns
        // unless the campaign is on) and the email views, which may have changed while hidden.
        if (!hidden) {
            showBalloonCheckIn();
            claimFenneTiaEntries();

            if (personalSettingsEnabled) {
                showEmailEditor();
            }
            updateProfileEmail();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Skipped while hidden, since onHiddenChanged handles the moment the fragment becomes
        // visible.
        if (!isHidden()) {
            showBalloonCheckIn();
            claimFenneTiaEntries();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactRegisteredEvent event) {
        // A newly registered contact changes the saved email, so both email views are redrawn.
        showEmailEditor();
        updateProfileEmail();
    }

    public final void setupLoginButtons() {
        // Chooses one of three cases from the personalSettings loginEnable flag and the stored
        // login id. Enabled with no id shows the login title and wires it to LoginActivity.
        // Enabled with an id hides that title, shows the logout row and gives it a
        // LogoutClickListener holding the current email and id. Disabled hides both titles. Runs
        // at view creation and again after a successful logout.
        String userEmail = Settings2.getUserEmail(activity);
        String loginMBId = Settings2.getLoginMBId(activity);

        JSONObject personalMenuSettings = SettingsStore.getJsonObject(activity, "personalSettings", "{}");
        boolean loginEnabled = personalMenuSettings.optBoolean("loginEnable");

        if (loginEnabled && loginMBId.isEmpty()) {
            logoutTitleLayout.setVisibility(View.GONE);
            loginTitleLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.postPageView(activity, "login");
                    // LoginActivity's static session flag and entry point are set before it is
                    // started.
                    LoginActivity.sessionActive = true;
                    LoginActivity.entryPoint = "personalSettings";
                    startActivityLogged(PersonalFragment.this, new Intent(activity, LoginActivity.class));
                }
            });
        } else if (loginEnabled) {
            loginTitleLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            logoutLayout.setOnClickListener(new LogoutClickListener(this, userEmail, loginMBId));
        } else if (!loginEnabled) {
            logoutTitleLayout.setVisibility(View.GONE);
            loginTitleLayout.setVisibility(View.GONE);
        }
    }

    public final void fetchPointsInfo() {
        // Requests getPointsInfo from the service address. On success the "getPointsInfo" object,
        // if present, updates the text and is cached as pointsInfo, and a reply without it changes
        // nothing. On failure the cached points are shown again. Returns at once when detached.
        if (!isAdded()) {
            return;
        }

        AnalyticsCallback callback = new AnalyticsCallback(activity, true) {
            @Override
            public void onSuccess(String response, Response httpInfo) {
                httpInfo.code();
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("getPointsInfo");
                    if (data == null) return;
                    if (pointsText != null) {
                        pointsText.setText(data.optString("points"));
                    }
                    SettingsStore.putJsonObject(activity, "pointsInfo", "{}", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportFailure(Request request, Response response, String responseBody, Throwable exception) {
                super.reportFailure(request, response, responseBody, exception);
                JSONObject pointsInfo = SettingsStore.getJsonObject(activity, "pointsInfo", "{}");
                pointsText.setText(pointsInfo.optString("points"));
            }
        };
        ApiClient.sendGet(ApiClient.buildServiceUrl(activity) + "&funcs=getPointsInfo", null, callback);
    }

    public final void updatePushCenterBadge(int count) {
        // The count is stored before the isAdded check, so a count that arrives while detached is
        // shown when onCreateView calls this again. Zero hides the badge, and 3 shows "3".
        unreadCount = count;
        if (!isAdded()) {
            return;
        }

        if (count == 0) {
            pushCenterBadge.setVisibility(View.GONE);
        } else {
            pushCenterBadge.setText(String.valueOf(count));
            pushCenterBadge.setVisibility(View.VISIBLE);
        }
    }

    public static void startActivityLogged(Fragment fragment, Intent intent) {
        // Logs the call through the SafeDK Logger, then starts the activity from the fragment. A
        // null intent is ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        // Same pattern for an activity result request: it logs, ignores a null intent and passes
        // requestCode through unchanged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
