package app.startup;

import android.content.Context;

import app.draritra.vlive.DraritraSDK;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.settings.EventTracker;

import java.util.Map;

/**
 * Forwards Draritra SDK errors to the crash reporter and its events to app analytics.
 */
public final class DraritraAnalysisListener implements DraritraSDK.AnalysisListener {

    @Override
    public final void sendExceptionLog(Context context, Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    @Override
    public final void sendLog(Context context, String eventName, Map<String, Object> params) {

        // Event names are prefixed so Draritra events stay apart from the app's own names.
        EventTracker.logEvent(context, "draritra/" + eventName, params);
    }

}
