/*
 * Runs one search for a fixed text against a SearchFragment. It first puts the text into the
 * search box. With web search on, it posts the text as JSON over OkHttp, and the fragment's result
 * callback takes the reply. Otherwise it runs the fragment's own search and posts a tracking task.
 * fromSubmit reaches only that tracking task.
 */
package live.free.tv.fragments

import android.content.Context
import android.view.View
import api.mbnow.MbNowClient
import api.mbnow.MbNowRequestBody
import app.settings.EventTracker
import app.settings.Settings2
import app.settings.TermSearchTask
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SearchRunnable(
    private val fragment: SearchFragment,
    private val text: String,
    private val fromSubmit: Boolean
) : Runnable {
    override fun run() {
        fragment.mSearchEditText.setText(text)

        // The results view and spinner are shown before the call is queued, so they are visible
        // while it runs.
        if (fragment.enableWebSearch) {
            fragment.showResults(text)
            fragment.mWebLoadingProgressBar.visibility = View.VISIBLE
            val mbNowRequestBody = MbNowRequestBody().apply {
                q = text
            }

            val client = MbNowClient.client
            val context: Context = fragment.requireContext()
            // Joins the two fixed parts with a single slash between them.
            val url = String.format(
                "%1\$s/%2\$s",
                "https://www.search.example",
                "api/custom"
            )
            val requestBody = Gson().toJson(mbNowRequestBody)
            val callback = SearchFragment.SearchResultCallback(
                fragment,
                fragment.activity
            )
            val locale: String = Settings2.getLocale(context)
            val newRequestBody = requestBody.toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            val newRequest = Request.Builder()
                .url(url)
                .post(newRequestBody)
                .header("X-MB-Device-Type", "2")
                .header("X-MB-App-Version", "1137")
                .header("X-MB-App-Key", "YOUR_APP_KEY")
                .header("X-MB-Locale", locale)
                .build()
            // enqueue runs the call off the calling thread and reports the response or failure to
            // callback.
            MbNowClient.client.newCall(newRequest).enqueue(callback)
        } else {
            // A "tag:" prefix makes a tag search, e.g. "tag:news" searches "news" with type "tag"
            // and tracks event "searchTag".
            if (text.startsWith("tag:")) {
                // replace removes every "tag:", not just the prefix, so "tag:a tag:b" becomes "a
                // b".
                val tag = text.replace("tag:", "")
                fragment.reportSearch("tag", tag)
                fragment.performSearch(tag, "tag")

                // Track search tag event
                EventTracker.getHandler(fragment.activity).post(
                    TermSearchTask(
                        fragment.activity, "searchTag", tag, fromSubmit
                    )
                )
            } else {
                // Plain queries are reported with an empty type and searched with a null type.
                fragment.reportSearch("", text)
                fragment.performSearch(text, null)

                // Track search query event
                EventTracker.getHandler(fragment.activity).post(
                    TermSearchTask(
                        fragment.activity, "searchQuery", text, fromSubmit
                    )
                )
            }
        }
    }
}
