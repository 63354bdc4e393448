/*
 * Runnable with three untyped slots and a tag; run() casts the slots to the types the tag's branch
 * needs and performs one UI or data step. Its branches forward social-connect and text results to
 * the profile dialog, show an email-failure dialog, gate a nickname action, switch a channel info
 * button to its favorited look, log an ad request, and, in the default branch, add one channel to
 * local favorites. The favorite path saves the merged list, refreshes badges, posts analytics and
 * category or interest tasks to handlers, syncs the user library, and may show an email or rating
 * prompt. Slot types must match the tag, or a ClassCastException follows.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.draritra.vlive.protocol.model.response.ConnectFacebookResponse;
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;

import app.core.ApiClient;
import app.core.TvList;

import app.dialogs.DialogHelper;
import app.dialogs.RatingDialog;

import events.SpotlightEvent;

import app.push.PushUtils;

import app.registration.ActivityUtils;

import java.util.Map;

import live.free.tv.GlobalApplication;
import live.free.tv.MainPage;
import live.free.tv.MainPageBadgeUpdater;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.CategoryScoreUpdater;
import app.home.PreferencesCache;
import app.home.SnackbarHelper;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.InterestFavoriteEventTask;
import app.settings.LocalDataStore;
import app.settings.Settings2;
import app.settings.BadgeFlags;

import app.startup.StartupTask;

public final class DialogCallback implements Runnable {
    /**
     * What each of the three slots holds depends on tag; each branch of run() casts them
     * differently.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int tag;

    public DialogCallback(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Constructor for the add-to-favorites path: tag 6 has no case label, so it runs the default
     * branch, with second as the source label and third as the channel.
     */
    public DialogCallback(Context first, String second, TvList third) {
        this.tag = 6;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0:
                UserProfileDialogFragment.onFacebookConnected((UserProfileDialogFragment) this.first, (String) this.second, (ConnectFacebookResponse) this.third);
                break;
            case 1:
                UserProfileDialogFragment.handleTextResult((UserProfileDialogFragment) this.first, (String) this.second, (String) this.third);
                break;
            case 2:
                DialogHelper.createSendEmailFailureDialog((Context) this.first, (String) this.second, (String) this.third).show();
                break;
            case 3:
                Context context = (Context) this.first;
                Runnable runnable = (Runnable) this.second;
                EditText editText = (EditText) this.third;
                // If the nickname has not been edited yet, the supplied runnable runs at once;
                // otherwise a deferred action on the EditText is posted to the main thread after
                // 500 ms.
                if (!Settings2.hasEditedNickname(context)) {
                    runnable.run();
                    break;
                } else {
                    GlobalApplication.postToMainDelayed(new DeferredActionRunnable(6, context, editText), 500L);
                    break;
                }
            case 4:
                ChannelInfoFragment channelInfoFragment = (ChannelInfoFragment) this.first;
                ImageView imageView = (ImageView) this.second;
                TextView textView = (TextView) this.third;
                // Switches the button to its favorited look with a pink outline, a done icon and
                // pink text; setVisibility(4) is View.INVISIBLE, so the hidden hint keeps its
                // space in the layout.
                int color = channelInfoFragment.activity.getResources().getColor(R.color.freetv_pink);
                channelInfoFragment.actionButtonLayout.setBackgroundResource(R.drawable.bg_capsule_outline_pink);
                channelInfoFragment.saveToUpdateTextView.setVisibility(4);
                TvUtils.setMaterialIcon(imageView, "gmd_done");
                TvUtils.tintImage(imageView, color);
                textView.setText(channelInfoFragment.activity.getString(R.string.favorited));
                textView.setTextColor(color);
                break;
            case 5:
                Map map = (Map) this.first;
                String adTiming = (String) this.second;
                Context adContext = (Context) this.third;
                // A null map is replaced with a fresh ArrayMap so adTiming can still be added; a
                // map supplied by the caller is changed in place.
                if (map == null) {
                    map = new ArrayMap();
                }
                map.put("adTiming", adTiming);
                EventTracker.logEvent(adContext, "appRequestToShowAd", map);
                break;
            default:
                Context favoriteContext = (Context) this.first;
                TvList channel = (TvList) this.third;
                String source = (String) this.second;

                Handler handler = LocalDataStore.workerHandler;
                // Nothing happens if the channel is already a favorite, which keeps a second entry
                // for it out of the list.
                if (!LocalDataStore.isFavorite(favoriteContext, channel.itemId)) {
                    channel.getTitle();
                    try {
                        // Rebuilds the favorites array by copying every stored entry, then appends
                        // the new channel's feed item at the end before saving.
                        JSONArray favoritesArray = LocalDataStore.getFavorites(favoriteContext);
                        JSONArray mergedFavorites = new JSONArray();

                        for (int i = 0; i < favoritesArray.length(); i++) {
                            JSONObject itemObj = favoritesArray.optJSONObject(i);
                            mergedFavorites.put(itemObj);
                        }

                        JSONObject feedObj = LocalDataStore.buildFeedItems(channel.json);
                        mergedFavorites.put(feedObj);
                        LocalDataStore.saveFavorites(favoriteContext, mergedFavorites);

                        // Only a MainPage context gets the badge refresh, posted to its UI thread.
                        if (favoriteContext instanceof MainPage) {
                            MainPage mainPage = (MainPage) favoriteContext;
                            mainPage.runOnUiThread(new MainPageBadgeUpdater(mainPage));
                        }

                        // Favorites added from onboarding give no feedback; otherwise a snackbar
                        // appears if the spotlight was already shown, and if not, a SpotlightEvent
                        // is posted on the EventBus.
                        if (!source.equals("onboarding")) {
                            if (Boolean.valueOf(GuidePrefs.getBoolean(favoriteContext, "isShownFavoriteSpotlight", BadgeFlags.defaultFlagL.booleanValue())).booleanValue()) {
                                SnackbarHelper.getInstance();
                                SnackbarHelper.showActionSnackbar(favoriteContext, 1, null, 0);
                            } else {
                                EventBus.getDefault().post(new SpotlightEvent());
                            }
                        }

                        // The interest and favorite analytics task runs on the tracker's handler,
                        // not on this thread.
                        Handler handler2 = EventTracker.getHandler(favoriteContext);
                        InterestFavoriteEventTask taskForInterest = new InterestFavoriteEventTask(channel, source, favoriteContext, 2);
                        handler2.post(taskForInterest);

                        // For each category string in the channel meta, a {vectorId, ref} pair is
                        // built; for example, categories ["news","sports"] give two entries that
                        // share the channel's vectorId, and these go to a CategoryScoreUpdater on
                        // the worker.
                        JSONObject categoryArray = channel.meta;
                        if (categoryArray != null) {
                            JSONArray categoryItems = categoryArray.optJSONArray("category");
                            JSONArray categoryItemsArray = new JSONArray();

                            if (categoryItems != null) {
                                for (int i = 0; i < categoryItems.length(); i++) {
                                    JSONObject itemRef = new JSONObject();
                                    itemRef.put("vectorId", channel.vectorId);
                                    itemRef.put("ref", categoryItems.optString(i));
                                    categoryItemsArray.put(itemRef);
                                }
                                Object lock = PreferencesCache.lock;
                                LocalDataStore.postToWorker(new CategoryScoreUpdater(5, favoriteContext, categoryItemsArray));
                            }

                            // Channels whose itemId starts with "interest" also pass their meta
                            // interests array, when it is non-empty, to a StartupTask on the
                            // worker.
                            if (channel.itemId.startsWith("interest")) {
                                JSONArray interests = channel.meta.optJSONArray("interests");
                                if (interests != null && interests.length() > 0) {
                                    Object lock = PreferencesCache.lock;
                                    LocalDataStore.postToWorker(new StartupTask(interests, "favorite", favoriteContext, 1));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON failure skips the remaining steps inside the try, but the library
                        // update and push steps below still run.
                        e.printStackTrace();
                    }
                    ApiClient.updateUserLibrary(favoriteContext);

                    PushUtils pushUtils = PushUtils.getInstance();
                    pushUtils.postIfAllowed(favoriteContext);

                    // A prompt is considered only on MainPage, and only when no player is open or
                    // an ad is playing; the email dialog takes priority over the rating dialog,
                    // and either one is shown through runOnUiThread.
                    if ((favoriteContext instanceof MainPage) &&
                            (!((MainPage) favoriteContext).playerContainer.playerOpen || ((MainPage) favoriteContext).playerContainer.adPlaying)) {

                        if (EmsPopupConditions.shouldShowPopup((Context) this.first, "addToFavorites", false)) {
                            Dialog emailDialog = DialogHelper.createEditEmailDialog((Context) favoriteContext,
                                    EmsPopupConditions.getEmailTitle((Context) this.first, "addToFavorites"),
                                    EmsPopupConditions.getEmailMessage((Context) this.first, "addToFavorites"),
                                    EmsPopupConditions.getEmailPositiveMessage((Context) this.first, "addToFavorites"),
                                    EmsPopupConditions.getEmailNegativeMessage((Context) this.first, "addToFavorites"),
                                    EmsPopupConditions.getDialogImage((Context) this.first, "addToFavorites"),
                                    EmsPopupConditions.isCloseEnabled((Context) this.first, "addToFavorites"),
                                    "favorite");
                            ((MainPage) favoriteContext).runOnUiThread(emailDialog::show);
                        } else if (ActivityUtils.shouldShowRating(favoriteContext)) {
                            ((MainPage) favoriteContext).runOnUiThread(new RatingDialog(favoriteContext, "favorite")::show);
                        }
                    }
                    break;
                }
                break;
        }
    }
}
