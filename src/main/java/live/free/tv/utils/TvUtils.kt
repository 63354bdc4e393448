/*
 * Gathers the app's shared helpers in one singleton whose JvmStatic methods Kotlin and Java
 * callers reach directly. It covers feed and section parsing, image loading, text and time
 * formatting, sharing, push-intent handling and small view utilities. Server section JSON goes
 * through filterSections, which drops sections by version and block rules, normalises content
 * items through applyPlaylistAppearance and attachCarouselItems, flattens tweet replies and splits
 * large grids; parseSectionItems and addSectionItems then turn each section into FeedItem rows.
 * Several JvmField fields are process-wide caches (RAM size, low-RAM flag, rotation setting,
 * time-zone check, a TypedValue) that are filled lazily on first use and never reset. Sharing runs
 * from shareContent through appendQueryParam to shareLink, which may shorten the URL
 * asynchronously and reports the chosen app through shareDestinationReceiver.
 */
package live.free.tv.utils

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.util.Pair
import android.util.Patterns
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.draritra.vlive.ui.dialogs.fragments.DialogAction
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.synelix.commonlib.R as LibR
import app.text.CommentJsonBuilder
import app.core.AnalyticsCallback
import app.core.ApiClient
import app.core.ChannelItem
import app.core.ClickSpan
import app.core.Comment
import app.core.MultiTaskRunnable
import app.core.RecentStrings
import app.core.SchemeHandler
import app.core.SpanClickListener
import app.core.TvList
import app.dialogs.DialogHelper
import app.dialogs.MultiActionClickListener3
import app.carousel.ActionSheetModel
import app.carousel.CardItem
import app.carousel.CarouselItem
import app.carousel.CenterTextItem
import app.carousel.DividerItem
import app.carousel.EmailPromptItem
import app.carousel.EmptyItem
import app.carousel.FeedItem
import app.carousel.InterestItem
import app.carousel.LoginBannerItem
import app.carousel.MarginItem
import app.carousel.MediaVectorItem
import app.carousel.MoreVectorItem
import app.carousel.PostVectorItem
import app.carousel.ProgramVectorItem
import app.carousel.SearchOptionsItem
import app.carousel.SectionProvider
import app.carousel.TweetItem
import app.action.FenneTiaManager
import app.action.GiftCarouselDialog
import iaa.DialogController
import iaa.IaaManager
import iaa.IaaParser
import app.acps.ConfigState
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import app.iaa.IaaConfigSaver
import app.iaa.IaaDialog
import app.iaa.IaaSettings
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern
import linkmeta.LinkMetaParser
import live.free.tv.CreatePostActivity
import live.free.tv.GlobalApplication
import live.free.tv.MainPage
import live.free.tv.classes.TvShrinkableRelativeLayout
import live.free.tv_us.R
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.home.PreferencesCache
import app.push.PushUtils
import app.settings.AppConstants
import app.settings.BadgeFlags
import app.settings.ClickActionListener
import app.settings.EventTracker
import app.settings.FragmentWebViewClient
import app.settings.GuidePrefs
import app.settings.ImageTextLoadTask
import app.settings.ImageViewSuccessCallback
import app.settings.ListToggleListener
import app.settings.LocalDataStore
import app.settings.ClickHandler
import app.settings.PushOpenTask
import app.settings.Settings2
import app.settings.SettingsStore
import app.settings.UpdatePushToggleListener
import settings.UrlClickSpan
import app.iaa.util.CarouselDimens
import ui.webdialog.AdIaa
import ui.webdialog.WebDialogPresenter

object TvUtils {
    /**
     * Holds the last toast shown by showToast so the next call can cancel it, which keeps at most
     * one toast from this helper on screen.
     */
    @JvmField
    var toast: Toast? = null

    /**
     * Shared recycled-view pool for feed rows: RecyclerViews given the same pool reuse view
     * holders of the same view type across lists, so adapters attached to it must keep their view
     * types consistent.
     */
    @JvmField
    val feedViewPool: RecyclerView.RecycledViewPool =
        RecyclerView.RecycledViewPool()
    /**
     * Separate shared pool for card rows, kept apart from feedViewPool so card holders and feed
     * holders are not mixed.
     */
    @JvmField
    val cardViewPool: RecyclerView.RecycledViewPool =
        RecyclerView.RecycledViewPool()

    /**
     * Scratch value that resolveAttrResId creates once and reuses for every theme lookup instead
     * of allocating one per call.
     */
    @JvmField
    var attrTypedValue: TypedValue? = null

    /**
     * Guards the one-time computation in isLocalTimeZoneEnabled; once true, localTimeZoneEnabled
     * is returned as cached for the rest of the process.
     */
    @JvmField
    var timeZoneChecked: Boolean = false
    @JvmField
    var localTimeZoneEnabled: Boolean = false

    /**
     * Whitelist of tab keys that get their own feed cache key in buildFeedCacheKey; any other key
     * falls back to channels.
     */
    @JvmField
    val tabKeys: Array<String> =
        arrayOf("channels", "dramas", "categories", "data", "newsfeed", "home")

    /**
     * rotationChecked and autoRotateEnabled cache the system auto-rotate setting at the first
     * isAutoRotateEnabled call.
     */
    @JvmField
    var rotationChecked: Boolean = false
    @JvmField
    var autoRotateEnabled: Boolean = false

    /**
     * -1 means device RAM has not been measured yet; the first applyImageRequest call stores it in
     * whole megabytes, or stores 0 when the activity manager is unavailable.
     */
    @JvmField
    var cachedTotalRamMb: Long = -1L
    /**
     * Same -1 marker for isLowRamForAds, which measures RAM on its own, apart from
     * cachedTotalRamMb.
     */
    @JvmField
    var cachedRamMbForAds: Long = -1L
    /**
     * Decided once, together with cachedTotalRamMb, from the lowRamDeviceCacheDisableConfig
     * setting; while true, every later image request skips the memory and disk caches.
     */
    @JvmField
    var lowRamDevice: Boolean = false

    /**
     * Builds a comma-separated title string for the selected ids, in the order of messageId.
     * allMessageIds and messageIds are parallel lists: an id's index in the first picks the pair
     * whose first value is its title. For example, selected ids [b, a] with all ids [a, b] and
     * titles [A, B] give "B, A". Every selected id must be present in allMessageIds, because a
     * missing one yields index -1.
     */
    @JvmStatic
    fun joinTitlesByIds(
        messageIds: ArrayList<out Pair<String, *>>,
        allMessageIds: ArrayList<String>,
        messageId: List<String>
    ): String {
        val titleBuilder: StringBuilder =
            StringBuilder()
        for (mId in messageId) {
            val id: Int = allMessageIds.indexOf(mId)
            // The separator goes only before the second and later titles, so the result never
            // starts with a comma.
            titleBuilder.append(if (titleBuilder.isEmpty()) "" else ", ")
                .append(messageIds[id].first)
        }
        return titleBuilder.toString()
    }

    /**
     * Configures a Picasso request before it starts: placeholder and error image, an optional
     * fit-and-crop anchored by gravity, extra transformations, the caching policy for low-RAM
     * devices, the bitmap format and a shared tag. It only changes the request; loadImage calls it
     * and then starts the load into the view.
     */
    @JvmStatic
    fun applyImageRequest(
        c: Context,
        request: RequestCreator, imgView: ImageView,
        errorDrawableResId: Int, rotations: List<Transformation>?, gravity: String?
    ) {
        request.noFade()
        val errorResId: Int = errorDrawableResId
        // -1 means no placeholder and no error image; any other id is used for both.
        if (errorResId != -1) {
            if (errorResId == 0) throw IllegalArgumentException("Placeholder image resource invalid.")
            request.placeholder(errorResId)
            if (errorResId == 0) throw IllegalArgumentException("Error image resource invalid.")
            request.error(errorResId)
        }
        val lp: ViewGroup.LayoutParams = imgView.getLayoutParams()
        // Fitting needs a measured size, so fit and centerCrop are applied only when at least one
        // dimension is not WRAP_CONTENT and a gravity was given; a null gravity leaves scaling to
        // the view itself.
        if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT ||
            imgView.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            if (gravity != null) {
                // Each gravity name maps to a crop anchor; any name not listed crops around the
                // centre.
                if (gravity == "top") {
                    request.fit().centerCrop(Gravity.TOP)
                } else if (gravity == "down") {
                    request.fit().centerCrop(Gravity.END)
                } else if (gravity == "left") {
                    request.fit().centerCrop(Gravity.LEFT)
                } else if (gravity == "right") {
                    request.fit().centerCrop(Gravity.RIGHT)
                } else {
                    request.fit().centerCrop(Gravity.CENTER)
                }
            }
        }
        // Transformations run in list order, and each one receives the output of the one before
        // it.
        if (rotations != null) {
            for (rotation in rotations) {
                request.transform(rotation)
            }
        }

        // The first call measures RAM and makes the low-RAM decision. From then on, devices that
        // are not low on RAM enter the outer branch and do nothing further, while low-RAM devices
        // take the else branch, which disables caching.
        if (cachedTotalRamMb == -1L || !lowRamDevice) {
            if (cachedTotalRamMb == -1L) {
                val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
                val activityManager: ActivityManager? =
                    c.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (activityManager == null) {
                    cachedTotalRamMb = 0
                } else {
                    activityManager.getMemoryInfo(memoryInfo)
                    // Total memory in bytes becomes whole megabytes, e.g. 3,221,225,472 bytes
                    // gives 3072.
                    cachedTotalRamMb = (memoryInfo.totalMem / (1024 * 1024))
                    val jsonObject: JSONObject = SettingsStore.getJsonObject(
                        c,
                        "lowRamDeviceCacheDisableConfig",
                        "{}"
                    )
                    // The device counts as low-RAM only when the config is enabled and total RAM
                    // is at or below lowRamThreshold, which defaults to 1024 MB. With the default,
                    // 1024 MB qualifies and 1025 MB does not.
                    lowRamDevice = jsonObject.optBoolean("enable") &&
                            cachedTotalRamMb <= (jsonObject.optLong(
                        "lowRamThreshold",
                        1024
                    ))
                }
                // The first call applies the no-cache policies here itself, because the else
                // branch below is reached only from the second call on.
                if (lowRamDevice) {
                    request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                }
            }
        } else {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
        }

        val manufacturer: String = Build.MANUFACTURER
        // Below Android N, the two listed manufacturers decode ARGB_8888, which keeps alpha and
        // full colour. Every other device decodes RGB_565, which uses two bytes per pixel instead
        // of four and drops alpha. The manufacturer strings are compared case-sensitively.
        if ((manufacturer == "sony" || manufacturer == "samsung") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            request.config(Bitmap.Config.ARGB_8888)
        } else {
            request.config(Bitmap.Config.RGB_565)
        }
        // A common tag lets all image loads started here be paused, resumed or cancelled as one
        // group through Picasso.
        request.tag("img")
    }

    /**
     * Prefixes the path with the fixed web base used for share links; the path is expected to
     * start with a slash.
     */
    @JvmStatic
    fun buildWebUrl(path: String): String {
        return "https://web.portal.example/us" + path
    }

    /**
     * Loads url into imgView through Picasso, using the options from applyImageRequest. Any
     * pending load for the same view is cancelled first, so a recycled view does not receive an
     * older image. A null, empty or failing URL leaves the view blank.
     */
    @JvmStatic
    fun loadImage(
        c: Context, url: String?,
        imgView: ImageView,
        errorDrawableResId: Int, rotations: ArrayList<Transformation>?,
        gravity: String?
    ) {
        Picasso.get().cancelRequest(imgView)
        // Removes a tint left by tintImage, so a reused view shows the new image in its own
        // colours.
        imgView.clearColorFilter()
        if (url == null || url == "") {
            imgView.setImageDrawable(null)
            return
        }

        try {
            val request: RequestCreator = Picasso.get().load(url)
            applyImageRequest(c, request, imgView, errorDrawableResId, rotations, gravity)
            // ImageViewSuccessCallback receives the view so it can act once the bitmap is set.
            request.into(imgView, ImageViewSuccessCallback(imgView))
        } catch (e: Exception) {
            e.printStackTrace()
            imgView.setImageDrawable(null)
        }
    }

    /**
     * Formats a millisecond timestamp relative to now as whole minutes, hours or days plus a
     * localized unit suffix, or as the just-now text under a minute. Past times older than six
     * full days become a calendar date, which includes the year only when it differs from the
     * current year. A zero or negative time gives an empty string. For example, 90 minutes ago
     * gives diff 90, hr 1 and day 0, so the result is 1 followed by the hour suffix.
     */
    @JvmStatic
    fun formatRelativeTime(time: Long, c: Context): String {
        if (time <= 0) {
            return ""
        }

        val now: Long = System.currentTimeMillis()
        val diff: Long
        if (now > time) {
            // past time
            diff = (now - time) / 1000 / 60
            val hr: Long = diff / 60
            val day: Long = hr / 24

            if (day > 6) {
                val currentTime: Calendar = Calendar.getInstance()
                val dateTime: Calendar = Calendar.getInstance()
                dateTime.setTimeInMillis(time)

                val isDiffYear: Boolean = (currentTime.get(Calendar.YEAR) != dateTime.get(
                    Calendar.YEAR))
                val language: String = Locale.getDefault().language.lowercase(Locale.getDefault())
                val dateFormat: String
                // Chinese and Japanese use year-month-day patterns with CJK unit characters. Every
                // other language uses day and abbreviated month, followed by the year only when it
                // differs from the current one.
                if (language == "zh" || language == "ja") {
                    dateFormat = if (isDiffYear) "yyyy年M月d日" else "M月d日"
                } else {
                    dateFormat = if (isDiffYear) "d MMM yyyy" else "d MMM"
                }
                val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
                return sdf.format(Date(time))
            } else if (day > 0) {
                return day.toString() + c.getString(R.string.time_day)
            } else if (hr > 0) {
                return hr.toString() + c.getString(R.string.time_hour)
            } else if (diff > 0) {
                return diff.toString() + c.getString(R.string.time_minute)
            } else {
                return c.getString(R.string.time_just_now)
            }
        } else {
            // future time
            diff = (time - now) / 1000 / 60
            val hr: Long = diff / 60
            val day: Long = hr / 24
            if (day > 0) {
                return day.toString() + c.getString(R.string.time_day)
            } else if (hr > 0) {
                return hr.toString() + c.getString(R.string.time_hour)
            } else if (diff > 0) {
                return diff.toString() + c.getString(R.string.time_minute)
            } else {
                return c.getString(R.string.time_just_now)
            }
        }
    }

    /**
     * Maps a numeric tab id to its localized display title, using the ids that tabIdFromKey
     * produces. Id 6 returns an untranslated literal. Ids with no title here, such as 13 and 15,
     * return an empty string.
     */
    @JvmStatic
    fun tabTitle(type: Int, c: Context): String {
        if (type == 7) {
            return c.getString(R.string.tab_home)
        } else if (type == 0) {
            return c.getString(R.string.tab_channel)
        } else if (type == 4) {
            return c.getString(R.string.tab_dramas)
        } else if (type == 3) {
            return c.getString(R.string.tab_news)
        } else if (type == 5) {
            return c.getString(R.string.tab_search)
        } else if (type == 1) {
            return c.getString(R.string.tab_library)
        } else if (type == 2) {
            return c.getString(R.string.tab_settings)
        } else if (type == 6) {
            return "discover"
        } else if (type == 9) {
            return c.getString(R.string.tab_personal)
        } else if (type == 12) {
            return c.getString(R.string.tab_inbox)
        } else if (type == 8) {
            return c.getString(R.string.tab_fennetia)
        } else if (type == 11) {
            return c.getString(R.string.tab_pushCenter)
        } else if (type == 14) {
            return c.getString(R.string.tab_programList)
        } else {
            return ""
        }
    }

    /**
     * Attaches one click span over [start, end) of ss, depending on the view kind. In tweets, a
     * web range opens the URL in an in-app browser dialog and a plain range forwards the tap to
     * clickable. In the post composer, web ranges get a span that does nothing. In replies, web
     * ranges open the browser and plain ranges get a ClickSpan when clickable is set. Any other
     * viewType adds no span.
     */
    @JvmStatic
    fun applyLinkSpan(
        c: Context,
        url: String,
        ss: Spannable,
        start: Int,
        end: Int,
        isWeb: Boolean,
        viewType: String,
        clickable: View?
    ) {
        val openURL: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                DialogHelper.createWebViewDialog(
                    c,
                    "",
                    url,
                    "inAppBrowser"
                ).show()
            }
        }
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Non-web tweet ranges require a non-null clickable; this span clicks it, so
                // tapping plain text acts like tapping the row.
                clickable!!.performClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Plain-text ranges become clickable without the default underline, so they still
                // look like ordinary text.
                ds.isUnderlineText = false
            }
        }
        // This span has an empty onClick, so composer URLs carry a clickable span but a tap does
        // nothing.
        val clickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        if (viewType == "tweet") {
            if (isWeb) {
                ss.setSpan(openURL, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                ss.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else if (viewType == "createPost") {
            if (isWeb) {
                ss.setSpan(clickSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else if (viewType == "reply") {
            if (isWeb) {
                ss.setSpan(openURL, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (clickable != null) {
                ss.setSpan(
                    ClickSpan(c, clickable),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Inverse of tabKeyFromId, plus two aliases: entertainment maps to the dramas id 4 and more
     * maps to the settings id 2, so tabKeyFromId(tabIdFromKey("more")) returns settings. Unknown
     * keys give -100.
     */
    @JvmStatic
    fun tabIdFromKey(tabKey: String): Int {
        if (tabKey == "home") {
            return 7
        } else if (tabKey == "channels") {
            return 0
        } else if (tabKey == "dramas" || tabKey == "entertainment") {
            return 4
        } else if (tabKey == "news") {
            return 3
        } else if (tabKey == "search") {
            return 5
        } else if (tabKey == "library") {
            return 1
        } else if (tabKey == "settings" || tabKey == "more") {
            return 2
        } else if (tabKey == "discover") {
            return 6
        } else if (tabKey == "personal") {
            return 9
        } else if (tabKey == "inbox") {
            return 12
        } else if (tabKey == "fennetia") {
            return 8
        } else if (tabKey == "pushCenter") {
            return 11
        } else if (tabKey == "programList") {
            return 14
        } else if (tabKey == "coupon") {
            return 13
        } else if (tabKey == "draritra") {
            return 15
        } else {
            return -100
        }
    }

    /**
     * Shows a coloured label on sticker, taken from the tag object inside json, or from json
     * itself when it has no tag field. The sticker is hidden first and stays hidden when json is
     * null or the text is empty, so a recycled view never keeps a stale label.
     */
    @JvmStatic
    fun applyStickerTag(c: Context, json: JSONObject?, sticker: TextView?) {
        if (sticker == null) {
            return
        }

        sticker.setVisibility(View.GONE)
        if (json == null) {
            return
        }
        var tag: JSONObject = json
        val tagObj: JSONObject? = json.optJSONObject("tag")
        if (tagObj != null) {
            tag = tagObj
        }
        var text: String = tag.optString("text")
        if (text == "") {
            return
        }

        var color: Int = 0
        // The keywords live, coming and new map to localized text and fixed colours. A custom
        // color field is checked before updated, so an updated tag that carries its own colour
        // keeps the raw text updated. Any other text without a colour keeps colour 0, which is
        // fully transparent.
        if (text == "live") {
            text = c.getString(R.string.channel_sticker_live)
            color = c.getResources().getColor(R.color.sticker_red)
        } else if (text == "coming") {
            text = c.getString(R.string.channel_sticker_coming)
            color = c.getResources().getColor(R.color.sticker_green)
        } else if (text == "new") {
            text = c.getString(R.string.channel_sticker_new)
            color = c.getResources().getColor(R.color.sticker_yellow)
        } else if (tag.has("color")) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, and nothing here catches it.
            color = Color.parseColor(tag.optString("color"))
        } else if (text == "updated") {
            text = c.getString(R.string.video_has_updated)
            color = c.getResources().getColor(R.color.sticker_yellow)
        }
        tintBackground(color, sticker)
        // Relative luminance with sRGB weights, scaled to 0..1. Pure red gives 0.2126 and gets
        // white text; white gives 1.0 and gets the dark text colour. Colour 0 gives 0 and
        // therefore white text.
        val brightness: Float =
            (Color.red(color) * 0.2126f + Color.green(color) * 0.7152f + Color.blue(color) * 0.0722f) / 255f
        // bright background -> dark text
        val titleColor: Int
        if (brightness > 0.7f) {
            titleColor = ContextCompat.getColor(c, R.color.black_alpha80)
        } else {
            titleColor = ContextCompat.getColor(c, R.color.white)
        }

        sticker.setTextColor(titleColor)
        sticker.setText(text)
        sticker.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the upper-cased first character of title on a background tinted with one of eight
     * theme colours picked from the title's hash, so a given title always gets the same colour.
     * Nothing happens for a null view or for an empty or "null" title.
     */
    @JvmStatic
    fun setInitialAvatar(channelHitText: TextView?, title: String?) {
        if (channelHitText != null && isNotEmptyString(title)) {
            val initial: String = title!!.substring(0, 1).uppercase(Locale.getDefault())
            // hashCode % 8 lies in -7..7 and abs maps it to 0..7, so AppConstants.themeColors
            // needs at least eight entries. For example, a hash of -13 gives -5 and then index 5.
            var colorCode: Int = Math.abs(title.hashCode() % 8)
            colorCode =
                Color.parseColor(AppConstants.themeColors[colorCode])
            setTextOrHide(channelHitText, initial)
            tintBackground(colorCode, channelHitText)
        }
    }

    /**
     * Maps a tab id back to its canonical key. The aliases that tabIdFromKey accepts are never
     * returned, and unknown ids give an empty string.
     */
    @JvmStatic
    fun tabKeyFromId(tabId: Int): String {
        if (tabId == 7) {
            return "home"
        } else if (tabId == 0) {
            return "channels"
        } else if (tabId == 4) {
            return "dramas"
        } else if (tabId == 3) {
            return "news"
        } else if (tabId == 5) {
            return "search"
        } else if (tabId == 1) {
            return "library"
        } else if (tabId == 2) {
            return "settings"
        } else if (tabId == 6) {
            return "discover"
        } else if (tabId == 9) {
            return "personal"
        } else if (tabId == 12) {
            return "inbox"
        } else if (tabId == 8) {
            return "fennetia"
        } else if (tabId == 11) {
            return "pushCenter"
        } else if (tabId == 14) {
            return "programList"
        } else if (tabId == 13) {
            return "coupon"
        } else if (tabId == 15) {
            return "draritra"
        } else {
            return ""
        }
    }

    /**
     * Joins a random UUID, a dash and the current epoch milliseconds.
     */
    @JvmStatic
    fun generateUniqueId(): String {
        val cal: Calendar = Calendar.getInstance()
        val time: Long = cal.getTimeInMillis()
        return UUID.randomUUID().toString().replace(" ", "") + "-" + time
    }

    /**
     * Hides the view when the text is null, empty or exactly the " • " separator. The text is
     * still set before hiding, so the view never keeps old content.
     */
    @JvmStatic
    fun setTextOrHide(txtView: TextView?, text: CharSequence?) {
        if (txtView == null) {
            return
        }

        val isEmpty: Boolean = (text == null || text.length == 0 || text == " • ")
        txtView.setText(text)
        txtView.setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
    }

    /**
     * Returns a query parameter decoded once more with URLDecoder, after protecting characters
     * that this extra decode would change. A percent sign not followed by two hex digits becomes
     * %25, so it survives instead of making the decoder throw; a plus becomes %2B, so it stays a
     * plus rather than a space. For example, 50% comes back as 50% and a+b stays a+b. A missing
     * parameter returns null.
     */
    @JvmStatic
    fun getDecodedQueryParam(uri: Uri, key: String): String? {
        var value: String? = uri.getQueryParameter(key)
        if (value != null) {
            try {
                value = value.replace(Regex("%(?![0-9a-fA-F]{2})"), "%25")
                value = value.replace(Regex("\\+"), "%2B")
                value = URLDecoder.decode(
                    value,
                    "utf-8"
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return value
    }

    /**
     * Same empty rule as setTextOrHide, but the colour is applied first so any visible text shows
     * in it.
     */
    @JvmStatic
    fun setColoredTextOrHide(text: String?, color: Int, txtView: TextView?) {
        if (txtView == null) {
            return
        }

        val isEmpty: Boolean = (text == null || text.isEmpty() || text == " • ")
        txtView.setTextColor(color)
        txtView.setText(text)
        txtView.setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
    }

    /**
     * Returns the first email-like substring of s, or s unchanged when nothing matches; a display
     * name followed by an address in angle brackets yields just the address.
     */
    @JvmStatic
    fun extractEmail(s: String): String {
        val emailPattern: Pattern =
            Pattern.compile("[a-zA-Z0-9_." + "+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+")
        val matcher: Matcher = emailPattern.matcher(s)
        if (matcher.find()) {
            return matcher.group()
        }
        return s
    }

    /**
     * Renders htmlStr into txtView, turning newlines into <br> because HTML parsing would
     * otherwise collapse them. Each link span from the HTML is replaced by a UrlClickSpan plus a
     * blue foreground span over the same range with the same flags. A SpanClickListener touch
     * listener then dispatches taps to those spans.
     */
    @JvmStatic
    fun setHtmlText(c: Context, txtView: TextView, htmlStr: String) {
        val spannable: Spanned =
            Html.fromHtml(htmlStr.replace("\n", "<br>"))
        val ss: SpannableStringBuilder =
            SpannableStringBuilder(spannable)

        val spans: Array<URLSpan> = ss.getSpans(
            0, spannable.length,
            URLSpan::class.java
        )
        for (span in spans) {
            val start: Int = ss.getSpanStart(span)
            val end: Int = ss.getSpanEnd(span)
            val flags: Int = ss.getSpanFlags(span)
            val clickListener = UrlClickSpan(
                span,
                c
            )
            val foregroundColorSpan =
                ForegroundColorSpan(c.getResources().getColor(R.color.freetv_blue))

            ss.setSpan(clickListener, start, end, flags)
            ss.setSpan(foregroundColorSpan, start, end, flags)
            // The original URLSpan is removed after the replacements are added, so only the app's
            // click handling stays on the range.
            ss.removeSpan(span)
        }
        txtView.setText(ss)

        txtView.setOnTouchListener(SpanClickListener(ss))
    }

    /**
     * Builds the feed cache key for a tab in a country as freetv_app_ + tab + _ + optional adv_ +
     * country. favorites is returned as-is even without a country; otherwise a null country gives
     * an empty key. news is stored as newsfeed, and keys outside tabKeys fall back to channels.
     * For example, dramas in us on an unlocked install gives freetv_app_dramas_adv_us, while news
     * gives freetv_app_newsfeed_us because newsfeed never takes the suffix.
     */
    @JvmStatic
    fun buildFeedCacheKey(
        c: Context,
        tabKey: String?,
        countryCode: String?
    ): String {
        if ("favorites" == tabKey) {
            return tabKey!!
        }
        if (countryCode == null) {
            return ""
        }
        var tabKey = tabKey
        if (tabKey == "news") {
            tabKey = "newsfeed"
        }
        if (!TvUtils.tabKeys.contains(tabKey)) {
            tabKey = "channels"
        }
        var advSuffix: String = ""
        if (Settings2.isUnlock(c)) {
            advSuffix = "adv_"
        }
        // Test and tw country codes never use the unlocked variant, even when Settings2.isUnlock
        // is true.
        if (countryCode.contains("test")) {
            advSuffix = ""
        }
        if (countryCode.contains("tw")) {
            advSuffix = ""
        }
        if (tabKey!!.contains("newsfeed")) {
            advSuffix = ""
        }
        return "freetv_app_" + tabKey + "_" + advSuffix + countryCode
    }

    /**
     * Builds a share URL for a channel, or for a video when videoId is given, and passes it to
     * shareLink. The query carries the channel, the video, the comment's messageId when sharing a
     * comment, and every key of bundleExt. A null or empty channelId shares nothing.
     */
    @JvmStatic
    fun shareContent(
        context: Context,
        channelId: String?,
        videoId: String?,
        comment: Comment?,
        channelTitle: String?,
        breakingNewsTitle: String?,
        bundleExt: JSONObject?
    ) {
        if (channelId == null || channelId.isEmpty()) {
            return
        }
        val config: JSONObject = SettingsStore.getJsonObject(context, "shareSettings", "{}")

        var txt: String = ""
        if (comment != null) {
            txt = String.format(
                config.optString(
                    "shareCommentTitle",
                    context.getString(R.string.share_episode_message)
                ), channelTitle
            )
            txt = String.format(
                config.optString(
                    "shareCommentText",
                    context.getString(R.string.share_comment_change_line)
                ),
                if (comment.content.length > 80) (comment.content.substring(0, 80) + "...") else comment.content
            )
        } else if (channelId == "channel:44f6c61521cec4ac4fd1b5844134add5" && breakingNewsTitle != null) {
            val json: JSONObject =
                SettingsStore.getJsonObject(context, "shareBreakingNewsTextConfig", "{}")
            if (json.optString("text") != "") {
                txt = String.format(
                    json.optString("text"),
                    if (json.optString("type") != "title") "Breaking News (" + breakingNewsTitle + ")" else channelTitle
                )
            }
        } else if (SettingsStore.getString(context, "shareEpisodeText", "") != "") {
            txt =
                String.format(SettingsStore.getString(context, "shareEpisodeText", ""), channelTitle)
        } else {
            txt = String.format(
                config.optString(
                    "shareVideoText",
                    context.getString(R.string.share_episode_message)
                ), channelTitle
            )
        }
        // Without a videoId the channel share path is used; appendQueryParam then skips the
        // missing video value, so the URL names only the channel.
        var url: String = if (videoId == null || videoId.isEmpty()) buildWebUrl(
            "/share/channel?"
        ) else buildWebUrl("/share/video?")
        url = appendQueryParam(url, "channel", channelId)
        url = appendQueryParam(url, "video", videoId)
        if (comment != null) {
            url = appendQueryParam(url, "messageId", comment.commentId)
        }

        // Each extra key is appended only if it is not already in the URL, so bundleExt cannot
        // override channel, video or messageId.
        if (bundleExt != null) {
            val it: Iterator<String> = bundleExt.keys()
            while (it.hasNext()) {
                val key: String = it.next()
                try {
                    url = appendQueryParam(url, key, bundleExt.getString(key))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        shareLink(context, url)
    }

    /**
     * Formats seconds as clock text. Minutes and seconds are zero-padded, and an hours field
     * appears only when it is non-zero: 65 gives 01:05 and 3725 gives 1:02:05. Hours are not
     * padded and not capped at 24.
     */
    @JvmStatic
    fun formatDuration(second: Int): String {
        val hours: Int = second / 3600
        val minutes: Int = (second % 3600) / 60
        val seconds: Int = second % 60

        var result: String = ""
        if (hours > 0) {
            result += "" + hours.toString() + ":"
        }

        result += if (minutes < 10) "0" else ""
        result += "" + minutes.toString() + ":"
        result += if (seconds < 10) "0" else ""
        result += "" + seconds.toString()

        return result
    }

    /**
     * Decides whether to show the end-of-channel comment prompt. Thresholds come from
     * commentSettings.promptDialog.channelEnd.heartbeatThreshold, and a missing path returns
     * false. The group's extra.commentPrompt.channelEnd flag must be true. Playlists, and youtube
     * or htmlVideo sources, then compare heartbeat with the embedded threshold; every other source
     * uses the external one. A threshold absent from the config defaults to Int.MAX_VALUE, which
     * heartbeat practically never reaches.
     */
    @JvmStatic
    fun shouldShowCommentPrompt(
        heartbeat: Int,
        c: Context?,
        group: TvList?,
        info: ChannelItem?
    ): Boolean {
        if (group == null || info == null) {
            return false
        }

        val groupType: String = group.type
        val sourceId: String = info.source
        val commentThreshold: JSONObject
        try {
            val settings: JSONObject = SettingsStore.getJsonObject(c, "commentSettings", "{}")
            commentThreshold =
                settings.getJSONObject("promptDialog").getJSONObject("channelEnd")
                    .getJSONObject("heartbeatThreshold")
        } catch (ex: JSONException) {
            ex.printStackTrace()
            return false
        }
        val embThreshold: Int = commentThreshold.optInt("embedded", Int.MAX_VALUE)
        val extThreshold: Int = commentThreshold.optInt("external", Int.MAX_VALUE)

        val json: JSONObject? = group.json
        var promptJson: JSONObject? = null
        if (isNonEmptyObject(json)) {
            val extra: JSONObject? = json!!.optJSONObject("extra")
            if (extra != null) {
                promptJson = extra.optJSONObject("commentPrompt")
            }
        }
        if (promptJson != null && isNonEmptyObject(promptJson)) {
            if (promptJson.optBoolean("channelEnd")) {
                if (groupType == "playlist" || sourceId == "youtube" || sourceId == "htmlVideo") {
                    return (heartbeat >= embThreshold)
                }
                return (heartbeat >= extThreshold)
            }
        }
        return false
    }

    /**
     * Returns source:ref for a group, read from action.instantPlay when present and from the group
     * itself otherwise. A null group gives an empty string, and missing fields give empty parts,
     * e.g. a lone colon for an empty object.
     */
    @JvmStatic
    fun buildSourceKey(group: JSONObject?): String {
        if (group == null) {
            return ""
        }
        try {
            if (group.optJSONObject("action") != null && group.optJSONObject("action")
                    .optJSONObject("instantPlay") != null
            ) {
                val instantPlay: JSONObject =
                    group.getJSONObject("action").getJSONObject("instantPlay")
                return instantPlay.optString("source") + ":" + instantPlay.optString("ref")
            } else {
                return group.optString("source") + ":" + group.optString("ref")
            }
        } catch (ex: JSONException) {
            return group.optString("source") + ":" + group.optString("ref")
        }
    }

    /**
     * True only when the info picker for older users has not been shown, gender or birth year is
     * still empty, and at least seven days (604,800,000 ms) have passed since
     * lastUserInfoShowTimestamp. With no stored timestamp the baseline is 0, so the interval check
     * passes at once.
     */
    @JvmStatic
    fun shouldShowUserInfoPrompt(c: FragmentActivity): Boolean {
        val isShown: Boolean = GuidePrefs.getBoolean(
            c,
            "isSelectUserInfoForOldUserShown", false
        )
        if (isShown) {
            return false
        }

        val gender: String = Settings2.getUserGender(c)
        val birthYear: String = Settings2.getUserBirthYear(c)
        if (gender != "" && birthYear != "") {
            return false
        }

        val baseline: Long =
            SettingsStore.getLong(0L, "lastUserInfoShowTimestamp", c)
        val interval: Long = (System.currentTimeMillis() - baseline)
        return interval >= (7 * 24 * 60 * 60 * 1000L)
    }

    /**
     * Opens a page in the Facebook app through its facewebmodal deep link when that app's package
     * is installed. Otherwise it opens the plain URL in whatever handles it, and it shows a
     * try-again toast when neither can start. An empty URL is replaced with a default page chosen
     * by whether the device language is Chinese.
     */
    @JvmStatic
    fun openFacebookPage(activity: FragmentActivity, fbPageUrl: String) {
        var fbPageUrl = fbPageUrl
        if (fbPageUrl == "") {
            fbPageUrl =
                if (Locale.getDefault().language == "zh") "https://social.example/page-zh" else "https://social.example/page"
        }

        val ctx: Context = activity
        try {
            // getPackageInfo throws when the package is absent, which sends control to the browser
            // fallback before any deep link is tried.
            ctx.getPackageManager().getPackageInfo("com.facebook.katana", 0)
            ctx.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("fb://facewebmodal/f?href=$fbPageUrl")
                )
            )
        } catch (e: Exception) {
            try {
                ctx.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(fbPageUrl)
                    )
                )
            } catch (e2: Exception) {
                showToast(Toast.LENGTH_SHORT, activity.getString(R.string.try_again))
            }
        }
    }

    /**
     * Focuses the view first because the input method shows the soft keyboard only for the focused
     * view; a null view is ignored.
     */
    @JvmStatic
    fun showKeyboard(c: Context, editText: View?) {
        if (editText == null) {
            return
        }

        editText.requestFocus()
        val imm: InputMethodManager = c.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Opens the app's store listing, first as an https URL and, if no activity handles that,
     * through the market scheme. An ActivityNotFoundException from the second attempt is not
     * caught.
     */
    @JvmStatic
    fun openPlayStore(c: Context) {
        try {
            c.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=live.free.tv_us")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            c.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=live.free.tv_us")
                )
            )
        }
    }

    /**
     * Builds and shows the configured promotion dialog from the library's shared preferences.
     * Dialogs held by both the current and the default holder are dismissed first. Nothing is
     * shown unless the stored iaa id is 0 or more. The IsImageIaa flag then picks an image dialog
     * (IaaDialog) or a web dialog (WebDialogPresenter), each built only when its required
     * preferences are present. When ConfigState.filterEnabled is set, a promotion whose market id
     * is in the filtered package list returns without showing anything.
     */
    @JvmStatic
    fun initIaaDialog(activity: FragmentActivity) {
        val ctx: Context = activity
        val iaaResultHandler = FragmentWebViewClient(activity)
        IaaManager.currentHolder.controller?.dismissDialog()
        val defaultHolder = IaaManager.defaultHolder
        defaultHolder.controller?.dismissDialog()
        val sharedPreferences: SharedPreferences = ctx.getSharedPreferences(
            ctx.getString(LibR.string.lib_shared_pref_name),
            Context.MODE_PRIVATE
        )
        if (sharedPreferences.getInt(ctx.getString(LibR.string.pref_key_setting_iaa_id), -1) >= 0) {
            val sharedPreferences2: SharedPreferences = activity.getSharedPreferences(
                activity.getString(LibR.string.lib_shared_pref_name), Context.MODE_PRIVATE
            )
            val appPackageName: String =
                activity.getPackageName()
            var dialogController: DialogController? = null
            if (sharedPreferences2.getBoolean(
                    ctx.getString(LibR.string.pref_key_IsImageIaa),
                    false
                )
            ) {
                val imageUrl: String? = sharedPreferences2.getString(
                    ctx.getString(LibR.string.pref_key_imageUrl),
                    null
                )
                // Each required string must be non-null and not blank after trimming: image URL,
                // accept text, accept colours, cancel colours and market URL. The first missing
                // one makes the whole config null, which skips the dialog. Text style, text size,
                // minimum display duration and auto-redirect are optional, with defaults null, 0,
                // -1 and false.
                val config: IaaConfigSaver? =
                    if (imageUrl == null || imageUrl.trim { it <= ' ' }
                            .isEmpty()) null else {
                        val acceptBtnText: String? =
                            sharedPreferences2.getString(
                                ctx.getString(LibR.string.pref_key_acceptBtnText),
                                null
                            )
                        if (acceptBtnText == null || acceptBtnText.trim { it <= ' ' }.isEmpty()) null
                        else {
                            val acceptBtnBgColor: String? = sharedPreferences2.getString(
                                ctx.getString(
                                    LibR.string.pref_key_acceptBtnBgColor
                                ), null
                            )
                            if (acceptBtnBgColor == null || acceptBtnBgColor.trim { it <= ' ' }
                                    .isEmpty()) null else {
                                val acceptBtnTextColor: String? =
                                    sharedPreferences2.getString(
                                        ctx.getString(
                                            LibR.string.pref_key_acceptBtnTextColor
                                        ), null
                                    )
                                if (acceptBtnTextColor == null || acceptBtnTextColor.trim { it <= ' ' }
                                        .isEmpty()) null else {
                                    val cancelBtnBgColor: String? =
                                        sharedPreferences2.getString(
                                            ctx.getString(
                                                LibR.string.pref_key_cancelBtnBgColor
                                            ), null
                                        )
                                    if (cancelBtnBgColor == null || cancelBtnBgColor.trim { it <= ' ' }
                                            .isEmpty()) null else {
                                        val cancelBtnTextColor: String? =
                                            sharedPreferences2.getString(
                                                ctx.getString(
                                                    LibR.string.pref_key_cancelBtnTextColor
                                                ), null
                                            )
                                        if (cancelBtnTextColor == null || cancelBtnTextColor.trim { it <= ' ' }
                                                .isEmpty()) null else {
                                            val url: String? = sharedPreferences2.getString(
                                                ctx.getString(
                                                    LibR.string.pref_key_marketUrl
                                                ), null
                                            )
                                            if (url == null || url.trim { it <= ' ' }
                                                    .isEmpty()) null else {
                                                val acceptBtnTextStyle: String? =
                                                    sharedPreferences2.getString(
                                                        ctx.getString(
                                                            LibR.string.pref_key_acceptBtnTextStyle
                                                        ), null
                                                    )
                                                val acceptBtnTextSize: Int =
                                                    sharedPreferences2.getInt(
                                                        ctx.getString(
                                                            LibR.string.pref_key_acceptBtnTextSize
                                                        ), 0
                                                    )
                                                val minDisplayDuration: Int =
                                                    sharedPreferences2.getInt(
                                                        ctx.getString(
                                                            LibR.string.pref_key_iaa_minDisplayDuration
                                                        ),
                                                        -1
                                                    )
                                                val autoRedirect: Boolean =
                                                    sharedPreferences2.getBoolean(
                                                        ctx.getString(
                                                            LibR.string.pref_key_iaa_autoRedirect
                                                        ),
                                                        false
                                                    )
                                                val iaaSettings =
                                                    IaaSettings(
                                                        activity,
                                                        sharedPreferences2
                                                    )
                                                val config2 = IaaConfigSaver(
                                                    imageUrl, acceptBtnText,
                                                    acceptBtnTextColor, acceptBtnBgColor,
                                                    cancelBtnTextColor, cancelBtnBgColor,
                                                    url, acceptBtnTextStyle, acceptBtnTextSize,
                                                    minDisplayDuration, autoRedirect, iaaSettings
                                                )
                                                config2
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                if (config != null) {
                    if (ConfigState.filterEnabled) {
                        val iaaId: String? =
                            IaaParser.extractMarketId(config.marketUrl)
                        // withoutItem receives this app's package name and the filter list. If the
                        // promotion's market id is in the result, the method returns before
                        // creating or showing any dialog.
                        if ((iaaId != null && IaaParser.withoutItem(
                                appPackageName,
                                ConfigState.packageNames
                            ).contains(iaaId))
                        ) {
                            return
                        }
                    }
                    dialogController = IaaDialog(config)
                } else {
                    dialogController = null
                }
            } else {
                // The web variant needs a non-blank title and a non-blank URL; the three header
                // colours are passed on even when null.
                val headerTitle: String? = sharedPreferences2.getString(
                    ctx.getString(LibR.string.pref_key_setting_iaa_title),
                    null
                )
                var adIaa: AdIaa? = null
                if (headerTitle == null || headerTitle.trim { it <= ' ' }
                        .isEmpty()) {
                } else {
                    val url: String? = sharedPreferences2.getString(
                        ctx.getString(LibR.string.pref_key_setting_iaa_url),
                        null
                    )
                    if (url == null || url.trim { it <= ' ' }
                            .isEmpty()) {
                    } else {
                        val headerTextColor: String? =
                            sharedPreferences2.getString(
                                ctx.getString(LibR.string.pref_key_headerTextColor),
                                null
                            )
                        val headerBgColor: String? =
                            sharedPreferences2.getString(
                                ctx.getString(LibR.string.pref_key_headerBgColor),
                                null
                            )
                        val headerCloseBtnColor: String? =
                            sharedPreferences2.getString(
                                ctx.getString(
                                    LibR.string.pref_key_headerCloseBtnColor
                                ), null
                            )
                        adIaa = AdIaa(
                            url,
                            headerTitle,
                            headerTextColor,
                            headerBgColor,
                            headerCloseBtnColor
                        )
                    }
                }
                if (adIaa != null) {
                    if (ConfigState.filterEnabled) {
                        val iaaId: String? = IaaParser.extractMarketId(adIaa.url)
                        if ((iaaId != null && IaaParser.withoutItem(
                                appPackageName,
                                ConfigState.packageNames
                            ).contains(iaaId))
                        ) {
                            return
                        }
                    }
                    dialogController = WebDialogPresenter(adIaa)
                }
            }
            if (dialogController != null) {
                // Stored before showDialog so that a later initIaaDialog call can dismiss it
                // through the default holder; if showing throws, it is dismissed again right away.
                defaultHolder.controller = dialogController
                try {
                    dialogController.showDialog(
                        activity,
                        DialogController.DialogCallbackConfig(iaaResultHandler, true)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    dialogController.dismissDialog()
                }
            }
        }
    }

    /**
     * Processes an intent opened from a notification or deep link exactly once; the handled extra
     * makes a second call return false at once. It cancels the notification named by
     * cancelNotificationId, logs local and remote push opens and raises accumulatedPushOpenCount.
     * It also applies data from a remote push (a stored iaaId and play, open or navigate schemes),
     * then routes the intent's data URI through SchemeHandler. Only that last call decides the
     * return value, so without a data URI the result is false.
     */
    @JvmStatic
    fun handleIntentPush(context: Context, intent: Intent): Boolean {
        if (intent.hasExtra("handled")) {
            return false
        }
        val uri: Uri? = intent.getData()
        val cancelNotificationId: Int = intent.getIntExtra("cancelNotificationId", -1)
        if (cancelNotificationId != -1) {
            PushUtils.getInstance()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(cancelNotificationId)
        }

        // Local and remote pushes are reported the same way, with PushOpenTask told the kind by 0
        // or 1; both mark every push center item as checked.
        val localPushData: String? = intent.getStringExtra("localPushData")
        if (localPushData != null) {
            try {
                val json = JSONObject(localPushData)
                EventTracker.getHandler(context).post(
                    PushOpenTask(
                        context,
                        jsonToArrayMap(json),
                        0
                    )
                )
                SettingsStore.putInt(
                    SettingsStore.getInt(0, context, "accumulatedPushOpenCount") + 1,
                    context,
                    "accumulatedPushOpenCount"
                )
                PushUtils.getInstance().markAllChecked(context)
            } catch (jex: JSONException) {
                jex.printStackTrace()
            }
        }

        val remotePushData: String? = intent.getStringExtra("remotePushData")
        var result: Boolean = false
        if (remotePushData != null) {
            try {
                val json = JSONObject(remotePushData)
                EventTracker.getHandler(context).post(
                    PushOpenTask(
                        context,
                        jsonToArrayMap(json),
                        1
                    )
                )
                SettingsStore.putInt(
                    SettingsStore.getInt(0, context, "accumulatedPushOpenCount") + 1,
                    context,
                    "accumulatedPushOpenCount"
                )
                PushUtils.getInstance().markAllChecked(context)

                // data is a JSON string nested inside the payload. When it is missing, optString
                // gives an empty string, the JSONObject constructor throws, and the catch skips
                // the rest of the remote data handling.
                val data = JSONObject(json.optString("data"))
                if (data.length() != 0) {
                    val iaaId: Int = data.optInt("iaaId", -1)
                    if (iaaId != -1) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putInt("iaaId", iaaId).apply()
                    }

                    val scheme: String = data.optString("scheme_play")
                    // Each scheme runs only when it starts with the exact app scheme and path
                    // prefix, so other values in the payload are ignored. A play scheme also flags
                    // the intent so the caller opens the player.
                    if (scheme.startsWith("mbfreetv://play?")) {
                        val playUri: Uri = Uri.parse(scheme)
                        intent.putExtra("openPlayerFromPush", true)
                        SchemeHandler.handleUri(context, playUri)
                    }
                    val openScheme: String = data.optString("scheme_open")
                    if (openScheme.startsWith("mbfreetv://open?")) {
                        SchemeHandler.handleUri(context, Uri.parse(openScheme))
                    }
                    val navigateScheme: String = data.optString("scheme_navigate")
                    if (navigateScheme.startsWith("mbfreetv://navigate?")) {
                        SchemeHandler.handleUri(context, Uri.parse(navigateScheme))
                    }
                }
            } catch (jex: JSONException) {
                jex.printStackTrace()
            }
            // These flags are set only for remote pushes: a play URI, or an open URI that mentions
            // channelId, marks the intent as opening the player.
            if (uri != null && uri.host != null && uri.host == "play") {
                intent.putExtra("openPlayerFromPush", true)
            }
            if (uri != null && uri.host != null && uri.host == "open" && uri.toString()
                    .contains("channelId")
            ) {
                intent.putExtra("openPlayerFromPush", true)
            }
        }
        if (uri != null) {
            result = SchemeHandler.handleUri(context, uri)
        }
        // The marker is added even when nothing was handled, so a redelivered intent is never
        // processed twice.
        intent.putExtra("handled", true)
        return result
    }

    /**
     * Shows text with the application context, cancelling the previous toast first so rapid calls
     * replace each other instead of queueing. length is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    @JvmStatic
    fun showToast(length: Int, text: String?) {
        val c: Context? = GlobalApplication.appContext

        if (toast != null) {
            toast!!.cancel()
        }

        toast = Toast.makeText(c, text, length)
        toast!!.show()
    }

    /**
     * Clears focus, then hides the soft keyboard attached to the view's window; a null view is
     * ignored.
     */
    @JvmStatic
    fun hideKeyboard(c: Context, editText: View?) {
        if (editText == null) {
            return
        }

        editText.clearFocus()
        val imm: InputMethodManager = c.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
    }

    /**
     * Reads the system accelerometer-rotation setting once per process. Because rotationChecked
     * stays true afterwards, a later change to auto-rotate is not seen.
     */
    @JvmStatic
    fun isAutoRotateEnabled(c: Context): Boolean {
        if (!rotationChecked) {
            autoRotateEnabled = Settings.System.getInt(
                c.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0
            ) != 0
            rotationChecked = true
        }
        return autoRotateEnabled
    }

    /**
     * Returns tomorrow at 19:00:00 local time, whether or not 19:00 today has passed yet; the
     * millisecond field keeps its current value.
     */
    @JvmStatic
    fun getNext7PmMillis(): Long {
        val cal: Calendar = Calendar.getInstance()
        cal.add(Calendar.DATE, 1)
        cal.set(Calendar.HOUR_OF_DAY, 19)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return cal.getTimeInMillis()
    }

    /**
     * True for the six channel-like item types; isContentType widens this with video and push.
     */
    @JvmStatic
    fun isChannelType(type: String?): Boolean {
        if (type == null) {
            return false
        }
        return (type == "channel" || type ==
                "playlist" || type == "webChannel" || type == "liveChannel" || type ==
                "facebookChannel" || type == "livestreamChannel")
    }

    /**
     * Writes content to a private file in the app's files directory, replacing any earlier content
     * and using the platform default charset. Errors are printed and swallowed, so callers do not
     * learn whether the write succeeded.
     */
    @JvmStatic
    fun writeFile(ctx: Context, fileName: String, content: String) {
        var writer: Writer? = null
        try {
            val outputStream: FileOutputStream =
                ctx.openFileOutput(fileName, Context.MODE_PRIVATE)
            writer = OutputStreamWriter(outputStream)
            writer.write(content)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (writer != null) writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only for a non-empty string made entirely of digits, so signs, spaces and decimal
     * points fail: -1 and 1.5 both give false. Character.isDigit also accepts digits from other
     * scripts.
     */
    @JvmStatic
    fun isNumeric(str: String): Boolean {
        if (str.isEmpty()) {
            return false
        }

        for (ch in str.toCharArray()) {
            if (!Character.isDigit(ch)) {
                return false
            }
        }
        return true
    }

    /**
     * True when tag equals one of the array entries read as strings. A null or empty array, or a
     * tag that is null, empty or the literal "null", gives false.
     */
    @JvmStatic
    fun containsString(tag: String?, stringArray: JSONArray?): Boolean {
        if (!isNonEmptyArray(stringArray) || !isNotEmptyString(tag)) {
            return false
        }
        for (i in 0..<stringArray!!.length()) {
            val str: String = stringArray.optString(i)
            if (str == tag) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the library list types; isUnplayable is an alias for it.
     */
    @JvmStatic
    fun isLibraryType(type: String): Boolean {
        return type.isNotEmpty() && (type == "history" || type == "reminder" ||
                type == "favorite" || type == "following" || type == "unlock")
    }

    /**
     * Measures total RAM once into cachedRamMbForAds, then re-reads lowRamDeviceDisableAdConfig on
     * every call, so config changes apply at once. The result is true only when the config is
     * enabled and RAM is at or below lowRamThreshold, which defaults to 1024 MB.
     */
    @JvmStatic
    fun isLowRamForAds(c: Context): Boolean {
        if (cachedRamMbForAds == -1L) {
            var totalRamMb: Long = -1
            val memoryInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            val activityManager: ActivityManager? =
                c.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager == null) {
                cachedRamMbForAds = -1
            } else {
                activityManager.getMemoryInfo(memoryInfo)
                totalRamMb = (memoryInfo.totalMem / (1024 * 1024))
                cachedRamMbForAds = totalRamMb
            }
            cachedRamMbForAds = totalRamMb
        }
        val jsonObject: JSONObject =
            SettingsStore.getJsonObject(c, "lowRamDeviceDisableAdConfig", "{}")
        return jsonObject.optBoolean("enable") &&
                cachedRamMbForAds <=
                (jsonObject.optLong("lowRamThreshold", 1024))
    }

    /**
     * Turns one section JSON into zero or one FeedItem appended to results, chosen by its type.
     * Conditional items add their nested value only when their condition holds. Ad sections add a
     * card only for a card placeholder. Email and login prompts appear only while the user has no
     * email or no login id. Unknown types add nothing.
     */
    @JvmStatic
    fun addSectionItems(c: Context, json: JSONObject?, results: ArrayList<FeedItem?>) {
        if (json == null) {
            return
        }

        // When gifts are loaded, a section flagged as advertisement may be replaced by the gift
        // carousel. carouselShowingPercentage is compared with a random 0..99, so 25 shows it for
        // rolls 0..24, a 25 percent chance. When the carousel is shown, the section's own content
        // is skipped.
        if (json.optBoolean("advertisement") &&
            (FenneTiaManager.getInstance().gifts != null)
        ) {
            val settings: JSONObject = FenneTiaManager.loadSettings(c)
            val showingPercentage: Double =
                if (settings.optBoolean("enable")) settings.optDouble("carouselShowingPercentage") else 0.0
            val rand: Int = Random().nextInt(100)

            if (rand < showingPercentage) {
                results.add(GiftCarouselDialog(c))
                return
            }
        }

        val itemType: String = json.optString("type")
        if (itemType == "divider") {
            results.add(DividerItem(c, json))
        } else if (itemType == "more") {
            results.add(MoreVectorItem(c, json))
        } else if (isContentType(itemType)) {
            results.add(MediaVectorItem(c, json))
        } else if (itemType == "carousel") {
            results.add(CarouselItem(c, json))
        } else if (itemType == "grid") {
            results.add(SectionProvider(c, json))
        } else if (itemType == "card") {
            results.add(ActionSheetModel(c, json))
        } else if (itemType == "margin") {
            results.add(MarginItem(c, json))
        } else if (itemType == "clientLocal") {
            val name: String = json.optString("name")
            // These client-local names add an EmptyItem placeholder; all other names are dropped.
            if (name == "recentPlays" || name == "favorites" || name == "pushCenter") {
                results.add(EmptyItem(json))
            }
        } else if (itemType == "interest") {
            results.add(InterestItem(c, json))
        } else if (itemType == "searchOptions") {
            results.add(SearchOptionsItem(c, json))
        } else if (itemType == "post") {
            results.add(PostVectorItem(c, json))
        } else if (itemType == "tweet") {
            results.add(TweetItem(c, json))
        } else if (itemType == "program") {
            results.add(ProgramVectorItem(c, json))
        } else if (itemType == "conditionalItem") {
            val condition: String = json.optString("condition")
            if (condition == "userLocationNotSet") {
                // The location carousel or divider shows only while the zip-code step is
                // unfinished, and a carousel only when its items array is non-empty. The value
                // object is required for this condition.
                val isEnterred: Boolean = GuidePrefs.getBoolean(
                    c,
                    "isEnterZipCodeFinished", BadgeFlags.defaultFlagD
                )
                if (!isEnterred) {
                    val valueType: String =
                        json.optJSONObject("value").optString("type")
                    if (valueType == "carousel") {
                        val value: JSONArray? =
                            json.optJSONObject("value").optJSONArray("items")
                        if (value != null && value.length() > 0) {
                            results.add(
                                CarouselItem(
                                    c, json.optJSONObject("value")
                                )
                            )
                        }
                    } else if (valueType == "divider") {
                        results.add(DividerItem(c, json.optJSONObject("value")))
                    }
                }
            } else if (condition == "userLocationDidSet") {
            } else if (condition == "emptyInterests") {
                val interestsArray: JSONArray =
                    LocalDataStore.loadInterests(c)
                if (interestsArray.length() == 0) {
                    results.add(CarouselItem(c, json.optJSONObject("value")))
                }
            } else if (condition == "featuredCarouselEnabled" &&
                isLocalTimeZoneEnabled(c) &&
                Settings2.getRewardCampaignSettings(c)
                    .optBoolean("featuredCarouselEnabled")
            ) {
                // Reached only when the local time-zone check passes and the reward campaign
                // enables the featured carousel. A value that is missing or has no type is logged
                // and skipped.
                try {
                    val item: JSONObject = json.getJSONObject("value")
                    val type: String = item.getString("type")
                    if (type == "divider") {
                        results.add(DividerItem(c, item))
                    } else if (type == "carousel") {
                        results.add(CarouselItem(c, item))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } else if (itemType == "ad") {
            val placeholder: JSONObject? = json.optJSONObject("placeholder")
            if (placeholder != null) {
                if (placeholder.optString("type") == "card") {
                    results.add(CardItem(c, placeholder))
                }
            }
        } else if (itemType == "centerText") {
            results.add(CenterTextItem(c, json))
        } else if (itemType == "emsPrompt") {
            val email: String = Settings2.getUserEmail(c)
            if (email.isEmpty()) {
                results.add(EmailPromptItem(c, json))
            }
        } else if (itemType == "loginBanner") {
            val loginId: String = Settings2.getLoginMBId(c)
            if (loginId.isEmpty()) {
                results.add(LoginBannerItem(c, json))
            }
        }
    }

    /**
     * Animates alpha from fromAlpha to toAlpha over duration milliseconds. The view becomes
     * visible when the animation starts from 0 and becomes invisible, but still laid out, when it
     * ends at 0. setListener sets the view's shared ViewPropertyAnimator listener, which stays
     * attached for later animate() calls on the same view.
     */
    @JvmStatic
    fun fadeView(
        view: View,
        duration: Long,
        fromAlpha: Float,
        toAlpha: Float
    ) {
        view.setAlpha(fromAlpha)
        view.animate()
            .setDuration(duration)
            .alpha(toAlpha)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (fromAlpha == 0f) {
                        view.setVisibility(View.VISIBLE)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = toAlpha

                    if (toAlpha == 0f) {
                        view.setVisibility(View.INVISIBLE)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    /**
     * Compares with the stored user email exactly, including case; two nulls compare equal.
     */
    @JvmStatic
    fun isSameEmail(c: Context?, email: String?): Boolean {
        val myEmail: String? = Settings2.getUserEmail(c)
        return email == myEmail
    }

    /**
     * Appends key=value with both parts URL-encoded as UTF-8. Nothing is added when value is null,
     * empty or "null", or when the key already appears as ?key= or &key= in the URL. No & is added
     * after a trailing ?, so a base ending in ? gets ?channel=abc and a later call adds
     * &video=xyz. The duplicate check uses the raw key, before encoding.
     */
    @JvmStatic
    fun appendQueryParam(url: String, key: String, value: String?): String {
        var url = url
        var key = key
        var value: String? = value
        if (!isNotEmptyString(value)) {
            return url
        }

        // prevent duplicated
        if (url.contains("&" + key + "=") || url.contains("?" + key + "=")) {
            return url
        }

        try {
            key = URLEncoder.encode(key, "utf-8")
            value = URLEncoder.encode(value, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        if (!url.endsWith("?")) {
            url += "&"
        }
        url += key + "=" + value
        return url
    }

    /**
     * Measures the pixel width of the bounding box of str at fontSize in sp, using a throwaway
     * TextView's paint so default text settings apply. The bounds are the tight ink box, which can
     * be narrower than the text's advance width.
     */
    @JvmStatic
    fun measureTextWidth(fontSize: Int, c: Context, str: String): Double {
        val bounds = Rect()
        val textView = TextView(c)
        textView.setTextSize(fontSize.toFloat())
        textView.getPaint().getTextBounds(str, 0, str.length, bounds)
        return bounds.width().toDouble()
    }

    /**
     * Iconics icons are recoloured directly, taking their alpha from the colour too. Any other
     * drawable gets a SRC_IN colour filter, which paints its opaque pixels in color. Does nothing
     * without a view or a drawable; loadImage clears the filter again.
     */
    @JvmStatic
    fun tintImage(imgView: ImageView?, color: Int) {
        if (imgView == null) {
            return
        }
        val drawable: Drawable? =
            imgView.drawable
        if (drawable == null) {
            return
        }
        if (drawable is IconicsDrawable) {
            drawable.color(color)
            drawable.setAlpha(Color.alpha(color))
        } else {
            imgView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * True when the reward campaign is enabled and the device's raw UTC offset lies between
     * Honolulu's and New York's inclusive, i.e. -10 h to -5 h. Raw offsets ignore daylight saving.
     * The result is cached on the first call, so later changes to the setting or time zone are not
     * seen.
     */
    @JvmStatic
    fun isLocalTimeZoneEnabled(c: Context?): Boolean {
        if (!timeZoneChecked) {
            val rewardCampaignSettings: JSONObject =
                Settings2.getRewardCampaignSettings(c)
            val enabled: Boolean = rewardCampaignSettings.optBoolean("enable")

            val tz: TimeZone = TimeZone.getTimeZone("America/New_York")
            val tzOffest: Int = tz.getRawOffset()
            val tzHawaii: TimeZone = TimeZone.getTimeZone("Pacific/Honolulu")
            val gswOffest: Int = tzHawaii.getRawOffset()
            val localOffest: Int = TimeZone.getDefault().getRawOffset()
            localTimeZoneEnabled = (enabled && (gswOffest <= localOffest &&
                    localOffest <= tzOffest))
            timeZoneChecked = true
        }
        return localTimeZoneEnabled
    }

    /**
     * Replaces the glyph of the view's existing drawable, which must already be an IconicsDrawable
     * or the cast throws; a null view or drawable is ignored.
     */
    @JvmStatic
    fun setDrawableListener(imgView: ImageView?, icon: IIcon) {
        if (imgView == null || imgView.drawable == null) {
            return
        }

        (imgView.drawable as IconicsDrawable).icon(icon)
    }

    /**
     * Matches the grouping section types.
     */
    @JvmStatic
    fun isCategoryType(type: String?): Boolean {
        if (type == null) {
            return false
        }
        return (type == "vector" || type == "section" || type == "category" || type == "forum")
    }

    /**
     * Only names containing gmd are looked up in the Google Material icon set; other names leave
     * the view unchanged.
     */
    @JvmStatic
    fun setMaterialIcon(imgView: ImageView?, name: String?) {
        if (name == null) {
            return
        }

        if (name.contains("gmd")) {
            setDrawableListener(imgView, GoogleMaterial().getIcon(name))
        }
    }

    /**
     * True only for the two web source types.
     */
    @JvmStatic
    fun isWebType(type: String?): Boolean {
        return (type != null && type.isNotEmpty()) && (type == "embeddedWeb" || type == "fullscreenWeb")
    }

    /**
     * Sets both layout-param dimensions to width pixels. The change takes effect at the next
     * layout pass, because requestLayout is not called here.
     */
    @JvmStatic
    fun setSquareSize(width: Int, objView: View?) {
        if (objView == null) {
            return
        }

        if (objView.getLayoutParams() != null) {
            objView.getLayoutParams().height = width
            objView.getLayoutParams().width = width
        }
    }

    /**
     * Keeps only entries that are JSON objects; other values and nulls are skipped, so positions
     * can shift compared with the array.
     */
    @JvmStatic
    fun jsonArrayToList(array: JSONArray?): ArrayList<JSONObject?> {
        val list: ArrayList<JSONObject?> = ArrayList<JSONObject?>()
        if (array != null) {
            for (i in 0..<array.length()) {
                val item: JSONObject? = array.optJSONObject(i)
                if (item != null) {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Round-trips the string through the Big5 charset. Characters that Big5 cannot encode are
     * replaced during encoding, so the decoded text differs and the result is true. A failure
     * while converting also gives true.
     */
    @JvmStatic
    fun hasCharsOutsideBig5(str: String): Boolean {
        try {
            val big5Decoded =
                String(str.toByteArray(Charset.forName("big5")), Charset.forName("big5"))
            return (str != big5Decoded)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Runs addSectionItems over each object in sections in order. Non-object entries are skipped,
     * and a null array gives an empty list.
     */
    @JvmStatic
    fun parseSectionItems(c: Context, sections: JSONArray?): ArrayList<FeedItem?> {
        val results: ArrayList<FeedItem?> = ArrayList<FeedItem?>()
        if (sections != null) {
            for (i in 0..<sections.length()) {
                val section: JSONObject? = sections.optJSONObject(i)
                if (section != null) {
                    addSectionItems(c, section, results)
                }
            }
        }
        return results
    }

    /**
     * Parses colon-separated clock text into seconds, weighting fields from the right by 1, 60,
     * 3600 and so on: 1:02:05 gives 5 + 2·60 + 1·3600 = 3725. A non-numeric field stops the parse
     * but keeps the seconds already summed from fields to its right, so x:30 gives 30.
     */
    @JvmStatic
    fun parseDurationSeconds(duration: String): Long {
        var time: Long = 0

        try {
            val units: Array<String> =
                duration.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var puls: Int = 1
            for (i in units.indices.reversed()) {
                time += (units[i].toLong()) * puls
                puls *= 60
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return time
    }

    /**
     * Shallow copy of the top-level keys; nested JSON values are put in as they are.
     */
    @JvmStatic
    fun jsonToArrayMap(json: JSONObject?): ArrayMap<String?, Any?> {
        val arrayMap: ArrayMap<String?, Any?> = ArrayMap<String?, Any?>()
        if (json != null) {
            val it: Iterator<String> = json.keys()
            while (it.hasNext()) {
                val key: String = it.next()
                arrayMap.put(key, json.opt(key))
            }
        }
        return arrayMap
    }

    /**
     * Returns a new object that starts as a copy of second and then takes every key of first, with
     * first winning on conflicts. Where both sides hold objects, they are merged recursively by
     * the same rule. For example, first {a:1,b:{x:1}} and second {a:2,b:{y:2},c:3} give
     * {a:1,b:{y:2,x:1},c:3}. If first holds an object where second holds something else,
     * getJSONObject throws and that key keeps second's value.
     */
    @JvmStatic
    fun mergeJson(first: JSONObject?, second: JSONObject): JSONObject {
        var merged: JSONObject = JSONObject()
        try {
            // Copying through toString builds new nested objects, so later puts into merged do not
            // change second.
            merged = JSONObject(second.toString())
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        if (first != null) {
            val it: Iterator<String> = first.keys()
            while (it.hasNext()) {
                try {
                    val key: String = it.next()
                    val firstValue: Any = first.get(key)
                    if (!merged.has(key)) {
                        merged.put(key, firstValue)
                    } else {
                        if (firstValue is JSONObject) {
                            val childMerged: JSONObject =
                                mergeJson(
                                    firstValue,
                                    merged.getJSONObject(key)
                                )
                            merged.put(key, childMerged)
                        } else {
                            merged.put(key, firstValue)
                        }
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }
        return merged
    }

    @JvmStatic
    fun listToJsonArray(list: List<*>?): JSONArray {
        val jArray: JSONArray = JSONArray()
        if (list != null) {
            for (i in list.indices) {
                jArray.put(list.get(i))
            }
        }
        return jArray
    }

    /**
     * Null and empty maps both give a fresh empty object; otherwise the map constructor converts
     * the entries.
     */
    @JvmStatic
    fun mapToJson(map: Map<*, *>?): JSONObject {
        if (map == null) {
            return JSONObject()
        }
        if (map.isEmpty()) {
            return JSONObject()
        }

        return JSONObject(map)
    }

    /**
     * Puts the filtered items back into section under items and returns the section, or returns
     * null when there are none, which makes filterSections drop it. The section's config can swap
     * mainTitle and subTitle, or blank subTitle, on each item. The change goes to the item's
     * appearance object when present and to the item itself otherwise, in place. The swap runs
     * before the hiding, so with both flags the original main title is what gets blanked.
     */
    @JvmStatic
    fun attachCarouselItems(items: JSONArray, section: JSONObject): JSONObject? {
        if (items.length() == 0) {
            return null
        }

        val config: JSONObject? = section.optJSONObject("config")
        if (config != null) {
            val shouldExchangeTitle: Boolean =
                config.optBoolean("shouldExchangeTitle")
            if (shouldExchangeTitle) {
                for (i in 0..<items.length()) {
                    try {
                        val item: JSONObject = items.getJSONObject(i)
                        val appearance: JSONObject? =
                            item.optJSONObject("appearance")
                        if (appearance != null) {
                            val tmp: String = appearance.optString("mainTitle")
                            appearance.put("mainTitle", appearance.optString("subTitle"))
                            appearance.put("subTitle", tmp)
                        } else {
                            val tmp: String = item.optString("mainTitle")
                            item.put("mainTitle", item.optString("subTitle"))
                            item.put("subTitle", tmp)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
            }

            val shouldHideSubtitle: Boolean =
                config.optBoolean("shouldHideSubtitle")
            if (shouldHideSubtitle) {
                for (i in 0..<items.length()) {
                    try {
                        val item: JSONObject = items.getJSONObject(i)
                        val appearance: JSONObject? =
                            item.optJSONObject("appearance")
                        if (appearance != null) {
                            appearance.put("subTitle", "")
                        } else {
                            item.put("subTitle", "")
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        try {
            section.put("items", items)
            return section
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * On Android M and later, when read-storage permission is missing, launches pickImageLauncher
     * with the permission name and returns without running the action. Otherwise, and on older
     * versions, the DialogAction runs at once. With a null launcher and no permission, nothing
     * happens.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, pickImageLauncher: ActivityResultLauncher<String>?) {
        val action: Runnable = DialogAction(
            activity, 9
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck: Int =
                activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (pickImageLauncher != null) {
                    pickImageLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
                }
                return
            }
        }

        action.run()
    }

    /**
     * Resolves a theme attribute to the resource id it points at, following references, through
     * the shared attrTypedValue. The synchronized block only guards creating that value once; each
     * lookup reuses it.
     */
    @JvmStatic
    fun resolveAttrResId(attr: Int, c: Context): Int {
        if (attrTypedValue == null) {
            synchronized(TvUtils::class.java) {
                if (attrTypedValue == null) {
                    attrTypedValue = TypedValue()
                }
            }
        }

        c.getTheme().resolveAttribute(attr, attrTypedValue, true)
        return attrTypedValue!!.resourceId
    }

    /**
     * Normalises a content item in place and returns it. It returns null when item is null, is not
     * a content type, or a JSON error occurs. It adds an appearanceEpisodes entry for flagged
     * playlists, fills in a default source from the type when none is set, and adds a live, coming
     * or new sticker tag unless one already exists.
     */
    @JvmStatic
    fun applyPlaylistAppearance(item: JSONObject?): JSONObject? {
        if (item == null) {
            return null
        }
        val type: String = item.optString("type")
        if (!isContentType(type)) {
            return null
        }

        try {
            if (type == "playlist") {
                val group = TvList(item)
                // hasFlag tests bit 2 of playingOrder. Such playlists get one episode entry built
                // from a copy of the first entry in items, or in videos when items is empty,
                // carrying the playlist's own titles and thumbnails.
                if (hasFlag(group.playingOrder)) {
                    var innerItems: JSONArray? = item.optJSONArray("items")
                    if (innerItems == null || innerItems.length() == 0) {
                        innerItems = item.optJSONArray("videos")
                    }
                    if (innerItems != null && innerItems.length() > 0) {
                        val appearanceEpisodes = JSONArray()
                        val itemJson =
                            JSONObject(innerItems.getJSONObject(0).toString())
                        val appearance = JSONObject()
                        appearance.put("mainTitle", group.getTitle())
                        appearance.put("subTitle", group.subTitle)
                        itemJson.put("appearance", appearance)
                        itemJson.put("thumbnailP", group.getPosterThumbnail())
                        itemJson.put("thumbnail", group.thumbnail)

                        appearanceEpisodes.put(itemJson)
                        item.put("appearanceEpisodes", appearanceEpisodes)
                    }
                }
            }

            // Default sources: playlist gets youtube, facebookChannel gets facebookApp, webChannel
            // gets embeddedWeb or fullscreenWeb by its style, and livestreamChannel gets
            // htmlVideo. Other types get no source.
            if (item.optString("source") == "") {
                if (type == "playlist") {
                    item.put("source", "youtube")
                } else if (type == "facebookChannel") {
                    item.put("source", "facebookApp")
                } else if (type == "webChannel") {
                    if (item.optString("style") == "embedded") {
                        item.put("source", "embeddedWeb")
                    } else {
                        item.put("source", "fullscreenWeb")
                    }
                } else if (type == "livestreamChannel") {
                    item.put("source", "htmlVideo")
                }
            }

            // Channels and videos carry their sticker on the appearance object, so without one
            // they get no sticker; all other types carry it on the item itself.
            var tagTarget: JSONObject? = item
            if (type == "channel" || type == "video") {
                tagTarget = item.optJSONObject("appearance")
            }
            // if vector/item contains "tag" field, do not handle new/live logic.
            if (tagTarget != null && !tagTarget.has("tag")) {
                val sticker = JSONObject()
                val isMedia: Boolean = (type == "channel" || type == "video")

                var isNew: Boolean = false
                var isLive: Boolean = false
                var liveRange: JSONObject? = null
                if (isMedia) {
                    val extra: JSONObject? = item.optJSONObject("extra")
                    if (extra != null) {
                        isLive = extra.has("live")
                        liveRange = extra.optJSONObject("live")
                    }
                } else {
                    isNew = (item.optInt("new") == 1)
                    isLive = (item.optInt("live") == 1)
                    liveRange = item.optJSONObject("duration")
                }

                var start: Long = 0
                var end: Long = 0
                // Live ranges are epoch seconds. With start 1000 and end 2000, now 500 gives
                // coming, 1500 gives live and 2500 gives no sticker. Start and end both 0, or end
                // 0 once start has passed, count as live. Live always takes priority over new.
                if (isLive) {
                    val nowInSec: Long = (Calendar.getInstance().getTimeInMillis() / 1000)
                    if (liveRange != null) {
                        start = liveRange.optLong("start")
                        end = liveRange.optLong("end")
                    }
                    if (start == 0L && end == 0L) {
                        sticker.put("text", "live")
                    } else {
                        if (nowInSec < start) {
                            sticker.put("text", "coming")
                        } else {
                            if (nowInSec < end || end == 0L) {
                                sticker.put("text", "live")
                            }
                        }
                    }
                } else if (isNew) {
                    sticker.put("text", "new")
                }
                if (sticker.has("text")) {
                    tagTarget.put("tag", sticker)
                }
            }
            return item
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Abbreviates a count with B, M or K, using the largest unit it reaches. One decimal is kept
     * only when the scaled value is below about 10 and its fraction exceeds 0.1; otherwise the
     * value is truncated. So 5,500,000 gives 5.5M, 1,050,000 gives 1M, 55,500,000 gives 55M and
     * 999 gives 999. The decimal uses the default locale's separator. Zero and negative counts
     * match no unit and give 0.
     */
    @JvmStatic
    fun formatCompactNumber(count: Long): String {
        var suffix: String? = null
        val dArray: DoubleArray = doubleArrayOf(
            1e9,
            1e6,
            1e3,
            1.0
        )
        val sArray: Array<String> = arrayOf("B", "M", "K", "")
        for (i in dArray.indices) {
            if (count < dArray[i]) continue
            val res: Double = count.toDouble() / dArray[i]
            var strRes: String
            val roundY: Long = res.toLong()
            if ((res - roundY) > 0.1 && ((res - 10) < 0.000000001)) {
                // 5.5M -> "5.5M"
                strRes =
                    String.format("%.1f", res)
            } else {
                // 55.5M -> "55M"
                strRes = roundY.toString() + ""
            }
            suffix = strRes + sArray[i]
            break
        }
        return (if (suffix == null) "0" else suffix)
    }

    /**
     * Flattens a reply tree depth-first into one array, with each reply followed directly by its
     * own flattened children. Every reply loses its items array and gains tweetLevel, and gets
     * extra.replyTo set to its parent's message id when parentId is non-empty. Children are kept
     * only while level + 1 is within maxLevel, so deeper replies are dropped. With level 1 and
     * maxLevel 2, top replies get level 1, their children level 2, and grandchildren disappear.
     */
    @JvmStatic
    fun flattenTweetReplies(
        parentId: String?,
        givenReplies: JSONArray,
        level: Int,
        maxLevel: Int
    ): JSONArray {
        val flatArray: JSONArray = JSONArray()
        for (j in 0..<givenReplies.length()) {
            val itemFound: JSONObject? = givenReplies.optJSONObject(j)
            if (itemFound == null) {
                continue
            }

            val items: JSONArray? = itemFound.optJSONArray("items")
            itemFound.remove("items")
            try {
                itemFound.put("tweetLevel", level)
                if (isNotEmptyString(parentId)) {
                    // A reply without an extra object throws here after tweetLevel is already set,
                    // so it is still added, but without replyTo.
                    val tmpExtra: JSONObject = itemFound.getJSONObject("extra")
                    tmpExtra.put("replyTo", parentId)
                    itemFound.put("extra", tmpExtra)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            flatArray.put(itemFound)
            if (items != null && items.length() > 0 && level + 1 <= maxLevel) {
                val messageId: String? = CarouselDimens.getMessageId(itemFound)
                val flatChildren: JSONArray =
                    flattenTweetReplies(
                        messageId,
                        items,
                        level + 1,
                        maxLevel
                    )
                for (k in 0..<flatChildren.length()) {
                    val child: JSONObject? = flatChildren.optJSONObject(k)
                    if (child == null) continue
                    flatArray.put(child)
                }
            }
        }

        return flatArray
    }

    /**
     * Collects screen facts into JSON: the real screen size with width as the shorter side, the
     * diagonal in inches rounded to one decimal, whether there is a cutout, the status and
     * navigation bar heights from system dimensions, and whether a bottom inset indicates an
     * on-screen navigation bar. c must be an Activity. The insets exist only once the decor view
     * is attached; before that, the exception is logged and the defaults true and false remain.
     */
    @JvmStatic
    fun getDisplayInfo(c: Context): JSONObject {
        // get display metrics
        val activity: Activity = c as Activity
        val display: Display = activity.getWindowManager().getDefaultDisplay()
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        var hasSoftwareNavigationBar: Boolean = true
        var hasDisplayCutout: Boolean = false
        try {
            val windowInsets: WindowInsetsCompat =
                ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView())!!

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hasDisplayCutout = (windowInsets.getDisplayCutout() != null)
            }
            if (windowInsets.getSystemWindowInsetBottom() <= 0) {
                hasSoftwareNavigationBar = false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        var y: Int = 0
        val yResourceId: Int =
            c.getResources().getIdentifier(
                "status_bar_height", "dimen",
                "android"
            )
        if (yResourceId > 0) {
            y = c.getResources().getDimensionPixelSize(yResourceId)
        }

        var x: Int = 0
        val xResourceId: Int =
            c.getResources().getIdentifier(
                "navigation_bar_height", "dimen",
                "android"
            )
        // This is the system dimension, reported even when no such bar is shown;
        // hasSoftwareNavigationBar is what tells the two cases apart.
        if (xResourceId > 0) {
            x = c.getResources().getDimensionPixelSize(xResourceId)
        }

        val realDisplayMetrics = DisplayMetrics()
        display.getRealMetrics(realDisplayMetrics)

        val screenInches: Double
        val mWidthPixels: Int = realDisplayMetrics.widthPixels
        val mHeightPixels: Int = realDisplayMetrics.heightPixels

        // Inches are pixels divided by the physical dpi on each axis. For example, 1080 by 2400
        // pixels at 400 dpi on both axes gives 2.7 and 6.0 inches, a diagonal of about 6.58,
        // stored as 6.6.
        val widthInches: Double =
            (mWidthPixels / displayMetrics.xdpi).toDouble()
        val heightInches: Double = (mHeightPixels / displayMetrics.ydpi).toDouble()
        val diagonalInches: Double = Math.sqrt(
            (heightInches * heightInches) + (widthInches
                    * widthInches)
        )
        screenInches = (Math.round(diagonalInches * 10) / 10.0)

        var dispWidth: Int = mWidthPixels
        var dispHeight: Int = mHeightPixels
        if (dispWidth > dispHeight) {
            // exchange wh so that width is the shorter side
            val tmp: Int = dispHeight
            dispHeight = dispWidth
            dispWidth = tmp
        }
        val display_info = JSONObject()
        try {
            display_info.put("width", dispWidth)
            display_info.put("height", dispHeight)
            display_info.put("diagonalInches", screenInches)
            display_info.put("hasDisplayCutout", hasDisplayCutout)
            display_info.put("statusBarHeight", y)
            display_info.put("navigationBarHeight", x)
            display_info.put("hasSoftwareNavigationBar", hasSoftwareNavigationBar)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        return display_info
    }

    /**
     * Cleans a server section list for display, recursing into carousel, grid and column items
     * with the same channelId. Sections are dropped when they are outside the appVer range, have
     * no type, are blocked tweets, or are empty after filtering. Content items are normalised,
     * tweet replies are flattened, and every kept section and its more action get a default
     * vectorId. A programs section is replaced by its items, and grids larger than one batch are
     * split into several grid sections.
     */
    @JvmStatic
    fun filterSections(c: Context, channelId: String?, sections: JSONArray): JSONArray {
        val newSections = JSONArray()
        for (i in 0..<sections.length()) {
            val sec: JSONObject? = sections.optJSONObject(i)
            if (sec == null) {
                continue
            }

            val optAppVer: JSONObject? = sec.optJSONObject("appVer")
            if (optAppVer != null) {
                // Sections declare an Android app-version window. curAppVer is compared with
                // minimum and maximum, and a maximum of 0 means no upper bound. For instance,
                // minimum 1200 drops the section, while minimum 1000 with maximum 0 keeps it.
                val curAppVer: Int = 1137
                val optAppVerAndroid: JSONObject? = optAppVer.optJSONObject("android")

                if (optAppVerAndroid != null) {
                    val minAppVer: Int = optAppVerAndroid.optInt("minimum")
                    val maxAppVer: Int = optAppVerAndroid.optInt("maximum")
                    if (curAppVer < minAppVer || ((maxAppVer != 0) && (curAppVer >
                                maxAppVer))) {
                        continue
                    }
                }
            }

            val type: String = sec.optString("type")
            var newSec: JSONObject? = sec
            if (type.isEmpty()) {
                continue
            } else if (type == "divider") {
                val title: String = sec.optString("title")
                if (title.isEmpty()) {
                    // collapsed divider, hide "more" action
                    sec.remove("more")
                }
            } else if (type == "carousel") {
                val carouselItems: JSONArray? = sec.optJSONArray("items")
                if (carouselItems == null) {
                    continue
                }
                var entireCarousel: JSONArray =
                    filterSections(c, channelId, carouselItems)
                // With shouldShuffle, the filtered items are put in a new random order on every
                // call, so the same feed can come out in a different order each time it is
                // processed.
                if (sec.optBoolean("shouldShuffle")) {
                    val tmpList: ArrayList<JSONObject?> =
                        jsonArrayToList(entireCarousel)
                    Collections.shuffle(tmpList)
                    entireCarousel = listToJsonArray(tmpList)
                }
                newSec = attachCarouselItems(entireCarousel, sec)
            } else if (type == "grid" || type == "column") {
                val gridItems: JSONArray? = sec.optJSONArray("items")
                if (gridItems == null) {
                    continue
                }
                newSec = attachCarouselItems(filterSections(c, channelId, gridItems), sec)
            } else if (isContentType(type)) {
                newSec = applyPlaylistAppearance(sec)
            } else if (type == "tweet") {
                var userId: String = ""
                try {
                    userId = sec.getJSONObject("extra").getJSONObject("user")
                        .optString("uuid")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                var messageId: String = ""
                try {
                    messageId = sec.getJSONObject("extra").optString("messageId")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // A tweet is dropped when its author or its message is blocked; when the extra
                // fields are missing, the id stays empty before the check.
                if (CommentJsonBuilder.isBlocked(c, userId, messageId)) {
                    continue
                }

                val replies: JSONArray? = sec.optJSONArray("items")
                if (replies != null && replies.length() > 0) {
                    // flatten nested replies up to the allowed depth
                    val level: Int
                    val maxLevel: Int
                    val secType: String =
                        CarouselDimens.getCommentThread(sec).optString("type")
                    // Replies on a channel or video thread start at level 1 and go to at most
                    // level 2; other threads start at 2 and go to 3.
                    if (secType == "channel" || secType == "video") {
                        level = 1
                        maxLevel = 2
                    } else {
                        level = 2
                        maxLevel = 3
                    }
                    val flatReplies: JSONArray =
                        flattenTweetReplies(
                            CarouselDimens.getMessageId(sec),
                            replies, level, maxLevel
                        )
                    if (flatReplies.length() > 0) {
                        // put the reply composer at the bottom
                        try {
                            // The send entry is appended only when at least one reply survives.
                            // The flattened list is stored as adapterItems, and the original items
                            // stay on the section.
                            val layoutSpecifierQuery = JSONObject()
                            layoutSpecifierQuery.put("type", "send")
                            flatReplies.put(layoutSpecifierQuery)
                            sec.put("adapterItems", flatReplies)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            if (newSec != null) {
                try {
                    val more: JSONObject? = newSec.optJSONObject("more")
                    // Defaults fill only missing ids, so a vectorId the server sent is kept.
                    if (more != null && !more.has("vectorId")) {
                        more.put("vectorId", channelId)
                    }
                    // mark mediaId for vector analytics
                    if (!newSec.has("vectorId")) {
                        newSec.put("vectorId", channelId)
                    }

                    // programs: put each item as its own section
                    if (type == "programs") {
                        val programItem: JSONArray? = newSec.optJSONArray("items")
                        if (programItem != null) {
                            for (j in 0..<programItem.length()) {
                                // Non-object program entries are skipped, and the programs wrapper
                                // itself is never added.
                                val vector: JSONObject? = programItem.optJSONObject(j)
                                if (vector == null) continue
                                newSections.put(vector)
                            }
                        }
                    } else {
                        newSections.put(newSec)
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }

        // split large grids into batches of rows
        val finalSections = JSONArray()
        for (i in 0..<newSections.length()) {
            val grid: JSONObject = newSections.optJSONObject(i)
            if ("grid" == grid.optString("type")) {
                // Batch size is columns times rows for the grid style, and larger on tablets. For
                // example, a compact grid of 14 items on a phone has batch 6 and becomes three
                // grids of 6, 6 and 2 items, while a grid of 6 or fewer items stays whole.
                val spans: Int = grid.optJSONArray("items").length()
                val batchSize: Int
                val style: String = grid.optString("style", "compact")
                val isTablet: Boolean = isTablet(c)
                if (isTablet) {
                    if (style == "interest") {
                        batchSize = 8 * 3
                    } else if (style == "interestChannels") {
                        batchSize = 5 * 6
                    } else if (style == "interestList") {
                        batchSize = 4 * 3
                    } else if (style == "compact") {
                        batchSize = 5 * 4
                    } else if (style == "standard") {
                        batchSize = 4 * 3
                    } else if (style == "cozy") {
                        batchSize = 3 * 2
                    } else if (style == "portraitCompact") {
                        batchSize = 6 * 5
                    } else if (style == "portraitStandard") {
                        batchSize = 5 * 4
                    } else {
                        batchSize = 4 * 3
                    }
                } else {
                    if (style == "interest") {
                        batchSize = 4 * 2
                    } else if (style == "interestChannels") {
                        batchSize = 2 * 1
                    } else if (style == "interestList") {
                        batchSize = 2 * 2
                    } else if (style == "compact") {
                        batchSize = 3 * 2
                    } else if (style == "standard") {
                        batchSize = 2 * 2
                    } else if (style == "cozy") {
                        batchSize = 2 * 1
                    } else if (style == "portraitCompact") {
                        batchSize = 4 * 2
                    } else if (style == "portraitStandard") {
                        batchSize = 3 * 2
                    } else {
                        batchSize = 2 * 2
                    }
                }
                if (spans > batchSize) {
                    // multiple rows, or not complete row
                    for (i in 0..<spans step batchSize) {
                        val att = JSONObject()
                        val children = JSONArray()
                        val itemsRef: JSONArray = grid.optJSONArray("items")
                        try {
                            var j: Int = i
                            while ((j < (i + batchSize)) && j < (spans)) {
                                children.put(itemsRef.optJSONObject(j))
                                j++
                            }
                            // Each batch copies every key of the grid and then replaces items with
                            // its own slice, so all batches keep the grid's style, config and
                            // vectorId; nested values are the same objects in every batch.
                            val it: Iterator<String> = grid.keys()
                            while (it.hasNext()) {
                                val key: String = it.next()
                                att.put(key, grid.get(key))
                            }
                            att.put("items", children)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        finalSections.put(att)
                    }
                } else {
                    // single row or fully in one row
                    finalSections.put(grid)
                }
            } else {
                finalSections.put(grid)
            }
        }

        return finalSections
    }

    /**
     * Returns the ANDROID_ID setting, prefixed with emulator: when build properties match common
     * emulator signatures such as generic fingerprints, goldfish or ranchu hardware, or sdk
     * product names.
     */
    @JvmStatic
    fun getDeviceId(c: Context): String? {
        var androidId: String? = Settings.Secure.getString(
            c.getContentResolver(), Settings.Secure.ANDROID_ID
        )
        val isEmulator: Boolean =
            ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith(
                "generic"
            ))
                    || Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    ||
                    Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains(
                "google_sdk"
            )
                    || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86")
                    || Build.PRODUCT.contains("vbox86p")
                    || Build.PRODUCT.contains("emulator")
                    || Build.PRODUCT.contains("simulator"))

        if (isEmulator) {
            androidId = "emulator:" + androidId
        }
        return androidId
    }

    /**
     * Reads a private app file and returns its lines joined without separators, so line breaks are
     * lost. A missing file or any read error gives an empty string.
     */
    @JvmStatic
    fun readFileText(ctx: Context, fileName: String): String {
        // open file for reading.
        val file: File? = ctx.getFileStreamPath(fileName)
        if (file == null || !file.exists()) {
            return ""
        }
        var text: String = ""
        var br: BufferedReader? = null
        try {
            val inputStream = ctx.openFileInput(fileName)
            br = BufferedReader(InputStreamReader(inputStream))

            // read text to buffer
            val buf = StringBuilder()
            // ready() stops the loop when no more input can be read without blocking, which for a
            // local file normally means the end.
            while (br.ready()) {
                val line: String? = br.readLine()
                if (line == null) break
                buf.append(line)
            }
            text = buf.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return text
    }

    /**
     * Scales the layout about its centre from the starting x and y factors to the target ones;
     * fillAfter keeps the final scale after the animation ends. Only drawing is scaled, not the
     * layout bounds.
     */
    @JvmStatic
    fun scaleLayout(
        layout: TvShrinkableRelativeLayout,
        duration: Long,
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float
    ) {
        val animation: ScaleAnimation = ScaleAnimation(
            fromX, toX,
            fromY, toY,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        animation.setDuration(duration)
        animation.setFillAfter(true)
        layout.startAnimation(animation)
    }

    /**
     * Returns the index of the source whose id equals sourceKey. A non-empty key that matches
     * nothing gives -2, and a null, empty or "null" key gives -1, so callers can tell "no key"
     * apart from "not found".
     */
    @JvmStatic
    fun indexOfSource(sourceKey: String?, sources: List<ChannelItem>): Int {
        if (isNotEmptyString(sourceKey)) {
            for (i in sources.indices) {
                val info: ChannelItem = sources.get(i)
                if (sourceKey == info.id) {
                    return i
                }
            }
            return -2
        }
        return -1
    }

    /**
     * Tests bit 2 (value 4): 5 (binary 101) gives true and 3 (binary 011) gives false.
     */
    @JvmStatic
    fun hasFlag(flag: Int): Boolean {
        return (flag shr 2 and 1) == 1
    }

    @JvmStatic
    fun isNonEmptyArray(array: JSONArray?): Boolean {
        return array != null && array.length() > 0
    }

    @JvmStatic
    fun isNonEmptyObject(obj: JSONObject?): Boolean {
        return obj != null && obj.length() > 0
    }

    /**
     * Channel-like types plus video and push; isAllowedType forwards to this method.
     */
    @JvmStatic
    fun isContentType(type: String?): Boolean {
        if (type == null) {
            return false
        }
        return (isChannelType(type) || type == "video" || type == "push")
    }

    /**
     * The literal "null", which JSON optString returns for a JSON null, also counts as empty.
     */
    @JvmStatic
    fun isNotEmptyString(str: String?): Boolean {
        return (str != null && str.isNotEmpty() && str != "null")
    }

    /**
     * True for the large and xlarge screen-size buckets.
     */
    @JvmStatic
    fun isTablet(c: Context): Boolean {
        return (c.getResources().getConfiguration().screenLayout and (Configuration.SCREENLAYOUT_SIZE_MASK)) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.0 gives 20, and
     * 3 dp at 1.5 gives 5.
     */
    @JvmStatic
    fun dpToPx(c: Context, dp: Int): Int {
        return (dp * c.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    @JvmStatic
    fun spToPx(sp: Int, c: Context): Int {
        // Uses scaledDensity, so the user's font-size setting is included; rounding works as in
        // dpToPx.
        return (sp * c.getResources().getDisplayMetrics().scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenOrientation(c: Context): Int {
        return c.getResources().getConfiguration().orientation
    }

    /**
     * Checks only the first email-like part of the input against the platform email pattern, so
     * surrounding text such as a display name does not make it invalid. A string with no such part
     * is checked whole.
     */
    @JvmStatic
    fun isValidEmail(email: String): Boolean {
        val extracted: String = extractEmail(email)
        val pattern: Pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(extracted).matches()
    }

    /**
     * Adds groupId and a mediaLogParams JSON to the URL and opens a share chooser for it with
     * request code 1003; context must be a MainPage. When shareSettings.shouldShortenUrl is set, a
     * preparing toast shows and the chooser opens later from the shortening callback with the
     * short URL. Otherwise the chooser opens at once with the full URL.
     */
    @JvmStatic
    fun shareLink(context: Context, url: String) {
        var url = url
        url = appendQueryParam(url, "groupId", Settings2.getGroupId(context))
        url = appendQueryParam(
            url,
            "mediaLogParams",
            "{\"launch\":\"share\"}"
        )
        val i = Intent()
        i.setAction(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_TEXT, url)
        i.setType("text/plain")
        val shareSettings: JSONObject =
            SettingsStore.getJsonObject(context, "shareSettings", "{}")
        if (shareSettings.optBoolean("shouldShortenUrl")) {
            ApiClient.shortenUrl(context, url, object : AnalyticsCallback(context, true) {
                override fun onSuccess(response: String?, resp: Response) {
                    resp.code
                    try {
                        val json = JSONObject(response)
                        val shortened: JSONObject = json.getJSONObject("shortenUrl")
                        i.putExtra(
                            Intent.EXTRA_TEXT,
                            shortened.optString("shortUrl")
                        )

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Create an intent for the helper
                            val intent = Intent(context, shareDestinationReceiver::class.java)
                            intent.putExtra(Intent.EXTRA_TEXT, url)
                            val sender: PendingIntent = PendingIntent.getBroadcast(
                                context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            (context as MainPage).startActivityForResult(
                                Intent.createChooser(
                                    i, context.getString(
                                        R.string.share_title
                                    ), sender.getIntentSender()
                                ), 1003
                            )
                        } else {
                            (context as MainPage).startActivityForResult(
                                Intent.createChooser(
                                    i, context.getString(
                                        R.string.share_title
                                    )
                                ), 1003
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
            showToast(Toast.LENGTH_SHORT, context.getString(R.string.share_preparing))
        } else {
            (context as MainPage).startActivityForResult(
                Intent.createChooser(i, context.getString(R.string.share_title)),
                1003
            )
        }
    }

    /**
     * Receives the chooser's callback broadcast and posts a ClickHandler event with the shared
     * text and the package of the app the user picked; broadcasts without a chosen component are
     * ignored.
     */
    class shareDestinationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val b: BaseBundle? = intent.getExtras()
                if (b != null && b.get(Intent.EXTRA_CHOSEN_COMPONENT) != null) {
                    val pkgName: String =
                        (b.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName)
                            .getPackageName()
                    val txt: String? = b.get(Intent.EXTRA_TEXT) as String?
                    EventTracker.getHandler(context).post(
                        ClickHandler(
                            1,
                            context,
                            txt,
                            pkgName
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps a picked document's id to a file path by querying MediaStore images for the DATA
     * column. An id such as image:42 uses 42, and an id without a colon is used whole. When no row
     * or path is found, or anything throws, it shows a toast and returns an empty string.
     */
    @JvmStatic
    fun getImagePath(activity: FragmentActivity, resultData: Intent): String {
        var path = ""
        try {
            val wholeID: String =
                DocumentsContract.getDocumentId(resultData.getData())
            // Split at colon, use second item in the array if there is one
            val parts: Array<String> = wholeID.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val id: String = if (parts.size == 1) parts[0] else parts[1]
            val column: Array<String> =
                arrayOf(MediaStore.Images.Media.DATA)
            // where id is equal to
            val sel: String = "_id=?"
            val cursor: Cursor? = activity.getContentResolver()
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, arrayOf(id), null
                )
            if (cursor != null) {
                val columnIndex: Int = cursor.getColumnIndex(column[0])
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex)
                }
                cursor.close()
                if (path == "") {
                    showToast(
                        Toast.LENGTH_SHORT,
                        activity.getString(R.string.select_avatar_from_images)
                    )
                }
            }
        } catch (e: Exception) {
            showToast(Toast.LENGTH_SHORT, activity.getString(R.string.select_avatar_from_images))
            e.printStackTrace()
        }

        return path
    }

    /**
     * Picks a white brand icon by sourceKey first and, only when that finds none, by sourceId. The
     * view is shown with the icon, or hidden and cleared when neither matches.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @JvmStatic
    fun setBrandIcon(
        c: Context,
        sourceKey: String?,
        sourceId: String?,
        iconImg: ImageView?
    ) {
        if (iconImg == null) {
            return
        }

        var brandIcon: Drawable? = null
        if (sourceKey != null) {
            if (sourceKey == "youtube") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_youtube_white)
            } else if (sourceKey == "facebook") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_facebook_white)
            } else if (sourceKey == "livestream") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_tv_white)
            } else if (sourceKey == "web") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_web_white_new)
            }
        }

        if (sourceId != null && brandIcon == null) {
            if (sourceId == "youtube") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_youtube_white)
            } else if (sourceId == "facebookApp") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_facebook_white)
            } else if (sourceId == "htmlVideo") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_tv_white)
            } else if (sourceId == "embeddedWeb" || sourceId == "fullscreenWeb") {
                brandIcon = c.getResources().getDrawable(R.drawable.ic_brand_web_white_new)
            }
        }

        if (brandIcon != null) {
            iconImg.setVisibility(View.VISIBLE)
            iconImg.setImageDrawable(brandIcon)
        } else {
            iconImg.setVisibility(View.GONE)
            iconImg.setImageDrawable(null)
        }
    }

    /**
     * Lists the package of every launcher activity, so a package with several launcher entries
     * appears more than once. getLauncherPackages puts the same names in as object keys, which
     * removes duplicates.
     */
    @JvmStatic
    fun getLauncherPackageArray(c: Context): JSONArray {
        val mainIntent =
            Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pkgAppsList: List<ResolveInfo> =
            c.getPackageManager()
                .queryIntentActivities(mainIntent, 0)
        val pkgArray = JSONArray()

        for (info in pkgAppsList) {
            try {
                pkgArray.put(info.activityInfo.packageName)
            } catch (e: Exception) {
            }
        }

        return pkgArray
    }

    /**
     * Returns the first survey configured for screenType that was not shown recently and is not
     * ignored, or null. A survey is ignored only when its ignoreConditions exist, every listed
     * preference (type:value) is among the user's saved preferences, and every listed user field
     * is filled in. So an ignoreConditions object with no lists always ignores the survey, and
     * unknown field names never stop it from being ignored.
     */
    @JvmStatic
    fun getSurveyForSection(
        c: Context,
        screenType: String
    ): JSONObject? {
        val settings: JSONObject =
            SettingsStore.getJsonObject(c, "inAppSurveySettings", "{}")

        val surveys: JSONArray? = settings.optJSONArray(screenType)
        if (!isNonEmptyArray(surveys)) {
            return null
        }

        var recentIds: JSONArray
        try {
            recentIds = JSONArray(
                GuidePrefs.getPrefs(c).getString(
                    "recentInAppSurveyIds", "[]"
                )
            )
        } catch (ex: JSONException) {
            ex.printStackTrace()
            recentIds = JSONArray()
        }

        // recentInAppSurveyIds is stored as a JSON array string; unreadable data counts as no
        // recent surveys.
        val recentToken = RecentStrings(recentIds)
        for (i in 0..<surveys!!.length()) {
            val survey: JSONObject? = surveys.optJSONObject(i)
            if (survey == null) {
                continue
            }
            if (recentToken.contains(survey.optString("id"))) {
                continue
            }

            // ignored only if every listed preference and user field is present
            var isIgnored: Boolean = false
            val ignoreConditions: JSONObject? = survey.optJSONObject("ignoreConditions")
            if (ignoreConditions != null) {
                isIgnored = true
                val acPrefs: JSONArray? = ignoreConditions.optJSONArray("preferences")
                if (acPrefs != null) {
                    val guestPrefs: JSONArray =
                        PreferencesCache.getExtras(c)
                    for (j in 0..<acPrefs.length()) {
                        val acStr: String = acPrefs.optString(j)
                        var found = false
                        for (k in 0..<guestPrefs.length()) {
                            val gp: JSONObject? = guestPrefs.optJSONObject(k)
                            // A saved preference matches when its type and value joined by a colon
                            // equal the listed string; type genre with value news matches
                            // genre:news.
                            if (gp != null && (gp.optString("type") + ":" + gp.optString(
                                    "value"
                                )) == acStr
                            ) {
                                found = true
                                break
                            }
                        }
                        if (!found) {
                            isIgnored = false
                            break
                        }
                    }
                }
                if (isIgnored) {
                    val metaData: JSONArray? =
                        ignoreConditions.optJSONArray("userMetadata")
                    if (metaData != null) {
                        for (k in 0..<metaData.length()) {
                            val metaStr: String = metaData.optString(k)
                            if (metaStr == "userNickname") {
                                val nicknameSet: Boolean = Settings2.hasEditedNickname(c)
                                if (!nicknameSet) {
                                    isIgnored = false
                                    break
                                }
                            } else if (metaStr == "userZipCode") {
                                val zipCode: String? = Settings2.getUserZipCode(c)
                                if (!isNotEmptyString(zipCode)) {
                                    isIgnored = false
                                    break
                                }
                            } else if (metaStr == "userPrefectureCode") {
                                val prefCodes: List<String> =
                                    Settings2.getUserPrefectureCodes(c)
                                if (prefCodes.size == 0) {
                                    isIgnored = false
                                    break
                                }
                            } else if (metaStr == "userEmail") {
                                val email: String? = Settings2.getUserEmail(c)
                                if (!isNotEmptyString(email)) {
                                    isIgnored = false
                                    break
                                }
                            } else if (metaStr == "userBirthYear") {
                                val birthYear: String? = Settings2.getUserBirthYear(c)
                                if (!isNotEmptyString(birthYear)) {
                                    isIgnored = false
                                    break
                                }
                            } else if (metaStr == "userGender") {
                                val gender: String? = Settings2.getUserGender(c)
                                if (!isNotEmptyString(gender)) {
                                    isIgnored = false
                                    break
                                }
                            }
                        }
                    }
                }
            }
            if (isIgnored) {
                continue
            }

            return survey
        }

        return null
    }

    /**
     * Whole days since first launch, with the stored time in epoch seconds. Integer division
     * floors, so 47 hours gives 1.
     */
    @JvmStatic
    fun daysSinceInstall(c: Context): Int {
        val installTime: Long = Settings2.getFirstLaunchTime(c)
        val dayInSec: Int = (24 * 60 * 60)
        val daysElapsed: Long = ((System.currentTimeMillis() / 1000) - installTime) / dayInSec
        return daysElapsed.toInt()
    }

    /**
     * Fills a link preview's title and cover image, and caches the fetched title and image URL in
     * linkAtt under ogTitleCache and ogImageCache. YouTube links use the oEmbed JSON endpoint
     * through ApiClient; other links are parsed by LinkMetaParser on a new thread. Every view
     * update is posted to the UI thread, and any failure falls back to the default title with the
     * image area shown. c must be a CreatePostActivity or a MainPage.
     */
    @JvmStatic
    fun loadLinkPreview(
        c: Context,
        link: String,
        title: TextView,
        imgLayout: ImageView,
        coverImg: ImageView,
        linkAtt: JSONObject
    ) {
        // show default preview to avoid empty preview
        val defaultPreview = Runnable {
            val defTitle: String = c.getString(R.string.tweet_default_link_title)
            title.setText(defTitle)
            imgLayout.setVisibility(View.VISIBLE)
        }

        val f: FragmentActivity
        if (c is CreatePostActivity) {
            f = c
        } else {
            f = (c as MainPage)
        }

        if ((link.contains("youtube.com") || link.contains("youtu.be"))) {
            val callback: AnalyticsCallback = object : AnalyticsCallback(c) {
                override fun reportFailure(
                    req: Request?,
                    resp: Response?,
                    err: String?,
                    e: Throwable?
                ) {
                    super.reportFailure(req, resp, err, e)
                    f.runOnUiThread(defaultPreview)
                }

                override fun onSuccess(response: String?, resp: Response) {
                    resp.code
                    try {
                        val json = JSONObject(response)
                        val ogTitle: String? = json.optString("title")
                        val ogImage: String = json.optString("thumbnail_url")

                        val finalTitle: String =
                            (ogTitle ?: c.getString(R.string.tweet_default_link_title))
                        linkAtt.put("ogTitleCache", finalTitle)
                        linkAtt.put("ogImageCache", ogImage)

                        f.runOnUiThread(
                            MultiTaskRunnable(
                                c,
                                imgLayout,
                                coverImg,
                                title,
                                ogImage,
                                finalTitle
                            )
                        )
                    } catch (e: JSONException) {
                        f.runOnUiThread(defaultPreview)
                    }
                }
            }
            ApiClient.sendGet(
                "https://www.youtube.com/oembed?url=" + URLEncoder.encode(link, "utf-8") + "&format=json",
                null,
                callback
            )
        } else {
            val t = Thread(Runnable {
                try {
                    val urlMeta =
                        LinkMetaParser(link)
                    val ogTitle: String? = urlMeta.getField("title")
                    val ogImage: String? = urlMeta.getField("image")

                    val finalTitle: String =
                        (ogTitle ?: c.getString(R.string.tweet_default_link_title))
                    linkAtt.put("ogTitleCache", finalTitle)
                    linkAtt.put("ogImageCache", ogImage)

                    f.runOnUiThread(
                        ImageTextLoadTask(
                            c,
                            coverImg,
                            imgLayout,
                            title,
                            ogImage,
                            finalTitle
                        )
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    f.runOnUiThread(defaultPreview)
                }
            })
            t.start()
        }
    }

    @JvmStatic
    fun getLauncherPackages(c: Context): JSONObject {
        val mainIntent =
            Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pkgAppsList: List<ResolveInfo> =
            c.getPackageManager().queryIntentActivities(
                mainIntent, 0
            )
        val pkgSet = JSONObject()
        for (info in pkgAppsList) {
            try {
                pkgSet.put(info.activityInfo.packageName, "")
            } catch (ex: Exception) {
            }
        }
        return pkgSet
    }

    /**
     * Applies a SRC_IN colour filter to the view's current background drawable and sets it back;
     * does nothing when the view has no background.
     */
    @JvmStatic
    fun tintBackground(color: Int, view: View?) {
        if (view == null || view.getBackground() == null) {
            return
        }
        val drawable: Drawable =
            view.getBackground()
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        view.setBackgroundDrawable(drawable)
    }

    /**
     * Sets up a toggle icon from LocalDataStore.isFavorite for the group. The state goes into the
     * view_tag_pressed tag, the matching runnable runs once to draw it, and an
     * UpdatePushToggleListener then handles taps with the same runnables. A null group leaves the
     * icon untouched.
     */
    @JvmStatic
    fun setReminderToggle(
        c: Context,
        icon: View,
        checkedRunnable: Runnable,
        uncheckedRunnable: Runnable,
        source: String?,
        group: TvList?
    ) {
        if (group == null) {
            return
        }

        val checked: Boolean = LocalDataStore.isFavorite(c, group.id)
        icon.setTag(R.id.view_tag_pressed, checked)
        if (checked) {
            checkedRunnable.run()
        } else {
            uncheckedRunnable.run()
        }
        icon.setOnClickListener(
            UpdatePushToggleListener(
                c, group, source,
                checkedRunnable, uncheckedRunnable
            )
        )
    }

    /**
     * Same pattern for an interest row: the checked state comes from LocalDataStore.isInterest
     * using the item's _id, and ListToggleListener handles taps.
     */
    @JvmStatic
    fun setPressedToggleGroup(
        c: Context,
        json: JSONObject?,
        interestItem: ViewGroup,
        checkedRunnable: Runnable,
        uncheckedRunnable: Runnable
    ) {
        if (json == null) {
            return
        }

        val checked: Boolean = LocalDataStore.isInterest(c, json.optString("_id"))
        interestItem.setTag(R.id.view_tag_pressed, checked)
        if (checked) {
            checkedRunnable.run()
        } else {
            uncheckedRunnable.run()
        }
        interestItem.setOnClickListener(
            ListToggleListener(
                c, json, checkedRunnable,
                uncheckedRunnable
            )
        )
    }

    /**
     * Only installs a ClickActionListener built from the arguments; the row's current state is not
     * read here.
     */
    @JvmStatic
    fun setRowClickListener(
        ctx: Context?, row: RelativeLayout, checkbox: Runnable?,
        listId: String?, id: String?, name: String?, value: String?,
        vector: JSONObject?
    ) {
        row.setOnClickListener(
            ClickActionListener(
                checkbox, ctx, listId, id, name,
                value, vector
            )
        )
    }

    /**
     * Returns the id of the named notification drawable in this app's package, or 0 when the app
     * has no such resource.
     */
    @JvmStatic
    fun getNotificationIconRes(c: Context): Int {
        val iconRes: Int =
            c.getResources()
                .getIdentifier(
                    "ic_stat_onesignal_default", "drawable",
                    c.getPackageName()
                )
        c.getResources()
            .getIdentifier("ic_launcher", "drawable", c.getPackageName())
        return iconRes
    }

    @JvmStatic
    fun linkifyUrls(
        ctx: Context,
        ss: Spannable,
        txt: String,
        offset: Int,
        type: String,
        clickView: View?
    ): String {
        val split: Array<String> = txt.split("[\\s,\n]+".toRegex()).toTypedArray()
        var lastTail: Int = 0
        var sharingUrl: String = ""
        for (i in split.indices) {
            val word: String = split[i]
            val start: Int = txt.indexOf(word)
            if ((word.contains("http://") || word.contains("https://"))) {
                if (sharingUrl == "") {
                    sharingUrl = word
                }
                applyLinkSpan(
                    ctx,
                    word,
                    ss,
                    offset + start,
                    offset + start + word.length,
                    true,
                    type,
                    clickView
                )
                if (lastTail < start) {
                    applyLinkSpan(ctx, "", ss, offset + lastTail, offset + start, false, type, clickView)
                }
                lastTail = start + word.length
            }
        }
        if (txt.length > lastTail) {
            applyLinkSpan(
                ctx,
                "",
                ss,
                offset + lastTail,
                offset + txt.length,
                false,
                type,
                clickView
            )
        }
        return sharingUrl
    }

    /**
     * Same toggle pattern, driven by LocalDataStore.hasReminder for the group, with taps handled
     * by MultiActionClickListener3.
     */
    @JvmStatic
    fun setFavoriteToggle(
        c: Context,
        icon: View,
        checkedRunnable: Runnable,
        uncheckedRunnable: Runnable,
        source: String?,
        group: TvList
    ) {
        val hasReminder: Boolean = LocalDataStore.hasReminder(c, group)

        icon.setTag(R.id.view_tag_pressed, hasReminder)
        if (hasReminder) {
            checkedRunnable.run()
        } else {
            uncheckedRunnable.run()
        }
        icon.setOnClickListener(
            MultiActionClickListener3(
                group,
                c,
                source,
                checkedRunnable,
                uncheckedRunnable,
                2
            )
        )
    }

    /**
     * Formats a post time. Past times under a minute read as just now; after that come singular or
     * plural minute and hour texts, then yesterday or the weekday name for one to six days, and a
     * full yyyy-MM-dd HH:mm stamp from seven days on. Future times count down with live-in texts
     * that need values strictly above one, so 30 hours ahead reads as 30 hours and anything under
     * two minutes as starting. A zero or negative time gives an empty string.
     */
    @JvmStatic
    fun formatPostTime(time: Long, c: Context): String {
        if (time <= 0) {
            return ""
        }

        val now: Long = System.currentTimeMillis()
        val diff: Long
        if (now > time) {
            // past time
            diff = (now - time) / 1000 / 60
            val hr: Long = diff / 60
            val day: Long = hr / 24

            if (day > 6) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                return dateFormat.format(Date(time))
            } else if (day > 0) {
                val dateFormat: DateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
                val date: Date = Date(time)
                return if (day == 1L) c.getString(R.string.time_yesterday) else dateFormat.format(date)
            } else if (hr > 0) {
                return if (hr == 1L) hr.toString() + c.getString(R.string.time_hour_ago)
                else hr.toString() + c.getString(R.string.time_hours_ago)
            } else if (diff > 0) {
                return if (diff == 1L) diff.toString() + c.getString(R.string.time_minute_ago)
                else diff.toString() + c.getString(R.string.time_minutes_ago)
            } else {
                return c.getString(R.string.time_just_now)
            }
        } else {
            // future time
            diff = (time - now) / 1000 / 60
            val hr: Long = diff / 60
            val day: Long = hr / 24
            if (day > 1) {
                return String.format(c.getString(R.string.live_in_days), day)
            } else if (hr > 1) {
                return String.format(c.getString(R.string.live_in_hours), hr)
            } else if (diff > 1) {
                return String.format(c.getString(R.string.live_in_minutes), diff)
            } else {
                return c.getString(R.string.live_starting)
            }
        }
    }

    /**
     * True when the UI mode manager reports the television mode type.
     */
    @JvmStatic
    fun isTvDevice(c: Context): Boolean {
        val uiModeManager = c.getSystemService(Context.UI_MODE_SERVICE) as android.app.UiModeManager?
        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    // The names other classes call these helpers under.
    @JvmStatic
    fun isUnplayable(type: String): Boolean {
        return isLibraryType(type)
    }

    @JvmStatic
    fun isAllowedType(type: String?): Boolean {
        return isContentType(type)
    }

    @JvmStatic
    fun applyIcon(imgView: ImageView?, icon: IIcon) {
        setDrawableListener(imgView, icon)
    }

    /**
     * Ads stay off on the devices that have too little memory for them.
     */
    @JvmStatic
    fun isAdFree(c: Context): Boolean {
        return isLowRamForAds(c)
    }

    /**
     * A string of the settings store's preferences, e.g. the whole settings JSON under
     * SettingsCache.settingsKey; empty when none is stored.
     */
    @JvmStatic
    fun getPrefString(c: Context, key: String): String {
        return c.getSharedPreferences("MY_SETTING", Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    /**
     * A user preference counts when it carries a value, e.g. the zip code or the gender.
     */
    @JvmStatic
    fun isPreferenceEnabled(preference: JSONObject?): Boolean {
        // optString turns a missing value into an empty string and a JSON null into "null", and
        // isNotEmptyString rejects both.
        return preference != null && isNotEmptyString(preference.optString("value"))
    }
}
