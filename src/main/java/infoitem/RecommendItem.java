/*
 * Places a RecyclerView in a list row and binds it to a CarouselAdapter that the constructor
 * builds once from the JSON data. The same adapter instance is attached again on every bind.
 */
package infoitem;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import live.free.tv_us.R;

import org.json.JSONObject;

import app.carousel.CarouselAdapter;

public final class RecommendItem implements InfoItem {
    public static final class RecommendViewHolder {
        public RecyclerView recyclerView;
    }

    public final CarouselAdapter adapter;

    public RecommendItem(FragmentActivity activity, JSONObject data) {
        this.adapter = new CarouselAdapter(activity, data);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public View getView(LayoutInflater inflater, View v) {
        if (v == null) {
            v = inflater.inflate(R.layout.infoitem_recommend, null);
            RecommendViewHolder holder = new RecommendViewHolder();
            holder.recyclerView = (RecyclerView) v.findViewById(R.id.infoitem_recommend_rv);
            // The holder is stored under the view's plain tag, not under a keyed tag as in the
            // other rows.
            v.setTag(holder);
        }
        RecommendViewHolder holder = (RecommendViewHolder) v.getTag();
        // The height comes from the adapter's itemHeight and is set before the adapter is
        // attached, so the row height matches the carousel items.
        holder.recyclerView.getLayoutParams().height = adapter.itemHeight;
        holder.recyclerView.setAdapter(adapter);
        return v;
    }
}
