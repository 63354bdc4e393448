/*
 * On tap it reads the shouldShowGoogleHomeInstruction preference and posts a
 * DeferredActionRunnable carrying that value to the event handler. If the flag is off, it starts
 * the launch intent for the package com.google.android.apps.chromecast.app. When that package has
 * no launch intent, it opens the market details page for the package in a new task instead. If the
 * flag is on, it builds a BaseDialog whose web view loads the google_home_url string, wires the
 * close, action and checkbox controls, and shows the dialog.
 */
package player.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.draritra.vlive.ui.ClickAction;
import app.draritra.vlive.ui.dialogs.DeferredActionRunnable;
import app.dialogs.BaseDialog;
import app.dialogs.CancelClickListener;
import app.dialogs.DialogHelper;
import app.dialogs.GoogleHomeInstructionListener;
import app.settings.BadgeFlags;
import app.settings.EventTracker;
import app.settings.GuidePrefs;

import com.safedk.android.utils.Logger;

import live.free.tv.player.PlayerContainer;
import live.free.tv_us.R;

/** Google Home click handler. While the instruction setting is on it shows the
 *  instruction dialog; otherwise it launches the Google Home app, or opens its
 *  Play Store page if the app is not installed. */
public final class GoogleHomeClickListener implements View.OnClickListener {
    public final PlayerContainer player;

    public GoogleHomeClickListener(PlayerContainer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        PlayerContainer player = this.player;
        Context context = player.context;
        // Default for both preference reads, so a missing preference counts as false.
        Boolean defaultFlag = BadgeFlags.defaultFalse;
        Boolean shouldShow = Boolean.valueOf(GuidePrefs.getBoolean(context, "shouldShowGoogleHomeInstruction", defaultFlag.booleanValue()));
        // Logged before branching, with the value read just above.
        EventTracker.getHandler(context).post(new DeferredActionRunnable(13, shouldShow, context));

        // Read again instead of reusing shouldShow, so the branch follows the stored value at this
        // moment.
        if (!Boolean.valueOf(GuidePrefs.getBoolean(player.context, "shouldShowGoogleHomeInstruction", defaultFlag.booleanValue())).booleanValue()) {
            PackageManager pm = player.context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage("com.google.android.apps.chromecast.app");

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            if (launchIntent != null) {
                safedkStartActivity(player.context, launchIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Only the market intent gets FLAG_ACTIVITY_NEW_TASK; the launch intent from
                // PackageManager is used as returned.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.google.android.apps.chromecast.app"));
                safedkStartActivity(player.context, intent);
            }
        } else {
            Context context2 = player.context;
            // Inflated with no parent and handed to DialogHelper.setupWebView along with the
            // dialog.
            View contentView = LayoutInflater.from(context2).inflate(R.layout.dialog_webview_google_home, null);
            BaseDialog dialog = new BaseDialog(context2, "googleHomeInstruction");
            DialogHelper.setupWebView(context2, dialog, contentView, context2.getString(R.string.google_home_url));
            dialog.findViewById(R.id.dialog_webview_close_iv).setOnClickListener(new CancelClickListener(dialog, 1));
            dialog.findViewById(R.id.dialog_webview_action_tv).setOnClickListener(new ClickAction(5, dialog, context2));
            ((CheckBox) dialog.findViewById(R.id.dialog_webview_checkbox_cb)).setOnCheckedChangeListener(new GoogleHomeInstructionListener(context2));
            dialog.show();
        }
    }

    /** Logs the call through SafeDK, then starts the activity; a null intent is ignored. */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even for a null intent, which then starts nothing.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
