/*
 * Mutable per-gesture values tied to one listener. Both pointer ids start at -1, and every other
 * field starts at Java's default, so scale begins at 0, not 1.
 */
package imaging;

public final class GestureState {
    public static interface GestureListener {
    }

    public static class DefaultGestureListener implements GestureListener {
    }

    public final GestureListener listener;

    public float offsetX;
    public float offsetY;
    public float maxScale;
    public float scale;
    public float angle;
    public boolean scaleEnabled;
    public int pointerId1;
    public int pointerId2;

    public GestureState(GestureListener listener) {
        this.listener = listener;
        pointerId1 = -1;
        pointerId2 = -1;
    }
}
