/*
 * Shows a form for posting a comment: an optional first and last name pair, a length-capped
 * comment box, a policy line with a tappable rules link, and submit and not-now buttons. The
 * constructor fills each label from a resource string and lets the matching key of the stored
 * commentSettings.promptDialog.channelEnd object replace it. setActionEnabled stores form validity
 * in a view tag that onSubmitClicked reads, so the tag has to exist before the first click, which
 * the constructor ensures. A valid submit saves the name as the nickname and posts the comment,
 * then may route the user to a forum chosen by channel id before the dialog closes.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.draritra.vlive.ui.ButtonClickListener;
import app.fennetia.sdk.giftlist.ClickDispatcher;
import app.text.CommentPostCallback;
import oblanex.AppUtils;
import app.collections2.AppStateFlags;
import app.settings.EventTracker;
import app.settings.Settings2;
import app.settings.SettingsStore;
import app.dialogs.BaseAlertDialog;
import app.dialogs.CommentTextWatcher;
import app.dialogs.DialogHelper;
import app.dialogs.MultiCancelListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveCommentDialog extends BaseAlertDialog {

    public static final int NO_FLAG = 0;

    @BindView(R.id.dialog_leave_comment_title_tv)
    TextView mTitleTextView;

    @BindView(R.id.dialog_leave_comment_content_tv)
    TextView mContentTextView;

    @BindView(R.id.dialog_leave_comment_first_name_et)
    EditText mEnterFirstNameEditText;

    @BindView(R.id.dialog_leave_comment_last_name_et)
    EditText mEnterLastNameEditText;

    @BindView(R.id.dialog_leave_comment_text_et)
    EditText mEnterCommentEditText;

    @BindView(R.id.dialog_leave_comment_text_count_tv)
    TextView mEnterCommentLimitTextView;

    @BindView(R.id.dialog_leave_comment_nickname_error_tv)
    TextView mEnterNicknameErrorTextView;

    @BindView(R.id.dialog_leave_comment_text_error_tv)
    TextView mEnterCommentErrorTextView;

    @BindView(R.id.dialog_leave_comment_policy_tv)
    TextView mPolicyTextView;

    @BindView(R.id.button_action)
    TextView mActionTextView;

    @BindView(R.id.button_negative)
    TextView mNotNowTextView;

    /**
     * Part of the policy text that becomes the rules link; the resource default is replaced by the
     * remote disclaimerMatcher key when that key is present.
     */
    public String disclaimerText;
    /**
     * Toast text shown after posting when the name fields were hidden; the remote confirmation key
     * replaces the resource default.
     */
    public String confirmationText;

    public LeaveCommentDialog(Context context, Runnable onCancel, JSONObject header) {
        super(context, "leaveComment");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_leave_comment, null);
        ButterKnife.bind(this, view);
        setupContentView(view);
        // A stray touch outside the dialog cannot dismiss it, so typed text is not lost that way.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new MultiCancelListener(onCancel, 2));

        String title = this.context.getString(R.string.dialog_leave_comment_title);
        String content = this.context.getString(R.string.dialog_leave_comment_content);
        String firstName = this.context.getString(R.string.dialog_first_name_hint);
        String lastName = this.context.getString(R.string.dialog_last_name_hint);
        String comment = this.context.getString(R.string.dialog_leave_comment_comment_hint);
        String disclaimer = this.context.getString(R.string.dialog_leave_comment_agree_policy);
        String action = this.context.getString(R.string.dialog_leave_comment_action);
        String cancel = this.context.getString(R.string.dialog_button_not_now);

        // Starts empty so that if any level of the path is missing and getJSONObject throws, every
        // has() below is false and the resource defaults stand.
        JSONObject leaveComment = new JSONObject();
        try {
            leaveComment = SettingsStore.getJsonObject(context, "commentSettings", "{}")
                    .getJSONObject("promptDialog").getJSONObject("channelEnd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A key that is present replaces the default even when its value is an empty string.
        if (leaveComment.has("title")) title = leaveComment.optString("title");
        if (leaveComment.has("content")) content = leaveComment.optString("content");
        if (leaveComment.has("firstNameHint")) firstName = leaveComment.optString("firstNameHint");
        if (leaveComment.has("lastNameHint")) lastName = leaveComment.optString("lastNameHint");
        if (leaveComment.has("commentHint")) comment = leaveComment.optString("commentHint");
        if (leaveComment.has("disclaimer")) disclaimer = leaveComment.optString("disclaimer");
        if (leaveComment.has("action")) action = leaveComment.optString("action");
        if (leaveComment.has("cancel")) cancel = leaveComment.optString("cancel");

        TvUtils.setTextOrHide(mTitleTextView, title);
        TvUtils.setTextOrHide(mContentTextView, content);
        mEnterFirstNameEditText.setHint(firstName);
        mEnterLastNameEditText.setHint(lastName);
        mEnterCommentEditText.setHint(comment);
        TvUtils.setTextOrHide(mPolicyTextView, disclaimer);
        TvUtils.setTextOrHide(mActionTextView, action);
        TvUtils.setTextOrHide(mNotNowTextView, cancel);

        disclaimerText = this.context.getString(R.string.dialog_leave_comment_policy);
        confirmationText = this.context.getString(R.string.leave_comment_success);

        if (leaveComment.has("disclaimerMatcher")) {
            disclaimerText = leaveComment.optString("disclaimerMatcher");
        }
        if (leaveComment.has("confirmation")) {
            confirmationText = leaveComment.optString("confirmation");
        }

        // Reads back the text just assigned to the policy view, so it must run after that
        // assignment. Only the first occurrence is linked: in "By posting you agree to Rules" with
        // matcher "Rules", spanStart is 24 and spanEnd is 29.
        String disclaimerMessage = mPolicyTextView.getText().toString();
        String matchString = disclaimerText;
        int spanStart = disclaimerMessage.indexOf(matchString);
        // When the matcher is not found, the policy line stays plain text with no link.
        if (spanStart != -1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(disclaimerMessage);
            int spanEnd = spanStart + matchString.length();
            spannable.setSpan(
                    new PolicyLinkSpan(this.context), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            TvUtils.setTextOrHide(mPolicyTextView, spannable);
            // Taps reach the ClickableSpan only with LinkMovementMethod set on the view.
            mPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Name fields appear only until a nickname has been edited. Their visibility later tells
        // isFormValid and onSubmitClicked whether names are required.
        if (!Settings2.hasEditedNickname(this.context)) {
            mEnterFirstNameEditText.setVisibility(View.VISIBLE);
            mEnterLastNameEditText.setVisibility(View.VISIBLE);
            CommentTextWatcher commentWatcher = new CommentTextWatcher(this);
            mEnterFirstNameEditText.addTextChangedListener(commentWatcher);
            mEnterLastNameEditText.addTextChangedListener(commentWatcher);
        } else {
            mEnterFirstNameEditText.setVisibility(View.GONE);
            mEnterLastNameEditText.setVisibility(View.GONE);
        }

        // Caps input at AppStateFlags.maxCommentLength characters, including pasted text.
        mEnterCommentEditText.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(AppStateFlags.maxCommentLength)}
        );
        mEnterCommentEditText.addTextChangedListener(new LeaveCommentTextWatcher(this));
        // Sets the button's starting look and its enabled tag from the form as it stands, so the
        // tag that onSubmitClicked unboxes exists from the start.
        setActionEnabled(isFormValid());

        mActionTextView.setOnClickListener(new ClickDispatcher(this, context, header, 2));

        mNotNowTextView.setOnClickListener(new ButtonClickListener(3, this, header));
    }

    /**
     * When the comment box has text, a discard confirmation is shown and this dialog is cancelled
     * only through that dialog's callback; otherwise it is cancelled at once.
     */
    public static void onCloseRequested(LeaveCommentDialog dialog) {
        final boolean shouldConfirm = TvUtils.isNotEmptyString(
                dialog.mEnterCommentEditText.getText().toString());
        final Context context = dialog.context;
        if (shouldConfirm) {
            DialogHelper.createDiscardCommentDialog(
                    context, () -> dialog.cancel()).show();
        } else {
            dialog.cancel();
            SettingsStore.getJsonObject(context, "channelIdMappingForumConfig", "{}").optBoolean("enable");
        }
    }

    /**
     * A disabled button still receives clicks, so this first shows why the form is incomplete. A
     * valid form saves the nickname when names were asked for, then posts the comment and closes.
     * context is used only to save the nickname; dialogContext must be a MainPage for the forum
     * dispatch below.
     */
    public static void onSubmitClicked(LeaveCommentDialog dialog,
            Context context, JSONObject header) {
        // The cast unboxes the tag set by setActionEnabled; a view without that tag would throw
        // here.
        boolean submittable = (boolean) dialog.mActionTextView.getTag(R.id.view_tag_enabled);
        final Context dialogContext = dialog.context;

        boolean shouldEdit = dialog.mEnterFirstNameEditText.getVisibility() == View.VISIBLE;
        // The name error is shown only when both names are empty. If just the last name is filled,
        // the form is still invalid, so the code moves to the comment check and returns with no
        // message when the comment has text.
        if (!submittable) {
            if (shouldEdit) {
                String firstName = dialog.mEnterFirstNameEditText.getText().toString();
                String lastName = dialog.mEnterLastNameEditText.getText().toString();
                if (!TvUtils.isNotEmptyString(firstName) && !TvUtils.isNotEmptyString(lastName)) {
                    String message = dialogContext.getString(R.string.dialog_leave_comment_user_name_error_message);
                    TvUtils.showToast(0, message);
                    message = "* " + message;
                    TvUtils.setTextOrHide(dialog.mEnterNicknameErrorTextView, message);

                    return;
                }
            }

            String commentText = dialog.mEnterCommentEditText.getText().toString();
            if (!TvUtils.isNotEmptyString(commentText)) {
                String message = dialogContext.getString(R.string.comment_send_hint_empty);
                TvUtils.showToast(0, dialogContext.getString(R.string.comment_send_hint_empty));

                message = "* " + message;
                TvUtils.setTextOrHide(dialog.mEnterCommentErrorTextView, message);

                return;
            }

            return;
        }

        if (shouldEdit) {
            String firstName = dialog.mEnterFirstNameEditText.getText().toString();
            String lastName = dialog.mEnterLastNameEditText.getText().toString();
            // Joins the names with the #FREETV# marker and trims only the outer whitespace: " Ann"
            // and "Lee " give "Ann#FREETV#Lee", and an empty last name gives "Ann#FREETV#".
            String nickName = (firstName + "#FREETV#" + lastName).trim();
            Settings2.setUserNickname(context, nickName);
        }

        String commentText = dialog.mEnterCommentEditText.getText().toString();
        CommentPostCallback callback = new CommentPostCallback(
                dialogContext, null, dialogContext);
        // The event is recorded before the post request is made, and the post result goes to
        // callback.
        EventTracker.postPushEvent(dialogContext, commentText, "dialog", header);
        AppUtils.postComment(dialogContext, header, commentText, callback);
        // The confirmation toast appears only when no name fields were shown in this dialog.
        if (!shouldEdit) {
            TvUtils.showToast(0, dialog.confirmationText);
        }

        // Open the forum mapped to this channel, or the default one
        JSONObject forumConfig = SettingsStore.getJsonObject(dialogContext, "channelIdMappingForumConfig", "{}");
        // Holds the name of the forum being scanned; it is dispatched only when one of that
        // forum's ids matches.
        String forumName = "";
        if (forumConfig.optBoolean("enable")) {
            // When no forum matches, "default" is dispatched after the loop. If the forums array
            // itself is missing, getJSONArray throws and neither dispatch happens.
            try {
                JSONArray forums = forumConfig.getJSONArray("forums");
                for(int i = 0; i < forums.length(); i++) {
                    // A malformed forum entry is skipped, and the scan goes on to the remaining
                    // forums.
                    try {
                        JSONObject forum = forums.getJSONObject(i);
                        forumName = forum.getString("name");
                        JSONArray ids = forum.getJSONArray("channelIds");
                        for(int j = 0; j < ids.length(); j++) {
                            String channelId = ids.getString(j);
                            // The first forum that lists the header's channel wins. The dialog is
                            // cancelled before the dispatch, and the return skips the final
                            // cancel.
                            if(header.optString("channel").equals(channelId)) {
                                dialog.cancel();
                                ((MainPage) dialogContext).dispatchToListener(12, forumName, "none");
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((MainPage) dialogContext).dispatchToListener(12, "default", "none");
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when routing is disabled, no forum matched, or the forum list could not be read.
        dialog.cancel();
    }

    /**
     * Names are required only while the name fields are visible, and then only the first name is
     * checked. The comment is trimmed only in the branch without names.
     */
    public final boolean isFormValid() {
        boolean shouldEdit = mEnterFirstNameEditText.getVisibility() == View.VISIBLE;
        if (shouldEdit) {
            String firstName = mEnterFirstNameEditText.getText().toString();
            String commentText = mEnterCommentEditText.getText().toString();
            return TvUtils.isNotEmptyString(firstName) &&
                    TvUtils.isNotEmptyString(commentText);
        } else {
            String commentText = mEnterCommentEditText.getText().toString().trim();
            return TvUtils.isNotEmptyString(commentText);
        }
    }

    /**
     * Only the background and the view_tag_enabled tag change, and the button stays clickable;
     * onSubmitClicked uses the tag to choose between showing errors and posting.
     */
    public final void setActionEnabled(final boolean enable) {
        if (enable) {
            mActionTextView.setBackgroundResource(R.drawable.bg_dialog_button);
            mActionTextView.setTag(R.id.view_tag_enabled, true);
        } else {
            mActionTextView.setBackgroundResource(R.drawable.bg_capsule_gray45);
            mActionTextView.setTag(R.id.view_tag_enabled, false);
        }
    }

    /**
     * Styles the rules phrase in the policy line: underlined, in the app's blue, and it opens the
     * comment rules dialog on tap.
     */
    public static final class PolicyLinkSpan extends ClickableSpan {

        public final Context context;

        public PolicyLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
            ds.setColor(ContextCompat.getColor(context, R.color.freetv_blue_ocean));
        }

        @Override
        public final void onClick(View widget) {
            DialogHelper.createCommentRulesDialog(context, null).show();
        }
    }
}
