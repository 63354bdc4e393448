/*
 * Derives values shown to the user: a country code taken from the SIM or, failing that, the
 * default locale, and the text that names a user.
 */
package app.draritra.vlive.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class UserUtil {

    /**
     * The SIM's country, else the locale's, as an upper-case code such as "US".
     */
    public static String getUserCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        // A missing telephony service, no SIM or an empty code all fall back to the locale. The
        // locale may have no country either, which gives "".
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, so SIM "jp" gives
        // "JP".
        return country.toUpperCase(Locale.ROOT);
    }

    /**
     * The name to show for a user: the user name, or the id when there is no name.
     */
    public static String getUserText(String userId, String userName) {
        return userName == null || userName.isEmpty() ? userId : userName;
    }
}
