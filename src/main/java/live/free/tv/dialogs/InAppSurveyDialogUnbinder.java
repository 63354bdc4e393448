/*
 * The constructor looks up four views in target through the Finder and writes them into the
 * dialog's fields; unbind later clears those fields. findRequiredView throws when an id is
 * missing, so the layout must contain all four. unbind may run only once: the second call throws
 * IllegalStateException.
 */
package live.free.tv.dialogs;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * Binds the header, title, web view and close button of an InAppSurveyDialog, all from the web
 * view dialog layout that DialogHelper.setupWebView also reads.
 */
public final class InAppSurveyDialogUnbinder implements Unbinder {
    private InAppSurveyDialog inAppSurveyDialog;

    public InAppSurveyDialogUnbinder(Finder finder, Object target, InAppSurveyDialog dialog) {
        // Kept only so unbind can later null the same four fields.
        this.inAppSurveyDialog = dialog;
        dialog.mHeaderView = finder.findRequiredView(target, R.id.dialog_webview_header_rl, "field 'mHeaderView'");
        dialog.mTitleTextView = finder.findRequiredViewAsType(target, R.id.dialog_webview_title_tv, "field 'mTitleTextView'", TextView.class);
        dialog.mWebView = finder.findRequiredViewAsType(target, R.id.dialog_webview_wv, "field 'mWebView'", WebView.class);
        dialog.mCloseImageView = finder.findRequiredViewAsType(target, R.id.dialog_webview_close_iv, "field 'mCloseImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The dialog reference doubles as the bound flag and is cleared last.
        if (inAppSurveyDialog != null) {
            inAppSurveyDialog.mHeaderView = null;
            inAppSurveyDialog.mTitleTextView = null;
            inAppSurveyDialog.mWebView = null;
            inAppSurveyDialog.mCloseImageView = null;
            inAppSurveyDialog = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
