<<<<<<< HEAD
// Stand-in for the Agora capture library's CameraVideoChannel (io.agora.capture, not served): the live rooms carry no video, so there is no camera to start or stop.
package io.agora.capture.video.camera;

public class CameraVideoChannel {
=======
// Stand-in for the camera channel of Agora's video capture module (a sample module, never published): with no camera, starting and stopping capture do nothing.
package io.agora.capture.video.camera;

import io.agora.framework.modules.channels.VideoChannel;

public class CameraVideoChannel extends VideoChannel {
>>>>>>> libs
    public static void d(CameraVideoChannel channel) {
    }

    public static void e(CameraVideoChannel channel) {
    }
}
