<<<<<<< HEAD
// Stand-in for the Agora capture framework's IVideoConsumer (io.agora.framework, not served).
package io.agora.framework.modules.consumers;

public interface IVideoConsumer {
=======
// Stand-in for the consumer of Agora's video capture module (a sample module, never published).
package io.agora.framework.modules.consumers;

import io.agora.capture.video.camera.VideoCaptureFrame;

public interface IVideoConsumer {
    void onConsumeFrame(VideoCaptureFrame frame);
>>>>>>> libs
}
