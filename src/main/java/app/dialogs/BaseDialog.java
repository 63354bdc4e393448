/*
 * Plain Dialog counterpart of BaseAlertDialog. It applies the same transparent, 65%-dimmed,
 * resize-on-keyboard window styling at construction. Its show() does nothing once the host
 * Activity is finishing or destroyed. Otherwise it posts a DialogShownEvent and reports the source
 * to EventTracker before showing.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.core.DialogShownEvent;
import app.settings.EventTracker;
import org.greenrobot.eventbus.EventBus;

public class BaseDialog extends Dialog {
    public final Context context;
    public final String source;

    public BaseDialog(@NonNull Context context, String source) {
        super(context);

        this.context = context;
        this.source = source;

        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setDimAmount(0.65f);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // The context must be an Activity; any other Context makes this cast throw.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            EventBus.getDefault().post(new DialogShownEvent());
            EventTracker.postForceUpdate(context, source);
            super.show();
        }
    }
}
