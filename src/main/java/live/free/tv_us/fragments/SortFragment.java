/*
 * Shows one stored channel list (favorites, recently played or reminders, chosen by the "target"
 * argument) in a drag-sort list where rows can be removed and, for favorites only, dragged into a
 * new order. onCreate loads the list from AppSettings into items, and onCreateView builds the list
 * view, header, footer and adapter around it. The drop and remove listeners edit items in place.
 * The list is written back to AppSettings after each drop and again in onPause, and each save then
 * asks the host MainPage to refresh. The host activity is assumed to be a MainPage.
 */
package live.free.tv_us.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import live.free.tv_us.MainPage;
import live.free.tv_us.R;
import live.free.tv_us.adapters.SortAdapter;
import live.free.tv_us.utils.AppSettings;
import live.free.tv_us.utils.DefaultChannelLoader;
import live.free.tv_us.utils.FavoriteStore;
import live.free.tv_us.classes.BaseFragment;
import live.free.tv_us.classes.Channel;
import live.free.tv_us.classes.ScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortFragment extends BaseFragment {

    /**
     * Values for the "target" argument; any other value leaves items unset, the header title empty
     * and onPause saving nothing.
     */
    public static int MODE_NONE = -1;
    public static int MODE_FAVORITE = 1;
    public static int MODE_RECENT = 2;
    public static int MODE_REMINDER = 3;

    private Context context;

    @BindView(R.id.fragment_sort_dslv)
    DragSortListView mDragSortListView;
    private DragSortController dragController;

    private SortAdapter adapter;
    /**
     * Edited in place by the drop and remove listeners and serialized by the save methods; in
     * recent mode it holds the newest play first.
     */
    private List<Channel> items;
    private int mode = MODE_NONE; // 1 = Sort Favorite, 2 = Sort Recent Played
    private String dividerTitle = "";

    //region Builder
    public static SortFragment newInstance(int target) {
        // The mode travels in the arguments bundle, which the framework keeps when it recreates
        // the fragment.
        SortFragment fragment = new SortFragment();
        Bundle args = new Bundle();
        args.putInt("target", target);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region Setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used for string lookups, settings access and the MainPage casts in the save methods, so
        // every later method depends on onCreate having run first.
        context = getActivity();

        Bundle args = getArguments();
        // getInt returns 0 when the key is missing, and 0 matches none of the modes.
        mode = args.getInt("target");

        if (mode == MODE_FAVORITE) {
            dividerTitle = context.getString(R.string.divider_favorite);
            items = loadFavorites();
        } else if (mode == MODE_RECENT) {
            dividerTitle = context.getString(R.string.divider_recent_played);
            items = loadRecentPlayed();
        } else if (mode == MODE_REMINDER) {
            dividerTitle = context.getString(R.string.divider_reminder);
            items = loadReminders();
        }
    }
    //endregion

    //region Inflate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.bind(this, rootView);

        // Every mode uses this controller as the touch listener, and every mode gets removal
        // through removeListener.
        dragController = new DragSortController(mDragSortListView);
        dragController.b = false;
        dragController.d = true;
        dragController.c = 0;
        dragController.f = R.id.listitem_sort_remove_iv;
        mDragSortListView.setOnTouchListener(dragController);

        mDragSortListView.setRemoveListener(removeListener);

        // Only favorites can be reordered: only this mode installs the controller as float view
        // manager and attaches the drop and drag listeners.
        if (mode == MODE_FAVORITE) {
            dragController.b = true;
            dragController.a_5 = 0;
            dragController.e = R.id.listitem_sort_drag_iv;
            mDragSortListView.setFloatViewManager(dragController);
            mDragSortListView.setDropListener(dropListener);
            mDragSortListView.setDragListener(dragListener);
        }

        // Header
        View header = inflater.inflate(R.layout.listview_sort_header, null, false);
        TextView titleTv = (TextView) header.findViewById(R.id.listview_sort_header_title_tv);
        titleTv.setText(dividerTitle);
        TextView doneTv = (TextView) header.findViewById(R.id.listview_sort_header_done_tv);
        // Done pops this fragment off the MainPage; leaving it runs onPause, which writes the list
        // back.
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainPage) context).popFragment();
            }
        });
        mDragSortListView.addHeaderView(header);

        // Footer
        View footer = inflater.inflate(R.layout.listview_tab_margin_footer, null, false);
        footer.findViewById(R.id.listview_tab_margin_footer_divider_v).setVisibility(View.GONE);
        mDragSortListView.addFooterView(footer, null, false);

        // Adapter
        adapter = new SortAdapter(context, items, mode);
        mDragSortListView.setAdapter(adapter);

        // Setup scroll listener
        ScrollListener listener = new ScrollListener();
        // Each event reads the inherited scrollCallback field when it happens, so a callback set
        // after the view exists still receives events, and a null one drops them.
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
        mDragSortListView.setOnScrollListener(listener);

        return rootView;
    }
    //endregion

    //region Save
    @Override
    public void onPause() {
        // Saving on pause also covers removals, because items has already lost the removed rows;
        // each save method triggers its own MainPage refresh.
        if (mode == MODE_FAVORITE) {
            saveFavorites();
        } else if (mode == MODE_RECENT) {
            saveRecentPlayed();
        } else if (mode == MODE_REMINDER) {
            saveReminders();
        }
        super.onPause();
    }

    // Save list to app settings
    private void saveFavorites() {
        // Writes items in on-screen order, so the stored favorites take the order the user
        // arranged, then calls refreshAllLists.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            jsonArray.put(items.get(i).json);
        }
        AppSettings.setFavorites(context, jsonArray.toString());

        MainPage mainPage = (MainPage) context;
        mainPage.refreshAllLists();
    }

    private void saveRecentPlayed() {
        try {
            // Starts from the stored object so that any keys other than recentPlayedChannels
            // survive the rewrite.
            JSONObject jsonObject = new JSONObject(AppSettings.getRecentPlayed(context));
            JSONArray jsonArray = new JSONArray();
            // items is newest first but storage is oldest first, so the loop writes it reversed:
            // displayed [C, B, A] is stored as [A, B, C], which loadRecentPlayed reverses back.
            for (int i = items.size() - 1; i >= 0; i--) {
                jsonArray.put(items.get(i).json);
            }
            jsonObject.put("recentPlayedChannels", jsonArray);
            AppSettings.setRecentPlayed(context, jsonObject.toString());

            MainPage mainPage = (MainPage) context;
            mainPage.refreshChannelsAndYours();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveReminders() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            jsonArray.put(items.get(i).json);
        }
        AppSettings.setReminders(context, jsonArray.toString());

        MainPage mainPage = (MainPage) context;
        mainPage.refreshYours();
    }
    //endregion

    //region Load
    // Load list from app settings
    private List<Channel> loadFavorites() {
        List<Channel> list = new ArrayList<>();
        try {
            // A missing or malformed stored string gives an empty list, or only the entries parsed
            // before the failure.
            JSONArray jsonArray = new JSONArray(AppSettings.getFavorites(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new Channel(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Most recent first
    private List<Channel> loadRecentPlayed() {
        List<Channel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(AppSettings.getRecentPlayed(context)).getJSONArray("recentPlayedChannels");
            // Reads the stored array from its end so the newest play, appended last, comes first:
            // stored [A, B, C] gives [C, B, A].
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                list.add(new Channel(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<Channel> loadReminders() {
        List<Channel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(AppSettings.getReminders(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(new Channel(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    //endregion

    //region DragListener
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // When from equals to, the row went back to its own place, so nothing is changed or
            // saved.
            if (from != to) {
                // Removing and then inserting shifts the rows in between: moving 0 to 2 in [A, B,
                // C] gives [B, C, A].
                Channel item = items.remove(from);
                items.add(to, item);
                adapter.notifyDataSetChanged();

                if (mode == MODE_FAVORITE) {
                    saveFavorites();
                } else if (mode == MODE_RECENT) {
                    saveRecentPlayed();
                } else if (mode == MODE_REMINDER) {
                    saveReminders();
                }
            }
        }
    };

    private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // The row leaves items first; the stored data is then updated according to the mode.
            Channel item = items.remove(which);
            adapter.notifyDataSetChanged();

            if (mode == MODE_FAVORITE) {
                FavoriteStore.setFavorite(context, item, false);
            } else if (mode == MODE_RECENT) {
                try {
                    // Filters the stored array instead of rebuilding it from items, so every entry
                    // with the removed channel's ref is dropped, duplicates included; an entry
                    // without a ref reads as an empty string.
                    JSONObject jsonObject = new JSONObject(AppSettings.getRecentPlayed(context));
                    JSONArray jsonArray = jsonObject.getJSONArray("recentPlayedChannels");

                    JSONArray newArray = new JSONArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject channel = jsonArray.getJSONObject(i);
                        String ref = channel.optString("ref");
                        if (!item.ref.equals(ref)) {
                            newArray.put(channel);
                        }
                    }

                    jsonObject.put("recentPlayedChannels", newArray);
                    AppSettings.setRecentPlayed(context, jsonObject.toString());

                    MainPage mainPage = (MainPage) context;
                    mainPage.refreshChannelsAndYours();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mode == MODE_REMINDER) {
                DefaultChannelLoader.removeReminder(context, item);
            }
        }
    };

    private DragSortListView.DragListener dragListener = new DragSortListView.DragListener() {
        @Override
        public void drag(int from, int to) {
            // Nothing to do while dragging
        }
    };
    //endregion
}
