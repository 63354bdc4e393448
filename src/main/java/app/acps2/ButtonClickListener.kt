/*
 * Handles view clicks in one of two ways, chosen by kind, using untyped constructor values that
 * each branch casts to what it needs. Kind 0 reports a negative dialog choice through
 * AcpsJsBridge.launchScheme. Any other kind toggles an onboarding section.
 */
package app.acps2

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import live.free.tv.classes.TvGridRecyclerView
import live.free.tv.onboarding.SectionInterestCallback
import org.json.JSONObject

class ButtonClickListener(val bridge: Any?, val key: Any?, val info: Any?, val webView: KeyEvent.Callback?, val this_: Any?, val kind: Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The fields hold different types per kind, so a value that doesn't match its branch's
        // cast throws ClassCastException on click.
        when (kind) {
            0 -> { // negative button click handler
                val bjb = bridge as AcpsJsBridge
                val k = key as String
                val j = info as JSONObject
                val ui = webView as Activity
                // The countdown passes the negative scheme as a plain string.
                val url = this_ as String?
                bjb.launchScheme(k, j, "negative", ui, url)
            } else -> { // onboarding section click handler
                // Here bridge, key, info, webView and this_ must be the callback, ImageView,
                // TvGridRecyclerView, RelativeLayout and ImageView, in that order.
                SectionInterestCallback.toggleExpand(bridge as SectionInterestCallback, key as ImageView, info as TvGridRecyclerView, webView as RelativeLayout, this_ as ImageView)
            }
        }

    }
}
