// Stand-in for the frame of Agora's video capture module (a sample module, never published).
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
}
