// Stand-in for the Agora capture framework's VideoProducer (io.agora.framework, not served): the live rooms carry no video, so a pushed frame goes nowhere.
package io.agora.framework.modules.producers;

import io.agora.capture.video.camera.VideoCaptureFrame;

public class VideoProducer {
    public static void a(VideoProducer producer, VideoCaptureFrame frame) {
    }
}
