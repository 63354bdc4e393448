package live.free.tv.dialogs;

import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import live.free.tv_us.R;

/**
 * One constructor per dialog type; each assigns that dialog's bound views by id.
 */
public final class AdLoadingDialogUnbinder
        implements Unbinder {
    public AdLoadingDialogUnbinder(ViewFinder finder, Object target, AdLoadingDialog dialog) {
        dialog.mReturningTextView = finder.findViewAsType(target, R.id.dialog_ad_loading_returning_tv,
                "field 'mReturningTextView'", TextView.class);
        dialog.mLoadingTextView = finder.findViewAsType(target, R.id.dialog_ad_loading_loading_tv, "field 'mLoadingTextView'",
                TextView.class);
    }

    /**
     * Looks up views under the dialog_fennetia_enter ids; the layout that target belongs to must
     * contain them.
     */
    public AdLoadingDialogUnbinder(ViewFinder finder, Object target, FortuneIslandDownloadDialog dialog) {
        dialog.mImageView = finder.findViewAsType(target, R.id.dialog_fennetia_enter_iv, "field 'mImageView'",
                ImageView.class);
        dialog.mCloseImageView = finder.findViewAsType(target, R.id.dialog_fennetia_enter_close_iv, "field 'mCloseImageView'",
                ImageView.class);
    }
}
