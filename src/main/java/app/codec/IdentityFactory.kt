/*
 * Combines three roles in one open class: class-loader hooks that pass dex and native-library
 * installation to DexInstaller and CarouselDimens, a character-to-codeword encoder, and companion
 * helpers for system properties, dialog colors, jsoup tree walks, split APK names and URIs. The
 * encoder starts in encodeMessage. It reads characters from an EncoderContext and turns each into
 * small values with encodeChar. encodeTriple packs every three values into two codewords, and
 * encodeRemainder flushes any values left over. The encoder shares the context's pos, symbolInfo
 * and newEncoding with its caller. encodeRemainder must run after the read loop because it writes
 * the final codewords.
 */
package app.codec

import android.graphics.Canvas
import android.net.Uri

import androidx.core.content.ContextCompat

import app.iaa.util.CarouselDimens

import app.collections2.ClassLoaderInstaller
import app.collections2.DexInstaller
import app.collections2.AppStateFlags
import app.collections2.HelpLinkSpan

import com.afollestad.materialdialogs.MaterialDialog

import encoder.EncoderContext
import encoder.MessageEncoder

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

import lookahead.NoOpCallback

import oblanex.AppUtils

import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

open class IdentityFactory : ClassLoaderInstaller, HelpLinkSpan, MessageEncoder {
    override fun makeElements(o: Any, list: ArrayList<File>, file: File, list1: ArrayList<IOException>): Array<Any>? {
        // Calls makePathElements on o by reflection, with parameter types List, File and List,
        // passing the file list, the directory and the list that collects IOExceptions; the result
        // is cast unchecked to an array.
        return DexInstaller.invokeMethod(o, "makePathElements",
                arrayOf(List::class.java, File::class.java, List::class.java), list, file, list1) as Array<Any>?
    }

    override fun install(loader: ClassLoader, file: File, file1: File, z: Boolean): Boolean {
        // Passes a fresh IdentityFactory as the element maker together with the field name path;
        // the boolean is passed on unchanged.
        return DexInstaller.install(loader, file, file1, z, IdentityFactory(), "path", AppStateFlags)
    }

    override fun clearDexes(loader: ClassLoader, set: HashSet<Any>?) {
        // The cast is unchecked, so the element types of the set are not verified here.
        @Suppress("UNCHECKED_CAST")
        CarouselDimens.installNativeLibraries(loader, set as HashSet<File?>, AppUtils())
    }

    open fun configure(z: Boolean): IdentityFactory? {
        return this
    }

    open fun construct(): Any {
        // Each call returns a new, empty, insertion-ordered set.
        return LinkedHashSet<Any>()
    }

    open fun destroy() {
    }

    open fun draw(canvas: Canvas): Boolean {
        return true
    }

    open fun release() {
    }

    companion object {
        @JvmField
        val emptyArray = arrayOf<kotlin.coroutines.Continuation<*>>()

        @JvmField
        val defaultDimens = CarouselDimens

        // Reads a long system property; l1 is the default, l2..l3 the allowed range.
        @JvmStatic
        fun getSystemPropertyLong(l1: Long, l2: Long, l3: Long, s: String) =
                run {
                    // A SecurityException while reading is treated like an unset property, so the
                    // default l1 is returned.
                    val systemPropertyValue = try {
                        System.getProperty(s)
                    } catch (e1: SecurityException) {
                        null
                    }
                    if (systemPropertyValue != null) {
                        // A value that does not parse as a long throws IllegalStateException
                        // instead of falling back; for example "abc" fails here, while "5" with
                        // range 1..10 returns 5.
                        checkNotNull(systemPropertyValue.toLongOrNull()) {
                            "System property '$s' has unrecognized value '$systemPropertyValue'"
                        }
                                .also {
                                    // Both bounds are inclusive, and a value outside them throws
                                    // IllegalStateException.
                                    check(l2 <= it && it <= l3) {
                                        "System property '$s' should be in range $l2..$l3, but is '$it'"
                                    }
                                }
                    } else l1
                }

        // Bits 4 and 8 of i1 replace the minimum with 1 and the maximum with Int.MAX_VALUE.
        @JvmStatic
        fun getSystemPropertyInt(s: String, i: Int, l1: Int, l2: Int, i1: Int) =
                getSystemPropertyLong(
                        i.toLong(),
                        if ((i1 and 4) != 0) 1L else l1.toLong(),
                        if ((i1 and 8) != 0) Int.MAX_VALUE.toLong() else l2.toLong(),
                        s,
                ).toInt()

        // Bits 2 and 4 of i drop the attribute and the fallback.
        @JvmStatic
        fun resolveColor(d: MaterialDialog, integer: Int?, c: (() -> Int)?, i: Int): Int {
            // Example: i = 6 sets both bits, so attr and fallback are null and the result is 0.
            val attr = if ((i and 2) != 0) null else integer
            val fallback = if ((i and 4) != 0) null else c
            val m = d.context
            return if (attr != null) {
                // Resolves the attribute against the dialog context's theme; a resolved color of 0
                // is treated as unset, so the fallback is called when one is present.
                val typedArray = m.theme.obtainStyledAttributes(intArrayOf(attr))
                try {
                    val color = typedArray.getColor(0, 0)
                    // This return leaves the function from inside the try, and the finally block
                    // still recycles the TypedArray.
                    return if (color == 0 && fallback != null) fallback() else color
                } finally {
                    typedArray.recycle()
                }
            } else fallback?.invoke() ?: 0
        }

        @JvmStatic
        fun addSuppressedException(e1: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception would
            // suppress itself, so the identity check skips that case.
            if (e1 !== exception) {
                e1.addSuppressed(exception)
            }
        }

        // Depth-first walk calling head on entry and tail on exit of each node.
        @JvmStatic
        fun traverseTree(f: NodeVisitor, l: Node) =
                run {
                    // yuss is the current node and z is its depth relative to l, which starts at
                    // 0.
                    var yuss: Node? = l
                    var z = 0
                    while (yuss != null) {
                        f.head(yuss, z)
                        // Descends into the first child before visiting siblings, so a parent gets
                        // head before its children.
                        if (yuss.childNodeSize() > 0) {
                            yuss = yuss.childNode(0)
                            z++
                            continue
                        } else {
                            // Climbs while the node is the last of its siblings, calling tail on
                            // each finished node; the z > 0 guard stops the climb at l, so the
                            // walk never leaves its subtree.
                            while (yuss!!.nextSibling() == null && z > 0) {
                                f.tail(yuss, z)
                                yuss = yuss.parent()
                                z--
                            }
                            f.tail(yuss, z)
                            // Reaching l again means its whole subtree is done; a childless l at
                            // depth 0 skips the climb, gets head and tail, and ends here.
                            if (yuss === l) {
                                break
                            } else {
                                yuss = yuss.nextSibling()
                            }
                        }
                    }
                }

        // Packs three buffered values into two codewords.
        @JvmStatic
        fun encodeTriple(d: EncoderContext, chars: StringBuilder) {
            // Computes 1600 × first + 40 × second + third + 1; values 14, 15 and 16 give 23017,
            // written as 89 and 233. Values below 40 keep the total at most 64000, so it fits in
            // two byte-sized chars.
            val value = listOf(chars[1].code * 40, chars[0].code * 1600, chars[2].code, 1).sum()
            d.codewords.append(
                    String(
                            charArrayOf(
                                    (value / 256).toChar(),
                                    (value % 256).toChar()
                            )
                    )
            )
            // Drops the three packed values so the next triple starts at index 0.
            chars.delete(0, 3)
        }

        @JvmStatic
        fun toSplitName(file: File) =
                run {
                    // Any file whose name does not end in .apk throws IllegalArgumentException.
                    require(file.name.endsWith(".apk")) { "Non-apk found in splits directory." }
                    // Removes the first .apk match together with an optional _digits suffix before
                    // it. base-master and base-main then give the empty string, and base-xxhdpi
                    // gives config.xxhdpi. For other names every dash becomes .config., so
                    // feature-master_2.apk gives feature.
                    file.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
                            .let { baseName ->
                                if (baseName == "base-master" || baseName == "base-main") ""
                                else if (baseName.startsWith("base-")) baseName.replace("base-", "config.")
                                else baseName.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "")
                            }
                }

        @JvmStatic
        fun checkArgument(z: Boolean) {
            // Throws without a message.
            if (!z) throw IllegalArgumentException()
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            // A null URI yields false; both the scheme and the authority must match exactly.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }
    }

    /**
     * Appends one or two values per character and returns how many it appended. Space, digits and
     * capitals cost one value: space is 3, digits are 4..13 and A..Z are 14..39. Other characters
     * up to 127 cost a set value of 0, 1 or 2 followed by an index within that set.
     */
    open fun encodeChar(chars: Char, stringBuilder: StringBuilder): Int {
        return when (chars) {
            ' ' -> {
                stringBuilder.append(3.toChar())
                1
            }
            in '0'..'9' -> {
                stringBuilder.append((chars.code - 48 + 4).toChar())
                1
            }
            in 'A'..'Z' -> {
                stringBuilder.append((chars.code - 65 + 14).toChar())
                1
            }
            in 0.toChar()..31.toChar() -> {
                // Control characters keep their own code as the index after set value 0.
                stringBuilder.append(0.toChar()).append(chars)
                2
            }
            in '!'..'/' -> {
                stringBuilder.append(1.toChar()).append((chars.code - 33).toChar())
                2
            }
            in ':'..'@' -> {
                stringBuilder.append(1.toChar()).append((chars.code - 58 + 15).toChar())
                2
            }
            in '['..'_' -> {
                stringBuilder.append(1.toChar()).append((chars.code - 91 + 22).toChar())
                2
            }
            in '`'..127.toChar() -> {
                // Example: 'a' (97) appends 2 and 1 and returns 2.
                stringBuilder.append(2.toChar()).append((chars.code - 96).toChar())
                2
            }
            else -> {
                // Characters above 127 append 1 and 30, then encode the character 128 lower; 'é'
                // (233) becomes 1, 30, 2, 9 and returns 4.
                stringBuilder.append(1.toChar()).append(30.toChar())
                encodeChar((chars.code - 128).toChar(), stringBuilder) + 2
            }
        }
    }

    // Flushes the values left in the buffer at the end of the input.
    open fun encodeRemainder(c: EncoderContext, buffer: StringBuilder) {
        // extra is the number of codewords the complete triples will produce and rem is the number
        // of values left over; a buffer of 7 gives extra 4 and rem 1.
        val extra = buffer.length / 3 * 2
        val rem = buffer.length % 3
        val size = c.getCodewordCount() + extra
        c.updateSymbolInfo(size)
        // available is how many data codewords stay free in the symbol chosen for size.
        val available = c.symbolInfo.dataCapacity - size
        // Only three cases are handled; one leftover value with anything other than exactly one
        // free codeword throws IllegalStateException.
        if (rem == 2) {
            // Two leftover values are padded with a 0 value to make a full triple.
            buffer.append(0.toChar())
            while (buffer.length >= 3) encodeTriple(c, buffer)
            // Writes codeword 254 only when characters remain in the input.
            if (c.hasMoreCharacters()) c.writeCodeword(254.toChar())
        } else if (available == 1 && rem == 1) {
            while (buffer.length >= 3) encodeTriple(c, buffer)
            if (c.hasMoreCharacters()) c.writeCodeword(254.toChar())
            // With one leftover value and exactly one free codeword, that value is not written;
            // pos steps back one so the character is read again.
            c.pos--
        } else if (rem == 0) {
            while (buffer.length >= 3) encodeTriple(c, buffer)
            // With no leftover values, 254 is written if the symbol has free space or input
            // remains.
            if (available > 0 || c.hasMoreCharacters()) {
                c.writeCodeword(254.toChar())
            }
        } else throw IllegalStateException("Unexpected case. Please report!")
        // Every handled case ends by setting newEncoding to 0.
        c.newEncoding = 0
    }

    override fun encodeMessage(d: EncoderContext) {
        // buffer holds values not yet packed; its length modulo 3 shows how far a partial triple
        // has filled.
        val buffer = StringBuilder()
        while (d.hasMoreCharacters()) {
            val c1 = d.getCurrentChar()
            // pos advances before encoding, so from here on it points past c1.
            d.pos++
            var n = this.encodeChar(c1, buffer)
            // Counts the codewords already written plus those the complete triples in buffer will
            // produce, then picks the symbol size for that count.
            val available = d.getCodewordCount() + (buffer.length / 3 * 2)
            d.updateSymbolInfo(available)
            val remaining = d.symbolInfo.dataCapacity - available
            if (!d.hasMoreCharacters()) {
                // Backtracks characters that cannot be packed at the end of the symbol.
                val sb = StringBuilder()
                // At the end of input, with two values pending and not exactly two codewords free,
                // the last n values are removed and pos steps back. n is then recomputed by
                // encoding the character at pos into the scratch builder sb. symbolInfo is cleared
                // so the symbol is chosen again.
                if (buffer.length % 3 == 2 && (remaining < 2 || remaining > 2)) {
                    val back = buffer.length
                    buffer.delete(back - n, back)
                    d.pos--
                    n = this.encodeChar(d.getCurrentChar(), sb)
                    d.symbolInfo = null
                }
                // Repeats the same removal while one value is pending and either n is above 3 or
                // remaining is not 1; remaining is not recomputed inside the loop.
                while (buffer.length % 3 == 1 && (n <= 3 && remaining != 1 || n > 3)) {
                    val back = buffer.length
                    buffer.delete(back - n, back)
                    d.pos--
                    n = this.encodeChar(d.getCurrentChar(), sb)
                    d.symbolInfo = null
                }
                // Leaves the loop; encodeRemainder then handles whatever is left in buffer.
                break
            }
            // The mode check below runs only when buffer holds complete triples, so no triple is
            // split across a switch.
            if (buffer.length % 3 != 0) {
                continue
            }
            val from = d.pos
            // Asks the lookahead which mode suits the input from pos onward; any answer other than
            // this encoder's mode sets newEncoding to 0 and stops reading.
            val n1 = NoOpCallback.lookAheadTest(d.message, from, getEncodingMode())
            if (n1 != getEncodingMode()) {
                d.newEncoding = 0
                break
            }
        }

        // Runs on both exits from the loop, end of input and mode change.
        encodeRemainder(d, buffer)
    }

    /**
     * Compared with the lookahead result in encodeMessage; subclasses can override it to report a
     * different mode.
     */
    open fun getEncodingMode(): Int {
        return 1
    }
}
