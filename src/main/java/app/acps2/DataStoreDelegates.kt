package app.acps2

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore backing [InstallTimeManager].
 */
val Context.dataStore by preferencesDataStore(name = "commonlib")
