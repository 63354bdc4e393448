/*
 * Time, hashing and navigation helpers. The time helpers share parseTime, which reads UTC
 * timestamps with or without milliseconds and yields null when neither pattern matches. Each
 * helper then picks its own result for null: an empty string, 1 or false. createValidationHash
 * chains a stored JSON value through substring, sha256 and toHex.
 */
package app.fennetia.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.security.MessageDigest
import org.json.JSONException
import org.json.JSONObject

internal object Utils {
    private fun parseTime(time: String): Date? {
        try {
            // Z equal +0000
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The trailing Z is matched as literal text, so the time zone has to be set to GMT for
            // the instant to be read as UTC.
            format.timeZone = TimeZone.getTimeZone("GMT")

            return format.parse(time)
        } catch (e: Exception) {
            // A value with milliseconds fails the first pattern at the dot, so it is handled here.
            try {
                // with .xxx
                val format2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                format2.timeZone = TimeZone.getTimeZone("GMT")

                return format2.parse(time)
            } catch (e: Exception) {
                return null
            }
        }
    }

    private fun sha256(base: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(base.toByteArray())

        return toHex(hash)
    }

    private fun toHex(hash: ByteArray): String {
        val hexString = StringBuilder()
        for (i in hash.indices) {
            // Masking with 0xff turns a negative byte into 0..255, and single digits are
            // zero-padded: 0x0A gives "0a". A SHA-256 digest therefore always yields 64
            // characters.
            val hex = Integer.toHexString(0xff and hash[i].toInt())
            if (hex.length == 1) {
                hexString.append("0").append(hex)
            } else {
                hexString.append(hex)
            }
        }

        return hexString.toString()
    }


    //========================================////
    //===================EXPORT===================//
    //========================================////
    fun convertDpToPixel(context: Context, dp: Float): Float {
        val metrics = context.resources.displayMetrics
        // For example, 16 dp at density 2.0 gives 32 px.
        return dp * metrics.density
    }

    fun convertTime(time: String): String {
        var format = SimpleDateFormat("MM/dd @ HH:mm", Locale.getDefault())
        // Taiwan locales drop the "@" between date and time.
        if (Locale.getDefault().country.uppercase(Locale.ENGLISH) == "TW") {
            format = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        }

        val a = parseTime(time)

        var result = ""
        if (a != null) result = format.format(a)

        return result
    }

    fun convertTimeForDiffInHours(time: String): Long {
        val a = parseTime(time)
        val b = Calendar.getInstance().time

        // toHours truncates toward zero before the +1 is added. A time 90 minutes ahead gives 2,
        // and a time 30 minutes past gives 1, as does an unparseable time.
        return if (a == null) 1
        else TimeUnit.MILLISECONDS.toHours(a.time - b.time) + 1
    }

    fun convertTimeForGiftListView(time: String): String {
        val format = SimpleDateFormat("MM/dd\nhh:mma", Locale.getDefault())
        // Lowercase am/pm replaces the locale's own markers for the fallback date format.
        val d =
            DateFormatSymbols(Locale.getDefault()).apply { amPmStrings = arrayOf("am", "pm") }
        format.dateFormatSymbols = d

        val ms = parseTime(time)

        return if (ms != null) {
            val startMs = System.currentTimeMillis()
            val endMs = ms.time
            val diffMs = endMs - startMs
            if (diffMs < 0) {
                "00:00:00"
            } else {
                val hours = TimeUnit.MILLISECONDS.toHours(diffMs)
                // Under 72 hours a countdown is shown, so 3,723,000 ms gives "1:02:03". The two
                // subtractions drop the whole hours and whole minutes already counted.
                if (hours < 72) {
                    // Hours : minutes : seconds
                    String.format(
                        "%d:%02d:%02d",
                        hours,
                        TimeUnit.MILLISECONDS.toMinutes(diffMs) -
                                TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(
                                        diffMs
                                    )
                                ),
                        TimeUnit.MILLISECONDS.toSeconds(diffMs) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        diffMs
                                    )
                                )
                    )
                } else {
                    // Month Day : time
                    format.format(ms)
                }
            }
        } else ""
    }

    fun createValidationHash(context: Context): String {
        try {
            // The stored JSON gives a hash string and a [begin_idx, end_idx) range, and only that
            // substring is hashed. optInt yields 0 for a missing index.
            val container = JSONObject(context.getSharedPref().getString("ValidationCheck"))

            val hash = container.optString("hash")
            val beginIdx = container.optInt("begin_idx")
            val endIdx = container.optInt("end_idx")

            val sub = hash.substring(beginIdx, endIdx)

            return sha256(sub)
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }
    }

    fun isEnded(time: String): Boolean {
        val end = parseTime(time)
        // This is true only once the time has passed; unparseable input counts as not ended.
        return if (end != null) end.time - System.currentTimeMillis() < 0
        else false
    }

    fun isGoingToEnd(time: String): Boolean {
        val end = parseTime(time)
        // Remaining hours are truncated, so 23h59m left gives true and 24h30m gives false. Times
        // already passed also give true.
        return if (end != null) TimeUnit.MILLISECONDS.toHours(end.time - System.currentTimeMillis()) < 24
        else false
    }

    fun openPlayStore(context: Context, url: String?) {
        if (url != null && url.startsWith("market:", false)) {
            try {
                // http://play.google.com/store/apps/details?id=
                // market://details?id=<package name>
                val parts = url.split("id=".toRegex()).toTypedArray()
                val packageName = parts[1]
                val playUrl = "http://play.google.com/store/apps/details?id=$packageName"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(playUrl)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
