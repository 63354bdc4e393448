/*
 * Stores and reads one account of a fixed type in the Android AccountManager. saveAccount adds the
 * account under the email, stores the user fields as JSON user data, and logs the outcome as an
 * "addAccount" event. loadAccount reads the first account of that type back, parses the JSON, and
 * fills in the email and cached token. Both methods use the same account type and user data key,
 * so any change must be made in both.
 */
package live.free.tv.login

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import app.settings.EventTracker
import com.google.gson.Gson

object AccountHelper {

    @JvmStatic
    fun saveAccount(context: Context, emailAccount: String, username: String, accountId: String) {
        // Exceptions from anything in this block, including the success log, are caught and logged
        // as a failed addAccount event instead of being thrown.
        try {
            val accountManager = AccountManager.get(context)
            val account = Account(emailAccount, "com.mixerbox.mbid.auth")

            // Try to add new account
            if (accountManager.addAccountExplicitly(account, "", null)) {
                // Runs only when the account was newly added; when addAccountExplicitly returns
                // false, e.g. because an account with that name exists, nothing is stored or
                // logged.
                val userData = AccountUserData().apply {
                    createBy = "live.free.tv_us"
                    this.username = username
                    mbid = accountId
                }
                // Stored as one JSON string under this key, which loadAccount parses from the same
                // key.
                accountManager.setUserData(
                    account,
                    "com.mixerbox.mbid.userdata",
                    Gson().toJson(userData)
                )

                // Log "addAccount" with result "success"
                val properties = ArrayMap<String, Any>()
                properties["mdId"] = username
                properties["username"] = accountId
                properties["result"] = "success"
                EventTracker.logEvent(context, "addAccount", properties)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // Log "addAccount" with result "fail" and exception details
            val properties = ArrayMap<String, Any>()
            properties["mdId"] = username
            properties["username"] = accountId
            properties["result"] = "fail"
            // A null message becomes the text "null" here.
            properties["exception"] = e.message.toString()
            EventTracker.logEvent(context, "addAccount", properties)
        }
    }

    @JvmStatic
    fun loadAccount(context: FragmentActivity, callback: AccountCallback) {
        val accountManager = AccountManager.get(context)
        // Only the first account of the type is used; with none, the callback gets null straight
        // away.
        val account = accountManager.getAccountsByType("com.mixerbox.mbid.auth")
        if (account.size == 0) {
            callback.onResult(null)
            return
        }

        val tempAccount = Account(account[0].name, "com.mixerbox.mbid.auth")
        // Gson returns null for null user data, and the check below turns that into a null result.
        val userData =
            Gson().fromJson(
                accountManager.getUserData(tempAccount, "com.mixerbox.mbid.userdata"),
                AccountUserData::class.java
            ) as AccountUserData?
        if (userData == null) {
            callback.onResult(null)
            return
        }
        userData.email = account[0].name
        // peekAuthToken returns only an already cached token, so this may be null; it never
        // requests a new one.
        userData.token =
            accountManager.peekAuthToken(tempAccount, "com.mixerbox.mbid.authToken")
        // The callback runs synchronously on the calling thread on every path.
        callback.onResult(userData)
    }

    interface AccountCallback {
        fun onResult(accountUserData: AccountUserData?)
    }
}
