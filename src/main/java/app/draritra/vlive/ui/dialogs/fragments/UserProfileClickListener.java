/*
 * Click listener for a user profile dialog: case 0 goes to the follow handler and any other case
 * to the more-options handler, each given the fragment and the clicked view.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.view.View;

public final class UserProfileClickListener implements View.OnClickListener {

    /**
     * Only 0 is distinct; every other value, negatives included, reaches onMoreClick.
     */
    public final int caseId;
    public final UserProfileDialogFragment fragment;

    public UserProfileClickListener(UserProfileDialogFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        UserProfileDialogFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                UserProfileDialogFragment.onFollowClick(fragment, view);
                return;
            default:
                UserProfileDialogFragment.onMoreClick(fragment, view);
                return;
        }
    }
}
