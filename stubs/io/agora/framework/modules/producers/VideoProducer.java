<<<<<<< HEAD
// Stand-in for the Agora capture framework's VideoProducer (io.agora.framework, not served): the live rooms carry no video, so a pushed frame goes nowhere.
package io.agora.framework.modules.producers;

import io.agora.capture.video.camera.VideoCaptureFrame;

public class VideoProducer {
    public static void a(VideoProducer producer, VideoCaptureFrame frame) {
=======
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
>>>>>>> libs
    }
}
