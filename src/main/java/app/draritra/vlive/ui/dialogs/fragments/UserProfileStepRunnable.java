/*
 * Runnable that refreshes one part of a profile dialog fragment chosen by its case: 0 the header,
 * 1 the stats, and any other value the actions.
 */
package app.draritra.vlive.ui.dialogs.fragments;

public final class UserProfileStepRunnable implements Runnable {

    /**
     * Values above 1, and negatives too, all fall through to refreshActions.
     */
    public final int caseId;
    public final UserProfileDialogFragment fragment;

    public UserProfileStepRunnable(UserProfileDialogFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        UserProfileDialogFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                UserProfileDialogFragment.refreshHeader(fragment);
                return;
            case 1:
                UserProfileDialogFragment.refreshStats(fragment);
                return;
            default:
                UserProfileDialogFragment.refreshActions(fragment);
                return;
        }
    }
}
