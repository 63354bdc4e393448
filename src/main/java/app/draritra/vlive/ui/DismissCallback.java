package app.draritra.vlive.ui;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dismiss listener that forwards to one of the dialog dismiss handlers of {@link BaseActivity},
 * selected by {@code kind}.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {

    /**
     * 0 routes to onDialogDismissed; every other value routes to onSecondaryDialogDismissed.
     */
    public final int kind;
    public final BaseActivity activity;
    public final Dialog dialog;

    /**
     * The dialog captured here is passed along together with the DialogInterface the framework
     * reports.
     */
    public DismissCallback(BaseActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                BaseActivity.onDialogDismissed(activity, dialog, dialogInterface);
                break;
            default:
                BaseActivity.onSecondaryDialogDismissed(activity, dialog, dialogInterface);
                break;
        }
    }
}
