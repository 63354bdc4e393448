package app.core;

import android.content.Context;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import live.free.tv.fragments.SearchFragment;
import live.free.tv.fragments.VectorFragment;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import app.settings.EventTracker;

/**
 * Kind 0 delivers parsed vector results on the main thread; kind 1 logs a "pageShow" event.
 */
public final class PostResultTask implements Runnable {
    public final int kind;
    public final String tab;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * For kind 1, target holds tabPage, payload pageType and extra the activity.
     */
    public PostResultTask(FragmentActivity activity, String tab, String tabPage, String pageType) {
        this.kind = 1;
        this.tab = tab;
        this.target = tabPage;
        this.payload = pageType;
        this.extra = activity;
    }

    public PostResultTask(VectorFragment fragment, JSONObject response, ArrayList items, String jsonKey) {
        this.kind = 0;
        this.target = fragment;
        this.payload = response;
        this.extra = items;
        this.tab = jsonKey;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.tab;
        Object extra = this.extra;
        Object payload = this.payload;
        Object vectorFragment = this.target;
        switch (i) {
            case 0:
                JSONObject parsedObject = (JSONObject) payload;
                ArrayList itemList = (ArrayList) extra;
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                ((VectorFragment) vectorFragment).setRefreshing(false);
                // Search fragments may be redirected or shown as search results; other fragments
                // just add the items.
                if (vectorFragment instanceof SearchFragment) {
                    // A redirect is followed only when it carries the fields its type needs
                    boolean z = false;
                    JSONObject redirectObject = parsedObject.optJSONObject((String) "redirect");
                    OkHttpClient httpClient = ApiClient.client;
                    if (redirectObject != null) {
                        String type = redirectObject.optString((String) "type");
                        if (type.equals("vector")) {
                            // "vector" needs a ref, "section" and "category" need both ref and
                            // vectorId, "interest" needs interestId, "forum" needs forum.
                            z = true ^ redirectObject.optString((String) "ref").isEmpty();
                        } else if (type.equals("section") || type.equals("category")) {
                            String ref = redirectObject.optString((String) "ref");
                            String vectorId = redirectObject.optString((String) "vectorId");
                            if (!ref.isEmpty() && !vectorId.isEmpty()) {
                                z = true;
                            }
                        } else if (type.equals("interest")) {
                            z = true ^ redirectObject.optString((String) "interestId").isEmpty();
                        } else if (type.equals("forum")) {
                            z = true ^ redirectObject.optString((String) "forum").isEmpty();
                        }
                    }
                    // Other types, or a redirect missing its fields, fall back to showing the
                    // result items.
                    if (z) {
                        ((SearchFragment) vectorFragment).openSearchItem(redirectObject);
                    } else {
                        ((SearchFragment) vectorFragment).onSearchResults(str, itemList);
                    }
                } else {
                    ((VectorFragment) vectorFragment).addItems(itemList);
                }
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                return;
            default:
                String str3 = (String) vectorFragment;
                String str4 = (String) payload;
                Context context = (Context) extra;
                ArrayMap params = new ArrayMap();
                params.put("tab", str);
                params.put("tabPage", str3);
                params.put("pageType", str4);
                EventTracker.logEvent(context, "pageShow", params);
                return;
        }
    }
}
