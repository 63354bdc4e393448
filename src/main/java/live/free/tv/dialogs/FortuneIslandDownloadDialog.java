/*
 * Builds a promotional dialog from a JSON config in which the image, the close-icon tint and the
 * click target each come from an optional key with a built-in fallback. Tapping the close icon
 * goes through ActionClickListener, and tapping anywhere else on the content goes through
 * DialogClickListener with the configured action URL.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.draritra.vlive.onboarding.ActionClickListener;

import app.dialogs.BaseAlertDialog;
import app.dialogs.DialogClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public class FortuneIslandDownloadDialog extends BaseAlertDialog {

	public static final int ZERO = 0;
	
	@BindView(R.id.dialog_fennetia_enter_iv)
	ImageView mImageView;
	@BindView(R.id.dialog_fennetia_enter_close_iv)
	ImageView mCloseImageView;

	public FortuneIslandDownloadDialog (final Context context, final JSONObject data) {
		super(context, "fortuneIslandDownload");

		@SuppressWarnings("deprecation") final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_fennetia_enter_iaa, null);
		setupContentView(contentView);
		ButterKnife.bind(this, contentView);

		final String defaultImageUrl = "https://static.media-host.example/iaa/jp/TV_GC_IAA/TV_FBox_0602.png";
		// optString falls back only when the key is absent, so a present but empty imageURL is
		// passed through as an empty string.
		final String imageURL = data.optString("imageURL", defaultImageUrl);
		TvUtils.loadImage(context, imageURL, mImageView, -1, null, null);

		final String defaultColorString = "#ffffff";
		final String closeColorString = data.optString("closeColor", defaultColorString);
		// An empty closeColor skips tinting. A non-empty value that Color.parseColor cannot read
		// throws IllegalArgumentException and aborts construction.
		if (!closeColorString.isEmpty())  TvUtils.tintImage(mCloseImageView, Color.parseColor(closeColorString));
		mCloseImageView.setOnClickListener(new ActionClickListener(this, 5));

		final String defaultActionUrl = "market://details?id=app.member.center.jp";
		final String actionUrl = data.optString("actionURL", defaultActionUrl);
		// The whole content view is the click target, so any tap outside the close icon triggers
		// the action URL.
		contentView.setOnClickListener(new DialogClickListener(this, actionUrl, context));
	}
}
