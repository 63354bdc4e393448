package app.draritra.vlive.onboarding

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText

import app.draritra.vlive.ui.BaseActivity

import com.applovin.exoplayer2.h.g0_2

import app.settings.EventTracker

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import live.free.tv.dialogs.FeedbackDialog
import live.free.tv.dialogs.ProblemReportDialog
import live.free.tv.utils.TvUtils
import live.free.tv_us.R

import app.core.Category
import app.core.ChannelItem
import app.core.TvList

import org.json.JSONArray
import org.json.JSONObject

import app.acps2.AcpsJsBridge

class OnboardingDialogClickListener(
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
    @JvmField val extra: Any?,
    @JvmField val extra2: Any?,
    @JvmField val extra3: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 to 2 delegate to fixed handlers; every other kind handles the problem report.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> OnboardingPage.onSubmitClicked(
                owner as OnboardingPage,
                arg as EditText,
                extra as EditText,
                extra2 as BaseActivity,
                extra3 as Runnable,
                v
            )
            1 -> {
                val helper = owner as AcpsJsBridge
                val key = arg as String
                val dialogInfo = extra as JSONObject
                val activity = extra2 as Activity
                val scheme = extra3 as String?
                helper.launchScheme(key, dialogInfo, "positive", activity, scheme)
            }
            2 -> FeedbackDialog.onSubmit(
                owner as FeedbackDialog,
                arg as View,
                extra as Context,
                extra2 as ArrayList<String>,
                extra3 as ArrayList<String>
            )
            else -> {
                val dialog: Dialog = owner as ProblemReportDialog
                val context = arg as Context
                val issuesList = extra as ArrayList<*>
                val channel = extra2 as TvList?
                val stream = extra3 as ChannelItem?
                dialog.cancel()
                // The dialog is dismissed and thanks are shown before the report is built,
                // whatever is checked.
                TvUtils.showToast(1, context.getString(R.string.problem_report_thanks_message))
                val issues = HashMap<String, Any?>()
                val reportedIssues = JSONArray()
                for (i in 0 until issuesList.size) {
                    val issue = issuesList[i] as Category
                    // Only checked issues are reported; the text of an OTHER issue goes under
                    // "other".
                    if (issue.selected) {
                        val code = issue.label
                        reportedIssues.put(code)
                        if (code == "OTHER") {
                            issues["other"] = issue.description
                        }
                    }
                }
                issues["issues"] = reportedIssues
                // With no channel, nothing is posted and the gathered issues are dropped.
                if (channel != null) {
                    EventTracker.getHandler(context).post(g0_2(channel, issues, stream, context, 3))
                }
            }
        }
    }
}
