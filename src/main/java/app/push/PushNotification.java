/*
 * Holds one push message parsed from a JSON object, using fallback keys and a normalized category
 * string. It turns the message back into JSON for storage, or into a map of analytics parameters.
 * The category string drives getAccentColor, getIcon and getCategoryLabel, which test the same
 * category_ values and each fall back to a default. Missing keys leave empty strings, zero or
 * false. applyData and the IfAbsent setters fill in values after parsing, and hashKey derives a
 * numeric notification id and caches it.
 */
package app.push;

import android.content.Context;
import android.util.ArrayMap;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.util.Arrays;
import java.util.Iterator;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Defines push notification data structure
public final class PushNotification {
    /**
     * Used to look up colors and strings, and stored even when the JSON object is null.
     */
    public final Context context;

    public String title = "";
    public String body = "";
    public String image = "";
    public String pushId = "";
    public String collapseId = "";
    public int notificationId = 0;

    public String uri = "";
    public long time = 0;
    public boolean isRead = false;
    public JSONObject data = null;
    public String category = "";
    public String tag = "";
    public boolean isSilent = false;
    /**
     * Never set by the constructor; toAnalyticsMap adds it only when it is non-empty.
     */
    public String blockReason = "";

    /**
     * display is sent with analytics, visible is cleared by hide, and retained is set by
     * setRetained. toJson writes none of the three, so they are back to true after a round trip
     * through JSON.
     */
    public boolean display = true;
    public boolean visible = true;
    public boolean retained = true;

    /**
     * A null obj leaves every field at its default except category, which becomes
     * category_unknown.
     */
    public PushNotification(Context context, JSONObject obj) {
        this.context = context;
        if (obj != null) {
            this.title = obj.optString("title");

            this.body = obj.optString("body");
            // An empty or missing body falls back to the content key.
            if (this.body.isEmpty())
                this.body = obj.optString("content");
            this.image = obj.optString("image");
            // An empty or missing image falls back to the picture key.
            if (this.image.isEmpty())
                this.image = obj.optString("picture");
            // Any image whose URL contains .gif anywhere, including mid-path or in a query, is
            // replaced by an empty string.
            if (this.image.contains(".gif"))
                this.image = "";
            this.pushId = obj.optString("pushId");
            // An empty or missing pushId falls back to the second ID key.
            if (this.pushId.isEmpty())
                this.pushId = obj.optString("oneSignalId");
            this.collapseId = obj.optString("collapseId");
            // Missing numeric keys give 0 and a missing isRead gives false; a missing data object
            // leaves data null.
            this.notificationId = obj.optInt("notificationId");
            this.uri = obj.optString("uri");
            this.time = obj.optLong("time");
            this.isRead = obj.optBoolean("isRead");
            this.data = obj.optJSONObject("data");
            this.tag = obj.optString("tag");
            // A non-empty pushCategory wins and is kept exactly as sent, without the name mapping
            // below.
            this.category = obj.optString("pushCategory");

            if (this.category.isEmpty()) {
                // When category is missing as well, category_unknown is used. The value may be a
                // localized display name or a plain key, and both map to the same category_ form:
                // for example, breaking_news becomes category_breaking_news. A value that matches
                // none of the seven pairs is kept unchanged.
                this.category = obj.optString("category", "category_unknown");
                if (this.category.equals(context.getString(R.string.push_center_editor_pick))
                        || this.category.equals("editor_pick"))
                    this.category = "category_editor_pick";
                else if (this.category.equals(context.getString(R.string.push_center_breaking_news))
                        || this.category.equals("breaking_news"))
                    this.category = "category_breaking_news";
                else if (this.category.equals(context.getString(R.string.push_center_favorite_update))
                        || this.category.equals("favorite_update"))
                    this.category = "category_favorite_update";
                else if (this.category.equals(context.getString(R.string.push_center_personal_recommend))
                        || this.category.equals("personal_recommend"))
                    this.category = "category_personal_recommend";
                else if (this.category.equals(context.getString(R.string.push_center_topic_update))
                        || this.category.equals("topic_update"))
                    this.category = "category_topic_update";
                else if (this.category.equals(context.getString(R.string.push_center_interest_update))
                        || this.category.equals("interest_update"))
                    this.category = "category_interest_update";
                else if (this.category.equals(context.getString(R.string.push_center_comment_related))
                        || this.category.equals("comment_related"))
                    this.category = "category_comment_related";
            }
        } else {
            this.category = "category_unknown";
        }
    }

    /**
     * category_unknown shares the editor-pick orange, and any category not listed here, including
     * an empty one, gets green.
     */
    public int getAccentColor() {
        if (category.equals("category_breaking_news")) {
            return context.getResources().getColor(R.color.push_blue);
        } else if (category.equals("category_favorite_expiration")) {
            return context.getResources().getColor(R.color.push_pink);
        } else if (category.equals("category_comment_related")) {
            return context.getResources().getColor(R.color.push_green);
        } else if (category.equals("category_personal_recommend")) {
            return context.getResources().getColor(R.color.push_orange);
        } else if (category.equals("category_must_watch")) {
            return context.getResources().getColor(R.color.push_red);
        } else if (category.equals("category_editor_pick") || category.equals("category_unknown")) {
            return context.getResources().getColor(R.color.push_orange);
        } else if (category.equals("category_topic_update")) {
            return context.getResources().getColor(R.color.push_yellow);
        } else if (category.equals("category_favorite_update")) {
            return context.getResources().getColor(R.color.push_pink);
        } else if (category.equals("category_weather_notification")) {
            return context.getResources().getColor(R.color.push_blue);
        } else if (category.equals("category_interest_update")) {
            return context.getResources().getColor(R.color.push_yellow);
        } else {
            return context.getResources().getColor(R.color.push_green);
        }
    }

    /**
     * Uses the same category tests as getAccentColor; any category not listed shows the tv icon.
     */
    public GoogleMaterial.Icon getIcon() {
        if (category.equals("category_breaking_news")) {
            return GoogleMaterial.Icon.gmd_assignment;
        } else if (category.equals("category_favorite_expiration")) {
            return GoogleMaterial.Icon.gmd_favorite;
        } else if (category.equals("category_comment_related")) {
            return GoogleMaterial.Icon.gmd_comment;
        } else if (category.equals("category_personal_recommend")) {
            return GoogleMaterial.Icon.gmd_person;
        } else if (category.equals("category_must_watch")) {
            return GoogleMaterial.Icon.gmd_whatshot;
        } else if (category.equals("category_editor_pick") || category.equals("category_unknown")) {
            return GoogleMaterial.Icon.gmd_star;
        } else if (category.equals("category_topic_update")) {
            return GoogleMaterial.Icon.gmd_rss_feed;
        } else if (category.equals("category_favorite_update")) {
            return GoogleMaterial.Icon.gmd_favorite;
        } else if (category.equals("category_weather_notification")) {
            return GoogleMaterial.Icon.gmd_wb_sunny;
        } else if (category.equals("category_interest_update")) {
            return GoogleMaterial.Icon.gmd_rss_feed;
        } else {
            return GoogleMaterial.Icon.gmd_tv;
        }
    }

    /**
     * Three more categories get a label here than get a color or icon. An unlisted category
     * returns its raw string, so a pushCategory that was never normalized is shown as it was sent.
     */
    public String getCategoryLabel() {
        if (category.equals("category_breaking_news")) {
            return context.getString(R.string.push_category_breaking_news);
        } else if (category.equals("category_favorite_expiration")) {
            return context.getString(R.string.push_category_favorite_expiration);
        } else if (category.equals("category_comment_related")) {
            return context.getString(R.string.push_category_comment_related);
        } else if (category.equals("category_personal_recommend")) {
            return context.getString(R.string.push_category_personal_recommend);
        } else if (category.equals("category_must_watch")) {
            return context.getString(R.string.push_category_must_watch);
        } else if (category.equals("category_editor_pick") || category.equals("category_unknown")) {
            return context.getString(R.string.push_category_editor_pick);
        } else if (category.equals("category_topic_update")) {
            return context.getString(R.string.push_category_topic_update);
        } else if (category.equals("category_favorite_update")) {
            return context.getString(R.string.push_category_favorite_update);
        } else if (category.equals("category_weather_notification")) {
            return context.getString(R.string.push_category_weather_notification);
        } else if (category.equals("category_interest_update")) {
            return context.getString(R.string.push_category_interest_update);
        } else if (category.equals("category_local_news")) {
            return context.getString(R.string.push_category_local_news_update);
        } else if (category.equals("category_mb_promotion")) {
            return context.getString(R.string.push_category_mb_promotion);
        } else if (category.equals("category_fennetia")) {
            return context.getString(R.string.push_category_fennetia);
        } else {
            return category;
        }
    }

    /**
     * Writes the fields under the keys the constructor reads, so the result can be parsed back.
     * Category goes under category, which the constructor reads only when pushCategory is absent,
     * and a value that already has the prefix passes through the mapping unchanged. isSilent and
     * blockReason are not written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("title", this.title);
            json.put("body", this.body);
            json.put("image", this.image);
            json.put("category", this.category);
            json.put("tag", this.tag);
            json.put("pushId", this.pushId);
            json.put("collapseId", this.collapseId);
            json.put("notificationId", this.notificationId);
            json.put("uri", this.uri);
            json.put("time", this.time);
            json.put("isRead", this.isRead);
            // With org.json, putting a null value removes the key, so a message without data comes
            // back with data null.
            json.put("data", this.data);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the object built so far is still returned.
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Builds a new map on every call; getEventParams returns the same result.
     */
    public ArrayMap toAnalyticsMap() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("pushId", this.pushId);
        params.put("collapseId", this.collapseId);
        params.put("title", this.title);
        params.put("body", this.body);

        // type and pushCategory carry the category in both branches. The data branch adds fields
        // read from data, each of which becomes an empty string when its key is absent.
        if (data == null) {
            params.put("type", this.category);
            params.put("pushCategory", this.category);
        } else {
            params.put("type", this.category);
            params.put("pushCategory", this.category);
            params.put("channelId", this.data.optString("channel"));
            params.put("ref", this.data.optString("default_channel_ref"));

            // 設定影片來源
            final String video = this.data.optString("video");
            // An empty or missing video falls back to default_video_id.
            if (video.equals(""))
                params.put("episodeRef", this.data.optString("default_video_id"));
            else
                params.put("episodeRef", video);

            // 設定 pushClassification
            JSONArray tags = new JSONArray();
            // Tags are split on commas or semicolons, along with any whitespace around them; for
            // example, "a , b;c" gives a, b and c. An empty value leaves an empty array, stored as
            // "[]".
            String tagStr = this.data.optString("push_content_tag").trim();
            if (!tagStr.equals("")) {
                tags = TvUtils.listToJsonArray(Arrays.asList(tagStr.split("\\s*,\\s*|\\s*;\\s*")));
            }
            params.put("pushContentTag", tags.toString());
            params.put("pushClassification", this.data.optString("push_ref"));

            // 設定取消收藏或取消訂閱ID
            params.put("unfavoriteId", this.data.optString("unfavoriteId"));
            params.put("uninterestId", this.data.optString("uninterestId"));

            // 設定kibana內的自訂內容欄位
            for (Iterator<String> it = this.data.keys(); it.hasNext(); ) {
                // Each data key with the prefix tested here is copied with every occurrence of
                // that prefix removed; for example, the prefix followed by source becomes source.
                // Such a key can overwrite an entry of the same name put above.
                final String key = it.next();
                if (key.startsWith("kibana_")) {
                    params.put(key.replace("kibana_", ""), this.data.optString(key));
                }
            }

            // The whole data object is also sent as a JSON string, so the copied fields appear a
            // second time.
            params.put("data", this.data.toString());
        }

        if (!this.blockReason.isEmpty()) {
            params.put("blockReason", this.blockReason);
        }

        params.put("display", this.display);

        return params;
    }

    /**
     * Uses notificationId if it is nonzero, otherwise the hash of collapseId, otherwise the hash
     * of pushId; a string whose hash is 0 also falls through to the next step. The result is
     * written back into notificationId, so later calls return it even if the IDs change.
     */
    public int hashKey() {
        int key = notificationId;
        if (key == 0 && collapseId != null)
            key = collapseId.hashCode();
        if (key == 0 && pushId != null)
            key = pushId.hashCode();

        notificationId = key;
        return key;
    }

    /**
     * Returns a new string and leaves uri itself unchanged. Only play links that lack
     * mediaLogParams get the suffix: for example, a play link ending in ?id=5 gains
     * &mediaLogParams={"launch":"push"} after it.
     */
    public String getDeepLinkUri() {
        String deeplink = this.uri;

        if (deeplink.startsWith("mbfreetv://play?")
                && !deeplink.contains("mediaLogParams")) {
            deeplink += "&mediaLogParams={\"launch\":\"push\"}";
        }
        return deeplink;
    }

    /**
     * Fills pushId only while it is still empty, so an ID parsed from JSON wins over one passed in
     * later; null is ignored.
     */
    public void setPushIdIfAbsent(String pushId) {
        if (pushId != null && this.pushId.isEmpty())
            this.pushId = pushId;
    }

    /**
     * Same rule as setPushIdIfAbsent, applied to collapseId.
     */
    public void setCollapseIdIfAbsent(String collapseId) {
        if (collapseId != null && this.collapseId.isEmpty())
            this.collapseId = collapseId;
    }

    /**
     * Replaces data and re-reads tag and category from it; a null argument changes nothing. Unlike
     * the constructor, this does not map display names or plain keys to the category_ form, and a
     * missing tag resets the old tag to an empty string.
     */
    public void applyData(JSONObject data) {
        if (data != null) {
            this.data = data;
            this.tag = data.optString("tag");
            this.category = data.optString("pushCategory");

            if (this.category.isEmpty())
                this.category = data.optString("category", "category_unknown");
        }
    }

    /**
     * Null arguments are ignored here and in the two setters below, so these fields keep their
     * previous value.
     */
    public void setTitle(String title) {
        if (title != null)
            this.title = title;
    }

    public void setBody(String body) {
        if (body != null)
            this.body = body;
    }

    public void setUri(String uri) {
        if (uri != null)
            this.uri = uri;
    }

    /**
     * Clears only visible; display and retained are left untouched.
     */
    public void hide() {
        this.visible = false;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    /**
     * Replaces any value that hashKey cached earlier.
     */
    public void setNotificationId(int id) {
        this.notificationId = id;
    }

    public void setTime(long timeInMillis) {
        this.time = timeInMillis;
    }

    public ArrayMap getEventParams() {
        return toAnalyticsMap();
    }

    public JSONObject getData() {
        return data;
    }
}
