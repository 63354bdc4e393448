/*
 * Turns a tap on the comment report menu entry into a second dialog that lists four report
 * reasons. onClick builds that list dialog and hands the list's clicks to a
 * SelectableItemClickListener. It hands the OK button to a ReportCommentClickListener, which also
 * gets the comment, the parent JSON and both reason collections. It then shows the new dialog and
 * dismisses the menu dialog it was given. The four labels and the four codes are added in the same
 * order, so position i in the list lines up with commentMessageTypes[i].
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import adapter.SingleChoiceAdapter;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public final class CommentReportClickListener implements View.OnClickListener {
    public final BaseAlertDialog dialog;
    public final Context context;
    public final JSONObject parentJson;
    public final JSONObject comment;

    public CommentReportClickListener(Context context, JSONObject parentJson, JSONObject comment, BaseAlertDialog dialog) {
        this.context = context;
        this.parentJson = parentJson;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        JSONObject comment = this.comment;
        final Context context = this.context;
        final View dialogView = DialogHelper.createListDialogView(context,
                context.getString(R.string.dialog_comment_report_menu_comment),
                context.getString(R.string.dialog_button_ok));
        final BaseAlertDialog reportCommentDialog = new BaseAlertDialog(context, "CommentReportMessage");
        reportCommentDialog.setupContentView(dialogView);
        final ListView listview = (ListView) dialogView.findViewById(R.id.dialog_lv);
        final TextView positiveBtn = (TextView) dialogView.findViewById(R.id.dialog_positive_tv);
        // Each entry pairs a visible label with the same "item" tag.
        final ArrayList messageList = new ArrayList();

        // Message Types
        messageList.add(Pair.create(context.getString(R.string.dialog_comment_report_message_garbage), "item"));
        messageList.add(Pair.create(context.getString(R.string.dialog_comment_report_message_sex), "item"));
        messageList.add(Pair.create(context.getString(R.string.dialog_comment_report_message_bully), "item"));
        messageList.add(Pair.create(context.getString(R.string.dialog_comment_report_message_hatred), "item"));
        // Must keep the same count and order as the four labels above, since both go to the OK
        // button's listener together.
        String[] commentMessageTypes = {"CMT_GARBAGE", "CMT_SEX", "CMT_BULLY", "CMT_HATRED"};
        // Message types

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, messageList, -1);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new SelectableItemClickListener(
                adapter,
                positiveBtn,
                context));

        // The OK button starts tinted gray70. The item click listener is also given this button.
        TvUtils.tintBackground(
                context.getResources().getColor(R.color.gray70),
                positiveBtn
        );

        // 신고하기 button
        positiveBtn.setOnClickListener(new ReportCommentClickListener(
                adapter,
                reportCommentDialog,
                comment,
                commentMessageTypes,
                context,
                parentJson,
                messageList
        ));
        reportCommentDialog.show();

        // The menu dialog is dismissed only after the report dialog is shown, so the reasons
        // replace the menu on screen.
        dialog.dismiss();
    }
}
