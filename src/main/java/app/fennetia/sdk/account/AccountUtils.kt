/*
 * Stores account data returned by the server in the app's shared preferences and keeps a
 * JSON-serialised list of news sticker items in a separate preferences file. Login and
 * registration results are written field by field, each with a save-time stamp. The sticker list
 * goes through putArrayList and getArrayList, which share the in-memory mCache, so reads after a
 * write skip JSON parsing. Writes use apply, so they take effect in memory at once and reach disk
 * later.
 */
package app.fennetia.sdk.account

import android.content.Context
import app.fennetia.sdk.getSharedPref
import app.fennetia.sdk.results.AccountLoginResult
import app.fennetia.sdk.results.AccountRegisterResult
import app.fennetia.sdk.results.NewsStickerItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date

object AccountUtils {
    /**
     * Keyed only by the preference key, not the file name, and holds the very list object written
     * or read, so changes a caller makes to a returned list show up in later reads.
     */
    private val mCache = HashMap<String, Any>()
    /**
     * Created anew on each read, so every saved TimeStamp is the time of the save.
     */
    private val date: Date get() = Date()

    /**
     * Resolution order: a null pref_name returns def without touching the cache; a cached entry
     * wins when cache is true; a missing key returns def and caches nothing; otherwise the parsed
     * list is cached even when cache is false, so a call with cache = false refreshes the entry
     * from disk.
     */
    private fun <T> getArrayList(context: Context, pref_name: String?, key: String, c: Class<T>, def: ArrayList<T>? = null, cache: Boolean = true): ArrayList<T>? {
        if (pref_name == null) {
            return def
        }
        if (cache) {
            if (mCache.containsKey(key)) {
                return mCache[key] as ArrayList<T>
            }
        }
        // A parameterised type keeps the element class, so Gson builds items of type c rather than
        // generic maps.
        val type: Type = TypeToken.getParameterized(ArrayList::class.java, c).getType()
        val prefs = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        val jsonString = prefs.getString(key, null) ?: return def
        val list = Gson().fromJson<Any>(jsonString, type) as ArrayList<T>
        mCache[key] = list
        return list
    }

    /**
     * A null pref_name makes this a no-op, leaving the cache unchanged.
     */
    private fun <T> putArrayList(context: Context, pref_name: String?, key: String, list: ArrayList<T>) {
        if (pref_name == null) {
            return
        }
        val gson = Gson()
        val jsonString = gson.toJson(list)
        val prefs = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(key, jsonString)
        editor.apply()
        // The cache is updated immediately, so getArrayList returns this list even before apply
        // has reached disk.
        mCache[key] = list as kotlin.Any
    }

    fun getNewStickerList(context: Context): ArrayList<NewsStickerItem>? {
        return getArrayList(context, "FORTUNE_BOX_NOTIFICATION_SHARED_PREFERENCE", "NewsStickerList", NewsStickerItem::class.java, null)
    }

    /**
     * Only saveRegistrationInfo writes Username, so this becomes true once a registration result
     * has been saved.
     */
    fun isAccountExists(context: Context) = context.getSharedPref().getString("Username", null) != null

    /**
     * Stores counters and the validation check but no identity fields; the keys RemainRefillTime
     * and EntryUpperBound hold remainFillTime and limitedEntry.
     */
    fun saveLoginInfo(context: Context, result: AccountLoginResult) {
        val editor = context.getSharedPref().edit()
        editor.putInt("Id", result.uid)
        editor.putInt("EnteredTimes", result.enteredTimes)
        editor.putInt("FreeEntryLimit", result.freeEntryLimit)
        editor.putInt("RefillPeriod", result.refillPeriod)
        editor.putInt("RemainRefillTime", result.remainFillTime)
        editor.putInt("EntryUpperBound", result.limitedEntry)
        // Milliseconds since the epoch at the moment of saving.
        editor.putLong("TimeStamp", date.time)
        editor.putString("ValidationCheck", result.validationCheck)
        editor.apply()
        // The sticker list is written after apply, so if this step fails, the error is printed and
        // dropped and the account fields stay saved.
        try {
            setNewsStickerList(context, result.newsTickerList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also stores the username and password that getLoginResult reads back for later logins, but
     * leaves the news sticker list untouched.
     */
    fun saveRegistrationInfo(context: Context, result: AccountRegisterResult) {
        val editor = context.getSharedPref().edit()
        editor.putInt("Id", result.uid)
        editor.putString("Username", result.username)
        editor.putString("Password", result.password)
        editor.putString("Nickname", result.nickname)
        editor.putString("Avatar", result.avatarPicture)
        editor.putInt("EnteredTimes", result.enteredTimes)
        editor.putInt("FreeEntryLimit", result.freeEntryLimit)
        editor.putInt("RefillPeriod", result.refillPeriod)
        editor.putInt("RemainRefillTime", result.remainFillTime)
        editor.putInt("EntryUpperBound", result.limitedEntry)
        editor.putLong("TimeStamp", date.time)
        editor.putString("ValidationCheck", result.validationCheck)
        editor.apply()
    }

    fun setNewsStickerList(context: Context, list: ArrayList<NewsStickerItem>) {
        putArrayList(context, "FORTUNE_BOX_NOTIFICATION_SHARED_PREFERENCE", "NewsStickerList", list)
    }
}
