/*
 * Builds a WindowInfoTrackerImpl on the best available window backend. It first tries the
 * extension layout component. If none exists or any step throws, it falls back to a process-wide
 * SidecarWindowBackend that is created under a lock. The chosen backend and the metrics calculator
 * are wrapped in a tracker, which is passed through the decorator and returned.
 */
package androidx.window.layout

import android.content.Context

import androidx.window.core.Version

public object WindowInfoTrackerFactory {

    /**
     * Creates a [WindowInfoTrackerImpl].
     */
    @JvmStatic
    public fun createWindowInfoTracker(context: Context): WindowInfoTrackerImpl {
        val calculator = WindowMetricsCalculatorCompat
        var compat: SidecarCompat? = null
        // Any Throwable during the extension lookup, not only exceptions, is swallowed and treated
        // as no extension, so the Sidecar path is taken instead.
        var backend: WindowBackend? = try {
            val component = SafeWindowLayoutComponentProvider.windowLayoutComponent
            if (component != null) {
                ExtensionWindowLayoutInfoBackend(component)
            } else {
                null
            }
        } catch (e: Throwable) {
            // ignored error
            null
        }
        if (backend == null) {
            // The unlocked check lets later calls skip the lock once the shared instance exists.
            if (SidecarWindowBackend.globalInstance == null) {
                val lock = SidecarWindowBackend.globalLock
                lock.lock()
                try {
                    // Check if another thread initialized Sidecar while we were waiting for the lock.
                    if (SidecarWindowBackend.globalInstance == null) {
                        try {
                            val version = SidecarCompat.getSidecarVersion()
                            // Sidecar is used only when a version is reported, that version is at
                            // least 0.1 and the interface validates; otherwise compat stays null
                            // and the backend is built with null.
                            if (version != null && version >= Version.VERSION_0_1) {
                                val candidate = SidecarCompat(context)
                                if (candidate.validateExtensionInterface()) {
                                    compat = candidate
                                }
                            }
                        } catch (e: Throwable) {
                            // ignored error
                        }
                        // Initialize Sidecar and cache the implementation
                        SidecarWindowBackend.globalInstance = SidecarWindowBackend(compat)
                    }
                } finally {
                    lock.unlock()
                }
            }
            // Either path above leaves globalInstance set, so later calls reuse the same Sidecar
            // backend.
            backend = SidecarWindowBackend.globalInstance!!
        }
        val impl = WindowInfoTrackerImpl(calculator, backend)
        // The decorator must be an EmptyDecorator whose result is a WindowInfoTrackerImpl, or one
        // of these casts throws.
        return (WindowInfoTracker.decorator as EmptyDecorator).decorate(impl) as WindowInfoTrackerImpl
    }
}
