/*
 * Handles two clicks, chosen by the constructor: submitting the email typed into a fullscreen
 * popup on the main page, and opening the report menu for a comment reply in a CommentAdapter. The
 * fields are typed Object because each constructor fills them with different kinds of values, and
 * onClick casts them by clickType. The email path checks the format first, then a blacklisted
 * domain, then whether the address matches the stored one. Only a new, valid address is passed to
 * ApiClient.registerEmsContact.
 */
package live.free.tv;

import player.handlers.CommentAdapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.ApiClient;
import app.core.Comment;

import app.dialogs.DialogHelper;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;

import live.free.tv.utils.TvUtils;

import app.text.CommentJsonBuilder;

public final class MainPageClickListener implements View.OnClickListener {
    public final Object progressView;
    public final Object inputField;
    public final Object containerView;
    public final Object hintView;

    @Override
    public final void onClick(final View view) {
        switch (this.clickType) {
            case 0: {
                final MainPage mainPage = (MainPage) this.page;
                final String trim = ((EditText) this.inputField).getText().toString().trim();
                if (TvUtils.isValidEmail(trim)) {
                    if (EmsPopupConditions.isEmailDomainBlacklisted(mainPage.activity, trim)) {
                        final TextView textView = (TextView) this.messageView;
                        textView.setText(EmsPopupConditions.getEmailErrorMessage(mainPage.activity, trim));
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // If the address is the one already on file, nothing is registered; the popup
                    // is closed and the close is logged under placement.
                    if (!TvUtils.isSameEmail(mainPage.activity, TvUtils.extractEmail(trim))) {
                        ((ProgressBar)this.progressView).setVisibility(View.VISIBLE);
                        ((TextView)this.hintView).setVisibility(View.INVISIBLE);
                        ApiClient.registerEmsContact(mainPage.activity, trim, this.placement, "fullscreen", null);
                        return;
                    }
                    EventTracker.logClose(mainPage.activity, this.placement, "fullscreen");
                    EventTracker.postTabEvent(mainPage.activity, this.placement, "input", "close");
                    EmsPopupConditions.skipShow = false;
                    TvUtils.hideKeyboard(mainPage.activity, (EditText) this.inputField);
                    mainPage.mRootView.removeView((View) this.containerView);
                }
                else {
                    // An address that fails TvUtils.isValidEmail gets the generic "error" message
                    // rather than the domain-specific one.
                    final TextView textView2 = (TextView) this.messageView;
                    textView2.setText(EmsPopupConditions.getEmailMessage(mainPage.activity, "error"));
                    textView2.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // Reply branch: opens the report menu for the reply the four stored strings describe
                // (id, author uuid, nickname, text), in the adapter's channel and video.
                final CommentAdapter adapter = (CommentAdapter) this.page;
                final Comment comment = (Comment) this.inputField;
                final Context context = (Context) this.containerView;
                DialogHelper.createCommentReportMenuDialog(context,
                        CommentJsonBuilder.buildTypeJson(adapter.channelInfo.channelId, adapter.channelId, adapter.videoInfo.category),
                        CommentJsonBuilder.buildCommentJson(this.placement, (String) this.messageView, (String) this.hintView, (String) this.progressView)).show();
                return;
            }
        }
    }

    /**
     * Email constructor: placement names the popup for events and registration, and view is the
     * popup container removed on close.
     */
    public MainPageClickListener(final MainPage page, final EditText editText, final TextView textView, final ProgressBar progressBar, final TextView textView2, final String s, final View view) {
        this.clickType = 0;
        this.page = page;
        this.inputField = editText;
        this.messageView = textView;
        this.progressView = progressBar;
        this.hintView = textView2;
        this.placement = s;
        this.containerView = view;
    }

    /**
     * Reply constructor: the Comment, the Context and the four strings go into the email fields.
     * s2 goes to placement, and s3 to s5 go to messageView, hintView and progressView, which the
     * default branch reads back as strings.
     */
    public MainPageClickListener(final CommentAdapter page, final Comment comment, final String s2, final String s3, final String s4, final String s5, final Context context) {
        this.clickType = 1;
        this.page = page;
        this.inputField = comment;
        this.placement = s2;
        this.messageView = s3;
        this.hintView = s4;
        this.progressView = s5;
        this.containerView = context;
    }

    /**
     * Set to 0 by the email constructor and 1 by the reply constructor; any value other than 0
     * takes the default branch.
     */
    public final int clickType;
    public final Object page;
    public final Object messageView;
    public final String placement;
}
