/*
 * Background job whose type selects the work. Type 0 writes AdConfig.lastAdConditions to its file
 * under conditionsLock, type 1 logs onboardingStart, and any other type logs a userMetadata event
 * built from the user's stored profile and notification settings. Callers create it with a type
 * and post it to a worker; AdConfig.shouldShowAd posts type 0.
 */
package app.ads;

import android.content.Context;
import android.util.ArrayMap;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

import live.free.tv.utils.TvUtils;

import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class UserMetadataTask implements Runnable {
    public final int type;
    public final Context context;

    public UserMetadataTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: // save the last ad conditions
                // Holding the lock keeps this serialization from overlapping updates made under
                // the same lock in shouldShowAd and onAdDisplayed.
                synchronized (AdConfig.conditionsLock) {
                    String filename = "freetv_last_ad_conditions.json";
                    TvUtils.writeFile(context, filename, AdConfig.lastAdConditions.toString());
                }
                break;

            case 1:
                EventTracker.logEvent(this.context, "onboardingStart", null);
                break;

            default:
                ArrayMap<String,Object> segment = new ArrayMap<>();
                Context upContext = this.context;
                // Booleans are sent as 1 or 0.
                segment.put("vip", Settings2.isUnlock(upContext) ? 1 : 0);
                segment.put("notificationEnabled", Settings2.getNotificationEnable(upContext) ? 1 : 0);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(upContext);
                // The system-level notification permission is reported separately from the app's
                // own notification setting.
                segment.put("notificationEnabledBySystem", notificationManager.areNotificationsEnabled() ? 1 : 0);
                segment.put("channelCountry", Settings2.getChannelCountry(upContext));
                String userGender = Settings2.getUserGender(upContext);
                // Empty profile fields are left out, so the event carries only values the user has
                // set.
                if (!userGender.equals("")) {
                    segment.put("userGender", userGender);
                }
                String userBirthYear = Settings2.getUserBirthYear(upContext);
                if (!userBirthYear.equals("")) {
                    segment.put("userBirthYear", userBirthYear);
                }
                String userNickname = Settings2.getUserNickname(upContext);
                if (!userNickname.equals("")) {
                    segment.put("userNickname", userNickname);
                }
                String userZipCode = Settings2.getUserZipCode(upContext);
                if (!userZipCode.equals("")) {
                    segment.put("userZipCode", userZipCode);
                }
                String userPrefectureCode = SettingsStore.getString(upContext, "userPrefectureCode", "");
                if (!userPrefectureCode.equals("")) {
                    segment.put("userPrefectureCode", userPrefectureCode);
                }
                List<String> userPrefectureCodes = Settings2.getUserPrefectureCodes(upContext);
                if (userPrefectureCodes != null) {
                    // The list is sent as its toString text, and the key is omitted when the list
                    // is null.
                    segment.put("userPrefectureCodes", userPrefectureCodes.toString());
                }
                EventTracker.logEvent(upContext, "userMetadata", segment);
                break;
        }
    }
}
