/*
 * Implements four listener interfaces on one object and forwards each callback to the single
 * target, cast to the type that callback expects. Three callbacks hand off to a refresh,
 * keyboard-hiding or balloon-dismiss action, while onResponse handles a JSON configuration reply.
 * There the target's holder supplies the activity and load options, and the options decide whether
 * update versions are compared with the installed version and whether rate-app counters are stored
 * or cleared in the library's shared preferences. Each callback works only when target has the
 * type it casts to.
 */
package app.draritra.vlive.ui.dialogs.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.draritra.vlive.ui.ActionClickListener2
import com.android.volley.Response
import com.synelix.commonlib.R
import app.acps2.LoadOptions
import app.home.BalloonManager
import com.skydoves.balloon.OnBalloonClickListener
import live.free.tv.login.LoginConfirmationFragment
import app.network.ConfigClient
import app.acps.ConfigState
import org.json.JSONObject
import update.ForcedUpdateOkListener
import update.OptionalUpdateOkListener
import update.UpdateState

/**
 * Shared callback object; each interface method forwards to [target].
 */
class MultiCallbackListener(val target: Any) : SwipeRefreshLayout.OnRefreshListener, Response.Listener<Any?>,
        Observer<Boolean?>, OnBalloonClickListener {
    override fun onResponse(response: Any?) {
        val configClient = target as ConfigClient
        val holder = configClient.holder as com.applovin.exoplayer2.a.q_2
        val activity = holder.c as Activity
        val options = holder.d as LoadOptions

        // A null response skips both the update check and the rate-app preferences.
        val jsonObj = response as JSONObject?
        if(jsonObj != null) {
            if (options.checkUpdate) {
                val forcedUpdateVersion = jsonObj.optInt(activity.getString(R.string.sys_info_forcedUpdateVersion), 0)
                val optionalUpdateVersion = jsonObj.optInt(activity.getString(R.string.sys_info_optionalUpdateVersion), 0)
                val forcedUpdateAppId = jsonObj.optString(activity.getString(R.string.sys_info_forcedUpdateAppId), "")
                val optionalUpdateAppId = jsonObj.optString(activity.getString(R.string.sys_info_optionalUpdateAppId), "")
                val appVer = ConfigState.getVersionCode(Int.MAX_VALUE, activity)
                // Missing version keys read as 0. With installed version 120 and forced version
                // 120 the check is true, since equality counts; with forced 119 and optional 125
                // an optional update results.
                val isForcedUpdate: Boolean = appVer <= forcedUpdateVersion
                val isOptionalUpdate: Boolean = appVer <= optionalUpdateVersion
                // A forced update wins when both comparisons hold.
                val updateState = when {
                    isForcedUpdate -> UpdateState.ForcedUpdateState(forcedUpdateAppId)
                    isOptionalUpdate -> UpdateState.OptionalUpdateState(optionalUpdateAppId)
                    else -> UpdateState.NoUpdateState
                }
                if (updateState is UpdateState.ForcedUpdateState) {
                    val appId = updateState.appId
                    // No dialog is shown on a finishing activity, and in that case the load
                    // callback is not called either.
                    if (!activity.isFinishing) {
                        try {
                            val builder: AlertDialog.Builder =
                                    AlertDialog.Builder(activity)
                                            .setCancelable(false)
                                            .setMessage(R.string.commonlib_forced_update_text)
                                            .setPositiveButton(R.string.commonlib_ok, ForcedUpdateOkListener())
                            val alertDialog = builder.create()
                            alertDialog.show()
                            // getButton returns the button only after show(), so this must follow
                            // show(); the new click listener replaces the dialog's default
                            // handling, so pressing OK does not dismiss this non-cancelable
                            // dialog.
                            val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            button.setOnClickListener(ActionClickListener2(2, activity, appId))
                            // The load is reported as failed once the forced dialog is up; if
                            // building or showing it throws, the catch skips this call.
                            options.callback?.onFailure()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else if (updateState is UpdateState.OptionalUpdateState) {
                    val appId = updateState.appId
                    if (!activity.isFinishing) {
                        try {
                            val builder: AlertDialog.Builder =
                                    AlertDialog.Builder(activity)
                                            .setCancelable(false)
                                            .setMessage(R.string.commonlib_optional_update_text)
                                            .setPositiveButton(R.string.commonlib_ok, OptionalUpdateOkListener(activity, appId))
                                            .setNegativeButton(R.string.commonlib_not_now, ForcedUpdateOkListener())
                            // onSuccess follows the optional prompt, whose Not now button uses the
                            // same listener class as the forced dialog's OK.
                            builder.show()
                            options.callback?.onSuccess()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else if (updateState == UpdateState.NoUpdateState) {
                    // Nothing to update.
                }
            }
            if (options.checkRateApp) {
                // Absent counter keys are stored as -1 rather than left out.
                val firstRateAppCounter = jsonObj.optInt(activity.getString(R.string.sys_info_firstRateAppCount), -1)
                val rateAppCounterClickNo = jsonObj.optInt(activity.getString(R.string.sys_info_clickNoRateAppCount), -1)
                val rateAppCounterClickYes = jsonObj.optInt(activity.getString(R.string.sys_info_clickYesRateAppCount), -1)
                val sharedPref: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.lib_shared_pref_name), MODE_PRIVATE)
                sharedPref.edit().putInt(activity.getString(R.string.pref_key_FirstRateAppCounter), firstRateAppCounter)
                        .putInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickNo), rateAppCounterClickNo)
                        .putInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickYes), rateAppCounterClickYes)
                        .apply()
            } else {
                // When rate-app checking is off, all three counter keys are removed instead.
                val sharedPref: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.lib_shared_pref_name), MODE_PRIVATE)
                sharedPref.edit().remove(activity.getString(R.string.pref_key_FirstRateAppCounter))
                        .remove(activity.getString(R.string.pref_key_RetryRateAppCounterClickNo))
                        .remove(activity.getString(R.string.pref_key_RetryRateAppCounterClickYes))
                        .apply()
            }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh reloads the user profile dialog through its static helper.
        UserProfileDialogFragment.refresh(target as UserProfileDialogFragment)
    }
    override fun onBalloonClick(view: View) {
        (target as BalloonManager).shareBalloon!!.dismiss()
    }
    override fun onChanged(isLoading: Boolean?) {
        // The keyboard is hidden on every change, whatever the loading value, including null.
        LoginConfirmationFragment.hideKeyboard(target as LoginConfirmationFragment)
    }
}
