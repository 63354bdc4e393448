/*
 * Click listener that cancels its BaseDialog; both switch branches do the same thing, so every
 * mode value gives the same result.
 */
package app.dialogs;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseDialog dialog;

    public CancelClickListener(BaseDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                dialog.cancel();
                break;
            }
            default: {
                dialog.cancel();
                break;
            }
        }
    }
}
