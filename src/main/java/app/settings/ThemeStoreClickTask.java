package app.settings;

import android.content.Context;
import android.util.ArrayMap;

public final class ThemeStoreClickTask implements Runnable {

    public final String button;
    public final String themeName;
    public final Context context;
    public final boolean success;

    public ThemeStoreClickTask(Context context, String button, String themeName, boolean success) {
        this.button = button;
        this.themeName = themeName;
        this.success = success;
        this.context =context;
    }

    @Override
    public final void run() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // These keys are capitalized, unlike the camelCase keys of the other events, so readers of
        // themeStoreItemClick must match "Button", "ThemeName" and "Success" exactly.
        params.put("Button", button);
        params.put("ThemeName", themeName);
        params.put("Success", success);
        EventTracker.logEvent(this.context, "themeStoreItemClick", params);
    }
}
