/*
 * Submits a comment typed into an input field, then resets the comment send view. The text is read
 * once at the start. If the tag view holds an image path, the image is uploaded and an
 * UploadImageCallback carries the request data, text and callbacks to finish the post. Otherwise
 * the comment is posted at once, and a locally built tweet JSON is dispatched to the fragment and
 * feed adapter. In both cases the keyboard is then hidden and the reply is cleared after a short
 * delay.
 */
package app.startup;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

import app.carousel.TweetFeedAdapter;
import app.core.ApiClient;
import app.settings.ImageBinder;
import app.text.CommentJsonBuilder;
import app.text.CommentPostCallback;
import app.text.CommentSendView;
import app.text.PostEventClickListener;

public final class SearchSubmitRunnable implements Runnable {
  public final EditText inputField;
  public final JSONObject requestJson;
  public final MainPage mainPage;
  public final JSONObject extraJson;
  public final String sourceText;
  public final ImageView tagView;
  public final Fragment fragment;
  public final TweetFeedAdapter callback;
  public final boolean flag;
  public final CommentSendView helper;

  @Override
  public final void run() {
    final Fragment targetFragment = this.fragment;
    JSONObject request = this.requestJson;
    JSONObject extra = this.extraJson;
    String src = this.sourceText;
    final TweetFeedAdapter feedAdapter = this.callback;
    final EditText input = this.inputField;
    Handler handler = MainPage.mainHandler;
    MainPage page = mainPage;
    page.getClass();
    // The text is captured before any asynchronous work, so later edits to the field do not change
    // what is sent.
    final String inputText = input.getText().toString();
    CommentPostCallback commentCallback = new CommentPostCallback(page.activity, targetFragment, page.activity);
    // The image path is stored in the view's tag; a non-String tag would make this cast fail.
    String imagePath = (String) this.tagView.getTag();
    boolean hasImage = TvUtils.isNotEmptyString(imagePath);
    // With an attached image the comment is posted after the upload finishes
    if (hasImage) {
      MainPage uploadContext = page.activity;
      // Everything the later post needs, including the text and both callbacks, is handed to the
      // upload callback.
      UploadImageCallback uploadCallback = new UploadImageCallback(page, uploadContext, request, extra, inputText, src, commentCallback, targetFragment, feedAdapter);
      ApiClient.uploadImage(uploadContext, imagePath, uploadCallback);
    }
    else {
      MainPage ctx = page.activity;
      CommentJsonBuilder.postComment(ctx, request, extra, inputText, null, null, src, commentCallback);
      // Without an image, the new tweet JSON is dispatched right after postComment is called,
      // without waiting for its result.
      ImageBinder.dispatchMessage(targetFragment, feedAdapter, CommentJsonBuilder.buildTweetJson(ctx, inputText, null, request, extra));
    }

    CommentSendView sendView = this.helper;
    // The placeholder is shown again, and its click listener is rebuilt with this submission's
    // request JSON, extra JSON and flag.
    sendView.balloonShown = true;
    View emoji = sendView.placeholder;
    emoji.setVisibility(0);
    boolean cover = this.flag;
    View.OnClickListener emojiToggler = new PostEventClickListener(request, extra, cover);
    emoji.setOnClickListener(emojiToggler);
    TvUtils.hideKeyboard(page.activity, input);
    Window window = page.getWindow();
    // 32 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes rather than pans when the keyboard
    // appears.
    window.setSoftInputMode(32);
    Runnable focusCallback = sendView::clearReply;
    long delayMs = 200L;
    // clearReply runs 200 ms later on the input view's queue, after the keyboard hide has been
    // requested.
    input.postDelayed(focusCallback, delayMs);
  }

  public SearchSubmitRunnable(MainPage mainPage, EditText inputField, Fragment fragment, ImageView tagView, JSONObject requestJson, JSONObject extraJson, String sourceText, TweetFeedAdapter callback, CommentSendView helper, boolean flag) {
    this.mainPage = mainPage;
    this.inputField = inputField;
    this.fragment = fragment;
    this.tagView = tagView;
    this.requestJson = requestJson;
    this.extraJson = extraJson;
    this.sourceText = sourceText;
    this.callback = callback;
    this.helper = helper;
    this.flag = flag;
  }
}
