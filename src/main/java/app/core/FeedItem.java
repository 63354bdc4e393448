/*
 * Wraps one feed entry's JSON and flattens it into fields. Each display value is taken from the
 * top level first, then from an "appearance" object, and a few flags are then overridden from
 * "extra". The constructor sets defaults, creates an empty TraceInfo and calls load, which also
 * copies values into a second set of alias fields. setCommentsOn and turnOnEpisodes write back
 * into the JSON so that it stays in step with the fields. The badge, upcoming, sort-key and
 * time-text methods compare programInfo start and end, given in seconds, with the current clock.
 * TraceInfo holds analytics context that applySource and mergeTrace fill in, and ItemBuilder makes
 * a ChannelItem.
 */
package app.core;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.iaa.util.CarouselDimens;
import app.settings.Settings2;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import events.AdapterRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem {
    /**
     * Analytics context carried with an item. The JSON constructor reads back the keys that
     * toString writes, except pageType.
     */
    public static final class TraceInfo {
        public String launch   = "";
        public String from     = "";
        public String recommend = "";
        public String tab      = "";
        public String tabPage  = "";
        public String pageType = "";
        public JSONObject pageInfo;
        public JSONObject feedSource;
        public JSONObject itemPlay;

        public TraceInfo() {
        }

        /**
         * If the string is not valid JSON, the error is printed and every field keeps its initial
         * value: empty strings and null objects.
         */
        public TraceInfo(String json) {
            try {
                JSONObject object = new JSONObject(json);
                launch = object.optString("launch");
                from = object.optString("from");
                recommend = object.optString("recommend");
                tab = object.optString("tab");
                tabPage = object.optString("tabPage");
                pageInfo = object.optJSONObject("pageInfo");
                feedSource = object.optJSONObject("feedSource");
                itemPlay = object.optJSONObject("itemPlay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both tab and from take the source's tab, and pageInfo then refers to the same params
         * object as the source. A null source changes nothing.
         */
        public final void applySource(VectorSource vectorSource) {
            if (vectorSource != null) {
                tab = from = vectorSource.tab;
                tabPage = vectorSource.tabPage;
                pageType = vectorSource.type;
                pageInfo = vectorSource.params;
            }
        }

        @Override
        public final String toString() {
            JSONObject object = new JSONObject();
            try {
                if (TvUtils.isNotEmptyString(launch)) {
                    object.put("launch", launch);
                }
                if (TvUtils.isNotEmptyString(from)) {
                    object.put("from", from);
                }
                if (TvUtils.isNotEmptyString(recommend)) {
                    object.put("recommend", recommend);
                }
                if (TvUtils.isNotEmptyString(tab)) {
                    object.put("tab", tab);
                }
                if (TvUtils.isNotEmptyString(tabPage)) {
                    object.put("tabPage", tabPage);
                }
                if (TvUtils.isNotEmptyString(pageType)) {
                    object.put("pageType", pageType);
                }
                if (TvUtils.isNonEmptyObject(pageInfo)) {
                    object.put("pageInfo", pageInfo);
                }
                if (TvUtils.isNonEmptyObject(feedSource)) {
                    object.put("feedSource", feedSource);
                }
                if (TvUtils.isNonEmptyObject(itemPlay)) {
                    object.put("itemPlay", itemPlay);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * build reads only json, source, ref, mainTitle and thumbnail.
     */
    public static final class ItemBuilder {
        public int    position = -1;
        public String source   = "";
        public String ref      = "";
        public String mainTitle = "";
        public String thumbnail = "";
        public String json     = "";
        public String subTitle = "";
        public boolean enabled = false;
        public boolean visible = false;
        // -1 keeps the channel's own playing order.
        public int playingOrder = -1;
        public boolean commentsOn = false;
        public boolean episodesOn = false;
        public String messageId = "";

        /**
         * A non-empty json string takes priority. If it fails to parse, the error is printed and
         * build falls back to source and ref. Null is returned when either of those is empty; for
         * example, source "a" with ref "" gives null.
         */
        public final ChannelItem build() {
            if (!json.isEmpty()) {
                try {
                    return new ChannelItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (source.isEmpty() || ref.isEmpty()) {
                return null;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("source", source);
                item.put("ref", ref);
                item.put("mainTitle", mainTitle);
                item.put("thumbnail", thumbnail);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            ChannelItem channelItem = new ChannelItem(item);
            return channelItem;
        }
    }

    public String     actionButton;
    public long       createdTime;
    public JSONArray  summaries;
    public boolean    isLive;
    public Boolean    commentsOn;
    public boolean    showExpireBadge = true;
    public String     type;
    public String     itemId;
    public String     source;
    public Boolean    infoPage;
    public String     ranking;
    public String     subTitle;
    public JSONObject meta;
    public long       expireTime;
    public JSONArray  categories;
    public int        newVideoCount;
    public String     description;
    public String     brand;
    public JSONObject extra;
    public String     subscript;
    public String     style;
    public String     forceActionType;
    public String     descriptionSuffixHtml;
    public JSONObject tag;
    public TraceInfo  trace;
    public Boolean    episodesOn;
    public int        availableDays;
    public String     thumbnail;
    public JSONObject duration;
    public String     commentThreadType;
    public JSONObject data;
    public String     mainTitle;
    public String     placeholder;
    public String     thumbnailP;
    public String     imageGravity;
    public String     vectorId;

    /**
     * initTrace must run before load, because load writes into trace. The defaults matter because
     * load assigns expireTime, newVideoCount and showExpireBadge only when their keys are present.
     */
    public FeedItem(JSONObject data) {
        placeholder    = "";
        actionButton   = "";
        createdTime    = 0L;
        expireTime     = 0L;
        showExpireBadge = true;
        newVideoCount  = 0;
        availableDays  = 0;
        initTrace();
        load(data);
    }

    /**
     * May be called again with new JSON. The trace object is kept, but its feedSource and itemPlay
     * are replaced on every call. Fields assigned only under a has() check, such as expireTime,
     * keep the previous load's value when the key is missing.
     */
    public void load(JSONObject theData) {
        data = theData;
        type = data.optString("type");
        vectorId = data.optString("vectorId");
        source   = data.optString("source");

        // _meta overrides the top-level vectorId and supplies the category array, whose first
        // entry becomes category.
        meta = data.optJSONObject("_meta");
        if (meta != null) {
            categories = meta.optJSONArray("category");
            if (meta.has("recommend")) {
                trace.recommend = meta.optString("recommend");
            }
            if (meta.has("vectorId")) {
                vectorId = meta.optString("vectorId");
            }
        }
        commentThreadType = data.optString("commentThreadType");
        commentsOn = data.optBoolean("commentsOn");
        episodesOn  = data.optBoolean("episodesOn");
        // infoPage defaults to true when the key is absent, while commentsOn and episodesOn
        // default to false.
        infoPage   = data.optBoolean("infoPage", true);

        // The id falls back from _id to id, then to ref; for example, {"ref":"r1"} gives "r1". If
        // the id key exists but is empty, ref is not tried.
        itemId = data.optString("_id");
        if (itemId.equals("")) {
            itemId = data.has("id") ? data.optString("id") : data.optString("ref");
        }
        if (data.has("expireTime")) expireTime = data.optLong("expireTime");
        if (data.has("newVideoCount")) newVideoCount = data.optInt("newVideoCount");
        if (data.has("expireBadge")) showExpireBadge = data.optBoolean("expireBadge", true);
        JSONObject appearance = data.optJSONObject("appearance");

        style = data.optString("style");
        // Title order is mainTitle, then tt if that key exists, else title. appearance is
        // consulted only if the result is still empty.
        mainTitle      = data.optString("mainTitle");
        if (mainTitle.equals("")) {
            mainTitle = data.has("tt") ? data.optString("tt") : data.optString("title");
        }
        subTitle = data.optString("subTitle");
        thumbnail = data.optString("thumbnail");
        if (thumbnail.equals("")) {
            thumbnail = data.optString("thumbnailHQ");
        }
        thumbnailP = data.optString("thumbnailP");
        brand      = data.optString("brand");
        subscript  = data.optString("subscript");
        ranking    = data.optString("ranking");
        tag = data.optJSONObject("tag");
        description  = data.optString("description");
        descriptionSuffixHtml = data.optString("descriptionSuffixHtml");
        imageGravity = data.optString("imageGravity");
        summaries    = data.optJSONArray("summaries");

        // Each appearance value fills a field only when the top-level value came out empty or
        // null, so top-level data always wins. brand falls back to source only here, when
        // appearance has no brand key.
        if (appearance != null) {
            if (style.equals("")) {
                style = appearance.optString("style");
            }
            if (mainTitle.equals("")) {
                mainTitle      = appearance.has("mainTitle") ? appearance.optString("mainTitle") : (appearance.has("tt") ? appearance.optString("tt") : appearance.optString("title"));
            }
            if (subTitle.equals("")) {
                subTitle = appearance.optString("subTitle");
            }
            if (thumbnail.equals("")) {
                thumbnail = appearance.has("thumbnail") ? appearance.optString("thumbnail") : appearance.optString("thumbnailHQ");
            }
            if (thumbnailP.equals("")) {
                thumbnailP = appearance.optString("thumbnailP");
            }
            if (brand.equals("")) {
                brand = appearance.has("brand") ? appearance.optString("brand") : source;
            }
            if (subscript.equals("")) {
                subscript = appearance.optString("subscript");
            }
            if (ranking.equals("")) {
                ranking = appearance.optString("ranking");
            }
            if (tag == null) {
                tag = appearance.optJSONObject("tag");
            }
            if (description.equals("")) {
                description = appearance.optString("description");
            }
            if (descriptionSuffixHtml.equals("")) {
                descriptionSuffixHtml = appearance.optString("descriptionSuffixHtml");
            }
            if (imageGravity.equals("")) {
                imageGravity = appearance.optString("imageGravity");
            }
            if (summaries == null) {
                summaries = appearance.optJSONArray("summaries");
            }
        }
        // Without summaries, up to every comment preview message becomes a one-line quoted
        // summary; a preview lacking messages gives an empty list.
        if (summaries == null) {
            JSONObject commentPreview = data.optJSONObject("commentPreview");
            if (commentPreview != null) {
                summaries = new JSONArray();
                JSONArray messages = commentPreview.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject message = messages.optJSONObject(i);
                    JSONObject summary = new JSONObject();
                    try {
                        // A message with content hi becomes {"text":"\"hi\"","maxLines":1}.
                        summary.put("text", "\"" + message.optString("content") + "\"");
                        summary.put("maxLines", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    summaries.put(summary);
                }
            }
        }
        // live counts only as the integer 1. Any "live" key in extra forces isLive on and replaces
        // duration with that object.
        isLive = data.optInt("live") == 1;
        duration = data.optJSONObject("duration");

        extra = data.optJSONObject("extra");
        if (extra != null) {
            if (extra.has("live")) {
                isLive = true;
                duration = extra.optJSONObject("live");
            }
            if (extra.has("commentsOn")) {
                commentsOn = extra.optBoolean("commentsOn");
            }
            if (extra.has("episodesOn")) {
                episodesOn = extra.optBoolean("episodesOn");
            }
            if (extra.has("infoPage")) {
                infoPage = extra.optBoolean("infoPage");
            }
            // onDay is the number of days after install before the item becomes available;
            // isUpcoming and getSortKey read it.
            if (extra.has("available")) {
                JSONObject available = extra.optJSONObject("available");
                availableDays = available.optInt("onDay");
            }
            // Whenever extra exists, these are overwritten, with "" or 0 if extra lacks the keys.
            actionButton = extra.optString("actionBtn");
            createdTime = extra.optLong("created");
        }
        trace.feedSource = CarouselDimens.getFeedSource(data);

        // Reset first, so that a reload whose JSON has no trace.itemPlay clears the old value.
        trace.itemPlay = null;
        JSONObject top = data.optJSONObject("trace");
        if (top != null) {
            trace.itemPlay = top.optJSONObject("itemPlay");
        }

        forceActionType = data.optString("forceShowActionType");
        // The aliases are snapshots taken at the end of load. Later changes to the source fields
        // do not reach them, except that setCommentsOn and turnOnEpisodes also update openComments
        // and openInfo.
        id = itemId;
        json = data;
        subtitle = subTitle;
        image = thumbnail;
        brandLogo = source;
        thumbnailPlaceholder = imageGravity;
        actionType = actionButton;
        scheduleTime = forceActionType;
        subscriptMinDays = availableDays;
        openInfo = episodesOn;
        openComments = commentsOn;
        // An absent or empty category array gives an empty string.
        category = categories != null ? categories.optString(0) : "";
    }

    /**
     * Writes into extra when it exists, otherwise into data, which is where load would read the
     * value from. A reload or toString therefore keeps the change.
     */
    public final void setCommentsOn(boolean turnOn) {
        commentsOn = Boolean.valueOf(turnOn);
        openComments = turnOn;
        try {
            if (extra != null) {
                extra.put("commentsOn", commentsOn);
            } else {
                data.put("commentsOn", commentsOn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flag to the same place load reads it from; nothing in this class turns it off
     * again except a reload.
     */
    public final void turnOnEpisodes() {
        episodesOn = true;
        openInfo = true;
        try {
            if (extra != null) {
                extra.put("episodesOn", episodesOn);
            } else {
                data.put("episodesOn", episodesOn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each non-empty field of other over this item's trace and leaves the rest. The
     * exception is from, where the item's own vector category wins: an item with vectorName
     * "history" keeps from "history" whatever other says.
     */
    public final void mergeTrace(TraceInfo other) {
        if (TvUtils.isNotEmptyString(other.launch)) {
            trace.launch = other.launch;
        }
        if (TvUtils.isNotEmptyString(getVectorCategory())) {
            trace.from = getVectorCategory();
        } else if (TvUtils.isNotEmptyString(other.from)) {
            trace.from = other.from;
        }
        if (TvUtils.isNotEmptyString(other.recommend)) {
            trace.recommend = other.recommend;
        }
        if (TvUtils.isNotEmptyString(other.tab)) {
            trace.tab = other.tab;
        }
        if (TvUtils.isNotEmptyString(other.tabPage)) {
            trace.tabPage = other.tabPage;
        }
        if (TvUtils.isNotEmptyString(other.pageType)) {
            trace.pageType = other.pageType;
        }
        if (TvUtils.isNonEmptyObject(other.pageInfo)) {
            trace.pageInfo = other.pageInfo;
        }
        if (TvUtils.isNonEmptyObject(other.feedSource)) {
            trace.feedSource = other.feedSource;
        }
        if (TvUtils.isNonEmptyObject(other.itemPlay)) {
            trace.itemPlay = other.itemPlay;
        }
    }

    /**
     * programInfo in the JSON takes priority over the duration set by load, which extra.live may
     * have replaced.
     */
    public final JSONObject getProgramInfo() {
        JSONObject programInfo = data.optJSONObject("programInfo");
        return programInfo != null ? programInfo : duration;
    }

    public final String getTitle() {
        JSONObject programInfo = data.optJSONObject("programInfo");
        return programInfo != null ? programInfo.optString("title") : mainTitle;
    }

    /**
     * Checked in order. A newVideoCount above 0 gives "updated". If programInfo exists, start and
     * end (seconds, scaled to ms) decide: before start gives "coming", start through end inclusive
     * gives "live", and after end gives null. Only when programInfo is absent is tag returned. For
     * example, with start 100 and end 200, a time of 200 s is still live and 201 s gives null.
     */
    public final JSONObject getBadge() {
        JSONObject programInfo = data.optJSONObject("programInfo");
        if (newVideoCount > 0) {
            JSONObject newObj = new JSONObject();
            try {
                newObj.put("text", "updated");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return newObj;
        }
        if (programInfo != null) {
            Long nowTime   = Long.valueOf(System.currentTimeMillis());
            Long startTime = Long.valueOf(programInfo.optLong("start") * 1000);
            Long endTime   = Long.valueOf(programInfo.optLong("end") * 1000);
            try {
                if (nowTime.longValue() < startTime.longValue()) {
                    JSONObject comingObj = new JSONObject();
                    comingObj.put("text", "coming");
                    return comingObj;
                }
                if (nowTime.longValue() >= startTime.longValue() && nowTime.longValue() <= endTime.longValue()) {
                    JSONObject liveObj = new JSONObject();
                    liveObj.put("text", "live");
                    return liveObj;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        return tag;
    }

    /**
     * By default the text comes from createdTime in seconds. History items use lastPlayedTime in
     * seconds or, when that is 0, time without the ×1000 scaling. Reminder items use the
     * programInfo start, or empty text when there is none.
     */
    public final String getTimeText(Context context) {
        String category   = getVectorCategory();
        String timeText   = TvUtils.formatPostTime(createdTime * 1000, context);
        if (category.equals("history")) {
            long lastPlayedTime = data.optLong("lastPlayedTime") * 1000;
            if (lastPlayedTime == 0L) {
                lastPlayedTime = data.optLong("time");
            }
            timeText = TvUtils.formatPostTime(lastPlayedTime, context);
        } else if (category.equals("reminder")) {
            JSONObject programInfo = getProgramInfo();
            if (programInfo == null) {
                timeText = "";
            } else {
                timeText = TvUtils.formatPostTime(programInfo.optLong("start") * 1000, context);
            }
        }
        return timeText;
    }

    /**
     * Items that are not upcoming sort as 0. For the others, the key is the later of the program
     * start and the install time plus availableDays in ms; for example, availableDays 2 with
     * install time t gives t + 172800000.
     */
    public final long getSortKey(Context context) {
        if (!isUpcoming(context)) {
            return 0L;
        }
        JSONObject programInfo = getProgramInfo();
        long startTime = programInfo != null ? programInfo.optLong("start") * 1000 : 0L;
        long installTime = Settings2.getFirstLaunchTime(context) * 1000;
        long availableTime = (long) availableDays * 86400000L + installTime;
        return Math.max(startTime, availableTime);
    }

    /**
     * vectorName wins. Otherwise vectorId is matched by substring in a fixed order, so
     * "x_search_data" gives "search" because _search is tested before _data. A non-empty id that
     * matches nothing gives "channels", and an empty id gives empty.
     */
    public final String getVectorCategory() {
        String category = data.optString("vectorName");
        if (category.equals("")) {
            String currentVectorId = vectorId;
            RecyclerView.RecycledViewPool viewPool = TvUtils.feedViewPool;
            category = (currentVectorId == null || currentVectorId.equals("")) 
                ? "" 
                : (currentVectorId.contains("interest:") ? "interest" : (currentVectorId.contains("_interests") ? "interests" : (currentVectorId.contains("_search") ? "search" : (currentVectorId.contains("_data") ? "data" : (currentVectorId.contains("_newsfeed") ? "news" : (currentVectorId.contains("_dramas") ? "dramas" : "channels"))))));
        }
        return category;
    }

    /**
     * Reads extra afresh from data, not from the field. A missing or 0 viewCount gives empty text
     * instead of a formatted count.
     */
    public final String getViewCountText(Context context) {
        JSONObject extra = data.optJSONObject("extra");
        if (extra == null) {
            return "";
        }
        long viewCount = extra.optLong("viewCount");
        return viewCount == 0L ? "" : String.format(context.getResources().getString(R.string.view_count_text), TvUtils.formatCompactNumber(viewCount));
    }

    /**
     * Needs both a "live" badge and the item's own live flag, so a current programInfo window
     * alone is not enough.
     */
    public final boolean isLiveNow() {
        JSONObject badge = getBadge();
        if (badge != null && badge.optString("text").equals("live")) {
            return isLive;
        }
        return false;
    }

    /**
     * An item is upcoming while fewer days have passed since install than availableDays.
     * Otherwise, with no new videos and a future programInfo start, it is upcoming unless extra
     * has tvListId. Anything else falls back to getBadge saying "coming", which without
     * programInfo means the tag's text.
     */
    public final boolean isUpcoming(Context context) {
        if (TvUtils.daysSinceInstall(context) < availableDays) {
            return true;
        }
        if (data == null) {
            return false;
        }
        int newVideoCount = data.has("newVideoCount") ? data.optInt("newVideoCount") : 0;
        JSONObject extra = data.optJSONObject("extra");
        JSONObject programInfo = data.optJSONObject("programInfo");
        if (newVideoCount <= 0 && programInfo != null) {
            Long nowTime = Long.valueOf(System.currentTimeMillis());
            Long startTime = Long.valueOf(programInfo.optLong("start") * 1000);
            if (nowTime.longValue() < startTime.longValue()) {
                return extra == null || !extra.has("tvListId");
            }
        }
        JSONObject badge = getBadge();
        return badge != null && badge.optString("text").equals("coming");
    }
    
    public final String getActionButton() {
        return actionButton;
    }
    
    public final String getBrand() {
        return brand;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final String getId() {
        return itemId;
    }
    
    public final String getImageGravity() {
        return imageGravity;
    }
    
    public final JSONObject getJson() {
        return data;
    }
    
    public final String getRanking() {
        return ranking;
    }
    
    public final String getSource() {
        return source;
    }
    
    public final String getSubTitle() {
        return subTitle;
    }
    
    public final String getSubscript() {
        return subscript;
    }
    
    public final JSONArray getSummaries() {
        return summaries;
    }
    
    public final String getThumbnail() {
        return thumbnail;
    }
    
    public final String getPosterThumbnail() {
        // A literal "null" string counts as missing, so thumbnailP "null" returns thumbnail.
        if (thumbnailP.isEmpty() || thumbnailP.equals("null")) {
            return thumbnail;
        }
        return thumbnailP;
    }
    
    public final String getType() {
        return type;
    }
    
    public final boolean isInvalid() {
        // The default expireTime of 0 does not make an item invalid; only a negative value or the
        // invalid flag does.
        return expireTime < 0 || data.optBoolean("invalid");
    }
    
    public final boolean isLive() {
        return isLive;
    }
    
    @Override
    public final String toString() {
        return data.toString();
    }
    
    /**
     * load never calls this, so the trace otherwise persists across reloads.
     */
    public void initTrace() {
        trace = new TraceInfo();
    }

    // The names other classes read these fields under, copied at the end of load().
    public String id;
    public JSONObject json;
    public String subtitle;
    public String image;
    public String brandLogo;
    public String thumbnailPlaceholder;
    public String actionType;
    public String scheduleTime;
    public int subscriptMinDays;
    // The first category of _meta, or empty.
    public String category;
    // The player opens the episodes or the comments page first when these are on.
    public boolean openInfo;
    public boolean openComments;

    /**
     * This method and the four after it are other names for existing methods and add no logic.
     */
    public final JSONObject getStickerTag() {
        return getBadge();
    }

    public final String getPortraitThumbnail() {
        return getPosterThumbnail();
    }

    public final String getPlaybackSource() {
        return getVectorCategory();
    }

    public final boolean isRemoved() {
        return isInvalid();
    }

    /**
     * Only upcoming items take a reminder.
     */
    public final boolean usesReminder(Context context) {
        return isUpcoming(context);
    }

    /**
     * Lets the lists that show this item redraw it, e.g. its watch progress.
     */
    public final void notifyChanged() {
        // The posted event carries no reference to this item.
        EventBus.getDefault().post(new AdapterRefreshEvent());
    }
}
