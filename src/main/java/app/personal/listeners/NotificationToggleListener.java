/*
 * Reacts to a switch change in one of two ways, chosen by kind. Kind 0 treats target as the
 * notification settings fragment and handles its overall switch; any other kind writes the new
 * state into a Category's selected flag. Turning the overall switch on saves the preference at
 * once, while turning it off goes through a confirmation dialog whose two buttons run the confirm
 * or cancel action.
 */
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

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * Chooses the branch in onCheckedChanged and must match the runtime type of target. Each branch
   * casts target without checking, so a mismatch throws ClassCastException.
   */
  public final int kind;

  public final Object target;

  @Override
  public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
    switch (kind) {
      case 0: {
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
        if (!isChecked) {
          // Confirming turns every topic switch off and then the preference; cancelling puts the
          // overall switch back on.
          MultiTaskRunnable confirmAction = new MultiTaskRunnable(fragment, 7);
          Runnable cancelAction = () -> NotificationSettingsFragment.checkOverallSwitch(fragment);
          Context context = fragment.activity;
          View dialogView = DialogHelper.inflateBasicDialog(context,
              context.getString(R.string.dialog_notification_turn_off_title),
              context.getString(R.string.dialog_notification_turn_off_message),
              context.getString(R.string.dialog_button_yes), context.getString(R.string.dialog_button_cancel));
          BaseAlertDialog dialog = new BaseAlertDialog(context, "pushDisableWarning");
          dialog.setupContentView(dialogView);
          ((TextView) dialogView.findViewById(R.id.dialog_positive_tv))
              .setOnClickListener(new RunnableClickListener(dialog, confirmAction, 1));
          ((TextView) dialogView.findViewById(R.id.dialog_negative_tv))
              .setOnClickListener(new ClickAction(dialog, cancelAction, 4));
          dialog.show();
        } else {
          // Enabling needs no confirmation, so the setting is written immediately.
          Settings2.setNotificationEnable(fragment.activity, Boolean.TRUE);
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
