package app.fennetia.sdk.giftlist

import android.app.Activity
import app.acps.AcpsUtils
import com.android.volley.Response
import com.synelix.commonlib.R
import iaa.IaaManager
import org.json.JSONObject

/**
 * Handles the reply to an IAA request by id: the IAA it holds becomes the current dialog and the
 * callback is told; a null reply does nothing.
 */
class d_2(private val activity: Activity, private val callback: AcpsUtils.ExternalLinkClient?) : Response.Listener<Any?> {
    override fun onResponse(response: Any?) {
        val json = response as JSONObject? ?: return
        IaaManager.handleConfig(activity, callback, json.optJSONObject(activity.getString(R.string.iaa_json_name)))
    }
}
