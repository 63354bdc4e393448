/*
 * Waits for the soft keyboard to close before it shows a comment reply banner. As a global layout
 * listener, onGlobalLayout runs on every layout pass. While the main page has a comment send view
 * and the keyboard is up, it returns and stays registered. Once the keyboard is gone, it
 * unregisters itself, shows the banner and the reply-to info, and hides the reply cancel control.
 * Without a comment send view it only unregisters.
 */
package app.startup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import live.free.tv.MainPage;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.text.CommentSendView;

public final class CommentReplyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CoordinatorLayout layout;
  public final JSONObject replyJson;
  public final JSONObject replyToJson;
  public final boolean replyFlag;
  public final MainPage mainPage;
  public final CommentSendView replyHelper;

  @Override
  public final void onGlobalLayout() {
    MainPage page = mainPage;
    boolean visible = page.hasCommentSendView();
    CoordinatorLayout outer = this.layout;
    if (visible) {
      Rect rect = new Rect();
      outer.getWindowVisibleDisplayFrame(rect);
      // Height of the window area outside the visible frame. For example, a 2000 px root with a
      // visible bottom at 1200 gives 800, which is taken as the keyboard height when no insets are
      // available.
      int diff = outer.getRootView().getHeight() - rect.bottom;
      // Wait until the soft keyboard no longer covers the window
      WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(outer);
      // Window insets give an exact IME flag; only when they are null does the check fall back to
      // any positive covered height.
      if (insets != null ? insets.isVisible(WindowInsetsCompat.Type.ime()) : diff > 0) {
        return;
      }
      // The listener is removed before the reply UI is shown, so this work runs once and not on
      // every later layout pass.
      outer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      JSONObject replyTo = this.replyJson;
      JSONObject replyToObj = this.replyToJson;
      page.showBanner(replyTo, replyToObj, this.replyFlag);
      MainPage activity = page.activity;
      CommentSendView helper = this.replyHelper;
      helper.showReplyTo(activity, replyToObj);
      View cancel = helper.rootView.findViewById(R.id.comment_send_reply_to_info_cancel_tv);
      // 8 is View.GONE, so the reply-to info appears without its cancel control.
      cancel.setVisibility(8);
    }
    else {
      // There is nothing to show, so the listener is dropped to stop further layout callbacks.
      outer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
  }

  public CommentReplyLayoutListener(MainPage mainPage, CoordinatorLayout layout, JSONObject replyJson, JSONObject replyToJson, boolean replyFlag, CommentSendView replyHelper) {
    this.mainPage = mainPage;
    this.layout = layout;
    this.replyJson = replyJson;
    this.replyToJson = replyToJson;
    this.replyFlag = replyFlag;
    this.replyHelper = replyHelper;
  }
}
