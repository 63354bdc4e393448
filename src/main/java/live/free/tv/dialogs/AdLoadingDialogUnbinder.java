/*
 * Fills the view fields of either an AdLoadingDialog or a FortuneIslandDownloadDialog through a
 * Butter Knife Finder, then clears them on unbind. Each constructor stores only the dialog it
 * received. unbind picks its branch by whichever reference is non-null, nulls that dialog's views
 * and drops the reference, so a second call throws.
 */
package live.free.tv.dialogs;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import live.free.tv_us.R;

public final class AdLoadingDialogUnbinder
        implements Unbinder {
    /**
     * Only the first constructor sets this field. For a FortuneIslandDownloadDialog it stays null,
     * which sends unbind to the second branch.
     */
    private AdLoadingDialog adLoadingDialog;
    private FortuneIslandDownloadDialog fortuneIslandDownloadDialog;

    public AdLoadingDialogUnbinder(Finder finder, Object target, AdLoadingDialog dialog) {
        this.adLoadingDialog = dialog;
        dialog.mReturningTextView = finder.findRequiredViewAsType(target, R.id.dialog_ad_loading_returning_tv,
                "field 'mReturningTextView'", TextView.class);
        dialog.mLoadingTextView = finder.findRequiredViewAsType(target, R.id.dialog_ad_loading_loading_tv, "field 'mLoadingTextView'",
                TextView.class);
    }

    /**
     * Looks up views under the dialog_fennetia_enter ids; the layout that target belongs to must
     * contain them.
     */
    public AdLoadingDialogUnbinder(Finder finder, Object target, FortuneIslandDownloadDialog dialog) {
        this.fortuneIslandDownloadDialog = dialog;
        dialog.mImageView = finder.findRequiredViewAsType(target, R.id.dialog_fennetia_enter_iv, "field 'mImageView'",
                ImageView.class);
        dialog.mCloseImageView = finder.findRequiredViewAsType(target, R.id.dialog_fennetia_enter_close_iv, "field 'mCloseImageView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        // The branch is chosen by which field is non-null, not by the dialog's type, so the views
        // nulled are exactly the ones its constructor filled.
        if (adLoadingDialog != null) {
            adLoadingDialog.mReturningTextView = null;
            adLoadingDialog.mLoadingTextView = null;
            adLoadingDialog = null;
        } else if (fortuneIslandDownloadDialog != null) {
            fortuneIslandDownloadDialog.mImageView = null;
            fortuneIslandDownloadDialog.mCloseImageView = null;
            fortuneIslandDownloadDialog = null;
        } else {
            // Reached when neither reference is held, which is the case for every call after the
            // first successful unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
