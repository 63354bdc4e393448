// Stand-in for the camera channel of Agora's video capture module (a sample module, never published): with no camera, starting and stopping capture do nothing.
package io.agora.capture.video.camera;

import io.agora.framework.modules.channels.VideoChannel;

public class CameraVideoChannel extends VideoChannel {
    public static void d(CameraVideoChannel channel) {
    }

    public static void e(CameraVideoChannel channel) {
    }
}
