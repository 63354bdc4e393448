// Stand-in for kotlinx.coroutines' task context (0 non-blocking, 1 probably blocking), which the coroutines version in the pom no longer has as a class.
package support;

public final class Sizer {
    public final int taskMode;

    public Sizer(int taskMode) {
        this.taskMode = taskMode;
    }
}
