/*
 * Adapter over a JSONArray of user objects: each bound row shows the nickname, falling back to
 * uuid, and its avatar letter, and gets a ClickActionListener carrying this adapter and that user.
 * The array is read live, so its current length is the row count at each layout.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.draritra.vlive.ui.dialogs.fragments.ClickActionListener;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of users, each shown by its nickname (the uuid when it has none) beside an initial-letter
 * avatar; tapping a row opens that user's comment history and then runs the callback.
 */
public final class UserRecyclerViewAdapter extends RecyclerView.Adapter<UserRecyclerViewAdapter.UserViewHolder> {
    public final Context context;
    public final JSONArray users;
    public final Runnable callback;

    public UserRecyclerViewAdapter(Context context, JSONArray users, Runnable callback) {
        this.context = context;
        this.users = users;
        this.callback = callback;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // optJSONObject gives null for an entry that is not an object; such a row is bound with an
        // empty name and a null user.
        JSONObject user = users.optJSONObject(position);
        String nickname = user == null ? "" : user.optString("nickname");
        // optString gives an empty string for a missing key, so {"uuid":"u1"} shows u1, while
        // {"nickname":"N","uuid":"u1"} shows N.
        if (nickname.isEmpty() && user != null) {
            nickname = user.optString("uuid");
        }
        TvUtils.setTextOrHide(holder.nicknameText, nickname);
        TvUtils.setInitialAvatar(holder.iconText, nickname);
        // A new listener is set on every bind, replacing the one left by the row this holder
        // showed before recycling.
        holder.itemView.setOnClickListener(new ClickActionListener(4, this, user));
    }

    @Override
    public int getItemCount() {
        return users.length();
    }

    /**
     * Both text views are looked up once per holder, so binding does no view searches.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder {
        public final TextView iconText;
        public final TextView nicknameText;

        public UserViewHolder(View itemView) {
            super(itemView);
            iconText = itemView.findViewById(R.id.listitem_user_icon_tv);
            nicknameText = itemView.findViewById(R.id.listitem_user_nickname_tv);
        }
    }
}
