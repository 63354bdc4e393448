// Stand-in for the Agora capture framework's VideoChannel (io.agora.framework, not served): the live rooms carry no video, so consumers get no frames.
package io.agora.framework.modules.channels;

import io.agora.framework.modules.consumers.IVideoConsumer;

public class VideoChannel {
    public static void b(VideoChannel channel, int id, IVideoConsumer consumer) {
    }
}
