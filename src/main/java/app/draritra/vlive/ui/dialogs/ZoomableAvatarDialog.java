/*
 * Shows a user's name and avatar in a full-screen dialog, with the avatar drawn in a WebView so it
 * can be pinch-zoomed. Glide loads the same avatar at 15×15 pixels into the background image view,
 * which gives a coarse backdrop of the picture. The close view cancels the dialog.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.draritra.R;

import com.bumptech.glide.Glide;

public class ZoomableAvatarDialog extends Dialog {
    private String mUserName;
    private String mAvatar;

    private TextView mTvUserName;
    private ImageView mBackground;
    private Context mContext;

    public ZoomableAvatarDialog(@NonNull Context context, String userName, String avatar) {
        super(context, R.style.cr_full_screen_dialog_no_actionbar);
        mContext = context;
        mUserName = userName;
        mAvatar = avatar;
        initUI();
    }

    private void initUI() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cr_dialog_zoomable_avatar, null);
        setContentView(inflate);
        mTvUserName = inflate.findViewById(R.id.cr_tv_user_name);
        mBackground = inflate.findViewById(R.id.cr_iv_bg);

        mTvUserName.setText(mUserName);

        inflate.findViewById(R.id.cr_user_profile_close).setOnClickListener(v -> cancel());

        Glide.with(mContext)
                .load(mAvatar)
                .override(15, 15)
                .into(mBackground);

        WebView avatar = inflate.findViewById(R.id.cr_avatar);
        avatar.setBackgroundColor(mContext.getResources().getColor(R.color.cr_transparent));
        avatar.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        avatar.getSettings().setBuiltInZoomControls(true);
        avatar.getSettings().setDisplayZoomControls(false);
        // Built-in zoom gives pinch zoom, while the on-screen zoom buttons stay hidden.
        avatar.getSettings().setSupportZoom(true);
        // The avatar URL is escaped so it cannot break out of the src attribute
        String html = "<html><body style=\"margin: 0;\"><div style=\"display: inline-block; height: 0; padding-bottom: 100%; width: 100%;\">\n"
                + "<img src=\"" + (mAvatar == null ? "null" : TextUtils.htmlEncode(mAvatar)) + "\" "
                + "style=\"width: 100%; max-height: 100vw; height: auto; object-fit: cover\">\n"
                + "</div></body></html>";
        // With a null encoding the markup is taken as plain text, not base64.
        avatar.loadData(html, "text/html", null);
    }
}
