/*
 * A click listener with two modes, each set by its own constructor. Mode 0 submits an email typed
 * into a popup: it checks the address format, rejects blacklisted domains with an inline message,
 * registers a new address or only logs a close for an unchanged one, and then cancels the popup.
 * Mode 1 casts a vote on an action sheet section when the stored vote result marks it votable. The
 * Object fields hold different types per mode and are cast back in onClick.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.carousel.ActionSheetModel;
import app.core.ApiClient;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class InputDialogClickListener implements View.OnClickListener {

    public final String channel;
    public final Object input;
    public final Object context;
    public final Object resultView;
    public final Object dialog;
    public final int mode;


    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0: {
                EditText publicEmailInput = (EditText) input;
                Context context = (Context) this.context;
                TextView resultView = (TextView) this.resultView;
                Dialog dialog = (TransparentDialog) this.dialog;
                String email = publicEmailInput.getText().toString();

                // An invalid address shows the generic error at size 12; a blacklisted domain
                // shows its own message at size 10 and returns early. Both leave the dialog open
                // for another try.
                if (TvUtils.isValidEmail(email)) {
                    if (EmsPopupConditions.isEmailDomainBlacklisted(context, email)) {
                        String message =  EmsPopupConditions.getEmailErrorMessage(context, email);
                        resultView.setText(message);
                        resultView.setTextSize(10);
                        resultView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // TvUtils.isSameEmail decides the path: an address it reports as different is
                    // sent to ApiClient.registerEmsContact, otherwise only a close is logged.
                    if (!TvUtils.isSameEmail(context, TvUtils.extractEmail(email))) {
                        ApiClient.registerEmsContact(context, email, channel, "dialog", null);
                    } else {
                        EventTracker.logClose(context, channel, "dialog");
                    }

                    // dismiss pop up
                    dialog.cancel();

                    // Applies the same skipShow reset as ActionClickListener mode 0, only for the
                    // "random" channel.
                    if(channel.equals("random")){
                        EmsPopupConditions.skipShow = false;
                    }
                } else {
                    // 錯誤訊息
                    String message = EmsPopupConditions.getEmailMessage(context, "error");
                    resultView.setText(message);
                    resultView.setTextSize(12);
                    resultView.setVisibility(View.VISIBLE);
                }
                break;
            }

            default:{
                // Mode 1 roles: input is the model, context the vote result JSON, resultView the
                // link, and dialog the section whose voteTarget gets the vote.
                ActionSheetModel model = (ActionSheetModel) input;
                JSONObject voteResult = (JSONObject) context;
                String link = (String) resultView;
                ActionSheetModel.Section sectionHolder = (ActionSheetModel.Section) dialog;
                // optBoolean yields false when "votable" is missing, so the click then does
                // nothing.
                if (voteResult.optBoolean("votable")) {
                    model.castVote(channel, link, sectionHolder.voteTarget);
                }
                break;
            }
        }

    }

    /**
     * Fixes mode 0 for the email popup.
     */
    public InputDialogClickListener(EditText input, Context context, TextView resultView, String channel, TransparentDialog dialog) {
        this.mode = 0;
        this.input = input;
        this.context = context;
        this.resultView = resultView;
        this.channel = channel;
        this.dialog = dialog;
    }

    /**
     * Fixes mode 1; the parameter names follow the shared fields, not the values stored in them.
     */
    public InputDialogClickListener(ActionSheetModel input, JSONObject context, String channel, String resultView, ActionSheetModel.Section dialog) {
        this.mode = 1;
        this.input = input;
        this.context = context;
        this.channel = channel;
        this.resultView = resultView;
        this.dialog = dialog;
    }

}
