/*
 * Bundles a target and a data object into a Runnable for deferred work across the app, with kind
 * choosing the branch and both values cast to that branch's types when run. Branches forward room
 * audio and notification updates, time the splash screen's exit, close search, show the keyboard,
 * load player items from JSON, save push data, log reminder, tweet and carousel events, and size
 * tweet photos before loading them. A target or data of the wrong type fails with
 * ClassCastException at run time, not at construction.
 */
package app.draritra.vlive.ui.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdConfig;
import app.draritra.vlive.agora.rtm.model.NotificationMessage;
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.carousel.CarouselAdapter;
import app.carousel.TweetItem;
import app.core.TvList;
import app.fennetia.sdk.settings.SettingsClickHandler;
import app.push.PushUtils;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.startup.SkipCountdownTimer;

import app.iaa.util.CarouselDimens;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;

import com.squareup.picasso.RequestCreator;

import live.free.tv.GlobalApplication;
import live.free.tv.InitActivity;
import live.free.tv.MainPage;
import live.free.tv.fragments.SearchFragment;
import live.free.tv.player.PlayerView;
import live.free.tv.player.YouTubePlayer;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared runnable whose action is selected by {@code kind}.
 */
public final class RoomRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        Object target = this.target;
        // There is no case 2, so kind 2, like any value above 12 or below 0, reaches the default
        // photo branch.
        switch (kind) {
            case 0:
                RoomActivity.indicateAudioVolume((RoomActivity) target, (IRtcEngineEventHandler.AudioVolumeInfo[]) data);
                return;
            case 1:
                RoomActivity.handleChannelNotification((RoomActivity) target, (NotificationMessage.NotificationItem) data);
                return;
            case 3:
                {
                    InitActivity activity = (InitActivity) target;
                    Runnable runnable = (Runnable) data;
                    float delay;
                    // The splash delay is zero unless an ad may show on app entry; in that case it
                    // comes from the launchLoadingTime setting, in seconds, with a default of 4.
                    if (AdConfig.shouldShowAd(activity.context, "enterApp")) {
                        Context context = activity.context;
                        HashMap<String, Double> values = Settings2.values;
                        delay = (float) SettingsStore.getSettings(context).optDouble("launchLoadingTime", 4.0F);
                        // A value of exactly 4 cannot be told apart from the default, so after
                        // migration the older preferences file is read instead, again falling back
                        // to 4.
                        if (delay == 4.0F && SettingsStore.migrated) {
                            delay = context.getSharedPreferences("MY_SETTING", 0).getFloat("launchLoadingTime", 4.0F);
                        }
                    } else {
                        delay = 0.0F;
                    }
                    // While the splash image is visible, a skip countdown drives the runnable and
                    // its button can cut the wait short; the computed delay is not used then.
                    if (activity.splashImageView.getVisibility() == 0) {
                        TextView view = (TextView) activity.findViewById(R.id.main_skip_ad);
                        CountDownTimer timer = new SkipCountdownTimer(activity, view, runnable);
                        view.setOnClickListener(new SettingsClickHandler(1, timer, runnable));
                        view.setVisibility(0);
                        timer.start();
                    } else {
                        // Otherwise the runnable is deferred by the delay in milliseconds: 2.5
                        // seconds gives 2500, and a zero delay posts it with no wait.
                        GlobalApplication.postToMainDelayed(new DeferredActionRunnable(4, activity, runnable),
                                (long) (delay * 1000.0F));
                    }
                    return;
                }
            case 4:
                {
                    MainPage page = (MainPage) target;
                    TextView view = (EditText) data;
                    Handler mainHandler = MainPage.mainHandler;
                    page.getClass();
                    view.setText(null);
                    page.onBackPressed();
                    return;
                }
            case 5:
                TvUtils.showKeyboard((Context) target, (EditText) data);
                return;
            case 6:
                {
                    View view = (EditText) target;
                    InputMethodManager manager = (InputMethodManager) data;
                    // Focus is requested first because the input method shows the soft keyboard
                    // only for a focused view.
                    view.requestFocus();
                    manager.showSoftInput(view, 0);
                    return;
                }
            case 7:
                SearchFragment.SearchResultCallback.loadResultUrl((SearchFragment.SearchResultCallback) target, (String) data);
                return;
            case 8:
                {
                    PlayerView player = (YouTubePlayer) target;
                    String s = (String) data;
                    int defaultMode = YouTubePlayer.DEFAULT_MODE;
                    player.getClass();
                    try {
                        player.container.loadItems(new JSONArray(s));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        player.container.loadItems(new JSONArray());
                    }
                    return;
                }
            case 9:
                {
                    PushUtils pushUtils = (PushUtils) target;
                    Context context = (Context) data;
                    Handler pushHandler = PushUtils.pushHandler;
                    pushUtils.getClass();
                    PushUtils.saveResendCache(context);
                    return;
                }
            case 10:
                {
                    TvList tvList = (TvList) target;
                    Context context = (Context) data;
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    // EventTracker fills the map from the TvList before the liveReminderCancel
                    // event is logged with the data context.
                    EventTracker.addChannelParams(tvList, map);
                    EventTracker.logEvent(context, "liveReminderCancel", map);
                    return;
                }
            case 11:
                {
                    JSONObject json = (JSONObject) target;
                    Context context = (Context) data;
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    // Each field goes into the event map only when present and non-empty; a
                    // missing header becomes an empty object, so its title is the empty string and
                    // is skipped.
                    JSONObject header = json.optJSONObject("header");
                    String title = (header == null ? new JSONObject() : header).optString("title");
                    if (TvUtils.isNotEmptyString(title)) {
                        map.put("header", title);
                    }
                    String content = CarouselDimens.getContent(json);
                    if (TvUtils.isNotEmptyString(content)) {
                        map.put("content", content);
                    }
                    String messageId = CarouselDimens.getMessageId(json);
                    if (TvUtils.isNotEmptyString(messageId)) {
                        map.put("messageId", messageId);
                    }
                    JSONObject commentThread = CarouselDimens.getCommentThread(json);
                    if (TvUtils.isNonEmptyObject(commentThread)) {
                        map.put("commentThread", commentThread);
                    }
                    // Origin follows the same rule: an absent or empty object is left out of the
                    // map.
                    JSONObject origin = json.optJSONObject("origin");
                    if (origin == null) {
                        origin = new JSONObject();
                    }
                    if (TvUtils.isNonEmptyObject(origin)) {
                        map.put("origin", origin);
                    }
                    // Vector source details are added only when the context is a MainPage; other
                    // contexts log the event without them.
                    if (context instanceof MainPage) {
                        EventTracker.addVectorSourceParams(map, ((MainPage) context).getCurrentVector());
                    }
                    EventTracker.logEvent(context, "tweetOriginClick", map);
                    return;
                }
            case 12:
                {
                    CarouselAdapter adapter = (CarouselAdapter) target;
                    TvList tvList = (TvList) data;
                    // Reports a channel play with carousel as its source and a null final
                    // argument.
                    EventTracker.postChannelPlay(adapter.context, "carousel", tvList, null);
                    return;
                }
            default:
                {
                    TweetItem.TweetFullHolder holder = (TweetItem.TweetFullHolder) target;
                    RequestCreator request = (RequestCreator) data;
                    ImageView photo = holder.photo;
                    // Caps the photo height at its current width, then resizes the request to that
                    // width with height 0, which Picasso treats as keeping the aspect ratio,
                    // before loading into the view.
                    photo.setMaxHeight(photo.getWidth());
                    int width = holder.photo.getWidth();
                    request.resize(width, 0);
                    request.centerCrop(48);
                    request.into(holder.photo, null);
                    return;
                }
        }
    }

    /**
     * Takes kind first; the target and data must match that kind's casts in run.
     */
    public RoomRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
}
