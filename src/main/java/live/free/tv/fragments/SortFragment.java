/*
 * Shows one of the user's stored channel lists (favorites, recently played or reminders), picked
 * by the "target" argument, in a drag-sortable list whose rows can be reordered by a handle or
 * removed by an icon. onCreate loads the list from SettingsStore into mItems, and onCreateView
 * wires a DragSortController and a ChannelAdapter over that same list. The drop and remove
 * listeners edit mItems in place and then write the change back. Each save ends by refreshing
 * MainPage's chatTab fragment, and onPause saves the whole list again. The recent list is shown in
 * reverse of its stored order, so loading and saving both walk it backwards.
 */
package live.free.tv.fragments;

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

import live.free.tv.MainPage;
import live.free.tv_us.R;
import live.free.tv.adapters.ChannelAdapter;
import live.free.tv.fragments.BaseFragment;
import live.free.tv.classes.ChannelItem;
import live.free.tv.classes.ScrollHolder;
import live.free.tv.utils.ChannelStore;
import live.free.tv.utils.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortFragment extends BaseFragment {
	private Context mContext;
	public static int MODE_NONE = -1;
	public static int MODE_FAVORITE = 1;
	public static int MODE_RECENT = 2;
	public static int MODE_REMINDER = 3;
	/**
	 * Set from the "target" argument in onCreate; a mode other than the three below leaves the
	 * header empty and mItems unset.
	 */
	private int mMode = MODE_NONE;
	private String mHeaderTitle = "";

	// Views
	@BindView(R.id.fragment_sort_list) DragSortListView mDragSortListView;
	/**
	 * Shared with mAdapter: the listeners mutate this list and then call notifyDataSetChanged.
	 */
	private List<ChannelItem> mItems;
	private ChannelAdapter mAdapter;
	private DragSortController mController;
	
	public static SortFragment newInstance(int mode) {
		SortFragment fragment = new SortFragment();
		Bundle args = new Bundle();
		args.putInt("target", mode);
		fragment.setArguments(args);
		return fragment;
	}

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The hosting activity, later cast to MainPage for refreshes.
		mContext = getActivity();
		mMode = getArguments().getInt("target");
		if (mMode == MODE_FAVORITE) {
			mHeaderTitle = mContext.getString(R.string.divider_favorite);
			mItems = loadFavorites();
		} else if (mMode == MODE_RECENT) {
			mHeaderTitle = mContext.getString(R.string.divider_recent_played);
			mItems = loadRecent();
		} else if (mMode == MODE_REMINDER) {
			mHeaderTitle = mContext.getString(R.string.divider_reminder);
			mItems = loadReminders();
		}
	}
	
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
		ButterKnife.bind(this, view);

		// DragSortListView
		mController = new DragSortController(mDragSortListView);
		mController.setRemoveEnabled(true);
		mController.setRemoveMode(0);
		mController.setClickRemoveId(R.id.listitem_sort_remove_iv);
		mController.setSortEnabled(true);
		mController.setDragInitMode(0);
		mController.setDragHandleId(R.id.listitem_sort_drag_iv);
		mController.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		mDragSortListView.setOnTouchListener(mController);
		mDragSortListView.setFloatViewManager(mController);
		mDragSortListView.setRemoveListener(mRemoveListener);
		mDragSortListView.setDropListener(mDropListener);
		mDragSortListView.setDragListener(mDragListener);

		// Header
		View headerView = inflater.inflate(R.layout.listview_sort_header, null, false);
		TextView titleTextView = headerView.findViewById(R.id.listview_sort_header_title_tv);
		titleTextView.setText(mHeaderTitle);
		TextView doneTextView = headerView.findViewById(R.id.listview_sort_header_done_tv);
		doneTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				((MainPage) mContext).refreshFragment();
			}
		});
		// The header is added before setAdapter, which older ListView versions require.
		mDragSortListView.addHeaderView(headerView);
		
		mAdapter = new ChannelAdapter(mContext, mItems, mMode);
		mDragSortListView.setAdapter(mAdapter);

		// ScrollHolder
		ScrollHolder scrollHolder = new ScrollHolder();
		scrollHolder.scrollListener = new ScrollHolder.ScrollListener() {
			@Override public void onScrollUp() {
				if (mScrollCallback != null) {
					BaseFragment.ScrollCallback callback = mScrollCallback;
				}
			}
			@Override public void onScrollDown() {
				if (mScrollCallback != null) {
					BaseFragment.ScrollCallback callback = mScrollCallback;
				}
			}
			@Override public void onScrollEnd() {
				if (mScrollCallback != null) {
					BaseFragment.ScrollCallback callback = mScrollCallback;
				}
			}
		};
		mDragSortListView.setOnScrollListener(scrollHolder);

		return view;
    }

	/**
	 * Saving before super.onPause persists the current order whenever the fragment is left.
	 */
	@Override public void onPause() {
		if (mMode == MODE_FAVORITE) {
			saveFavorites();
		} else if (mMode == MODE_RECENT) {
			saveRecent();
		} else if (mMode == MODE_REMINDER) {
			saveReminders();
		}
		super.onPause();
	}

	private DragSortListView.DropListener mDropListener = new DragSortListView.DropListener() {
		@Override public void drop(int from, int to) {
			// Moves an item by removal and reinsertion; e.g. [A,B,C] with from 0 and to 2 becomes
			// [B,C] and then [B,C,A]. Equal positions change nothing and skip the save.
			if (from != to) {
				ChannelItem item = mItems.remove(from);
				mItems.add(to, item);
				mAdapter.notifyDataSetChanged();
				if (mMode == MODE_FAVORITE) {
					saveFavorites();
				} else if (mMode == MODE_RECENT) {
					saveRecent();
				} else if (mMode == MODE_REMINDER) {
					saveReminders();
				}
			}
		}
	};
	
	private DragSortListView.RemoveListener mRemoveListener = new DragSortListView.RemoveListener() {
		@Override public void remove(int which) {
			// Favorites and reminders are removed through ChannelStore. Recent is rewritten here,
			// dropping every stored entry whose ref matches, including duplicates.
			ChannelItem item = mItems.remove(which);
			mAdapter.notifyDataSetChanged();
			if (mMode == MODE_FAVORITE) {
				ChannelStore.removeFavorite(mContext, item);
			} else if (mMode == MODE_RECENT) {
				JSONObject json = null;
				try {
					json = new JSONObject(SettingsStore.getRecentPlayed(mContext));
					JSONArray previousRecentPlayedChannels = json.getJSONArray("recentPlayedChannels");
					JSONArray recentPlayedChannels = new JSONArray();
					for (int i = 0; i < previousRecentPlayedChannels.length(); i++) {
						JSONObject channelJson = previousRecentPlayedChannels.getJSONObject(i);
						if (!item.ref.equals(channelJson.optString("ref"))) {
							recentPlayedChannels.put(channelJson);
						}
					}
					// Only this key is replaced; any other keys of the stored object are kept.
					json.put("recentPlayedChannels", recentPlayedChannels);
					SettingsStore.setRecentPlayed(mContext, json.toString());
					((MainPage) mContext).chatTab.fragment.refresh();
				} catch (JSONException e) {
					// On a JSON failure the stored data stays as it was, while the row is already
					// gone from the list.
					e.printStackTrace();
				}
			} else if (mMode == MODE_REMINDER) {
				ChannelStore.removeReminder(mContext, item);
			}
		}
	};
	
	private DragSortListView.DragListener mDragListener = new DragSortListView.DragListener() {

		@Override public void drag(int from, int to) {
		}
	};
	
	private void saveFavorites() {
		JSONArray favoriteArray = new JSONArray();
		for (int i = 0; i < mItems.size(); i++) {
			favoriteArray.put(mItems.get(i).toJson());
		}
		// Written in displayed order, matching the forward read in loadFavorites.
		SettingsStore.setFavorites(mContext, favoriteArray.toString());
		((MainPage) mContext).chatTab.fragment.refresh();
	}

	private void saveRecent() {
		try {
			JSONObject json = new JSONObject(SettingsStore.getRecentPlayed(mContext));
			JSONArray recentPlayedChannels = new JSONArray();
			// Written in reverse: shown [X,Y,Z] is stored as [Z,Y,X], which loadRecent reads back
			// as [X,Y,Z].
			for (int i = mItems.size() - 1; i >= 0; i--) {
				recentPlayedChannels.put(mItems.get(i).toJson());
			}
			json.put("recentPlayedChannels", recentPlayedChannels);
			SettingsStore.setRecentPlayed(mContext, json.toString());
			((MainPage) mContext).chatTab.fragment.refresh();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void saveReminders() {
		JSONArray reminderArray = new JSONArray();
		for (int i = 0; i < mItems.size(); i++) {
			reminderArray.put(mItems.get(i).toJson());
		}
		SettingsStore.setReminders(mContext, reminderArray.toString());
		((MainPage) mContext).chatTab.fragment.refresh();
	}

	/**
	 * On a parse error the items read so far are returned, so a bad store yields a partial or
	 * empty list, never null.
	 */
	private List<ChannelItem> loadFavorites() {
		List<ChannelItem> items = new ArrayList<>();
		try {
			JSONArray favoriteArray = new JSONArray(SettingsStore.getFavorites(mContext));
			for (int i = 0; i < favoriteArray.length(); i++) {
				JSONObject favoriteJSONObject = favoriteArray.getJSONObject(i);
				// Each entry is tagged with a vectorName of "favorite" before the ChannelItem is
				// built; the history and reminder loaders do the same with their own names.
				favoriteJSONObject.put("vectorName", "favorite");
				ChannelItem ChannelItem = new ChannelItem(favoriteJSONObject);
				items.add(ChannelItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	private List<ChannelItem> loadRecent() {
		List<ChannelItem> items = new ArrayList<>();
		try {
			JSONObject json = new JSONObject(SettingsStore.getRecentPlayed(mContext));
			JSONArray recentPlayedChannels = json.getJSONArray("recentPlayedChannels");
			// Reading from the end shows the last stored entry first.
			for (int i = recentPlayedChannels.length() - 1; i >= 0; i--) {
				JSONObject channelJson = recentPlayedChannels.getJSONObject(i);
				channelJson.put("vectorName", "history");
				ChannelItem channelItem = new ChannelItem(channelJson);
				items.add(channelItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	private List<ChannelItem> loadReminders() {
		List<ChannelItem> items = new ArrayList<>();
		try {
			JSONArray reminderArray = new JSONArray(SettingsStore.getReminders(mContext));
			for (int i = 0; i < reminderArray.length(); i++) {
				JSONObject reminderJsonObject = reminderArray.getJSONObject(i);
				reminderJsonObject.put("vectorName", "reminder");
				ChannelItem ChannelItem = new ChannelItem(reminderJsonObject);
				items.add(ChannelItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
}
