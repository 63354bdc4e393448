/*
 * Routes EventBus log calls to android.util.Log under the tag EventBus, skipping Level.OFF and
 * mapping each java.util.logging level to an Android priority. The variant that takes a throwable
 * appends a newline and the stack trace to the message. The static block records whether
 * android.util.Log can be loaded.
 */
package app.logging;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public final class EventBusLogger implements Logger {
    public static final boolean hasAndroidLog;
    
    static {
        boolean hasLog;
        try {
            Class.forName("android.util.Log");
            hasLog = true;
        } catch (ClassNotFoundException e) {
            hasLog = false;
        }
        
        hasAndroidLog = hasLog;
    }
    
    @Override
    public final void log(Level level, String msg, Throwable throwable) {
        if (level != Level.OFF) {
            int priority = toAndroidPriority(level);
            StringBuilder builder = new StringBuilder().append(msg).append("\n");
            builder.append(Log.getStackTraceString(throwable));
            Log.println(priority, "EventBus", builder.toString());
        }
    }
    
    @Override
    public final void log(Level level, String msg) {
        if (level != Level.OFF) {
            int priority = toAndroidPriority(level);
            Log.println(priority, "EventBus", msg);
        }
    }
    
    /**
     * The thresholds follow the standard level values: FINE (500) maps to 3, Log.DEBUG; INFO (800)
     * to 4; WARNING (900) to 5; SEVERE (1000) to 6, Log.ERROR; anything below 500 gives 2.
     */
    public static int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            if (value < 500) {
                return 2;
            } else {
                return 3;
            }
        } else if (value < 900) {
            return 4;
        } else {
            return value < 1000 ? 5 : 6;
        }
    }
}
