/*
 * Adapts a coroutine producer into a Consumer, pushing each window layout update into the
 * producer's channel.
 */
package androidx.window.layout

import androidx.core.util.Consumer

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/**
 * Forwards each [WindowLayoutInfo] it receives to a sink.
 */
class WindowLayoutConsumer(producer: ProducerScope<WindowLayoutInfo>) : Consumer<WindowLayoutInfo> {
    @JvmField
    val sink: SendChannel<WindowLayoutInfo> = producer

    override fun accept(info: WindowLayoutInfo) {
        // trySend never suspends, and its result is ignored, so an update is dropped when the
        // channel is full or closed.
        sink.trySend(info)
    }
}
