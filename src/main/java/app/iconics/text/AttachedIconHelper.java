/*
 * Links an attachable icon to a view's window attach and detach events through a new AttachState.
 * Any other icon, and null, passes through unchanged, and the given icon is always returned.
 */
package app.iconics.text;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;

import app.iconics.DrawableState;
import app.iconics.animation.AttachedIconDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AttachedIconHelper {

    // Binds a fresh attach state of an attachable icon to the view's attach/detach events.
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static DrawableState attach(@Nullable DrawableState icon,
                                       @NonNull View view) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof AttachedIconDrawable) {
            AttachedIconDrawable attachedIcon = (AttachedIconDrawable) icon;
            AttachedIconDrawable.AttachState attachState = new AttachedIconDrawable.AttachState();
            attachState.drawable = null;
            View previousView = attachState.view;
            View.OnAttachStateChangeListener listener = attachState.listener;
            // Removes the listener from a view the state already holds before binding it to the
            // new one.
            if (previousView != null) {
                previousView.removeOnAttachStateChangeListener(listener);
                attachState.view = null;
            }
            attachState.attached = false;
            if (view != null) {
                attachState.view = view;
                attachState.drawable = attachedIcon;
                // The listener only hears future events, so a view already in a window gets the
                // attach callback at once, before registration.
                if (ViewCompat.isAttachedToWindow(view)) {
                    listener.onViewAttachedToWindow(view);
                }
                view.addOnAttachStateChangeListener(listener);
            }
        }
        return icon;
    }
}
