/*
 * Saves a developer "on day" value typed into a dialog, updates the label of the screen that
 * opened it, and closes the dialog. Input is checked first. A rejected entry only shows a toast
 * and leaves the dialog open with nothing stored. Accepted values go to the "developOnDay"
 * setting. Then a PersonalFragment or SettingsFragment label is refreshed, a ClickEvent is posted
 * and the dialog is cancelled.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import app.core.BaseFragment;
import events.ClickEvent;
import app.settings.SettingsStore;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class OnDayClickListener implements View.OnClickListener {
    public final EditText input;
    public final Context context;
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    public OnDayClickListener(EditText input, FragmentActivity context, BaseFragment fragment, BaseAlertDialog dialog) {
        this.input = input;
        this.context = context;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String input = this.input.getText().toString();
        Context context = this.context;
        String value;
        // Empty text clears the setting by storing the "(unset)" marker, the same text shown on
        // the label.
        if (input == null || input.equals("")) {
            value = "(unset)";
            TvUtils.showToast(0, "On day is cleared");
        } else if (TvUtils.isNumeric(input) && Integer.parseInt(input) >= 0) {
            int onDay = Integer.parseInt(input);
            value = input;
            String msg = String.format(context.getString(R.string.on_day_msg), onDay);
            TvUtils.showToast(0, msg);
        } else {
            TvUtils.showToast(0, "Please input valid numbers and remove the space");
            return;
        }
        // The raw text is stored, not the parsed number, so "007" is kept as "007".
        SettingsStore.putString(context, "developOnDay", value);

        // Only these two fragment types have an on-day label; with any other fragment the label
        // step is skipped.
        Fragment fragment = this.fragment;
        if (fragment instanceof PersonalFragment) {
            PersonalFragment pf = (PersonalFragment) fragment;
            String text = "On Day: " + value;
            pf.developOnDayText.setText(text);
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment sf = (SettingsFragment) fragment;
            String text = "On Day: " + value;
            sf.setOnDayText(text);
        }

        EventBus.getDefault().post(new ClickEvent());
        this.dialog.cancel();
    }

}
