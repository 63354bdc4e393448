/*
 * Each top-level key of a web view JSON message is handled on its own inside its own try, so a
 * failing "setup" does not stop an "update" in the same message. Setup answers each requested name
 * from a dedicated setting, or else from the shared "jsParamsMap" object. Update writes the names
 * it knows to their dedicated settings and merges every other name into "jsParamsMap".
 */
package app.settings

import android.app.Activity
import app.acps.AcpsUtils
import app.registration.ActivityUtils
import live.free.tv.MainPage
import org.json.JSONObject

/**
 * Handles messages from the web view: "setup" asks for the listed values, which are passed back as
 * variables, and "update" stores the values it carries.
 */
class JsMessageHandler(val activity: Activity) : AcpsUtils.JsonCallback {
    override fun onResult(json: JSONObject) {
        for (key in json.keys()) {
            try {
                if (key == "setup") {
                    // A value that is not an array throws here, and the catch then skips the whole
                    // setup key.
                    val idsToPass = json.getJSONArray(key)
                    val result = JSONObject()
                    val rateState = ActivityUtils.getRatingCondition(activity)
                    // This is read once before the loop, and names with no dedicated case are
                    // answered from it, or with 0 if absent.
                    val store = SettingsStore.getJsonObject(activity, "jsParamsMap", "{}")
                    for (i in 0 until idsToPass.length()) {
                        val varName = idsToPass.getString(i)
                        when(varName){
                            "reviewPrompt_userReviewStatus" ->{
                                // A true "rated" flag maps to 1, and anything else, including a
                                // missing flag, maps to -1.
                                if(rateState.optBoolean("rated")){
                                    result.put(varName, 1)
                                }else{
                                    result.put(varName, -1)
                                }
                            }
                            "reviewPrompt_lastCheckAppVersion"->{
                                // An update carrying this name has no case of its own, so it is
                                // stored in jsParamsMap, while setup keeps answering from
                                // lastRateCheckVersion.
                                result.put(varName, SettingsStore.getInt(0, activity, "lastRateCheckVersion"))
                            }
                            "client_appId" ->{
                                result.put(varName, "YOUR_APP_ID")
                            }
                            "client_appOpenCount" ->{
                                result.put(varName, SettingsStore.getInt(0, activity, "clientOpenAppCount"))
                            }
                            "reviewPrompt_lastPromptTimestamp" ->{
                                result.put(varName, SettingsStore.getLong(0L, "reviewLastPrompt", activity))
                            }
                            "client_heartbeatCount" ->{
                                // This needs the activity to be a MainPage; with any other
                                // activity the cast throws and the catch drops the rest of the
                                // setup answer.
                                result.put(varName, (activity as MainPage).playerContainer.currentChannelHeartbeat)
                            }
                            "js_actionDoneMap" ->{
                                result.put(varName, SettingsStore.getJsonObject(activity, "jsActionDoneMap", "{}"))
                            }
                            "newsPrompt_lastPromptTimestamp" ->{
                                result.put(varName, SettingsStore.getLong(0L, "newsLastPrompt", activity))
                            }

                            else -> {
                                if (store.has(varName)) {
                                    result.put(varName, store[varName])
                                } else {
                                    result.put(varName, 0)
                                }
                            }
                        }
                    }
                    // Each answer is passed to the web view through setVariable with this shared
                    // object, and when there is no web view nothing is sent.
                    val variables = JSONObject()
                    for (id in result.keys()) {
                        val response = result.opt(id)
                                ?: continue
                        AcpsUtils.webView?.setVariable(id, response, variables)
                                ?: continue
                    }
                } else if (key == "update") {
                    val jsInfo = json.getJSONObject(key)
                    for (id in jsInfo.keys()) {
                        when(id){
                            "reviewPrompt_userReviewStatus" ->{
                                // Only an exact 1 saves the app as rated, while -1, 0, or a
                                // missing or non-numeric value (which optInt reads as 0) all save
                                // it as not rated.
                                if(jsInfo.optInt(id) == 1){
                                    ActivityUtils.saveRated(activity, true)
                                }else{
                                    ActivityUtils.saveRated(activity, false)
                                }
                            }
                            "client_appOpenCount" ->{
                                // A missing or non-numeric value is stored as 0.
                                SettingsStore.putInt(jsInfo.optInt(id), activity, "clientOpenAppCount")
                            }
                            "reviewPrompt_lastPromptTimestamp" ->{
                                SettingsStore.putLong(jsInfo.optLong(id), "reviewLastPrompt", activity)
                            }
                            "js_actionDoneMap" ->{
                                SettingsStore.putJsonObject(activity, "jsActionDoneMap", "{}", jsInfo.optJSONObject(id))
                            }
                            "newsPrompt_lastPromptTimestamp" ->{
                                SettingsStore.putLong(jsInfo.optLong(id), "newsLastPrompt", activity)
                            }

                            else ->{
                                // Any other name is merged into jsParamsMap by reading, putting
                                // and writing it back, so other entries survive and a repeated
                                // name is overwritten; setup later returns it from here.
                                val js = SettingsStore.getJsonObject(activity, "jsParamsMap", "{}")
                                js.put(id, jsInfo[id])
                                SettingsStore.putJsonObject(activity, "jsParamsMap", "{}", js)
                            }
                        }
                    }
                } else if (key == "log") {
                    // log messages are ignored
                }
            } catch (exception: Exception) {
                // The error is printed and swallowed, and the loop goes on to the next top-level
                // key.
                exception.printStackTrace()
            }
        }
    }
}
