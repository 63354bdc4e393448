/*
 * A click listener that first runs a caller-supplied action and then hands the stored category,
 * name, id, label and extra data to TvUtils.shareContent.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
    public final Runnable action;

    public final Context context;

    public final String category;

    public final String name;

    public final String id;

    public final String label;

    public final JSONObject extra;

    public ClickActionListener(Runnable action, Context context, String category, String name, String id, String label, JSONObject extra) {
        this.action = action;
        this.context = context;
        this.category = category;
        this.name = name;
        this.id = id;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        String category = this.category;
        String name = this.name;
        String id = this.id;
        String label = this.label;
        JSONObject extra = this.extra;
        // The action runs before sharing starts, so any state it changes is already in place when
        // shareContent runs. If the action throws, nothing is shared.
        this.action.run();
        // The fourth argument is always null from this listener. All other arguments are the
        // values captured at construction.
        TvUtils.shareContent(context, category, name, null, id, label, extra);
    }
}
