/*
 * Cancel listener for NicknameEditDialog. It hides the keyboard from the first-name field. It then
 * runs the dialog's onConfirm if a nickname has been edited before, or onCancel otherwise. Either
 * callback may be null, since the dialog's FragmentActivity constructor never sets them, and a
 * null callback is skipped.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import live.free.tv.utils.TvUtils;

import app.settings.Settings2;

public final class NicknameCancelListener implements DialogInterface.OnCancelListener {
    public final EditText nicknameEditText;
    public final NicknameEditDialog nicknameDialog;

    public NicknameCancelListener(NicknameEditDialog nicknameDialog, EditText nicknameEditText) {
        this.nicknameDialog = nicknameDialog;
        this.nicknameEditText = nicknameEditText;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        NicknameEditDialog dialog = nicknameDialog;

        Context context = dialog.context;
        TvUtils.hideKeyboard(context, this.nicknameEditText);
        // The branch is decided when the dialog is cancelled, so an edit saved while the dialog
        // was open selects onConfirm.
        if (Settings2.hasEditedNickname(context)) {
            final Runnable onConfirm = dialog.onConfirm;
            if (onConfirm != null) {
                onConfirm.run();
            }
        } else {
            final Runnable onCancel = dialog.onCancel;
            if (onCancel != null) {
                onCancel.run();
            }
        }
    }
}
