/*
 * Tag-dispatched Runnable with three object slots, covering an Instagram-connect callback,
 * handling of a comment post response, restoring a channel info button to its unfavorited look,
 * and logging reminder and onboarding-click analytics. run() casts the slots per branch, so
 * callers must pass the matching types. The comment branch parses the server JSON and posts either
 * an error follow-up or a CommentEvent carrying the new message to the main thread. Tag 1 has no
 * case label and therefore reaches the default onboarding-logging branch.
 */
package app.draritra.vlive.ui.dialogs.fragments;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.draritra.vlive.onboarding.FragmentTaskRunnable;
import app.draritra.vlive.protocol.model.response.ConnectInstagramResponse;

import dispatch.CommentEvent;

import app.dialogs.DialogHelper;

import live.free.tv.GlobalApplication;
import live.free.tv.fragments.ChannelInfoFragment;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.TvList;

import app.settings.EventTracker;

public final class DialogJob implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int tag;

    public DialogJob(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Constructor for the comment-response path: it sets tag 2, with the raw JSON as second, the
     * fragment as first and the context used for dialogs as third.
     */
    public DialogJob(String second, Fragment first, Context third) {
        this.tag = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0:
                UserProfileDialogFragment.onInstagramConnected((UserProfileDialogFragment) first, (String) second, (ConnectInstagramResponse) third);
                break;
            case 2: {
                String messageJson = (String) second;
                Fragment fragmentRef = (Fragment) first;
                Context localContext = (Context) third;
                try {
                    JSONObject jObj = new JSONObject(messageJson);
                    // The response may sit under postComment or postCommentReply; if neither holds
                    // a non-empty object, the branch returns without any dialog or event.
                    JSONObject jSubObj = jObj.optJSONObject("postComment");
                    if (!TvUtils.isNonEmptyObject(jSubObj)) {
                        jSubObj = jObj.optJSONObject("postCommentReply");
                        if (!TvUtils.isNonEmptyObject(jSubObj)) {
                            return;
                        }
                    }
                    JSONObject newMessage = jSubObj.optJSONObject("newMessage");
                    // A missing or empty newMessage counts as a server error: the error dialog is
                    // shown, and if a fragment exists, a FragmentTaskRunnable with tag 6 is posted
                    // to the main thread.
                    if (!TvUtils.isNonEmptyObject(newMessage)) {
                        // 에러 다이얼로그 생성 & 보여주기
                        Dialog dialog = DialogHelper.createServerErrorDialog(localContext);
                        dialog.show();

                        // A null fragment still gets the dialog but no follow-up task.
                        if (fragmentRef != null) {
                            GlobalApplication.postToMain(
                                    new FragmentTaskRunnable(fragmentRef, 6)
                            );
                        }
                    } else {
                        // 정상 응답
                        if (fragmentRef != null) {
                            GlobalApplication.postToMain(
                                    new CommentEvent(8, fragmentRef, newMessage)
                            );
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; no dialog is shown and nothing is posted.
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                ChannelInfoFragment infoFragment = (ChannelInfoFragment) first;
                ImageView imageView = (ImageView) second;
                TextView textView = (TextView) third;

                // The text color comes from the theme's textColorPrimary attribute, which is first
                // resolved to a resource id.
                int color = infoFragment.activity.getResources().getColor(
                        TvUtils.resolveAttrResId(R.attr.textColorPrimary, infoFragment.activity)
                );

                // 버튼 레이아웃 배경 및 기타 UI 변경
                infoFragment.actionButtonLayout.setBackgroundResource(R.drawable.bg_capsule_pink_gradient);
                infoFragment.saveToUpdateTextView.setVisibility(View.VISIBLE);
                TvUtils.setMaterialIcon(imageView, "gmd_add");
                TvUtils.tintImage(imageView, color);
                textView.setText(infoFragment.activity.getString(R.string.favorite));
                textView.setTextColor(color);
                break;
            }
            case 4: {
                TvList channel = (TvList) first;
                String from = (String) second;
                Context context = (Context) third;

                // Channel fields are added first, then the "by" source, and then liveReminderSet
                // is logged.
                ArrayMap<String, Object> adbLogs = new ArrayMap<>();
                EventTracker.addChannelParams(channel, adbLogs);
                adbLogs.put("by", from);
                EventTracker.logEvent(context, "liveReminderSet", adbLogs);
                break;
            }
            default: {
                JSONArray tvList = (JSONArray) first;
                String source = (String) second;
                Context context = (Context) third;

                // Logs the clicked items array itself along with its length; for example, three
                // items from page "welcome" log count 3 and page "welcome".
                ArrayMap<String, Object> adbLogs = new ArrayMap<>();
                adbLogs.put("items", tvList);
                adbLogs.put("count", tvList.length());
                adbLogs.put("page", source);
                EventTracker.logEvent(context, "onboardingItemClick", adbLogs);
                break;
            }
        }
    }
}
