/*
 * Holds shared, mutable configuration as static fields and builds the map of device and app
 * details that requests carry. getDeviceParams reads the package version name, SDK level, package
 * name, the id and country from AcpsUtils, the default locale and getVersionCode, and stores each
 * under a fixed key. getVersionCode reads longVersionCode on Android P and later and the older int
 * field below that, falling back to the caller's default when the package lookup fails.
 */
package app.acps

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object ConfigState{
    @JvmField
    var verified = false
    @JvmField
    var paths = ArrayList<String>()
    @JvmField
    var app_version : String? = null
    /**
     * Set from the configuration; getCountryCode prefers it to every device source.
     */
    @JvmField
    var countryCode: String? = null
    @JvmField
    var isReady = false
    @JvmField
    var pendingUrls = ArrayList<String>()
    /**
     * When on, an IAA that promotes one of packageNames (other than this app) is not shown.
     */
    @JvmField
    var filterEnabled = false
    @JvmField
    var packageNames = ArrayList<String>()
    /**
     * When on, an IAA request reports no installed apps.
     */
    @JvmField
    var skipInstalledAppsCheck = false


    @JvmStatic
    fun getDeviceParams(context: Context): HashMap<String, Any?> {
        // Stays empty if this app's own package cannot be looked up.
        var versionName = ""
        try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val map = HashMap<String, Any?>()
        val platform = "android"
        map["platform"] = platform
        map["platformVersion"] = Build.VERSION.SDK_INT
        map["appId"] = context.packageName
        val uuid = AcpsUtils.getAndroidId(context)
        map["uuid"] = uuid
        val lang = Locale.getDefault().language
        map["language"] = lang
        // Joins language and country, so language "en" and country "US" give "en-US"; an empty
        // country leaves a trailing dash, as in "en-".
        map["locale"] = Locale.getDefault().language + "-" + Locale.getDefault().country
        val country = AcpsUtils.getCountryCode(context)
        map["country"] = country
        map["versionName"] = versionName
        // -1 means a failed lookup reaches the map as the string "-1", whereas platformVersion is
        // stored as an Int.
        val versionCode = getVersionCode(-1, context)
        map["versionCode"] = versionCode.toString()
        val commonlibVersion = 11203
        map["commonLibVersion"] = commonlibVersion
        map["manufacturer"] = Build.MANUFACTURER
        map["model"] = Build.MODEL
        return map
    }

    @JvmStatic
    fun getVersionCode(defaultValue: Int, context: Context): Int {
        var versionCode = defaultValue
        try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // toInt keeps only the low 32 bits of the long version code.
                versionCode = pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") val deprecatedVersionCode = pInfo.versionCode
                versionCode = deprecatedVersionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }
}
