/*
 * Holds one web dialog's url, title and header colours. As a DialogController result callback it
 * writes the three colours to the given preferences under keys read from string resources. url and
 * title are only held and are never written here.
 */
package ui.webdialog

import android.app.Activity
import android.content.SharedPreferences
import com.synelix.commonlib.R
import iaa.DialogController

/**
 * A web IAA: the page at url, shown under a header with this title; a null colour keeps the
 * layout's own.
 */
class AdIaa(
    val url: String,
    val title: String,
    val titleColor: String?,
    val backgroundColor: String?,
    val closeColor: String?
) : DialogController.DialogResultCallback {

    /**
     * Only the header colours are stored here; the setting IAA's title and url are stored by the
     * caller.
     */
    override fun onResult(activity: Activity, pref: SharedPreferences) {
        // A null colour removes its key, as putString with null does, and apply() saves in the
        // background.
        pref.edit()
            .putString(activity.getString(R.string.pref_key_headerTextColor), titleColor)
            .putString(activity.getString(R.string.pref_key_headerBgColor), backgroundColor)
            .putString(activity.getString(R.string.pref_key_headerCloseBtnColor), closeColor)
            .apply()
    }
}
