/*
 * One click listener class serves four unrelated actions, chosen by actionType, with target and
 * payload cast to whatever that action needs. Value 0 toggles an interest item's selection in the
 * onboarding grid, 1 opens the report menu for a comment, and 2 opens a channel hint dialog from
 * the player. Every other value runs the reward-campaign onboarding step. Callers must pair each
 * actionType with matching target and payload types, or the casts fail on click.
 */
package app.like;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import app.core.ApiClient;
import app.core.Comment;
import app.dialogs.DialogHelper;
import app.settings.Settings2;
import app.settings.EventTracker;
import app.text.CommentJsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import live.free.tv.onboarding.InterestAdapter;
import live.free.tv.onboarding.OnboardingPage.OnboardingPageListener;
import live.free.tv.player.PlayerContainer;
import live.free.tv.points.dialogs.RewardCampaignOnboardingDialog;
import live.free.tv.points.dialogs.RewardCampaignOnboardingP2Dialog;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import player.handlers.CommentAdapter;

import rewards.OnboardingRewardCallback;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(int actionType, Object target, Object payload) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0: {
                final InterestAdapter adapter = (InterestAdapter) target;
                final JSONObject item = (JSONObject) payload;
                // The new state is the inverse of the stored flag. A missing flag reads as false,
                // so the first click selects the item.
                final boolean checked = !item.optBoolean("selected");
                try {
                    // If put fails, the exception is only printed, and the list, listener and
                    // check mark below are still updated from checked.
                    item.put("selected", checked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<JSONObject> pendingItems = adapter.pendingItems;
                OnboardingPageListener listener = adapter.listener;
                if (checked) {
                    // pendingItems collects selections in click order, and the listener, when one
                    // is set, is told of each change.
                    pendingItems.add(item);
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                    // The check mark is looked up under the clicked view, so this listener must be
                    // attached to an item view that contains it.
                    v.findViewById(R.id.select_interest_new_list_check_mark_iv)
                            .setVisibility(View.VISIBLE);
                } else {
                    pendingItems.remove(item);
                    if (listener != null) {
                        listener.onItemCleared(item);
                    }
                    v.findViewById(R.id.select_interest_new_list_check_mark_iv)
                            .setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                final CommentAdapter host = (CommentAdapter) target;
                final Comment comment = (Comment) payload;
                // Both JSON objects come from the adapter's current type, channel and video ids
                // plus the clicked comment's fields, and both go to the report dialog.
                JSONObject type = CommentJsonBuilder.buildTypeJson(host.type, host.channelId, host.videoId);
                JSONObject obj = CommentJsonBuilder.buildCommentJson(
                        comment.commentId,
                        comment.userUuid,
                        comment.author,
                        comment.content);
                DialogHelper.createCommentReportMenuDialog(host.context, type, obj).show();
                break;
            }
            case 2: {
                final PlayerContainer host = (PlayerContainer) target;
                final JSONObject channel = (JSONObject) payload;
                DialogHelper.createChannelHintDialog(host.context, channel, false, null).show();
                break;
            }
            default: {
                final RewardCampaignOnboardingDialog host = (RewardCampaignOnboardingDialog) target;
                final Context context = (Context) payload;
                // The first campaign dialog is cancelled before the reward request is started.
                host.cancel();
                // The funcs parameter is appended as plain text to the service URL.
                final String postAddress = ApiClient.buildServiceUrl(context) + "&funcs=rewardPoints";
                final Map<String, Object> arguments = new HashMap<>();
                arguments.put("target", Settings2.getUniqueUuid(context));
                arguments.put("action", "gcc2025Onboarding");
                ApiClient.sendGet(postAddress, arguments, new OnboardingRewardCallback(context, context));
                // The second dialog is shown straight after the request is started; nothing here
                // waits on the reward callback.
                new RewardCampaignOnboardingP2Dialog(context).show();

                ArrayMap<String, Object> eventParam = new ArrayMap<>();
                eventParam.put("button", "next");
                eventParam.put("from", "onboardingP1Dialog");
                // The click event uses the cancelled dialog's context, with fixed button and
                // source values.
                EventTracker.postFragmentEvent(host.context, "gcc2025ButtonClick", eventParam);
                break;
            }
        }
    }
}
