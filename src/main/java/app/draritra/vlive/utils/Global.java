/*
 * Holds process-wide static state: flags for login, room presence and network, plus the screen
 * size in pixels. It also has helpers that show or hide the soft keyboard for a view. The fields
 * are plain statics with no synchronization, read and written by any screen. displayWidth and
 * displayHeight stay 0 until setDisplayScreenSize runs.
 */
package app.draritra.vlive.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * State shared by the live-rooms screens while the app runs, and keyboard helpers.
 */
public class Global {
    public static boolean isLogin = false;
    public static boolean isUserInsideRoom = false;
    /**
     * Starts as true, so the network counts as up until something clears the flag.
     */
    public static boolean isNetworkConnected = true;
    public static int displayWidth;
    public static int displayHeight;

    public static void setDisplayScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    public static void showKeyboard(View view) {
        // Focus comes first because the input method opens only for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A null view, as when nothing has focus, is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
