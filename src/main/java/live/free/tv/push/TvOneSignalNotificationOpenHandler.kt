package live.free.tv.push

import android.content.Intent
import android.net.Uri

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

import live.free.tv.GlobalApplication
import live.free.tv.MainPage

import notifications.PushManager
import notifications.PushNotification

import org.json.JSONObject

import utils.ContextRunnable
import utils.Handlers
import utils.ParamsRunnable
import utils.PrefUtils

class TvOneSignalNotificationOpenHandler : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // Get custom datas from notification
        val data: JSONObject = result.notification.additionalData
        val notification = PushNotification(GlobalApplication.appContext, data)
        notification.setNotificationId(result.notification.notificationId)
        notification.setCollapseId(result.notification.collapseId)
        // Title and body replace the constructor's values only when non-null.
        result.notification.title?.let { notification.title = it }
        result.notification.body?.let { notification.body = it }
        notification.parseAdditionalData(data)
        notification.opened = true
        val params = notification.toParams()
        // The event params are posted to the handler rather than handled inline.
        Handlers.get(GlobalApplication.appContext).post(ParamsRunnable(GlobalApplication.appContext, params, 10))

        PushManager.getInstance().setup(GlobalApplication.appContext)

        val finalDeeplinkString = PushManager.getDeeplink(data, notification)

        val isOnboardingFinished =
            PrefUtils.getBoolean(GlobalApplication.appContext, "isOnboardingFinished", false)

        // Deeplink present and onboarding not yet finished
        if (finalDeeplinkString != "" &&
            !isOnboardingFinished
        ) {
            // Opening a push that carries a deeplink counts as finishing onboarding; the flag is
            // saved before ContextRunnable is posted.
            PrefUtils.setBoolean(
                GlobalApplication.appContext,
                "isOnboardingFinished",
                true
            )

            Handlers.get(GlobalApplication.appContext).post(
                ContextRunnable(
                    GlobalApplication.appContext,
                    7
                )
            )
        }

        val i = Intent(GlobalApplication.appContext, MainPage::class.java)
        // NEW_TASK is required because the activity is started from the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An empty deeplink still starts MainPage, with an empty data Uri.
        i.setData(Uri.parse(finalDeeplinkString))
        GlobalApplication.appContext.startActivity(i)
    }
}
