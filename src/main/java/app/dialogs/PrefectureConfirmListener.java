/*
 * Applies the prefecture picks when the confirm button is pressed. It walks the checked flags
 * once, collecting the matching codes from names and a comma-joined display string from labels.
 * For a VectorPagerFragment host it only updates text. For any other host it saves the codes,
 * fires a one-time PrefectureChangedEvent, and logs a "changeLocation" event. In every case the
 * dialog is cancelled last, and checked, names and labels must be index-aligned.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.BaseFragment;
import events.PrefectureChangedEvent;
import app.settings.Settings2;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv_us.R;
import org.greenrobot.eventbus.EventBus;

public final class PrefectureConfirmListener implements View.OnClickListener {
    /**
     * Holds one flag per row as ticked at the moment of confirm.
     */
    public final boolean[] checked;
    public final List names;
    public final List labels;
    public final Fragment fragment;
    public final Context context;
    public final BaseAlertDialog dialog;

    public PrefectureConfirmListener(boolean[] checked, List names, List labels, BaseFragment fragment, FragmentActivity context, BaseAlertDialog dialog) {
        this.checked = checked;
        this.names = names;
        this.labels = labels;
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> selectedCodes = new ArrayList<>();
        StringBuilder displayNames = new StringBuilder();
        boolean hasComma = false;
        int selected = 0;

        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                selectedCodes.add((String) this.names.get(i));
                // The separator goes before every label except the first. For example, rows 2 and
                // 5 ticked with labels "Tokyo" and "Osaka" give "Tokyo, Osaka" and a selected
                // count of 2.
                String prefix = hasComma ? ", " : "";
                displayNames.append(prefix);
                displayNames.append((String) ((Pair) this.labels.get(i)).first);
                hasComma = true;
                selected++;
            }
        }

        Fragment fragment = this.fragment;
        // This branch stores nothing and logs nothing; only the displayed text changes.
        if (fragment instanceof VectorPagerFragment) {
            VectorPagerFragment pagerFragment = (VectorPagerFragment) fragment;
            String selectedText = displayNames.toString();
            // The views are touched only while the fragment is added to its activity.
            if (pagerFragment.isAdded()) {
                pagerFragment.prefectureText.setText(selectedText);
            }
            if (pagerFragment.isAdded()) {
                // An empty selection restores the prompt title; otherwise the title switches to
                // the "selected" wording followed by a colon.
                if (!pagerFragment.prefectureText.getText().toString().equals("")) {
                    pagerFragment.prefectureButtonTitleText.setText(pagerFragment.activity.getString(R.string.your_selected_prefecture) + " :  ");
                } else {
                    pagerFragment.prefectureButtonTitleText.setText(pagerFragment.activity.getString(R.string.select_prefecture_btn_title));
                }
            }
        } else {
            Settings2.setUserPrefectureCodes(this.context, selectedCodes);
            // Falls back to BadgeFlags.defaultFlagF when the key has never been written.
            boolean isPrefectureSelected = Boolean.valueOf(GuidePrefs.getBoolean(this.context, "isSelectPrefectureFinished", BadgeFlags.defaultFlagF.booleanValue()));
            // The event fires only on the first completed selection. The flag is then written
            // true, so later confirms save the codes without posting the event.
            if (!isPrefectureSelected) {
                PrefectureChangedEvent prefectureChangedEvent = new PrefectureChangedEvent(selectedCodes);
                EventBus.getDefault().post(prefectureChangedEvent);
                GuidePrefs.putBoolean(this.context, "isSelectPrefectureFinished", true);
            }

            HashMap<String, Object> params = new HashMap<>();
            // The StringBuilder object itself is put into the map, not its string value.
            params.put("prefectures", displayNames);
            // A host of any other fragment type gets no selectFrom entry.
            if (fragment == null) {
                params.put("selectFrom", "others");
            } else if (fragment instanceof PersonalFragment) {
                params.put("selectFrom", "personal");
            } else if (fragment instanceof SettingsFragment) {
                params.put("selectFrom", "settings");
            }

            // Counts the checked rows in the loop above, so it matches the number of codes saved.
            params.put("selectItemCount", Integer.valueOf(selected));
            EventTracker.postFragmentEvent(this.context, "changeLocation", params);
        }

        this.dialog.cancel();
    }
}
