/*
 * Handler.Callback that sees each message's what code before the Handler's own handling, and for
 * five codes empties a static collection in android.app.QueuedWork through reflection.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Before Android 8 the main thread waits for every pending preferences write when an activity or
 * a service stops, which can hang the app. Those waits are dropped first (the writes still run);
 * the message itself is then handled as usual.
 */
public final class MainThreadHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // STOP_ACTIVITY_SHOW, STOP_ACTIVITY_HIDE, SERVICE_ARGS, STOP_SERVICE, SLEEPING
            case 103:
            case 104:
            case 115:
            case 116:
            case 137:
                try {
                    // Reflection reaches a hidden framework field; where it is absent or not a
                    // Collection, the exception is printed and the message still goes on.
                    Field field = Class.forName("android.app.QueuedWork").getDeclaredField("sPendingWorkFinishers");
                    field.setAccessible(true);
                    ((Collection<?>) field.get(null)).clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false makes the Handler pass the message on to its normal handleMessage, so
        // every message is still processed.
        return false;
    }
}
