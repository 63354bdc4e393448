/*
 * Opens a confirmation dialog for reporting a user when its menu entry is tapped. The confirm
 * message shows the user's nickname, or the uuid when the nickname is empty. OK goes to
 * MultiActionClickListener3 with the user JSON, the parent JSON and the uuid. Cancel uses
 * DialogButtonClickListener with code 2. The new dialog is shown before the menu dialog is
 * dismissed.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class UserReportClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final JSONObject userJson;
    public final Context context;
    public final JSONObject parentJson;

    public UserReportClickListener(Context context, JSONObject parentJson, JSONObject userJson, BaseAlertDialog dialog) {
        this.context = context;
        this.parentJson = parentJson;
        this.userJson = userJson;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Despite its name, userDict holds parentJson, not the user object.
        JSONObject userDict = this.parentJson;
        JSONObject userJson = this.userJson;
        // optString returns "" for a missing key. For example, {"uuid":"u1"} with no nickname
        // shows "u1".
        String nickname = userJson.optString("nickname");
        String uuid = userJson.optString("uuid");
        String username = TvUtils.isNotEmptyString(nickname) ? nickname : uuid;
        final Context context = this.context;

        final String reportConfirm =
                String.format(
                        context.getResources().getString(R.string.dialog_comment_report_user_content),
                        username
                );
        final String reportUser =
                context.getResources().getString(R.string.dialog_comment_report_menu_user);
        final View dialogView = DialogHelper.inflateBasicDialog(
                context,
                reportUser,
                reportConfirm,
                context.getString(R.string.dialog_button_ok),
                context.getString(R.string.dialog_button_cancel));

        final BaseAlertDialog reportUserDialog = new BaseAlertDialog(context, "CommentReportUser");
        reportUserDialog.setupContentView(dialogView);

        // Report user confirm
        final TextView reportUserConfirm = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_negative_tv);

        reportUserConfirm.setOnClickListener(new MultiActionClickListener3(
                reportUserDialog,
                userJson,
                context,
                userDict,
                uuid
        ));
        // Cancel
        cancel.setOnClickListener(new DialogButtonClickListener(reportUserDialog, 2));

        reportUserDialog.show();
        // The menu dialog is dismissed, not cancelled, so its cancel listeners do not run.
        dialog.dismiss();
    }
}
