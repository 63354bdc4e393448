/*
 * Runnable over a profile dialog fragment: case 0 calls refreshProfile and any other value calls
 * refreshFollowState.
 */
package app.draritra.vlive.ui.dialogs.fragments;

public final class UserProfileRunnable implements Runnable {

    /**
     * Fixed at construction, so each instance always runs the same one of the two refresh methods.
     */
    public final int caseId;
    public final UserProfileDialogFragment fragment;

    public UserProfileRunnable(UserProfileDialogFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        UserProfileDialogFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                UserProfileDialogFragment.refreshProfile(fragment);
                return;
            default:
                UserProfileDialogFragment.refreshFollowState(fragment);
                return;
        }
    }
}
