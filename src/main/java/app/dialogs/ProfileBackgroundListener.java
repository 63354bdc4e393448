/*
 * Item click listener for a list of profile backgrounds. For position i it logs the first element
 * of the i-th Pair as a string and tells PersonalFragment to load background i. It then stores i
 * under "userProfileBackground" and cancels the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.fragments.PersonalFragment;

import app.settings.EventTracker;
import app.settings.DialogEventTask;
import app.settings.Settings2;
import app.settings.SettingsStore;

public final class ProfileBackgroundListener implements AdapterView.OnItemClickListener {
    public final List items;
    public final Context context;
    /**
     * Typed as Fragment, but the constructor accepts only a PersonalFragment, so the cast in
     * onItemClick cannot fail.
     */
    public final Fragment fragment;
    public final BaseAlertDialog dialog;

    public ProfileBackgroundListener(FragmentActivity context, PersonalFragment fragment, ArrayList items, BaseAlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long id) {
        final HashMap hashMap = new HashMap();
        hashMap.put("profileBackground", ((Pair) this.items.get(i)).first);
        // The first element of each pair must be a String, or this cast throws ClassCastException.
        String backgroundUrl = (String) ((Pair) this.items.get(i)).first;
        Context context = this.context;
        EventTracker.getHandler(context).post(new DialogEventTask(backgroundUrl, context, 1));
        ((PersonalFragment) fragment).loadProfileBackground(i);
        final HashMap<String, Double> values = Settings2.values;
        // The index is saved, not the URL, so the saved choice depends on the list keeping its
        // order.
        SettingsStore.putInt(i, context, "userProfileBackground");
        dialog.cancel();
    }
}
