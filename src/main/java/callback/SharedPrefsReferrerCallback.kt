/*
 * Stores whatever string the referrer fetch hands back (the referrer on onFailure, an error code
 * on onProgress) under the UTM preference key, then registers the install with source "service".
 * onComplete does nothing.
 */
package callback

import android.app.Activity
import android.content.Context

import com.synelix.commonlib.R

import app.registration.ActivityUtils
class SharedPrefsReferrerCallback(activity: Activity) : ResultCallback2 {

	/**
	 * The activity serves as the context for both the preference writes and the install
	 * registration.
	 */
	val context: Context = activity

	override fun onFailure(value: String) {
		context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).edit().putString(context.getString(R.string.pref_key_UTM_String), value).apply()
		ActivityUtils.registerInstall(context, "service")
	}

	override fun onProgress(errorMessage: String) {
		context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).edit().putString(context.getString(R.string.pref_key_UTM_String), errorMessage).apply()
		ActivityUtils.registerInstall(context, "service")
	}

	override fun onComplete() {}
}
