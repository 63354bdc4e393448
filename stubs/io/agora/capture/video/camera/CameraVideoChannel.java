// Stand-in for the Agora capture library's CameraVideoChannel (io.agora.capture, not served): the live rooms carry no video, so there is no camera to start or stop.
package io.agora.capture.video.camera;

public class CameraVideoChannel {
    public static void d(CameraVideoChannel channel) {
    }

    public static void e(CameraVideoChannel channel) {
    }
}
