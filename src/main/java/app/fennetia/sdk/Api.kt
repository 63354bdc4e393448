/*
 * Collects the server base URL, a timeout value, the success result string and relative endpoint
 * paths grouped by area: account, gift, winners, interstitial ad log and entry.
 */
package app.fennetia.sdk

object Api {
    const val TIMEOUT = 25L
    /**
     * lateinit: it must be assigned before its first read, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var SERVER_URL: String
    /**
     * The result string that denotes success.
     */
    const val RESULT_SUCCESS = "SUCCESS"

    // Account
    const val ACCOUNT_REGISTER = "user/register_v4"
    const val ACCOUNT_LOGIN = "user/login_v4"
    const val ACCOUNT_SET_PROFILE = "user/set_basic_information"

    // Gift
    const val GIFT_GET_INFO = "deadline_gift/get_info"
    const val GIFT_GET_LIST = "deadline_gift/get_list"
    const val GIFT_GET_ENTRY_RECORDS = "deadline_gift/get_entry_records"
    const val GIFT_GET_LUCKY_HISTORIES = "deadline_gift/get_lucky_histories"
    const val GIFT_GET_DELIVERY = "deadline_gift/get_shipping_address"
    const val GIFT_PARTICIPATE = "deadline_gift/participate_v2"
    const val GIFT_UPDATE_DELIVERY = "deadline_gift/update_shipping_address"

    // Winners
    const val WINNER_GET_COMMENTS = "winner/get_comments"

    // Interstitial ad log
    const val AD_INTERSTITIAL_LOG = "rewarded_video/back_interstitial_log"

    // Entry
    const val EARN_ENTRY = "tv_gift/earn_entry"
}
