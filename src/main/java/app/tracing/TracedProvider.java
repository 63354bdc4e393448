/*
 * Runs the wrapped component's f.c call inside an Android trace section named traceName. The
 * section is closed in finally, so it ends even when the call throws.
 */
package app.tracing;

import android.os.Trace;

import o3.d_2;
import o3.q_2;

public final class TracedProvider implements d_2 {

    public final String traceName;
    public final o3.a_2 delegate;

    public TracedProvider(String traceName, o3.a_2 delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }

    @Override
    public Object c(q_2 container) {
        try {
            Trace.beginSection(traceName);
            return delegate.f.c(container);
        } finally {
            Trace.endSection();
        }
    }
}
