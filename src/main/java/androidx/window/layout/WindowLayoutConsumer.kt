package androidx.window.layout

import androidx.core.util.Consumer

import channels.ValueProducer
import channels.ValueSink

/**
 * Forwards each [WindowLayoutInfo] it receives to a sink.
 */
class WindowLayoutConsumer(producer: ValueProducer) : Consumer<WindowLayoutInfo> {
    @JvmField
    val sink: ValueSink = producer

    override fun accept(info: WindowLayoutInfo) {
        // Each layout update is offered to the sink, so delivery follows the sink's offer rules.
        sink.offer(info)
    }
}
