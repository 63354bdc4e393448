/*
 * Dialog listing regions as a single-choice list and saving the chosen region code. Two parallel
 * lists hold display names and codes at matching indices. The user's country is added at the front
 * of both when it is not already listed. The saved region, or the country when none is saved,
 * marks the preselected row. Pressing the action view stores the code in user settings and under
 * "key-region" in preferences, posts a RegionChangeEvent and closes.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import app.draritra.R;
import app.draritra.vlive.events.RegionChangeEvent;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.utils.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRegionDialog extends AlertDialog implements View.OnClickListener {
    private BaseActivity mActivity;
    /**
     * Names and codes must stay index-aligned, as with "Japan" and "JP" both at index 5, because
     * the adapter's index is looked up in the code list.
     */
    private List<String> mRegionList =
            new ArrayList<>(Arrays.asList("United Kingdom", "Canada", "Australia", "New Zealand", "Taiwan", "Japan", "Korea", "United States", "India"));
    private List<String> mRegionCodeList =
            new ArrayList<>(Arrays.asList("GB", "CA", "AU", "NZ", "TW", "JP", "KR", "US", "IN"));
    private SingleChoiceAdapter mAdapter;

    public SelectRegionDialog(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        initUI();
    }

    private void initUI() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cr_dialog_select_region, null);
        setView(view);
        view.findViewById(R.id.cr_dialog_select_region_action_tv).setOnClickListener(this);
        String country = UserUtil.getUserCountry(mActivity);
        // An unlisted country's code serves as both name and code at index 0, shifting the others
        // by one. For "FR", row 0 shows "FR" and "GB" moves to row 1.
        if(!mRegionCodeList.contains(country)) {
            mRegionList.add(0, country);
            mRegionCodeList.add(0, country);
        }

        String region = mActivity.config().getUserSettings().getRegion();
        if(region == null || region.isEmpty()) {
            region = country;
        }

        // indexOf returns -1 when the region is not listed, so no row starts checked.
        mAdapter = new SingleChoiceAdapter(getContext(), mRegionList, mRegionCodeList.indexOf(region));
        ListView lv = view.findViewById(R.id.cr_dialog_select_region_lv);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cr_dialog_select_region_action_tv) {
            int index = mAdapter.getChosenIndex();
            // A chosen index of -1 means nothing was tapped and nothing was preselected, so there
            // is no region to save yet.
            if (index < 0) {
                return;
            }
            String region = mRegionCodeList.get(index);
            // Writes the live settings object and the preference entry, then posts the event, so
            // subscribers see the new region.
            mActivity.config().getUserSettings().setRegion(region);
            mActivity.preferences().edit().putString("key-region", region).apply();
            EventBus.getDefault().post(new RegionChangeEvent());
            dismiss();
        }
    }
}
