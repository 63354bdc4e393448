/*
 * Builds a free-entry onboarding dialog from an image URL and a post time. The constructor
 * inflates and binds five views and loads the image. It fills an HTML title that embeds relative
 * time text from FenneTiaManager and sets a fixed HTML message. Last, it attaches the skip and
 * enter listeners. Touches outside do not dismiss it, and the caller's actionType is handed
 * unchanged to the enter button's listener.
 */
package live.free.tv.fennetia;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.draritra.vlive.onboarding.DialogClickListener2;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.BaseAlertDialog;

import app.action.FenneTiaManager;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import app.startup.DialogClickListener;

public class FenneTiaOnboardingFreeEntryDialog extends BaseAlertDialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to the superclass as this dialog's stats category.
     */
    private static final String STATS_CATEGORY = "fenneTiaOnboardingFreeEntry";

    @BindView(R.id.dialog_fennetia_onboarding_free_entry_main_iv)
    ImageView mMainImageView;
    @BindView(R.id.dialog_fennetia_onboarding_free_entry_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_fennetia_onboarding_free_entry_message_tv)
    TextView mMessageTextView;
    @BindView(R.id.dialog_fennetia_onboarding_free_entry_skip_tv)
    TextView mSkipTextView;
    @BindView(R.id.dialog_fennetia_onboarding_free_entry_enter_tv)
    TextView mEnterTextView;

    /**
     * actionType reaches only the enter button's DialogClickListener; postTime is used only for
     * the title's relative time text.
     */
    public FenneTiaOnboardingFreeEntryDialog(int actionType, @NonNull Context context, String imageUrl, String postTime) {
        super(context, STATS_CATEGORY);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fennetia_onboarding_free_entry, null);
        ButterKnife.bind(this, view);
        setupContentView(view);
        setCanceledOnTouchOutside(false);

        // Reads the inherited context field rather than the constructor's context parameter.
        TvUtils.loadImage(this.context, imageUrl, this.mMainImageView, -1, null, null);

        // The title resource takes one argument, the relative time text built from postTime by
        // FenneTiaManager.
        String title = String.format(context.getString(R.string.dialog_fennetia_onboarding_free_entry_title), FenneTiaManager.getInstance().formatTimeAgo(postTime));
        this.mTitleTextView.setText(Html.fromHtml(title));
        // Same message resource as FenneTiaOnboardingDialog, also formatted with no arguments, so
        // it may hold no specifier that needs one.
        String message = String.format(context.getString(R.string.dialog_fennetia_onboarding_message));
        this.mMessageTextView.setText(Html.fromHtml(message));

        this.mSkipTextView.setOnClickListener(new DialogClickListener2(this, 6));
        this.mEnterTextView.setOnClickListener(new DialogClickListener(actionType, this, context, 1));
    }
}
