package live.free.tv.points.dialogs;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.draritra.vlive.ui.dialogs.CancelActionRouter;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class ResponseDialog extends BaseAlertDialog {

    @BindView
    TextView mActionTextView;
    @BindView
    TextView mMessageTextView;

    /**
     * The message is rendered as HTML. The runnable is handed to the cancel listener, so it is
     * tied to cancelling the dialog.
     */
    public ResponseDialog(Context context, String message, final Runnable runnable) {
        super(context, "response");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_response, null);
        ButterKnife.bind(this, view);

        setDialogView(view);

        // The listener is set before the content, so a cancel at any point after this goes through
        // the router.
        setOnCancelListener(new CancelActionRouter(runnable, 2));

        mMessageTextView.setText(Html.fromHtml(message));
        mActionTextView.setOnClickListener(new DialogButtonRouter(this, 13));
    }

}
