/*
 * Weak reference to a View that does not keep the view from garbage collection.
 */
package app.refs;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(View view) {
        super(view);
    }
}
