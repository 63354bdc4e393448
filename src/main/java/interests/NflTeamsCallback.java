package interests;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.core.AnalyticsCallback;
import app.personal.listeners.ContainerResetClickListener;
import app.personal.listeners.InterestGridSetupTask;

import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.utils.TvUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the NFL teams vector and shows its teams, after their category, in the pager's interest
 * grid, which the user may skip.
 */
public final class NflTeamsCallback extends AnalyticsCallback {
    public final VectorPagerFragment fragment;
    public final FragmentActivity activity;

    public NflTeamsCallback(VectorPagerFragment fragment, FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json, Response response) {
        response.code();
        try {
            JSONObject item = new JSONObject(json).getJSONObject("getVector").getJSONArray("items").getJSONObject(0);
            ArrayList objs = TvUtils.jsonArrayToList(item.getJSONArray("items"));
            objs.add(0, item.getJSONObject("category"));
            activity.runOnUiThread(new InterestGridSetupTask(fragment, objs, true));
        } catch (JSONException e) {
            e.printStackTrace();
            // Without a grid the loading overlay is taken down, so the page stays usable.
            new ContainerResetClickListener(fragment).onClick(fragment.overlayContainer);
        }
    }

    @Override
    public void reportFailure(Request request, Response response, String errorMsg, Throwable ex) {
        super.reportFailure(request, response, errorMsg, ex);
        new ContainerResetClickListener(fragment).onClick(fragment.overlayContainer);
    }
}
