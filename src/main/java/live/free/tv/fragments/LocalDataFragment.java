/*
 * Shows one kind of locally stored data in a refreshable list, chosen by the integer target
 * argument: 1 favorites as separate items, 2 favorites in one grid, 3 recent plays, 4 reminders, 5
 * interests, and 7 a combined library of recent plays and favorites. onCreate reads the target and
 * picks a title; onCreateView binds views, prepares the empty placeholder and adapter, then runs
 * refresh, which rebuilds items from LocalDataStore for that target. While started, the fragment
 * listens on the default EventBus; EventSignal rebuilds only the recent-plays view, and both event
 * types redraw the adapter.
 */
package live.free.tv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.CenterImageItem;
import app.carousel.FeedAdapter;
import app.carousel.FeedItem;
import app.carousel.MarginItem;
import app.core.BaseFragment;
import app.settings.EventLogTask;
import app.settings.EventTracker;
import app.settings.LocalDataStore;
import app.settings.SettingsCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.AdapterRefreshEvent;
import events.EventSignal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataFragment extends BaseFragment {

    // View & Data
    public ArrayList<FeedItem> items;
    public FeedAdapter adapter;
    public String title;
    /**
     * Which data set to show; -1 until onCreate reads the target argument, and a value with no
     * branch in refresh leaves items unchanged.
     */
    public int targetType = -1;
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout_container) RelativeLayout mEmptyRelativeLayout;
    @BindView(R.id.empty_text_view) TextView mEmptyTextView;
    @BindView(R.id.empty_image_view) ImageView mEmptyImageView;
    @BindView(R.id.empty_text_title) TextView mEmptyNavigateHomeTextView;
    public FragmentActivity activity;

    /* Constants */
    public static final int defaultTarget = Integer.parseInt("0");
    /** The target type of the favorites list. */
    public static final int FAVORITE = 2;

    public LocalDataFragment() {
        items = new ArrayList<>();
    }

    @Override
    public final void refresh() {
        if (!isAdded()) return;
        // Type 1: each favorite becomes its own section with its action forced to favorite; a
        // JSONException keeps the items built before it.
        if (targetType == 1) {
            ArrayList<FeedItem> sections = new ArrayList<>();
            try {
                JSONObject obj;
                JSONArray array;
                array = LocalDataStore.getFavorites(activity);
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        obj.put("forceShowActionType", "favorite");
                        TvUtils.addSectionItems(activity, obj, sections);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            // Reversing shows the built items from last to first; types 3 and 4 do the same.
            Collections.reverse(sections);
            items = sections;
        } else if (targetType == 2) {
            // Type 2: favorites are tagged in place and wrapped in one standard-style grid, so the
            // reverse below acts on the items addSectionItems made for that grid, not on the
            // favorites array.
            ArrayList<FeedItem> sections = new ArrayList<>();
            try {
                JSONObject obj;
                JSONArray array;
                array = LocalDataStore.getFavorites(activity);
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        obj.put("forceShowActionType", "favorite");
                    }
                    final JSONObject obj_grid = new JSONObject();
                    obj_grid.put("type", "grid");
                    obj_grid.put("style", "standard");
                    obj_grid.put("items", array);
                    TvUtils.addSectionItems(activity, obj_grid, sections);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            Collections.reverse(sections);
            items = sections;
        } else if (targetType == 3) {
            ArrayList<FeedItem> sections = new ArrayList<>();
            try {
                JSONObject obj;
                JSONArray array;
                // optJSONArray yields null when recentPlayedChannels is absent, leaving the list
                // empty; entries get the remove action.
                array = LocalDataStore.getRecentPlays(activity).optJSONArray("recentPlayedChannels");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        obj.put("forceShowActionType", "remove");
                        TvUtils.addSectionItems(activity, obj, sections);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            Collections.reverse(sections);
            items = sections;
        } else if (targetType == 4) {
            // Reminders are shown as stored, without the validity and time filtering done
            // elsewhere, each with the reminder action.
            JSONArray array = LocalDataStore.loadReminders(activity);
            ArrayList<FeedItem> sections = new ArrayList<>();
            try {
                JSONObject obj;
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        obj.put("forceShowActionType", "reminder");
                        TvUtils.addSectionItems(activity, obj, sections);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            Collections.reverse(sections);
            items = sections;
        } else if (targetType == 5) {
            JSONArray array = LocalDataStore.loadInterests(activity);
            // Interests are parsed as a whole by TvUtils.parseSectionItems instead of one
            // addSectionItems call per entry.
            ArrayList<FeedItem> sections = TvUtils.parseSectionItems(activity, array);
            Collections.reverse(sections);
            items = sections;
        } else if (targetType == 7) {
            // Type 7 builds the library layout without reminders, in two separate try blocks so a
            // failure in the recent-plays part still lets favorites build; its items are not
            // reversed because both parts already walk the stored arrays from last to first.
            ArrayList<FeedItem> sections = new ArrayList<>();
            try {
                JSONObject obj;
                // The getJSONArray call below throws when recentPlayedChannels is missing, which
                // skips the whole recent-plays part.
                JSONArray array = new JSONArray();

                // RECENTLY WATCHED CAROUSEL
                JSONArray sourceArray = LocalDataStore.getRecentPlays(activity).getJSONArray("recentPlayedChannels");
                int length = sourceArray.length();
                for (int i = length - 1; i >= 0; i--) {
                    obj = sourceArray.getJSONObject(i);
                    obj.put("vectorName", "history");
                    array.put(obj);
                }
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
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject obj;
                JSONArray array;

                // FAVORITES GRID
                JSONObject obj_divider = new JSONObject();
                obj_divider.put("type", "divider");
                obj_divider.put("title", activity.getString(R.string.divider_favorite));

                array = new JSONArray();
                JSONArray sourceArray = LocalDataStore.getFavorites(activity);
                int length = sourceArray.length();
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
                // With no favorites, a divider without edit link and a like-icon tutorial message
                // stand in for the list.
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
                    for (int i = 0; i < array.length(); i++) {
                        TvUtils.addSectionItems(activity, array.getJSONObject(i), sections);
                    }
                }

                // Add margin bottom to list.
                sections.add(new MarginItem(activity));
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            items = sections;
        }

        // The placeholder appears only when nothing was built and onCreateView gave the empty text
        // view a message, which it does for types 2 and 3.
        if (items.size() == 0 && !mEmptyTextView.getText().equals("")) {
            mEmptyRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyRelativeLayout.setVisibility(View.GONE);
        }
        // Runs for every target, including ones without a branch, and stops the swipe spinner.
        adapter.setItems(items);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        Bundle args=getArguments();
        // Bundle.getInt returns 0 when the key is absent, a value no refresh branch handles.
        targetType = args.getInt("target");
        // Targets 1 and 2 share the favorites title; a target not listed leaves title null.
        if (targetType == 1) {
            title = activity.getString(R.string.divider_favorite);
        } else if (targetType == 2) {
            title = activity.getString(R.string.divider_favorite);
        } else if (targetType == 3) {
            title = activity.getString(R.string.divider_recent_played);
        } else if (targetType == 4) {
            title = activity.getString(R.string.divider_reminder);
        } else if (targetType == 5) {
            title = activity.getString(R.string.divider_interest);
        } else if (targetType == 7) {
            title = activity.getString(R.string.tab_library);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_local_data, container, false);
        // Views must be bound before the listener, placeholder and adapter code below touches
        // them.
        ButterKnife.bind(this, root);

        // set swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mListView.requestFocus();
        });

        // Only the favorites-grid view gets the like tutorial and a visible link back to the first
        // tab.
        if (targetType == 2) { // favorites tab empty
            mEmptyTextView.setText(R.string.message_favorite_tutorial_like);
            mEmptyImageView.setImageResource(R.drawable.ic_big_like);
            // The tab order is read once here; the click handler uses this snapshot, not the
            // settings at click time.
            JSONArray order = SettingsCache.getTabSettings(activity).optJSONArray("order");
            // set return to first tab button
            mEmptyNavigateHomeTextView.setOnClickListener(v -> {
                // The first name in the order picks the target, defaulting to home when the order
                // is missing or empty: channels dispatches 0, news 3, anything else, home
                // included, 7. For order [news, home] a tap dispatches 3 and logs news.
                String tabName = "home";
                if (order != null && order.length() > 0) {
                    tabName = order.optString(0);
                }
                MainPage mainPage = (MainPage) activity;
                if (tabName.equals("channels")) {
                    mainPage.dispatchToListener(0, "default", "none");
                } else if (tabName.equals("news")) {
                    mainPage.dispatchToListener(3, "default", "none");
                } else {
                    mainPage.dispatchToListener(7, "default", "none");
                }
                EventTracker.getHandler(activity).post(new EventLogTask(tabName, activity,0));
            });
            mEmptyNavigateHomeTextView.setVisibility(View.VISIBLE);
        } else if (targetType == 3) { // watchHistory tab empty
            mEmptyTextView.setText(activity.getString(R.string.message_history_empty));
        }

        // Created before refresh, which passes its items to adapter.setItems.
        adapter = new FeedAdapter(activity, items);
        mListView.setAdapter(adapter);
        refresh();
        return root;
    }

    /**
     * Redraws current items without rebuilding; the null check covers events before onCreateView.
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
        // Registered only while started, so events posted while stopped do not reach this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Only the recent-plays view rebuilds on this signal and takes focus back; every target then
     * redraws its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSignal event) {
        if (targetType == 3) {
            refresh();
            mListView.requestFocus();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
