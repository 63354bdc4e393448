/*
 * Starts a config request for an activity. After a registration check, it turns the device
 * parameters into a JSON body. It passes the activity and load options to q_2, and the result
 * becomes the ConfigClient session that sends the body to the config endpoint.
 */
package app.acps2

import android.app.Activity
import app.acps.AcpsUtils
import app.acps.ConfigState
import app.network.ConfigClient
import app.registration.ActivityUtils
import com.applovin.exoplayer2.a.q_2
import org.json.JSONObject

internal fun Activity.initProcessCoroutine(forceLoad: Boolean, allowCache: Boolean, configCallback: AcpsUtils.ConfigCallback?) {
    ActivityUtils.checkRegistration(this)
    val options = LoadOptions(forceLoad, allowCache, configCallback)
    val parameters = ConfigState.getDeviceParams(this)
    val data = JSONObject(parameters)
    val session = q_2(this, options)
    val acpsClient = ConfigClient(session)
    acpsClient.send(this, "https://config.example/prod/client/getconfig", data)
}
