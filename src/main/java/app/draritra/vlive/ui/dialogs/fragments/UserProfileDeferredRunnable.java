/*
 * Runnable over a profile dialog fragment that calls its post-follow refresh for case 0 and its
 * post-unfollow refresh for any other case, so either refresh can be handed to code that takes a
 * Runnable.
 */
package app.draritra.vlive.ui.dialogs.fragments;

public final class UserProfileDeferredRunnable implements Runnable {

    /**
     * Fixed at construction, so repeated runs always call the same refresh.
     */
    public final int caseId;
    public final UserProfileDialogFragment fragment;

    public UserProfileDeferredRunnable(UserProfileDialogFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        UserProfileDialogFragment fragment = this.fragment;
        switch (caseId) {
            case 0:
                UserProfileDialogFragment.refreshAfterFollow(fragment);
                return;
            default:
                UserProfileDialogFragment.refreshAfterUnfollow(fragment);
                return;
        }
    }
}
