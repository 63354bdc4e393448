/*
 * When a dialog of type "fullscreen" is dismissed, posts a sticky FullscreenChangedEvent with
 * false and the shared one-element flag's value, so subscribers that register later still get the
 * last state; any other type posts nothing.
 */
package app.dialogs;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;
import events.FullscreenChangedEvent;

public final class FullscreenDismissListener implements DialogInterface.OnDismissListener {
    public final String type;
    public final boolean[] dismissed;

    public FullscreenDismissListener(String type, boolean[] dismissed) {
        this.type = type;
        this.dismissed = dismissed;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String type = this.type;
        if (type != null && type.equals("fullscreen")) {
            boolean[] dismissed = this.dismissed;
            boolean dismissResult = dismissed[0];
            EventBus.getDefault().postSticky(new FullscreenChangedEvent(Boolean.FALSE, dismissResult));
        }
    }

}
