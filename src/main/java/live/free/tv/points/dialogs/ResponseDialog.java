/*
 * Shows a caller-supplied message, parsed as HTML, with one action button. The constructor binds
 * the layout before setting text or listeners. The Runnable passed in is never run directly; it is
 * wrapped in the cancel listener, so it is tied to the dialog being cancelled.
 */
package live.free.tv.points.dialogs;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialogs.RunnableCancelListener;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv_us.R;

public class ResponseDialog extends BaseAlertDialog {

    @BindView(R.id.dialog_response_action_tv)
    TextView mActionTextView;
    @BindView(R.id.dialog_response_message_tv)
    TextView mMessageTextView;

    public ResponseDialog(Context context, String message, final Runnable runnable) {
        super(context, "response");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_response, null);
        ButterKnife.bind(this, view);

        setupContentView(view);

        setOnCancelListener(new RunnableCancelListener(runnable, 2));

        // Markup in the message is rendered, so callers may pass formatted text such as bold
        // spans.
        mMessageTextView.setText(Html.fromHtml(message));
        mActionTextView.setOnClickListener(new DialogButtonRouter(this, 13));
    }

}
