/*
 * Handles a pick from a list of API-version choices. The chosen entry's key is saved under
 * "developApiVersion", and the label on the host fragment is refreshed. A ClickEvent then goes out
 * on the default EventBus, and the dialog is cancelled. Items are Pairs whose first element is the
 * string key, which is both stored and shown.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.BaseFragment;
import events.ClickEvent;
import app.settings.Settings2;
import app.settings.SettingsStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import org.greenrobot.eventbus.EventBus;

public final class ApiVersionClickListener implements AdapterView.OnItemClickListener {
    public final Context context;
    /**
     * Pairs with a String first element; the adapter position indexes straight into this list, so
     * its order must match the adapter's rows.
     */
    public final List items;
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    public ApiVersionClickListener(FragmentActivity context, BaseFragment fragment, ArrayList items, BaseAlertDialog dialog) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String itemKey = (String) ((Pair) this.items.get(position)).first;
        HashMap<String, Double> values = Settings2.values;
        // Saved before any UI update, so the setting is stored even when the fragment is of
        // neither known type.
        SettingsStore.putString(this.context, "developApiVersion", itemKey);
        Fragment fragment = this.fragment;
        // Only PersonalFragment and SettingsFragment get their label refreshed; for any other
        // fragment, or null, the code goes straight to the event post. For example, picking key
        // "v2" sets the text "Api Version: v2".
        if (fragment instanceof PersonalFragment) {
            PersonalFragment personal = (PersonalFragment) fragment;
            String settingsPersonalApiVersion = "Api Version: " + (String) ((Pair) this.items.get(position)).first;
            personal.developApiVersionText.setText(settingsPersonalApiVersion);
        } else {
            if (fragment instanceof SettingsFragment) {
                String settingsPersonalApiVersionValue = "Api Version: " + (String) ((Pair) this.items.get(position)).first;
                ((SettingsFragment) fragment).setApiVersionText(settingsPersonalApiVersionValue);
            }
        }

        // Posted after the setting is stored, so subscribers already see the new value.
        EventBus.getDefault().post(new ClickEvent());
        BaseAlertDialog dialog = this.dialog;
        dialog.cancel();
    }
}
