/*
 * Applies a developer user mode chosen from a list. It sets the unlock flag, stores the mode under
 * "developUserMode", refreshes the opening screen's label, posts a ClickEvent and closes the
 * dialog. The server metadata update runs only when the chosen mode differs from the stored one.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.core.ApiClient;
import app.core.BaseFragment;
import events.ClickEvent;
import app.settings.Settings2;
import app.settings.SettingsStore;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;

public final class UserModeItemClickListener implements AdapterView.OnItemClickListener {

    public final List<Pair<String, String>> items;
    public final Context context;
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    public UserModeItemClickListener(FragmentActivity context, BaseFragment fragment, ArrayList<Pair<String, String>> items, BaseAlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Pair<String, String>> items = this.items;
        Context context = this.context;
        // "(unset)" restores unlock from the stored "unlockbytime" flag (false when absent),
        // "advanced" forces unlock on, and any other mode turns it off.
        if (items.get(position).first.equals("(unset)")) {
            boolean unlockbytime = SettingsStore.getBoolean(context, "unlockbytime", false);
            Settings2.setUnlock(context, unlockbytime);
        } else if (items.get(position).first.equals("advanced")) {
            Settings2.setUnlock(context, true);
        } else {
            Settings2.setUnlock(context, false);
        }
        String userModeCode = items.get(position).first;
        // The old mode is read before the write. With its "(unset)" default, picking "(unset)" on
        // first use counts as no change and sends no update.
        String oldUserMode = SettingsStore.getString(context, "developUserMode", "(unset)");
        SettingsStore.putString(context, "developUserMode", userModeCode);
        if (!userModeCode.equals(oldUserMode)) {
            ApiClient.updateUserMetadata(context);
        }

        // Only PersonalFragment and SettingsFragment have a user mode label; any other fragment
        // goes straight to the event and cancel.
        Fragment fragment = this.fragment;
        if (fragment instanceof PersonalFragment) {
            PersonalFragment pf = (PersonalFragment) fragment;
            String itemName = items.get(position).first;
            String text = "User Mode: " + itemName;
            pf.developUserModeText.setText(text);
        } else if (fragment instanceof SettingsFragment) {
            SettingsFragment sf = (SettingsFragment) fragment;
            String text = "User Mode: " + items.get(position).first;
            sf.setUserModeText(text);
        }

        EventBus.getDefault().post(new ClickEvent());
        this.dialog.cancel();
    }

}
