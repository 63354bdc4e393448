/*
 * Contract each feed entry meets so FeedAdapter can pick its view type, bind its view, attach a
 * listener, cancel pending work and expose its JSON.
 */
package app.carousel;

import android.view.LayoutInflater;
import android.view.View;

import org.json.JSONObject;

public interface FeedItem {
    interface Listener {
        void onItemBound(JSONObject data);
    }

    int getViewType();

    View bindView(LayoutInflater inflater, View convertView, int index);

    void clear();
    void setListener(Listener listener);
    JSONObject getData();
}
