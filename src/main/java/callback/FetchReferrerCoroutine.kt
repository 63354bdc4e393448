/*
 * Reads the Play install referrer and reports the result through a ResultCallback2.
 * startConnection only registers a listener, so this function returns at once and every result
 * arrives later through onInstallReferrerSetupFinished. On OK it reads the referrer details,
 * closes the connection and checks a shared-preference flag. If the flag is clear, it logs a
 * "newInstall" event (only when the running versionName equals the referrer's install version),
 * then sets the flag. The referrer string goes to onFailure, setup and read errors go to
 * onProgress as "install_referrer_" codes, and SERVICE_DISCONNECTED goes to onComplete.
 */
package callback

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.RemoteException
import android.util.ArrayMap

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.synelix.commonlib.R

import java.net.URLDecoder
import java.util.Locale

import app.acps.AcpsUtils
import app.settings.EventTracker

suspend fun fetchReferrer(
		context: Context?,
		callback: ResultCallback2
) {
	// A null context throws before any client is built, so the callback is never called.
	if (context == null) {
		throw IllegalArgumentException("Please provide a valid Context.")
	}
	// Debug text that is built but never shown
	var logMessage: String? = null
	val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
	// The listener runs later, on the client's callback; response codes not matched by the when
	// below invoke no callback.
	referrerClient.startConnection(object : InstallReferrerStateListener {
		override fun onInstallReferrerSetupFinished(responseCode: Int) {
			when (responseCode) {
			
				InstallReferrerClient.InstallReferrerResponse.OK -> {

					var referrerStr = ""
					var referrerClickTime: Long = 0
					var appInstallTime: Long = 0
					var installVersion: String? = ""
					// Connection established.
					try {
						val response: ReferrerDetails = referrerClient.getInstallReferrer()
						referrerStr = response.getInstallReferrer()
						referrerClickTime = response.getReferrerClickTimestampSeconds()
						appInstallTime = response.getInstallBeginTimestampSeconds()
						installVersion = response.getInstallVersion()
						// The connection is closed once the details are read; every later step
						// uses only the local values.
						referrerClient.endConnection()
						logMessage = "Install Referrer = $referrerStr"
						logMessage = "Click Timestamp = $referrerClickTime"
						logMessage = "Install Timestamp = $appInstallTime"
						val pref: SharedPreferences = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
						// A missing flag reads as false, so the first run goes on to logging.
						val alreadySentUTMLog = pref.getBoolean(context.getString(R.string.pref_key_hasSentReferrerLog), false)
						if (alreadySentUTMLog) {
							// Once the flag is set, each later run only hands the referrer to
							// onFailure, skipping logging and the flag write.
							callback.onFailure(referrerStr)
							return
						}
					} catch (e: RemoteException) {
						logMessage = e.message
						callback.onProgress("install_referrer_RemoteException")
						return
					} catch (e: IllegalStateException) {
						logMessage = e.message
						callback.onProgress("install_referrer_IllegalStateException")
						return
					} catch (e: Exception) {
						logMessage = e.message
						// Any other read failure becomes a code from its class name, e.g. a
						// NullPointerException gives "install_referrer_NullPointerException".
						callback.onProgress("install_referrer_" + e.javaClass.getSimpleName())
						return
					}
					// Exceptions here are caught below and only stored in logMessage, so a failure
					// before the flag write leaves it unset while onFailure still runs.
					try {
						// the install log is only sent when the installed version is the one the referrer reports

						var versionName = ""

						try {
							val pInfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
							// If the package lookup fails, versionName stays "", so the check
							// below matches only an empty installVersion.
							versionName = pInfo.versionName
						} catch (e: PackageManager.NameNotFoundException) {
							e.printStackTrace()
						}

						if (versionName == installVersion) {
							//regular install log
							val params: MutableMap<String, Any?> = ArrayMap<String, Any?>()
							params.put("appId", context.getPackageName())
							// Language and country are joined with "-", e.g. "en-US", or "en-"
							// when the locale has no country.
							params.put("locale", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry())
							params.put("clickTime", referrerClickTime)
							params.put("installTime", appInstallTime)

							val uuid = AcpsUtils.getAndroidId(context)
							params.put("uuid", uuid)
							params.put("installVersion", installVersion)

							// For "utm_source=a&utm_medium=b" this adds utm_source=a and
							// utm_medium=b; an item without "=" is skipped, and "k=a=b" keeps only
							// "a".
							val x: List<String> = referrerStr.split("&")
							for (item in x) {
								val y: Array<String> = item.split("=").toTypedArray()
								if (y.size > 1) {
									params.put(URLDecoder.decode(y[0]), URLDecoder.decode(y[1]))
								}
							}
							EventTracker.logEvent(context, "newInstall", params)
						}

						// The flag is set whether or not the versions matched, so any later run
						// takes the early onFailure path.
						context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).edit().putBoolean(context.getString(R.string.pref_key_hasSentReferrerLog), true).apply()

					} catch (e: Exception) {
						logMessage = "OK/" + e.message
					}
					try {
						// The referrer string reaches onFailure even when logging threw;
						// exceptions thrown by the callback itself become onProgress codes.
						callback.onFailure(referrerStr)
					} catch (e: RemoteException) {
						logMessage = e.message
						callback.onProgress("install_referrer_RemoteException")
						return
					} catch (e: IllegalStateException) {
						logMessage = e.message
						callback.onProgress("install_referrer_IllegalStateException")
						return
					} catch (e: Exception) {
						logMessage = e.message
						callback.onProgress("install_referrer_" + e.javaClass.getSimpleName())
						return
					}
					return
				}
				InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {

					// API not available on the current Play Store app.
					callback.onProgress("install_referrer_FEATURE_NOT_SUPPORTED")
				}
				InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {

					// Connection couldn't be established.
					callback.onProgress("install_referrer_SERVICE_UNAVAILABLE")
				}
				InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
					callback.onProgress("install_referrer_DEVELOPER_ERROR")
				}
				InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
					// This is the only path that calls onComplete.
					callback.onComplete()
				}
			}
		}

		// A dropped service connection after setup reports nothing to the callback.
		override fun onInstallReferrerServiceDisconnected() {
		}
	})
}
