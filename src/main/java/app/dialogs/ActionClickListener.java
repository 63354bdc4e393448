/*
 * A single click listener whose behaviour is chosen by the integer mode; the three Object fields
 * are cast back in onClick to whatever types that mode expects. Mode 0 logs a close and dismisses
 * a popup, and mode 1 sends the user to a forum group found by matching a channel id against a
 * stored JSON mapping. Mode 2 leaves a rating dialog for the Play Store and records the visit,
 * mode 3 shows a prefecture picker, mode 4 steps back in onboarding, and any other mode opens a
 * tweet link in an in-app web view. The constructor used must store objects of the types the
 * chosen mode casts to, or onClick throws ClassCastException.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import java.util.HashMap;
import java.util.List;

import app.carousel.TweetItem;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.ClickHandler;
import app.settings.Settings2;
import app.settings.SettingsStore;

import live.free.tv.MainPage;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Per mode: a Context (modes 0 to 2), a VectorPagerFragment (mode 3), an OnboardingPage (mode
     * 4) or a TweetItem (default).
     */
    public final Object context;
    /**
     * Per mode: the dialog to close, the prefecture display strings (mode 3), a Runnable (mode 4)
     * or the link URL (default).
     */
    public final Object dialog;
    /**
     * Per mode: the channel name, the JSON carrying "channel", the campaign code, the prefecture
     * pairs, the "onboarding" tag or the link title.
     */
    public final Object data;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:{

                Context  context = (Context) this.context;
                String channel = (String) data;
                AppCompatDialog dialog = (TransparentDialog) this.dialog;

                EventTracker.logClose(context, channel, "dialog");
                dialog.dismiss();
                // EmsPopupConditions.skipShow is reset only when the popup came from the "random"
                // channel; closing it from any other channel leaves the flag as it was.
                if(channel.equals("random")){
                    EmsPopupConditions.skipShow = false;
                }
                break;
            }
            case 1:{

                Context  context = (Context) this.context;
                JSONObject jsonObject = (JSONObject) data;
                Dialog d = (BaseAlertDialog) dialog;

                HashMap<String, Double> values = Settings2.values;
                // The mapping falls back to "{}", so with nothing stored getJSONArray("forums")
                // throws, the outer catch prints it and no group is dispatched.
                JSONObject forums = SettingsStore.getJsonObject(context, "channelIdMappingForumConfig", "{}");
                try {
                    JSONArray forumArray = forums.getJSONArray("forums");
                    for(int i = 0; i < forumArray.length(); i++){
                        // The per-entry try means a malformed forum entry is printed and skipped,
                        // and later entries are still checked.
                        try {
                            JSONObject item  = forumArray.getJSONObject(i);
                            String groupName = item.getString("name");
                            JSONArray channelIds = item.getJSONArray("channelIds");
                            for(int j = 0; j < channelIds.length(); j++) {
                                String channelId = channelIds.getString(j);
                                if (jsonObject.optString("channel").equals(channelId)) {
                                    // The first forum whose channelIds contains the data's
                                    // "channel" wins: the dialog is cancelled, event 7 is
                                    // dispatched with that group name, and the return stops the
                                    // default-group dispatch below.
                                    d.cancel();
                                    ((MainPage)context).dispatchToListener(7, groupName, "none");
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // leave in default group
                    ((MainPage)context).dispatchToListener(7, forums.optString("defaultForum", "default"), "none");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after the default-group dispatch or after a JSON error, so the dialog
                // closes on those paths as well.
                d.cancel();
                break;
            }
            case 2: {
                RatingDialog dialog =  (RatingDialog) this.dialog;
                Context context =  (Context) this.context;
                String campaignCode = (String) data;
                // The rating dialog closes before the store opens, and the click is logged by
                // posting a ClickHandler to the handler from EventTracker.getHandler instead of
                // running it inside onClick.
                dialog.cancel();
                TvUtils.openPlayStore(context);
                // 記事紀事
                EventTracker.getHandler(context).post(new ClickHandler(3, context, campaignCode, "goToStore"));
                HashMap<String, Double> values = Settings2.values;
                // 紀錄版本號
                SettingsStore.putInt(1137, context, "lastGoToStoreVersion");
                break;
            }

            case 3: {
                // Here context holds the fragment and dialog holds the display strings; the
                // fragment's activity hosts the picker, and the fragment itself is passed along
                // with it.
                VectorPagerFragment fragment =  (VectorPagerFragment) context;
                List<Pair<String, String>> prefectures = (List<Pair<String, String>>) data;
                List<String> prefectureItems  = (List<String>) dialog;
                // show dialog
                DialogHelper.createSelectPrefectureDialog(fragment.activity, prefectures, prefectureItems, fragment).show();
                break;
            }
            case 4: {
                // Passes the Runnable, the "onboarding" tag set by the two-argument constructor,
                // and the page to OnboardingPage.goBack.
                OnboardingPage.goBack((Runnable) dialog, (String) data, (OnboardingPage)context);
                break;
            }

            default:{
                TweetItem item = (TweetItem) context;
                String linkTitle = (String) data;
                String linkUrl = (String) dialog;
                Context localContext = item.context;
                // A link whose title equals the localized default tweet link title is shown with
                // an empty title; any other title is shown as it is.
                String title = linkTitle.equals(localContext.getString(R.string.tweet_default_link_title)) ? "" : linkTitle;
                Dialog webViewDialog = DialogHelper.createWebViewDialog(localContext, title, linkUrl, "inAppBrowser");
                webViewDialog.show();
                // The item's data is posted as a live event only after the web view dialog is
                // shown.
                EventTracker.postLiveEvent(localContext, item.data);
                break;
            }
        }

    }

    /**
     * General constructor: the caller picks the mode and must supply field types that match its
     * casts; note the argument order is context, data, dialog.
     */
    public ActionClickListener(Object context, Object data, Object dialog, int mode) {
        this.mode = mode;
        this.context = context;
        this.data = data;
        this.dialog = dialog;
    }

    /**
     * Fixes mode 2, storing the campaign code in data for the store-visit event.
     */
    public ActionClickListener(RatingDialog dialog, Context context, String campaignCode) {
        this.mode = 2;
        this.dialog = dialog;
        this.context = context;
        this.data = campaignCode;
    }

    /**
     * Fixes mode 4, with the tag "onboarding" as data and the Runnable kept in the dialog field.
     */
    public ActionClickListener(OnboardingPage context, Runnable localStyleTabsRunnable) {
        this.mode = 4;
        this.data = "onboarding";
        this.context = context;
        this.dialog = localStyleTabsRunnable;
    }

}
