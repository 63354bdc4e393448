/*
 * Typed getters and setters for user and app settings, all kept in SettingsStore under the keys
 * below. Most setters read the old value first and then store the new one. Only when the value
 * changed do they send old and new to EventTracker.postAdEvent and call
 * ApiClient.updateUserMetadata. Some also set AppStateFlags.needsRefresh, queue a push settings
 * update or post an EventBus event. Getters supply defaults, and the first launch time, unique
 * uuid and nickname are created and stored on first read.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.collections2.AppStateFlags;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import app.push.PushSettingsRunnable;
import app.push.PushUtils;
import events.NicknameChangedEvent;
import events.PrefectureChangedEvent;
import events.ZipCodeChangedEvent;
import app.theme.ThemeManager;
import org.greenrobot.eventbus.EventBus;
import app.core.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class Settings2 {
  public static final HashMap<String, Double> values = new HashMap<>();

  private static final String CHANNEL_COUNTRY_KEY = "channelcountry";
  private static final String FIRST_LAUNCH_KEY = "firstlaunchtime";
  private static final String UNIQUE_UUID_KEY = "uniqueuuid";
  private static final String OPEN_TIME_COUNT_KEY = "opentimecount";
  private static final String SESSION_COUNT_KEY = "sessionCount";
  private static final String ACCUMULATED_PLAYED_MINUTE_KEY = "accumulatedPlayedMinute";
  private static final String SCREEN_MIRROR_ENABLE_KEY = "screenMirrorEnable";
  private static final String DEVICE_NO_NATIVE_CAST_KEY = "deviceNoNativeCast";
  private static final String THEME_NAME_ID_KEY = "themeNameId";
  private static final String USER_BIRTH_YEAR_KEY = "userBirthYear";
  private static final String USER_GENDER_KEY = "userGender";
  private static final String POST_COMMENT_TO_SOCIAL_APP_KEY = "postCommentToSocialApp";
  private static final String NICKNAME_KEY = "userNickname";
  private static final String HAS_EDITED_NICKNAME_KEY = "hasEditedNickname";
  private static final String USER_ZIP_CODE_KEY = "userZipCode";
  private static final String USER_PREFECTURE_CODE_KEY = "userPrefectureCodes";
  private static final String USER_EMAIL_KEY = "userEmail";
  private static final String LOGIN_LAST_PAGE_KEY = "loginLastPage";
  private static final String LOGIN_MBID_KEY = "loginMBId";
  private static final String LAST_RETURN_FROM_AD_KEY = "lastReturnFromAdTimestamp";
  private static final String UNLOCK_KEY = "unlock";
  private static final String USER_VIEWING_KEY = "isUserViewingContent";
  private static final String GROUP_ID_KEY = "groupId";
  private static final String LOCALE = "locale";
  private static final String GEOLOCATION = "geolocation";
  private static final String LOCAL_REMINDER_ENABLE = "localReminderEnable";

  private static final String VIRTUAL_CURRENCY_SETTINGS = "virtualCurrencySettings";
  private static final String REWARD_CAMPAIGN_SETTINGS = "rewardCampaignSettings";
  private static final String LOGIN_SETTINGS = "loginSettings";
  private static final String EMS_SETTINGS = "emsSettings";
  private static final String NOTIFICATION_ENABLE = "notificationEnable";

  /**
   * Starts at 0; isSessionCountSaved compares it with the stored session count.
   */
  public static int lastSessionCount = 0;

  public static final Boolean defaultNotificationEnable = Boolean.TRUE;

  /**
   * The only country codes accepted; setChannelCountry and getChannelCountry turn anything else
   * into "us".
   */
  public static final String[] countryCodes =
      new String[] {"us", "es_us", "jp", "tw", "cn", "gb", "th", "test"};

  @SuppressWarnings("ConstantConditions")
  public static void setChannelCountry(Context context, String country_code) {
    // The loop breaks at the first match. If it reaches the last entry without a match, the code
    // becomes "us", so "fr" is stored as "us". country_code must not be null.
    for (int i = 0; i < countryCodes.length; i++) {
      String code = countryCodes[i];
      if (country_code.equals(code)) break;

      if (i == countryCodes.length - 1) country_code = "us";
    }

    // Read after normalizing but before the put, so the change check below compares against the
    // country stored before.
    String oldCountry = getChannelCountry(context);

    SettingsStore.putString(context, CHANNEL_COUNTRY_KEY, country_code);

    if (!country_code.equals(oldCountry)) {
      EventTracker.postAdEvent(context, "country", oldCountry, country_code);
      ApiClient.updateUserMetadata(context);
    }
  }

  public static void setUserViewingContent(Context context, boolean value) {
    SettingsStore.putBoolean(context, USER_VIEWING_KEY, value);
  }

  public static void setLastReturnFromAdTimestamp(long value, Context context) {
    SettingsStore.putLong(value, LAST_RETURN_FROM_AD_KEY, context);
  }

  public static void setLoginLastPage(Context context, String value) {
    SettingsStore.putString(context, LOGIN_LAST_PAGE_KEY, value);
    // Force settings to be saved right away
    SettingsStore.saveSettings(context, true);
  }

  public static void setLoginMBId(Context context, String value) {
    SettingsStore.putString(context, LOGIN_MBID_KEY, value);
  }

  public static void setNotificationEnable(FragmentActivity context, Boolean value) {
    boolean oldValue = getNotificationEnable(context);

    SettingsStore.putBoolean(context, NOTIFICATION_ENABLE, value);

    // value is unboxed here, so it must not be null; "1" and "0" encode the old and new states for
    // the event.
    if (value != oldValue) {
      EventTracker.postAdEvent(
          context,
          "notificationEnabled",
          oldValue ? "1" : "0",
          value ? "1" : "0");
      ApiClient.updateUserMetadata(context);
    }
  }

  public static void setPostCommentToSocialApp(int value, Context context) {
    SettingsStore.putInt(value, context, POST_COMMENT_TO_SOCIAL_APP_KEY);
  }

  public static void setRewardCampaignSettings(Context context, JSONObject value) {
    SettingsStore.putJsonObject(context, REWARD_CAMPAIGN_SETTINGS, "{}", value);

    // When the reward campaign is enabled, the virtual currency settings are overwritten with
    // {"enable":false}. A disabled campaign leaves them as they are.
    if (value.optBoolean("enable")) {
      JSONObject virtualCurrencySettings = new JSONObject();
      try {
        virtualCurrencySettings.put("enable", false);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      SettingsStore.putJsonObject(context, VIRTUAL_CURRENCY_SETTINGS, "{}", virtualCurrencySettings);
    }
  }

  public static void setUnlock(Context context, boolean value) {
    boolean oldValue = isUnlock(context);

    SettingsStore.putBoolean(context, UNLOCK_KEY, value);

    if (value != oldValue) {
      EventTracker.postAdEvent(
              context,
              "vip",
              oldValue ? "1" : "0",
              value ? "1" : "0");
      ApiClient.updateUserMetadata(context);
    }
  }

  public static void setUserBirthYear(Context context, String userBirthYear) {
    String oldValue = getUserBirthYear(context);

    int userAge = 0;
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    // Each onboarding age label becomes a representative birth year: the current year minus 12,
    // 30, 40, 50, 60 or 85, for the six labels in order. In year Y, the 25–34 label is stored as Y
    // − 30. Any other input, such as a typed year, is stored unchanged.
    if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_0_24))) {
      userAge = currentYear - 12;
      userBirthYear = String.valueOf(userAge);
    } else if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_25_34))) {
      userAge = currentYear - 30;
      userBirthYear = String.valueOf(userAge);
    } else if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_35_44))) {
      userAge = currentYear - 40;
      userBirthYear = String.valueOf(userAge);
    } else if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_45_54))) {
      userAge = currentYear - 50;
      userBirthYear = String.valueOf(userAge);
    } else if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_55_64))) {
      userAge = currentYear - 60;
      userBirthYear = String.valueOf(userAge);
    } else if (userBirthYear.equals(context.getString(R.string.onboarding_user_info_age_65))) {
      userAge = currentYear - 85;
      userBirthYear = String.valueOf(userAge);
    }

    SettingsStore.putString(context, USER_BIRTH_YEAR_KEY, userBirthYear);

    if (!userBirthYear.equals(oldValue)) {
      EventTracker.postAdEvent(context, "userBirthYear", oldValue, userBirthYear);
      ApiClient.updateUserMetadata(context);
      AppStateFlags.needsRefresh = true;
    }
  }

  public static void setUserEmail(Context context, String value) {
    String oldValue = getUserEmail(context);

    SettingsStore.putString(context, USER_EMAIL_KEY, value);

    if (!value.equals(oldValue)) {
      EventTracker.postAdEvent(context, "userEmail", oldValue, value);
      ApiClient.updateUserMetadata(context);
    }
  }

  public static void setUserGender(Context context, String userGender) {
    String oldValue = getUserGender(context);

    // The three canonical values pass through unchanged. Otherwise the localized onboarding labels
    // map onto them, and any other text is stored as "", which clears the gender.
    if (!userGender.equals("female")
        && !userGender.equals("male")
        && !userGender.equals("other")) {
      if (userGender.equals(context.getString(R.string.onboarding_user_info_gender_male)))
        userGender = "male";
      else if (userGender.equals(context.getString(R.string.onboarding_user_info_gender_female)))
        userGender = "female";
      else if (userGender.equals(context.getString(R.string.onboarding_user_info_gender_other)))
        userGender = "other";
      else userGender = "";
    }

    SettingsStore.putString(context, USER_GENDER_KEY, userGender);

    if (!userGender.equals(oldValue)) {
      EventTracker.postAdEvent(context, "userGender", oldValue, userGender);
      ApiClient.updateUserMetadata(context);
      AppStateFlags.needsRefresh = true;
    }
  }

  public static void setGeolocation(Context context, JSONObject value) {
    // With nothing stored, the default "" is not valid JSON, so getJsonObject returns an empty
    // object and the previous identifier becomes "_". A null value is stored as "{}".
    JSONObject previousGeolocation = SettingsStore.getJsonObject(context, GEOLOCATION, "");
    if (value == null) {
      value = new JSONObject();
    }

    SettingsStore.putString(context, GEOLOCATION, value.toString());

    // Only the country and region codes count: {"country_code":"us","region_code":"ca"} gives
    // "us_ca". A change in other fields stores the new object without posting anything.
    String previousIdentifier =
        previousGeolocation.optString("country_code") + "_" + previousGeolocation.optString("region_code");
    String newIdentifier =
        value.optString("country_code") + "_" + value.optString("region_code");

    if (newIdentifier.equals(previousIdentifier)) {
      return;
    }

    EventTracker.getHandler(context).post(new app.ads.UserMetadataTask(context, 15));
  }

  public static void setUserNickname(Context context, String nickname) {
    // oldNickname holds the incoming name, with each marker turned into a space and trimmed.
    // newNickname holds the currently stored name as getUserNickname returns it. That call must
    // come before the put, so it still sees the earlier value.
    final String oldNickname = nickname.replace("#FREETV#", " ").trim();
    final String newNickname = getUserNickname(context);

    // The raw name is stored with its markers; getUserNickname strips them on read, so the two
    // names compared above share the same form.
    SettingsStore.putString(context, NICKNAME_KEY, nickname);

    if (!oldNickname.equals(newNickname)) {
      SettingsStore.putBoolean(context, HAS_EDITED_NICKNAME_KEY, true);
      // The stored name goes first and the incoming name second, which matches the old-then-new
      // order used by the other setters.
      EventTracker.postAdEvent(context, "userNickname", newNickname, oldNickname);
      ApiClient.updateUserMetadata(context);

      TvUtils.showToast(
          0,
          String.format(context.getString(R.string.change_nickname_success), oldNickname));
      EventBus.getDefault().post(new NicknameChangedEvent(oldNickname));
    }
  }

  public static void setUserPrefectureCodes(Context context, List<String> prefectureCodes) {
    List<String> previousCodes = getUserPrefectureCodes(context);

    // Stored as a JSON array such as ["13","27"], which getUserPrefectureCodes parses back into a
    // list.
    String json = new Gson().toJson(prefectureCodes);

    SettingsStore.putString(context, USER_PREFECTURE_CODE_KEY, json);

    if (previousCodes == null) {
      previousCodes = new ArrayList<>();
    }

    // List.equals depends on order, so ["13","27"] after ["27","13"] counts as a change. A null
    // earlier value counts as empty, so a first empty list posts nothing.
    if (!prefectureCodes.equals(previousCodes)) {
      EventTracker.postAdEvent(
          context,
          "userPrefectureCodes",
          previousCodes.toString(),
          prefectureCodes.toString());
      ApiClient.updateUserMetadata(context);

      PushUtils pushUtils = PushUtils.getInstance();
      PushUtils.postToHandler(new PushSettingsRunnable(pushUtils, context, null, null));

      // Notify listening entities of the change to the prefecture codes
      EventBus.getDefault().post(new PrefectureChangedEvent(prefectureCodes));

      AppStateFlags.needsRefresh = true;
    }
  }

  public static void setUserZipCode(Context context, String value) {
    String oldZipCode = getUserZipCode(context);

    SettingsStore.putString(context, USER_ZIP_CODE_KEY, value);

    // value must not be null. A change also queues a push settings update and sets the refresh
    // flag, the same as for prefecture codes.
    if (!value.equals(oldZipCode)) {
      EventTracker.postAdEvent(context, "userZipCode", oldZipCode, value);
      ApiClient.updateUserMetadata(context);

      PushUtils pushUtils = PushUtils.getInstance();
      PushUtils.postToHandler(new PushSettingsRunnable(pushUtils, context, null, null));

      // Notify listening entities of the change to the zip code
      EventBus.getDefault().post(new ZipCodeChangedEvent(value));

      AppStateFlags.needsRefresh = true;
    }
  }

  @SuppressWarnings("unused")
  public static int getAccumulatedPlayedMinute(Context context) {
    return SettingsStore.getInt(0, context, ACCUMULATED_PLAYED_MINUTE_KEY);
  }

  public static String getChannelCountry(Context context) {
    // Stored values outside countryCodes are read back as "us", by the same loop as in
    // setChannelCountry.
    String countryCode = SettingsStore.getString(context, CHANNEL_COUNTRY_KEY, "us");

    for (int i = 0; i < countryCodes.length; i++) {
      String code = countryCodes[i];
      if (countryCode.equals(code)) break;

      if (i == countryCodes.length - 1) countryCode = "us";
    }

    return countryCode;
  }

  public static JSONObject getEmsSettings(Context context) {
    return SettingsStore.getJsonObject(context, EMS_SETTINGS, "{}");
  }

  public static long getFirstLaunchTime(Context context) {
    // -1 marks an unset time. The first call stores the current time in whole seconds, and every
    // later call returns that first value.
    long time = SettingsStore.getLong(-1L, FIRST_LAUNCH_KEY, context);
    if (time == -1L) {
      time = System.currentTimeMillis() / 1000L;
      SettingsStore.putLong(time, FIRST_LAUNCH_KEY, context);
    }

    return time;
  }

  public static String getGroupId(Context context) {
    return SettingsStore.getString(context, GROUP_ID_KEY, "0");
  }

  public static boolean hasEditedNickname(Context context) {
    return SettingsStore.getBoolean(context, HAS_EDITED_NICKNAME_KEY, false);
  }

  public static boolean isLocalReminderEnable(Context context) {
    return SettingsStore.getBoolean(context, LOCAL_REMINDER_ENABLE, false);
  }

  public static String getLocale(Context context) {
    return SettingsStore.getString(context, LOCALE, "en-us");
  }

  public static String getLoginMBId(Context context) {
    return SettingsStore.getString(context, LOGIN_MBID_KEY, "");
  }

  public static JSONObject getLoginSettings(Context context) {
    return SettingsStore.getJsonObject(context, LOGIN_SETTINGS, "{}");
  }

  public static int getOpenTimeCount(Context context) {
    return SettingsStore.getInt(0, context, OPEN_TIME_COUNT_KEY);
  }

  public static JSONObject getRewardCampaignSettings(Context context) {
    return SettingsStore.getJsonObject(context, REWARD_CAMPAIGN_SETTINGS, "{}");
  }

  public static boolean isScreenMirrorEnable(Context context) {
    boolean canCast = SettingsStore.getBoolean(context, SCREEN_MIRROR_ENABLE_KEY, false);

    // True only when the stored screen mirror flag is true, the manufacturer is not the one named
    // here, and the no-native-cast flag is true or absent.
    if (canCast) {
      if(Build.MANUFACTURER.equals("samsung")) {
        canCast = false;
      } else {
        canCast = SettingsStore.getBoolean(context, DEVICE_NO_NATIVE_CAST_KEY, true);
      }
    }

    return canCast;
  }

  public static int getSessionCount(Context context) {
    return SettingsStore.getInt(0, context, SESSION_COUNT_KEY);
  }

  public static int getThemeId(Context context) {
    String themeNameId = SettingsStore.getString(context, THEME_NAME_ID_KEY, "Dark");

    // Returns the position of the stored name (default "Dark") in ThemeManager's name list, for
    // example 0 if it comes first. A name not in the list gives 1.
    String[] themeNames = ThemeManager.getInstance().getThemeNames();
    for (int i = 0; i < themeNames.length; i++) {
      String themeName = themeNames[i];
      if (themeName.equals(themeNameId)) {
        return i;
      }
    }

    return 1;
  }

  public static String getUniqueUuid(Context context) {
    String uuid = SettingsStore.getString(context, UNIQUE_UUID_KEY, "");

    // An empty value means no id exists yet. One is generated and stored, then returned on every
    // later call.
    if (uuid.equals("")) {
      uuid = TvUtils.generateUniqueId();
      SettingsStore.putString(context, UNIQUE_UUID_KEY, uuid);
    }
    return uuid;
  }

  public static boolean isUnlock(Context context) {
    return SettingsStore.getBoolean(context, UNLOCK_KEY, false);
  }

  public static String getUserBirthYear(Context context) {
    return SettingsStore.getString(context, USER_BIRTH_YEAR_KEY, "");
  }

  public static String getUserEmail(Context context) {
    return SettingsStore.getString(context, USER_EMAIL_KEY, "");
  }

  public static String getUserGender(Context context) {
    return SettingsStore.getString(context, USER_GENDER_KEY, "");
  }

  public static String getUserNickname(Context context) {
    String nickname = SettingsStore.getString(context, NICKNAME_KEY, "");

    // A stored name with markers comes back with each marker replaced by a space and trimmed; the
    // stored value is not rewritten.
    if (nickname.contains("#FREETV#")) {
      return nickname.replace("#FREETV#", " ").trim();
    }

    // When TvUtils.isNotEmptyString rejects the name, a default is built from the first six and
    // last four characters of the uuid in upper case and saved. "0123456789abcdef" gives
    // "usUser012345CDEF". The uuid needs at least six characters.
    if (!TvUtils.isNotEmptyString(nickname)) {
      String uuid = getUniqueUuid(context);
      String uuidPart = uuid.substring(0, 6) + uuid.substring(uuid.length() - 4);

      nickname = "usUser" + uuidPart.toUpperCase();
      SettingsStore.putString(context, NICKNAME_KEY, nickname);
    }

    return nickname;
  }

  public static List<String> getUserPrefectureCodes(Context context) {
    String prefectures = SettingsStore.getString(context, USER_PREFECTURE_CODE_KEY, "");
    // Returns null rather than an empty list when nothing is stored. Otherwise the saved JSON
    // array is parsed into a fixed-size list.
    if (!prefectures.isEmpty()) {
      String[] codes = new Gson().fromJson(prefectures, String[].class);
      return Arrays.asList(codes);
    }
    return null;
  }

  public static String getUserZipCode(Context context) {
    return SettingsStore.getString(context, USER_ZIP_CODE_KEY, "");
  }

  public static JSONObject getVirtualCurrencySettings(Context context) {
    return SettingsStore.getJsonObject(context, VIRTUAL_CURRENCY_SETTINGS, "{}");
  }

  public static Boolean getNotificationEnable(Context context) {
    // Defaults to true when the key was never set.
    return SettingsStore.getBoolean(context, NOTIFICATION_ENABLE, defaultNotificationEnable);
  }

  public static boolean isSessionCountSaved(Context context) {
    // True when the stored session count equals lastSessionCount.
    return Settings2.getSessionCount(context) == Settings2.lastSessionCount;
  }

  /**
   * Opens a web or store link in another app at once. The app's own links can only be opened by
   * the main page, so they, like a link no app takes, return false to be kept for it.
   */
  public static boolean tryOpenUrl(Context context, String url) {
    if (url == null || url.startsWith("mbfreetv")) {
      return false;
    }
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      return true;
    } catch (ActivityNotFoundException e) {
      return false;
    }
  }
}
