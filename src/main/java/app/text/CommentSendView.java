/*
 * Builds and holds the comment input bar from one inflated layout: text field, send button,
 * character counter, photo area and reply-to banner. getInstance keeps one shared view and
 * rebuilds it whenever a different Context asks for it. Focus on the field goes through
 * CommentFocusListener, adding a photo through NavigationClickListener and removing one through
 * DialogClickRouter. clearReply and showReplyTo reset or fill the reply and photo state that other
 * classes read, such as the photo preview tag.
 */
package app.text;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.skydoves.balloon.Balloon;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

import app.settings.Settings2;
import app.collections2.AppStateFlags;
import app.draritra.vlive.ui.dialogs.DialogClickRouter;

/**
 * A single shared comment input view; a caller with a new context builds it, and later calls with
 * the same context reuse it.
 */
public final class CommentSendView {
    /**
     * Replaced by getInstance whenever the requested context is a different object from the stored
     * one.
     */
    public static CommentSendView instance;
    public final View placeholder;
    public final ImageView photoPreview;
    public final ImageView sendButton;
    public final TextView limitText;
    public final EditText editText;
    public final View replyToInfo;
    public final RelativeLayout photoLayout;
    public final View rootView;
    public Balloon balloon;
    public boolean balloonShown = false;
    /**
     * Context the view was inflated with; getInstance compares it by identity.
     */
    private final Context context;

    public CommentSendView(Context c) {
        this.context = c;
        // Inflated with a null parent, so the root stays detached until a caller adds it, and the
        // layout params of the XML root are not applied here.
        this.rootView = LayoutInflater.from(c).inflate(R.layout.comment_send_view, null);
        final ConstraintLayout editTextBorder = this.rootView.findViewById(R.id.comment_send_et_inner_cl);
        this.editText = this.rootView.findViewById(R.id.comment_send_et);
        this.limitText = this.rootView.findViewById(R.id.comment_send_text_limit_tv);
        this.sendButton = this.rootView.findViewById(R.id.comment_send_iv);
        // photo
        this.photoLayout = this.rootView.findViewById(R.id.comment_send_photo_rl);
        final ImageView addPhoto = this.rootView.findViewById(R.id.comment_add_photo_iv);
        final ImageView removePhoto = this.rootView.findViewById(R.id.comment_send_photo_remove_iv);
        this.photoPreview = this.rootView.findViewById(R.id.comment_send_photo_preview_iv);
        this.placeholder = this.rootView.findViewById(R.id.comment_send_placeholder);
        this.replyToInfo = this.rootView.findViewById(R.id.comment_send_reply_to_info_cl);
        // The id is set in code so the root can be found by this id once a caller adds it to a
        // hierarchy.
        this.rootView.setId(R.id.comment_send_v_cl);
        // set listeners
        editTextBorder.setOnClickListener(new NoOpClickListener());
        addPhoto.setOnClickListener(new NavigationClickListener(c, 0));
        removePhoto.setOnClickListener(new DialogClickRouter(this, 4));
        // set max input length
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppStateFlags.maxCommentLength)});
        this.editText.setOnFocusChangeListener(new CommentFocusListener(this, c));
    }

    /**
     * Double-checked creation under the class lock. The field is not volatile, and a different
     * context builds a new view.
     */
    public static CommentSendView getInstance(Context c) {
        // Identity check: for example, a recreated Activity is a new object, so it gets a freshly
        // inflated view instead of one tied to the old Activity.
        if (instance == null || instance.context != c) {
            synchronized (CommentSendView.class) {
                if (instance == null || instance.context != c) {
                    instance = new CommentSendView(c);
                }
            }
        }
        return instance;
    }

    public final void clearReply() {
        this.replyToInfo.setVisibility(View.GONE);
        this.editText.setText(null);
        // "delete" photo
        this.photoLayout.setVisibility(View.GONE);
        // Clearing the tag is what marks the photo as removed; CommentSendClickListener checks
        // this tag, not the layout's visibility.
        this.photoPreview.setTag(null);
    }

    public final void showReplyTo(MainPage activity, JSONObject obj) {
        final boolean isObjectValid = TvUtils.isNonEmptyObject(obj);
        final View replyToInfo = this.replyToInfo;
        // An empty or invalid target only hides the banner; the nickname text set earlier stays in
        // the hidden view.
        if (!isObjectValid) {
            replyToInfo.setVisibility(View.GONE);
        } else {
            final String uuid = obj.optString("uuid");
            String nickname = obj.optString("nickname");
            // When the target's uuid equals this device's unique uuid, the localized yourself
            // string replaces the nickname.
            if (uuid.equals(Settings2.getUniqueUuid(activity))) {
                nickname = activity.getString(R.string.comment_yourself);
            }
            // The format string receives the nickname as its single argument, and the result is
            // set as HTML, so markup in the resource string is rendered.
            final String display = String.format(
                    activity.getString(R.string.comment_replying_to),
                    nickname
            );
            final View view = this.rootView;
            final TextView rtoNick = view.findViewById(R.id.comment_send_reply_to_info_nickname_tv);
            TvUtils.setHtmlText(activity, rtoNick, display);
            final View cancel = view.findViewById(R.id.comment_send_reply_to_info_cancel_tv);
            cancel.setVisibility(View.VISIBLE);
            replyToInfo.setVisibility(View.VISIBLE);
        }
    }
}
