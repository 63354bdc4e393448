/*
 * Dismisses an announcement header: on click it removes the header view from the fragment's list
 * and appends the announcement id to a JSON array of closed ids kept in settings under
 * "closedAnnouncementIds", so the dismissal outlives the click.
 */
package live.free.tv.fragments;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import app.settings.Settings2;
import app.settings.SettingsStore;

public final class AnnouncementCloseListener implements View.OnClickListener {

    public final long announcementId;
    public final VectorFragment fragment;
    public final View header;

    public AnnouncementCloseListener(VectorFragment fragment, View header, long announcementId) {
        this.fragment = fragment;
        this.header = header;
        this.announcementId = announcementId;
    }

    @Override
    public final void onClick(View view) {
        fragment.mListView.removeHeaderView(header);
        JSONArray closedAnnouncementIds;
        String closedAnnouncementIdsStr = SettingsStore.getString(fragment.activity, "closedAnnouncementIds", "[]");

        // If the stored text is not a valid JSON array, the old list is dropped and a fresh one is
        // started, so the click still records this id.
        try {
            closedAnnouncementIds = new JSONArray(closedAnnouncementIdsStr);
        } catch (JSONException e) {
            e.printStackTrace();
            closedAnnouncementIds = new JSONArray();
        }
        // Ids are appended without a duplicate check; closing the same id twice stores it twice.
        closedAnnouncementIds.put(announcementId);
        SettingsStore.putString(fragment.activity, "closedAnnouncementIds", closedAnnouncementIds.toString());
    }
}
