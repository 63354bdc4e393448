/*
 * Decides when to prompt for an app rating, registers the install with a remote endpoint and
 * starts an install-referrer lookup. Rating state lives in JSON files and registration state in
 * shared preferences. shouldShowRating reads its thresholds from one JSON file and compares them
 * with the snapshot that saveRated writes to another; when a rule fires it records the rule's name
 * through saveRatingCondition. checkRegistration either calls registerInstall directly or hands
 * off to fetchReferrer on an IO coroutine, and reports Play services problems to the referrer
 * callback. The singleton also serves as a Gson object constructor that yields sorted sets and as
 * a Task continuation that extracts an installation token.
 */
package app.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.acps.ConfigState
import app.network.RegisterFetcher
import app.settings.LocalDataStore
import app.settings.Settings2
import app.settings.SettingsStore
import app.settings.StartupRunnable
import callback.fetchReferrer
import callback.SharedPrefsReferrerCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.synelix.commonlib.R
import com.google.firebase.installations.InstallationTokenResult
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import live.free.tv.utils.TvUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.TreeSet

/**
 * Also serves as the Task continuation (then) and as the ObjectConstructor (construct), so a single shared
 * instance fills all three roles.
 */
object ActivityUtils : Continuation<Any?, Any?>, ObjectConstructor<Any> {

    /**
     * Set by the first registerInstall call, and nothing here clears it, so while it stays true
     * every later call returns at once.
     */
    @JvmField
    var isRegistering = false
    
    /**
     * True when the package manager, queried with no flags, finds at least one receiver that
     * resolves the intent.
     */
    @JvmStatic
    fun hasBroadcastReceiver(context: Context, intent: Intent): Boolean {
        val pm = context.packageManager
        val apps = pm.queryBroadcastReceivers(intent, 0)
        return apps != null && apps.size > 0
    }
    
    /**
     * Twelve image file names, kept in a fixed order.
     */
    @JvmField
    val backgroundImageNames = arrayOf(
        "city_1.png",
        "city_2.png",
        "black_triangel.png",
        "blue_gradual.png",
        "dark_blue_gradual.png",
        "beach.png",
        "book.png",
        "flower.png",
        "usa_flag.png",
        "empire.png",
        "mountain.png",
        "moon.png"
    )
    
    /**
     * A fresh Object; under the default identity equals it matches only itself, so it can mark an
     * absent value separately from null.
     */
    @JvmField
    val noValue = Any()

    /**
     * Synchronized lazy: the initializer runs at most once, even when several threads read the
     * value first.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> {
        return kotlin.lazy(initializer)
    }
    
    /**
     * No locking: if two threads read the value before it is set, the initializer can run more
     * than once, so this suits single-thread use.
     */
    @JvmStatic
    fun <T> unsafeLazy(initializer: () -> T): Lazy<T> {
        return kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
    }
    
    
    @JvmStatic
    fun getRatingCondition(context: Context): JSONObject {
        // Text that is not valid JSON yields an empty object, so callers can rely on opt* getters
        // and their defaults.
        return try {
            JSONObject(TvUtils.readFileText(context, "freetv_last_rating_condition.json"))
        } catch (e: JSONException) {
            JSONObject()
        }
    }
    
    
    @JvmStatic
    fun registerInstall(context: Context, utmFrom: String) {
        // Guards against duplicate registration requests within the same process.
        if (isRegistering) return
        isRegistering = true
        "Register utmFrom = " + utmFrom
        // The counter is increased before the request is sent, but the body carries the old value.
        // The first attempt sends 0 and stores 1, and the next attempt sends 1.
        val retryTime = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).getInt(context.getString(R.string.pref_key_retryTime), 0)
        context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).edit().putInt(context.getString(R.string.pref_key_retryTime), retryTime + 1).apply()
        val deviceParams = JSONObject(ConfigState.getDeviceParams(context))
        val sharedPreferences = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        // -1 means no install time was stored yet
        val utmTime = sharedPreferences.getLong(context.getString(R.string.pref_key_Installed_Time), -1L)
            .takeIf { it != -1L } ?: System.currentTimeMillis()
        // Optional field, added to the body only when a value is stored.
        val utmString = sharedPreferences.getString(context.getString(R.string.pref_key_UTM_String), null)
        // A JSONException from put is only logged; the request is still sent with the fields added
        // before the failure.
        try {
            deviceParams.put("utmFrom", utmFrom)
            deviceParams.put("retryTime", retryTime)
            deviceParams.put("installedTime", utmTime)
            if (utmString != null) {
                deviceParams.put("utmString", utmString)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        "Register: requestBody = " + deviceParams.toString()
        RegisterFetcher(context).send(context, "https://api.example/prod/client/register", deviceParams)
    }
    
    @JvmStatic
    fun shouldShowRating(context: Context): Boolean {
        // Only a stored value of 0 allows a prompt; any other value falls through to return false.
        if (SettingsStore.getInt(0, context, "lastGoToStoreVersion") == 0) {
            val sessionCount = Settings2.getSessionCount(context)
            val lastCrashedSession = SettingsStore.getInt(-1, context, "lastCrashedSession")
            // Suppresses the prompt after a recent crash. With lastCrashedSession 10, sessions 11
            // to 13 return false and session 14 goes on.
            if (lastCrashedSession != -1 && sessionCount - lastCrashedSession <= 3) return false
            
            var ratingSettings = JSONObject()
            try {
                // A missing or malformed settings file leaves an empty object, so every threshold
                // below uses its default.
                ratingSettings = JSONObject(TvUtils.readFileText(context, "freetv_rating_settings.json"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Settings are given in seconds. showTime defaults to 0, meaning no wait after first
            // launch, and reshowTime to 86400 s, which is one day; both are converted to
            // milliseconds.
            val showTime = ratingSettings.optLong("showTime") * 1000
            val reshowTime = ratingSettings.optLong("reshowTime", 86400) * 1000
            val now = System.currentTimeMillis()
            val firstLaunchTime = Settings2.getFirstLaunchTime(context) * 1000L // seconds to milliseconds
            if (now - firstLaunchTime >= showTime) {
                val ratingCondition = getRatingCondition(context)
                val rated = ratingCondition.optBoolean("rated")
                val timeRated = ratingCondition.optLong("time")
                val session = ratingCondition.optInt("session")
                val version = ratingCondition.optInt("version")
                val playedMinute = ratingCondition.optInt("playedMinute")
                val playedCount = ratingCondition.optInt("playedEpisodeCount")
                val historyPlayedMinute = ratingCondition.optInt("historyPlayedMinute")
                val pushOpenCount = ratingCondition.optInt("pushOpenCount")
                // A timeRated of 0 means no saveRated snapshot exists yet; otherwise at least
                // reshowTime must have passed since the last rating answer.
                if (timeRated == 0L || now - timeRated >= reshowTime) {
                    var lastSession = session
                    // On the first pass firstLaunchVersion is -1. The method stores 1137, but the
                    // local copy stays -1, so the < 324 branch also runs: it takes the current
                    // session count as the base and posts a StartupRunnable to the worker.
                    if (lastSession == 0) {
                        val firstLaunchVersion = SettingsStore.getInt(-1, context, "firstLaunchVersion")
                        if (firstLaunchVersion == -1) {
                            SettingsStore.putInt(1137, context, "firstLaunchVersion")
                        }
                        if (firstLaunchVersion < 324) {
                            lastSession = sessionCount
                            LocalDataStore.postToWorker(StartupRunnable(context, false))
                        }
                    }
                    // A user who rated while the stored version was 1137 is not prompted again
                    // while that value stays the same.
                    if (rated && version == 1137) return false
                    // Without a conditions array, only the session rule is checked.
                    var conditions = ratingSettings.optJSONArray("conditions")
                    if (conditions == null) {
                        conditions = JSONArray()
                        conditions.put("session")
                    }
                    // Rules are tried in array order; the first one that fires records its name
                    // and returns true, and unknown names are skipped.
                    for (index in 0 until conditions.length()) {
                        val condition = conditions.optString(index)
                        if (condition.equals("session")) {
                            if (rated) {
                                // Example: the user rated at session 40 under a different version,
                                // so with the default gap of 50 the prompt fires at session 90.
                                if (sessionCount - lastSession >= ratingSettings.optInt("upgrade", 50)) {
                                    // already rated. user upgrade app.
                                    saveRatingCondition(context, "session")
                                    return true
                                }
                            } else {
                                // The base is still 0, so the prompt waits until sessionCount
                                // reaches first, which defaults to 5.
                                if (lastSession == 0) {
                                    // first prompt
                                    if (sessionCount >= ratingSettings.optInt("first", 5)) {
                                        saveRatingCondition(context, "session")
                                        return true
                                    }
                                } else {
                                    // Example: with the base at session 12 and the default of 20,
                                    // the prompt fires at session 32.
                                    if (sessionCount - lastSession >= ratingSettings.optInt("reshow", 20)) {
                                        // reshow
                                        saveRatingCondition(context, "session")
                                        return true
                                    }
                                }
                            }
                        } else if (condition.equals("playedMinute") or condition.equals("playedMinuteClosedFromHistory") or condition.equals("playedEpisodeCount") or condition.equals("historyPlayedMinute")) {
                            // these conditions never trigger the prompt
                            continue
                        } else if (condition.equals("pushOpenCount")) {
                            // Follows the same three cases as the session rule, but compares
                            // accumulated push opens with the snapshot count; the defaults are 15,
                            // 5 and 10.
                            val pushOpenCountAccumulated = SettingsStore.getInt(0, context, "accumulatedPushOpenCount")
                            if (rated) {
                                if (pushOpenCountAccumulated - pushOpenCount >= ratingSettings.optInt("upgradePushOpenCount", 15)) {
                                    // already rated. user upgrade app.
                                    saveRatingCondition(context, "pushOpenCount")
                                    return true
                                }
                            } else {
                                if (pushOpenCount == 0) {
                                    // first prompt
                                    if (pushOpenCountAccumulated >= ratingSettings.optInt("firstPushOpenCount", 5)) {
                                        saveRatingCondition(context, "pushOpenCount")
                                        return true
                                    }
                                } else {
                                    if (pushOpenCountAccumulated - pushOpenCount >= ratingSettings.optInt("reshowPushOpenCount", 10)) {
                                        // reshow
                                        saveRatingCondition(context, "pushOpenCount")
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the reshow time has not passed or no rule fires.
            return false
        }
        return false
    }

    @JvmStatic
    fun saveRatingCondition(context: Context, condition: String) {
        // Read-modify-write: only the condition key changes, so the fields saved by saveRated are
        // kept.
        val ratingCondition = getRatingCondition(context)
        try {
            ratingCondition.put("condition", condition)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TvUtils.writeFile(context, "freetv_last_rating_condition.json", ratingCondition.toString())
    }

    @JvmStatic
    fun saveRated(context: Context, rated: Boolean) {
        // Snapshots the current counters along with the answer; shouldShowRating measures later
        // gaps from these values and compares version with 1137.
        val ratingCondition = getRatingCondition(context)
        try {
            ratingCondition.put("rated", rated)
            ratingCondition.put("time", System.currentTimeMillis())
            ratingCondition.put("session", Settings2.getSessionCount(context))
            ratingCondition.put("version", 1137)
            ratingCondition.put("playedMinute", Settings2.getAccumulatedPlayedMinute(context))
            ratingCondition.put("playedEpisodeCount", SettingsStore.getInt(0, context, "accumulatedPlayedEpisodeCount"))
            ratingCondition.put("historyPlayedMinute", SettingsStore.getInt(0, context, "accumulatedHistoryPlayedMinute"))
            ratingCondition.put("pushOpenCount", SettingsStore.getInt(0, context, "accumulatedPushOpenCount"))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TvUtils.writeFile(context, "freetv_last_rating_condition.json", ratingCondition.toString())
    }
    
    
    @JvmStatic
    fun checkRegistration(context: Activity) {
        // Nothing to do once registration has been flagged as successful.
        if (context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).getBoolean(context.getString(R.string.pref_key_IsSuccessRegister), false)) return
        // When a UTM string is already stored, registration runs directly with utmFrom "app";
        // otherwise the install referrer is fetched first.
        if (context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).contains(context.getString(R.string.pref_key_UTM_String)))
            registerInstall(context, "app")
        else  {
            val callback = SharedPrefsReferrerCallback(context)
            // Unlisted codes map to an empty status. For example, SERVICE_MISSING reports
            // no_play_services_SERVICE_MISSING, while an unknown code reports no_play_services_.
            val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            val status = (when (code) {
                ConnectionResult.SUCCESS                      -> "SUCCESS"
                ConnectionResult.SERVICE_MISSING              -> "SERVICE_MISSING"
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "SERVICE_VERSION_UPDATE_REQUIRED"
                ConnectionResult.SERVICE_DISABLED             -> "SERVICE_DISABLED"
                ConnectionResult.SERVICE_INVALID              -> "SERVICE_INVALID"
                ConnectionResult.SERVICE_UPDATING             -> "SERVICE_UPDATING"
                else                                          -> ""
            }).apply { "Google Play Service $this" }
            // While Play services is updating, nothing is fetched or reported.
            if (code != ConnectionResult.SERVICE_UPDATING) {
                if (code == ConnectionResult.SUCCESS)
                    try {
                        // Runs fetchReferrer in a new scope on the IO dispatcher. SupervisorJob
                        // keeps a failed child from cancelling that scope, and this method returns
                        // without waiting.
                        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { fetchReferrer(context, callback) }
                    }  catch (securityException: SecurityException) {
                        securityException.message
                        callback.onFailure("install_referrer_SecurityException")
                    }  catch (exception: Exception) {
                        exception.message
                        callback.onFailure("install_referrer_" + exception::class.java.simpleName)
                    }
                else
                    callback.onFailure("no_play_services_$status")
            }
        }
    }

    // Supplies a new, empty sorted set.
    override fun construct(): Any {
        // TreeSet uses natural ordering, so any elements added must be mutually Comparable, or
        // adding throws ClassCastException.
        return TreeSet<Any?>()
    }

    /**
     * Task.getResult throws if the task failed or has not finished, and the cast throws if the
     * result is not an InstallationTokenResult.
     */
    override fun then(task: Task<Any?>): Any? {
        return (task.result as InstallationTokenResult).token
    }
}
