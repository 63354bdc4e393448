/*
 * Handles a tap on a OneSignal push: it rebuilds a PushNotification from the payload's additional
 * data, posts an open event for analytics, derives a deeplink and launches MainPage with it. When
 * a deeplink is present and onboarding is not yet finished, it first records onboarding as
 * finished and posts a UserMetadataTask. Both tasks go to EventTracker's handler.
 */
package live.free.tv.push

import android.content.Intent
import android.net.Uri

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

import live.free.tv.GlobalApplication
import live.free.tv.MainPage

import app.push.PushNotification
import app.push.PushUtils

import org.json.JSONObject

import app.ads.UserMetadataTask
import app.settings.EventTracker
import app.settings.GuidePrefs
import app.settings.PushOpenTask

class TvOneSignalNotificationOpenHandler : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // Get custom datas from notification
        val data: JSONObject = result.notification.additionalData ?: JSONObject()
        val notification = PushNotification(GlobalApplication.appContext, data)
        notification.setPushIdIfAbsent(result.notification.notificationId)
        notification.setCollapseIdIfAbsent(result.notification.collapseId)
        // Title and body are replaced only when the payload carries them.
        result.notification.title?.let { notification.title = it }
        result.notification.body?.let { notification.body = it }
        notification.applyData(data)
        notification.isRead = true
        val params = notification.toAnalyticsMap()
        EventTracker.getHandler(GlobalApplication.appContext).post(PushOpenTask(GlobalApplication.appContext, params, 10))

        // A null link becomes an empty string, which the check below treats as no deeplink.
        val finalDeeplinkString = PushUtils.getInstance().buildPushUri(data, notification) ?: ""

        val isOnboardingFinished =
            GuidePrefs.getBoolean(GlobalApplication.appContext, "isOnboardingFinished", false)

        // Deeplink present and onboarding not yet finished
        if (finalDeeplinkString != "" &&
            !isOnboardingFinished
        ) {
            // Opening a push that carries a deeplink counts as finishing onboarding; the flag is
            // saved before UserMetadataTask is posted.
            GuidePrefs.putBoolean(
                GlobalApplication.appContext,
                "isOnboardingFinished",
                true
            )

            EventTracker.getHandler(GlobalApplication.appContext).post(
                UserMetadataTask(
                    GlobalApplication.appContext,
                    7
                )
            )
        }

        val i = Intent(GlobalApplication.appContext, MainPage::class.java)
        // Needed because the activity is started from the application context rather than an
        // activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no deeplink this sets an empty Uri.
        i.setData(Uri.parse(finalDeeplinkString))
        GlobalApplication.appContext.startActivity(i)
    }
}
