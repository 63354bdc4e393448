/*
 * Runs when a dialog is dismissed. If the tag equals fullscreen, it posts a sticky
 * FullscreenChangedEvent, so subscribers that register later still receive it. It then runs the
 * optional dismiss action. A null tag or a null action is skipped.
 */
package app.dialogs;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;
import events.FullscreenChangedEvent;

public final class FullscreenDismissListener2 implements DialogInterface.OnDismissListener {
    public final String tag;
    public final Runnable dismissAction;

    public FullscreenDismissListener2(Runnable dismissAction, String tag) {
        this.tag = tag;
        this.dismissAction = dismissAction;

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.tag != null && this.tag.equals("fullscreen")) {
            EventBus.getDefault().postSticky(new FullscreenChangedEvent(true, false));
        }
        if (this.dismissAction != null) {
            this.dismissAction.run();
        }
    }
}
