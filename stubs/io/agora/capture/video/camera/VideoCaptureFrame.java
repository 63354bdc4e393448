// Stand-in for the Agora capture library's VideoCaptureFrame (io.agora.capture, not served): a captured frame; the stand-ins capture none.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
}
