/*
 * Either animates the action button container or shows the email-confirmation success dialog,
 * depending on the action code. Code 0 takes the container's current bottom margin as the start
 * and runs ActionButtonAnimation toward the info-view tab height over 500 ms. Every other code
 * builds a basic dialog view from the confirmEmailSuccess message and positive text, wraps it in a
 * BaseAlertDialog under the same key, and wires the positive text before showing the dialog.
 */
package live.free.tv;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.EmsPopupConditions;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogCancelClickListener3;
import app.dialogs.DialogHelper;

import live.free.tv_us.R;

public final class MainPageActionButtonShowRunnable implements Runnable {

    public final int action;
    public final MainPage page;

    public MainPageActionButtonShowRunnable(MainPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                        page.mActionButtonContainer.getLayoutParams();
                int start = lp.bottomMargin;
                // The target is the info-view tab height, not the plain tab height used by the
                // hide animation in MainPageActionButtonRunnable.
                int end = (int) page.activity
                        .getResources().getDimension(R.dimen.info_view_tab_height);
                Animation animation = new ActionButtonAnimation(page,
                        lp, start, end);
                animation.setDuration(500);
                page.mActionButtonContainer.startAnimation(animation);
                break;
            default:
                View confirmEmailSuccessView = DialogHelper.createBasicDialogView(page, null,
                        EmsPopupConditions.getEmailMessage(page, "confirmEmailSuccess"), "",
                        EmsPopupConditions.getEmailPositiveMessage(page, "confirmEmailSuccess"), "");
                BaseAlertDialog confirmEmailSuccessDialog = new BaseAlertDialog(page, "confirmEmailSuccess");
                confirmEmailSuccessDialog.setupContentView(confirmEmailSuccessView);
                // The positive TextView is looked up in the view just built, so it belongs to this
                // dialog's content.
                TextView confirmEmailSuccessPositiveText = confirmEmailSuccessView.
                        findViewById(R.id.dialog_positive_tv);
                // Clicking the positive text goes through DialogCancelClickListener3 with code 0
                // for this dialog instance. The listener is attached before show is called.
                confirmEmailSuccessPositiveText.setOnClickListener(new DialogCancelClickListener3(confirmEmailSuccessDialog, 0));
                confirmEmailSuccessDialog.show();
        }
    }
}
