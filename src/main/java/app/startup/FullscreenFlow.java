/*
 * Starts the login screen from InitActivity when run. It first marks the entry point so
 * LoginActivity can tell how it was reached, and the start goes through LoginLaunchTask rather
 * than the activity directly.
 */
package app.startup;

import android.content.Intent;

import live.free.tv.InitActivity;
import live.free.tv.login.LoginActivity;

/**
 * Opens the login screen as the old user fullscreen page: the "random" entry point, whose pages
 * read the oldUserFullscreenPage* settings.
 */
public final class FullscreenFlow implements Runnable {
    public final InitActivity activity;

    public FullscreenFlow(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // entryPoint is static on LoginActivity, so it must be set before the start for the new
        // screen to read it.
        LoginActivity.entryPoint = "random";
        LoginLaunchTask.startActivitySafely(activity, new Intent(activity.context, LoginActivity.class));
    }
}
