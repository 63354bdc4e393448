/*
 * Simple alert showing an optional title, an optional message and one action text. Tapping the
 * action cancels the dialog and then runs the runnable, if one was given. Both constructors set
 * the fields before initUI, which reads them to build the view.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.draritra.R;

public class MessageDialog extends AlertDialog {
    private String mTitle;
    private String mMessage;
    private String mAction;
    private Runnable mActionRunnable;

    public MessageDialog(Context context, String title, String message, String action) {
        super(context);
        mTitle = title;
        mMessage = message;
        mAction = action;
        initUI();
    }

    public MessageDialog(Context context, String title, String message, String action, Runnable runnable) {
        super(context);
        mTitle = title;
        mMessage = message;
        mAction = action;
        mActionRunnable = runnable;
        initUI();
    }

    private void initUI() {
        try {
            // Clears the window background so only the inflated layout draws. A missing window is
            // caught and printed, and the view is still built.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cr_dialog_message, null);
        setView(view);

        TextView titleTv = view.findViewById(R.id.cr_dialog_message_title_tv);
        TextView messageTv = view.findViewById(R.id.cr_dialog_message_tv);
        TextView actionTv = view.findViewById(R.id.cr_dialog_message_action_tv);

        // An empty or null title or message is hidden, so a message-only dialog has no blank title
        // row.
        if(mTitle != null && !mTitle.isEmpty()) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mTitle);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if(mMessage != null && !mMessage.isEmpty()) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(mMessage);
        } else {
            messageTv.setVisibility(View.GONE);
        }

        // The action text is set unconditionally; a null action leaves the view empty.
        actionTv.setText(mAction);
        actionTv.setOnClickListener(this::performAction);
    }

    private void performAction(View view) {
        // Cancelling first closes this dialog before the runnable runs, so the runnable can open
        // another dialog without stacking on this one.
        cancel();
        if(mActionRunnable != null) mActionRunnable.run();
    }

    // Static entry point used by the listeners of this dialog.
    public static void onActionClick(MessageDialog dialog, View view) {
        dialog.performAction(view);
    }
}
