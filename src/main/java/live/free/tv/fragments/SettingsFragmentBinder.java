/*
 * Binds the settings screen and the notification settings screen into their fragments' fields.
 * Java picks the constructor by the target's static type: a SettingsFragment gets the general
 * settings rows, the developer rows and the social buttons, and a NotificationSettingsFragment
 * gets its three notification group sections and the overall switch. Every lookup is required, so
 * a missing id or a wrong view class in the inflated layout fails while the binder is being built,
 * not later when a field is used.
 */
package live.free.tv.fragments;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import live.free.tv.classes.TvScrollView;
import live.free.tv_us.R;

public final class SettingsFragmentBinder implements Unbinder {
  /**
   * Every field is assigned before the constructor returns, so the fragment should only touch
   * these views after this binder exists; the source layout must contain every fragment_settings
   * id, the developer rows included.
   */
  public SettingsFragmentBinder(final Finder finder,
      final Object source, final SettingsFragment target) {
    // The scroll container must be the app's TvScrollView class; a plain ScrollView in the layout
    // would fail the typed lookup.
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.fragment_settings_sv, "field 'mScrollView'", TvScrollView.class);
    // Most settings below come in pairs, a LinearLayout row and a TextView label; each lookup is
    // required on its own, so both ids of a pair must exist.
    target.mAnnounceLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_announcement_ll, "field 'mAnnounceLinearLayout'", LinearLayout.class);
    target.mAnnounceTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_announcement_tv, "field 'mAnnounceTextView'", TextView.class);
    // The push center pairs its row with a badge TextView rather than a value label.
    target.mPushCenterLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_push_center_ll, "field 'mPushCenterLinearLayout'", LinearLayout.class);
    target.mPushCenterBadgeTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_push_center_badge_tv, "field 'mPushCenterBadgeTextView'", TextView.class);
    target.mEditNicknameLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_edit_nickname_ll, "field 'mEditNicknameLinearLayout'", LinearLayout.class);
    target.mEditNicknameTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_edit_nickname_tv, "field 'mEditNicknameTextView'", TextView.class);
    // The zip code, country and prefecture rows are all bound unconditionally, so the layout must
    // define each of them.
    target.mEditZipCodeLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_edit_zip_code_ll, "field 'mEditZipCodeLinearLayout'", LinearLayout.class);
    target.mEditZipCodeTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_edit_zip_code_tv, "field 'mEditZipCodeTextView'", TextView.class);
    target.mSelectCountryLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_country_ll, "field 'mSelectCountryLinearLayout'", LinearLayout.class);
    target.mSelectCountryTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_country_tv, "field 'mSelectCountryTextView'", TextView.class);
    target.mSelectPrefectureLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_prefecture_ll, "field 'mSelectPrefectureLinearLayout'", LinearLayout.class);
    target.mSelectPrefectureTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_prefecture_tv, "field 'mSelectPrefectureTextView'", TextView.class);
    // Sleep and autoplay mode follow the same row-plus-label pattern; renaming either id in the
    // XML means changing the matching line here.
    target.mSleepLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_sleep_ll, "field 'mSleepLinearLayout'", LinearLayout.class);
    target.mSleepTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_sleep_tv, "field 'mSleepTextView'", TextView.class);
    target.mSelectAutoplayModeLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_autoplay_mode_ll, "field 'mSelectAutoplayModeLinearLayout'", LinearLayout.class);
    target.mSelectAutoplayModeTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_select_autoplay_mode_tv, "field 'mSelectAutoplayModeTextView'", TextView.class);
    // Notification settings has a row but no label, unlike its neighbours; its id says
    // notification_settings while the field says mPushSettings, so search by id when changing the
    // layout.
    target.mPushSettingsLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_notification_settings_ll, "field 'mPushSettingsLinearLayout'", LinearLayout.class);
    target.mSelectThemeLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_theme_ll, "field 'mSelectThemeLinearLayout'", LinearLayout.class);
    target.mSelectThemeTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_theme_tv, "field 'mSelectThemeTextView'", TextView.class);
    target.mFaqLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_faq_ll, "field 'mFaqLinearLayout'", LinearLayout.class);
    target.mCopyrightLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_copyright_ll, "field 'mCopyrightLinearLayout'", LinearLayout.class);
    // The social page buttons are typed as ViewGroup even though their ids end in _ll, so the
    // layout may use any ViewGroup subclass for them; a plain View there would fail the cast.
    target.mFacebookPageButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_facebook_page_ll, "field 'mFacebookPageButton'", ViewGroup.class);
    target.mTwitterPageButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_twitter_page_ll, "field 'mTwitterPageButton'", ViewGroup.class);
    target.mInstagramPageButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_instagram_page_ll, "field 'mInstagramPageButton'", ViewGroup.class);
    // Rate, feedback and share are bound as LinearLayout, so unlike the social buttons they must
    // stay LinearLayouts in the XML.
    target.mRateLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_rate_ll, "field 'mRateLinearLayout'", LinearLayout.class);
    target.mFeedbackLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_feedback_ll, "field 'mFeedbackLinearLayout'", LinearLayout.class);
    target.mShareLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_share_ll, "field 'mShareLinearLayout'", LinearLayout.class);
    // The developer section container is bound on its own, followed by five button-and-label
    // pairs: API version, user mode, group, on-day and app version. The buttons are typed as
    // ViewGroup, like the social ones.
    target.mDevelopLinearLayout = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_ll, "field 'mDevelopLinearLayout'", LinearLayout.class);
    target.mDevelopApiVersionButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_api_version_ll, "field 'mDevelopApiVersionButton'", ViewGroup.class);
    target.mDevelopApiVersionTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_api_version_tv, "field 'mDevelopApiVersionTextView'", TextView.class);
    target.mDevelopUserModeButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_user_mode_ll, "field 'mDevelopUserModeButton'", ViewGroup.class);
    target.mDevelopUserModeTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_user_mode_tv, "field 'mDevelopUserModeTextView'", TextView.class);
    // The fields say GroupId while the ids say develop_group, so match by resource id, not by
    // field name.
    target.mDevelopGroupIdButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_group_ll, "field 'mDevelopGroupIdButton'", ViewGroup.class);
    target.mDevelopGroupIdTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_group_tv, "field 'mDevelopGroupIdTextView'", TextView.class);
    target.mDevelopOnDayButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_on_day_ll, "field 'mDevelopOnDayButton'", ViewGroup.class);
    target.mDevelopOnDayTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_on_day_tv, "field 'mDevelopOnDayTextView'", TextView.class);
    target.mDevelopAppVersionButton = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_app_version_ll, "field 'mDevelopAppVersionButton'", ViewGroup.class);
    target.mDevelopAppVersionTextView = finder.findRequiredViewAsType(source, R.id.fragment_settings_develop_app_version_tv, "field 'mDevelopAppVersionTextView'", TextView.class);
  }

  /**
   * Separate overload for the notification settings screen, binding a different layout's
   * notification_settings ids; it shares only the TvScrollView type of mScrollView with the
   * constructor above.
   */
  public SettingsFragmentBinder(final Finder finder,
      final Object source, final NotificationSettingsFragment target) {
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.notification_settings_sv, "field 'mScrollView'", TvScrollView.class);
    // Each of the three notification groups (push ref, breaking news, favourite channels) binds a
    // section container, a message TextView and a switch container, in that order; the sections
    // have _rl ids but are typed as ViewGroup, so any group class is accepted.
    target.mPushRefGroupsSectionViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_push_ref_groups_section_rl, "field 'mPushRefGroupsSectionViewGroup'", ViewGroup.class);
    target.mPushRefGroupsMessageTextView = finder.findRequiredViewAsType(source, R.id.notification_settings_push_ref_groups_message_tv, "field 'mPushRefGroupsMessageTextView'", TextView.class);
    target.mPushRefGroupsNotificationSwitchViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_push_ref_groups_ll, "field 'mPushRefGroupsNotificationSwitchViewGroup'", ViewGroup.class);
    target.mBreakingNewsGroupsSectionViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_breaking_news_groups_section_rl, "field 'mBreakingNewsGroupsSectionViewGroup'", ViewGroup.class);
    target.mBreakingNewsGroupsMessageTextView = finder.findRequiredViewAsType(source, R.id.notification_settings_breaking_news_groups_message_tv, "field 'mBreakingNewsGroupsMessageTextView'", TextView.class);
    target.mBreakingNewsGroupsNotificationSwitchViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_breaking_news_groups_ll, "field 'mBreakingNewsGroupsNotificationSwitchViewGroup'", ViewGroup.class);
    target.mFavoriteChannelsGroupsSectionViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_favorite_channels_groups_section_rl, "field 'mFavoriteChannelsGroupsSectionViewGroup'", ViewGroup.class);
    target.mFavoriteChannelsGroupsMessageTextView = finder.findRequiredViewAsType(source, R.id.notification_settings_favorite_channels_groups_message_tv, "field 'mFavoriteChannelsGroupsMessageTextView'", TextView.class);
    target.mFavoriteChannelsGroupsNotificationSwitchViewGroup = finder.findRequiredViewAsType(source, R.id.notification_settings_favorite_channels_groups_ll, "field 'mFavoriteChannelsGroupsNotificationSwitchViewGroup'", ViewGroup.class);
    // The overall switch must be an android.widget.Switch; a SwitchCompat or any other class in
    // the layout would fail the typed lookup.
    target.mOverallNotificationSwitch = finder.findRequiredViewAsType(source, R.id.notification_settings_overall_switch, "field 'mOverallNotificationSwitch'", Switch.class);
    // Unlike the group sections, the overall section is typed as RelativeLayout, so it must stay a
    // RelativeLayout in the XML.
    target.mOverallNotificationSection = finder.findRequiredViewAsType(source, R.id.notification_settings_overall_section_rl, "field 'mOverallNotificationSection'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
