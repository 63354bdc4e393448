/*
 * Handles view clicks in one of three ways, chosen by kind, and casts its untyped constructor
 * values per branch. Kind 1 turns typed prefecture names into codes, saves them and tracks the
 * selection. Kind 0 reports a neutral dialog choice. Any other kind opens a comment reply box.
 */
package app.acps2

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import android.util.Pair
import android.view.View
import android.widget.TextView
import player.handlers.CommentAdapter
import app.core.Comment
import org.json.JSONObject
import app.settings.EventTracker
import app.settings.GuidePrefs
import app.settings.Settings2
import java.io.Serializable

class DispatchClickListener(
    val bridge: Any?,
    val key: Serializable?,
    val info: Any?,
    val webView: Any?,
    val this_: Any?,
    val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> { // onboarding prefecture selection
                // contains and codes must be parallel lists: a name's index in contains selects
                // its code in codes.
                val tv = bridge as TextView; val contains = key as List<*>
                val codes = info as List<*>; val context = webView as Context; val runnable = this_ as Runnable

                val selectStrings: String = tv.text.toString()
                val selectsArrayList = ArrayList<String>()
                var count = 0
                if (selectStrings != "") { //input not empty
                    // Splits on any run of commas or spaces and drops trailing empty pieces; for
                    // example, "A, B C" gives ["A","B","C"].
                    val selectPrefectureStringsZh: Array<String> = selectStrings.split(("[, ]+").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var index = -1
                    for (string in selectPrefectureStringsZh) {
                        // Entries are matched as Pair(name, "item"), so an entry of any other form
                        // never matches.
                        index = contains.indexOf(Pair.create(string, "item"))
                        if (index != -1) {
                            selectsArrayList.add(codes[index] as String)
                            count = count + 1
                        }
                    }
                    // Nothing is saved, tracked or run unless at least one name matched. If "A"
                    // and "C" match, count is 2 and both codes are saved.
                    if (count > 0) {
                        Settings2.setUserPrefectureCodes(context, selectsArrayList)
                        GuidePrefs.putBoolean(context, "isSelectPrefectureFinished", true)
                        val eventParams = ArrayMap<String, Any>()
                        // The raw text is tracked, including names that didn't match.
                        eventParams["prefectures"] = tv.text
                        eventParams["selectFrom"] = "onboarding"
                        eventParams["selectItemCount"] = count
                        EventTracker.postFragmentEvent(context, "changeLocation", eventParams)

                        // Runs only after the codes and the finished flag are stored.
                        runnable.run()
                    }
                }
            }
            0 -> { // neutral button click handler
                // The label "neutral" goes to launchScheme, so the choice is posted before the
                // scheme opens.
                val bridge = bridge as AcpsJsBridge; val key = key as String
                val info = info as JSONObject; val context = webView as Activity
                // The countdown passes the neutral scheme as a plain string.
                val uri = this_ as String?
                bridge.launchScheme(key, info, "neutral", context, uri)
            }
            else -> { // comment reply click handler
                // In this branch all of key, info and webView must be Strings and this_ a Comment,
                // or the casts throw.
                val adapter = bridge as CommentAdapter; val eid = key as String
                val acId = info as String; val pos = webView as String
                val owner_oh = this_ as Comment
                adapter.showReplyBox(eid, acId, pos, owner_oh, "replyComment")
            }
        }
    }
}
