/*
 * Opens the Google Play services hint picker so the user can choose a Google account email. It
 * starts the picker with request code 600, so the choice comes back through MainPage's activity
 * result, and then logs a pickAccount menu event.
 */
package app.startup;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;

import live.free.tv.MainPage;

import app.settings.EventTracker;

public final class HintPickerClickListener implements View.OnClickListener {
    public final MainPage mainPage;

    public HintPickerClickListener(MainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public final void onClick(View v) {
        MainPage mainPage = this.mainPage;
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(new CredentialPickerConfig.Builder()
                    .setPrompt(1).setShowCancelButton(false).build())
                    .setEmailAddressIdentifierSupported(true).setAccountTypes("https://accounts.google.com").build();
            PendingIntent intent = Credentials.getClient((Context) mainPage.activity).getHintPickerIntent(hintRequest);
            this.mainPage.startIntentSenderForResult(intent.getIntentSender(), 600,
                    null, 0, 0, 0, null);
            // The event is posted only after the picker has started; any failure while building or
            // launching it is printed and the event is skipped.
            EventTracker.postMenuEvent(mainPage.activity, "inAppBlock", "pickAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
