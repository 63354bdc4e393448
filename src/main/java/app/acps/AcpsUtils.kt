/*
 * Bridges an ACPS WebView and IAA advertising through one shared singleton whose mutable fields
 * (webView, listener, webClient, androidId) every caller sees. InitBuilder.start first resets
 * ConfigState. In mode 1 it runs the activity's init coroutine; in mode 2 it creates an
 * ACPSWebView, stores it in webView and fetches configuration on an IO coroutine. Once webView is
 * set, evaluateScript, postJson and postNamedJson push JavaScript into it on the Activity's UI
 * thread; until then they do nothing. Ad requests keep counters and flags in the library's
 * SharedPreferences, dialog state lives in IaaManager's current and default holders,
 * ExternalLinkClient sends chosen URLs to other apps, and getCountryCode tries one source after
 * another.
 */
package app.acps

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import app.fennetia.sdk.giftlist.PendingRequest

import com.applovin.exoplayer2.a.n
import com.applovin.exoplayer2.a.q_2
import com.synelix.commonlib.R
import com.synelix.commonlib.init.ACPSWebView
import com.safedk.android.utils.Logger

import iaa.DialogController
import iaa.IaaManager

import kotlinx.coroutines.launch

import app.network.ConfigClient
import app.network.IaaFetcher
import app.network.IaaRequest

import org.json.JSONArray
import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

import app.iaa.util.CarouselDimens
import app.acps2.initProcessCoroutine
import app.acps2.InstallTimeManager
import app.acps2.LoadOptions

import app.registration.ActivityUtils
import java.util.Locale
import java.util.TimeZone

/**
 * Utility object providing helper functions for the ACPS integration.
 *
 * Responsibilities include:
 * - Managing ACPS configuration initialization
 * - Requesting IAA advertisement data from the ACPS API
 * - Controlling advertisement dialog lifecycle
 * - Handling ACPS WebView communication
 * - Opening external URLs and Google Play pages
 * - Resolving user country and device identifiers
 */
object AcpsUtils {
    /**
     * Executes a JavaScript snippet inside the current ACPS WebView.
     *
     * The script is executed on the UI thread of the host Activity.
     *
     * @param string JavaScript code to execute
     */
    @JvmStatic
    fun evaluateScript(string: String?) {
        // When no WebView has been assigned yet, the call is silently dropped. The cast assumes
        // the WebView was created with an Activity context; any other context throws
        // ClassCastException here.
        webView?.let { webView ->
            (webView.context as Activity).runOnUiThread {
                // A null script is skipped inside the UI-thread block. The result callback is
                // null, so whatever the script evaluates to is discarded.
                string?.let { webView.evaluateJavascript(it, null) }
            }
        }
    }

    /**
     * Callback used to receive ACPS JSON results.
     */
    interface JsonCallback {
        /**
         * Invoked with an ACPS JSON result.
         *
         * @param jsonObject Result payload
         */
        fun onResult(jsonObject: JSONObject)
    }

    /**
     * Listener that receives ACPS JSON results.
     */
    @JvmField
    var listener: JsonCallback? = null

    /**
     * WebView instance used by ACPS; scripts and JSON payloads are posted into it.
     */
    @JvmField
    var webView: ACPSWebView? = null


    /**
     * Builds a call on a global function named by event. For example, event "onResult" with
     * {"a":1} runs window.onResult({"a":1}); in the page. JSONObject.toString yields JSON text,
     * which is also a valid JavaScript object literal. A null jsonObject or event is inserted by
     * the string template as the literal text null.
     */
    fun postJson(event: String?, jsonObject: JSONObject?) {
        webView?.let { webView ->
            (webView.context as Activity).runOnUiThread {
                // The script is built inside the UI-thread block, so it uses the JSON content as
                // it is at the moment the block runs, not at the moment postJson was called.
                val json = "window.${event}(${jsonObject});"
                webView.evaluateJavascript(json, null)
            }
        }
    }

    /**
     * Same as postJson, but passes the name as a second, single-quoted string argument. For
     * example, event "cb", name "x" and {"k":2} produce window.cb({"k":2}, 'x');. The name is
     * inserted without escaping.
     */
    fun postNamedJson(event: String?, name: String?, info: JSONObject) {
        webView?.let { webView ->
            (webView.context as Activity).runOnUiThread {
                val json = "window.${event}(${info}, '${name}');"
                webView.evaluateJavascript(json, null)
            }
        }
    }

    /**
     * Dismisses both the current and the default IAA dialog.
     */
    fun dismissDialogs() {
        // Dismisses the current dialog first, then the default one. A holder without a controller
        // is skipped by the safe call, so this is harmless when no dialog exists.
        IaaManager.currentHolder.controller?.dismissDialog()
        IaaManager.defaultHolder.controller?.dismissDialog()
    }

    /**
     * 廣告：累計啟動次數，並向ACPS請求IAA廣告資料
     */
    @JvmStatic
    fun requestIaa(
        activity: Activity,
        jsonObject: JSONObject?,
        callback: ExternalLinkClient?
    ) {
        // Counts calls to this method as runs. A missing key reads as 0 and is written as 1; a
        // stored 2 becomes 3. apply writes to disk asynchronously, but the in-memory value updates
        // at once.
        val sharedPreferences =
            activity.getSharedPreferences(activity.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        val hasShowCount = sharedPreferences.getInt(
            activity.resources.getString(R.string.pref_key_Run_Count),
            0
        )
        sharedPreferences.edit()
            .putInt(activity.resources.getString(R.string.pref_key_Run_Count), hasShowCount + 1)
            .apply()

        // Opens the same preferences file again by the same name. Within one process Android
        // returns the same SharedPreferences instance, so reads here see the counter just applied.
        val sharedPref =
            activity.getSharedPreferences(activity.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        val isProcess = sharedPref.getBoolean(
            activity.resources.getString(R.string.pref_key_IsProcessInstallApps),
            false
        )
        // One-time setup: the first call copies the need_check_app_ids resource array into
        // preferences as JSON text, for example ["a","b"], and sets the flag so later calls skip
        // this block.
        if (!isProcess) {
            val array = activity.resources.getStringArray(R.array.need_check_app_ids)
            val list = array.toList()
            val jsonArray = JSONArray(list)
            val edit = sharedPref.edit()
            edit.putBoolean(
                activity.resources.getString(R.string.pref_key_IsProcessInstallApps),
                true
            )
            edit.putString(
                activity.resources.getString(R.string.iaa_app_ids),
                jsonArray.toString()
            )
            edit.apply()
        }

        // If building the request body throws, the method returns without any request or callback.
        // The run counter above has already been incremented by then.
        val json: JSONObject
        try {
            json = CarouselDimens.buildIaaInfo(activity, jsonObject)
        } catch (e: Exception) {
            return
        }

        // The fetcher's response handler is built from the activity and the caller's callback. The
        // built JSON is sent to the getiaa endpoint.
        val iaaFetcher = IaaFetcher(
            n(
                4,
                activity,
                callback
            )
        )
        iaaFetcher.send(activity, "https://backend.example/prod/client/getiaa", json)
    }

    /**
     * 依 id 請求 IAA 廣告資料
     */
    @JvmStatic
    fun requestIaaById(
        activity: Activity,
        id: Int,
        callback: ExternalLinkClient?
    ) {
        // Unlike requestIaa, this path does not touch the run counter and sends no JSON body. The
        // id travels with the request to a base path that ends in a slash, and a PendingRequest
        // built from the activity and callback handles the response.
        val iaaRequest = IaaRequest(
            PendingRequest(
                activity,
                callback
            )
        )
        iaaRequest.send(
            id,
            activity,
            "https://backend.example/prod/client/getiaa/"
        )
    }

    /**
     * Returns the stored IAA title setting, or null if none is stored.
     */
    @JvmStatic
    fun getIaaTitle(context: FragmentActivity): String? {
        // Reads from the same library preferences file that requestIaa writes to.
        val sharedPreferences =
            context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        // Returns null both when the key was never stored and when a null was stored.
        return sharedPreferences.getString(context.getString(R.string.pref_key_setting_iaa_title), null)
    }

    /**
     * In-memory cache of the device ID for the process lifetime. An empty string means it has not
     * been read yet.
     */
    var androidId: String = ""

    /**
     * Retrieves the device Android ID and caches it in memory.
     *
     * @param context Provides access to Settings.Secure
     * @return Android ID string
     */
    fun getAndroidId(context: Context): String {
        // The ID is read from Settings.Secure only while the cache is empty, so after one
        // non-empty read every later call returns the cached value without a lookup.
        if (androidId.isEmpty()) {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return androidId
    }

    /**
     * Determines whether a valid IAA id is stored.
     *
     * @param context Used to access shared preferences
     * @return true if the stored IAA id is not negative
     */
    @JvmStatic
    fun hasIaaId(context: FragmentActivity): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        // An absent key reads as -1 and gives false. Zero counts as a valid id, so a stored 0
        // returns true.
        return sharedPreferences.getInt(
            context.getString(R.string.pref_key_setting_iaa_id),
            -1
        ) >= 0
    }

    /**
     * Checks whether an advertisement dialog is currently visible.
     *
     * The method inspects both the current and default IAA dialog controllers.
     *
     * @return true if any dialog is displayed
     */
    @JvmStatic
    fun isAdLoaded(): Boolean {
        // Both controllers are read from IaaManager at call time. A holder with no controller
        // counts as not showing.
        val currentIaaDialogController =
            IaaManager.currentHolder.controller
        val defaultIaaDialogController = IaaManager.defaultHolder.controller
        // The comparison with true makes a null controller yield false instead of null.
        return currentIaaDialogController?.isDialogShowing == true ||
                defaultIaaDialogController?.isDialogShowing == true
    }

    /**
     * Opens a Google Play Store page for the specified package.
     *
     * If the package ID is empty the application's own package name is used.
     *
     * The method first attempts to open the `market://` intent.
     * If that fails it falls back to a web URL.
     *
     * @param activity Used to start the Play Store intent
     * @param packageId Target application package name
     */
    fun openPlayStore(
        activity: Activity,
        packageId: String
    ) {
        // Reassigns to a local var so that an empty argument can be swapped for the host app's own
        // package.
        var packageId = packageId
        if (packageId.isEmpty()) {
            // For example, "" becomes the calling app's package name, which opens that app's own
            // Play page.
            packageId = activity.packageName
        }
        try {
            val appStoreUrl = String.format("market://details?id=%s", packageId)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl))
            logAndStartContextActivity(activity, intent)
        } catch (ignore: ActivityNotFoundException) {
            // The web URL carries the same package id, for example details?id=com.example.
            val appStoreUrl = String.format("https://play.google.com/store/apps/details?id=%s", packageId)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl))
            // The fallback is started only if some activity resolves the intent. When none does,
            // nothing happens and no error reaches the caller.
            if (intent.resolveActivity(activity.packageManager) != null) {
                logAndStartContextActivity(activity, intent)
            }
        }
    }

    /**
     * Dismisses any dialog in both holders, then shows only the current holder's dialog,
     * configured with the callback and the random-order flag. The default holder's dialog is never
     * shown here.
     */
    @JvmStatic
    fun initAds(
        context: Context,
        callback: ExternalLinkClient?,
        isRandomOrder: Boolean
    ) {
        val currentHolder = IaaManager.currentHolder
        val currentController = currentHolder.controller
        if (currentController != null) currentController.dismissDialog()

        val defaultHolder = IaaManager.defaultHolder
        val defaultController = defaultHolder.controller
        if (defaultController != null) defaultController.dismissDialog()

        // The current holder's controller is read again after the dismiss calls, so the dialog
        // shown is whichever controller the holder holds at this point.
        val controller = currentHolder.controller
        if (controller != null) {
            // A failure while showing is printed and the dialog is dismissed, so a half-opened
            // dialog is not left on screen. The exception does not reach the caller.
            try {
                controller.showDialog(context, DialogController.DialogCallbackConfig(
                    callback, isRandomOrder))
            } catch (ex: Exception) {
                ex.printStackTrace()
                controller.dismissDialog()
            }
        }
    }

    /**
     * Starts an intent from any Context. With a non-Activity context, Android requires
     * FLAG_ACTIVITY_NEW_TASK on the intent, and this method does not add it.
     */
    fun logAndStartContextActivity(
        context: Context,
        intent: Intent?
    ) {
        // The log line is written before the null check, so a null intent is still logged and then
        // ignored.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        // ActivityNotFoundException from this call is not caught here. openPlayStore depends on it
        // propagating to choose its fallback.
        context.startActivity(intent)
    }

    /**
     * Resolves the user's country code.
     *
     * The method attempts to determine the country using several sources:
     *
     * 1. ACPS configuration
     * 2. Network country ISO (skipped on CDMA phones)
     * 3. SIM country ISO
     * 4. Device timezone mapping
     * 5. System locale fallback
     *
     * @param context Used to access system telephony services
     * @return lower-case ISO 3166-1 alpha-2 country code
     */
    fun getCountryCode(context: Context): String {
        // 取 configCountry
        val configCountry = ConfigState.countryCode
        // A country set in ConfigState always wins. InitBuilder.start clears it to null, so until
        // it is set again the device-based sources below decide.
        if (configCountry != null) {
            return configCountry.lowercase(Locale.ENGLISH)
        }

        // The safe cast yields null when the telephony service is unavailable, and the method then
        // skips straight to the timezone lookup.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (manager != null) {
            val phoneType = manager.phoneType
            // For CDMA phones the network ISO is skipped, so they go straight to the SIM ISO
            // below.
            if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val countryCode = manager.networkCountryIso
                if (countryCode != null && !countryCode.isEmpty()) {
                    return countryCode.lowercase(Locale.ENGLISH)
                }
            }
            // The SIM country is also tried when the network ISO was empty, for example with no
            // network registration.
            val countryCode = manager.simCountryIso
            if (countryCode != null && !countryCode.isEmpty()) {
                return countryCode.lowercase(Locale.ENGLISH)
            }
        }

        // Maps the default timezone ID to a country. For example, "Asia/Taipei" maps to "TW" and
        // returns "tw". IDs not in the table, such as "UTC", fall through to the locale.
        val timeZoneId = TimeZone.getDefault().id
        if (timeZoneId != null) {
            // The table is rebuilt on every call that reaches this point. Each entry maps one IANA
            // zone to an upper-case ISO 3166-1 alpha-2 code, and several zones can share one
            // country.
            val timeZones: MutableMap<String, String> = mapOf<String, String>(
                "Europe/Andorra" to "AD",
                "Asia/Dubai" to "AE",
                "Asia/Kabul" to "AF",
                "America/Antigua" to "AG",
                "America/Anguilla" to "AI",
                "Europe/Tirane" to "AL",
                "Asia/Yerevan" to "AM",
                "Africa/Luanda" to "AO",
                "Antarctica/McMurdo" to "AQ",
                "Antarctica/Rothera" to "AQ",
                "Antarctica/Palmer" to "AQ",
                "Antarctica/Mawson" to "AQ",
                "Antarctica/Davis" to "AQ",
                "Antarctica/Casey" to "AQ",
                "Antarctica/Vostok" to "AQ",
                "Antarctica/DumontDUrville" to "AQ",
                "Antarctica/Syowa" to "AQ",
                "Antarctica/Troll" to "AQ",
                "America/Argentina/Buenos_Aires" to "AR",
                "America/Argentina/Cordoba" to "AR",
                "America/Argentina/Salta" to "AR",
                "America/Argentina/Jujuy" to "AR",
                "America/Argentina/Tucuman" to "AR",
                "America/Argentina/Catamarca" to "AR",
                "America/Argentina/La_Rioja" to "AR",
                "America/Argentina/San_Juan" to "AR",
                "America/Argentina/Mendoza" to "AR",
                "America/Argentina/San_Luis" to "AR",
                "America/Argentina/Rio_Gallegos" to "AR",
                "America/Argentina/Ushuaia" to "AR",
                "Pacific/Pago_Pago" to "AS",
                "Europe/Vienna" to "AT",
                "Australia/Lord_Howe" to "AU",
                "Antarctica/Macquarie" to "AU",
                "Australia/Hobart" to "AU",
                "Australia/Currie" to "AU",
                "Australia/Melbourne" to "AU",
                "Australia/Sydney" to "AU",
                "Australia/Broken_Hill" to "AU",
                "Australia/Brisbane" to "AU",
                "Australia/Lindeman" to "AU",
                "Australia/Adelaide" to "AU",
                "Australia/Darwin" to "AU",
                "Australia/Perth" to "AU",
                "Australia/Eucla" to "AU",
                "America/Aruba" to "AW",
                "Europe/Mariehamn" to "AX",
                "Asia/Baku" to "AZ",
                "Europe/Sarajevo" to "BA",
                "America/Barbados" to "BB",
                "Asia/Dhaka" to "BD",
                "Europe/Brussels" to "BE",
                "Africa/Ouagadougou" to "BF",
                "Europe/Sofia" to "BG",
                "Asia/Bahrain" to "BH",
                "Africa/Bujumbura" to "BI",
                "Africa/Porto-Novo" to "BJ",
                "America/St_Barthelemy" to "BL",
                "Atlantic/Bermuda" to "BM",
                "Asia/Brunei" to "BN",
                "America/La_Paz" to "BO",
                "America/Kralendijk" to "BQ",
                "America/Noronha" to "BR",
                "America/Belem" to "BR",
                "America/Fortaleza" to "BR",
                "America/Recife" to "BR",
                "America/Araguaina" to "BR",
                "America/Maceio" to "BR",
                "America/Bahia" to "BR",
                "America/Sao_Paulo" to "BR",
                "America/Campo_Grande" to "BR",
                "America/Cuiaba" to "BR",
                "America/Santarem" to "BR",
                "America/Porto_Velho" to "BR",
                "America/Boa_Vista" to "BR",
                "America/Manaus" to "BR",
                "America/Eirunepe" to "BR",
                "America/Rio_Branco" to "BR",
                "America/Nassau" to "BS",
                "Asia/Thimphu" to "BT",
                "Africa/Gaborone" to "BW",
                "Europe/Minsk" to "BY",
                "America/Belize" to "BZ",
                "America/St_Johns" to "CA",
                "America/Halifax" to "CA",
                "America/Glace_Bay" to "CA",
                "America/Moncton" to "CA",
                "America/Goose_Bay" to "CA",
                "America/Blanc-Sablon" to "CA",
                "America/Toronto" to "CA",
                "America/Nipigon" to "CA",
                "America/Thunder_Bay" to "CA",
                "America/Iqaluit" to "CA",
                "America/Pangnirtung" to "CA",
                "America/Resolute" to "CA",
                "America/Atikokan" to "CA",
                "America/Rankin_Inlet" to "CA",
                "America/Winnipeg" to "CA",
                "America/Rainy_River" to "CA",
                "America/Regina" to "CA",
                "America/Swift_Current" to "CA",
                "America/Edmonton" to "CA",
                "America/Cambridge_Bay" to "CA",
                "America/Yellowknife" to "CA",
                "America/Inuvik" to "CA",
                "America/Creston" to "CA",
                "America/Dawson_Creek" to "CA",
                "America/Vancouver" to "CA",
                "America/Whitehorse" to "CA",
                "America/Dawson" to "CA",
                "Indian/Cocos" to "CC",
                "Africa/Kinshasa" to "CD",
                "Africa/Lubumbashi" to "CD",
                "Africa/Bangui" to "CF",
                "Africa/Brazzaville" to "CG",
                "Europe/Zurich" to "CH",
                "Africa/Abidjan" to "CI",
                "Pacific/Rarotonga" to "CK",
                "America/Santiago" to "CL",
                "Pacific/Easter" to "CL",
                "Africa/Douala" to "CM",
                "Asia/Shanghai" to "CN",
                "Asia/Harbin" to "CN",
                "Asia/Chongqing" to "CN",
                "Asia/Urumqi" to "CN",
                "Asia/Kashgar" to "CN",
                "America/Bogota" to "CO",
                "America/Costa_Rica" to "CR",
                "America/Havana" to "CU",
                "Atlantic/Cape_Verde" to "CV",
                "America/Curacao" to "CW",
                "Indian/Christmas" to "CX",
                "Asia/Nicosia" to "CY",
                "Europe/Prague" to "CZ",
                "Europe/Berlin" to "DE",
                "Europe/Busingen" to "DE",
                "Africa/Djibouti" to "DJ",
                "Europe/Copenhagen" to "DK",
                "America/Dominica" to "DM",
                "America/Santo_Domingo" to "DO",
                "Africa/Algiers" to "DZ",
                "America/Guayaquil" to "EC",
                "Pacific/Galapagos" to "EC",
                "Europe/Tallinn" to "EE",
                "Africa/Cairo" to "EG",
                "Africa/El_Aaiun" to "EH",
                "Africa/Asmara" to "ER",
                "Europe/Madrid" to "ES",
                "Africa/Ceuta" to "ES",
                "Atlantic/Canary" to "ES",
                "Africa/Addis_Ababa" to "ET",
                "Europe/Helsinki" to "FI",
                "Pacific/Fiji" to "FJ",
                "Atlantic/Stanley" to "FK",
                "Pacific/Chuuk" to "FM",
                "Pacific/Pohnpei" to "FM",
                "Pacific/Kosrae" to "FM",
                "Atlantic/Faroe" to "FO",
                "Europe/Paris" to "FR",
                "Africa/Libreville" to "GA",
                "Europe/London" to "GB",
                "America/Grenada" to "GD",
                "Asia/Tbilisi" to "GE",
                "America/Cayenne" to "GF",
                "Europe/Guernsey" to "GG",
                "Africa/Accra" to "GH",
                "Europe/Gibraltar" to "GI",
                "America/Godthab" to "GL",
                "America/Danmarkshavn" to "GL",
                "America/Scoresbysund" to "GL",
                "America/Thule" to "GL",
                "Africa/Banjul" to "GM",
                "Africa/Conakry" to "GN",
                "America/Guadeloupe" to "GP",
                "Africa/Malabo" to "GQ",
                "Europe/Athens" to "GR",
                "Atlantic/South_Georgia" to "GS",
                "America/Guatemala" to "GT",
                "Pacific/Guam" to "GU",
                "Africa/Bissau" to "GW",
                "America/Guyana" to "GY",
                "Asia/Hong_Kong" to "HK",
                "America/Tegucigalpa" to "HN",
                "Europe/Zagreb" to "HR",
                "America/Port-au-Prince" to "HT",
                "Europe/Budapest" to "HU",
                "Asia/Jakarta" to "ID",
                "Asia/Pontianak" to "ID",
                "Asia/Makassar" to "ID",
                "Asia/Jayapura" to "ID",
                "Europe/Dublin" to "IE",
                "Asia/Jerusalem" to "IL",
                "Europe/Isle_of_Man" to "IM",
                "Asia/Kolkata" to "IN",
                "Indian/Chagos" to "IO",
                "Asia/Baghdad" to "IQ",
                "Asia/Tehran" to "IR",
                "Atlantic/Reykjavik" to "IS",
                "Europe/Rome" to "IT",
                "Europe/Jersey" to "JE",
                "America/Jamaica" to "JM",
                "Asia/Amman" to "JO",
                "Asia/Tokyo" to "JP",
                "Africa/Nairobi" to "KE",
                "Asia/Bishkek" to "KG",
                "Asia/Phnom_Penh" to "KH",
                "Pacific/Tarawa" to "KI",
                "Pacific/Enderbury" to "KI",
                "Pacific/Kiritimati" to "KI",
                "Indian/Comoro" to "KM",
                "America/St_Kitts" to "KN",
                "Asia/Pyongyang" to "KP",
                "Asia/Seoul" to "KR",
                "Asia/Kuwait" to "KW",
                "America/Cayman" to "KY",
                "Asia/Almaty" to "KZ",
                "Asia/Qyzylorda" to "KZ",
                "Asia/Aqtobe" to "KZ",
                "Asia/Aqtau" to "KZ",
                "Asia/Oral" to "KZ",
                "Asia/Vientiane" to "LA",
                "Asia/Beirut" to "LB",
                "America/St_Lucia" to "LC",
                "Europe/Vaduz" to "LI",
                "Asia/Colombo" to "LK",
                "Africa/Monrovia" to "LR",
                "Africa/Maseru" to "LS",
                "Europe/Vilnius" to "LT",
                "Europe/Luxembourg" to "LU",
                "Europe/Riga" to "LV",
                "Africa/Tripoli" to "LY",
                "Africa/Casablanca" to "MA",
                "Europe/Monaco" to "MC",
                "Europe/Chisinau" to "MD",
                "Europe/Podgorica" to "ME",
                "America/Marigot" to "MF",
                "Indian/Antananarivo" to "MG",
                "Pacific/Majuro" to "MH",
                "Pacific/Kwajalein" to "MH",
                "Europe/Skopje" to "MK",
                "Africa/Bamako" to "ML",
                "Asia/Rangoon" to "MM",
                "Asia/Ulaanbaatar" to "MN",
                "Asia/Hovd" to "MN",
                "Asia/Choibalsan" to "MN",
                "Asia/Macau" to "MO",
                "Pacific/Saipan" to "MP",
                "America/Martinique" to "MQ",
                "Africa/Nouakchott" to "MR",
                "America/Montserrat" to "MS",
                "Europe/Malta" to "MT",
                "Indian/Mauritius" to "MU",
                "Indian/Maldives" to "MV",
                "Africa/Blantyre" to "MW",
                "America/Mexico_City" to "MX",
                "America/Cancun" to "MX",
                "America/Merida" to "MX",
                "America/Monterrey" to "MX",
                "America/Matamoros" to "MX",
                "America/Mazatlan" to "MX",
                "America/Chihuahua" to "MX",
                "America/Ojinaga" to "MX",
                "America/Hermosillo" to "MX",
                "America/Tijuana" to "MX",
                "America/Santa_Isabel" to "MX",
                "America/Bahia_Banderas" to "MX",
                "Asia/Kuala_Lumpur" to "MY",
                "Asia/Kuching" to "MY",
                "Africa/Maputo" to "MZ",
                "Africa/Windhoek" to "NA",
                "Pacific/Noumea" to "NC",
                "Africa/Niamey" to "NE",
                "Pacific/Norfolk" to "NF",
                "Africa/Lagos" to "NG",
                "America/Managua" to "NI",
                "Europe/Amsterdam" to "NL",
                "Europe/Oslo" to "NO",
                "Asia/Kathmandu" to "NP",
                "Pacific/Nauru" to "NR",
                "Pacific/Niue" to "NU",
                "Pacific/Auckland" to "NZ",
                "Pacific/Chatham" to "NZ",
                "Asia/Muscat" to "OM",
                "America/Panama" to "PA",
                "America/Lima" to "PE",
                "Pacific/Tahiti" to "PF",
                "Pacific/Marquesas" to "PF",
                "Pacific/Gambier" to "PF",
                "Pacific/Port_Moresby" to "PG",
                "Asia/Manila" to "PH",
                "Asia/Karachi" to "PK",
                "Europe/Warsaw" to "PL",
                "America/Miquelon" to "PM",
                "Pacific/Pitcairn" to "PN",
                "America/Puerto_Rico" to "PR",
                "Asia/Gaza" to "PS",
                "Asia/Hebron" to "PS",
                "Europe/Lisbon" to "PT",
                "Atlantic/Madeira" to "PT",
                "Atlantic/Azores" to "PT",
                "Pacific/Palau" to "PW",
                "America/Asuncion" to "PY",
                "Asia/Qatar" to "QA",
                "Indian/Reunion" to "RE",
                "Europe/Bucharest" to "RO",
                "Europe/Belgrade" to "RS",
                "Europe/Kaliningrad" to "RU",
                "Europe/Moscow" to "RU",
                "Europe/Volgograd" to "RU",
                "Europe/Samara" to "RU",
                "Europe/Simferopol" to "RU",
                "Asia/Yekaterinburg" to "RU",
                "Asia/Omsk" to "RU",
                "Asia/Novosibirsk" to "RU",
                "Asia/Novokuznetsk" to "RU",
                "Asia/Krasnoyarsk" to "RU",
                "Asia/Irkutsk" to "RU",
                "Asia/Yakutsk" to "RU",
                "Asia/Khandyga" to "RU",
                "Asia/Vladivostok" to "RU",
                "Asia/Sakhalin" to "RU",
                "Asia/Ust-Nera" to "RU",
                "Asia/Magadan" to "RU",
                "Asia/Kamchatka" to "RU",
                "Asia/Anadyr" to "RU",
                "Africa/Kigali" to "RW",
                "Asia/Riyadh" to "SA",
                "Pacific/Guadalcanal" to "SB",
                "Indian/Mahe" to "SC",
                "Africa/Khartoum" to "SD",
                "Europe/Stockholm" to "SE",
                "Asia/Singapore" to "SG",
                "Atlantic/St_Helena" to "SH",
                "Europe/Ljubljana" to "SI",
                "Arctic/Longyearbyen" to "SJ",
                "Europe/Bratislava" to "SK",
                "Africa/Freetown" to "SL",
                "Europe/San_Marino" to "SM",
                "Africa/Dakar" to "SN",
                "Africa/Mogadishu" to "SO",
                "America/Paramaribo" to "SR",
                "Africa/Juba" to "SS",
                "Africa/Sao_Tome" to "ST",
                "America/El_Salvador" to "SV",
                "America/Lower_Princes" to "SX",
                "Asia/Damascus" to "SY",
                "Africa/Mbabane" to "SZ",
                "America/Grand_Turk" to "TC",
                "Africa/Ndjamena" to "TD",
                "Indian/Kerguelen" to "TF",
                "Africa/Lome" to "TG",
                "Asia/Bangkok" to "TH",
                "Asia/Dushanbe" to "TJ",
                "Pacific/Fakaofo" to "TK",
                "Asia/Dili" to "TL",
                "Asia/Ashgabat" to "TM",
                "Africa/Tunis" to "TN",
                "Pacific/Tongatapu" to "TO",
                "Europe/Istanbul" to "TR",
                "America/Port_of_Spain" to "TT",
                "Pacific/Funafuti" to "TV",
                "Asia/Taipei" to "TW",
                "Africa/Dar_es_Salaam" to "TZ",
                "Europe/Kiev" to "UA",
                "Europe/Uzhgorod" to "UA",
                "Europe/Zaporozhye" to "UA",
                "Africa/Kampala" to "UG",
                "Pacific/Johnston" to "UM",
                "Pacific/Midway" to "UM",
                "Pacific/Wake" to "UM",
                "America/New_York" to "US",
                "America/Detroit" to "US",
                "America/Kentucky/Louisville" to "US",
                "America/Kentucky/Monticello" to "US",
                "America/Indiana/Indianapolis" to "US",
                "America/Indiana/Vincennes" to "US",
                "America/Indiana/Winamac" to "US",
                "America/Indiana/Marengo" to "US",
                "America/Indiana/Petersburg" to "US",
                "America/Indiana/Vevay" to "US",
                "America/Chicago" to "US",
                "America/Indiana/Tell_City" to "US",
                "America/Indiana/Knox" to "US",
                "America/Menominee" to "US",
                "America/North_Dakota/Center" to "US",
                "America/North_Dakota/New_Salem" to "US",
                "America/North_Dakota/Beulah" to "US",
                "America/Denver" to "US",
                "America/Boise" to "US",
                "America/Phoenix" to "US",
                "America/Los_Angeles" to "US",
                "America/Anchorage" to "US",
                "America/Juneau" to "US",
                "America/Sitka" to "US",
                "America/Yakutat" to "US",
                "America/Nome" to "US",
                "America/Adak" to "US",
                "America/Metlakatla" to "US",
                "Pacific/Honolulu" to "US",
                "America/Montevideo" to "UY",
                "Asia/Samarkand" to "UZ",
                "Asia/Tashkent" to "UZ",
                "Europe/Vatican" to "VA",
                "America/St_Vincent" to "VC",
                "America/Caracas" to "VE",
                "America/Tortola" to "VG",
                "America/St_Thomas" to "VI",
                "Asia/Ho_Chi_Minh" to "VN",
                "Pacific/Efate" to "VU",
                "Pacific/Wallis" to "WF",
                "Pacific/Apia" to "WS",
                "Asia/Aden" to "YE",
                "Indian/Mayotte" to "YT",
                "Africa/Johannesburg" to "ZA",
                "Africa/Lusaka" to "ZM",
                "Africa/Harare" to "ZW"
            ).toMutableMap()

            // Only exact ID matches count; zone aliases missing from the table return null here.
            val country = timeZones[timeZoneId]
            if (country != null) {
                return country.lowercase(Locale.ENGLISH)
            }
        }

        // Last resort is the default locale's region. For example, en_US gives "us", but a locale
        // with no region gives an empty string, so the result can be empty.
        val systemCountry = Locale.getDefault().country
        return systemCountry.lowercase(Locale.ENGLISH)
    }

    /**
     * WebView client used to intercept external navigation events.
     *
     * This class decides whether a URL should remain in the WebView
     * or be opened in an external application such as:
     *
     * - Facebook
     * - Google Play
     * - Email client
     * - Browser
     */
    open class ExternalLinkClient : WebViewClient() {
        open fun shouldOverrideUrl(
            presentingActivity: Activity,
            ignored: WebView?,
            urlString: String?
        ): Boolean {
            var url = urlString ?: return false
            val context = presentingActivity

            if (url.contains("fb://")) { // 處理fb://
                try {
                    // Throws NameNotFoundException when the Facebook app is not installed, which
                    // sends control to the catch block. That block applies the same rewrite.
                    val packageInfo = context.packageManager.getPackageInfo("com.facebook.katana", 0)
                    // On API 28 and later the long version code is truncated to Int; older
                    // releases use the deprecated int field.
                    val app_vCode =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode

                    //如果有安裝facebook APP，且版本小於3002850則修改uri
                    if (app_vCode < 3002850) {
                        if (url.contains("fb://page")) {
                            url = "https://www.facebook.com/" + url.substring(10)
                        } else if (url.contains("fb://facewebmodal")) {
                            url = url.substring(25)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    //如果沒有安裝facebook APP則修改uri
                    if (url.contains("fb://page")) {
                        url = "https://www.facebook.com/" + url.substring(10)
                    } else if (url.contains("fb://facewebmodal")) {
                        url = url.substring(25)
                    }
                }
                val i1 = Intent(Intent.ACTION_VIEW)
                i1.setData(Uri.parse(url))
                try {
                    // Any failure to start the activity is swallowed, and the branch still reports
                    // the URL as handled.
                    logAndStartActivity(presentingActivity, i1)
                } catch (ignored1: Exception) { }

                return true
            } else if (url.contains("://play.google.com/store/apps/details?id=")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    logAndStartActivity(presentingActivity, intent)
                } catch (e: Exception) {
                    val arrSplit = Regex("id=").split(url).toTypedArray() // Split URL
                    val appId = arrSplit[1] // Get app package name
                    val appStoreUrl = "http://play.google.com/store/apps/details?id=$appId" // Build app store uri

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(appStoreUrl))
                    // Unlike the fb branch, a failure here is not caught and propagates to the
                    // caller.
                    logAndStartActivity(presentingActivity, intent)
                }
                return true
            } else if (url.contains("market://")) {
                try {
                    val arrSplit = Regex("id=").split(url).toTypedArray() // Split URL
                    val appId = arrSplit[1] // Get app package name
                    val appStoreUrl = "http://play.google.com/store/apps/details?id=$appId" // Build app store uri

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(appStoreUrl))
                    logAndStartActivity(presentingActivity, intent)
                } catch (e: Exception) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    logAndStartActivity(presentingActivity, intent)
                }
                return true
            } else if (url.contains("http://line.naver.jp")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                logAndStartActivity(presentingActivity, intent)

                return true
            } else if (url.startsWith("mailto:")) {
                // MailTo.parse is safe to call here because the startsWith check guarantees the
                // mailto: scheme.
                val mailTo = MailTo.parse(url)

                val i = Intent(Intent.ACTION_SEND)
                // Only the recipient list is forwarded, as one string in a one-element array.
                // Subject, body and cc from the link are not copied into the intent.
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                // The message/rfc822 type limits the matching apps to ones that declare support
                // for email messages.
                i.setType("message/rfc822")

                logAndStartActivity(presentingActivity, i)

                return true
            }
            return false
        }

        /**
         * Exposed as a static method so Java callers and subclasses can start intents the same way
         * the URL branches do.
         */
        companion object {
            @JvmStatic
            fun logAndStartActivity(
                activity: Activity,
                intent: Intent?
            ) {
                // Logged before the null check, so a null intent is logged and then ignored. Start
                // failures propagate to the caller.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
                if (intent == null) return
                activity.startActivity(intent)
            }
        }

        /**
         * Overridable hook with an empty default.
         */
        open fun onPageFinished(url: String) {}

        /**
         * Overridable hook receiving an ACPS result, possibly null. The default does nothing.
         */
        open fun onLoad(acpsModule: AcpsResult?) {}
    }

    /**
     * Shared holder for the active link client, read and set from outside this object.
     */
    @JvmField
    var webClient: ExternalLinkClient? = null

    /**
     * Remote configuration callback interface.
     *
     * This listener is used to notify callers
     * when configuration initialization succeeds or fails.
     */
    interface ConfigCallback {
        /**
         * Invoked when configuration sync completes successfully.
         */
        fun onSuccess()

        /**
         * Invoked when configuration sync fails.
         */
        fun onFailure()
    }

    /**
     * Builder that configures and starts the ACPS initialization.
     */
    class InitBuilder {
        // 1: WEB 初始化, 2: JSON 初始化
        var mode: Int? = 1
        /**
         * Loaded into the new ACPSWebView only in mode 2; mode 1 does not use it.
         */
        var url: String = ""
        /**
         * Handed to ConfigState.pendingUrls when start runs, so entries should be added before
         * calling start.
         */
        val pendingUrls = ArrayList<String>()
        /**
         * Passed to the init pipeline of either mode, which is what reports success or failure.
         */
        var callback: ConfigCallback? = null

        /**
         * Starts the initialization pipeline.
         *
         * Depending on the configured [mode], this function will perform different initialization flows;
         * any other mode does nothing beyond resetting the configuration state.
         */
        fun start(activity: Activity) {
            // Bootstrap（只做最基本的）
            ConfigState.countryCode = null
            // Both fields are reset before any branch runs, so even an unknown mode leaves
            // ConfigState not ready and without a country.
            ConfigState.isReady = false
            ConfigState.pendingUrls = pendingUrls

            // GlobalScope coroutines are not tied to the activity lifecycle. The activity stays
            // referenced until each coroutine finishes.
            val scope = GlobalScope
            // Only mode 1 compares this local copy; the mode 2 check below reads the property
            // again.
            val mode = this.mode

            if (mode == 1) {
                // WEB 初始化
                val local_callback = callback
                // The install time is saved on the calling thread before the IO work starts, in
                // both modes and in the fallback.
                InstallTimeManager.saveInstallTimeIfNecessary(activity)

                // Both flags are passed as true, the same values mode 2 puts into LoadOptions.
                scope.launch(Dispatchers.IO) { activity.initProcessCoroutine(true, true, local_callback) }
            } else if (this.mode == 2) {
                // JSON 初始化
                try {
                    // A WebView must be created on the UI thread, so mode 2 expects start to be
                    // called on the main thread. If creation or loading throws, the catch block
                    // falls back to the mode 1 flow.
                    val acpsWebView = ACPSWebView(activity)
                    acpsWebView.loadUrl(url)
                    // Assigned only after loadUrl returns, so a failure above leaves any earlier
                    // webView in place.
                    webView = acpsWebView
                    InstallTimeManager.saveInstallTimeIfNecessary(activity)
                    // Exceptions thrown inside this launched coroutine are not caught by the
                    // surrounding try, because launch returns before the block runs.
                    scope.launch(Dispatchers.IO) {
                        // The registration check runs before the configuration request, on the IO
                        // thread.
                        ActivityUtils.checkRegistration(activity)

                        // Bundles the same two true flags and the builder's callback that mode 1
                        // passes to initProcessCoroutine.
                        val loadOptions = LoadOptions(
                            true,
                            true,
                            this@InitBuilder.callback
                        )

                        // Device parameters from ConfigState become the JSON body of the config
                        // request.
                        val params = ConfigState.getDeviceParams(activity)
                        val json = JSONObject(params)

                        // The handler built by q_2 receives the config response along with the
                        // activity and the load options.
                        val callback = q_2(activity, loadOptions)

                        val client = ConfigClient(callback)
                        // The request is sent from the IO coroutine, so it does not block the
                        // caller of start.
                        client.send(activity, "https://backend.example/prod/client/getconfig", json)
                    }
                } catch (e: Exception) {
                    // fallback 回 WEB
                    val local_callback = callback
                    InstallTimeManager.saveInstallTimeIfNecessary(activity)

                    scope.launch(Dispatchers.IO) { activity.initProcessCoroutine(true, true, local_callback) }
                }
            }
        }
    }

}
