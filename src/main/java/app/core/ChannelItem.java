/*
 * One playable entry built from JSON. load reads the ref and the player settings (url parameters,
 * user agent, custom loading, cookie flag) and lets values under extra replace the top-level ones.
 * It then copies fields into the alias names that other code reads.
 */
package app.core;

import org.json.JSONObject;

public final class ChannelItem extends FeedItem {
    public String ref;
    public JSONObject urlParameters;
    public JSONObject userAgent;
    public JSONObject customLoading;
    public boolean cookieEnabled;

    public ChannelItem(JSONObject json) {
        super(json);
    }

    @Override
    public void load(JSONObject json) {
        super.load(json);
        ref = json.optString("ref");
        // The ref falls back in order: ref, then f when that key exists, else id. For example,
        // {"id":"x"} gives "x", and with none of the three the ref stays empty.
        if (ref.equals("")) {
            if (json.has("f")) {
                ref = json.optString("f");
            } else {
                ref = json.optString("id");
            }
        }
        urlParameters = json.optJSONObject("urlParameters");
        userAgent = json.optJSONObject("userAgent");
        customLoading = json.optJSONObject("customLoading");
        cookieEnabled = json.optBoolean("cookieEnabled");
        JSONObject extra = json.optJSONObject("extra");
        // Each extra key replaces its top-level value only when present, so the defaults that
        // TvList.getItems writes into extra decide what ends up here.
        if (extra != null) {
            if (extra.has("urlParameters")) {
                urlParameters = extra.optJSONObject("urlParameters");
            }
            if (extra.has("userAgent")) {
                userAgent = extra.optJSONObject("userAgent");
            }
            if (extra.has("customLoading")) {
                customLoading = extra.optJSONObject("customLoading");
            }
            if (extra.has("cookieEnabled")) {
                cookieEnabled = extra.optBoolean("cookieEnabled");
            }
        }
        episodeRef = ref;
        episodeSource = source;
        displayType = source;
        imageUrl = thumbnail;
        // A coupon's code, from extra when it has one.
        code = extra != null && extra.has("code") ? extra.optString("code") : json.optString("code");

    }

    public String pendingId;

    @Override
    public void initTrace() {
        super.initTrace();
        pendingId = null;
    }

    // The names other classes read these fields under, copied at the end of load().
    public String episodeRef;
    public String episodeSource;
    public String displayType;
    public String imageUrl;
    public String code;
    // The kind of video the player reports for this item; null until the player sets it.
    public String videoType;

    public String getEpisodeTitle() {
        return getTitle();
    }
}
