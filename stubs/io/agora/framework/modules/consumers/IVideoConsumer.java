// Stand-in for the consumer of Agora's video capture module (a sample module, never published).
package io.agora.framework.modules.consumers;

import io.agora.capture.video.camera.VideoCaptureFrame;

public interface IVideoConsumer {
    void onConsumeFrame(VideoCaptureFrame frame);
}
