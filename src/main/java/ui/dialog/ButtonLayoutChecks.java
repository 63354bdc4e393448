/*
 * Reports whether a Material Dialogs action-button layout shows anything: true if any button is
 * visible or its checkbox prompt is visible, and false for a null layout.
 */
package ui.dialog;

import androidx.annotation.RestrictTo;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.afollestad.materialdialogs.utils.ViewsKt;

public final class ButtonLayoutChecks {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final boolean hasVisibleButtonsOrPrompt(DialogActionButtonLayout buttonLayout) {
        if(null == buttonLayout)
            return false;

        return 0 != buttonLayout.getVisibleButtons().length || ViewsKt.isVisible(buttonLayout.getCheckBoxPrompt());
    }
}
