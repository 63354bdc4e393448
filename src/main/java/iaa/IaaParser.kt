/*
 * Reads a JSON configuration into one of two dialog models and supplies helpers for market-link
 * filtering. parseConfig first tries a promotion (IaaConfigSaver), which needs seven non-blank
 * strings. If any is blank, it tries an ad (AdIaa), which needs a non-blank title and url, and it
 * returns null when both fail. extractMarketId and withoutItem let IaaManager check a store link's
 * id against a package list minus this app's own package.
 */
package iaa

import android.content.Context
import app.acps.AcpsResult
import app.iaa.IaaConfigSaver
import app.iaa.IaaSettings
import com.synelix.commonlib.R
import org.json.JSONObject
import ui.webdialog.AdIaa

object IaaParser {

    /**
     * Builds a new list without any element equal to item, keeping order and leaving the input
     * untouched; item "a" with [a, b, a] gives [b].
     */
    fun withoutItem(item: String, list: ArrayList<String>): ArrayList<String> {
        val tempList = arrayListOf<String>()
        list.forEach {
            // Skips only this element, like continue.
            if (it == item) return@forEach
            tempList.add(it)
        }
        return tempList
    }

    fun extractMarketId(s: String): String? {
        return if (s.startsWith("market://details?")) {
            s.split("id=")[1].substringBefore('&')
        } else null
    }

    fun parseConfig(context: Context, jsonObject: JSONObject): DialogController.DialogResultCallback? {
        var result: DialogController.DialogResultCallback? = run result@{
            var imageUrl = jsonObject.optString(context.getString(R.string.iaa_image_url))
            // Trimming every char <= ' ' removes spaces and control characters, so whitespace-only
            // values count as blank and end the promotion attempt.
            if (imageUrl.trim { it <= ' ' }.isEmpty()) return@result null
            var acceptBtnText = jsonObject.optString(context.getString(R.string.iaa_acceptBtnText))
            if (acceptBtnText.trim { it <= ' ' }.isEmpty()) return@result null
            var acceptBtnTextColor = jsonObject.optString(context.getString(R.string.iaa_acceptBtnTextColor))
            if (acceptBtnTextColor.trim { it <= ' ' }.isEmpty()) return@result null
            var acceptBtnBgColor = jsonObject.optString(context.getString(R.string.iaa_acceptBtnBgColor))
            if (acceptBtnBgColor.trim { it <= ' ' }.isEmpty()) return@result null
            var cancelBtnTextColor = jsonObject.optString(context.getString(R.string.iaa_cancelBtnTextColor))
            if (cancelBtnTextColor.trim { it <= ' ' }.isEmpty()) return@result null
            var cancelBtnBgColor = jsonObject.optString(context.getString(R.string.iaa_cancelBtnBgColor))
            if (cancelBtnBgColor.trim { it <= ' ' }.isEmpty()) return@result null
            var marketUrl = jsonObject.optString(context.getString(R.string.iaa_marketUrl))
            if (marketUrl.trim { it <= ' ' }.isEmpty()) return@result null
            // The text style is null only when its key is absent, while size defaults to 0,
            // display duration to -1 and auto-redirect to false.
            var acceptBtnTextStyle = if (jsonObject.has(context.getString(R.string.iaa_acceptBtnTextStyle)))
                jsonObject.optString(context.getString(R.string.iaa_acceptBtnTextStyle)) else null
            var acceptBtnTextSize = jsonObject.optInt(context.getString(R.string.iaa_acceptBtnTextSize), 0)
            var minDisplayDuration = jsonObject.optInt(context.getString(R.string.iaa_minDisplayDuration), -1)
            var autoRedirectToStore = jsonObject.optBoolean(context.getString(R.string.iaa_autoRedirect),false)
            IaaConfigSaver(
                imageUrl, acceptBtnText, acceptBtnTextColor, acceptBtnBgColor, cancelBtnTextColor,
                cancelBtnBgColor, marketUrl, acceptBtnTextStyle, acceptBtnTextSize, minDisplayDuration, autoRedirectToStore,
                IaaSettings(context, jsonObject)
            )
        }
        // The ad form is tried only after the promotion form fails, so JSON that satisfies both
        // yields a promotion.
        if (null == result) {
            result = run adIaa@{
                var title = jsonObject.optString(context.getString(R.string.iaa_title))
                if (title.trim { it <= ' ' }.isEmpty()) return@adIaa null
                // Unlike title, url is kept in its trimmed form.
                var url = jsonObject.optString(context.getString(R.string.iaa_url)).trim { it <= ' ' }
                if (url.isEmpty()) return@adIaa null
                // A colour is null only when its key is absent.
                val headerTextColorKey = context.getString(R.string.iaa_headerTextColor)
                var headerTextColor = if (jsonObject.has(headerTextColorKey)) jsonObject.optString(headerTextColorKey) else null
                val headerBgColorKey = context.getString(R.string.iaa_headerBgColor)
                var headerBgColor = if (jsonObject.has(headerBgColorKey)) jsonObject.optString(headerBgColorKey) else null
                val headerCloseBtnColorKey = context.getString(R.string.iaa_headerCloseBtnColor)
                var headerCloseBtnColor = if (jsonObject.has(headerCloseBtnColorKey)) jsonObject.optString(headerCloseBtnColorKey) else null

                AdIaa(url, title, headerTextColor, headerBgColor, headerCloseBtnColor)
            }
        }
        return result
    }

    /**
     * Tags handed to the load callback to show which kind of dialog was built.
     */
    sealed class IaaConfig : AcpsResult {
        class PromotionConfig(iaaId: Int, type: String) : IaaConfig()
        class AdConfig(iaaId: Int, type: String) : IaaConfig()
    }
}
