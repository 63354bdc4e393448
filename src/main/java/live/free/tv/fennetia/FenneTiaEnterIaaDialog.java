package live.free.tv.fennetia;

import android.widget.ImageView;

import butterknife.BindView;

import app.dialogs.BaseAlertDialog;

/**
 * Holds two bound image views and nothing else; its constructor passes null context and category.
 */
public class FenneTiaEnterIaaDialog extends BaseAlertDialog {
    @BindView
    ImageView mImageView;
    @BindView
    ImageView mCloseImageView;

    protected FenneTiaEnterIaaDialog() {
        super(null, null);
    }
}
