// Stand-in for the producer of Agora's video capture module (a sample module, never published): pushes frames into its channel.
package io.agora.framework.modules.producers;

import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.framework.modules.channels.VideoChannel;

public class VideoProducer {
    private final VideoChannel channel;

    public VideoProducer(VideoChannel channel) {
        this.channel = channel;
    }

    public static void a(VideoProducer producer, VideoCaptureFrame frame) {
        producer.channel.pushVideoFrame(frame);
    }
}
