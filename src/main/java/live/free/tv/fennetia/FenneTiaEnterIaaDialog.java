/*
 * Dialog type holding an image view and a close image view; its constructor passes null to the
 * superclass and inflates nothing.
 */
package live.free.tv.fennetia;

import android.widget.ImageView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;
import live.free.tv_us.R;

public class FenneTiaEnterIaaDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_fennetia_enter_iv)
    ImageView mImageView;
    @BindView(R.id.dialog_fennetia_enter_close_iv)
    ImageView mCloseImageView;

    protected FenneTiaEnterIaaDialog() {
        super(null, null);
    }
}
