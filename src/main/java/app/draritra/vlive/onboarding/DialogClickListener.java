/*
 * Dispatches clicks on an action index passed as the last constructor argument, and unpacks three
 * stored objects whose types depend on that index. The branches advance an onboarding page, open a
 * link in a browser, save a nickname, start a zip code dialog, or toggle a comment's replies.
 * Every branch casts without checking, so each index must be built with its targets in the order
 * and types its branch reads.
 */
package app.draritra.vlive.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.draritra.vlive.ui.BaseActivity;

import app.core.Comment;
import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogHelper;
import app.dialogs.NicknameEditDialog;
import app.settings.Settings2;
import app.settings.EventTracker;

import com.safedk.android.utils.Logger;

import player.handlers.CommentAdapter;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

// Handles clicks that need up to three targets, chosen by the action index.
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object second;
    public final Object third;

    /**
     * Each branch reads all three targets, in argument order.
     */
    public DialogClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.target = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object third = this.third;
        Object second = this.second;
        Object target = this.target;
        switch (i) {
            case 0:
                OnboardingPage.onNextClicked((OnboardingPage) target, (BaseActivity) second, (Runnable) third, view);
                return;
            case 1:
                BaseAlertDialog baseAlertDialog = (BaseAlertDialog) target;
                String str = (String) second;
                Context context = (Context) third;
                // The dialog is cancelled before any launch, so it closes even when no activity
                // can be started.
                baseAlertDialog.cancel();
                Intent intent = new Intent("android.intent.action.VIEW");
                try {
                    intent.setData(Uri.parse(str));
                    // The first attempt pins the intent to the Chrome package; if that throws, the
                    // catch clears the package and retries with any handler.
                    intent.setPackage("com.android.chrome");
                    startContextActivity(context, intent);
                    return;
                } catch (Exception e) {
                    // Chrome is unavailable; let the system pick a browser.
                    intent.setPackage(null);
                    // If this retry also throws, the exception is logged and onClick() carries on.
                    try {
                        startContextActivity(context, intent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Runs after the fallback attempt whether or not it started an activity, so
                    // the toast shows in both cases.
                    e.printStackTrace();
                    TvUtils.showToast(0, context.getString(R.string.try_again_later));
                    return;
                }
            case 2:
                NicknameEditDialog nicknameEditDialog = (NicknameEditDialog) target;
                EditText editText = (EditText) second;
                EditText editText2 = (EditText) third;
                nicknameEditDialog.getClass();
                String trim = editText.getText().toString().trim();
                String trim2 = editText2.getText().toString().trim();
                boolean isNotEmptyString = TvUtils.isNotEmptyString(trim);
                Context context2 = nicknameEditDialog.context;
                // Input is rejected only when both trimmed fields are empty; one filled field is
                // enough.
                if (!isNotEmptyString && !TvUtils.isNotEmptyString(trim2)) {
                    TvUtils.showToast(0, context2.getString(R.string.dialog_edit_nickname_empty_error_message));
                    return;
                }
                // Both parts are stored as one string joined by #FREETV#, and an empty side is
                // kept: "Ann" and "" become "Ann#FREETV#", while "" and "Lee" become
                // "#FREETV#Lee".
                Settings2.setUserNickname(context2, (trim + "#FREETV#" + trim2).trim());
                nicknameEditDialog.cancel();
                return;
            case 3:
                live.free.tv.onboarding.OnboardingPage onboardingStep = (live.free.tv.onboarding.OnboardingPage) target;
                String str2 = (String) second;
                Runnable runnable = (Runnable) third;
                Context context3 = onboardingStep.context;
                // The click is logged with the second target as the last argument, and the zip
                // code dialog then opens with that same string and the third target as its
                // callback.
                EventTracker.postLoginEvent(context3, "click", "", str2);
                DialogHelper.createEnterZipCodeDialog(context3, str2, runnable).show();
                return;
            default:
                CommentAdapter commentAdapter = (CommentAdapter) target;
                Comment comment = (Comment) second;
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) third;
                commentAdapter.getClass();
                // The selected flag records whether the replies are expanded, and each click flips
                // it.
                if (comment.selected) {
                    comment.selected = false;
                    commentViewHolder.replyListView.setVisibility(8);
                    // The collapsed label shows replyCount plus position, so 4 replies at position
                    // 2 read as 6.
                    TvUtils.setTextOrHide(commentViewHolder.replyToggleText, String.format(commentAdapter.context.getString(R.string.comment_view_reply), String.valueOf(comment.replyCount + comment.position)));
                    return;
                } else {
                    comment.selected = true;
                    // Expanding asks the adapter to fetch this comment's replies, and the label
                    // switches to the hide text.
                    commentAdapter.fetchReplies(commentAdapter.context, comment);
                    TvUtils.setTextOrHide(commentViewHolder.replyToggleText, commentAdapter.context.getString(R.string.comment_hide_reply));
                    return;
                }
        }
    }

    /**
     * Logs, then starts the intent from the given context, skipping a null intent; exceptions from
     * startActivity reach the caller's catch blocks.
     */
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
