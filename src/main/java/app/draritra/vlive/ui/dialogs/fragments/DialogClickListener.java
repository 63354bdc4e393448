/*
 * Routes a view click to one of three dialog handlers picked by a case number fixed at
 * construction, passing the stored target, the stored item and the clicked view. Case 0 handles an
 * audience invite, case 1 rejects a seat request, and every other value runs the Instagram action
 * on a user profile.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.view.View;

import app.draritra.vlive.protocol.model.model.DialogInfo;
import app.draritra.vlive.protocol.model.model.User;
import app.draritra.vlive.protocol.model.response.ConnectInstagramResponse;

public final class DialogClickListener implements View.OnClickListener {

    public final int caseId;
    public final Object target;
    public final Object item;

    /**
     * target and item must match the types cast in the branch for i, or onClick throws
     * ClassCastException.
     */
    public DialogClickListener(int i, Object target, Object item) {
        this.caseId = i;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        Object item = this.item;
        Object target = this.target;
        switch (i) {
            case 0:
                AudienceInvitationDialogFragment.InviteAudienceAdapter.handleInviteClick((AudienceInvitationDialogFragment.InviteAudienceAdapter) target, (User) item, view);
                return;
            case 1:
                SeatApplicationDialogFragment.SeatApplicationAdapter.rejectSeatRequest((SeatApplicationDialogFragment.SeatApplicationAdapter) target, (DialogInfo) item, view);
                return;
            default:
                UserProfileDialogFragment.onInstagramClick((UserProfileDialogFragment) target, (ConnectInstagramResponse) item, view);
                return;
        }
    }
}
