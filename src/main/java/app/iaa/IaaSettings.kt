/*
 * Holds four identifying strings, filled by one of two constructors: one reads SharedPreferences
 * and the other reads a JSON object. In both cases the keys are looked up from string resources,
 * so the resource values decide which entries are read.
 */
package app.iaa

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.synelix.commonlib.R
import org.json.JSONObject

class IaaSettings {

    @JvmField
    val iaaName: String?
    @JvmField
    val appFrom: String?
    @JvmField
    val appTo: String?
    @JvmField
    val variantName: String? // 變體名稱

    constructor(ctx: FragmentActivity, prefs: SharedPreferences) {
        // A preference that is missing leaves its field null.
        iaaName = prefs.getString(ctx.getString(R.string.pref_key_iaaName), null)
        appFrom = prefs.getString(ctx.getString(R.string.pref_key_appFrom), null)
        appTo = prefs.getString(ctx.getString(R.string.pref_key_appTo), null)
        variantName = prefs.getString(ctx.getString(R.string.pref_key_variantName), null)
    }

    constructor(ctx: Context, jSet: JSONObject) {
        // JSONObject.optString returns an empty string for a missing key, so fields built by this
        // constructor are not null when a key is absent.
        iaaName = jSet.optString(ctx.getString(R.string.iaa_name))
        appFrom = jSet.optString(ctx.getString(R.string.iaa_appFrom))
        appTo = jSet.optString(ctx.getString(R.string.iaa_appTo))
        variantName = jSet.optString(ctx.getString(R.string.iaa_variantName))
    }
}
