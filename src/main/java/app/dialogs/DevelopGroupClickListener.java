/*
 * Handles a pick in the develop-group list. The chosen pair's first element is saved as the
 * "developGroup" setting and shown as "Group: <id>" on the fragment that opened the list. A
 * ClickEvent is then posted on the default EventBus and the dialog is cancelled.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import app.core.BaseFragment;
import events.ClickEvent;
import app.settings.Settings2;
import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;

public final class DevelopGroupClickListener implements AdapterView.OnItemClickListener {

    public final Context context;
    /**
     * String pairs indexed directly by the clicked position, so the list must line up one to one
     * with the adapter's rows.
     */
    public final List items;
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String groupId = ((Pair<String, String>) items.get(position)).first;
        HashMap<String, Double> values = Settings2.values;
        SettingsStore.putString(context, "developGroup", groupId);

        // update view
        if(fragment instanceof PersonalFragment){
            ((PersonalFragment) fragment).developGroupText.setText("Group: " + ((Pair<String, String>) items.get(position)).first);
        }else if(fragment instanceof SettingsFragment){
            ((SettingsFragment) fragment).setGroupIdText("Group: " + ((Pair<String, String>) items.get(position)).first);
        }

        // Fragments other than PersonalFragment and SettingsFragment get no label update but still
        // reach this point; the event is posted after the settings write, so subscribers that read
        // "developGroup" get the new id.
        EventBus.getDefault().post(new ClickEvent());
        dialog.cancel();
    }

    public DevelopGroupClickListener(FragmentActivity context, BaseFragment fragment, ArrayList<Pair<String, String>> items, BaseAlertDialog dialog) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
        this.dialog = dialog;
    }

}
