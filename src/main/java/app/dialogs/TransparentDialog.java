/*
 * AlertDialog with a transparent window background and a 0.65 dim behind it. show() does nothing
 * once the owning activity is finishing or destroyed. Otherwise it posts DialogShownEvent, logs
 * the screen name with the fixed tag "dialog", shows the dialog, and then sets the window to full
 * width with wrapped height. A screen name of "random" also sets EmsPopupConditions.skipShow.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.settings.EmsPopupConditions;
import app.settings.EventTracker;
import app.settings.InterestFavoriteEventTask;
import app.core.DialogShownEvent;
import org.greenrobot.eventbus.EventBus;

public final class TransparentDialog extends AlertDialog {
    public final Context context;
    public final String text;
    public final String tag;

    public TransparentDialog(@NonNull Context context, String fromScreen) {
        super(context, 0);
        this.context = context;
        this.text = fromScreen;
        this.tag = "dialog";
        // getWindow() may return null, and that NullPointerException is caught so construction
        // still completes.
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setDimAmount(0.65f);
            // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the window resizes
            // when the keyboard opens.
            getWindow().setSoftInputMode(16);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void show() {
        // context must be an Activity, otherwise this cast throws.
        boolean isFinishing = ((Activity) context).isFinishing();
        boolean isDestroyed = ((Activity) context).isDestroyed();
        if (isFinishing || isDestroyed) {
            return;
        }
        EventBus.getDefault().post(new DialogShownEvent());
        EventTracker.getHandler(context).post(
                new InterestFavoriteEventTask(
                        text,
                        tag,
                        context));
        super.show();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The layout is set after super.show(), once
        // the window is in use.
        getWindow().setLayout(-1, -2);
        String text = this.text;
        if (text.equals("random")) {
            EmsPopupConditions.skipShow = true;
        }
    }

    public final void setupContentView(View view) {
        setView(view);
    }
}
