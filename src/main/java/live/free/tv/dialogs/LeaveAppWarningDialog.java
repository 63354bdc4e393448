/*
 * Builds the confirmation dialog for leaving the main page, with rating and plain text variants
 * and an optional native ad. The constructor wires the buttons to external click listeners, and
 * updateContent picks the texts before display. show() clears and refills the ad slot and logs an
 * event every time the dialog opens.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.BaseAlertDialog;
import app.dialogs.LeaveAppCancelListener;

import app.ads.NativeAdLoader;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import live.free.tv.MainPage;
import live.free.tv_us.R;

import app.settings.EventTracker;

import app.draritra.vlive.ui.DialogClickListener;
import app.draritra.vlive.ui.live.RoomClickListener;

public class LeaveAppWarningDialog extends BaseAlertDialog {

    public static final int  ZERO = 0;
    @BindView(R.id.dialog_content_tv)
    TextView mContentTextView;
    @BindView(R.id.dialog_title_tv)
    TextView mTitleTextView;
    @BindView(R.id.dialog_positive_tv)
    TextView mPositiveTextView;
    @BindView(R.id.dialog_negative_tv)
    TextView mNegativeTextView;

    /**
     * Holds the last value passed to updateContent, starting at false.
     */
    public boolean ratingEnabled = false;
    public final  View   contentView;
    /**
     * Holds the native ad, and is emptied and refilled on each show().
     */
    public final ViewGroup adContainer;

    public LeaveAppWarningDialog(final MainPage context) {
        super (context, "leaveAppWarning");
        @SuppressWarnings("deprecation") final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_leave_app_warning, null);
        this.contentView = contentView;
        adContainer = contentView.findViewById(R.id.dialog_ad_container);
        ButterKnife.bind(this, contentView);
        setupContentView(contentView);

        mPositiveTextView.setOnClickListener(new RoomClickListener(3, this, context));
        mNegativeTextView.setOnClickListener(new DialogClickListener(4, this, context));
        setOnCancelListener(new LeaveAppCancelListener());
    }

    /**
     * Both arguments are boxed, so a null throws NullPointerException on unboxing. When rating is
     * enabled the title is always shown and firstTime is ignored.
     */
    public final void updateContent(final Boolean firstTime, final Boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
        final Context context = this.context;
        if (ratingEnabled) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(context.getString(R.string.dialog_leave_app_warning_with_rating_title));
            mContentTextView.setText(context.getString(R.string.dialog_leave_app_warning_with_rating_message));
            mPositiveTextView.setText(context.getString(R.string.dialog_leave_app_warning_with_rating_positive));
            mNegativeTextView.setText(context.getString(R.string.dialog_leave_app_warning_with_rating_negative));
        } else {
            // 0 and 8 are View.VISIBLE and View.GONE, so outside the rating variant the title
            // shows only when firstTime is true.
            final int visibility = firstTime ? ZERO : 8;
            mTitleTextView.setVisibility(visibility);
            if (firstTime)  {
                mTitleTextView.setText(context.getString(R.string.dialog_leave_app_warning_first_time_title));
                mContentTextView.setText(context.getString(R.string.dialog_leave_app_warning_first_time_message));
            } else {
                // The title text is left unchanged here because the title is hidden in this
                // branch.
                mContentTextView.setText(context.getString(R.string.dialog_leave_app_warning_message));
            }
            mPositiveTextView.setText(context.getString(R.string.dialog_button_yes));
            mNegativeTextView.setText(context.getString(R.string.dialog_button_cancel));
        }
    }

    @Override
    public final void show () {
        // Any previous ad is cleared first so repeated show() calls do not stack views. The slot
        // stays hidden when no ad is ready.
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        EventTracker.logEvent(context, "leaveApp", null);
        final MaxNativeAdView adView = NativeAdLoader.getInstance().getAdView("leaveAppNative");
        // getAdView may return null when no ad is available, and the dialog then shows without
        // one.
        if (adView != null) {
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
        // The ad is placed before super.show(), so it appears together with the dialog.
        super.show();
    }
}
