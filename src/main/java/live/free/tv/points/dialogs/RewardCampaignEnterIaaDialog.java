/*
 * Shows an image-only campaign entry dialog. The image reference comes from the JSON key image,
 * and an optional closeColor tints the close icon. The click listener sits on the root view, so
 * the whole layout acts as one tap target.
 */
package live.free.tv.points.dialogs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.draritra.vlive.ui.SimpleClickListener;

import app.dialogs.BaseAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import live.free.tv.MainPage;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONObject;

public class RewardCampaignEnterIaaDialog extends BaseAlertDialog {
    @BindView(R.id.dialog_reward_campaign_enter_close_iv)
    ImageView mCloseImageView;
    @BindView(R.id.dialog_reward_campaign_enter_iaa_iv)
    ImageView mIaaImageView;

    public RewardCampaignEnterIaaDialog(MainPage page, JSONObject jsonObject) {
        super(page, "rewardCampaignEnterIaa");

        View rootView = LayoutInflater.from(page).inflate(R.layout.dialog_reward_campaign_enter_iaa,
                null);
        ButterKnife.bind(this, rootView);
        setupContentView(rootView);

        // A missing image key yields an empty string, which is still passed to loadImage.
        final String image = jsonObject.optString("image");
        TvUtils.loadImage(page, image, mIaaImageView, -1, null, null);

        final String closeColor = jsonObject.optString("closeColor");
        if (!closeColor.isEmpty()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an unrecognised
            // string throws IllegalArgumentException, which is not caught here.
            TvUtils.tintImage(mCloseImageView, Color.parseColor(closeColor));
        }

        // Taps on any part of the layout without its own listener fall through to this root
        // handler.
        rootView.setOnClickListener(new SimpleClickListener(this, 14));
    }
}
