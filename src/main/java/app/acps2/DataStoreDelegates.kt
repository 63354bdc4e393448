package app.acps2

import android.content.Context
import androidx.datastore.preferences.a

/**
 * Preferences DataStore backing [InstallTimeManager].
 */
val Context.dataStore by a()
