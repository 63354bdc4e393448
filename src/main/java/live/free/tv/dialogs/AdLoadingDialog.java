/*
 * Shows a full-screen, non-cancelable dialog that counts down from three and then closes itself.
 * show() posts tickRunnable at once. Each tick writes the current number into the loading text,
 * calls the optional CountDownListener's onTick, decrements countDown and reposts itself one
 * second later. When the count reaches zero the listener gets onFinish, and the dialog cancels
 * itself half a second after that.
 */
package live.free.tv.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.BaseDialog;

import java.util.concurrent.TimeUnit;

import live.free.tv_us.R;

import ui.webdialog.WebViewCancelListener;

public class AdLoadingDialog extends BaseDialog {
    @BindView(R.id.dialog_ad_loading_loading_tv)
    TextView mLoadingTextView;
    @BindView(R.id.dialog_ad_loading_returning_tv)
    TextView mReturningTextView;

    public final boolean countDownEnabled = true;
    public final Handler handler = new Handler();
    @Nullable
    public CountDownListener listener;
    /**
     * Seconds left, decremented after each displayed tick. The text reads 3, 2 and 1 at 0 s, 1 s
     * and 2 s, and at 3 s the value 0 takes the finish path.
     */
    public int countDown = 3;
    public final Context context;

    public AdLoadingDialog(Context context) {
        super(context, "adLoading");
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_loading, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        @Nullable String appName = context.getString(R.string.tv_app_name);
        // The app name is inserted into the returning message's format string.
        mReturningTextView.setText(String.format(context.getString(R.string.dialog_ad_loading_returning), appName));
        // Back presses and outside touches are disabled, so the countdown's own cancel() is the
        // normal way out; cancel() still reaches the listener set below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new WebViewCancelListener(this, 1));
    }

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero or less ends the countdown, so a countDown set to 0 before show() finishes on
            // the first tick without any onTick.
            if (countDown <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                // onFinish runs immediately, but dismissal waits 500 ms, so the dialog closes
                // about 3.5 s after show().
                new Handler().postDelayed(() -> {
                    AdLoadingDialog dialog = AdLoadingDialog.this;
                    dialog.cancel();
                }, 500);
            } else {
                if (context != null && mLoadingTextView != null) {
                    String text;
                    if (countDownEnabled) {
                        @StringRes int textId = R.string.dialog_ad_loading_count_down;
                        text = String.format(context.getString(textId), countDown);
                    } else {
                        text = context.getString(R.string.dialog_ad_loading);
                    }
                    mLoadingTextView.setText(text);
                }
                if (listener != null) {
                    listener.onTick();
                }
                countDown--;
                // Reposting on the shared handler keeps the ticks one second apart and in order.
                handler.postDelayed(tickRunnable, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };

    @Override
    public final void show() {
        super.show();
        // The first tick is posted rather than run directly, so it happens on the handler's looper
        // after show() returns.
        handler.post(tickRunnable);
    }

    public interface CountDownListener {
        void onTick();

        void onFinish();
    }
}
