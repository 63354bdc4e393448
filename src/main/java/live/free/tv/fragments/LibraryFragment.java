/*
 * Builds the library screen as a vertical list of feed items: a recently-watched carousel, an
 * upcoming-reminders carousel and a favorites section, each headed by a divider. refresh reads the
 * three lists from LocalDataStore, turns them into JSON section descriptions and passes each
 * through TvUtils.addSectionItems, then hands the result to the FeedAdapter bound to the list
 * view. onCreate must run before onCreateView because building sections needs the activity, and
 * the adapter must exist before the first refresh. While started, the fragment listens on the
 * default EventBus, rebuilding on DataChangedEvent and only redrawing on AdapterRefreshEvent.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.CenterImageItem;
import app.carousel.FeedAdapter;
import app.carousel.FeedItem;
import app.carousel.MarginItem;
import app.personal.listeners.LibrarySortComparator;
import app.core.BaseFragment;
import app.core.TvList;
import app.settings.LocalDataStore;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.DataChangedEvent;
import events.AdapterRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends BaseFragment {

    /**
     * Items last built by refresh; starts empty so the adapter created in onCreateView has a list
     * before the first rebuild.
     */
    public ArrayList<FeedItem> items;
    public FeedAdapter adapter;
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Host activity captured in onCreate; notifyChanged casts it to MainPage, so the fragment must
     * be hosted by one.
     */
    public FragmentActivity activity;

    /**
     * List position 0, the first row, used by scrollToTop.
     */
    public static final int initialIndex = Integer.parseInt("0");

    public LibraryFragment() {
        items = new ArrayList<FeedItem>();
    }

    @Override
    public final void notifyChanged() {
        // Returns when the fragment is not attached, because the bound views and the activity may
        // not be usable then.
        if (!isAdded()) return;
        // Posting defers the scroll onto the list view's message queue so it runs after any
        // pending layout instead of inside this call.
        mListView.post(() -> {
                scrollToTop();
        });

        // Refresh the appBar.
        ((MainPage)activity).resetAppBar();
    }

    @Override
    public final void refresh() {
        if (!isAdded()) return;
        ArrayList<FeedItem> sections = new ArrayList<>();
        try {
            JSONObject obj;
            JSONArray array = new JSONArray();

            // RECENTLY WATCHED CAROUSEL
            try {
                // Kept in its own try so a missing recentPlayedChannels key or a malformed entry
                // drops only this carousel, while reminders and favorites still build.
                JSONArray sourceArray = LocalDataStore.getRecentPlays(activity).getJSONArray("recentPlayedChannels");
                int length = sourceArray.length();
                // Walks from the last stored entry to the first, so stored [A, B, C] becomes the
                // carousel [C, B, A], each tagged with vectorName history.
                for (int i = length - 1; i >= 0; i--) {
                    obj = sourceArray.getJSONObject(i);
                    obj.put("vectorName", "history");
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Divider and carousel are added only when at least one recent play exists; the
            // divider's more entry points at the edit-recentPlays internal ref.
            if ( array.length() != 0) {
                JSONObject obj_more = new JSONObject();
                obj_more.put("type", "internal");
                obj_more.put("title", activity.getString(R.string.sort_edit));
                obj_more.put("ref", "edit-recentPlays");

                JSONObject obj_divider = new JSONObject();
                obj_divider.put("type", "divider");
                obj_divider.put("title", activity.getString(R.string.divider_recent_played));
                obj_divider.put("more", obj_more);
                TvUtils.addSectionItems(activity, obj_divider, sections);

                obj = new JSONObject();
                obj.put("type", "carousel");
                obj.put("shouldShuffle", false);
                obj.put("items", array);
                TvUtils.addSectionItems(activity, obj, sections);
            }

            // UPCOMING REMINDERS CAROUSEL
            JSONArray reminderItemsArray = null;
            // collectUpcomingReminders also rewrites the stored reminders, so every refresh prunes
            // expired ones from storage.
            if ((reminderItemsArray = collectUpcomingReminders()).length() != 0) {
                JSONObject obj_more = new JSONObject();
                obj_more.put("type", "internal");
                obj_more.put("title", activity.getString(R.string.sort_edit));
                obj_more.put("ref", "edit-reminders");

                JSONObject obj_divider = new JSONObject();
                obj_divider.put("type", "divider");
                obj_divider.put("title", activity.getString(R.string.divider_reminder));
                obj_divider.put("more", obj_more);
                TvUtils.addSectionItems(activity, obj_divider, sections);

                obj = new JSONObject();
                obj.put("type", "carousel");
                obj.put("shouldShuffle", false);
                obj.put("items", reminderItemsArray);
                TvUtils.addSectionItems(activity, obj, sections);
            }

            // FAVORITES GRID
            JSONObject obj_divider = new JSONObject();
            obj_divider.put("type", "divider");
            obj_divider.put("title", activity.getString(R.string.divider_favorite));

            array = new JSONArray();
            JSONArray sourceArray = LocalDataStore.getFavorites(activity);
            int length = sourceArray.length();
            // Same reverse walk as the recent plays; entries that are not JSON objects are skipped
            // instead of aborting the section.
            for (int i = length - 1; i >= 0; i--) {
                obj = sourceArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                try {
                    obj.put("vectorName", "favorite");
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With no favorites, the divider gets no edit link and a centered like-icon tutorial
            // message takes the place of the favorites, its sizes given in dp and converted to
            // pixels.
            if (array.length() == 0) {
                TvUtils.addSectionItems(activity, obj_divider, sections);

                String text = activity.getString(R.string.message_favorite_tutorial_like);
                sections.add(new CenterImageItem(activity,
                        text,
                        activity.getResources().getDrawable(R.drawable.ic_big_like),
                        TvUtils.dpToPx(activity, 80),
                        TvUtils.dpToPx(activity, 20),
                        TvUtils.dpToPx(activity, 20)));
            } else {
                JSONObject obj_more = new JSONObject();
                obj_more.put("type", "internal");
                obj_more.put("title", activity.getString(R.string.sort_edit));
                obj_more.put("ref", "edit-favorites");
                obj_divider.put("more", obj_more);
                TvUtils.addSectionItems(activity, obj_divider, sections);
                // Each favorite goes through addSectionItems on its own, in the reversed order
                // built above.
                for (int i = 0; i < array.length(); i++) {
                    TvUtils.addSectionItems(activity, array.getJSONObject(i), sections);
                }
            }

            // Add margin bottom to list.
            sections.add(new MarginItem(activity));
        } catch (final JSONException e) {
            // A JSONException here stops the build part-way; the sections added so far are still
            // shown below.
            e.printStackTrace();
        }
        // The built list replaces the adapter's content and the swipe spinner is stopped whether
        // the build finished or not.
        items = sections;
        adapter.setItems(sections);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void scrollToTop() {
        mListView.setSelectionFromTop(initialIndex, 0);
    }


    /**
     * Loads stored reminders, drops those TvList reports invalid, sorts the rest with
     * LibrarySortComparator and keeps only those whose sort key is later than
     * System.currentTimeMillis(). Example: keys now-1000 and now+5000 leave just the second,
     * tagged vectorName reminder. The kept list is saved back over the stored reminders, so
     * expired and invalid ones are removed for good; if a JSONException occurs before saving,
     * storage is untouched and whatever was collected so far is returned.
     */
    public final JSONArray collectUpcomingReminders() {
        JSONArray array = new JSONArray();
        try {
            JSONArray jsonArray = LocalDataStore.loadReminders(activity);

            ArrayList<JSONObject> reminderItems = TvUtils.jsonArrayToList(jsonArray);
            ArrayList<JSONObject> filteredReminderItems = new ArrayList<>();
            for (int i = 0; i < reminderItems.size(); i++) {
                TvList v = new TvList(reminderItems.get(i));
                if (!v.isInvalid()) {
                    filteredReminderItems.add(reminderItems.get(i));
                }
            }

            // Sorting comes before the time filter, so the returned array keeps the comparator's
            // order.
            Collections.sort(filteredReminderItems, new LibrarySortComparator(this));

            // Keep only reminders that are still in the future.
            for (int i = 0; i < filteredReminderItems.size(); i++) {
                TvList v = new TvList(filteredReminderItems.get(i));
                if (v.getSortKey(activity) <= System.currentTimeMillis()) {
                    continue;
                }
                v.data.put("vectorName", "reminder");
                array.put(v.data);
            }

            // Save the upcoming reminders to LocalDataStore.
            LocalDataStore.saveReminders(activity, array);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView and refresh use it for resources and local data.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Layout
        View root = inflater.inflate(R.layout.fragment_library, container, false);
        // Binding must precede the listener and adapter setup below, which use the bound list and
        // refresh layout.
        ButterKnife.bind(this, root);

        // set swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mListView.requestFocus();
        });

        // set adapter with no items.
        adapter = new FeedAdapter(activity, items);
        // The adapter has to exist before refresh runs, because refresh hands its result to
        // adapter.setItems.
        mListView.setAdapter(adapter);

        // start refresh
        refresh();

        return root;
    }

    /**
     * Redraws the current items without rebuilding; the null check covers an event arriving before
     * onCreateView created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdapterRefreshEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while stopped do not reach
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
       // Any data change triggers a full rebuild from LocalDataStore on the main thread.
       refresh();
    }
}
