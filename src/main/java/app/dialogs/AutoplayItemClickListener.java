/*
 * List-dialog click handler: the tapped position is saved under autoPlayMode, a label built from
 * that row's first string is pushed to whichever of two settings fragments opened the dialog, and
 * the dialog closes.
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

import app.core.BaseFragment;
import app.settings.SettingsStore;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv_us.R;

/**
 * Stores the picked autoplay mode (its position in the list) and shows it on the calling page.
 */
public final class AutoplayItemClickListener implements AdapterView.OnItemClickListener {

    public final List<Pair<String, String>> items;
    public final Context context;
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    public AutoplayItemClickListener(FragmentActivity context, BaseFragment fragment, ArrayList<Pair<String, String>> items, BaseAlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index itself is stored, not the row text, so the saved value matches a mode only
        // while the list keeps its order; tapping the third row saves 2.
        SettingsStore.putInt(position, context, "autoPlayMode");
        // The pair's first string is the shown name; its second string is not read here.
        String text = context.getString(R.string.settings_btn_select_autoplay_mode) + ":  " + items.get(position).first;
        // Any other fragment type gets no label update, though the setting is still saved and the
        // dialog still closes.
        if (fragment instanceof PersonalFragment) {
            ((PersonalFragment) fragment).selectAutoplayText.setText(text);
        } else if (fragment instanceof SettingsFragment) {
            ((SettingsFragment) fragment).setAutoplayModeText(text);
        }
        this.dialog.cancel();
    }
}
