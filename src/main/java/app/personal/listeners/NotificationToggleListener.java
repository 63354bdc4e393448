package app.personal.listeners;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.draritra.vlive.onboarding.MultiTaskRunnable;
import app.draritra.vlive.ui.ClickAction;
import app.core.Category;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import app.dialogs.RunnableClickListener;
import app.settings.Settings2;

import live.free.tv.fragments.NotificationSettingsFragment;
import live.free.tv_us.R;

/**
 * Kind 0 treats the target as the notification settings fragment; any other kind treats it as a
 * Category whose selected flag follows the switch.
 */
public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

  public final int kind;

  public final Object target;

  @Override
  public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
    switch (kind) {
      case 0: {
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
        // Turning off asks for confirmation first; turning on writes the preference at once with
        // no dialog.
        if (!isChecked) {
          int defaultIndex = NotificationSettingsFragment.defaultIndex;
          androidx.core.widget.b_2 confirmAction = new androidx.core.widget.b_2(fragment, 9);
          MultiTaskRunnable cancelAction = new MultiTaskRunnable(fragment, 7);
          Context context = fragment.context;
          View dialogView = DialogHelper.createConfirmDialogView(context,
              context.getString(R.string.dialog_notification_turn_off_title),
              context.getString(R.string.dialog_notification_turn_off_message),
              context.getString(R.string.dialog_button_cancel), context.getString(R.string.dialog_button_yes));
          // The dialog is tagged so its display can be told apart from other alerts.
          BaseAlertDialog dialog = new BaseAlertDialog(context, "pushDisableWarning");
          dialog.setDialogContent(dialogView);
          ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
              .setOnClickListener(new RunnableClickListener(dialog, confirmAction, 1));
          ((TextView) dialogView.findViewById(R.id.dialog_negative_tv))
              .setOnClickListener(new ClickAction(dialog, cancelAction, 4));
          dialog.show();
        } else {
          Settings2.setNotificationEnable(fragment.context, Boolean.TRUE);
        }
        return;
      }
      default:
        ((Category) target).selected = isChecked;
        return;
    }
  }

  public NotificationToggleListener(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

}
