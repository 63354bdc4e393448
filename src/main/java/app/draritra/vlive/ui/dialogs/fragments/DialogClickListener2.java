/*
 * Routes a click in the user profile dialog to one of two static handlers chosen by kind. The
 * owner and data are stored untyped and cast only when the click arrives, so each must match its
 * kind or the cast throws ClassCastException.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for the user profile dialog; the action is selected by {@code kind}.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public DialogClickListener2(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        // Kind 0 needs a RecommendUserAdapter owner and String data; any other value expects a
        // UserProfileDialogFragment owner with a Dialog as data.
        switch (kind) {
            case 0:
                UserProfileDialogFragment.RecommendUserAdapter.onUserIdClick((UserProfileDialogFragment.RecommendUserAdapter) owner,
                        (String) data, view);
                return;
            default:
                UserProfileDialogFragment.onDialogActionClick((UserProfileDialogFragment) owner, (Dialog) data, view);
                return;
        }
    }
}
