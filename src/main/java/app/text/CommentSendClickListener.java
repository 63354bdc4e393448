/*
 * Click handler for the send or leave action of the comment input. With postDirectly set, it picks
 * a CommentSendTask that shows the comment banner; otherwise it picks a
 * MainPageActionButtonRunnable on the MainPage. The chosen action is wrapped in a
 * DeferredActionRunnable. That wrapper runs at once when the input holds no text and no photo;
 * otherwise it runs only through a discard-comment dialog.
 */
package app.text;

import android.content.Context;
import android.view.View;

import app.dialogs.DialogHelper;

import live.free.tv.MainPage;
import live.free.tv.MainPageActionButtonRunnable;
import live.free.tv.utils.TvUtils;

import org.json.JSONObject;

import app.draritra.vlive.ui.dialogs.fragments.DeferredActionRunnable;

public final class CommentSendClickListener implements View.OnClickListener {

    public final CommentSendView sendView;
    public final boolean postDirectly;
    public final Context context;
    public final JSONObject comment;
    public final JSONObject replyTo;
    public final boolean isAnonymous;

    public CommentSendClickListener(CommentSendView sendView, boolean postDirectly, MainPage context, JSONObject comment, JSONObject replyTo, boolean isAnonymous) {
        this.sendView = sendView;
        this.postDirectly = postDirectly;
        this.context = context;
        this.comment = comment;
        this.replyTo = replyTo;
        this.isAnonymous = isAnonymous;
    }

    @Override
    public final void onClick(View v) {
        final Context context = this.context;
        final JSONObject comment = this.comment;
        final JSONObject replyTo = this.replyTo;
        final boolean isAnonymous = this.isAnonymous;
        final CommentSendView sendView = this.sendView;
        final Runnable action;
        if (this.postDirectly) {
            action = new CommentSendTask(sendView, context, comment, replyTo, isAnonymous);
        } else {
            final MainPage mainPage = (MainPage) context;
            action = new MainPageActionButtonRunnable(mainPage, 2);
        }
        // One wrapper serves both branches below, so the dialog path and the direct path run
        // exactly the same action.
        final Runnable deferredAction = new DeferredActionRunnable(sendView, context, action, 5);
        // show exit dialog
        if (TvUtils.isNotEmptyString(sendView.editText.getText().toString().trim()) || sendView.photoPreview
                .getTag() != null) {
            // create exit dialog
            DialogHelper.createDiscardCommentDialog(context, deferredAction).show();
        } else {
            deferredAction.run();
        }
    }
}
