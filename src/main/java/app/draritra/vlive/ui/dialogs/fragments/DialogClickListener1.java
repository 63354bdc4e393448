package app.draritra.vlive.ui.dialogs.fragments;

import android.view.View;

import app.draritra.vlive.protocol.model.model.UserProfile;

/**
 * Click listener for the user profile dialog; the action is selected by {@code kind}.
 */
public final class DialogClickListener1 implements View.OnClickListener {
    /**
     * The kind decides how owner and data are cast in onClick, so a mismatched triple fails with
     * ClassCastException only when clicked.
     */
    public final int kind;
    public final Object owner;
    public final Object data;

    public DialogClickListener1(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            // Kind 0 expects a RecommendUserAdapter owner and UserProfile data; every other
            // value takes the profile-action path.
            case 0:
                UserProfileDialogFragment.RecommendUserAdapter.onUserItemClick((UserProfileDialogFragment.RecommendUserAdapter) owner,
                        (UserProfile) data, view);
                return;
            // Any kind other than 0 lands here and needs a UserProfileDialogFragment owner with
            // String data.
            default:
                UserProfileDialogFragment.onProfileActionClick((UserProfileDialogFragment) owner, (String) data, view);
                return;
        }
    }
}
