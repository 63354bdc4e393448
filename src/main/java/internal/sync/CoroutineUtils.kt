/*
 * Combines a file cache that stores nothing, two factories, and a companion of shared marker
 * objects and helpers for lists, results and continuations. Every lookup misses: put discards its
 * writer and get answers null for any key. The named markers are compared by identity, as
 * invokeBlockSafely does with completingWaitingChildren, so they work only as the single shared
 * instances held here. The list helpers return the shared EmptyItems for empty input rather than
 * new lists, and countRunPenalty scores a ByteGrid by its runs of equal cells.
 */
package internal.sync

import cache.CacheKey
import collections.EmptyItems
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.Container
import components.InstanceFactory
import continuations.Resumable
import factory.ObjectFactory
import functions.SuspendBlock
import intrinsics.CoroutineMarkers
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import jobs.EmptyState
import jobs.FailedState
import jobs.StateBox
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.internal.n
import kotlinx.coroutines.internal.p_2
import grid.ByteGrid
import results.Outcome
import storage.CacheWriter

public open class CoroutineUtils : FileCache, InstanceFactory, ObjectFactory {

    /**
     * Always null, whatever the key, matching put below, which stores nothing.
     */
    public override fun get(key: CacheKey): File? = null

    /**
     * Discards the writer without calling it, so no file is written.
     */
    public override fun put(key: CacheKey, writer: CacheWriter) {
    }

    public override fun create(container: Container): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * Returns a fresh empty LinkedHashMap on each call, so no two calls share a map.
     */
    public override fun construct(): Any? = LinkedHashMap<Any?, Any?>()

    public companion object {
        @JvmField
        public val unlockFail: p_2 = p_2("UNLOCK_FAIL")

        @JvmField
        public val locked: p_2 = p_2("LOCKED")

        @JvmField
        public val unlocked: p_2 = p_2("UNLOCKED")

        @JvmField
        public val lockedMutex: kotlinx.coroutines.sync.a_2 = kotlinx.coroutines.sync.a_2(locked)

        @JvmField
        public val unlockedMutex: kotlinx.coroutines.sync.a_2 = kotlinx.coroutines.sync.a_2(unlocked)

        @JvmField
        public val instance: CoroutineUtils = CoroutineUtils()

        @JvmField
        public val completingAlready: p_2 = p_2("COMPLETING_ALREADY")

        @JvmField
        public val completingWaitingChildren: p_2 = p_2("COMPLETING_WAITING_CHILDREN")

        @JvmField
        public val completingRetry: p_2 = p_2("COMPLETING_RETRY")

        @JvmField
        public val tooLateToCancel: p_2 = p_2("TOO_LATE_TO_CANCEL")

        @JvmField
        public val sealed: p_2 = p_2("SEALED")

        @JvmField
        public val falseState: EmptyState = EmptyState(false)

        @JvmField
        public val trueState: EmptyState = EmptyState(true)

        /**
         * Adds 3 plus the excess over five for every run of five or more equal cells,
         * scanning rows when [isRow] is set and columns otherwise.
         */
        @JvmStatic
        public fun countRunPenalty(squares: ByteGrid, isRow: Boolean): Int {
            val lineCount: Int = if (isRow) squares.height else squares.width
            val lineLength: Int = if (isRow) squares.width else squares.height
            var result: Int = 0
            // Example: a row 1,1,1,1,1,1,1,0 has a run of seven 1s, which adds 7 - 5 + 3 = 5. A
            // run of exactly five adds 3, shorter runs add nothing, and a grid with no lines gives
            // 0.
            for (i in 0..lineCount - 1) {
                // Because runLength starts at 0, the first cell always opens a run of length 1,
                // even if that cell itself holds -1.
                var state: Byte = -1
                var runLength: Int = 0
                for (j in 0..lineLength - 1) {
                    val currentState: Byte = if (isRow) squares.cells[i][j] else squares.cells[j][i]
                    if (currentState == state) {
                        runLength++
                    } else {
                        if (runLength >= 5) {
                            result += runLength - 5 + 3
                        }
                        state = currentState
                        runLength = 1
                    }
                }
                // Scores the run that reaches the end of the line, since no later change of state
                // would close it.
                if (runLength >= 5) {
                    result += runLength - 5 + 3
                }
            }
            return result
        }

        @JvmStatic
        public fun toFailure(exception: Throwable): Outcome.Failure = Outcome.Failure(exception)

        // Returns -1 for an empty list.
        @JvmStatic
        public fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic
        public fun listOf(vararg elements: Any?): List<*> =
            when {
                // Arrays.asList wraps the array itself as a fixed-size list, so add or remove on
                // the result throws; a call with no elements returns the shared EmptyItems.
                elements.size > 0 -> Arrays.asList(*elements)
                else -> EmptyItems.INSTANCE
            }

        @JvmStatic
        public fun listOfNotNull(vararg elements: Any?): ArrayList<Any> {
            val list = ArrayList<Any>()
            // Keeps the non-null elements in order; all-null input or no arguments give an empty,
            // modifiable ArrayList.
            for (element in elements) {
                if (element != null) {
                    list.add(element)
                }
            }
            return list
        }

        @JvmStatic
        public fun toSafeList(list: List<*>): List<*> {
            // Size 0 maps to the shared empty list and size 1 to an immutable singleton; longer
            // lists are returned as the same object, not copied.
            return when (list.size) {
                0 -> EmptyItems.INSTANCE
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        /**
         * Runs [block] with [receiver] and [coroutine], then completes [coroutine] with its result
         * unless the block suspended or the coroutine still waits for children.
         */
        @JvmStatic
        public fun invokeBlockSafely(coroutine: n, receiver: n, block: SuspendBlock?): Any? {
            // Any throw from the block, including the one raised for a null block, is caught and
            // becomes a FailedState, which is then passed on like a normal return value.
            val state: Any? = try {
                if (block == null) {
                    throw NullPointerException("null cannot be cast to non-null type (R, kotlin.coroutines.Continuation<T>) -> kotlin.Any?")
                }
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                FailedState(e, false)
            }
            var result: Any? = CoroutineMarkers.COROUTINE_SUSPENDED
            // When the block suspended, the suspended marker is returned at once and coroutine.P
            // is not called.
            if (state !== result) {
                val completion: Any? = coroutine.P(state)
                // If coroutine.P returns completingWaitingChildren, the caller also gets the
                // suspended marker; a FailedState rethrows its cause, and any other value is
                // unwrapped if it is a StateBox.
                if (completion !== completingWaitingChildren) {
                    if (completion is FailedState) {
                        throw completion.cause
                    }
                    result = unwrapResult(completion)
                }
            }
            return result
        }

        @JvmStatic
        public fun describeContinuation(continuation: Resumable<*>): String =
            when {
                // e_2 instances use their own toString; all others get toString plus "@" and the
                // hex identity hash.
                continuation is e_2<*> -> continuation.toString()
                else -> {
                    val result: Any = try {
                        continuation.toString() + "@" + hexIdentityHash(continuation)
                    } catch (e: Throwable) {
                        toFailure(e)
                    }
                    val str: Any = if (Outcome.exceptionOrNull(result) != null) {
                        continuation.javaClass.name + "@" + hexIdentityHash(continuation)
                    } else {
                        result
                    }
                    str as String
                }
            }

        @JvmStatic
        public fun hexIdentityHash(o: Any?): String = Integer.toHexString(System.identityHashCode(o))

        @JvmStatic
        public fun singletonListOf(element: Any?): List<Any?> = Collections.singletonList(element)

        @JvmStatic
        public fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        public fun throwOnFailure(result: Any?) {
            if (result is Outcome.Failure) {
                // Values that are not a Failure, null included, return normally.
                throw result.exception
            }
        }

        @JvmStatic
        public fun unwrapResult(result: Any?): Any? {
            // Only a StateBox is unwrapped, one level deep; other values pass through unchanged.
            return if (result is StateBox) result.state else result
        }
    }
}
