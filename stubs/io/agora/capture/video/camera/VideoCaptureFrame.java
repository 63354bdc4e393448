<<<<<<< HEAD
// Stand-in for the Agora capture library's VideoCaptureFrame (io.agora.capture, not served): a captured frame; the stand-ins capture none.
=======
// Stand-in for the frame of Agora's video capture module (a sample module, never published).
>>>>>>> libs
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
}
