/*
 * Handles a pick from the country list. It updates the country label on the host fragment and
 * stores the chosen code through Settings2. It then logs a "selectCountry" event with that code,
 * posts a ClickEvent, asks the MainPage activity to refresh its UI, and cancels the dialog. Two
 * parallel lists share the adapter position: countries holds the stored codes, and labels holds
 * Pairs whose first element is the display name.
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
import app.settings.EventTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.free.tv.MainPage;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SettingsFragment;
import live.free.tv_us.R;
import org.greenrobot.eventbus.EventBus;

public final class CountrySelectListener implements AdapterView.OnItemClickListener {
    /**
     * Codes stored on selection; this list must have the same order and length as labels and the
     * adapter rows.
     */
    public final List countries;
    public final Fragment fragment;
    public final Context context;
    public final List labels;
    public final BaseAlertDialog dialog;

    public CountrySelectListener(ArrayList countries, BaseFragment fragment, FragmentActivity context, ArrayList labels, BaseAlertDialog dialog) {
        this.countries = countries;
        this.fragment = fragment;
        this.context = context;
        this.labels = labels;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedCountry = (String) this.countries.get(position);
        Fragment fragment = this.fragment;
        boolean isPersonal = fragment instanceof PersonalFragment;
        Context context = this.context;
        List labels = this.labels;
        String text;
        StringBuilder builder;
        String part;
        // Both fragment branches build the same text: the localized button title, a colon, two
        // spaces, then the label. For example, title "Select country" and label "Japan" give
        // "Select country:  Japan".
        if (isPersonal) {
            PersonalFragment personal = (PersonalFragment) fragment;
            builder = new StringBuilder();
            part = context.getString(R.string.settings_btn_select_country);
            builder.append(part);
            builder.append(":  ");
            Object label = labels.get(position);
            part = (String) ((Pair) label).first;
            builder.append(part);
            text = builder.toString();
            personal.selectCountryText.setText(text);
        } else {
            // Any other fragment type, including null, gets no label update, but the setting is
            // still saved below.
            if (fragment instanceof SettingsFragment) {
                SettingsFragment settings = (SettingsFragment) fragment;
                String title = context.getString(R.string.settings_btn_select_country);
                String label = (String) ((Pair) labels.get(position)).first;
                String suffix = ":  " + label;
                StringBuilder titleBuilder = new StringBuilder(title);
                titleBuilder.append(suffix);
                title = titleBuilder.toString();
                settings.setCountryText(title);
            }
        }

        // Stores the code from countries, not the display label.
        Settings2.setChannelCountry(context, selectedCountry);
        HashMap<String, Object> params = new HashMap<>();
        params.put("country", selectedCountry);
        EventTracker.postFragmentEvent(context, "selectCountry", params);
        EventBus.getDefault().post(new ClickEvent());
        ((MainPage) context).updateUi();
        BaseAlertDialog dialog = this.dialog;
        dialog.cancel();
    }
}
