/*
 * Posts registration data through Volley. On any reply it sets the success flag in the library's
 * shared preferences and clears ActivityUtils.isRegistering. On failure it hands off to a
 * RegisterErrorListener given the URL, this fetcher, the context and the payload.
 */
package app.network

import android.content.Context
import android.view.View
import app.registration.ActivityUtils
import com.synelix.commonlib.R
import org.json.JSONObject

/**
 * Registers the install with the device info; a reply marks the registration done, so later
 * starts do not register again.
 */
class RegisterFetcher(@JvmField val context: Context) {

    interface ViewClickHandler {
        fun onViewClick(view: View)
    }

    fun send(context: Context, url: String, payload: JSONObject) {
        VolleyClient.getInstance(context).enqueue(
            JsonPostRequest(url, payload, {
                // Uses the context passed to send, not the one given to the constructor. apply
                // writes the preference asynchronously.
                context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
                    .edit().putBoolean(context.getString(R.string.pref_key_IsSuccessRegister), true).apply()
                // Cleared here only on success. The error path is left to RegisterErrorListener.
                ActivityUtils.isRegistering = false
            }, RegisterErrorListener(url, this, context, payload))
        )
    }
}
