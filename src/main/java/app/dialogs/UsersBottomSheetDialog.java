/*
 * A bottom sheet that lists the users who liked a comment. The constructor lays out the sheet,
 * then posts a getCommentLikes request with the comment id. The callback fills the list on success
 * or swaps the loading indicator for the error text. The request starts during construction, so
 * its result may arrive before or after show().
 */
package app.dialogs;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.draritra.vlive.ui.dialogs.fragments.DialogTask;
import app.core.AnalyticsCallback;
import app.core.ApiClient;

public final class UsersBottomSheetDialog extends BottomSheetDialog {

    public UsersBottomSheetDialog(Context context, String title, String commentId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_users, null);
        setContentView(view);

        // The parent of the inflated view is the sheet container created by setContentView, so
        // this must come after that call. The cast relies on its CoordinatorLayout layout params.
        ViewGroup bottomSheet = (ViewGroup) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // A 100 dp top margin keeps the expanded sheet from reaching the top edge.
        params.setMargins(0, TvUtils.dpToPx(context, 100), 0, 0);
        bottomSheet.setLayoutParams(params);
        bottomSheet.setBackgroundResource(R.drawable.bg_bottom_sheet);

        BottomSheetBehavior<ViewGroup> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(TvUtils.dpToPx(context, 450));
        // With the collapsed state skipped, dragging down from expanded hides the sheet instead of
        // stopping at the 450 dp peek.
        behavior.setSkipCollapsed(true);

        TextView titleView = view.findViewById(R.id.dialog_users_title_tv);
        TvUtils.setTextOrHide(titleView, title);

        RecyclerView recyclerView = view.findViewById(R.id.dialog_users_rv);
        View loadingView = view.findViewById(R.id.dialog_users_loading_pb);
        View errorView = view.findViewById(R.id.dialog_users_error_tv);

        AnalyticsCallback callback = new AnalyticsCallback(context) {
            @Override
            public final void onSuccess(String jsonString, Response response) {
                int code = response.code();
                try {
                    JSONObject jo = new JSONObject(jsonString);
                    // getJSONObject throws when "getCommentLikes" is missing, which leads to the
                    // error view; "items" may be absent and yields null.
                    jo = jo.getJSONObject("getCommentLikes");
                    JSONArray ja = jo.optJSONArray("items");
                    // Only a non-empty array fills the list; an empty or missing array falls
                    // through to the error view.
                    if (TvUtils.isNonEmptyArray(ja)) {
                        UserRecyclerViewAdapter adapter = new UserRecyclerViewAdapter(context, ja,
                                new DialogTask(UsersBottomSheetDialog.this, 6));
                        recyclerView.setAdapter(adapter);
                        loadingView.setVisibility(View.GONE);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // error
                loadingView.setVisibility(View.GONE);
                // Reached after a JSON exception or an empty result; the list stays empty.
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void reportFailure(Request request, Response response, String callerName, Throwable e) {
                // The base failure handling runs first, then the views switch to the error state
                // as in onSuccess.
                super.reportFailure(request, response, callerName, e);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        };

        // The function name is added as a query parameter on the service URL, and the comment id
        // is sent as the form field "messageId".
        String apiUrl = ApiClient.buildServiceUrl(context) + "&funcs=getCommentLikes";
        ArrayMap<String, Object> postParams = new ArrayMap<>();
        postParams.put("messageId", commentId);
        ApiClient.postForm(apiUrl, postParams, callback);
    }
}
