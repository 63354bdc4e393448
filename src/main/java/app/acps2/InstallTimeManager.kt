/*
 * Stores a first-seen install time in the commonlib Preferences DataStore under a key name read
 * from a string resource. The work runs on a background coroutine, so the caller returns at once
 * and the write happens later.
 */
package app.acps2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.synelix.commonlib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object InstallTimeManager : CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * run.
     */
    private val scopeContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    private val scope = CoroutineScope(scopeContext)

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    /**
     * Stores the current time as the install time unless one is already stored.
     */
    @JvmStatic
    fun saveInstallTimeIfNecessary(context: Context) {
        scope.launch {
            val key = longPreferencesKey(context.getString(R.string.pref_key_Installed_Time))
            val preferences = context.dataStore.data.first()
            // A write happens only when no value is stored yet, so repeated calls keep the first
            // recorded time.
            if (preferences[key] == null) {
                val currentTimeMillis = System.currentTimeMillis()
                context.dataStore.edit { it[key] = currentTimeMillis }
            }
        }
    }
}
