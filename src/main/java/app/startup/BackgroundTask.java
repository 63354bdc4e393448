/*
 * Runs one of three background jobs chosen by kind, with the three object fields cast to whatever
 * that job needs. Kind 0 loads an avatar file through Glide as a circle-cropped bitmap into a
 * one-slot array that DraritraUserInfoProvider.getAvatar reads after joining the thread. Kind 1
 * logs a playbackIssueViewImpression event with channel and episode parameters. Every other kind
 * adds a card to the recent-cards cache, saves that cache to a file and then swaps the shared
 * in-memory copy.
 */
package app.startup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import java.io.File;
import java.util.concurrent.ExecutionException;

import live.free.tv.InitActivity;
import live.free.tv.utils.TvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.LocalDataStore;
import app.settings.EventTracker;

import app.core.ChannelItem;
import app.core.TvList;
import app.core.IgnoredCardList;

public final class BackgroundTask implements Runnable {
    /**
     * Only 0 and 1 have their own branches, and any other value takes the recent-cards branch; an
     * argument of the wrong type fails with ClassCastException when run casts it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                DraritraUserInfoProvider provider = (DraritraUserInfoProvider) first;
                Bitmap[] tempBitmap = (Bitmap[]) second;
                File avatarFile = (File) third;
                try {
                    InitActivity initActivity = provider.activity;
                    // Glide's blocking get is called here, on the worker thread, and the circle
                    // crop means the bitmap comes back already cut to a circle.
                    FutureTarget<Bitmap> target = Glide.with(initActivity).asBitmap().load(avatarFile)
                            .apply(RequestOptions.circleCropTransform()).submit();
                    // The result is handed back through the shared array; if the load fails or is
                    // interrupted, slot 0 stays null and the caller gets null.
                    tempBitmap[0] = (Bitmap) target.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                ArrayMap<String, Object> params = new ArrayMap<>();
                // Channel and episode fields are merged into one map so that a single impression
                // event carries both.
                EventTracker.addChannelParams((TvList) first, params);
                EventTracker.addEpisodeParams((ChannelItem) second, params);
                EventTracker.logEvent((Context) third, "playbackIssueViewImpression", params);
                break;
            default:
                Context context = (Context) first;
                String listKey = (String) second;
                JSONObject card = (JSONObject) third;
                JSONObject cache = LocalDataStore.getRecentCards(context);
                JSONObject cardsListMap = cache.optJSONObject("recentBrowsedCards");
                if (cardsListMap == null) cardsListMap = new JSONObject();
                // Existing entries go in before the new card, so the card ends up last; this list
                // is built with 30, while the ignored list below uses 100.
                IgnoredCardList itemList = new IgnoredCardList(30);
                JSONArray existingItems = cardsListMap.optJSONArray(listKey);
                if (existingItems != null) {
                    itemList.addAll(TvUtils.jsonArrayToList(existingItems));
                }
                itemList.add(card);
                try {
                    cardsListMap.put(listKey, TvUtils.listToJsonArray(itemList));
                    cache.put("recentBrowsedCards", cardsListMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a card whose extra holds an ignoredWhen object is also recorded under
                // recentDisplayCards, and ignoreCard gets both the card and that object.
                JSONObject extra = card.optJSONObject("extra");
                if (extra != null) {
                    JSONObject ignoredWhenObj = extra.optJSONObject("ignoredWhen");
                    if (ignoredWhenObj != null) {
                        JSONObject ignoredCardsMap = cache.optJSONObject("recentDisplayCards");
                        if (ignoredCardsMap == null) ignoredCardsMap = new JSONObject();
                        // Ignored cards are capped at 100 and read from and written back under
                        // the current list key.
                        IgnoredCardList ignoredList = new IgnoredCardList(100);
                        JSONArray existingIgnored = ignoredCardsMap.optJSONArray(listKey);
                        if (existingIgnored != null) {
                            ignoredList.addAll(TvUtils.jsonArrayToList(existingIgnored));
                        }
                        ignoredList.ignoreCard(card, ignoredWhenObj);
                        try {
                            ignoredCardsMap.put(listKey, TvUtils.listToJsonArray(ignoredList));
                            cache.put("recentDisplayCards", ignoredCardsMap);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The whole cache, with both maps, is saved as JSON text before the in-memory copy
                // is replaced.
                TvUtils.writeFile(context, "freetv_recent_cards.json", cache.toString());
                // The shared cache reference is replaced under LocalDataStore.lock, so code that
                // synchronizes on that lock sees the updated object.
                synchronized(LocalDataStore.lock) {
                    LocalDataStore.recentCardsCache = cache;
                }
                break;
        }
    }
}
