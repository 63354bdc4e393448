/*
 * Writes the cached push settings to app files. Type 0 writes userSettingsCache to
 * freetv_push_settings_user.json. Any other type writes settingsCache to
 * freetv_push_settings.json, then calls postIfAllowed and queues TagSyncTask type 0 so topic
 * subscriptions follow the saved settings.
 */
package app.push;

import android.content.Context;

import live.free.tv.utils.TvUtils;

public final class SettingsSaveTask implements Runnable {
    public final int type;
    public final PushUtils manager;
    public final Context context;

    public SettingsSaveTask(PushUtils manager, Context context, int type) {
        this.type = type;
        this.manager = manager;
        this.context = context;
    }


    private final void persistSettings() {
        PushUtils mgr = this.manager;
        Context ctx = this.context;
        if (PushUtils.settingsCache != null) {
            String cacheStr;
            // The cache is turned into a string under its lock, so the file write happens outside
            // the lock. The null check runs before the lock is taken.
            synchronized (PushUtils.settingsLock) {
                cacheStr = PushUtils.settingsCache.toString();
            }
            TvUtils.writeFile(ctx, "freetv_push_settings.json", cacheStr);
        }
        // postIfAllowed and the tag sync run even when settingsCache is null and nothing was
        // written.
        mgr.postIfAllowed(ctx);
        PushUtils.postToHandler(new TagSyncTask(mgr, ctx, 0));
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Only type 0 selects the user settings file; every other value falls to default.
            case 0: {
                Context ctx = this.context;
                if (PushUtils.userSettingsCache != null) {
                    String cacheStr;
                    synchronized (PushUtils.userSettingsLock) {
                        cacheStr = PushUtils.userSettingsCache.toString();
                    }
                    TvUtils.writeFile(ctx, "freetv_push_settings_user.json", cacheStr);
                }
                break;
            }
            default: {
                persistSettings();
                break;
            }
        }
    }
}
