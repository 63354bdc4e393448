/*
 * Base AlertDialog for the app's popups, carrying a type string and an optional page name used for
 * analytics. Both constructors style the window the same way: transparent background, 65% dim, and
 * resize when the soft keyboard opens. show() only proceeds while the host Activity is alive. It
 * announces the dialog on the EventBus and reports its type to EventTracker. For some types it
 * also posts a menu event before showing and widening the window.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

import app.core.DialogShownEvent;
import app.settings.EventTracker;
import org.greenrobot.eventbus.EventBus;

public class BaseAlertDialog extends AlertDialog {
    public final Context context;
    /**
     * Analytics name of the dialog; show() calls equals on it, so it must not be null.
     */
    public String type;
    /**
     * Set only by the three-argument constructor; when it is null or empty, show() reports
     * "onboarding" in its place.
     */
    public String page;

    public BaseAlertDialog(@NonNull Context context, String type) {
        super(context, 0);
        this.context = context;
        this.type = type;

        // getWindow() may return null, in which case styling is skipped and construction still
        // completes.
        try {
            // A ColorDrawable of 0 is fully transparent, so only the content view's own background
            // shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setDimAmount(0.65f);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        new HashMap<>();

        // The context must be an Activity or this cast throws. If the Activity is finishing or
        // destroyed, nothing is posted, tracked or shown.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            EventBus.getDefault().post(new DialogShownEvent());
            EventTracker.postForceUpdate(context, this.type);

            // The types "emailFail", "verificationFail" and "verificationSuccess" also log a menu
            // event under the page. For example, type "emailFail" with a null page posts
            // ("onboarding", "emailFail").
            if (this.type.equals("emailFail")) {
                if (page != null && !page.isEmpty()) {
                    EventTracker.postMenuEvent(context, page, type);
                } else {
                    EventTracker.postMenuEvent(context, "onboarding", type);
                }

            } else if (this.type.equals("verificationFail") || this.type.equals("verificationSuccess")) {
                if (page != null && !page.isEmpty()) {
                    EventTracker.postMenuEvent(context, page, type);
                } else {
                    EventTracker.postMenuEvent(context, "onboarding", type);
                }
            }

            super.show();
            // Applied after super.show(), so the dialog spans the full width while its height
            // follows its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public BaseAlertDialog(@NonNull Context context, String type, String page) {
        super(context, 0);
        this.context = context;
        this.type = type;
        this.page = page;

        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setDimAmount(0.65f);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper over setView, so subclasses install their inflated layout through one call
     * before showing.
     */
    public void setupContentView(View view) {
        setView(view);
    }
}
