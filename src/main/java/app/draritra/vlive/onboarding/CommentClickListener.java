/*
 * Handles comment-related clicks by action code, using up to three extra objects whose types
 * depend on that code. Actions 0 and 1 forward to the onboarding page handlers in two different
 * packages. Action 2 sends the text in the adapter's edit box, either as a reply or as a new
 * comment. It resets the input UI and posts a form request whose callback takes the response. Any
 * other action, which the four-argument constructor sets to 3, expands or collapses a comment's
 * reply list. Both comment branches cast owner to CommentAdapter, so the extra objects must arrive
 * in the order each branch casts them.
 */
package app.draritra.vlive.onboarding;

import app.text.CommentJsonBuilder;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.components.UserIdEditText;

import app.core.ApiClient;
import app.core.Comment;

import app.settings.CommentReplyNoImageTask;
import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import player.handlers.CommentAdapter;
import player.handlers.CommentCallback;
import player.handlers.ReplyCallback;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class CommentClickListener implements View.OnClickListener {
	public final Object owner;
	/**
	 * first, second and third are arguments specific to each branch. Their types change with
	 * action, as the casts in onClick show.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final int action;

	public CommentClickListener(Object owner, Object first, Object second, Object third, int action) {
		this.action = action;
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		Object first = this.first;
		Object second = this.second;
		Object third = this.third;
		Object owner = this.owner;
		switch (action) {
			case 0:
				OnboardingPage.onUserIdNextClicked((OnboardingPage) owner, (TextView) first, (UserIdEditText) second, (BaseActivity) third, view);
				return;
			case 1:
				// Uses the OnboardingPage from the other package, not the one in this package that
				// action 0 uses.
				live.free.tv.onboarding.OnboardingPage.closeInputAndProceed((live.free.tv.onboarding.OnboardingPage) owner, (String) first, (Runnable) second, (EditText) third);
				return;
			case 2:
				CommentAdapter commentAdapter = (CommentAdapter) owner;
				String mode = (String) first;
				Comment comment = (Comment) second;
				String atUuid = (String) third;
				EditText editText = commentAdapter.commentEditText;
				String content = editText.getText().toString();
				boolean isEmpty = content.isEmpty();
				Context context = commentAdapter.context;
				// An empty box only shows a toast, and nothing is cleared or sent. The text is not
				// trimmed, so a box holding only spaces counts as content.
				if (isEmpty) {
					TvUtils.showToast(0, context.getString(R.string.comment_send_hint_empty));
				} else {
					// The input is cleared, the reply layout is hidden (8) and the list is shown
					// (0) before any request is built.
					editText.setText("");
					commentAdapter.replyLayout.setVisibility(8);
					commentAdapter.listLayout.setVisibility(0);
					TvUtils.hideKeyboard(context, editText);
					if (EmsPopupConditions.shouldShowPopup(context, "addComment", false)) {
						// When the popup conditions hold, a task on the adapter runs 500 ms later
						// on a Handler tied to the current thread's looper.
						new Handler().postDelayed(new MiscTaskRunnable(commentAdapter, 10), 500);
					}
					// A mode other than replyComment or postComment stops after the UI reset and
					// sends nothing.
					if (mode.equals("replyComment")) {
						String type = commentAdapter.type;
						String channelId = commentAdapter.channelId;
						String videoId = commentAdapter.videoId;
						JSONObject typeJson = CommentJsonBuilder.buildTypeJson(type, channelId, videoId);
						JSONObject commentJson = CommentJsonBuilder.buildCommentJson(comment.commentId, atUuid, null, null);
						// A tracking task goes to the EventTracker handler first. The reply itself
						// is sent by the form post that follows.
						EventTracker.getHandler(context).post(new CommentReplyNoImageTask(context, content, "player", typeJson, commentJson));
						String replyType = commentAdapter.type;
						String replyChannel = commentAdapter.channelId;
						String replyVideo = commentAdapter.videoId;
						Context requestContext = commentAdapter.context;
						ReplyCallback replyCallback = new ReplyCallback(commentAdapter, requestContext, content, comment);
						OkHttpClient client = ApiClient.client;
						ArrayMap params = new ArrayMap();
						params.put("type", replyType);
						params.put("channel", replyChannel);
						// The video id is added only when the type is video. For example, type
						// video, channel c1 and video v9 send type, channel, video, replyTo,
						// content and atUuid. Any other type omits video.
						if (replyType.equals("video")) {
							params.put("video", replyVideo);
						}
						params.put("replyTo", comment.commentId);
						params.put("content", content);
						params.put("atUuid", atUuid);
						ApiClient.postForm(ApiClient.buildServiceUrl(requestContext) + "&funcs=postCommentReply", params, replyCallback);
					} else if (mode.equals("postComment")) {
						// The request type comes from channelInfo.type, while the tracking event
						// below uses the adapter's own type field. These are separate fields.
						String postType = commentAdapter.channelInfo.type;
						String channelId = commentAdapter.channelId;
						String videoId = commentAdapter.videoId;
						EventTracker.postPushEvent(context, content, "player", CommentJsonBuilder.buildTypeJson(commentAdapter.type, channelId, videoId));
						Context requestContext = commentAdapter.context;
						CommentCallback commentCallback = new CommentCallback(commentAdapter, requestContext, channelId, content, postType, videoId);
						OkHttpClient client = ApiClient.client;
						ArrayMap params = new ArrayMap();
						params.put("type", postType);
						params.put("channel", channelId);
						if (postType.equals("video")) {
							params.put("video", videoId);
						}
						params.put("content", content);
						ApiClient.postForm(ApiClient.buildServiceUrl(requestContext) + "&funcs=postComment", params, commentCallback);
						// Once the post is issued, items in the list may take focus and the list
						// jumps to its first row.
						ListView listView = commentAdapter.listView;
						listView.setItemsCanFocus(true);
						listView.setSelection(0);
					}
				}
				return;
			default:
				CommentAdapter adapter = (CommentAdapter) owner;
				Comment parentComment = (Comment) second;
				LinearLayout replyContainer = (LinearLayout) third;
				TextView toggleView = (TextView) first;
				int adapterValue = CommentAdapter.ZERO;
				adapter.getClass();
				// selected records whether this comment's reply list is open, so each click flips
				// it.
				boolean expanded = parentComment.selected;
				Context adapterContext = adapter.context;
				// Toggles the reply list of a comment open or closed
				if (expanded) {
					parentComment.selected = false;
					replyContainer.setVisibility(8);
					replyContainer.removeAllViews();
					// The collapsed label shows replyCount plus position. For example, 4 replies
					// at position 1 format the label with 5.
					TvUtils.setTextOrHide(toggleView, String.format(adapterContext.getString(R.string.comment_view_reply), String.valueOf(parentComment.replyCount + parentComment.position)));
				} else {
					parentComment.selected = true;
					// Replies are fetched on every expand because collapsing removes all child
					// views from the container.
					adapter.fetchReplies(adapterContext, parentComment);
					replyContainer.setVisibility(0);
					TvUtils.setTextOrHide(toggleView, adapterContext.getString(R.string.comment_hide_reply));
				}
				return;
		}
	}

	/**
	 * Constructor for the reply toggle. It fixes action to 3, so clicks always reach the default
	 * branch, and it stores the TextView as first to match that branch's casts.
	 */
	public CommentClickListener(CommentAdapter commentAdapter, Comment comment, LinearLayout linearLayout, TextView textView) {
		this.action = 3;
		this.owner = commentAdapter;
		this.second = comment;
		this.third = linearLayout;
		this.first = textView;
	}
}
