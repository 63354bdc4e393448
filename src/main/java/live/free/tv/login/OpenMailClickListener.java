/*
 * Opens a mail app from the verification screen. On tap it records a save event naming the entry
 * point, the verification page, the openMailApp reaction and the chosen mail app, then starts the
 * intent given at construction.
 */
package live.free.tv.login;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import app.settings.EventTracker;

public final class OpenMailClickListener implements View.OnClickListener {
    public final LoginConfirmationFragment fragment;
    public final String emailApp;
    public final Intent mailIntent;

    @Override
    public final void onClick(View view) {
        // The three branches differ only in the from value. Any entry point other than
        // personalSettings or random counts as onboarding.
        if (LoginActivity.entryPoint.equals("personalSettings")) {
            ArrayMap map = new ArrayMap();
            map.put("from", "settings");
            map.put("page", "verification");
            map.put("reaction", "openMailApp");
            map.put("emailApp", emailApp);
            EventTracker.postSaveEvent(fragment.activity, map);
        } else if (LoginActivity.entryPoint.equals("random")) {
            ArrayMap map = new ArrayMap();
            map.put("from", "random");
            map.put("page", "verification");
            map.put("reaction", "openMailApp");
            map.put("emailApp", emailApp);
            EventTracker.postSaveEvent(fragment.activity, map);
        } else {
            ArrayMap map = new ArrayMap();
            map.put("from", "onboarding");
            map.put("page", "verification");
            map.put("reaction", "openMailApp");
            map.put("emailApp", emailApp);
            EventTracker.postSaveEvent(fragment.activity, map);
        }
        // Any exception from starting the activity, such as no app handling the intent, is printed
        // and swallowed, so the tap leaves the user on this screen.
        try {
            startFragmentActivity(fragment, mailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OpenMailClickListener(LoginConfirmationFragment loginConfirmationFragment, String str, Intent intent) {
        fragment = loginConfirmationFragment;
        emailApp = str;
        mailIntent = intent;
    }

    /**
     * A null intent is skipped silently. The log line is written before the check, so it appears
     * even when nothing starts.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if(intent != null) {
            fragment.startActivity(intent);
        }
    }
}
