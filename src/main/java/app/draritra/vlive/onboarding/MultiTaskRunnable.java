/*
 * Runs a deferred action on one target, chosen by an int index fixed at construction, casting the
 * target to the type that index expects. Besides forwarding to static handlers, it rolls back a
 * failed pending comment, cancels a dialog, or turns off every notification switch and saves that
 * choice. Other indexes update a sleep timer label, report player readiness, log an event or
 * commit preference edits. Index 5 repeats the rollback in FragmentTaskRunnable index 6, so the
 * two must be changed together to behave alike.
 */
package app.draritra.vlive.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import app.draritra.vlive.ui.live.RoomActivity;
import app.draritra.vlive.ui.main.MainActivity;

import app.carousel.FeedItem;
import app.carousel.TweetItem;
import app.dialogs.DialogHelper;
import android.app.Dialog;
import app.settings.Settings2;
import app.settings.EventTracker;

import java.util.ArrayList;
import java.util.List;

import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.ForumFragment;
import live.free.tv.fragments.NotificationSettingsFragment;
import live.free.tv.fragments.PersonalFragment;
import live.free.tv.fragments.SleepTimerClickListener;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.login.LoginActivity;
import live.free.tv.player.PlayerView;
import live.free.tv.player.YouTubePlayer;
import live.free.tv_us.R;

import org.json.JSONException;

// Runs one of several deferred actions on the target, chosen by the action index.
public final class MultiTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MultiTaskRunnable(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object obj = this.target;
        // Indexes 3 and 4, and anything above 12, reach the default branch, which expects a
        // SharedPreferences.Editor.
        switch (action) {
            case 0:
                OnboardingActivity.finishLoadingState((OnboardingActivity) obj);
                return;
            case 1:
                RoomActivity.leaveRoomOnLeaveMessage((RoomActivity) obj);
                return;
            case 2:
                MainActivity.bridgeShowUploadingDialog((MainActivity) obj);
                return;
            case 5:
                Fragment fragment = (Fragment) obj;
                // Only forum, reply and thread fragments are handled; other fragments fall through
                // to the final return.
                if (fragment instanceof ForumFragment) {
                    ((ForumFragment) fragment).removePendingItem();
                    return;
                }
                if (fragment instanceof CommentReplyFragment) {
                    CommentReplyFragment commentReplyFragment = (CommentReplyFragment) fragment;
                    List<FeedItem> list = commentReplyFragment.items;
                    // Drops the newest pending reply from the end of the list, which must not be
                    // empty.
                    list.remove(list.size() - 1);
                    TweetItem tweetItem = commentReplyFragment.commentItem;
                    // Decrements the stored count, for example 3 to 2; if the JSON write fails,
                    // the error is only printed and the screen is still refreshed.
                    int replyCount = tweetItem.getReplyCount() - 1;
                    try {
                        tweetItem.data.put("replyCount", replyCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    commentReplyFragment.refresh();
                    return;
                }
                if (fragment instanceof CommentThreadFragment) {
                    CommentThreadFragment videoFragment = (CommentThreadFragment) fragment;
                    // The failed comment was put first by addMessage.
                    videoFragment.items.remove(0);
                    videoFragment.refresh();
                    return;
                }
                return;
            // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
            case 6:
                ((Dialog) obj).cancel();
                return;
            case 7:
                NotificationSettingsFragment notificationSettingsFragment = (NotificationSettingsFragment) obj;
                // The three groups are cleared in turn: pushRefGroupSwitches, then
                // breakingNewsSwitches, then favoriteChannelSwitches, and only switches that are
                // checked get changed.
                int i = 0;
                while (true) {
                    ArrayList arrayList = notificationSettingsFragment.pushRefGroupSwitches;
                    if (i < arrayList.size()) {
                        if (((Switch) arrayList.get(i)).isChecked()) {
                            ((Switch) arrayList.get(i)).setChecked(false);
                        }
                        i++;
                    } else {
                        int j = 0;
                        while (true) {
                            ArrayList arrayList2 = notificationSettingsFragment.breakingNewsSwitches;
                            if (j < arrayList2.size()) {
                                if (((Switch) arrayList2.get(j)).isChecked()) {
                                    ((Switch) arrayList2.get(j)).setChecked(false);
                                }
                                j++;
                            } else {
                                int k = 0;
                                while (true) {
                                    ArrayList arrayList3 = notificationSettingsFragment.favoriteChannelSwitches;
                                    if (k < arrayList3.size()) {
                                        if (((Switch) arrayList3.get(k)).isChecked()) {
                                            ((Switch) arrayList3.get(k)).setChecked(false);
                                        }
                                        k++;
                                    } else {
                                        // Notifications are saved as disabled only after all three
                                        // lists are walked; with empty lists this runs at once.
                                        Settings2.setNotificationEnable(notificationSettingsFragment.activity, Boolean.FALSE);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            case 8:
                PersonalFragment personalFragment = (PersonalFragment) obj;
                // The label joins the sleep timer text and the on text with a colon and two
                // spaces.
                personalFragment.sleepText.setText(personalFragment.getString(R.string.settings_btn_sleep_timer) + ":  " + personalFragment.getString(R.string.settings_on));
                return;
            case 9:
                SleepTimerClickListener.showSleepTimerOn((SleepTimerClickListener) obj);
                return;
            case 10:
                ((LoginActivity) obj).getClass();
                // The verification failure dialog is tagged "settings" as its source.
                DialogHelper.createVerificationFailDialog((LoginActivity) obj, "settings").show();
                return;
            case 11:
                // Although held as a PlayerView, the target must be a YouTubePlayer for this cast
                // to succeed.
                PlayerView playerView = (YouTubePlayer) obj;
                // Readiness is reported to the player's container.
                playerView.container.onPlayerReady();
                return;
            case 12:
                // Logs openAppByEmail with no extra parameters.
                EventTracker.logEvent((Context) obj, "openAppByEmail", null);
                return;
            // Synchronous commit of the editor, and the result is not checked.
            default:
                ((SharedPreferences.Editor) obj).commit();
                return;
        }
    }
}
