/*
 * Runnable with two jobs sharing untyped fields: kind 0 delivers a parsed vector page to a
 * VectorFragment, and kind 1 logs a pageShow event with tab, tabPage and pageType. VectorLoadTask
 * builds kind 0 after parsing a response and passes it to GlobalApplication.postToMain. For kind 0
 * the fragment stops refreshing, then a SearchFragment either follows a redirect from the response
 * or receives the items as search results, while any other fragment gets them through addItems.
 */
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

public final class PostResultTask implements Runnable {
    public final int kind;
    public final String tab;
    /**
     * The meaning of target, payload and extra depends on kind: fragment, response and item list
     * for kind 0; tabPage, pageType and the activity for kind 1. tab holds the JSON key in kind 0.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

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
        Object vectorFragment = this.target;
        switch (this.kind) {
            case 0:
                JSONObject parsedObject = (JSONObject) this.payload;
                ArrayList itemList = (ArrayList) this.extra;
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                ((VectorFragment) vectorFragment).setRefreshing(false);
                if (vectorFragment instanceof SearchFragment) {
                    // A redirect is followed only when it carries the fields its type needs
                    boolean canRedirect = false;
                    JSONObject redirectObject = parsedObject.optJSONObject("redirect");
                    OkHttpClient httpClient = ApiClient.client;
                    if (redirectObject != null) {
                        String type = redirectObject.optString("type");
                        // optString gives an empty string for a missing field, and true ^
                        // isEmpty() is simply its negation, so each branch requires the named
                        // fields to be non-empty.
                        if (type.equals("vector")) {
                            canRedirect = true ^ redirectObject.optString("ref").isEmpty();
                        } else if (type.equals("section") || type.equals("category")) {
                            String ref = redirectObject.optString("ref");
                            String vectorId = redirectObject.optString("vectorId");
                            if (!ref.isEmpty() && !vectorId.isEmpty()) {
                                canRedirect = true;
                            }
                        } else if (type.equals("interest")) {
                            canRedirect = true ^ redirectObject.optString("interestId").isEmpty();
                        } else if (type.equals("forum")) {
                            canRedirect = true ^ redirectObject.optString("forum").isEmpty();
                        }
                    }
                    if (canRedirect) {
                        ((SearchFragment) vectorFragment).openSearchItem(redirectObject);
                    } else {
                        ((SearchFragment) vectorFragment).onSearchResults(this.tab, itemList);
                    }
                } else {
                    ((VectorFragment) vectorFragment).addItems(itemList);
                }
                Thread.currentThread().getId();
                Thread.currentThread().getName();
                return;
            default:
                String tabPage = (String) vectorFragment;
                String pageType = (String) this.payload;
                Context context = (Context) this.extra;
                ArrayMap params = new ArrayMap();
                params.put("tab", this.tab);
                params.put("tabPage", tabPage);
                params.put("pageType", pageType);
                EventTracker.logEvent(context, "pageShow", params);
                return;
        }
    }
}
