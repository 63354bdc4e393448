/*
 * Bundles several unrelated helpers in one singleton: JSON field readers for feed and comment
 * items, builders and senders for install and action reports, hooks that add native library
 * directories and dex files to a class loader, Firebase and executor factories, and a full Aztec
 * barcode encoder. The Aztec path runs encodeAztec, which picks a symbol size, pads the bits with
 * stuffBits, adds Reed-Solomon check words with encodeCheckWords and draws the finder with
 * drawBullseye. All mutable fields live on the object and are shared process-wide with no locking,
 * so readers see whatever value was last written.
 */
package app.iaa.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.acps.AcpsUtils
import app.acps.ConfigState
import app.collections2.ArrayFieldWriter
import app.collections2.DefaultElementMaker
import app.collections2.DexInstaller
import app.collections2.ElementMaker
import app.collections2.SplitDexHook
import app.collections2.SplitLoaderHook
import app.codec.IdentityFactory
import app.iaa.IaaSettings
import app.network.JsonPostSender
import app.settings.Settings2
import oblanex.AppUtils
import oblanex.BaseCallback
import oblanex.DefaultCallbackFactory
import oblanex.ThreadNamingFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.android.play.core.splitinstall.internal.zzbh
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.iid.FirebaseInstanceId
import com.synelix.commonlib.R
import com.onesignal.OneSignal
import debug.DebugConfig
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import huffman.AztecEncoder
import huffman.ParseNode
import huffman.Token
import huffman.TokenDistanceComparator
import com.mikepenz.iconics.typeface.IIcon
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import live.free.tv.utils.TvUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Provider
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

/**
 * Implements five callback interfaces on a single object, so the same instance can be registered
 * as a Firebase component factory, an executor provider, a split-install loader hook, a
 * pass-through callback and a dex hook.
 */
object CarouselDimens : ComponentFactory<Any>, Provider<Any>, SplitLoaderHook, BaseCallback, SplitDexHook {

    @JvmStatic
    fun getMessageId(jsonObject: JSONObject): String {
        // A missing "extra" object, or a missing "messageId" inside it, yields an empty string and
        // never null.
        val extra = jsonObject.optJSONObject("extra")
        var messageId = ""
        if (extra != null) {
            messageId = extra.optString("messageId")
        }
        return messageId
    }

    @JvmStatic
    fun getFeedSource(jsonObject: JSONObject): JSONObject? {
        // Prefers extra.feedSource and falls back to a top-level "feedSource"; returns null only
        // when neither location holds a JSON object.
        val extra = jsonObject.optJSONObject("extra")
        var feedSource: JSONObject? = null
        if (extra != null) {
            feedSource = extra.optJSONObject("feedSource")
        }
        return if (feedSource != null) {
            feedSource
        } else {
            jsonObject.optJSONObject("feedSource")
        }
    }

    @JvmStatic
    fun getCommentThread(jsonObject: JSONObject): JSONObject {
        // Never returns null; a missing extra or missing commentThread gives a fresh empty
        // JSONObject, so callers can chain optString without checks.
        val extra = jsonObject.optJSONObject("extra")
        val commentThread = extra?.optJSONObject("commentThread")
        return commentThread ?: JSONObject()
    }

    @JvmStatic
    fun getReplyToUser(jsonObject: JSONObject): JSONObject {
        // Same fallback as getCommentThread: an absent value becomes a new empty object.
        val extra = jsonObject.optJSONObject("extra")
        var replyToUser = extra?.optJSONObject("replyToUser")
        if (replyToUser == null) {
            replyToUser = JSONObject()
        }
        return replyToUser
    }

    @JvmStatic
    fun getUser(jsonObject: JSONObject): JSONObject {
        // The empty-object fallback means getDisplayName below compares against an empty "uuid"
        // when no user is present.
        val extra = jsonObject.optJSONObject("extra")
        val user = extra?.optJSONObject("user")
        return user ?: JSONObject()
    }

    @JvmStatic
    fun getDisplayName(context: Context, jsonObject: JSONObject): String {
        // When the item's user uuid matches this device's stored uuid, the locally stored nickname
        // wins over the nickname in the JSON, so the user's own edits show immediately.
        if (getUser(jsonObject).optString("uuid") == Settings2.getUniqueUuid(context)) {
            return Settings2.getUserNickname(context)
        }
        return getUser(jsonObject).optString("nickname")
    }

    @JvmStatic
    fun getUserLike(jsonObject: JSONObject): Int {
        // Returns -2 when the key is absent, which keeps "no value" apart from any stored value,
        // including 0; a present but non-numeric value gives optInt's 0.
        return if (jsonObject.has("userLike")) {
            jsonObject.optInt("userLike")
        } else -2
    }

    @JvmStatic
    fun getStyleType(jsonObject: JSONObject): String {
        // An explicit tweetStyle decides on its own: "post" maps to "post" and any other non-empty
        // value maps to "comment".
        val tweetStyle = jsonObject.optString("tweetStyle")
        if (TvUtils.isNotEmptyString(tweetStyle)) {
            return if (tweetStyle == "post") "post" else "comment"
        }

        // Without tweetStyle the thread type decides. For example, type "forum" with an empty
        // replyTo is a post. Type "channel" or "video" with a messageId such as "thread42" is also
        // a post, and anything else, including a forum reply, is a comment.
        val commentThread = getCommentThread(jsonObject)
        val type = commentThread.optString("type")
        val isForumType = type == "forum"
        val replyTo = getReplyTo(jsonObject)

        if (isForumType && replyTo.isEmpty()) {
            return "post"
        }

        val isBroadcastType = type == "channel"
                || type == "video"
        val messageId = getMessageId(jsonObject)
        return if (isBroadcastType && messageId.startsWith("thread")) {
            "post"
        } else "comment"
    }

    @JvmStatic
    fun getReplyTo(jsonObject: JSONObject): String {
        // Returns an empty string rather than null when there is no extra or no replyTo, which
        // getStyleType relies on for its isEmpty test.
        val extra = jsonObject.optJSONObject("extra")
        var replyToString = ""
        if (extra != null) {
            replyToString = extra.optString("replyTo")
        }

        return replyToString
    }

    @JvmStatic
    fun getContent(jsonObject: JSONObject): String {
        // Content inside "appearance" takes priority; an empty or missing one falls back to the
        // top-level "content", and finally to an empty string.
        val appearanceObject = jsonObject.optJSONObject("appearance")
        var content = ""
        if (appearanceObject != null) {
            content = appearanceObject.optString("content")
        }
        return if (content.isEmpty()) {
            jsonObject.optString("content")
        } else content

    }

    @JvmStatic
    fun getThumbnailUrl(jsonObject: JSONObject): String {
        // Tries six sources in order and stops at the first non-empty one: appearance.thumbnailHQ,
        // appearance.thumbnail, appearance.imageURL, then the same three keys at top level. An
        // empty string means none was set.
        val appearanceObject = jsonObject.optJSONObject("appearance")
        var url = ""
        if (appearanceObject != null) {
            url = appearanceObject.optString("thumbnailHQ")
        }

        if (url.isEmpty()) {
            if (appearanceObject != null) {
                url = appearanceObject.optString("thumbnail")
            }
        }

        if (url.isEmpty()) {
            if (appearanceObject != null) {
                url = appearanceObject.optString("imageURL")
            }
        }

        if (url.isEmpty()) {
            url = jsonObject.optString("thumbnailHQ")
        }

        if (url.isEmpty()) {
            url = jsonObject.optString("thumbnail")
        }
        return if (url.isEmpty()) {
            jsonObject.optString("imageURL")
        } else url
    }

    @JvmStatic
    fun getImageGravity(jsonObject: JSONObject): String {
        // Same precedence as getContent: the appearance value first, then the top-level key.
        val appearanceObject = jsonObject.optJSONObject(
            "appearance"
        )
        var imageGravity = ""
        if (appearanceObject != null) {
            imageGravity = appearanceObject.optString("imageGravity")
        }
        return if (imageGravity.isEmpty()) {
            jsonObject.optString("imageGravity")
        } else imageGravity

    }

    @JvmStatic
    fun getMainTitle(jsonObject: JSONObject): String {
        // Checks appearance.mainTitle, then appearance.title, then the top-level mainTitle and
        // title, and returns the first non-empty one.
        val appearanceObject = jsonObject.optJSONObject(
            "appearance"
        )
        var title = ""
        if (appearanceObject != null) {
            title = appearanceObject.optString("mainTitle")
        }

        if (title.isEmpty()) {
            if (appearanceObject != null) {
                title = appearanceObject.optString("title")
            }
        }

        if (title.isEmpty()) {
            title = jsonObject.optString("mainTitle")
        }

        return if (title.isEmpty()) {
            jsonObject.optString("title")
        } else title

    }

    @JvmStatic
    fun buildIaaInfo(context: Context, extra: JSONObject?): JSONObject {
        // Gathers the stored counters, timestamps and history into one JSON payload. Missing
        // preferences take the defaults given here: 0 for the last IAA time and run counts, -1 for
        // the installed time and the setting id, and an empty string for the history.
        val sharedPreferences = context.getSharedPreferences(
            context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE
        )
        val iaaHistory = sharedPreferences.getString(context.getString(R.string.iaa_history_json_name), "")
        val lastIaaTime = sharedPreferences.getLong(context.getString(R.string.pref_key_Last_IAA_Time), 0L)
        val settingIaaId = sharedPreferences.getInt(context.getString(R.string.pref_key_setting_iaa_id), -1)
        val installedApps = JSONArray()
        var iaaAppIds: JSONArray? = null
        // The installed-app scan runs only when the config flag allows it. When it is skipped,
        // iaaAppIds stays null and needCheckInstallAppsSize is left out of the payload.
        if (!ConfigState.skipInstalledAppsCheck) {
            val appIdsJson = sharedPreferences.getString(context.getString(R.string.iaa_app_ids), "[]")
            // This intent matches launcher entries only, so only apps with a launchable activity
            // can be detected.
            val mainIntent = Intent("android.intent.action.MAIN", null)
            mainIntent.addCategory("android.intent.category.LAUNCHER")
            try {
                val appIds = JSONArray(appIdsJson)
                iaaAppIds = appIds
                val launcherActivities = context.packageManager.queryIntentActivities(mainIntent, 0)
                // Report every listed id whose process matches an installed launcher activity
                for (index in 0 until appIds.length()) {
                    for (info in launcherActivities) {
                        val processName = info.activityInfo.processName
                        // Ids are compared with the activity's process name, not its package name.
                        // The break stops after the first match, so an id is added at most once
                        // even when an app has several launcher activities.
                        if (appIds.getString(index) == processName) {
                            installedApps.put(processName)
                            break
                        }
                    }
                }
            } catch (e: JSONException) {
                // Malformed stored JSON is logged and swallowed. installedApps keeps whatever was
                // added before the failure, and iaaAppIds is null only if parsing the list itself
                // failed.
                e.printStackTrace()
            }
        }
        val installedTime = sharedPreferences.getLong(context.getString(R.string.pref_key_Installed_Time), -1L)
        val runCount = sharedPreferences.getInt(context.getString(R.string.pref_key_Run_Count), 0)
        val lastIaaRunCount = sharedPreferences.getInt(context.getString(R.string.pref_key_Last_IAA_Run_Count), 0)
        // Starts from the device parameters and copies them into a mutable map, so the fixed keys
        // written next override any device parameter with the same name.
        val params: MutableMap<String, Any?> = ConfigState.getDeviceParams(context).toMutableMap()
        params["installedApps"] = installedApps
        params["installedTime"] = installedTime
        // needCheckInstallAppsSize counts the configured ids that were checked, while
        // installedApps holds only the ids that matched.
        if (iaaAppIds != null) {
            params["needCheckInstallAppsSize"] = iaaAppIds.length()
        }
        params["lastIAATime"] = lastIaaTime
        params["fewIAA"] = false
        params[context.getString(R.string.iaa_history_json_name)] = iaaHistory
        params["runCount"] = runCount
        params["lastIAARunCount"] = lastIaaRunCount
        if (extra != null) {
            // The extra object is stored as its string form, not as a nested object, so the
            // receiver gets a JSON string value.
            params["extra"] = extra.toString()
        }
        // A negative settingIaaId, including the -1 default, leaves the key out entirely.
        if (settingIaaId >= 0) {
            params["settingIaaId"] = settingIaaId
        }
        return JSONObject(params)
    }

    @JvmField
    var addIcon: IIcon? = null

    @JvmField
    var doneIcon: IIcon? = null

    // Carousel and grid sizes in pixels and the theme's text colours, set by MainPage when it is
    // created and read by the carousel and grid views.
    @JvmField
    var screenShortSide = 0
    @JvmField
    var horizontalPadding = 0
    @JvmField
    var itemSpacing = 0
    @JvmField
    var largePadding = 0
    @JvmField
    var largeSpacing = 0
    @JvmField
    var smallPadding = 0
    @JvmField
    var smallSpacing = 0
    @JvmField
    var marginSmall = 0
    @JvmField
    var marginTiny = 0
    @JvmField
    var marginMedium = 0
    @JvmField
    var marginLarge = 0
    @JvmField
    var textColorPrimary = 0
    @JvmField
    var textColorSecondary = 0
    @JvmField
    var smallItemWidth = 0
    @JvmField
    var mediumItemWidth = 0
    @JvmField
    var fullItemWidth = 0
    @JvmField
    var largeItemWidth = 0
    @JvmField
    var compactItemWidth = 0
    @JvmField
    var gridSmallItemWidth = 0
    @JvmField
    var gridMediumItemWidth = 0
    @JvmField
    var gridFullItemWidth = 0
    @JvmField
    var largeCardWidth = 0
    @JvmField
    var smallCardWidth = 0

    /**
     * Gives Java callers a field that points at the singleton itself.
     */
    @JvmField
    val shared: CarouselDimens = this

    @JvmField
    val defaultCallback: DefaultCallbackFactory = DefaultCallbackFactory()

    /**
     * Routes the dex hook to the native library installer, using the default element factory.
     */
    override fun installSecondaryDexes(loader: ClassLoader, files: HashSet<File?>) {
        installNativeLibraries(loader, files, DefaultElementMaker())
    }

    @JvmStatic
    fun installNativeLibraries(
        loader: ClassLoader, nativeLibraryFiles: HashSet<File?>, elementMaker: ElementMaker
    ) {
        // With an empty set, nothing is touched, so the class loader's fields are left as they
        // were.
        if (nativeLibraryFiles.isEmpty()) {
            return
        }

        // Only the parent directories matter; several library files in one folder collapse to a
        // single entry. A null entry in the set throws a NullPointerException here.
        val directories = HashSet<File?>()

        for (file in nativeLibraryFiles) {
            directories.add(file!!.parentFile)
        }

        // Reaches the loader's internal path list by reflection through DexInstaller; the two
        // fields found on it are read and written below.
        val pathList = DexInstaller.pathList(loader)
        val nativeLibraryDirectories = DexInstaller.findField(pathList, "nativeLibraryDirectories")

        // Both blocks lock on the DexInstaller class, so concurrent installs cannot interleave the
        // copy, merge and write-back of the directory list.
        synchronized(DexInstaller::class.java) {
            val myNativeLibraryDirectories: MutableList<File?> =
                ArrayList(nativeLibraryDirectories.get(pathList) as List<File?>)
            // After this call, directories holds only folders the loader did not already list.
            // Those same new folders are the ones turned into path elements below, so existing
            // entries are not added twice.
            directories.removeAll(myNativeLibraryDirectories)
            myNativeLibraryDirectories.addAll(directories)
            nativeLibraryDirectories.set(pathList, myNativeLibraryDirectories)
        }

        // makeElements reports per-directory IO failures through this list instead of throwing, so
        // the list must be checked before anything is written.
        val suppressedExceptions = ArrayList<IOException?>()
        val elements: Array<Any> = elementMaker.makeElements(
            pathList, ArrayList<File?>(
                directories
            ), suppressedExceptions
        )
        // When any element failed, nothing is written to nativeLibraryPathElements. The directory
        // list updated above keeps the new folders, and every IO error is attached as a suppressed
        // exception to the one that is thrown.
        if (suppressedExceptions.isNotEmpty()) {
            val e = zzbh("Error in makePathElements")

            for (addError: IOException? in suppressedExceptions) {
                try {
                    // addSuppressed is invoked reflectively, and any failure to attach is ignored
                    // so the main exception is still thrown.
                    Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
                        .invoke(e, addError)
                } catch (ignored: Exception) {
                }
            }

            throw e
        }

        synchronized(DexInstaller::class.java) {
            val nativeLibraryPathElements: ArrayFieldWriter<Any?> = ArrayFieldWriter(
                pathList, DexInstaller.findField(
                    pathList, "nativeLibraryPathElements"
                ), Any::class.java
            )
            // Passes the freshly built elements for the new folders to ArrayFieldWriter, which
            // writes the nativeLibraryPathElements field under the same lock.
            nativeLibraryPathElements.write(listOf(*elements))
        }
    }

    @JvmStatic
    fun addSuppressedSafely(throwable: Throwable, suppressed: Throwable) {
        // Same reflective attach as in installNativeLibraries. Any exception from the lookup or
        // the call is swallowed, so this method never throws on its own.
        try {
            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
                .invoke(throwable, suppressed)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun debugCheck(tag: String?) {
        if (DebugConfig.enabled) {
            TextUtils.isEmpty(tag)
        }
    }

    override fun create(concreteComponentRegistrar: ComponentContainer): Any {
        // Firebase calls this with its component container; the FirebaseApp is taken from it and
        // the matching instance-id object is returned.
        return FirebaseInstanceId.getInstance(concreteComponentRegistrar.get(FirebaseApp::class.java))
    }

    override fun get(): Any {
        // Each get() call creates a new single-thread executor whose thread is named by
        // ThreadNamingFactory. Callers own that executor and must shut it down.
        val executor = Executors.newSingleThreadExecutor(ThreadNamingFactory())
        AppUtils.requireNonNull(executor)
        return executor
    }

    override fun needsDexFileRecreation(dir: Any?, dexFile: File, obj: File?): Boolean {
        try {
            if (!(Class.forName("dalvik.system.DexFile").getMethod("isDexOptNeeded", String::class.java).invoke(null, dexFile.path) as Boolean)) {
                return true
            }
        } catch (ex: ClassNotFoundException) {
        }
        return false
    }

    override fun installExtractedDex(
        classLoader: ClassLoader, file: File, obj: File?, flag: Boolean
    ): Boolean {
        // Delegates directly to performExtraction with the same arguments.
        return performExtraction(classLoader, file, obj, flag)
    }

    @JvmStatic
    fun performExtraction(
        classLoader: ClassLoader,
        mainDexFile: File,
        folder: File?,
        flag: Boolean
    ): Boolean {
        // Installs with the "zip" suffix, an IdentityFactory and a new DefaultCallbackFactory on
        // each call, and returns whatever DexInstaller reports.
        return DexInstaller.install(
            classLoader,
            mainDexFile,
            folder,
            flag,
            IdentityFactory(),
            "zip",
            DefaultCallbackFactory()
        )
    }

    @JvmStatic
    fun toBoxedClass(kClass: KClass<*>): Class<*> {
        // The cast assumes a class-backed KClass; any other implementation throws
        // ClassCastException.
        val jClass = (kClass as ClassBasedDeclarationContainer).jClass

        // Non-primitive classes are returned as they are, so String::class gives java.lang.String.
        if (!jClass.isPrimitive) {
            return jClass
        }

        // Maps a primitive Java class to its wrapper type. For example, Int::class, whose Java
        // class is the primitive int, becomes java.lang.Integer.
        return when (jClass.name) {
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.javaObjectType
            else -> jClass
        }
    }

    override fun passThrough(i: Int): Int {
        // Returns its argument unchanged; for example, passThrough(7) is 7.
        return i
    }

    @JvmField
    var appCountA = 0
    @JvmField
    var appCountB = 0
    @JvmField
    var appCountC = 0
    @JvmField
    var appCountD = 0
    @JvmField
    var appCountE = 0
    @JvmField
    var appCountF = 0
    @JvmField
    var appCountG = 0
    @JvmField
    var appCountH = 0
    @JvmField
    var appCountI = 0
    @JvmField
    var appCountJ = 0
    @JvmField
    var appCountK = 0
    @JvmField
    var appCountL = 0
    @JvmField
    var appCountM = 0
    @JvmField
    var appCountN = 0
    @JvmField
    var appCountO = 0
    @JvmField
    var appCountP = 0
    @JvmField
    var appCountQ = 0
    @JvmField
    var appCountR = 0
    @JvmField
    var appCountS = 0
    @JvmField
    var appCountT = 0
    @JvmField
    var appCountU = 0
    @JvmField
    var appCountV = 0
    @JvmField
    var appCountW = 0

    // Codeword size in bits, indexed by layer count
    @JvmField
    val WORD_SIZES = intArrayOf(
        4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12,
        12, 12, 12, 12, 12, 12, 12, 12
    )

    @JvmStatic
    fun drawBullseye(matrix: BitMatrix, center: Int, size: Int) {
        var i = 0

        while (i < size) {
            var j = center - i

            // Each pass sets one full ring: the top and bottom rows and the left and right
            // columns, all running from center-i to center+i.
            while (j <= center + i) {
                matrix.set(j, center - i)
                matrix.set(j, center + i)
                matrix.set(center - i, j)
                matrix.set(center + i, j)
                ++j
            }

            i += 2
        }

        // The corner marks are uneven: three modules at the top-left, two on the right at the top
        // and one at the bottom-right. This lets a reader tell which way the symbol is rotated.
        matrix.set(center - size, center - size)
        matrix.set(center - size + 1, center - size)
        matrix.set(center - size, center - size + 1)
        matrix.set(center + size, center - size)
        matrix.set(center + size, center - size + 1)
        matrix.set(center + size, center + size - 1)
    }

    fun encodeAztec(
        name: String,
        format: BarcodeFormat,
        hints: EnumMap<EncodeHintType, *>
    ): BitMatrix {
        // Hints are parsed from their string form. The defaults are ISO-8859-1 text, 33 percent
        // error correction and layers 0, which means the size is chosen automatically; a negative
        // layer count asks for a compact symbol.
        val charset: Charset = if (hints.containsKey(EncodeHintType.CHARACTER_SET)) Charset.forName(
            hints[EncodeHintType.CHARACTER_SET]!!.toString()
        ) else StandardCharsets.ISO_8859_1
        val eccPercent: Int = if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) Integer.parseInt(
            hints[EncodeHintType.ERROR_CORRECTION]!!.toString()
        ) else 33
        val layers: Int = if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) Integer.parseInt(
            hints[EncodeHintType.AZTEC_LAYERS]!!.toString()
        ) else 0
        // Any format other than AZTEC fails before encoding starts.
        if (format !== BarcodeFormat.AZTEC) {
            throw IllegalArgumentException("Can only encode AZTEC, but got $format")
        } else {
            val bytes = name.toByteArray(charset)
            val encoder = AztecEncoder(bytes)
            val text: ByteArray = encoder.text
            // Uses dynamic programming over partial encodings: each node is a cheapest path so far
            // in some mode. Every input byte extends every surviving node, and simplify prunes the
            // dominated ones.
            var states: List<ParseNode> = Collections.singletonList(ParseNode.START)
            var index = 0

            while (index < text.size) {
                val nextIndex = index + 1
                // The lookahead byte is 0 past the end, so a final byte can never start a pair.
                val nextByte = if (nextIndex < text.size) text[nextIndex].toInt() else 0

                // Two-character sequences that have a single punctuation code
                val pairCode = when (text[index].toInt()) {
                    13 -> if (nextByte == 10) 2 else 0
                    44 -> if (nextByte == 32) 4 else 0
                    46 -> if (nextByte == 32) 3 else 0
                    58 -> if (nextByte == 32) 5 else 0
                    else -> 0
                }

                val newModeEntry: MutableList<ParseNode> = LinkedList()
                // A pair is encoded as one unit, so index moves past the second byte here and
                // again at the bottom of the loop.
                if (pairCode > 0) {
                    for (node in states) {
                        val byteRun = node.withByteRun(index)
                        newModeEntry.add(byteRun.withBits(4, pairCode))
                        if (node.state != 4) {
                            newModeEntry.add(byteRun.withDistance(4, pairCode))
                        }

                        if (pairCode == 3 || pairCode == 4) {
                            newModeEntry.add(byteRun.withBits(2, 16 - pairCode).withBits(2, 1))
                        }

                        // A node already inside a byte run can instead append both bytes to that
                        // run.
                        if (node.runLength > 0) {
                            newModeEntry.add(node.advance(index).advance(nextIndex))
                        }
                    }

                    states = AztecEncoder.simplify(newModeEntry)
                    index = nextIndex
                } else {
                    // For a single byte, every mode whose CHAR_CODES entry for this byte is
                    // nonzero produces candidate nodes through withBits and withDistance. The byte
                    // run node is built lazily, and only once per state.
                    for (node in states) {
                        val charCode = text[index].toInt() and 0xff
                        val isSwitch = AztecEncoder.CHAR_CODES[node.state][charCode] > 0
                        var byteRun: ParseNode? = null

                        for (mode in 0..4) {
                            val code = AztecEncoder.CHAR_CODES[mode][charCode]
                            if (code > 0) {
                                if (byteRun == null) {
                                    byteRun = node.withByteRun(index)
                                }

                                if (!isSwitch || mode == node.state || mode == 2) {
                                    newModeEntry.add(byteRun!!.withBits(mode, code))
                                }

                                if (!isSwitch && AztecEncoder.LATCH_CODES[node.state][mode] >= 0) {
                                    newModeEntry.add(byteRun!!.withDistance(mode, code))
                                }
                            }
                        }

                        // Nodes already in a byte run, or whose current mode has no code for this
                        // byte, may also extend or start a byte run.
                        if (node.runLength > 0 || AztecEncoder.CHAR_CODES[node.state][charCode] == 0) {
                            newModeEntry.add(node.advance(index))
                        }
                    }

                    states = AztecEncoder.simplify(newModeEntry)
                }

                ++index
            }

            // The cheapest surviving node according to TokenDistanceComparator becomes the result.
            val node = Collections.min(
                states,
                TokenDistanceComparator()
            )
            val tokens = LinkedList<Token>()

            // withByteRun(text.size) closes any open byte run. The tokens are linked backward
            // through previous, so addFirst rebuilds them in writing order.
            var token: Token? = node.withByteRun(text.size).token
            while (token != null) {
                tokens.addFirst(token)
                token = token.previous
            }

            val bits = BitArray()
            for (item in tokens) {
                item.writeTo(bits, text)
            }

            val dataSize = bits.size
            // For example, 100 data bits at 33 percent need 100*33/100+11 = 44 check bits, 144
            // bits in all. The stuffed length is checked again below, because stuffing can add
            // bits.
            val eccBits = dataSize * eccPercent / 100 + 11
            val totalSizeBitsNeeded = dataSize + eccBits

            var compact = false
            var layer = 0
            var totalSizeBits = 0
            var wordSize = 0
            var stuffedBits: BitArray? = null
            if (layers == 0) {
                // Pick the smallest symbol that fits the data
                var found = false
                for (i in 0..32) {
                    // Loop values 0 to 3 try compact symbols with 1 to 4 layers; values 4 to 32
                    // try full symbols with that many layers.
                    compact = i <= 3
                    layer = if (compact) i + 1 else i
                    // Capacity is (88+16L)*L bits for compact symbols and (112+16L)*L for full
                    // ones. Compact layer 1 gives 104 bits and compact layer 2 gives 240, so the
                    // 144-bit example lands on compact layer 2 with 6-bit words.
                    totalSizeBits = ((if (compact) 88 else 112) + (layer shl 4)) * layer
                    if (totalSizeBitsNeeded <= totalSizeBits) {
                        // Stuffing depends only on the word size, so it is redone only when the
                        // word size changes between candidates.
                        if (stuffedBits == null || wordSize != WORD_SIZES[layer]) {
                            wordSize = WORD_SIZES[layer]
                            stuffedBits = stuffBits(wordSize, bits)
                        }
                        // Bits left over after whole words cannot hold data: 240 bits with 6-bit
                        // words leaves 240 usable, while 104 bits leaves 102.
                        val usableBits = totalSizeBits - totalSizeBits % wordSize
                        // Compact symbols also cap the stuffed data at 64 words (wordSize shl 6
                        // bits), the most their 6-bit word count field can express.
                        if ((!compact || stuffedBits!!.size <= wordSize shl 6) && stuffedBits!!.size + eccBits <= usableBits) {
                            found = true
                            break
                        }
                    }
                }
                if (!found) {
                    throw IllegalArgumentException("Data too large for an Aztec code")
                }
            } else {
                // For example, layers = -3 means a compact symbol with 3 layers, and layers = 5
                // means a full symbol with 5 layers.
                compact = layers < 0
                layer = abs(layers)
                // Compact symbols allow at most 4 layers and full symbols at most 32; anything
                // larger throws before WORD_SIZES is indexed.
                if (layer > (if (compact) 4 else 32)) {
                    throw IllegalArgumentException(
                        String.format(
                            "Illegal value %s for layers",
                            layers
                        )
                    )
                }

                totalSizeBits = ((if (compact) 88 else 112) + (layer shl 4)) * layer
                wordSize = WORD_SIZES[layer]
                val usableBits = totalSizeBits - totalSizeBits % wordSize
                stuffedBits = stuffBits(wordSize, bits)
                if (stuffedBits.size + eccBits > usableBits) {
                    throw IllegalArgumentException("Data to large for user specified layer")
                }

                if (compact && stuffedBits.size > wordSize shl 6) {
                    throw IllegalArgumentException("Data to large for user specified layer")
                }
            }

            // messageBits has exactly totalSizeBits bits, data words followed by check words; the
            // layer drawing below reads it by position.
            val messageBits = encodeCheckWords(stuffedBits!!, totalSizeBits, wordSize)
            val messageSizeInWords = stuffedBits.size / wordSize
            var modeMessage = BitArray()
            // The mode message stores layers-1 and words-1. Compact uses 2+6 bits, padded with
            // check words to 28 bits (seven 4-bit words); full uses 5+11 bits, padded to 40 bits
            // (ten words).
            if (compact) {
                modeMessage.appendBits(layer - 1, 2)
                modeMessage.appendBits(messageSizeInWords - 1, 6)
                modeMessage = encodeCheckWords(modeMessage, 28, 4)
            } else {
                modeMessage.appendBits(layer - 1, 5)
                modeMessage.appendBits(messageSizeInWords - 1, 11)
                modeMessage = encodeCheckWords(modeMessage, 40, 4)
            }

            // Compact layer 2 gives 11+8 = 19 modules per side. Full symbols start from 14+4L,
            // before the reference grid lines are added.
            val baseMatrixSize = (if (compact) 11 else 14) + (layer shl 2)
            val alignmentMap = IntArray(baseMatrixSize)
            val matrixSize: Int
            // Compact symbols have no reference grid, so logical and physical positions are the
            // same.
            if (compact) {
                for (i in 0 until baseMatrixSize) {
                    alignmentMap[i] = i
                }
                matrixSize = baseMatrixSize
            } else {
                // Full symbols leave room for the reference grid lines
                val origCenter = baseMatrixSize / 2
                // Adds two modules per 15 modules of radius beyond the first. For example, full
                // layer 4 has base 30 and origCenter 15, so matrixSize is 0*2+31 = 31. The map
                // sends 0..14 to themselves and 15..29 to 16..30, which leaves the centre column
                // 15 free for the grid line.
                matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
                val newCenter = matrixSize / 2
                for (i in 0 until origCenter) {
                    val newOffset = i / 15 + i
                    alignmentMap[origCenter - i - 1] = newCenter - newOffset - 1
                    alignmentMap[origCenter + i] = newOffset + newCenter + 1
                }
            }

            val matrix = BitMatrix(matrixSize, matrixSize)

            var rowOffset = 0
            for (i in 0 until layer) {
                // Layer i, counted from the outside, is two modules thick with rowSize modules per
                // side. Its bits are read as four equal runs of 2*rowSize, one for each side, at
                // offsets 0, 2, 4 and 6 times rowSize.
                val rowSize = ((layer - i) shl 2) + (if (compact) 9 else 12)
                for (j in 0 until rowSize) {
                    val columnOffset = j shl 1

                    for (k in 0..1) {
                        // Each set bit is placed through alignmentMap, so data never lands on
                        // reference grid positions in full symbols.
                        if (messageBits.get(rowOffset + columnOffset + k)) {
                            val twoI = i shl 1
                            matrix.set(alignmentMap[twoI + k], alignmentMap[twoI + j])
                        }

                        if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                            val twoI = i shl 1
                            matrix.set(alignmentMap[twoI + j], alignmentMap[baseMatrixSize - 1 - twoI - k])
                        }

                        if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                            val last = baseMatrixSize - 1 - (i shl 1)
                            matrix.set(alignmentMap[last - k], alignmentMap[last - j])
                        }

                        if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                            val twoI = i shl 1
                            matrix.set(alignmentMap[baseMatrixSize - 1 - twoI - j], alignmentMap[twoI + k])
                        }
                    }
                }

                // A layer uses 8*rowSize bits, its four sides of two modules times rowSize, so the
                // next inner layer starts right after it.
                rowOffset += rowSize shl 3
            }

            val center = matrixSize / 2
            if (compact) {
                // Seven mode bits go on each side of the square at distance 5 from the centre; the
                // bottom and left runs are read in reverse (20-i, 27-i) so the bits run around the
                // square.
                for (i in 0 until 7) {
                    val offset = center - 3 + i
                    if (modeMessage.get(i)) {
                        matrix.set(offset, center - 5)
                    }

                    if (modeMessage.get(i + 7)) {
                        matrix.set(center + 5, offset)
                    }

                    if (modeMessage.get(20 - i)) {
                        matrix.set(offset, center + 5)
                    }

                    if (modeMessage.get(27 - i)) {
                        matrix.set(center - 5, offset)
                    }
                }
            } else {
                for (i in 0 until 10) {
                    // i/5 adds 1 for the second five bits, which skips the centre reference line.
                    // For example, i = 5 maps to center+1, not center.
                    val offset = i / 5 + (center - 5 + i)
                    if (modeMessage.get(i)) {
                        matrix.set(offset, center - 7)
                    }

                    if (modeMessage.get(i + 10)) {
                        matrix.set(center + 7, offset)
                    }

                    if (modeMessage.get(29 - i)) {
                        matrix.set(offset, center + 7)
                    }

                    if (modeMessage.get(39 - i)) {
                        matrix.set(center - 7, offset)
                    }
                }
            }

            if (compact) {
                drawBullseye(matrix, center, 5)
            } else {
                drawBullseye(matrix, center, 7)

                // Full symbols get reference lines at every 16 modules from the centre (j = 0, 16,
                // 32...). Modules alternate along each line, starting at the centre's parity, so
                // the centre module itself is set.
                var i = 0
                var j = 0
                while (i < baseMatrixSize / 2 - 1) {
                    var k = center and 1
                    while (k < matrixSize) {
                        matrix.set(center - j, k)
                        matrix.set(center + j, k)
                        matrix.set(k, center - j)
                        matrix.set(k, center + j)
                        k += 2
                    }
                    i += 15
                    j += 16
                }
            }

            // Scale the symbol up to at least 200x200, centered
            val inputWidth = matrix.width
            val outputWidth = max(200, inputWidth)
            val inputHeight = matrix.height
            val outputHeight = max(200, inputHeight)
            // Scales by a whole-number factor and centres the result. For example, a 31-module
            // symbol becomes 200 wide with multiple 6, 186 modules used and 7 padding on the left
            // and top.
            val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
            val leftPadding = (outputWidth - inputWidth * multiple) / 2
            var outputY = (outputHeight - inputHeight * multiple) / 2
            val output = BitMatrix(outputWidth, outputHeight)

            // Each input module set to true fills a multiple-by-multiple square; false modules
            // stay clear.
            var inputY = 0
            while (inputY < inputHeight) {
                var inputX = 0
                var outputX = leftPadding
                while (inputX < inputWidth) {
                    if (matrix.get(inputX, inputY)) {
                        output.setRegion(outputX, outputY, multiple, multiple)
                    }
                    inputX++
                    outputX += multiple
                }
                inputY++
                outputY += multiple
            }
            return output
        }
    }

    @JvmStatic
    fun encodeCheckWords(stuffedBits: BitArray, totalSizeBits: Int, wordSize: Int): BitArray {
        val messageSizeInWords = stuffedBits.size / wordSize
        val genericGF = when (wordSize) {
            4 -> GenericGF.AZTEC_PARAM
            6 -> GenericGF.AZTEC_DATA_6
            8 -> GenericGF.AZTEC_DATA_8
            10 -> GenericGF.AZTEC_DATA_10
            12 -> GenericGF.AZTEC_DATA_12
            else -> throw IllegalArgumentException("Unsupported word size $wordSize")
        }
        val rs = ReedSolomonEncoder(genericGF)
        // For example, 104 bits with 6-bit words gives 17 whole words and a startPad of 2 zero
        // bits at the front.
        val totalSizeInFullWords = totalSizeBits / wordSize
        val messageWords = IntArray(totalSizeInFullWords)
        for (i in 0 until messageSizeInWords) {
            var value = 0
            var j = 0
            while (j < wordSize) {
                // Packs bits most significant first, so the first bit of each word becomes its top
                // bit.
                value = value or (((if (stuffedBits.get(i * wordSize + j)) 1 else 0) shl wordSize - j - 1))
                j++
            }
            messageWords[i] = value
        }
        // The check word count is whatever the symbol has left: total whole words minus data
        // words.
        rs.encode(messageWords, totalSizeInFullWords - messageSizeInWords)
        val startPad = totalSizeBits % wordSize
        val messageBits = BitArray()
        messageBits.appendBits(0, startPad)
        for (messageWord in messageWords) {
            messageBits.appendBits(messageWord, wordSize)
        }
        return messageBits
    }

    @JvmStatic
    fun stuffBits(wordSize: Int, bits: BitArray): BitArray {
        val output = BitArray()
        val n = bits.size
        // mask covers every bit except the lowest; with 6-bit words it is 62.
        val mask = (1 shl wordSize) - 2
        var i = 0
        while (i < n) {
            var word = 0
            var j = 0
            while (j < wordSize) {
                // Positions past the end read as 1, so a short final word is padded with ones.
                if (i + j >= n || bits[i + j]) {
                    word = word or (1 shl wordSize - 1 - j)
                }
                j++
            }
            // When the upper bits are all ones, the word is written with its low bit cleared and i
            // steps back one, so only wordSize-1 input bits are used. For example, with 6-bit
            // words a read of 63 writes 62 and consumes 5 bits.
            if (word and mask == mask) {
                output.appendBits(word and mask, wordSize)
                i--
            } else if (word and mask == 0) {
                output.appendBits(word or 1, wordSize)
                i--
            } else {
                output.appendBits(word, wordSize)
            }
            i += wordSize
        }
        return output
    }

    /**
     * This schedules a trigger to fire later based on the uuid and delay.
     * @param trigger The trigger that will run later
     * @param uuid The unique uuid of the trigger
     * @param delay The amount of time to delay before this trigger fires
     */
    @JvmStatic
    fun scheduleTrigger(trigger: TimerTask, uuid: String?, delay: Long) {
        // The uuid is only logged and used in the timer's name; it does not deduplicate triggers.
        OneSignal.onesignalLog(
            OneSignal.LOG_LEVEL.DEBUG,
            "scheduleTrigger: $uuid delay: $delay"
        )
        val timerName = "trigger_timer:$uuid"
        // Each call starts its own Timer thread, and the task runs once after delay milliseconds.
        // Cancelling means cancelling the task, because no reference to the timer is kept.
        val currentTimer = Timer(timerName)
        currentTimer.schedule(trigger, delay)
    }

    @JvmStatic
    fun sendActionLog(context: Context, action: String?, actionLogParameters: IaaSettings) {
        // The payload identifies the device by its Android ID and country, together with the
        // action and the IAA names taken from the settings object.
        val uuid = AcpsUtils.getAndroidId(context)
        val country = AcpsUtils.getCountryCode(context)
        val appInfo: MutableMap<String, Any?> = HashMap()
        appInfo["uuid"] = uuid
        appInfo["country"] = country
        appInfo["action"] = action
        appInfo["iaaName"] = actionLogParameters.iaaName
        appInfo["appFrom"] = actionLogParameters.appFrom
        appInfo["appTo"] = actionLogParameters.appTo
        val variantName = actionLogParameters.variantName
        // variantName is sent only when it is non-empty, so an empty or null variant leaves the
        // key out.
        if (variantName != null && variantName.length > 0) appInfo["variantName"] =
            variantName
        appInfo.toString()
        val jsonObject = JSONObject(appInfo)
        JsonPostSender().postJson(context, "https://stats.example/prod/iaastatistics/actionlog", jsonObject)
    }
}
