/*
 * Turns the reply to a channel-info request into the contents of a ChannelInfoFragment, writing
 * straight into that fragment's fields and views. On success the "getChannel" object is parsed and
 * merged into, or stored as, the fragment's TvList. That TvList then drives the header, the
 * upcoming/coupon/playable state, a recommend tracking event and the rebuilt item list, and the
 * list step may auto-open the episode named by the fragment's pageId. Request failures and
 * exceptions end in the same cannot-play toast, and both callbacks finish by stopping the
 * pull-to-refresh spinner so another refresh can start.
 */
package live.free.tv.fragments;

import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import player.handlers.TypedItemAdapter;

import app.draritra.vlive.ui.ClickDispatcher;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.draritra.vlive.ui.dialogs.ViewClickRouter;

import app.dispatch.AvatarSaveTask;

import app.core.AnalyticsCallback;
import app.core.ChannelItem;
import app.core.TvList;

import app.dialogs.DialogHelper;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import live.free.tv.MainPage;
import live.free.tv.services.ConnectionChangeReceiver;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.EventTracker;

public final class ChannelInfoResponseHandler extends AnalyticsCallback {
    /**
     * The fragment whose fields and views both callbacks read and overwrite; the handler keeps no
     * other state of its own.
     */
    public final ChannelInfoFragment fragment;

    public ChannelInfoResponseHandler(final ChannelInfoFragment fragment, final FragmentActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * The superclass handler runs first; the user then sees the cannot-play toast and the spinner
     * is cleared, while the fragment's channel and list are left as they were.
     */
    @Override
    public final void reportFailure(Request request, Response response,
                              String responseBody, Throwable throwable) {
        super.reportFailure(request, response, responseBody, throwable);
        TvUtils.showToast(0, fragment.activity.getString(R.string.error_cant_play_channel));
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each step below writes into the fragment as it goes, so an exception partway leaves the
     * header and list as far as they had been filled before it.
     */
    @Override
    public final void onSuccess(final String responseBody, Response response) {
        ChannelInfoFragment channelInfo = fragment;
        response.code();

        try {
            JSONObject obj = TvUtils.applyPlaylistAppearance(new JSONObject(responseBody).optJSONObject("getChannel"));
            JSONObject recommend;
            // Reusing the existing TvList keeps every reference to it current: the reply is merged
            // with the data already held and loaded into the same object, while a first load
            // creates a new one.
            if (channelInfo.channel != null) {
                obj = TvUtils.mergeJson(obj, channelInfo.channel.data);
                channelInfo.channel.load(obj);
            } else {
                channelInfo.channel = new TvList(obj);
            }
            if ((recommend = channelInfo.channel.getRecommend()) != null) {
                JSONArray items = recommend.optJSONArray("items");
                // tag every recommended item with this channel's ref and keep the first recommend id
                String refItemId = null;
                for (int n = 0; n < items.length(); ++n) {
                    JSONObject subItem = items.optJSONObject(n);
                    if (subItem == null) continue;
                    subItem.put("fromChannelRef", channelInfo.channel.ref);
                    // Every item is still tagged, but the id search stops at the first non-empty
                    // value. For items a (no _meta), b (_meta recommend "x") and c (recommend
                    // "y"), all three get fromChannelRef and refItemId ends as "x". An item whose
                    // _meta lacks recommend yields an empty string, so the search continues.
                    if (TvUtils.isNotEmptyString(refItemId)) continue;
                    JSONObject meta = subItem.optJSONObject("_meta");
                    if (meta == null) continue;
                    refItemId = meta.optString("recommend");
                }
                // The event carries the recommend id found, or null if none was found, together
                // with the channel ref, and runs on the EventTracker handler rather than inline.
                ArrayMap<String, Object> eventParams = new ArrayMap<>();
                eventParams.put("recommend", refItemId);
                eventParams.put("ref", channelInfo.channel.ref);
                EventTracker.getHandler(channelInfo.activity).post(new AvatarSaveTask(10, channelInfo.activity, eventParams));
            }
            String mainTitle = channelInfo.channel.getTitle();
            TvUtils.setTextOrHide(channelInfo.mainTitleTextView, mainTitle);
            String subTitle = channelInfo.channel.subTitle;
            TvUtils.setTextOrHide(channelInfo.subTitleTextView, subTitle);
            String subScript = channelInfo.channel.subscript;
            TvUtils.setTextOrHide(channelInfo.subscriptTextView, subScript);
            TvUtils.setBrandIcon(channelInfo.activity, channelInfo.channel.brand, channelInfo.channel.source, channelInfo.brandImageView);
            // The same thumbnail is loaded twice: fit-centered into the thumbnail view and,
            // through a BlurTransformation of radius 10, into the background view.
            TvUtils.loadImage(channelInfo.activity, channelInfo.channel.thumbnail, channelInfo.thumbnailImageView, -1, null, "fitCenter");
            ArrayList transformations = new ArrayList<>();
            transformations.add(new BlurTransformation(channelInfo.activity, 10));
            TvUtils.loadImage(channelInfo.activity, channelInfo.channel.thumbnail, channelInfo.backgroundImageView, -1, transformations, null);
            // The map button appears only for coupon channels with a non-empty title; 0 is
            // View.VISIBLE.
            if (channelInfo.channel.isCoupon && channelInfo.channel.isCoupon && TvUtils.isNotEmptyString(channelInfo.channel.getTitle())) {
                channelInfo.mapButtonImageView.setVisibility(0);
                channelInfo.mapButtonImageView.setOnClickListener(new ClickDispatcher(channelInfo, 6));
            }
            channelInfo.shareButtonLayout.setOnClickListener(new ViewClickRouter(channelInfo, 2));
            channelInfo.setupActionButtons();
            // An upcoming channel shows the reminder row instead of the play button, subscript and
            // brand icon (8 is View.GONE); its sort key is read as the start time in milliseconds.
            if (channelInfo.channel.isUpcoming(channelInfo.activity)) {
                channelInfo.reminderTimeLayout.setVisibility(0);
                channelInfo.playButtonView.setVisibility(8);
                channelInfo.subscriptTextView.setVisibility(8);
                channelInfo.brandImageView.setVisibility(8);
                long postTime = channelInfo.channel.getSortKey(channelInfo.activity);
                // With program info, both a relative time and an absolute "yyyy-MM-dd HH:mm" time
                // in the device locale and time zone are shown.
                if (channelInfo.channel.getProgramInfo() != null) {
                    String relatedTimeString = TvUtils.formatPostTime(postTime, channelInfo.activity);
                    channelInfo.relatedTimeTextView.setText(relatedTimeString);
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    Date date = new Date(postTime);
                    String absoluteTimeString = sdf.format(date);
                    channelInfo.absoluteTimeTextView.setText(absoluteTimeString);
                } else {
                    // Otherwise only a countdown is shown, in the largest unit whose truncated
                    // count exceeds one. A start 51 hours ahead gives 3060 minutes, 51 hours and 2
                    // days, so the days string with 2. A start 44 hours ahead gives 1 day, so the
                    // hours string with 44. A start 90 minutes ahead gives 1 hour, so the minutes
                    // string with 90. Under two minutes, or a start already past (negative
                    // counts), shows the starting-now string.
                    long stamp = System.currentTimeMillis();
                    long remainMinutes = (postTime - stamp) / 1000L / 60L;
                    long remainHours = remainMinutes / 60L;
                    long remainDays = remainHours / 24L;
                    String infoString;
                    if (remainDays > 1L) {
                        infoString = String.format(channelInfo.activity
                                .getString(R.string.available_in_days), new Object[] { remainDays });
                    } else if (remainHours > 1L) {
                        infoString = String.format(channelInfo.activity
                                .getString(R.string.available_in_hours), new Object[] { remainHours });
                    } else if (remainMinutes > 1L) {
                        infoString = String.format(channelInfo.activity
                                .getString(R.string.available_in_minutes), new Object[] { remainMinutes });
                    } else {
                        infoString = channelInfo.activity.getString(R.string.live_starting);
                    }
                    channelInfo.relatedTimeTextView.setText(infoString);
                    channelInfo.absoluteTimeTextView.setVisibility(8);
                }
            } else if (channelInfo.channel.isCoupon) {
                channelInfo.playButtonView.setVisibility(8);
            } else if (channelInfo.channel.playable) {
                channelInfo.thumbnailImageView.setOnClickListener(new DialogButtonRouter(this, 6));
            }
            channelInfo.headerView.setVisibility(0);
            // items2 is the fragment's own list: it is cleared and refilled here, and the new
            // adapter wraps this same list.
            ArrayList items2 = channelInfo.items;
            try {
                items2.clear();
                channelInfo.setDescription();
                // A channel with "programs" lists them and skips the episode logic, including the
                // pageId handling. Otherwise appearance episodes are used when there are any,
                // falling back to the plain items.
                if (channelInfo.channel.data.has("programs")) {
                    channelInfo.addEpisodeOrProgramItems(channelInfo.channel.getPrograms());
                } else {
                    channelInfo.episodes = (channelInfo.channel.getAppearanceEpisodes().size() > 0) ? channelInfo.channel.getAppearanceEpisodes() : channelInfo.channel.getItems();
                    if (channelInfo.episodes.size() == 0) {
                        TvUtils.showToast(0, channelInfo.activity.getString(R.string.error_cant_play_channel));
                        // The early return skips the setRefreshing(false) call below, so the
                        // empty list is bound and the spinner stopped here.
                        channelInfo.adapter = new TypedItemAdapter(channelInfo.activity, items2);
                        channelInfo.mListView.setAdapter(channelInfo.adapter);
                        channelInfo.mSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }

                    // Episodes are reordered before being added, so both the rows and the pageId
                    // search below see the rotated order.
                    ChannelInfoFragment.rotateEpisodesToLastPlayed(channelInfo);
                    channelInfo.addEpisodeOrProgramItems(channelInfo.episodes);
                    channelInfo.buildItemList();
                    // A pending pageId acts on the first episode whose ref matches: offline shows
                    // the network error dialog, a coupon channel shows the coupon dialog, and any
                    // other channel opens that episode in the player.
                    if (TvUtils.isNotEmptyString(channelInfo.pageId)) {
                        for (ChannelItem episode : channelInfo.episodes) {
                            if (episode.ref.equals(channelInfo.pageId)) {
                                if (!ConnectionChangeReceiver.isConnected) {
                                    DialogHelper.createNetworkErrorDialog(channelInfo.activity).show();
                                } else if (channelInfo.channel.isCoupon) {
                                    DialogHelper.createCouponDialog(channelInfo.activity, channelInfo.channel.getTitle(), channelInfo.channel, episode).show();
                                } else {
                                    ((MainPage) channelInfo.activity).playerContainer.openChannel(channelInfo.channel.itemId, episode.itemId, false, null, channelInfo.channel.trace);
                                }
                                break;
                            }
                        }

                        // Cleared whether or not an episode matched, so a later refresh never
                        // repeats the auto-open.
                        channelInfo.pageId = null;
                    }
                }
                // Set on every success path; the empty-episodes return sets its own adapter.
                TypedItemAdapter adapter = channelInfo.adapter = new TypedItemAdapter(channelInfo.activity, items2);
                channelInfo.mListView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
                TvUtils.showToast(0, channelInfo.activity.getString(R.string.error_cant_play_channel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            TvUtils.showToast(0, channelInfo.activity.getString(R.string.error_cant_play_channel));
        }
        // Reached after both catch blocks and after the normal path; only the empty-episodes
        // return stops the spinner itself.
        channelInfo.mSwipeRefreshLayout.setRefreshing(false);
    }
}
