/*
 * Names the SharedPreferences files and the keys stored in them. They are compile-time constants
 * in a companion object, so callers write Data.KEY_ID without an instance, and internal keeps them
 * inside this module.
 */
package app.fennetia.sdk

internal class Data {
    companion object {
        /**
         * The file that Context.getSharedPref opens in private mode.
         */
        const val DEFAULT_NAME = "FORTUNE_BOX_DEFAULT_SHARED_PREFERENCE"
        const val FILE_NOTIFICATION = "FORTUNE_BOX_NOTIFICATION_SHARED_PREFERENCE"
        const val RETROFIT_NAME = "FORTUNE_BOX_RETROFIT_SHARED_PREFERENCE"

        /**
         * Key names only; which of the files above holds each key is decided by the code that
         * writes it.
         */
        const val KEY_COOKIE = "COOKIE"

        /**
         * Key names are case-sensitive, so readers must use these exact strings.
         */
        const val KEY_APP = "App"
        const val KEY_ID = "Id"
        const val KEY_HOST_ID = "HostId"
        const val KEY_USERNAME = "Username"
        const val KEY_PASSWORD = "Password"
        const val KEY_VALIDATION_CHECK = "ValidationCheck"
        const val KEY_EXPERIMENT_PARAMETERS = "ExperimentParameters"
        const val KEY_NICKNAME = "Nickname"
        const val KEY_COUNTRY = "Country"
        const val KEY_AVATAR = "Avatar"
        const val KEY_FREE_ENTRY_LIMIT = "FreeEntryLimit"
        const val KEY_REFILL_PERIOD = "RefillPeriod"
        const val KEY_ENTRY_UPPER_BOUND = "EntryUpperBound"
        const val KEY_ENTERED_TIMES = "EnteredTimes"
        const val KEY_REMAIN_REFILL_TIME = "RemainRefillTime"
        const val KEY_NEWS_STICKER_LIST = "NewsStickerList"
        const val KEY_INTERSTITIAL_IMPRESSION = "InterstitialImpression"
        const val KEY_INTERSTITIAL_AD_UNIT_IDS = "InterstitialAdUnitIds"
        const val KEY_TIME_STAMP = "TimeStamp"
    }
}
