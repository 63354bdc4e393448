/*
 * Runnable that opens LoginActivity from the startup activity. It first marks the login session
 * active, then adds the onboarding and instruction settings as JSON string extras, each only when
 * non-null.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import live.free.tv.InitActivity;
import live.free.tv.login.LoginActivity;

import org.json.JSONObject;

public final class LoginLaunchTask implements Runnable {

    public final InitActivity activity;
    public final JSONObject onboardingSettings;
    public final JSONObject instructionSettings;

    /**
     * Logs a fixed marker line, then starts the activity. A null intent is ignored after the log
     * line.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void run() {
        // Set before the intent is built and started, so the flag is already true when
        // LoginActivity launches.
        LoginActivity.sessionActive = true;
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        if (this.onboardingSettings != null) {
            intent.putExtra("onboardingSettings", this.onboardingSettings.toString());
        }
        if (this.instructionSettings != null) {
            intent.putExtra("instructionSettings", this.instructionSettings.toString());
        }
        startActivitySafely(this.activity, intent);
    }

    public LoginLaunchTask(InitActivity activity, JSONObject onboardingSettings, JSONObject instructionSettings) {
        this.activity = activity;
        this.onboardingSettings = onboardingSettings;
        this.instructionSettings = instructionSettings;
    }
}
