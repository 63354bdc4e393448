/*
 * Bridges library events to the app's EventTracker, logging with the application's global context
 * so no caller has to supply one.
 */
package com.synelix.commonlib;

import app.settings.EventTracker;

import live.free.tv.GlobalApplication;

/**
 * The library's event hook: a named event without properties goes to the app's event log.
 */
public class CustomApp {
    public static void trackEvent(String name) {
        EventTracker.logEvent(GlobalApplication.appContext, name, null);
    }
}
