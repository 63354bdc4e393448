/*
 * Runs one of eight click actions selected by kind: zip code entry, posting a channel, confirming
 * a download, rating feedback, prefecture selection, onboarding advance, a comment like toggle,
 * and opening a tweet link. The three Object fields are untyped slots whose meaning depends on
 * kind. A caller of the general constructor must pass owner, context and extra in the order the
 * matching case casts them. A mismatch shows up only as a ClassCastException at click time. Every
 * kind above 6 falls through to the tweet-link case.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.carousel.TweetItem;
import app.core.ApiClient;
import app.core.Comment;
import app.core.PreferenceStore;
import app.core.TvList;
import app.settings.Settings2;
import app.settings.EventTracker;
import app.settings.GuidePrefs;
import app.settings.LocalDataStore;
import app.settings.ClickHandler;
import app.text.CommentJsonBuilder;
import live.free.tv.dialogs.FortuneIslandDownloadDialog;
import live.free.tv.fragments.VectorPagerFragment;
import live.free.tv.onboarding.OnboardingPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import player.handlers.CommentAdapter;

import org.json.JSONObject;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object context;
    public final Object extra;

    public DialogClickListener(Object owner, Object context, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Fixes kind 1: the channel is kept in owner and the dialog in extra.
     */
    public DialogClickListener(Context context, TvList apiChannel, BaseAlertDialog dialog) {
        this.kind = 1;
        this.context = context;
        this.owner = apiChannel;
        this.extra = dialog;
    }

    public DialogClickListener(FortuneIslandDownloadDialog dialog, String apkUrl, Context context) {
        // FortuneIslandDownloadDialog OK
        this.kind = 2;
        this.owner = dialog;
        this.extra = apkUrl;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // zip code OK
                EditText editText = (EditText) this.owner;
                Context context = (Context) this.context;
                BaseAlertDialog dialog = (BaseAlertDialog) this.extra;
                // Only exactly five characters are accepted. For example, "1234" does nothing and
                // leaves the dialog open, while "12345" is saved, marks zip code entry finished
                // and closes the dialog.
                if (editText.getText().length() == 5) {
                    Settings2.setUserZipCode(context, editText.getText().toString());
                    GuidePrefs.putBoolean(context, "isEnterZipCodeFinished", true);
                    dialog.cancel();
                }
                return;
            }
            case 1: {
                Context context = (Context) this.context;
                TvList apiChannel = (TvList) this.owner;
                BaseAlertDialog dialog = (BaseAlertDialog) this.extra;
                // The channel is posted under the "programList" key before the dialog is
                // cancelled.
                LocalDataStore.postChannelDialog(context, "programList", apiChannel);
                dialog.cancel();
                return;
            }
            case 2: {
                // FortuneIslandDownloadDialog OK
                FortuneIslandDownloadDialog dialog = (FortuneIslandDownloadDialog) this.owner;
                String apkUrl = (String) this.extra;
                Context context = (Context) this.context;
                // The dialog closes first. The URL is then logged with the positive event and
                // stored through PreferenceStore.saveUrl.
                dialog.cancel();
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("url", apkUrl);
                EventTracker.postFragmentEvent(context, "fortuneIslandDownloadDialogPositive", params);
                PreferenceStore.saveUrl(context, apkUrl);
                return;
            }
            case 3: {
                // go to feedback
                RatingDialog dialog = (RatingDialog) this.owner;
                Context context = (Context) this.context;
                String url = (String) this.extra;
                dialog.cancel();
                // The cast of the dialog's context to Activity can fail; catching it keeps the
                // feedback post below running.
                try {
                    Activity activity = (Activity) dialog.context;
                    activity.runOnUiThread(new ShowDialogRunnable(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The feedback action goes through the tracker's handler as a kind-3 ClickHandler
                // carrying the URL, whether or not the dialog above was shown.
                EventTracker.getHandler(context).post(new ClickHandler(3, context, url, "goToFeedback"));
                return;
            }
            case 4: {
                // Prefecture OK
                VectorPagerFragment fragment = (VectorPagerFragment) this.owner;
                List<Pair<String, String>> labels = (List<Pair<String, String>>) this.context;
                List<String> codes = (List<String>) this.extra;
                String input = fragment.prefectureText.getText().toString();
                ArrayList<String> codeList = new ArrayList<>();
                // Empty input saves nothing and keeps the prefecture page visible.
                if (TvUtils.isNotEmptyString(input)) {
                    // Names are split on runs of commas and spaces, so "Tokyo, Osaka" gives two
                    // names. A leading separator yields an empty first name, which matches no
                    // label and aborts the save.
                    String[] cities = input.split("[, ]+");
                    int index = 0;
                    for (String city : cities) {
                        Pair<String, String> label = Pair.create(city, "item");
                        // A name not in labels gives -1, and then nothing is saved, so every typed
                        // name must match a label paired with "item".
                        int labelIndex = labels.indexOf(label);
                        if (labelIndex < 0) {
                            return;
                        }
                        // codes is read at the label's index, so codes must be ordered exactly
                        // like labels.
                        String code = codes.get(labelIndex);
                        codeList.add(code);
                        index++;
                    }

                    Settings2.setUserPrefectureCodes(fragment.activity, codeList);
                    GuidePrefs.putBoolean(fragment.activity, "isSelectPrefectureFinished", true);

                    fragment.prefecturePage.setVisibility(View.GONE);

                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("prefectures", fragment.prefectureText.getText());
                    params.put("selectFrom", "prefecturePage");
                    // index equals the number of typed names here, because the loop only completes
                    // when every name matched.
                    params.put("selectItemCount", index);
                    EventTracker.postFragmentEvent(fragment.activity, "changeLocation", params);
                }
                return;
            }
            case 5: {
                OnboardingPage page = (OnboardingPage) this.owner;
                OnboardingPage.advance((Runnable) this.context, (String) this.extra, page);
                return;
            }
            case 6: {
                // toggle the like state of a comment
                CommentAdapter adapter = (CommentAdapter) this.owner;
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) this.context;
                Comment comment = (Comment) this.extra;
                JSONObject payload = CommentJsonBuilder.buildTypeJson(adapter.type, adapter.channelId, adapter.videoId);
                // The pressed state lives in the like button's view tag and must already hold a
                // Boolean, or unboxing fails.
                boolean pressed = (Boolean) holder.likeButton.getTag(R.id.view_tag_pressed);
                Context context = adapter.context;
                // An already pressed button posts the settings event and redraws the buttons with
                // 0. Otherwise the onboarding event is posted and the buttons are redrawn with 1.
                if (pressed) {
                    EventTracker.postSettingsEvent(context, comment.commentId, "player", payload);
                    adapter.updateVoteButtons(holder.likeButton, holder.dislikeButton, comment.likeCount, comment.dislikeCount, comment.getVote(), 0);
                } else {
                    EventTracker.postOnboardingEvent(context, comment.commentId, "player", payload);
                    adapter.updateVoteButtons(holder.likeButton, holder.dislikeButton, comment.likeCount, comment.dislikeCount, comment.getVote(), 1);
                }
                // likeComment receives the pressed value read before this click, not the toggled
                // one.
                ApiClient.likeComment(adapter.context, adapter.type, adapter.channelId, adapter.videoId, comment.commentId, pressed);
                return;
            }
            default: {
                // open the link in the in-app browser
                TweetItem tweet = (TweetItem) this.owner;
                Context context = tweet.context;
                String title = (String) this.context;
                String link = (String) this.extra;
                // The placeholder default title is replaced by an empty string before the web
                // dialog opens.
                title = title.equals(context.getString(R.string.tweet_default_link_title)) ? "" : title;
                DialogHelper.createWebViewDialog(context, title, link, "inAppBrowser").show();
                EventTracker.postLiveEvent(context, tweet.data);
            }
        }
    }

}
