/*
 * Asks the MainPage to show the banner for a comment, its reply target and a flag, then schedules
 * a DeferredAction on the send view 200 ms later.
 */
package app.text;

import android.content.Context;

import live.free.tv.MainPage;

import org.json.JSONObject;

import app.draritra.vlive.ui.DeferredAction;

public final class CommentSendTask implements Runnable {
    public final CommentSendView sendView;
    public final Context context;
    public final JSONObject comment;
    public final JSONObject replyTo;
    public final boolean flag;

    public CommentSendTask(CommentSendView sendView, Context context, JSONObject comment, JSONObject replyTo, boolean flag) {
        this.sendView = sendView;
        this.context = context;
        this.comment = comment;
        this.replyTo = replyTo;
        this.flag = flag;
    }

    @Override
    public final void run() {
        final CommentSendView sendView = this.sendView;
        ((MainPage) this.context).showBanner(this.comment, this.replyTo, this.flag);
        Runnable clearReply = new DeferredAction(sendView, 8);
        // Posting through the root view runs the follow-up on that view's UI thread once the delay
        // has passed.
        sendView.rootView.postDelayed(clearReply, 200L);
    }
}
