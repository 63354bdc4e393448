/*
 * Shows a confirmation dialog built on AlertDialog with a custom layout: an optional title, a
 * message, an action text and a close icon. The constructor builds the view at once, so the
 * content is fixed before show(). Tapping the action runs the given runnable and then cancels the
 * dialog, while tapping close only cancels it.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.draritra.R;

public class ConfirmDialog extends AlertDialog {
    private String mTitle;
    private String mMessage;
    private String mAction;

    private Runnable mActionRunnable;

    public ConfirmDialog(Context context, String title, String msg, String act, Runnable runnable) {
        super(context);
        this.mTitle = title;
        this.mMessage = msg;
        this.mAction = act;
        this.mActionRunnable = runnable;

        initUI();
    }

    private void initUI() {
        // If the window is missing, the NullPointerException is caught and logged, and the default
        // background and input mode stay.
        try {
            // set background to transparent
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        View customView = LayoutInflater.from(getContext()).inflate(R.layout.cr_dialog_confirm, null);
        this.setView(customView);

        TextView tvTitle = customView.findViewById(R.id.cr_dialog_confirm_title_tv);
        TextView tvContent = customView.findViewById(R.id.cr_dialog_confirm_content_tv);
        TextView tvAction = customView.findViewById(R.id.cr_dialog_confirm_action_tv);
        ImageView ivClose = customView.findViewById(R.id.cr_dialog_confirm_close);

        // A null or empty title hides the title view, so no blank row is left.
        if (mTitle == null || mTitle.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        }
        else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
        tvContent.setText(mMessage);
        tvAction.setText(mAction);
        tvAction.setOnClickListener(view -> runAction(view));
        ivClose.setOnClickListener(view -> closeDialog(view));
    }

    private void runAction(View view) {
        // The runnable runs before cancel, so if it throws, the dialog stays open.
        mActionRunnable.run();
        this.cancel();
    }

    private void closeDialog(View view) {
        this.cancel();
    }


    // Static entry points used by the listeners of this dialog.
    public static void onConfirmClick(ConfirmDialog dialog, View view) {
        // These static wrappers give outside code the same behaviour as the action and close
        // listeners.
        dialog.runAction(view);
    }

    public static void onButtonClick(ConfirmDialog dialog, View view) {
        dialog.closeDialog(view);
    }
}
