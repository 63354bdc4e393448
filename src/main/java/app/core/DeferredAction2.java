/*
 * A Runnable whose work is chosen by actionType. Type 0 plays a URL in MainPage's player, or shows
 * a web-view dialog when the URL is empty. Any other type logs an "adFail" event and reuses the
 * five string fields as ad parameters.
 */
package app.core;

import android.content.Context;
import android.util.ArrayMap;

import app.dialogs.DialogHelper;
import app.settings.EventTracker;
import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredAction2 implements Runnable {
    public final int actionType;
    public final String url;
    public final String referrer;
    public final String title;
    public final String defaultTitle;
    public final String thumbnailUrl;
    public final Context context;

    /**
     * The arguments map to fields in order. For non-zero action types, the five strings hold the
     * ad type, timing, unit id, network and error.
     */
    public DeferredAction2(String url, String referer, String title, String defaultTitle, String thumbnail, Context c, int actionType) {
        this.actionType = actionType;
        this.url = url;
        this.referrer = referer;
        this.title = title;
        this.defaultTitle = defaultTitle;
        this.thumbnailUrl = thumbnail;
        this.context = c;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0: {
                String targetUrl = this.url;
                String title = this.title;
                String defaultTitle = this.defaultTitle;
                // When the URL is non-empty, this context must be a MainPage, because it is cast
                // below.
                Context context = this.context;
                String referrer = this.referrer;
                String thumbnailUrl = this.thumbnailUrl;
                // Open Video
                if (TvUtils.isNotEmptyString(targetUrl)) {
                    JSONObject j = new JSONObject();
                    try {
                        j.put("type", "video");
                        j.put("source", "fullscreenWeb");
                        j.put("ref", referrer);
                        JSONObject tp = new JSONObject();
                        // defaultTitle is used only when title is null; an empty title is kept as
                        // is.
                        tp.put("mainTitle", title != null ? title : defaultTitle);
                        tp.put("thumbnail", thumbnailUrl);
                        j.put("appearance", tp);
                    } catch (JSONException e) {
                        // If a put fails, the partly filled object is still passed to ChannelItem.
                        e.printStackTrace();
                    }
                    ChannelItem c = new ChannelItem(j);
                    JSONObject rfj;
                    try {
                        // The toString round trip copies c.data, so adding "_id" leaves the item's
                        // own data unchanged. A ref "abc" gives "_id" "standalone:abc". If the
                        // copy fails, c.data is used with no id.
                        rfj = new JSONObject(c.data.toString());
                        rfj.put("_id", "standalone:" + c.ref);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        rfj = c.data;
                    }
                    final TvList d = new TvList(rfj, c);
                    MainPage p = (MainPage) context;
                    // The share action is set before playback starts, using the same TvList and
                    // ChannelItem.
                    p.playerContainer.mInfoView.setShareAction(new MultiTaskRunnable(context, d, c, targetUrl, defaultTitle, title));
                    p.playerContainer.playEpisode(d, c, 0, true, true);
                } else {
                    DialogHelper.createWebViewDialog(context, defaultTitle, referrer, "inAppBrowser").show();
                }
                break;
            }
            // This branch covers every actionType except 0.
            default: {
                String adType = this.url;
                String adTiming = this.referrer;
                String adUnitId = this.title;
                String adNetwork = this.defaultTitle;
                String adError = this.thumbnailUrl;
                ArrayMap<String, Object> p = new ArrayMap<>();
                p.put("adType", adType);
                p.put("adTiming", adTiming);
                p.put("adUnitId", adUnitId);
                p.put("adNetwork", adNetwork);
                p.put("adError", adError);
                EventTracker.logEvent(context, "adFail", p);
                break;
            }
        }
    }
}
