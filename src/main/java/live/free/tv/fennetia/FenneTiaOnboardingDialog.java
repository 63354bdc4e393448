/*
 * Builds an onboarding dialog for a single gift item, all inside the constructor, so it is ready
 * to show once constructed. The constructor inflates the layout, binds its four views, loads the
 * item's main picture and sets a fixed HTML message. It then attaches the skip and enter
 * listeners. Touches outside the dialog do not dismiss it.
 */
package live.free.tv.fennetia;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.draritra.vlive.ui.ActionClickListener;
import app.draritra.vlive.ui.dialogs.DialogButtonRouter;
import app.fennetia.sdk.results.GiftListResult;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.BaseAlertDialog;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

/**
 * Onboarding prompt for one gift item: skip routes through DialogButtonRouter, enter opens the
 * item through ActionClickListener.
 */
public class FenneTiaOnboardingDialog extends BaseAlertDialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to the superclass as this dialog's stats category.
     */
    private static final String STATS_CATEGORY = "fenneTiaOnboarding";

    @BindView(R.id.dialog_fennetia_onboarding_main_iv)
    ImageView mMainImageView;
    @BindView(R.id.dialog_fennetia_onboarding_message_tv)
    TextView mMessageTextView;
    @BindView(R.id.dialog_fennetia_onboarding_skip_tv)
    TextView mSkipTextView;
    @BindView(R.id.dialog_fennetia_onboarding_enter_tv)
    TextView mEnterTextView;

    public FenneTiaOnboardingDialog(@NonNull Context context, GiftListResult.GiftListItem item) {
        super(context, STATS_CATEGORY);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fennetia_onboarding, null);
        // Binding must run before any field below is used; until then all four view fields are
        // null.
        ButterKnife.bind(this, view);
        setupContentView(view);
        setCanceledOnTouchOutside(false);

        TvUtils.loadImage(context, item.getMainPicture(), this.mMainImageView, -1, null, null);

        // String.format gets no arguments here, so the message resource may hold no specifier that
        // needs one, or the call throws.
        String message = String.format(context.getString(R.string.dialog_fennetia_onboarding_message));
        this.mMessageTextView.setText(Html.fromHtml(message));

        this.mSkipTextView.setOnClickListener(new DialogButtonRouter(this, 5));
        this.mEnterTextView.setOnClickListener(new ActionClickListener(2, this, item));
    }
}
