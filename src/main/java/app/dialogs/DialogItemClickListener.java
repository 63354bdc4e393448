/*
 * Handles taps in two kinds of list dialog, chosen by mode. Mode 0 is the theme picker: it updates
 * the theme label on the opening fragment and logs the choice, and when the pick differs from the
 * current theme id it stores the new theme name and recreates the MainPage activity. Mode 1 is a
 * multiple-choice prefecture list that toggles a row's check icon and keeps a boolean array and a
 * one-element counter in step, capping the selection at 10. The caller holds that array and
 * counter by reference, so it sees every change.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.BaseFragment;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.theme.ThemeConfig;
import app.theme.ThemeManager;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final List items;
    /**
     * Mode 0: the fragment whose theme label is updated; mode 1: a one-element int array holding
     * the current selection count.
     */
    public final Object target;
    public final Context context;
    /**
     * Mode 0: the BaseAlertDialog to cancel; mode 1: the per-row checked flags, indexed like
     * items.
     */
    public final Object extra;
    public final int mode;



    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode){
            case 0:{
                Fragment fragmentToUpdate = (Fragment) target;
                BaseAlertDialog dialog = (BaseAlertDialog) extra;

                // update item view
                if(fragmentToUpdate instanceof PersonalFragment){
                    ((PersonalFragment) fragmentToUpdate).themeText.setText(context.getString(R.string.settings_btn_select_theme) + ":  " + ((Pair<String, String>) items.get(position)).first);
                }else if(fragmentToUpdate instanceof SettingsFragment){
                    ((SettingsFragment) fragmentToUpdate).setThemeText(context.getString(R.string.settings_btn_select_theme) + ":  " + ((Pair<String, String>) items.get(position)).first);
                }

                // 記錄主題切換事件
                String[] themeEventList = new String[] {"light", "dark"};
                HashMap<String, Object> eventValues = new HashMap<>();
                // The position also indexes the event names, so the picker must have exactly these
                // two rows: position 0 logs "light" and position 1 logs "dark".
                eventValues.put("theme", themeEventList[position]);
                EventTracker.postFragmentEvent(context, "selectTheme", eventValues);

                // Only a different theme is written and the activity recreated; picking the
                // current theme just closes the dialog. The position must also index
                // ThemeConfig.THEME_NAMES.
                if(Settings2.getThemeId(context) != position){
                    // 覆寫
                    ThemeManager.getInstance();
                    SettingsStore.putString(context, "themeNameId", ThemeConfig.THEME_NAMES[position]);
                    // Both values are written before recreate(), so they are already stored when
                    // the activity is rebuilt.
                    SettingsStore.putBoolean(context, "activityRecreated", true);
                    ((MainPage)context).recreate();
                }
                // The dialog is cancelled both when the theme changed and when the current theme
                // was picked again.
                dialog.cancel();
                break;
            }
            default:{
                int[] counter = (int[]) target;
                boolean[] booleans = (boolean[]) extra;
                // Only rows whose second element is "item" react; taps on any other row change
                // nothing.
                if(((Pair<String, String>)items.get(position)).second.equals("item")){
                    ImageView button = view.findViewById(R.id.listitem_multiple_choice_check_iv);
                    // The check icon's tag holds the row state: "unchecked" means free to check,
                    // and any other tag is treated as checked.
                    if(button.getTag().equals("unchecked")){
                        // The cap tests for exactly 10: after checking the tenth row the counter
                        // is 10, so the next unchecked row stays unchecked and a toast is shown.
                        if(counter[0] == 10){
                            Toast.makeText( context, context.getString(R.string.jp_prefecture_select_exceed_limit), Toast.LENGTH_LONG).show();
                        }else{
                            TvUtils.tintImage(button, context.getResources().getColor(TvUtils.resolveAttrResId(R.attr.dialogButtonColor, context)));
                            TvUtils.setDrawableListener(button, GoogleMaterial.Icon.gmd_check_circle);
                            button.setTag("checked");
                            booleans[position] = true;
                            counter[0]++;
                        }
                    }else{
                        // Unchecking uses a fixed translucent black tint rather than the theme
                        // attribute, clears the row's flag and lowers the count, so 10 becomes 9
                        // and checking is allowed again.
                        button.setColorFilter(ContextCompat.getColor(context, R.color.black_alpha60));
                        TvUtils.setDrawableListener(button, GoogleMaterial.Icon.gmd_radio_button_unchecked);
                        button.setTag("unchecked");
                        booleans[position] = false;
                        counter[0]--;
                    }
                }
                break;
            }
        }

    }

    /**
     * Fixes mode 0; the dialog is kept in extra so the picker can cancel it.
     */
    public DialogItemClickListener(FragmentActivity context, BaseFragment fragmentToUpdate, ArrayList<Pair<String, String>> items, BaseAlertDialog dialog) {
        this.mode = 0;
        this.target = fragmentToUpdate;
        this.context = context;
        this.items = items;
        this.extra = dialog;
    }

    // 選縣市
    public DialogItemClickListener(List<Pair<String, String>> items, int[] counter, Context context, boolean[] booleans) {
        // Fixes mode 1; counter and booleans are stored by reference, not copied.
        this.mode = 1;
        this.items = items;
        this.target = counter;
        this.context = context;
        this.extra = booleans;
    }

}
