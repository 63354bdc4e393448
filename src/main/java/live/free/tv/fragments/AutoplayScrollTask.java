/*
 * Searches the feed adapter's display items from startPosition onward for the first action-sheet
 * card whose previewPlay names a youtube source with a non-empty ref. It then sets the fragment's
 * autoplayPending flag and smooth-scrolls the list to that card. If no card qualifies it does
 * nothing.
 */
package live.free.tv.fragments;

import java.util.ArrayList;

import app.carousel.ActionSheetModel;
import app.carousel.FeedItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoplayScrollTask implements Runnable {
    public final VectorFragment fragment;
    public final int startPosition;

    public AutoplayScrollTask(final VectorFragment fr, final int pos) {
        fragment = fr;
        startPosition = pos;
    }

    @Override
    public final void run() {
        // Scroll to the next card with a YouTube preview
        ArrayList<FeedItem> items = fragment.feedAdapter.items;
        for (int i = startPosition; i < items.size(); i++) {
            if (items.get(i) instanceof ActionSheetModel) {
                try {
                    // Reparsing through toString gives a separate copy, so the item's own data is
                    // not touched. A card lacking action or previewPlay throws, and the search
                    // moves on to the next index.
                    JSONObject data = new JSONObject(items.get(i).getData().toString());
                    final JSONObject previewPlay = data.getJSONObject("action")
                            .getJSONObject("previewPlay");
                    String source = previewPlay.optString("source");
                    String ref = previewPlay.optString("ref");
                    if (source.equals("youtube") && !ref.equals("")) {
                        fragment.autoplayPending = true;
                        fragment.mListView.smoothScrollToPosition(i);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
