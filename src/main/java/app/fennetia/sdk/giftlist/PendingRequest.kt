/*
 * Receives the reply to an IAA request. It takes the object stored under the key named by the
 * iaa_json_name resource and passes it to IaaManager.handleConfig, together with the stored
 * activity and listener. IaaRequest forwards its parsed reply here when it is given one of these
 * as its request.
 */
package app.fennetia.sdk.giftlist

import android.app.Activity
import app.acps.AcpsUtils
import com.android.volley.Response
import com.synelix.commonlib.R
import iaa.IaaManager
import org.json.JSONObject

/**
 * An IAA request by id: the activity and listener it was made for, and the handler of its reply,
 * whose IAA becomes the current dialog; a null reply does nothing.
 */
class PendingRequest(@JvmField val activity: Activity, @JvmField val listener: AcpsUtils.ExternalLinkClient?) : Response.Listener<Any?> {
    override fun onResponse(response: Any?) {
        // The reply must be a JSONObject or null, which is exactly what parseJson produces.
        val json = response as JSONObject? ?: return
        // optJSONObject gives null when the key is missing or does not hold an object, and that
        // null goes on to handleConfig.
        IaaManager.handleConfig(activity, listener, json.optJSONObject(activity.getString(R.string.iaa_json_name)))
    }
}
