<<<<<<< HEAD
// Stand-in for the Agora capture framework's VideoChannel (io.agora.framework, not served): the live rooms carry no video, so consumers get no frames.
package io.agora.framework.modules.channels;

import io.agora.framework.modules.consumers.IVideoConsumer;

public class VideoChannel {
    public static void b(VideoChannel channel, int id, IVideoConsumer consumer) {
=======
// Stand-in for the channel of Agora's video capture module (a sample module, never published): hands each frame to the connected consumers.
package io.agora.framework.modules.channels;

import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.framework.modules.consumers.IVideoConsumer;

import java.util.ArrayList;
import java.util.List;

public class VideoChannel {
    private final List<IVideoConsumer> consumers = new ArrayList<>();

    public static void b(VideoChannel channel, int index, IVideoConsumer consumer) {
        channel.consumers.add(Math.min(index, channel.consumers.size()), consumer);
    }

    public void pushVideoFrame(VideoCaptureFrame frame) {
        for (IVideoConsumer consumer : consumers) consumer.onConsumeFrame(frame);
>>>>>>> libs
    }
}
