/*
 * Reports a negative dialog choice by posting the key, the label "negative" and the info, then
 * opens the negative scheme. It uses the shared web client, or a new ExternalLinkClient when none
 * is set.
 */
package app.acps2

import app.acps.AcpsUtils
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import org.json.JSONObject

class NegativeClickListener(val mKey: String, val mInfo: JSONObject, val mContext: Activity, val mNegativeScheme: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Posts before opening the scheme, so the choice is recorded even if no activity handles
        // it; only ActivityNotFoundException is caught.
        AcpsUtils.postNamedJson(mKey, "negative", mInfo)
        try {
            val webClient = AcpsUtils.webClient
            if (webClient != null) {
                webClient.shouldOverrideUrl(mContext, null, mNegativeScheme)
            } else {
                AcpsUtils.ExternalLinkClient().shouldOverrideUrl(mContext, null, mNegativeScheme)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
