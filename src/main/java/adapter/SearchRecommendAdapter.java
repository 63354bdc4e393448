/*
 * Lists search suggestions held in a JSONArray, one text row each, and forwards a tapped
 * suggestion to the owning SearchFragment. The row count is read from items on each call, so after
 * items is replaced the list only changes once the RecyclerView is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import live.free.tv.fragments.SearchFragment;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final SearchFragment fragment;
    public int selectedPos;
    public JSONArray items;

    public SearchRecommendAdapter(final FragmentActivity context, final SearchFragment fragment) {
        this.context = context;
        this.items = new JSONArray();
        this.fragment = fragment;
        this.selectedPos = 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position equal to the count passes this check; getJSONObject then throws, the error is
        // printed and the row binds an empty object, so it shows no text.
        if(position > getItemCount()){
            return;
        }
        JSONObject item = new JSONObject();
        try {
            item = items.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchRecommendViewHolder viewHolder = (SearchRecommendViewHolder) holder;
        // optString yields an empty string when the object has no text key, and the click handler
        // below ignores empty text.
        final String text = item.optString("text");
        viewHolder.text.setText(text);
        // The listener captures this row's text, so when a recycled row is bound again its
        // listener is replaced by one for the new text.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!text.equals("")) {
                    fragment.maybeShowInterstitial(text, false);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.search_recommend_list, parent, false);
        return new SearchRecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public static final class SearchRecommendViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public SearchRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView icon = itemView.findViewById(R.id.search_recommend_list_iv);
            text = itemView.findViewById(R.id.search_recommend_list_tv);
        }
    }
}
