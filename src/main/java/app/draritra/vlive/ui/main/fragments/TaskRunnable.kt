/*
 * Picks one of several jobs by mTaskIndex and casts the three untyped values to whatever that job
 * expects, so callers must pass them in the matching order and types or run() throws
 * ClassCastException. Index 0 refreshes a HostInFragment feed. Index 1 builds and shows an
 * AlertDialog described by a JSON request, optionally with a countdown button. Index 3 opens the
 * keyboard and clicks a button. Index 4 parses a user's tweet messages for a
 * CommentHistoryFragment. Index 5 logs a coupon-dialog channel play and closes a balloon. Any
 * other index logs a named event with an optional parameter map.
 */
package app.draritra.vlive.ui.main.fragments

import app.acps.AcpsUtils
import app.acps2.AcpsJsBridge
import app.acps2.DialogCountdownTimer
import app.acps2.NegativeClickListener
import app.acps2.NeutralClickListener
import app.acps2.PositiveClickListener
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.draritra.vlive.protocol.model.response.FeedListResponse
import app.carousel.TweetItem
import app.core.ChannelItem
import app.core.TvList
import app.home.BalloonManager
import app.iaa.DismissListener
import live.free.tv.GlobalApplication
import live.free.tv.MainPage
import live.free.tv.fragments.CommentHistoryFragment
import live.free.tv.utils.TvUtils
import org.json.JSONException
import org.json.JSONObject
import app.settings.EventTracker
import app.core.PostResultTask

// Runs one of several small tasks, chosen by mTaskIndex, on the given values.
class TaskRunnable(
    val mValue1: Any,
    val mValue2: Any,
    val mValue3: Any?,
    val mTaskIndex: Int
) : Runnable {
    override fun run() {
        when (mTaskIndex) {
            // The feed list and response are cast as nullable and handed unchanged to
            // HostInFragment.updateFeedList.
            0 -> HostInFragment.updateFeedList(mValue1 as HostInFragment?, mValue2 as List<FeedListResponse.Feed?>?, mValue3 as FeedListResponse?)
            1 -> {
                val acpsJson = mValue1 as JSONObject
                val activity = mValue2 as Activity
                val webView = mValue3 as AcpsJsBridge
                // "id" is required; a missing value throws
                acpsJson.getString("id")
                // "key" is the callback id that every button listener receives and that postJson
                // gets at the end.
                val callbackId = acpsJson.getString("key")
                val title = acpsJson.getString("title")
                val message = acpsJson.getString("message")
                // optString returns "" for a missing key, so the isEmpty checks below cover both
                // absent and empty labels.
                var positive = acpsJson.optString("positive")
                var negative = acpsJson.optString("negative")
                val neutral = acpsJson.optString("neutral")
                val countDownInfo = acpsJson.optJSONObject("countDownInfo")
                // "scheme" is required, and getString throws JSONException without it, while the
                // neutral and negative schemes are optional.
                val positiveJson = acpsJson.getString("scheme")
                val neutralJson = acpsJson.optString("neutralScheme")
                val negativeJson = acpsJson.optString("negativeScheme")
                val cancelable = acpsJson.optBoolean("cancelable")
                // The labels fall back to "ok" and "no", so a request of {"ok":"Yes"} yields a
                // positive button labelled Yes.
                if (positive.isEmpty()) positive = acpsJson.optString("ok")
                if (negative.isEmpty()) negative = acpsJson.optString("no")
                // Names the countdown button. It stays BUTTON_NEUTRAL unless position is "ok" or
                // "no", so "neutral" and any unknown position both target the neutral button.
                var which = DialogInterface.BUTTON_NEUTRAL
                val builder = AlertDialog.Builder(activity)
                    .setCancelable(cancelable)
                    .setTitle(title)
                    .setMessage(message)
                // A button is added only when its label is non-empty.
                if (positive.isNotEmpty()) builder.setPositiveButton(positive, PositiveClickListener(
                    callbackId, acpsJson, activity, positiveJson))
                if (negative.isNotEmpty()) builder.setNegativeButton(negative, NegativeClickListener(
                    callbackId, acpsJson, activity, negativeJson))
                if (neutral.isNotEmpty()) builder.setNeutralButton(neutral, NeutralClickListener(
                    callbackId, acpsJson, activity, neutralJson))
                // Runs after the regular buttons, so the countdown label and null listener replace
                // whichever button it targets. For example, position "ok" with timer 5 relabels
                // the positive button "5".
                if (countDownInfo != null) {
                    if (countDownInfo.length() > 0) {
                        when (countDownInfo.optString("position")) {
                            "ok" -> {
                                which = DialogInterface.BUTTON_POSITIVE
                                builder.setPositiveButton(countDownInfo.optString("timer"), null)
                            }
                            "no" -> {
                                which = DialogInterface.BUTTON_NEGATIVE
                                builder.setNegativeButton(countDownInfo.optString("timer"), null)
                            }
                            "neutral" -> builder.setNeutralButton(countDownInfo.optString("timer"), null)
                        }
                    }
                }
                val alertDialog: AlertDialog? = builder.create()
                // The dialog is already created but is not shown while the activity is finishing,
                // and this return also skips postJson.
                if (activity.isFinishing) return
                if (countDownInfo != null) {
                    // Until the countdown ends, its button ignores taps; the timer rewires it when done.
                    alertDialog?.setOnShowListener {
                        alertDialog.getButton(which).setOnClickListener(null)
                    }
                    // "timer" is read as seconds and turned into milliseconds: 5 gives 5000, and a
                    // missing value gives 0.
                    val endTime = (countDownInfo.optInt("timer", 0) * 1000).toLong()
                    val timer = DialogCountdownTimer(alertDialog, which, acpsJson, countDownInfo, activity, webView, endTime)
                    // Dismissing the dialog hands the timer to DismissListener.
                    alertDialog?.setOnDismissListener(DismissListener(timer, 1))
                    timer.start()
                }
                alertDialog?.show()

                // Runs after show(), passing the callback id and the original request to
                // AcpsUtils.postJson.
                AcpsUtils.postJson(callbackId, acpsJson)
            }
            3 -> {
                val mainPage = mValue1 as MainPage
                val etInputText = mValue2 as EditText
                val button: View = mValue3 as View
                // The keyboard is shown for the input field before the button's click is
                // triggered.
                TvUtils.showKeyboard(mainPage.activity, etInputText)
                button.performClick()
            }
            4 -> {
                val json = mValue1 as String
                val context = mValue2 as Context
                val imInHistoryFragment = mValue3 as CommentHistoryFragment
                Thread.currentThread().getId()
                Thread.currentThread().getName()
                try {
                    // only items of type "tweet" are collected
                    val jObject = JSONObject(json)
                    // getJSONObject throws when this object is missing, which lands in the catch
                    // below.
                    val tweetObject = jObject.getJSONObject("getTargetUserMessages")

                    val items = tweetObject.optJSONArray("items")
                    val tweetList = ArrayList<TweetItem?>()
                    if (items != null) {
                        for (ni in 0 until items.length()) {
                            val msgJsonObj = items.optJSONObject(ni)
                            if (msgJsonObj != null) {
                                val type = msgJsonObj.optString("type")
                                if ("tweet" == type) {
                                    try {
                                        // Each tweet is marked as a child tweet in comment style
                                        // before TweetItem reads it. A failed put is only logged,
                                        // and the item is still added.
                                        msgJsonObj.put("isChildTweet", true)
                                        msgJsonObj.put("tweetStyle", "comment")
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }
                                    val item = TweetItem(context, msgJsonObj)
                                    tweetList.add(item)
                                }
                            }
                        }
                    }
                    // nextCursor becomes the fragment's secondaryToken, or "" when absent.
                    imInHistoryFragment.secondaryToken = tweetObject.optString("nextCursor")
                    // The parsed object and list reach the fragment through PostResultTask on the
                    // main thread, tagged "getTargetUserMessages".
                    GlobalApplication.postToMain(PostResultTask(imInHistoryFragment, tweetObject, tweetList, "getTargetUserMessages"))
                } catch (ex: Exception) {
                    // on failure, hand over an empty list
                    imInHistoryFragment.addItems(ArrayList<TweetItem?>())
                }
                Thread.currentThread().getId()
                Thread.currentThread().getName()
            }
            5 -> {
                val context = mValue1 as Context
                // The play is logged with the source "couponDialog" for the given list and
                // channel.
                EventTracker.postChannelPlay(context, "couponDialog", (mValue2 as TvList), (mValue3 as ChannelItem))
                // Balloon 1 is dismissed only while the share balloon reports itself showing.
                if (BalloonManager.getInstance().isShareBalloonShowing) {
                    val tour = BalloonManager.getInstance().getBalloon(1, context)
                    tour.dismiss()
                }
            }
            else -> EventTracker.logEvent(
                mValue1 as Context,
                mValue2 as String,
                mValue3 as Map<String, String>?
            )
        }
    }
}
