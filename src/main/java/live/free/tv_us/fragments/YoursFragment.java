/*
 * Builds a personal feed from three stored lists. Recently played channels and reminders that are
 * still upcoming each get a divider with an edit link and a carousel, but only when that list has
 * entries. Favorites always get a divider, followed by one row per favorite or by an empty-state
 * row. refreshItems rebuilds the whole list through buildItems and gives it to the adapter; it
 * runs once from onCreateView and again on each pull to refresh. The load methods read AppSettings
 * and tag each entry with a vectorName, and loadReminders also writes back only the reminders that
 * have not started.
 */
package live.free.tv_us.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import live.free.tv_us.R;
import live.free.tv_us.adapters.VectorAdapter;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.UiUtils;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.items.FeedItem;
import live.free.tv_us.classes.items.FooterItem;
import live.free.tv_us.classes.items.EmptyStateItem;
import live.free.tv_us.classes.ScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoursFragment extends BaseFragment {

    private Context context;

    /**
     * Replaced, not edited, by each refreshItems.
     */
    private List<FeedItem> items = new ArrayList<>();
    private VectorAdapter adapter;
    @BindView(R.id.fragment_yours_swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_yours_listview)
    public ListView mListView;

    //region Setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }
    //endregion

    //region Inflate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_yours, container, false);
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.freetv_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        // Footer
        View footer = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        mListView.addFooterView(footer, null, false);

        adapter = new VectorAdapter(context, items);
        mListView.setAdapter(adapter);

        // The same method serves pull-to-refresh, and it ends by stopping the spinner.
        refreshItems();

        // Setup scroll listener
        ScrollListener listener = new ScrollListener();
        // Reads the scrollCallback field when each event happens and skips events while it is
        // null.
        listener.callback = new ScrollListener.ScrollCallback() {
            @Override
            public void onScrollStart() {
                if (scrollCallback != null) {
                    scrollCallback.onScrollStart();
                }
            }
            @Override
            public void onScroll(int scrollPosition) {
                if (scrollCallback != null) {
                    scrollCallback.onScroll(scrollPosition);
                }
            }
            @Override
            public void onScrollEnd() {
                if (scrollCallback != null) {
                    scrollCallback.onScrollEnd();
                }
            }
        };
        mListView.setOnScrollListener(listener);

        return rootView;
    }
    //endregion

    //region DataLoader
    private List<FeedItem> buildItems() {
        // Local list that shadows the field; refreshItems assigns the result. Sections come in
        // this order: recent, reminders, favorites, then one FooterItem.
        List<FeedItem> items = new ArrayList<>();

        try {
            // Recent
            JSONArray recentPlays = loadRecentPlayed();
            // An empty history adds no section at all, unlike favorites.
            if (recentPlays.length() != 0) {
                JSONObject seeMore = new JSONObject();
                seeMore.put("type", "internal");
                seeMore.put("title", context.getString(R.string.sort_edit));
                // Each edit link carries its own ref: edit-recentPlays here, and edit-reminders
                // and edit-favorites below.
                seeMore.put("ref", "edit-recentPlays");

                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", context.getString(R.string.divider_recent_played));
                divider.put("more", seeMore);
                UiUtils.addItem(context, divider, items);

                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("items", recentPlays);
                UiUtils.addItem(context, carousel, items);
            }

            // Reminder
            JSONArray reminders = loadReminders();
            if (reminders.length() != 0) {
                JSONObject seeMore = new JSONObject();
                seeMore.put("type", "internal");
                seeMore.put("title", context.getString(R.string.sort_edit));
                seeMore.put("ref", "edit-reminders");

                JSONObject divider = new JSONObject();
                divider.put("type", "divider");
                divider.put("title", context.getString(R.string.divider_reminder));
                divider.put("more", seeMore);
                UiUtils.addItem(context, divider, items);

                JSONObject carousel = new JSONObject();
                carousel.put("type", "carousel");
                carousel.put("shouldShuffle", false);
                carousel.put("items", reminders);
                UiUtils.addItem(context, carousel, items);
            }

            // Favorite
            JSONObject divider = new JSONObject();
            divider.put("type", "divider");
            divider.put("title", context.getString(R.string.divider_favorite));

            JSONArray favorites = loadFavorites();

            if (favorites.length() == 0) {
                UiUtils.addItem(context, divider, items);

                String emptyText = context.getString(R.string.message_favorite_empty);
                items.add(new EmptyStateItem(emptyText,
                        UiUtils.dp(context, 50), UiUtils.dp(context, 20)));
            } else {
                JSONObject seeMore = new JSONObject();
                seeMore.put("type", "internal");
                seeMore.put("title", context.getString(R.string.sort_edit));
                seeMore.put("ref", "edit-favorites");
                divider.put("more", seeMore);
                UiUtils.addItem(context, divider, items);

                // Favorites are added one row each, not as a carousel.
                for (int i = 0; i < favorites.length(); i++) {
                    JSONObject item = favorites.getJSONObject(i);
                    UiUtils.addItem(context, item, items);
                }
            }

            items.add(new FooterItem());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    // Load list from app settings
    private JSONArray loadFavorites() {
        JSONArray jsonArray = new JSONArray();

        try {
            // If parsing fails the empty array is returned; if a later put fails, the parsed array
            // comes back with only some entries tagged.
            jsonArray = new JSONArray(AppSettings.getFavorites(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.getJSONObject(i).put("vectorName", "favorite");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    private JSONArray loadRecentPlayed() {
        JSONArray jsonArray = new JSONArray();

        try {
            JSONObject jsonObject = new JSONObject(AppSettings.getRecentPlayed(context));
            JSONArray channels = jsonObject.getJSONArray("recentPlayedChannels");
            // Reversed so the newest play, stored last, comes first: stored [A, B, C] yields [C,
            // B, A]. The tag is added to the parsed copies only, and nothing is written back.
            for (int i = channels.length() - 1; i >= 0; i--) {
                JSONObject item = channels.getJSONObject(i);
                item.put("vectorName", "history");
                jsonArray.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    private JSONArray loadReminders() {
        JSONArray jsonArray = new JSONArray();

        try {
            JSONArray channels = new JSONArray(AppSettings.getReminders(context));
            List<JSONObject> list = UiUtils.toList(channels);
            // Sorted by the start time read through Channel's duration, earliest first.
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    Channel one = new Channel(o1);
                    Channel two = new Channel(o2);
                    return (int) (one.duration.optLong("start") - two.duration.optLong("start"));
                }
            });

            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.get(i);
                JSONObject duration = item.optJSONObject("duration");
                // Start times are in seconds, so they are compared with the current time in
                // seconds; entries without a duration, or whose start is not after now, are
                // dropped. At now = 1000, starts 900, 1500 and 1200 sort to 900, 1200, 1500, and
                // 1200 and 1500 are kept.
                if (duration != null && duration.optLong("start") > System.currentTimeMillis() / 1000L) {
                    item.put("vectorName", "reminder");
                    jsonArray.put(item);
                }
            }

            // Keep only upcoming reminders
            AppSettings.setReminders(context, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }
    //endregion

    //region Refresher
    public void refreshItems() {
        // Skipped while the fragment is not added.
        if (isAdded()) {
            items = buildItems();
            adapter.setItems(items);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void notifyAdapter() {
        // adapter stays null until onCreateView, so earlier calls are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    //endregion
}
