/*
 * Builds a dialog with no title and no cancel from the uploading layout, over a transparent
 * window. The caller shows it and dismisses it around an upload.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.draritra.R;

/**
 * Shown while an avatar uploads; the user cannot dismiss it.
 */
public class UploadingDialog extends Dialog {

    public UploadingDialog(FragmentActivity activity) {
        super(activity);
        // The title feature has to be requested before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cr_dialog_uploading);
        setCancelable(false);
        if (getWindow() != null) {
            // With a transparent window background only the layout's own drawing shows, with no
            // default dialog panel behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
