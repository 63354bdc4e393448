/*
 * Implements several unrelated callbacks in one class, each casting the stored target to the type
 * that callback needs. A true observed value navigates to login confirmation. Ad SDK start-up
 * posts a dialog action and a sticky event, and balloon clicks dismiss a balloon. A Task
 * continuation either releases a latch or turns a registration Bundle into a string or an
 * IOException, and client config goes to OnboardingActivity.
 */
package app.draritra.vlive.onboarding

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import app.draritra.vlive.DraritraSDK
import app.ads.AdConfig
import app.draritra.vlive.ui.dialogs.fragments.DialogAction
import app.home.BalloonManager

import org.greenrobot.eventbus.EventBus
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import events.AdsInitEvent

import java.io.IOException
import java.util.concurrent.CountDownLatch

import live.free.tv.GlobalApplication
import live.free.tv.InitActivity
import live.free.tv.login.LoginAccountFragment
import live.free.tv_us.R

import com.skydoves.balloon.OnBalloonClickListener
import app.text.CommentSendView

/**
 * One class serves several callback interfaces; target's type depends on which callback is used,
 * and kind chooses a branch only in onBalloonClick and then.
 */
class OnboardingCallbacks(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DraritraSDK.ClientConfigCallback, Continuation<Any?, Any?>,
    AppLovinSdk.SdkInitializationListener, OnBalloonClickListener, Observer<Any?> {

    override fun onChanged(value: Any?) {
        val fragment = target as LoginAccountFragment
        if (value as Boolean) {
            NavHostFragment.findNavController(fragment).navigate(R.id.loginConfirmationFragment, null, null)
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val activity = target as InitActivity
        Thread.currentThread().id
        Thread.currentThread().name
        // The dialog action is posted to the main thread only when the ad settings are non-empty.
        // The sticky AdsInitEvent is posted either way, and because it is sticky it also reaches
        // subscribers that register later.
        if (AdConfig.getAdSettings(activity).length() != 0) {
            GlobalApplication.postToMain(DialogAction(activity, 2))
        }
        EventBus.getDefault().postSticky(AdsInitEvent())
    }

    override fun onBalloonClick(view: View) {
        when (kind) {
            // For any other kind, the BalloonManager's sharePushBalloon must be non-null, since !!
            // throws otherwise.
            8 -> (target as CommentSendView).balloon.dismiss()
            else -> (target as BalloonManager).sharePushBalloon!!.dismiss()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            4 -> {
                (target as CountDownLatch).countDown()
                null
            }
            else -> {
                // getResult rethrows an IOException stored in the task as it is, and a null Bundle
                // is treated as the service being unavailable.
                val result = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // The lookup order is registration_id, then unregistered, then error. A Bundle
                // holding only unregistered=x returns x, error=RST throws INSTANCE_ID_RESET, any
                // other error throws with that text, and none of the three throws
                // SERVICE_NOT_AVAILABLE.
                var string: String? = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        result.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
        }
    }

    override fun onGetConfig(config: Any?) {
        OnboardingActivity.onClientConfig(target as OnboardingActivity, config)
    }
}
