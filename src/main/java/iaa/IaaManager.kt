/*
 * Turns a JSON configuration into a dialog controller. handleConfig first records the iaa id and,
 * for the promotion type, a run-count snapshot and time in shared preferences. It then hands the
 * JSON to IaaParser.parseConfig: an IaaConfigSaver result becomes an IaaDialog, and an AdIaa
 * becomes a WebDialogPresenter, each paired with an IaaConfig tag. The controller goes into
 * currentHolder and the tag goes to the callback's onLoad; lastConfig and the holders live on this
 * singleton.
 */
package iaa

import android.content.Context
import app.acps.AcpsResult
import app.acps.AcpsUtils
import app.acps.ConfigState
import app.iaa.IaaConfigSaver
import app.iaa.IaaDialog
import com.synelix.commonlib.R
import org.json.JSONObject
import ui.webdialog.AdIaa
import ui.webdialog.WebDialogPresenter

object IaaManager {

    /**
     * Mutable slot that handleConfig overwrites on every non-null config, including with null when
     * nothing valid was built.
     */
    class CurrentControllerHolder {
        var controller: DialogController? = null
    }

    class DefaultControllerHolder {
        var controller: DialogController? = null
    }

    var lastConfig: JSONObject? = null
    val currentHolder: CurrentControllerHolder =
        CurrentControllerHolder()
    val defaultHolder: DefaultControllerHolder =
        DefaultControllerHolder()


    fun handleConfig(context: Context, callback: AcpsUtils.ExternalLinkClient?, config: JSONObject?) {
        if (config == null) return

        run {
            val sharedPreferences = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // An absent or non-integer id is stored as -1.
            val iaaId = config.optInt(context.getString(R.string.iaa_id), -1)
            editor.putInt(context.getString(R.string.pref_key_IAA_id), iaaId)
            editor.apply()
        }

        run {
            val sharedPreferences = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            val iaaType = config.optString(context.getString(R.string.iaa_type))
            // Only when the type equals the promotion string resource, the current run count (0
            // when unset) is copied to the last-run-count key and the current time is stamped.
            if (context.getString(R.string.iaa_type_promotion) == iaaType) {
                val currentTimeMillis = System.currentTimeMillis()
                editor.putInt(context.getString(R.string.pref_key_Last_IAA_Run_Count), sharedPreferences.getInt(context.getString(R.string.pref_key_Run_Count), 0))
                editor.putLong(context.getString(R.string.pref_key_Last_IAA_Time), currentTimeMillis)
            }
            editor.apply()
        }

        // Set before parsing, so it keeps the JSON even when no controller results.
        lastConfig = config
        val result = IaaParser.parseConfig(context, config)
        // Every null path, including the market-id filter below, falls through to (null to null),
        // so currentHolder is cleared and onLoad receives null.
        val (controller: DialogController?, dialogConfig: AcpsResult?) = result?.let parsed@{
            val iaaId = config.optInt(context.getString(R.string.iaa_id), -1)
            val type = config.optString(context.getString(R.string.iaa_type))
            if (it is IaaConfigSaver) {
                // Skip promotions whose market id is in the package list, except this app's own package
                if (ConfigState.filterEnabled) {
                    IaaParser.extractMarketId(it.marketUrl)?.let { marketId ->
                        if (IaaParser.withoutItem(context.packageName, ConfigState.packageNames).contains(marketId)) return@parsed null
                    }
                }
                val controller = IaaDialog(it)
                return@parsed controller to IaaParser.IaaConfig.PromotionConfig(iaaId, type)
            } else if (it is AdIaa) {
                // Same filter as for promotions, applied to the ad's url.
                if (ConfigState.filterEnabled) {
                    IaaParser.extractMarketId(it.url)?.let { marketId ->
                        if (IaaParser.withoutItem(context.packageName, ConfigState.packageNames).contains(marketId)) return@parsed null
                    }
                }
                val controller = WebDialogPresenter(it)
                return@parsed controller to IaaParser.IaaConfig.AdConfig(iaaId, type)
            }
            null
        } ?: (null to null)
        currentHolder.controller = controller
        callback?.onLoad(dialogConfig)
        if (controller == null) {
            // Message only; nothing is logged or thrown
            "handleIaa without valid iaa parameters, jsonObject = $config"
        }
    }

}
