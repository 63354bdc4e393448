/*
 * Holds a few shared flags, sentinel objects and a length limit, and carries several unrelated
 * routines on one singleton. encodeMessage collects characters from the context's current position
 * while the lookahead keeps returning 5, writes a length header, then scrambles every byte by its
 * codeword position. toObjectArray and toTypedArray copy a collection into an array by walking its
 * iterator, so they cope with the collection growing or shrinking during the copy. install and
 * clearDexes pass straight through to DexInstaller, and shouldPatch accepts every input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections2

import encoder.EncoderContext
import encoder.MessageEncoder
import json.JsonStringReader
import kotlinx.coroutines.internal.Symbol
import lookahead.NoOpCallback
import org.json.JSONObject
import oblanex.DefaultCallbackFactory
import support.Sizer
import java.io.File
import java.util.HashSet

object AppStateFlags: CardItem,HelpLinkSpan,MessageEncoder
{
    @JvmField
    var needsRefresh = false

    @JvmField
    var tabPages: JSONObject? = null

    @JvmField
    var maxCommentLength = 1000

    override fun encodeMessage(t: EncoderContext) {
        val sb = StringBuilder()

        // don't know the length yet so leave space for it.
        sb.append('\u0000')

        // Each character is taken before the lookahead runs, so at least one is collected whenever
        // any remain; a result other than 5 sets newEncoding to 0 and ends collection.
        while (t.hasMoreCharacters()) {
            sb.append(t.getCurrentChar())
            t.pos++
            if (NoOpCallback.lookAheadTest(t.message, t.pos, 5) != 5) {
                t.newEncoding = 0
                break
            }
        }


        // length of the collected data without the placeholder
        val length = sb.length - 1
        // The extra 1 counts the length byte; the second byte that long messages need is not
        // counted here.
        val currentSize = t.getCodewordCount() + length + 1
        t.updateSymbolInfo(currentSize)
        // True when the symbol still has room beyond what has been written so far.
        val more = t.symbolInfo.dataCapacity - currentSize > 0

        // When input is used up and the symbol is exactly full, the header stays 0 and no length
        // is written.
        if (t.hasMoreCharacters() || more) {
            // Lengths up to 249 fit in one byte, so a length of 100 gives the single header byte
            // 100.
            if (length <= 0xf9) {
                sb.setCharAt(0, length.toChar())
            } else {
                if (length > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $length")
                } else {
                    // Length 300 gives 249 + 1 = 250 followed by 300 % 250 = 50; the cap of 1555
                    // gives 255 and 55, the largest values a byte can hold.
                    sb.setCharAt(0, (0xf9 + (length / 0xfa)).toChar())
                    sb.insert(1, (length % 0xfa).toChar())
                }
            }
        }

        // real message encoding
        for (i in 0 until sb.length) {
            // Adds (149 × (codeword count + 1)) % 255 + 1 using the count at the moment this byte
            // is written; with a count of 0 the offset is 150, so byte 200 becomes 350 and wraps
            // to 94.
            var c = sb[i].code + (149 * (t.getCodewordCount() + 1)) % 255 + 1

            if (c > 255) c -= 256

            t.writeCodeword(c.toChar())
        }
    }

    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

    // Symbol instances serve as markers that are told apart by identity.
    @JvmField
    val NONE: Any = (Symbol("NONE"))
    @JvmField
    val PENDING: Any = (Symbol("PENDING"))
    @JvmField
    val zeroSizer = (Sizer(0))
    @JvmField
    val oneSizer = (Sizer(1))

    // Returns EMPTY_ARRAY for an empty collection, or for one whose iterator yields nothing, and
    // otherwise returns a new array exactly as long as the elements actually read.
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        var result = EMPTY_ARRAY
        if (size != 0) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                result = arrayOfNulls<Any?>(size)
                var i = 0
                while (true) {
                    val next = i + 1
                    result[i] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) return result
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = next * 3 + 1 ushr 1
                        // Overflow makes newSize no larger than next, so the size is capped
                        // instead, and OutOfMemoryError is thrown once even the cap is reached.
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) throw OutOfMemoryError()
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // Trims the array when the iterator ends before size elements.
                        return result.copyOf(next)
                    }
                    i = next
                }
            }
        }
        return result
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size
        var i = 0
        if (size == 0) {
            if (os.isNotEmpty()) os[0] = null
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var result: Array<Any?> = if (size <= os.size) {
                    os
                } else {
                    java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val next = i + 1
                    result[i] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) return result
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = next * 3 + 1 ushr 1
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) throw OutOfMemoryError()
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        // Writes a null just after the last element so the caller can see where
                        // the data ends, then hands back os itself.
                        if (result === os) {
                            os[next] = null
                            return os
                        }
                        return result.copyOf(next)
                    }
                    i = next
                }
            }
            if (os.isNotEmpty()) os[0] = null
        }
        return os
    }

    override fun install(
        loader: ClassLoader?,
        parent: File?,
        dexOptimizedDir: File?,
        deleteOptimizedDirFilesWithSuffix: Boolean
    ): Boolean {
        // Passes the caller's arguments through with a JsonStringReader, the suffix "zip" and a
        // DefaultCallbackFactory.
        return DexInstaller.install(
                    loader,
                    parent,
                    dexOptimizedDir,
                    deleteOptimizedDirFilesWithSuffix,
                    JsonStringReader(),
                    "zip",
                    DefaultCallbackFactory()
                )
    }

    override  fun clearDexes(loader: ClassLoader, dexes: HashSet<Any>?) {
        DexInstaller.clearDexes(loader, dexes)
    }

    override  fun shouldPatch(o: Any?, file: File?, file2: File?): Boolean {
        return true
    }

}
