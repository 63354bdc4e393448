/*
 * A feed entry that is a list of channel items. load copies list settings from the inherited data
 * object, lets values under extra take precedence, and fills the alias fields that other classes
 * read. getItems lazily turns data's items (or videos) into ChannelItems, pushing the list's
 * source and player settings down into each item. getPrograms, getAppearanceEpisodes and
 * getRecommend read other parts of data. setTvListId writes back into data so a later load sees
 * the id, and prepare only toggles whether getRecommend returns anything.
 */
package app.core;

import android.content.Context;

import androidx.collection.ArraySet;

import app.settings.LocalDataStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TvList extends FeedItem {

    public String ref;

    /**
     * Playback order taken from data or extra; 1 when neither gives one.
     */
    public int playingOrder;
    public String tvListId;
    public String hint;
    public String hintImage;
    /**
     * Set of attribution strings read from extra, so a repeated entry is kept once; initTrace
     * creates it.
     */
    public ArraySet<String> attributions;
    /**
     * Items cache: getItems parses data only while this is null or empty.
     */
    public ArrayList<ChannelItem> items;
    /**
     * Programs cache, which getPrograms builds once.
     */
    public ArrayList<ItemWithProgram> programs;
    public boolean loaded = false;
    public boolean playable = true;
    /**
     * Boxed flag, false unless extra sets isCoupon.
     */
    public Boolean isCoupon = false;

    public long lastUpdated = -1L;

    public TvList(JSONObject json) {
        super(json);
    }

    /**
     * Appends the given item after construction. Because getItems only parses when items is empty,
     * such a list serves this item instead of data's items.
     */
    public TvList(JSONObject json, ChannelItem item) {
        this(json);
        items.add(item);
    }

    @Override
    public void load(JSONObject json) {
        super.load(json);
        // Values are read from data, not from the json argument; top-level values come first, and
        // extra overrides each key only when it is present.
        ref = data.optString("ref");
        playingOrder = data.optInt("playingOrder", 1);
        hint = data.optString("hint");
        hintImage = data.optString("hintImage");

        JSONObject extra = data.optJSONObject("extra");
        if (extra != null) {
            if (extra.has("playingOrder")) {
                playingOrder = extra.optInt("playingOrder", 1);
            }
            if (extra.has("hint")) hint = extra.optString("hint");
            if (extra.has("hintImage")) hintImage = extra.optString("hintImage");
            if (extra.has("tvListId")) tvListId = extra.optString("tvListId");
            if (extra.has("playable")) playable = extra.optBoolean("playable");
            if (extra.has("itemsHeader")) {
                String header = extra.optString("itemsHeader");
            }
            if (extra.has("isCoupon")) isCoupon = extra.optBoolean("isCoupon");
            if (extra.has("attributions")) {
                JSONArray attributions = extra.optJSONArray("attributions");
                if (attributions != null) {
                    // Entries are added to the existing set rather than a fresh one, so a second
                    // load keeps the earlier attributions.
                    for (int i = 0; i < attributions.length(); i++) {
                        this.attributions.add(attributions.optString(i));
                    }
                }
            }
        }
        channelId = itemId;
        commentType = commentThreadType;
        // Both description aliases take the same inherited value.
        descriptionSuffix = extraDescription = descriptionSuffixHtml;
        // Both flags are true only when extra exists and its playable is false. For example, extra
        // {"playable":false} gives true, while no extra or no playable key gives false.
        hidden = localOnly = extra != null && !extra.optBoolean("playable", true);
        sourceTag = source;
        channelType = type;
        hasChannelInfo = infoPage;
    }

    public ArrayList<ChannelItem> getAppearanceEpisodes() {
        ArrayList<ChannelItem> appearanceEpisodes = new ArrayList<>();
        // Built fresh on each call from data's appearanceEpisodes, skipping entries that are not
        // objects; the result is empty when the key is missing.
        JSONArray episodes = data.optJSONArray("appearanceEpisodes");
        if (episodes != null) {
            for (int i = 0; i < episodes.length(); i++) {
                JSONObject episode = episodes.optJSONObject(i);
                if (episode != null) appearanceEpisodes.add(new ChannelItem(episode));
            }
        }
        return appearanceEpisodes;
    }

    public List<ChannelItem> getItems() {
        if (items == null || items.size() == 0) {
            items = new ArrayList<>();

            // items wins, and videos is used only when items is missing or empty.
            JSONArray itemsArray = data.optJSONArray("items");
            if (itemsArray == null || itemsArray.length() == 0) {
                itemsArray = data.optJSONArray("videos");
            }
            if (itemsArray != null && itemsArray.length() != 0) {
                JSONArray copy = new JSONArray();
                try {
                    // Parsing a string copy gives independent objects, so the defaults written
                    // below leave data unchanged. If parsing fails, the copy stays empty and no
                    // item is added.
                    copy = new JSONArray(itemsArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < copy.length(); i++) {
                    JSONObject item = copy.optJSONObject(i);
                    if (item != null) {
                        try {
                            // Each item inherits the list's source when it has none of its own.
                            if (!item.has("source")) {
                                item.put("source", data.optString("source"));
                            }
                            // A video without extra gets an empty extra, so the defaults below go
                            // into extra, where ChannelItem.load gives them precedence.
                            if (item.optString("type").equals("video") && !item.has("extra")) {
                                item.put("extra", new JSONObject());
                            }
                            JSONObject extra = item.optJSONObject("extra");
                            if (extra != null) {
                                // Each default is copied only when the item lacks it, so
                                // item-level settings win over the list's.
                                if (!extra.has("urlParameters")) {
                                    extra.put("urlParameters", data.optJSONObject("urlParameters"));
                                }
                                if (!extra.has("userAgent")) {
                                    extra.put("userAgent", data.optJSONObject("userAgent"));
                                }
                                if (!extra.has("customLoading")) {
                                    extra.put("customLoading", data.optJSONObject("customLoading"));
                                }
                                if (!extra.has("cookieEnabled")) {
                                    extra.put("cookieEnabled", data.optBoolean("cookieEnabled"));
                                }
                                // fromAsset names an entry under data.assets whose keys are merged
                                // into extra without replacing existing ones. A missing assets
                                // object or key throws, which is caught, and the item is still
                                // added with the defaults already set.
                                if (extra.has("fromAsset")) {
                                    String key = extra.optString("fromAsset");
                                    JSONObject asset = data.getJSONObject("assets").getJSONObject(key);
                                    for (Iterator<String> iter = asset.keys(); iter.hasNext(); ) {
                                        String k = iter.next();
                                        if (!extra.has(k)) {
                                            extra.put(k, asset.opt(k));
                                        }
                                    }
                                }
                            } else {
                                // Without an extra object, the defaults go onto the item itself,
                                // where ChannelItem.load reads them at top level.
                                if (!item.has("urlParameters")) {
                                    item.put("urlParameters", data.optJSONObject("urlParameters"));
                                }
                                if (!item.has("userAgent")) {
                                    item.put("userAgent", data.optJSONObject("userAgent"));
                                }
                                if (!item.has("customLoading")) {
                                    item.put("customLoading", data.optJSONObject("customLoading"));
                                }
                                if (!item.has("cookieEnabled")) {
                                    item.put("cookieEnabled", data.optBoolean("cookieEnabled"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The item is added even when setting its defaults threw part-way.
                        items.add(new ChannelItem(item));
                    }
                }
            } else {
                // A list with no items or videos becomes a single item built from its own data, so
                // on this path the result is never empty.
                items.add(new ChannelItem(data));
            }
        }
        return items;
    }

    public List<ItemWithProgram> getPrograms() {
        // Unlike getItems, only null triggers parsing, so an empty programs array is not read
        // again.
        if (programs == null) {
            programs = new ArrayList<>();
            JSONArray programsJSON = data.optJSONArray("programs");
            if (programsJSON != null) {
                for (int i = 0; i < programsJSON.length(); i++) {
                    JSONObject p = programsJSON.optJSONObject(i);
                    if (p != null) programs.add(new ItemWithProgram(this, p));
                }
            }
        }
        return programs;
    }

    public JSONObject getRecommend() {
        // Returns null when recommendations were switched off via prepare or setRecommendEnabled,
        // or when TvUtils.isNonEmptyObject rejects data.
        if (recommendEnabled && TvUtils.isNonEmptyObject(data)) {
            return data.optJSONObject("recommend");
        }
        return null;
    }

    public int getPlayingOrder() {
        return playingOrder;
    }

    public String getRef() {
        return ref;
    }

    public void setTvListId(String id) {
        this.tvListId = id;
        try {
            // Creates extra when it is absent, so the id is kept in data and a later load, which
            // reads extra.tvListId, restores it.
            if (!data.has("extra")) {
                JSONObject newExtra = new JSONObject();
                data.put("extra", newExtra);
            }
            JSONObject extra = data.optJSONObject("extra");
            extra.put("tvListId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initTrace() {
        super.initTrace();
        // Fresh, empty items make the next getItems parse data again; attributions also start
        // empty.
        items = new ArrayList<>();
        attributions = new ArraySet<>();
    }

    // The names other classes read these fields under, copied at the end of load().
    public String channelId;
    public String commentType;
    public String descriptionSuffix;
    public String extraDescription;
    // A list that cannot be played is left out of resuming and progress.
    public boolean hidden;
    public boolean localOnly;
    public String sourceTag;
    public String channelType;
    public boolean hasChannelInfo;
    // The comment to open the composer for; null opens none.
    public String composerId;
    /**
     * True by default, so getRecommend returns data's recommend object until prepare(false) is
     * called.
     */
    public boolean recommendEnabled = true;

    public String getCategory() {
        return category;
    }

    public List<ChannelItem> getEpisodes() {
        return getItems();
    }

    public void enableEpisodes() {
        turnOnEpisodes();
    }

    public String getName() {
        return getTitle();
    }

    /**
     * Reminders of a live list are keyed by the ref alone, others by the ref and the sort key.
     */
    public boolean usesPlainRef(Context context) {
        // The context is unused, and the choice depends only on isLiveNow.
        return isLiveNow();
    }

    public long getRefSuffix(Context context) {
        // The ref suffix and the sort value both come from the same getSortKey.
        return getSortKey(context);
    }

    public long getSortValue(Context context) {
        return getSortKey(context);
    }

    public boolean isUnavailable() {
        return isInvalid();
    }

    public boolean isValid(Context context) {
        // The context is unused, and the result is the opposite of isUnavailable.
        return !isInvalid();
    }

    /**
     * True once the list's program has ended.
     */
    public boolean isFinished() {
        JSONObject programInfo = data.optJSONObject("programInfo");
        // end is in seconds and is scaled to milliseconds; for example, end 1000 counts as
        // finished once the clock passes 1000000 ms. A missing end reads as 0, so a list with
        // programInfo but no end counts as finished, and one without programInfo never does.
        return programInfo != null && System.currentTimeMillis() > programInfo.optLong("end") * 1000;
    }

    public boolean isFavorite(Context context) {
        // Favorites are looked up by the inherited itemId.
        return LocalDataStore.isFavorite(context, itemId);
    }

    public boolean isActionButtonVisible(Context context) {
        // Visible only when actionButton is a non-empty string.
        return TvUtils.isNotEmptyString(actionButton);
    }

    public boolean isToggleable(Context context) {
        // Toggling is allowed only while the list is upcoming.
        return isUpcoming(context);
    }

    /**
     * Readies the list for the player; without recommend its recommendations are left out.
     */
    public void prepare(boolean recommend) {
        setRecommendEnabled(recommend);
    }

    public void setRecommendEnabled(boolean enabled) {
        recommendEnabled = enabled;
    }
}
