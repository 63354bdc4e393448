/*
 * Bound service that gives clients the binder of a LoginAccountAuthenticator. onCreate builds the
 * authenticator once while holding a class-wide lock. Every onBind sets shouldRecoverAccount to
 * false and saves settings before returning that binder.
 */
package live.free.tv.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.settings.Settings2;
import app.settings.SettingsStore;

public class MixerboxAuthenticatorService extends Service {

    public static final Object instanceLock = new Object();

    public LoginAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        SettingsStore.putBoolean(this, "shouldRecoverAccount", false);
        SettingsStore.saveSettings(this, true);
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (instanceLock) {
            if (authenticator == null) {
                authenticator = new LoginAccountAuthenticator(this);
            }
        }
    }
}
