/*
 * Handles a dialog button click in one of two modes, set by the constructor used: a popup
 * call-to-action that closes the dialog and may open an email-entry dialog, or a vote on an action
 * sheet section. The three Object fields hold different types in each mode and are cast back in
 * onClick. Each constructor's argument order must therefore match those casts. In popup mode the
 * one-element boolean array is set here, so any other holder of the same array can tell that the
 * dialog closed through this button.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import app.carousel.ActionSheetModel;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * 0 for the popup constructor and 1 for the vote constructor; onClick treats any value other
     * than 0 as a vote.
     */
    public final int kind;
    public final String action;
    public final String type;
    public final Object context;
    public final Object clicked;
    public final Object target;

    /**
     * Vote mode: the token and message id are kept in action and type, the vote JSON in clicked
     * and the section in target.
     */
    public DialogActionClickListener(ActionSheetModel model, JSONObject vote, String apiToken, String messageId, ActionSheetModel.Section section) {
        // vote
        this.kind = 1;
        this.context = model;
        this.clicked = vote;
        this.action = apiToken;
        this.type = messageId;
        this.target = section;
    }

    /**
     * Popup mode: action picks the behaviour ("fullscreen" or "dialog"), and type picks which
     * email dialog to open.
     */
    public DialogActionClickListener(String action, Context context, String type, boolean[] dismissed, BaseAlertDialog dialog) {
        // add post popup
        this.kind = 0;
        this.action = action;
        this.context = context;
        this.type = type;
        this.clicked = dismissed;
        this.target = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // add post popup
                Context context = (Context) this.context;
                String action = this.action;
                boolean[] dismissed = (boolean[]) this.clicked;
                BaseAlertDialog dialog = (BaseAlertDialog) this.target;
                // A fullscreen call-to-action tap is reported as a "fail" tab event for this popup
                // type before the dialog closes.
                if (action != null && action.equals("fullscreen")) {
                    EventTracker.postTabEvent(context, this.type, "fail", "cta");
                }
                // The flag is set before dismiss() so that a listener sharing this array already
                // sees true when it handles the dismissal.
                dismissed[0] = true;
                dialog.dismiss();
                String type = this.type;

                // Only the "dialog" action opens a follow-up. Each type reads its texts, image and
                // close option under its own settings key: "comment" uses "addComment", "favorite"
                // uses "addToFavorites", and "random" uses "randomPopUp". A type not listed opens
                // nothing.
                if (action != null && action.equals("dialog")) {
                    switch (type) {
                        case "random":
                            DialogHelper.createEditEmailDialog(context, EmsPopupConditions.getEmailTitle(context, "randomPopUp"),
                                    EmsPopupConditions.getEmailMessage(context, "randomPopUp"), EmsPopupConditions.getEmailPositiveMessage(context, "randomPopUp"),
                                    EmsPopupConditions.getEmailNegativeMessage(context, "randomPopUp"), EmsPopupConditions.getDialogImage(context, "randomPopUp"),
                                    EmsPopupConditions.isCloseEnabled(context, "randomPopUp"), "random").show();
                            break;
                        case "personal":
                            DialogHelper.createEditEmailDialog(context, EmsPopupConditions.getEmailTitle(context, "personal"), EmsPopupConditions.getEmailMessage(context, "personal"),
                                    EmsPopupConditions.getEmailPositiveMessage(context, "personal"), EmsPopupConditions.getEmailNegativeMessage(context, "personal"),
                                    EmsPopupConditions.getDialogImage(context, "personal"), EmsPopupConditions.isCloseEnabled(context, "personal"), "personal").show();
                            break;
                        case "comment":
                            DialogHelper.createEditEmailDialog(context, EmsPopupConditions.getEmailTitle(context, "addComment"), EmsPopupConditions.getEmailMessage(context, "addComment"),
                                    EmsPopupConditions.getEmailPositiveMessage(context, "addComment"), EmsPopupConditions.getEmailNegativeMessage(context, "addComment"),
                                    EmsPopupConditions.getDialogImage(context, "addComment"), EmsPopupConditions.isCloseEnabled(context, "addComment"), "comment").show();
                            break;
                        case "favorite":
                            DialogHelper.createEditEmailDialog(context, EmsPopupConditions.getEmailTitle(context, "addToFavorites"), EmsPopupConditions.getEmailMessage(context, "addToFavorites"),
                                    EmsPopupConditions.getEmailPositiveMessage(context, "addToFavorites"), EmsPopupConditions.getEmailNegativeMessage(context, "addToFavorites"),
                                    EmsPopupConditions.getDialogImage(context, "addToFavorites"), EmsPopupConditions.isCloseEnabled(context, "addToFavorites"), "favorite").show();
                            break;
                        case "pushCenter":
                            DialogHelper.createEditEmailDialog(context, EmsPopupConditions.getEmailTitle(context, "pushCenter"), EmsPopupConditions.getEmailMessage(context, "pushCenter"),
                                    EmsPopupConditions.getEmailPositiveMessage(context, "pushCenter"), EmsPopupConditions.getEmailNegativeMessage(context, "pushCenter"),
                                    EmsPopupConditions.getDialogImage(context, "pushCenter"), EmsPopupConditions.isCloseEnabled(context, "pushCenter"), "pushCenter").show();
                            break;
                    }
                }
                return;
            }
            default: {
                // vote
                ActionSheetModel model = (ActionSheetModel) this.context;
                JSONObject vote = (JSONObject) this.clicked;
                ActionSheetModel.Section section = (ActionSheetModel.Section) this.target;
                // optBoolean yields false when "votable" is absent, so a vote object without the
                // key casts nothing.
                boolean votable = vote.optBoolean("votable");
                if (votable) {
                    String apiToken = this.action;
                    String messageId = this.type;
                    // The section's voteTarget says what is voted for, alongside the token and
                    // message id fixed at construction.
                    model.castVote(apiToken, messageId, section.voteTarget);
                }
            }
        }
    }
}
