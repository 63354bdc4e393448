/*
 * Describes the page or list a feed comes from, turning a source JSON into a display name, request
 * params and a key. load switches on type: vector, category and section build the key with
 * buildKey, while the other types set only name and params. load keeps the raw JSON under both
 * vectorSource and data and copies key into sourceKey at the end. toString serializes tab, tabPage
 * and the raw source.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VectorSource {
    public JSONArray  items;
    public JSONObject vectorSource;
    public String     tab;
    public String     tabPage;
    public boolean    visible;
    public String     key;
    public String type;
    public String     name;
    public JSONObject params = new JSONObject();
    public boolean    enabled;
    // The names other classes read vectorSource and key under, set by load.
    public JSONObject data;
    public String     sourceKey;
    public String     shareLink = "";

    /**
     * Every field starts empty or false, so key stays "" until a vector, category or section
     * source is loaded.
     */
    public VectorSource() {
        this.key      = "";
        this.name     = "";
        this.tab      = "";
        this.tabPage  = "";
        this.type     = "";
        this.params   = new JSONObject();
        this.enabled  = false;
        this.visible  = false;
        this.items    = new JSONArray();
    }

    /**
     * params is replaced on every call, so a TraceInfo that took the old params by reference keeps
     * the old object.
     */
    public final void load(JSONObject data) {
        this.vectorSource = data;
        this.type = data.optString("type");
        this.params = new JSONObject();
        try {
            switch (this.type) {
                // Here params.vectorId comes from ref, while the key uses the vectorId field. For
                // example, ref "v1" with an empty vectorId gives name "vector:v1" and key
                // "vector:vector:v1".
                case "vector":
                    this.name = "vector:" + data.optString("ref");
                    this.params.put("vectorId", data.optString("ref"));
                    buildKey(this.type, data.optString("vectorId"), this.name);
                    break;
                case "category":
                    this.name = "category:" + data.optString("ref");
                    this.params.put("vectorId", data.optString("vectorId"));
                    this.params.put("category", data.optString("ref"));
                    // With vectorId "abc" and ref "s", the key is "category:abc:category:s".
                    buildKey(this.type, data.optString("vectorId"), this.name);
                    break;
                case "section":
                    this.name = "section:" + data.optString("ref");
                    this.params.put("vectorId", data.optString("vectorId"));
                    this.params.put("section", data.optString("section"));
                    buildKey(this.type, data.optString("vectorId"), this.name);
                    break;
                // From this case on no key is built, so key keeps its value from construction or
                // an earlier load.
                case "interest":
                    this.name = "interest:" + data.optString("ref");
                    this.params.put("interestId", data.optString("_id"));
                    this.params.put("ref", data.optString("ref"));
                    this.params.put("country", data.optString("country"));
                    break;
                case "interestsPage":
                    this.name = "freetv_app_interests";
                    this.params.put("vectorId", "freetv_app_interests");
                    break;
                case "searchResult":
                    this.name = "searchResult:" + data.optString("q");
                    this.params.put("vectorId", "freetv_app_search");
                    this.params.put("searchCategory", data.optString("category"));
                    this.params.put("searchQuery", data.optString("q"));
                    break;
                case "channelInfo":
                    this.name = "channelInfo:" + data.optString("channelId");
                    this.params.put("channelId", data.optString("channelId"));
                    break;
                case "forum":
                    this.name = "forum:" + data.optString("forum");
                    this.params.put("vectorId", "freetv_app_forum");
                    this.params.put("forumId", data.optString("forum"));
                    break;
                case "commentThread":
                    this.name = "commentThread:" + data.optString("commentThread");
                    this.params.put("vectorId", "freetv_app_forum");
                    // name embeds the thread object's string form, while params holds the object
                    // itself. If it is not an object, optJSONObject gives null and put removes the
                    // key.
                    this.params.put("commentThread", data.optJSONObject("commentThread"));
                    break;
                case "commentReply":
                    this.name = "commentReply:" + data.optString("messageId");
                    this.params.put("vectorId", "freetv_app_forum");
                    this.params.put("messageId", data.optString("messageId"));
                    this.params.put("commentThread", data.optJSONObject("commentThread"));
                    break;
                case "commentHistory":
                    this.name = "commentHistory:" + data.optString("uuid");
                    this.params.put("vectorId", "freetv_app_comment_history");
                    this.params.put("uuid", data.optString("uuid"));
                    break;
                // Unknown types, including the recentPlays and favorites checked by isHistoryType,
                // leave name unchanged and params empty.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.data = data;
        // sourceKey is a snapshot; a later buildKey call changes key but not sourceKey.
        this.sourceKey = this.key;
        // The page's link for the share button; empty hides the button.
        this.shareLink = data.optString("shareLink");
    }

    public final boolean isHistoryType() {
        if (this.type.equals("recentPlays") || this.type.equals("favorites")) {
            return true;
        }
        return false;
    }

    /**
     * An empty vector drops the middle segment: ("section","","section:s") gives
     * "section:section:s", while ("section","v","section:s") gives "section:v:section:s".
     */
    public final void buildKey(String type, String vector, String name) {
        if (!vector.equals("")) {
            this.key = type + ":" + vector + ":" + name;
        } else {
            this.key = type + ":" + name;
        }
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("tab", this.tab);
            json.put("tabPage", this.tabPage);
            json.put("vectorSource", this.vectorSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
